/*
 * Holds a list of customer store records as data, each with ids, status flags, two coordinate
 * pairs, address parts, and contact and display fields.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class CusListEntity extends BaseEntity {

    public List<ResultBean> data;

    /**
     * Static nested and Serializable, so a record can be created on its own, without an enclosing
     * entity, and passed wherever java.io serialization is needed.
     */
    public static class ResultBean implements Serializable{

        public String id;
        public String storeId;
        public String storeName;
        public String code;
        public String type;
        public String status;
        public String appRole;

        public String stockFlag;
        public String distance;


        /**
         * A primitive boolean, false unless set.
         */
        public boolean isCartIcon;

        public String activeStatus;
        /**
         * Coordinates are text, so parse them before use; the bd-prefixed pair is stored
         * separately from latitude and longitude.
         */
        public String latitude;
        public String longitude;
        public String bdLatitude;
        public String bdLongitude;


        public String voucherFlag;
        public String isOpenCard;
        public String payType;


        public String factoryCode;
        public String factoryLongCode;
        public String province;
        public String city;
        public String town;
        public String region;
        public String detailAddress;


        public String ifNew;
        public String salesAreaNo;
        public String linkPhone;
        public String linkName;

        public String isCollected;
        public String colaNum;
        public String storeImage;
        public String labelData;
        public String purchaseStatus;
        public String dssicon;

    }
}
