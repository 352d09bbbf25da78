/*
 * Models a summary payload: one data object with several Integer counters, a pending profit amount
 * and a list of per-employee order rows. Unlike most neighbouring entities it keeps its fields
 * private and exposes getter and setter pairs, so every read goes through getData() and then the
 * DataBean getters. The counters are boxed Integers, so any value never set stays null and must be
 * checked before unboxing. getEmployOrderList likewise returns null, not an empty list, until a
 * list is set.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class OrderTraceBean extends BaseEntity{

    /**
     * Null until setData is called or the field is filled; getData returns this same reference,
     * not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private Integer generateOrderCount; //已生成订单

        private Integer deliveryCount;
        private Integer inDeliveryCount;
        private List<EmployOrderListBean> employOrderList;
        private Integer readNotOrderCount; //已阅未下单

        /**
         * Boxed like the other counters, so auto-unboxing a null value into an int throws
         * NullPointerException.
         */
        private Integer pendingProfit;// 待结算利润

        public Integer getPendingProfit() {
            return pendingProfit;
        }

        public void setPendingProfit(Integer pendingProfit) {
            this.pendingProfit = pendingProfit;
        }

        public Integer getNotReadCount() {
            return notReadCount;
        }

        public void setNotReadCount(Integer notReadCount) {
            this.notReadCount = notReadCount;
        }

        /**
         * Backs getNotReadCount and setNotReadCount above; where a field is declared does not
         * affect these accessors in Java.
         */
        private Integer notReadCount;

        public Integer getGenerateOrderCount() {
            return generateOrderCount;
        }

        public void setGenerateOrderCount(Integer generateOrderCount) {
            this.generateOrderCount = generateOrderCount;
        }

        public Integer getDeliveryCount() {
            return deliveryCount;
        }

        public void setDeliveryCount(Integer deliveryCount) {
            this.deliveryCount = deliveryCount;
        }

        public Integer getInDeliveryCount() {
            return inDeliveryCount;
        }

        public void setInDeliveryCount(Integer inDeliveryCount) {
            this.inDeliveryCount = inDeliveryCount;
        }

        /**
         * Returns the stored list itself, so changes made through it by a caller also change this
         * bean.
         */
        public List<EmployOrderListBean> getEmployOrderList() {
            return employOrderList;
        }

        public void setEmployOrderList(List<EmployOrderListBean> employOrderList) {
            this.employOrderList = employOrderList;
        }

        public Integer getReadNotOrderCount() {
            return readNotOrderCount;
        }

        public void setReadNotOrderCount(Integer readNotOrderCount) {
            this.readNotOrderCount = readNotOrderCount;
        }

        /**
         * One row per employee: name, mobile, two order counts and a numeric user id, each with
         * its own getter and setter.
         */
        public static class EmployOrderListBean {
            private String ydName;
            private String ydMobile;
            private Integer adviceOrderCount;
            private Integer orderCount;
            private Integer ydUserId;

            public String getYdName() {
                return ydName;
            }

            public void setYdName(String ydName) {
                this.ydName = ydName;
            }

            public String getYdMobile() {
                return ydMobile;
            }

            public void setYdMobile(String ydMobile) {
                this.ydMobile = ydMobile;
            }

            public Integer getAdviceOrderCount() {
                return adviceOrderCount;
            }

            public void setAdviceOrderCount(Integer adviceOrderCount) {
                this.adviceOrderCount = adviceOrderCount;
            }

            public Integer getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(Integer orderCount) {
                this.orderCount = orderCount;
            }

            /**
             * Integer, unlike the string name and mobile; compare ids with equals rather than ==,
             * since == only matches boxed values within the small Integer cache.
             */
            public Integer getYdUserId() {
                return ydUserId;
            }

            public void setYdUserId(Integer ydUserId) {
                this.ydUserId = ydUserId;
            }
        }
    }
}
