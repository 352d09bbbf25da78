/*
 * Holds KPI figures in four metric groups (store, visit, order, income) plus an update time. Each
 * group has the same eight string fields: a target, the amount reached, the difference and a
 * percent rate, each also in an emp-prefixed variant. The values arrive preformatted, and nothing
 * here computes them.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * KPI
 */
public class KpiEntity extends BaseEntity {

    public Kpi data;

    /**
     * In the sample, each difference equals reached minus target: storeReach 0.00 minus
     * storeTarget 16.00 gives storeDiff -16.00. The text is stored as received and not checked.
     */
    public static class Kpi {

        /**
         * store : {"storeTarget":"16.00","storeReach":"0.00","storeDiff":"-16.00","empStoreTarget":"20.00","empStoreReach":"0.00","empStoreDiff":"-20.00","storeRate":"0.00%","empStoreRate":"0.00%"}
         * visit : {"visitTarget":"12.00","visitReach":"0.00","visitDiff":"-12.00","empVisitTarget":"363.00","empVisitReach":"0.00","empVisitDiff":"-363.00","visitRate":"0.00%","empVisitRate":"0.00%"}
         * order : {"orderTarget":"140.86","orderReach":"0.00","orderDiff":"-140.86","empOrderTarget":"140.88","empOrderReach":"0.00","empOrderDiff":"-140.88","orderRate":"0.00%","empOrderRate":"0.00%"}
         * income : {"incomeTarget":"0.00","incomeReach":"0.00","incomeDiff":"0.00","empIncomeTarget":"0.00","empIncomeReach":"0.00","empIncomeDiff":"0.00","incomeRate":"0.00%","empIncomeRate":"0.00%"}
         */

        public Store store;
        public Visit visit;
        public Order order;
        public Income income;
        public String updateTime;
    }

    /**
     * Rates carry a trailing percent sign, as in "0.00%", so strip it before parsing. Targets and
     * differences are plain decimals that can be negative.
     */
    public static class Store {
        /**
         * storeTarget : 16.00
         * storeReach : 0.00
         * storeDiff : -16.00
         * empStoreTarget : 20.00
         * empStoreReach : 0.00
         * empStoreDiff : -20.00
         * storeRate : 0.00%
         * empStoreRate : 0.00%
         */

        public String storeTarget;
        public String storeReach;
        public String storeDiff;
        public String empStoreTarget;
        public String empStoreReach;
        public String empStoreDiff;
        public String storeRate;
        public String empStoreRate;
    }

    /**
     * Same layout as Store. In the sample, visitTarget 12.00 and visitReach 0.00 give visitDiff
     * -12.00, and the emp variants 363.00 and 0.00 give -363.00.
     */
    public static class Visit {
        /**
         * visitTarget : 12.00
         * visitReach : 0.00
         * visitDiff : -12.00
         * empVisitTarget : 363.00
         * empVisitReach : 0.00
         * empVisitDiff : -363.00
         * visitRate : 0.00%
         * empVisitRate : 0.00%
         */

        public String visitTarget;
        public String visitReach;
        public String visitDiff;
        public String empVisitTarget;
        public String empVisitReach;
        public String empVisitDiff;
        public String visitRate;
        public String empVisitRate;
    }

    /**
     * Order figures carry two decimals, such as 140.86. Parsing them into float or double can
     * drift at the cent level when values are summed.
     */
    public static class Order {
        /**
         * orderTarget : 140.86
         * orderReach : 0.00
         * orderDiff : -140.86
         * empOrderTarget : 140.88
         * empOrderReach : 0.00
         * empOrderDiff : -140.88
         * orderRate : 0.00%
         * empOrderRate : 0.00%
         */

        public String orderTarget;
        public String orderReach;
        public String orderDiff;
        public String empOrderTarget;
        public String empOrderReach;
        public String empOrderDiff;
        public String orderRate;
        public String empOrderRate;
    }

    /**
     * In the sample, a target of 0.00 comes with rate 0.00%, so a zero target does not arrive as
     * an error value.
     */
    public static class Income {
        /**
         * incomeTarget : 0.00
         * incomeReach : 0.00
         * incomeDiff : 0.00
         * empIncomeTarget : 0.00
         * empIncomeReach : 0.00
         * empIncomeDiff : 0.00
         * incomeRate : 0.00%
         * empIncomeRate : 0.00%
         */

        public String incomeTarget;
        public String incomeReach;
        public String incomeDiff;
        public String empIncomeTarget;
        public String empIncomeReach;
        public String empIncomeDiff;
        public String incomeRate;
        public String empIncomeRate;
    }
}
