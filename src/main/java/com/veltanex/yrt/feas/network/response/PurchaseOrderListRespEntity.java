/*
 * Models a purchase-order list response: a list of orders, each with store, receiver, contact and
 * margin fields plus a list of products. Each product turns itself into four table cells for
 * FourColumAdapter through toStrList.
 */
package com.veltanex.yrt.feas.network.response;

import com.veltanex.yrt.feas.adapter.FourColumAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PurchaseOrderListRespEntity extends BaseEntity {

    public List<DataBean> data;

    /**
     * Static nested class, so an order can be created without an enclosing response object.
     */
    public static class DataBean {

        public String orderAmount;
        public String orderId;
        public String orderNum;
        public String orderStatus;
        public String receiver;
        public String receiverPhone;
        public String storeCode;
        public String storeName;
        public String ydName;
        public String ydPhone;
        public int showPayCode;
        public String grossMargin;
        public List<PurchaseDto> productList;


        /**
         * Implements FourColumAdapter.FourColListInterface, so it supplies its row as a list of
         * strings.
         */
        public static class PurchaseDto implements FourColumAdapter.FourColListInterface{

            public String buyAmount;
            public String buyDate;
            public String productName;
            public String brandName;
            public String totalMoney;
            public String grossMargin;


            @Override
            public List<String> toStrList() {
                // Returns a new ArrayList holding exactly four cells in column order: product
                // name, brand, total money, gross margin. A null field stays in the list as a null
                // entry. Copying into an ArrayList gives a resizable list instead of the
                // fixed-size view that Arrays.asList returns.
                return new ArrayList<>(Arrays.asList(productName, brandName, totalMoney, grossMargin));
            }
        }
    }
}
