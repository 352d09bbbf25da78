package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 消息列表
 *
 */
public class MessageListEntity extends BaseEntity {

    public List<MessageList> data;

    public class MessageList {
        public String id; //消息id
        public String yid;// 消息发送业代
        public String storeId;// 门店id
        /**
         * Read state uses 1 and 2, not 0 and 1. Compare as strings.
         */
        public String isRead;// 1：未读 2：已读
        public String message;// 消息内容
        public String messageType;// 1:订单消息，2：系统消息
        public String colaNum;// 客户分类
        public String orderCode;// 订单号
        public String orderId;// 消息详情id
        public String mainOrderId;// 主单id
        /**
         * createTime is kept as the server string.
         */
        public String createTime;
    }
}
