/*
 * Holds a two-level list: each LeftListBean has an id, a name, a selection flag and its own list
 * of RightListBean rows, which give per-product quantities and amounts split into fresh,
 * near-expired, expired and other groups, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ExpiredProductEntity extends BaseEntity {

    public List<LeftListBean> data;

    public class LeftListBean {
        public String id;
        public String name;
        /**
         * Starts false for every new entry, so nothing is selected until code sets it.
         */
        public boolean selected = false;
        public List<RightListBean> list;
    }

    public class RightListBean {
        public String boxGauge;
        public String effectiveDate;
        public String brandName;
        public String unitName;
        public String proName;
        public String bigDateQuantity;
        public String bigDateAmount;
        public String adventAmount;
        public String nextQuantity;
        public String nextAmount;
        public String adventPrice;
        public String tdpName;
        public String totalQuantity;
        public String totalAmount;
        public String freshQuantity;
        public String freshAmount;
        public String nearExpiredQuantity;
        public String nearExpiredAmount;
        public String expiredQuantity;
        public String expiredAmount;
    }

}
