/*
 * Available-credit response; data is a primitive double, so an absent value reads 0.0.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 可用额度返回数据
 */
public class OrderLimitRespEntity  extends  BaseEntity{

    public double data;  //可用额度
}
