/*
 * Holds the audit detail for one leased-goods order. It has header fields such as status, money,
 * reasons and times, plus a list of spu goods lines, each with price, spec, source and promotion
 * text. Every value is a string, so money totals need parsing.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class LeasedGoodsAuditDetailEntity extends BaseEntity {

    public LeasedGoodsAuditDetail data;

    public class LeasedGoodsAuditDetail {
        public String id;
        public String userId;
        public String lastTime;
        public String lastMoney;
        public String rejectReason;
        public String updateTime;
        public String orderCode;
        public String createTime;
        public String orderStatus;
        public String userName;
        /**
         * goodsAmount on the header is sent separately; nothing in this class sums spuGoods to
         * produce it.
         */
        public List<SpuGoods> spuGoods;
        public String orderMoney;
        public String goodsAmount;
        public String leasedReason;
    }

    public class SpuGoods {
        public String goodsAmount;
        public String spuId;
        public String cdpName;
        public String goodsSource;
        public String spuName;
        public String goodsPrice;
        public String spec;
        public String id;
        public String taste;
        public String warehouseCode;
        public String image;
        public String description;
        public String promotionRules;
        public String promotionType;
        public String brandName;
        public String unitName;
    }
}
