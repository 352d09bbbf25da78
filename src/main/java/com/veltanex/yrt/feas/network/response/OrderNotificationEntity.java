package com.veltanex.yrt.feas.network.response;

/**
 * Order notification holding a message record (content, time as a long, order id, title, int type)
 * and the order list as a single string.
 */
public class OrderNotificationEntity {
    public OrderNf message;   //订单
    public String orderList;  //订单列表

    public class OrderNf {
        public String content;
        public long date;
        public String orderId;
        public String title;
        public int type;
    }
}
