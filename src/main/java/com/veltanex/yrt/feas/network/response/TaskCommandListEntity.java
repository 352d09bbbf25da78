/*
 * Models a list of task command summaries, each with a theme, publisher, type, status text and
 * date range.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class TaskCommandListEntity extends BaseEntity {

    public List<TaskCommandList> data;

    public class TaskCommandList {
        public String id;
        public String taskTheme;
        public String releaseName;
        public String type;
        public String statusIsRed;//是否标红
        public String statusText;
        public String startDate;
        public String endDate;
    }
}
