/*
 * A response whose only added field is a single data string.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 补录订单的时候，查询系统中是否已存在
 */
public class BuLuDingDanJiaoYanEntity extends BaseEntity {
    public String data;
}
