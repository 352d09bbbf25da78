/*
 * Models a list of per-employee target rows. Each row has target, reached and rate values for the
 * current month and last month, plus a growth value, all as Strings.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class TargetFormEntity extends BaseEntity {

    public List<ResultBean> data;

    public class ResultBean implements Serializable {
        public String employeeName;
        public String employeeCode;
        public String targetType;
        public String targetTitle;
        /**
         * sort is a String too, so ordering rows by it as text would put "10" before "9".
         */
        public String sort;
        public String targetValue;
        public String reachValue;
        public String reachRate;
        public String lastMonthReachRate;
        public String lastMonthReachValue;
        public String lastMonthTargetValue;
        public String growthValue;
    }
}
