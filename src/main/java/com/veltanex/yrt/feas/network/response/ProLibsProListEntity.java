/*
 * Holds a list of Serializable product beans whose fields are strings for names, prices, stock,
 * promotion data, unit codes and sort keys, except for two int counters.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class ProLibsProListEntity extends BaseEntity {

    public List<ProductBean> data;

    public static class ProductBean implements Serializable {

        public String description;
        public String nowPrice;
        public String commodityId;
        public String buyPrice;
        public String spuName;
        public String type;
        public String productFlavor;
        public String productDate;
        public String boxGauge;
        public String id;
        public String buyCount;
        public String promotionStock;
        public String promotionRules;
        public String spuType;
        public String spuSpecs;
        public String spuSpecsDescription;
        public String unitMinName;//最小包装单位名称
        public String skuAssociatedQuantity;
        public String unitName;//订货单位名称
        public String warehouseCode;//库存代码
        public String libraryId;//资料库编码
        public String tag;
        public String unitMinId;//最小包装单位编码
        public String spuSalesUnitId;//下单单位编码
        public String spuNamePinYinSort;
        public String unitId;//订货单位编码
        public String spuSalesUnitName;//订单下单单位名字
        public String spuId;
        public String sort;
        public String image;
        public String stockFlag;
        public String restrictionRules;
        public String promotionType;
        public String stock;
        public String isLearn;
        /**
         * Primitive int, so it is 0 when not set, while isLearn next to it is a string.
         */
        public int learnNum;
        /**
         * Defaults to 0 when absent, which cannot be told apart from an explicit 0.
         */
        public int limitNumber;//超出限购数量

    }
}
