/*
 * Holds one store record as data, with visit line, address, contact, label, image, audit,
 * coordinate and warehouse region fields; both the entity and the record implement Serializable.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class GetStoreInfoEntity extends BaseEntity implements Serializable {


    public GetStoreInfo data;
    /**
     * Non-static inner class, so each GetStoreInfo keeps a reference to its enclosing
     * GetStoreInfoEntity, and serializing the record writes that entity along with it.
     */
    public class GetStoreInfo implements Serializable{
        public String visitLineCode;
        public String visitLineName;
        public String storeName;
        public String platformChannel;
        public String platformChannelName;
        public String code;
        public String provinceName;
        public String cityName;
        public String regionName;
        public String detailAddress;
        public String linkName;
        public String linkPhone;
        public String visitInterval;
        public String firstVisitDate;
        public String distance;
        /**
         * Label entries reuse GetUserLabeInfoEntity.GetUserLabeInfo.
         */
        public List<GetUserLabeInfoEntity.GetUserLabeInfo> labelList;
        public String storeImage;
        public String businessImg;
        public String otherPhotoImg;
        public String auditStatus;
        public String auditResult;

        /**
         * Coordinates here are primitive doubles, unlike the string coordinates in CusListEntity,
         * so a missing value reads as 0.0.
         */
        public double bdLatitude;
        public double bdLongitude;
        public double latitude;
        public double longitude;
        public String province;
        public String city;
        public String region;
        public String createTime;

        public String warehouseRegionName;
        public String warehouseRegionId;

    }
}
