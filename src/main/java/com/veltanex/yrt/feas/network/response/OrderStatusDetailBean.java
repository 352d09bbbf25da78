/*
 * Read-only model for one order's detail: result holds contact and order-level text, grouped goods
 * in activityMap and single goods in goodsList. Bean extends GoodsListBean with a goodsType, so
 * entries in the map carry every goods field plus a type flag, while entries in goodsList do not.
 * Counts are boxed Integer and money is String, so code that flattens both collections into one
 * list of string-based rows must null-check counts before turning them into text.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;
import java.util.Map;

/**
 * 建议订单追踪详情，数据在result下
 */
public class OrderStatusDetailBean extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String cdpName;
        private String cdpPhone;
        private String mainOrderCode;
        private String mainOrderStatus;
        private String mainOrderMoney;
        /**
         * Each key maps to a list of Bean; iterate entrySet to visit each group together with its
         * goods, and expect null when the key is absent.
         */
        private Map<String, List<Bean>> activityMap; //活动商品，按活动分组
        private List<GoodsListBean> goodsList;       //单品

        public String getCdpName() {
            return cdpName;
        }

        public String getCdpPhone() {
            return cdpPhone;
        }

        public String getMainOrderCode() {
            return mainOrderCode;
        }

        public String getMainOrderStatus() {
            return mainOrderStatus;
        }

        public String getMainOrderMoney() {
            return mainOrderMoney;
        }

        public Map<String, List<Bean>> getActivityMap() {
            return activityMap;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class Bean extends GoodsListBean {
            /**
             * Boxed, so a missing value reads null; comparing it with == against an int literal
             * unboxes it and throws NullPointerException when it is null.
             */
            private Integer goodsType;

            public Integer getGoodsType() {
                return goodsType;
            }
        }

        public static class GoodsListBean {
            private String goodsName;
            private String goodsImage;
            private String goodsSpec;
            private String price;
            /**
             * Integer here, unlike the string counts in the list models, so null means the key was
             * absent rather than a count of zero.
             */
            private Integer buyCount;
            private String totalPrice;
            private Integer finalBuyCount;
            private String finalTotalPrice;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public String getGoodsSpec() {
                return goodsSpec;
            }

            public String getPrice() {
                return price;
            }

            public Integer getBuyCount() {
                return buyCount;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public Integer getFinalBuyCount() {
                return finalBuyCount;
            }

            public String getFinalTotalPrice() {
                return finalTotalPrice;
            }
        }
    }
}
