/*
 * A response whose data is a list of task summaries. The nested bean is static and serializable,
 * so it stands alone, and every field in it is a string.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class AgreementTaskListEntity extends BaseEntity implements Serializable {

    public List<AgreementTaskBean> data;

    public static class AgreementTaskBean implements Serializable {
        public String address;
        public String customerId;
        public String customerName;
        public String id;
        public String logName;
        public String logStatus;
        public String startEndTime;
    }
}
