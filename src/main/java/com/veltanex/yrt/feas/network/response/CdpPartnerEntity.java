/*
 * Carries a response whose data is a list of partner records; every field, phone included, is a
 * String, so callers parse or format values themselves.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class CdpPartnerEntity  extends BaseEntity{
    public List<CdpPartnerList> data;

    public static class CdpPartnerList {
        public String address;
        public String customerId;
        public String cdpNum;
        public String linkName;
        public String linkPhone;
        public String userWarehouseName;
        public String salesName;
    }
}
