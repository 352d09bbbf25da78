/*
 * A response whose result holds three strings; unlike the other result beans here, this ResultBean
 * is an inner, non-static class.
 */
package com.veltanex.yrt.feas.network.response;

public class CashOutRespEntity extends BaseEntity {

    public ResultBean result;

    public class ResultBean {

        public String receiveMobile;
        public String messageOrderNo;
        public String reservedMsg;
    }
}
