/*
 * Holds four customer counts for a dashboard, all as strings, so parse them before any arithmetic.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 进销存看板
 */
public class KanBanEntity extends BaseEntity {

    public KanBanBean data;


    public class KanBanBean {

        public String activeCustomerCount;
        public String hcsCustomerCount;
        public String serviceCustomerCount;
        public String dealCustomerCount;
    }
}
