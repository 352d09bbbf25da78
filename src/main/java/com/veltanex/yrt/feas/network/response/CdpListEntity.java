/*
 * Holds a response whose data is a list of records, each with an id, name, number, mobile and
 * address as text.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class CdpListEntity extends BaseEntity{
    public List<CdpList> data;

    public static class CdpList {
        public String cdpId;
        public String cdpName;
        public String cdpNum;
        public String cdpMobile;
        public String cdpAddress;
    }
}
