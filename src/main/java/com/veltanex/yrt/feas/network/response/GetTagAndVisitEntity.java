/*
 * Holds one data object with a tag string list, the last visit time, a visit interval and a first
 * visit date, all as text.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GetTagAndVisitEntity extends BaseEntity{
    public GetTagAndVisit data;
    public static class GetTagAndVisit{
        public List<String> tagArr;
        public String lastVisitTime;
        public String visitInterval;
        public String    firstVisitDate;
    }
}
