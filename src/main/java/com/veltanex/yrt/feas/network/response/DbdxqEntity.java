/*
 * Holds a list of DbdxqBean line records, each a flat set of strings for brand, customer,
 * commodity, lot, dates, several quantities, prices and update fields.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class DbdxqEntity extends  BaseEntity {



    public List<DbdxqBean> data;

    /**
     * Non-static inner class, so creating one needs an enclosing DbdxqEntity instance.
     */
    public class DbdxqBean implements Serializable {

        public String advanceFlag;
        public String allotQuantity;
        public String brandCustomerId;
        public String brandCustomerName;
        public String brandId;
        public String putId;
        public String brandName;
        public String commodityCode;
        public String commodityId;
        public String commodityName;
        public String createBy;
        public String createTime;
        public String examiningReport;
        public String inoutputProfuctId;
        public String isRelation;
        public String lastQuantity;
        public String newFlag;
        public String productLot;
        public String productionDate;
        public String purchseProductType;
        /**
         * Quantities and prices are Strings, so parse them before summing; joining "2" and "3" as
         * strings gives "23", not 5.
         */
        public String quantity;
        public String receiptInputQuantity;
        public String salePrice;
        public String saleProductType;
        public String skuId;
        public String stashProfuctId;
        public String type;
        public String updateBy;
        public String updateTime;
        public String productImg;
        public String saleProductTotalPrice;
        public String purchaseInputQuantity;

        public String saleProductPrice;
        public String purchseProductPrice;
    }

}
