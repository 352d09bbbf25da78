/*
 * Holds one store detail object with channel fields, last visit time, a menus string list, and the
 * same three amount fields as GetOrderAmountEntity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GetStoreDetailEntity extends BaseEntity {
    public GetStoreDetailBean data;

    public class GetStoreDetailBean {
        public String storeId;
        public String platformChannel;
        public String platformChannelName;
        public String lastVisitTime;
        public List<String> menus;
        public String allAmount;
        public String currentMonthAmount;
        public String lastMonthAmount;
    }
}
