/*
 * Holds a list of store orders as data; each order has store, receiver and contact fields, amounts
 * as text, and a productList whose items render as three-column rows through ThreeColumAdapter.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.ThreeColumAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckOrdersThisMonthAndUnpaidEntity extends BaseEntity {


    public List<DataBean> data;

    public static class DataBean {
        public String storeCode;
        public String storeName;
        public String receiver;
        public String receiverPhone;
        public String ydName;
        public String ydPhone;
        public String orderNum;
        public String orderId;
        public String grossMargin;
        public String orderStatus;
        public String orderAmount;
        /**
         * A primitive int, so it reads 0 whenever it is never set.
         */
        public int showPayCode;
        public List<PurchaseDto> productList;

        public static class PurchaseDto implements ThreeColumAdapter.ThreeColListInterface{

            public String buyAmount;
            public String buyDate;
            public String totalMoney;
            public String productName;
            public String brandName;
            public String grossMargin;

            /**
             * Builds a fresh mutable list of exactly three cells in the order product name, brand
             * name, total money, for example [name, brand, total]; null fields stay as null
             * entries, and buyAmount, buyDate and grossMargin are not shown.
             */
            @Override
            public List<String> toStrList() {
                return new ArrayList<>(Arrays.asList(productName, brandName, totalMoney));
            }
        }

    }
}
