/*
 * Holds one detail record as data: a header with out and input store, employee, stock-file and
 * status fields, plus a detailList of line items with amount, batch, goods and brand.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class CdpdhDetailEntity extends BaseEntity{
    public CdpdhDetail data;

    /**
     * Non-static inner class, so creating one with new needs an enclosing CdpdhDetailEntity
     * instance, and each instance keeps a reference to it.
     */
    public class CdpdhDetail{
        public String releaseDate;
        public String outStockFile;
        public String inputStockFile;
        public String outCdpStoreId;
        public String outCdpStoreName;
        public String inputCdpStoreId;
        public String inputCdpStoreName;
        public String outEmployeeId;
        public String outEmployeeName;
        public String inputEmployeeId;
        public String inputEmployeeName;
        /**
         * status and statusName are separate text fields; nothing here keeps the two in step.
         */
        public String status;
        public String statusName;
        public String remarks;
        public String stockReviseId;
        public String item;
        public String createTime;
        public List<DetailList> detailList;
    }

    public class DetailList{
        public String id;
        public String amount;
        public String batchNumber;
        public String goodsName;
        public String nybGoodsId;
        public String brandName;
        public String unit;
        public String item;
        public String onlyCode;
    }
}
