/*
 * Order detail response: a total count plus rows of products reusing the product-list type.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 订单详情页接口
 *
 */
public class OrderDetailEntity extends BaseEntity {
    public int total;   //总数量
    public List<ProListEntity.ProductBean> rows;   //商品列表
}
