/*
 * Models the detail of one visit shown on a map: store and employee info, pallet status, channel,
 * coordinates and contacts. It also holds lists borrowed from other entities for agreements,
 * orders, tally records and photo tasks. Any change to the shapes in AgreementTaskListEntity,
 * OrderListEntity, LiHuoEntity or VisitClpzListEntity therefore changes this response as well.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class VisitMapDetailEntity extends BaseEntity {

    public DataDTO data;

    public static class DataDTO {

        public String visitTime;
        public String storeName;
        public String storeImage;
        public String employeeId;
        public String employeeName;
        public String palletStatus;
        public String palletLastUpdateTime;
        public String palletSkuCount;
        public String platformChannel;
        public String platformChannelName;
        public String isCheckChannel;
        public List<ListBeanDTO> contractSignedList;
        public List<AgreementTaskListEntity.AgreementTaskBean> contractExList;
        public List<OrderListEntity.ResultBean> orderList;
        public List<LiHuoEntity.ResultBean> tallyList;
        public List<VisitClpzListEntity.Showphoto> showphotoList;
        public String signHcsPdf;
        public String storeId;
        public String storeLevel;
        public String storeLevelName;
        public String lineCode;
        public String storeCode;

        public String linkName;
        public String linkPhone;
        public String lat;
        public String lon;
        public String employeeCode;

        /**
         * This is the only Serializable nested class here, and it holds a code, name and id for
         * each signed contract entry.
         */
        public static class ListBeanDTO implements Serializable {

            public String code;
            public String name;
            public String id;
        }
    }
}
