/*
 * Holds two counts, one for stores and one for today, both as Strings.
 */
package com.veltanex.yrt.feas.network.response;

public class SuiFangTabsCountRespEntity extends BaseEntity{

    public DataBean data;

    public static class DataBean {
        public String storeCount;
        public String todayCount;
    }
}
