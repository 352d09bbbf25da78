/*
 * Single tally task result, reusing LiHuoEntity.ResultBean as data.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 理货任务查询单个单行商品的返回值
 */
public class LiHuoDetailEntity extends BaseEntity {
    public LiHuoEntity.ResultBean data;
}
