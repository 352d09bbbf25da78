/*
 * Models a paged task list response under result.data. DataBean holds the paging numbers and a
 * list of ListBean task rows with arrival and audit fields.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class TaskListRespEntity extends BaseEntity{

    public ResultBean result;

    public static class ResultBean extends BaseEntityInner {

        public DataBean data;

        public static class DataBean {

            /**
             * Paging values are int primitives that start at 0, so a missing value cannot be told
             * apart from a real zero.
             */
            public int page;
            public int size;
            public int totalPages;
            public int totalElements;
            public List<ListBean> list;

            public static class ListBean {

                public String arrivalMsg;
                public String arrivalStatus;
                public String money;
                public String ytuId;
                public String auditStatus;
                public String taskId;
                public String taskName;
                public String auditResult;
                public String startTime;
                public String endTime;
                public String arrivalTime;
            }
        }
    }
}
