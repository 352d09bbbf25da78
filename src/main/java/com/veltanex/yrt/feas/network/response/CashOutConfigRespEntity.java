/*
 * A response whose result holds maximum and minimum withdrawal limits, a message, a period and a
 * period upper bound, all as strings.
 */
package com.veltanex.yrt.feas.network.response;

public class CashOutConfigRespEntity extends BaseEntity {

    public ResultBean result;

    public static class ResultBean {

        public String withdrawMax;
        public String withdrawMsg;
        public String withdrawMin;
        public String period;
        public String periodUpper;
    }
}
