/*
 * Describes an order detail response as a list of entries. Each entry pairs one order header
 * (codes, amounts, status, ordering user and payment type) with its list of goods lines. All three
 * nested types are non-static inner classes of the entity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

//销量订单详情
public class SaleReportFormOrderDetailEntity extends BaseEntity{


    public List<SaleReportFormOrderDetail> data;

    /**
     * Links one GoodsOrderInfo header to the GoodsList lines that belong to it.
     */
    public class SaleReportFormOrderDetail {
        public List<GoodsList> goodsList;
        public GoodsOrderInfo goodsOrderInfo;

    }

    public class GoodsOrderInfo{
        public String colaNum;
        public String dssName;
        public String factOrderMoney;
        public String id;
        public String num;
        public String orderCode;
        public String orderMoney;
        public String orderStatus;
        public String orderUser;
        public String payment_type;
    }

    /**
     * One goods line of the order: its amount, paid money, sku id and name, goods type, use type,
     * price and brand, all as strings.
     */
    public class GoodsList{

        public String amount;

        public String payMoney;
        public String skuId;

        public String goodsOrderId;
        public String goodsType;
        public String goodsUseType;
        public String goodsPrice;
        public String skuName;
        public String brandName;

    }
}
