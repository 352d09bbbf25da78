/*
 * Models the shelf-calculator result. A summary object holds totals, contact details, margin
 * values and coupons, plus item groups that in turn hold goods lines. Coupons arrive in two lists,
 * usable and disabled, both using CouponListBean. Every nested type is static and Serializable, so
 * the data tree can be serialized without the outer entity.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class StockCalcRespEntity extends BaseEntity {

    public StockCalcResp data;

    /**
     * Summary of one calculation. Money, counts and rates are all kept as strings, so callers must
     * parse them before doing arithmetic.
     */
    public static class StockCalcResp implements Serializable{

        public String address;
        public String cashDeliverCount;
        public String cashDeliverLimitCount;
        public String couponEndTime;
        public String couponQuota;
        public String couponRete;
        public String discountCouponVal;
        public String discountMoney;
        public String goodsAmount;
        public String goodsMoney;
        public String grossMarginGrade;
        public String mobile;
        public String name;
        public String paymentMoney;
        public String rateOfProfit;
        public String shareProfit;
        /**
         * Uses the same coupon type as usableCouponList; which list a coupon is in marks whether
         * it can be applied.
         */
        public List<CouponListBean> disabledCouponList;
        public List<StockCalcRespItem> itemList;
        public List<CouponListBean> usableCouponList;
    }

    /**
     * One item group: cart amount, money, name, type and warehouse, with the goods lines that
     * belong to it.
     */
    public static class StockCalcRespItem implements Serializable {

        public String cartAmount;
        public String itemId;
        public String itemMoney;
        public String itemName;
        public String itemType;
        public String warehouseName;
        public List<StockCalcRespGoods> goodsList;
    }

    public static class StockCalcRespGoods implements Serializable{

        /**
         * This field and couponPrice are the only double prices here; the other prices are
         * strings. A double field holds 0.0 until it is set.
         */
        public double brokeragePrice;//经销价
        public double couponPrice;
        public String description;//商品ID
        public String goodsAmount;
        public String goodsImage;
        public String goodsMoney;
        public String goodsName;
        public String goodsPrice;
        public String goodsType;//1单品 2餐包
        public String productFlavor;
        public String productId;
        public String shareProfit;
        public String spuSalesUnitName;
        public String spuSpecs;//规格
        public String taste;//口味
        public String unit;
        /**
         * Plain text promotion lines, kept separate from the structured discountList.
         */
        public List<String> discountDescriptionList;//部分促销
        public List<DiscountListBean> discountList;
    }

    /**
     * Has no fields, so a discountList entry carries no data beyond being present in the list.
     */
    public static class DiscountListBean implements Serializable{
    }

    public static class CouponListBean implements Serializable{

        public String couponDescription;
        public String couponName;
        public String discountValue;
        public String effectiveDate;
        public String expirationDate;
        public String id;
        /**
         * An int field starts at 0, which by the field's own convention means not selected.
         */
        public int isSelected;//是否选中，0未选中，1选中
    }
}
