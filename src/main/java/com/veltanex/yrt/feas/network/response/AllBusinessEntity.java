/*
 * A response carrying a list of records, each holding an id, names, a mobile field and a visit
 * line code and name, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class AllBusinessEntity extends BaseEntity {

    public List<AllBusinessBean> data;

    public static class AllBusinessBean {
        public String employeeName;
        public String id;
        public String mobile;
        public String name;
        public String visitLineCode;
        public String visitLineName;
    }
}
