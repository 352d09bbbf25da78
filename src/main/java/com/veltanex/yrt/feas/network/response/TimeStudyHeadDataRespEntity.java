/*
 * Holds headline figures for gmv, visit orders, success rate and visited stores, each paired with
 * a LastDay counterpart, all as Strings.
 */
package com.veltanex.yrt.feas.network.response;

public class TimeStudyHeadDataRespEntity extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public String gmv;
        public String visitOrderCount;
        public String visitSuccessRate;
        public String visitStoreCount;
        public String gmvLastDay;
        public String visitOrderCountLastDay;
        public String visitSuccessRateLastDay;
        public String visitStoreCountLastDay;

    }
}
