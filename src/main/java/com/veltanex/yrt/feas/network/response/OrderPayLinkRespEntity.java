/*
 * Payment link response: two QR link strings, the order id and code, and a countdown held as text.
 */
package com.veltanex.yrt.feas.network.response;

public class OrderPayLinkRespEntity extends BaseEntity {
    public ResultBean data;   //订单

    public static class ResultBean {
        public String alqrLink;
        public String wxqrLink;
        public String orderId;
        public String orderCode;
        public String countDown;

    }
}
