package com.veltanex.yrt.feas.network.response;

/**
 * 烨韵档期
 */

public class YeYunSignRespEntity extends BaseEntity {
}
