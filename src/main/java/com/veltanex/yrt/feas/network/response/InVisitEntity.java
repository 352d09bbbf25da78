/*
 * Response for entering a visit. It returns a visit id, a second follow-visit id and two channel
 * fields.
 */
package com.veltanex.yrt.feas.network.response;

public class InVisitEntity extends BaseEntity {

    public InVisit data;

    public class InVisit {
        public String platformChannelName;
        public String visitId;
        public String followVisitId;//兼职拜访ID
        public String checkChannel;
    }
}
