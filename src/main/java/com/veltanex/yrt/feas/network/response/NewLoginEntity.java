/*
 * Newer login response in which data holds the user's id, name, role, organization code, type and
 * name, region, token, status and file URLs. ResultBean is Serializable, so the whole user record
 * can be written out as one object.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;

public class NewLoginEntity extends BaseEntity {
    public ResultBean data;
    public static class ResultBean implements Serializable {

        public String num;
        public String id;
        public String name;
        public String mobile;
        public String role;
        public String orgCode;  //0614
        public String orgType;  //1省公司  2地市  3分校
        public String regioncode;  //0614
        public String orgName;
        public String region;
        public String token;
        public String status;
        public String employeeCode;
        public String fileUrl;
        public String sex;
        public String ossUrl;
        public String interimManage;
    }
}
