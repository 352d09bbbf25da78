/*
 * Holds one flat summary of commission figures. For each category (visits, visit sales,
 * registrations, contract signing and execution, activation, product and order sales, vpo) it
 * keeps a count or money value, a goal and a commission amount, plus a total and other rewards.
 */
package com.veltanex.yrt.feas.network.response;

public class PartTimeYdFenrunOverLookRespEntity extends BaseEntity {

    public DataDTO data;

    public static class DataDTO {

        public String visitSalesGoal;
        public String registrationBkge;
        public String vpoBkge;
        public String visitCount;
        public String ctrctSignGoal;
        public String visitBkge;
        /**
         * Kept as text like every other figure here, so any arithmetic needs parsing first.
         */
        public String total;
        public String registrationCount;
        public String visitGoal;
        public String vpoCount;
        public String ctrctSignBkge;
        public String activeCount;
        public String activeBkge;
        public String activeGoal;
        public String itemTypes;
        public String visitSalesMoney;
        public String ordSalesBkge;
        public String ordSalesMoney;
        public String otherReward;
        public String ordSalesGoal;
        public String ctrctSignCount;
        public String proSalesBkge;
        public String proSalesMoney;
        public String ctrctExecCount;//合同执行数量
        public String ctrctExecBkge;//新增执行合同佣金
        public String ctrctExecGoal;//新增执行合同目标

    }
}
