/*
 * A response listing bills, each holding ids, codes, money strings, a finish time and a list of
 * goods entries. Both classes are inner, non-static classes placed side by side, not nested.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class BillListEntity extends BaseEntity {

    public List<BillListBean> data;

    public class BillListBean {
        public String finishTime;
        public String billId;
        public String distributionOrderMoney;
        public String billMoney;
        public List<BillGoodsListBean> billGoodsList;
        public String orderId;
        public String orderCode;

    }

    public class BillGoodsListBean {

        public String actualPay;
        public String goodsAmount;
        public String goodsName;
        public String deliveryCost;

    }
}
