/*
 * A response holding one detail record, which carries a list of item records. Every value,
 * including the status, reward and restriction fields, is a string. Both nested types are inner,
 * non-static classes, so creating one directly needs an enclosing instance.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class AgreementTaskDetailEntity extends BaseEntity {

    public AgreementTaskDetailBean data;

    public class AgreementTaskDetailItemBean implements Serializable {
        public String exampleImgPath;
        public String id;
        public String imgPath;
        public String itemName;
        public String itemStatus;
        public String remark;
        public String rewardsValue;
        public String salesExecRestrict;
        public String twiceExecution;

        /**
         * A local selection flag that defaults to false.
         */
        public boolean isSelect;
    }

    public class AgreementTaskDetailBean implements Serializable {
        public String awardingWayStr;
        public String customerId;
        public String customerName;
        public String executeTime;
        public String id;
        public String logName;
        public String logStatus;
        public String saleRequirement;
        public String signingTime;
        public List<AgreementTaskDetailItemBean> items;
    }
}
