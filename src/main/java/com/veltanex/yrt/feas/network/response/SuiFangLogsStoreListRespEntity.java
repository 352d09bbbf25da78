/*
 * Models a list of store records, one DataBean per store, with contact details, a door image,
 * counts and coordinates, all held as Strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class SuiFangLogsStoreListRespEntity extends BaseEntity{

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String customerName;
        public String doorImage;
        public String status;
        public String storeId;
        public String customerUserId;
        public String colaNum;
        public String lastFollowVisitTime;
        /**
         * Coordinates arrive as text with the bd prefix and are not converted here.
         */
        public String bdLatitude;
        public String bdLongitude;
        public String linkMan;
        public String phone;
        public String address;
    }
}
