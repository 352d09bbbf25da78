/*
 * Models a reply listing partner employees; every field, storeCount included, is a string, so
 * numeric use needs parsing.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class YdPartnerEntity extends BaseEntity {

    public List<YdPartnerList> data;

    public static class YdPartnerList {
        public String employeeCode;
        public String employeeName;
        public String tmplName;
        public String mobile;
        public String storeCount;
        public String sex;
    }
}
