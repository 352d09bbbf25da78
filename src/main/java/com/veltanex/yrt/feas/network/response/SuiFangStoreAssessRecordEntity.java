/*
 * Holds one store assessment record: who assessed which store, flag fields kept as Strings,
 * remarks, tags, and before and after image lists.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class SuiFangStoreAssessRecordEntity extends BaseEntity {
    public SuiFangStoreAssessRecord data;

    /**
     * Declared as a non-static inner class, so every instance is tied to an enclosing
     * SuiFangStoreAssessRecordEntity instance.
     */
    public class SuiFangStoreAssessRecord {
        public String id;
        public String employeeNum;
        public String employeeId;
        public String employeeName;
        public String storeId;
        public String storeName;
        public String isPerfect;
        public String perfectRemark;
        public String perfectSuggest;
        public String isExpiryGoods;
        public String isPriceQualified;
        public String isDisplayNice;
        public String isStockEnough;
        public String isFreight;
        public List<String> beforeImgs;
        public List<String> afterImgs;
        public List<String> storeTags;
        public String createDate;
        public String followVisitId;

    }


}
