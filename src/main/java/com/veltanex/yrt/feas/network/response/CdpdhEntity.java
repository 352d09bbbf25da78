/*
 * Holds a list of flat Cdpdh records as data; each one combines goods details (name, image, spec,
 * unit, prices, brand, codes) with out and input user, store and stock-file fields and an
 * execution status.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class CdpdhEntity extends BaseEntity{
    public List<Cdpdh> data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing CdpdhEntity and can only be
     * built through one.
     */
    public class Cdpdh{
        public String item;
        public String stockReviseId;
        public String goodsName;
        public String goodsImg;
        public String spec;
        public String unitId;
        public String unitName;
        public String shelfLife;
        /**
         * Prices, amounts and count are all Strings, so convert them before any arithmetic; a
         * value that is never set stays null.
         */
        public String zcPrice;
        public String odpPrice;
        public String skuCode;
        public String brandId;
        public String brandName;
        public String outCdpUserId;
        public String outCdpUserName;
        public String inputCdpUserId;
        public String inputCdpUserName;
        public String outColaNum;
        public String inputColaNum;
        public String releaseDate;
        public String executeStatus;
        public String executeStatusShow;
        public String executorId;
        public String executor;
        public String createTime;
        public String outAllocationId;
        public String categoryId;
        public String subCategoryId;
        public String onlyCode;
        public String taste;
        public String exportAmount;
        public String totalAmount;
        public String barcode;
        public String outCdpStoreId;
        public String outCdpStoreName;
        public String inputCdpStoreId;
        public String inputCdpStoreName;
        public String outStockFile;
        public String inputStockFile;
        public String goodsMainId;
        public String count;
    }


}
