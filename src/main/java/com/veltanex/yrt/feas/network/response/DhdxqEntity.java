/*
 * Holds a list of DhdxqBean records, each giving ordered and actual amounts, gift amounts,
 * settlement price, stock, lot, goods and cdp fields as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class DhdxqEntity extends BaseEntity{
    public List<DhdxqBean> data;


    /**
     * Non-static inner class, created only through an enclosing DhdxqEntity instance.
     */
    public class DhdxqBean implements Serializable {

        public String id;
         public String nybUserId;
         public String nybUserName;
         public String purchaseOrderId;
         public String goodsId;
         public String nybGoodsId;
         public String unitId;
         /**
          * Planned and actual figures sit side by side (orderAmount and actualOrderAmount,
          * giftAmount and actualGiftAmount); nothing here keeps them consistent.
          */
         public String orderAmount;
         public String actualOrderAmount;
         public String actualAmount;
         public String amount;
         public String giftAmount;
         public String actualGiftAmount;
         public String settlementPrice;
         public String isDel;
         public String dateProduct;
         public String commodityCode;
         public String planQuantity;
         public String availableStock;
         public String productLot;
         public String commodityName;
         public String unitName;
         public String examiningReport;
         public String productImg;
         public String boxGauge;
         public String createTime;
         public String updateTime;
         public String cdpId;
         public String cdpName;
         public String cdpRemark;
         public String unitMinName;
         /**
          * A separate lot for gift quantities, distinct from productLot.
          */
         public String giftProductLot;

    }
}
