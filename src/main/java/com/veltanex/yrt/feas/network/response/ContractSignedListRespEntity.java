/*
 * Holds a list of signed contract records with a time range, target, incomplete and monthly
 * amounts, and brand and log fields, all as strings except statusInt.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class ContractSignedListRespEntity extends BaseEntity {
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String taskExecTimes;
        /**
         * A primitive int kept beside the String status; it reads 0 when never set, so a 0 cannot
         * be told apart from a missing value.
         */
        public int statusInt;
        public String logStatus;
        public String status;

        public String logId;
        public String startTime;
        public String endTime;
        public String targetAmount;
        public String incompleteAmount;
        public String firstMonthAmount;
        public String nextMonthAmount;
        public String contractCode;
        public String orderAmount;
        public String contractName;



        public String contractId;
        public String brandId;
        public String flag;
        public String brandName;
    }
}
