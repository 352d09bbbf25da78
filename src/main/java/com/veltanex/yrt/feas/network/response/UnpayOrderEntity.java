/*
 * Models rows keyed by sales area and employee, each with monthly receivables, a cumulative
 * unreceived amount and an unpaid order count as Strings. ResultBean is Serializable, unlike the
 * outer entity.
 */
package com.veltanex.yrt.feas.network.response;

import java.io.Serializable;
import java.util.List;

public class UnpayOrderEntity extends BaseEntity {

    public List<ResultBean> data;

    public static class ResultBean implements Serializable {

        public String salesAreaNo;
        public String salesAreaName;
        public String employeeCode;
        public String parentCode;
        public String name;
        public String id;
        public String monthlyReceivables;
        public String cumulativeUnreceivedAmount;
        public String positionCode;
        public String unpaidOrderCount;
    }
}
