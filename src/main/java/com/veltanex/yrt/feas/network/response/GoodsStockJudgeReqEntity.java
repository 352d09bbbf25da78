/*
 * Request body for a stock check on one cart item. Quantity and ids are strings, while couponPrice
 * is a double.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;

public class GoodsStockJudgeReqEntity implements Serializable {
    /**
     * cartAmount : 1
     * itemId : 1000005358
     * itemType : FBP_SKU
     * warehouseCode : 111
     */

    /**
     * 购买
     */
    public String cartAmount;
    public String itemId;
    public String itemType;
    public String warehouseCode;
    /**
     * 优惠金额
     */
    public double couponPrice;
}
