/*
 * Holds one data object with the all, current-month and last-month amounts as strings.
 */
package com.veltanex.yrt.feas.network.response;

public class GetOrderAmountEntity extends BaseEntity {
    public GetOrderAmountBean data;

    public class GetOrderAmountBean {
        public String allAmount;
        public String currentMonthAmount;
        public String lastMonthAmount;
    }
}
