/*
 * Holds a tree of ExecReport nodes: each node carries employee and job fields, visit and order
 * totals, and nested children of the same type.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ExecReportEntity extends  BaseEntity {


    public List<ExecReport> data;

    public class ExecReport {
        public String id;
        public String parentId;
        public String jobTitle;
        public String employeeNum;
        public String employeeName;
        public String visitTerminalCount;
        public String validTerminalCount;
        public String totalOrderMoney;
        public String jobId;
        public String employeeId;
        /**
         * A primitive flag, false unless set.
         */
        public boolean isShow;
        public List<ExecReport> children;
    }
}
