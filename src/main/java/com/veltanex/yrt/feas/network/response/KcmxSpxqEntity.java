/*
 * Describes one sku at one customer outlet. It carries three category levels with sort keys, brand
 * and cooperation data, stock limits and levels, sales over 7 and 30 days, and per-date sales
 * figures. Every scalar is a String, including amounts, days and sort keys, so numeric comparison
 * or sorting needs parsing first.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class KcmxSpxqEntity extends BaseEntity {

    /**
     * A single object rather than a list, so one response carries one sku record.
     */
    public KcmxSpxqBean data;

    /**
     * Reference fields with no initializer, so any field not filled stays null. The sort-key
     * strings order wrongly as text once they reach two digits: "10" sorts before "9".
     */
    public class KcmxSpxqBean implements Serializable {
        //客户售点ID
        public String tdpId;

        //客户售点名称
        public String tdpName;

        //销售代码
        public String salesCode;

        //销售名
        public String salesName;

        //销售状态
        public String salesStatus;

        //分类1代码
        public String category1Id;

        //分类1名称
        public String category1Name;

        //分类1排序
        public String category1Sort;

        //分类2代码
        public String category2Id;

        //分类2名称
        public String category2Name;

        //分类2排序
        public String category2Sort;

        //分类3代码
        public String category3Id;

        //分类3名称
        public String category3Name;

        //分类3排序
        public String category3Sort;

        //必要度类型
        public String necessityType;

        //sku代码
        public String skuId;

        //sku名称
        public String skuName;

        //客户品牌billcode
        public String brandCustomerCode;

        //客户品牌名称
        public String brandCustomerName;

        //客户品牌id
        public String brandCustomerId;

        //合作类型
        public String cooperationType;

        //品牌id
        public String brandId;

        //销售品牌名称
        public String brandName;

        //供货范围
        public String goodsScope;

        //合作品牌数
        public String businessProductCount;

        //品类代码
        public String commodityId;

        //当前库存数量
        public String stockQuantity;

        //箱规
        public String boxGauge;

        //库存金额
        public String stockAmount;

        //待售天数
        public String unsalableDays;

        //周转天数
        public String turnoverDays;

        //库存下限
        public String stockLowerLimit;

        //库存上限
        public String stockUpperLimit;

        //供货价
        public String settlementPrice;

        //最近7日销售数量
        public String last7SalesQuantity;

        //最近7日销售金额
        public String last7SalesAmount;

        //最近30日销售数量
        public String last30SalesQuantity;

        //最近30日销售金额
        public String last30SalesAmount;

        //最后有效订货时间
        public String lastOrderDate;

        //不购货原因
        public String withoutPurchaseReason;

        //可销售瓶数
        public String saleableQuantity;

        //占用瓶数
        public String occupyQuantity;

        //已过期覆盖
        public String expiredQuantity;

        //最近近效期覆盖
        public String nearExpiredQuantity;

        //订货确认量
        public String confirmPurchaseQuantity;

        //建议库存量
        public String suggestStockQuantity;

        //图片
        public String productImg;

        /**
         * The only numeric-typed field in the bean: each map holds Float values under String keys,
         * while every other quantity here is text. Float keeps about seven significant digits.
         */
        public List<Map<String, Float>> dateSalesQuantitys;
    }

}
