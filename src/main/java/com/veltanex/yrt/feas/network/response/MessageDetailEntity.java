/*
 * Message detail response that reuses the order-history entry type for its list of orders.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 消息详情
 *
 */
public class MessageDetailEntity extends BaseEntity {
    public List<OrderListEntity.ResultBean> data;
}
