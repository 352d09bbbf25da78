/*
 * Read-only list response: data is a list of DataBean rows, each describing one order with id,
 * code, time, store contact, money text, preview images and payment types. The status is a boxed
 * Integer while every other scalar is a String, so a null status must be checked before it is
 * unboxed or used in a switch.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 建议订单追踪列表
 */
public class OrderTraceListBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String adviceOrderId;
        private String adviceOrderCode;
        /**
         * A switch on this Integer unboxes it and throws NullPointerException when the key was
         * missing.
         */
        private Integer adviceOrderStatus;
        private String adviceOrderTime;
        private String colaNum;
        private String storeName;
        private String storePhone;
        private String storeAddress;
        private String totalMoney;
        private String anticipatedIncome; //预计收益
        /**
         * May be null or empty when the server sends no images, so display code has to guard both
         * cases.
         */
        private List<String> goodsImages;
        /**
         * Kept as raw text; any split or mapping into separate payment kinds is left to callers.
         */
        private String paymentTypes;

        public String getAdviceOrderId() {
            return adviceOrderId;
        }

        public String getAdviceOrderCode() {
            return adviceOrderCode;
        }

        public Integer getAdviceOrderStatus() {
            return adviceOrderStatus;
        }

        public String getAdviceOrderTime() {
            return adviceOrderTime;
        }

        public String getColaNum() {
            return colaNum;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStorePhone() {
            return storePhone;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getAnticipatedIncome() {
            return anticipatedIncome;
        }

        public List<String> getGoodsImages() {
            return goodsImages;
        }

        public String getPaymentTypes() {
            return paymentTypes;
        }
    }
}
