package com.veltanex.yrt.feas.network.response;

public class OrderPaymentStatusRespEntity extends BaseEntity {
    public ResultBean data;   //订单

    public static class ResultBean {
        public String alqrLink;
        public String wxqrLink;
        /**
         * Only "3" means paid. "1" (pending) and "6" (unpaid) are different states.
         */
        public String payStatus;    //1：待支付  2：支付中  3：已支付  4：失败  5：已关闭  6: 未支付
        public String payStatusDesc;

    }
}
