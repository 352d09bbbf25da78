/*
 * Holds a list of order line records giving brand, goods name, packing, amount, paid money and
 * creation time as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public  class  CustOrderDetailEntity extends BaseEntity{



    public List<CustOrderDetail> data;

    public static class CustOrderDetail {

        public String brandName;
        public String goodsName;
        public String goodsPacking;
        public String amount;
        public String payMoney;
        public String createTime;

    }
}
