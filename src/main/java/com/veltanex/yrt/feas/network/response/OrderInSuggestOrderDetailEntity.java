/*
 * Detail of an order placed from a suggestion. It holds order and coupon amounts, a status code
 * with its display text, store and purchase-store ids and names, delivery and post contacts, and a
 * goods list. Both levels are Serializable, so an order and its goods can be passed as one object.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class OrderInSuggestOrderDetailEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean implements Serializable {

        public String goodsOrderId;
        public String postAddress;
        public String factOrderMoney;
        public String orderMoney;
        public String couponMoney;
        public String cdpStoreId;
        public String orderTime;
        public String orderStatusView;
        public String deliveryPhone;
        public String orderStatus;
        public String postPhone;
        public String deliveryName;
        public String storeId;
        public String storeName;
        public String postContacts;
        public String cdpStoreName;
        public String orderCode;
        public List<GoodsListBean> goodsList;

        public static class GoodsListBean implements Serializable {

            public String goodsPrice;
            public String goodsName;
            public String goodsImg;
            public String goodsAmount;
            public String goodsType;
        }
    }

}
