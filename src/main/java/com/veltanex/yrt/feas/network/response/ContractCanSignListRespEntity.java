/*
 * Holds a list of contract entries, each carrying ids, a code, a name, and demand and rule text,
 * all as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ContractCanSignListRespEntity extends BaseEntity {
    public List<DataBean> data;
    public static class DataBean {

        public String id;
        public String contractCode;
        public String saleDemand;
        public String protocolRule;
        public String contractId;
        public String contractName;
        public String contractSignId;
    }
}
