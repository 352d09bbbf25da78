/*
 * Wraps one data object with three lists: brand name and id pairs, collected items typed
 * StockUpDataEntity, and goods rows whose stock, broken and long cargo age amounts each have a
 * loose counterpart, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ProductNameEntity extends BaseEntity {

    public DataEntity data;


    public class DataEntity{

        public List<BrandList> brandList;

        public List<StockUpDataEntity> collectList;

        public List<GoodsList> goodsList;

    }

    public class BrandList{

        public String brand;

        public String brandId;

    }



    /**
     * Static, unlike the other two nested classes, so it can be created on its own.
     */
    public static class GoodsList{

        public String picture;
        public String looseStockAmt;
        public String looseLongCargoAge;
        public String nybGoodsId;
        public String brokenAmt;
        public String skuName;
        public String spec;
        public String stockAmt;
        public String looseBrokenAmt;
        public String unitName;
        public String longCargoAge;
        public String skuCode;
        public String skuId;

        public String onlyCoding;
    }

}
