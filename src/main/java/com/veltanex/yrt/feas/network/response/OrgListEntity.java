/*
 * Holds a list of organisation records, each with id, code, name, type and creation time as
 * strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class OrgListEntity extends BaseEntity{


    public List<OrgList> data;

    public class OrgList{

        public String orgId;
        public String orgCode;
        public String orgName;
        public String orgType;
        public String createTime;

    }
}
