/*
 * Models a single task detail response whose payload sits at result.data rather than directly
 * under data, with ResultBean extending BaseEntityInner. DataBean carries task, store, arrival and
 * audit fields plus images, all as Strings.
 */
package com.veltanex.yrt.feas.network.response;

public class TaskDetailRespEntity extends BaseEntity{
    
    public ResultBean result;

    /**
     * Because it is static, instances need no enclosing TaskDetailRespEntity.
     */
    public static class ResultBean extends BaseEntityInner{
        public DataBean data;

        public static class DataBean {
            public String taskId;
            public String resultReason;//审核失败原因
            public String taskName;
            public String storeName;
            public String arrivalStatus;
            public String taskImg;
            public String arrivalTime;
            public String remark;
            public String money;
            public String arrivalMsg;
            public String ytuId;
            public String auditResult;
            public String auditStatus;
            public String taskDescribe;
            public String headImg;
            public String storeId;
            public String startTime;
            public String endTime;
            public String userTaskImg;
            public String userHeadImg;
        }
    }
}
