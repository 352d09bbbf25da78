/*
 * Holds per-goods amount records for a store as a list of order lines plus a total price string.
 * Every value is a String, including money and dates, so any sum or numeric sort needs parsing
 * first. In the sample, the same goods code and order code appear on two lines with amounts 25 and
 * 50.00, so neither code is a unique key for a line.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GoodsPersentageRespEntity extends BaseEntity {

    /**
     * data : {"list":[{"goodsName":"主食云腿煎蛋馅月饼","storeCode":"430100111111","amount":"25","goodsCode":"1803090049","orderCode":"2018083015230135437","createTime":"2018-08-27 14:45:37","totalMoney":"100.00"},{"goodsName":"主食云腿煎蛋馅月饼","storeCode":"430100111111","amount":"50.00","goodsCode":"1803090049","orderCode":"2018083015230135437","createTime":"2018-08-27 14:45:37","totalMoney":"100.00"},{"goodsName":"白芝麻点馅月饼","storeCode":"430100111111","amount":"25","goodsCode":"1803090054","orderCode":"2018083115291199156","createTime":"2018-08-31 17:11:55","totalMoney":"100.00"},{"goodsName":"白芝麻点馅月饼","storeCode":"430100111111","amount":"50.00","goodsCode":"1803090054","orderCode":"2018083115291199156","createTime":"2018-08-31 17:11:55","totalMoney":"100.00"},{"goodsName":"老婆饼","storeCode":"430100111111","amount":"25","goodsCode":"1803090076","orderCode":"2018081517230024791","createTime":"2018-08-16 15:52:10","totalMoney":"100.00"},{"goodsName":"老婆饼","storeCode":"430100111111","amount":"50.00","goodsCode":"1803090076","orderCode":"2018081517230024791","createTime":"2018-08-16 15:52:10","totalMoney":"100.00"}],"totalPrice":"0"}
     */
    public DataBeanData data;

    /**
     * Wrapper under data. totalPrice is a sibling of list and comes as sent; nothing in this class
     * sums the lines into it.
     */
    public static class DataBeanData {
        /**
         * list : [{"goodsName":"主食云腿煎蛋馅月饼","storeCode":"430100111111","amount":"25","goodsCode":"1803090049","orderCode":"2018083015230135437","createTime":"2018-08-27 14:45:37","totalMoney":"100.00"},{"goodsName":"主食云腿煎蛋馅月饼","storeCode":"430100111111","amount":"50.00","goodsCode":"1803090049","orderCode":"2018083015230135437","createTime":"2018-08-27 14:45:37","totalMoney":"100.00"},{"goodsName":"白芝麻点馅月饼","storeCode":"430100111111","amount":"25","goodsCode":"1803090054","orderCode":"2018083115291199156","createTime":"2018-08-31 17:11:55","totalMoney":"100.00"},{"goodsName":"白芝麻点馅月饼","storeCode":"430100111111","amount":"50.00","goodsCode":"1803090054","orderCode":"2018083115291199156","createTime":"2018-08-31 17:11:55","totalMoney":"100.00"},{"goodsName":"老婆饼","storeCode":"430100111111","amount":"25","goodsCode":"1803090076","orderCode":"2018081517230024791","createTime":"2018-08-16 15:52:10","totalMoney":"100.00"},{"goodsName":"老婆饼","storeCode":"430100111111","amount":"50.00","goodsCode":"1803090076","orderCode":"2018081517230024791","createTime":"2018-08-16 15:52:10","totalMoney":"100.00"}]
         * totalPrice : 0
         */

        public String totalPrice;
        /**
         * Reference field with no initializer, so it stays null unless filled; check it before
         * iterating.
         */
        public List<DataBean> list;
    }

    /**
     * One record line. In the sample, amount and totalMoney use different text forms ("25" against
     * "100.00"), so compare them as parsed numbers, not as strings.
     */
    public static class DataBean {
        /**
         * goodsName : 主食云腿煎蛋馅月饼
         * storeCode : 430100111111
         * amount : 25
         * goodsCode : 1803090049
         * orderCode : 2018083015230135437
         * createTime : 2018-08-27 14:45:37
         * totalMoney : 100.00
         */

        public String goodsName;
        public String storeCode;
        public String amount;
        public String goodsCode;
        public String orderCode;
        /**
         * In the sample, createTime is zero-padded "yyyy-MM-dd HH:mm:ss" text ordered from year
         * down. Compared as plain strings, such values therefore sort in time order.
         */
        public String createTime;
        public String totalMoney;
    }
}
