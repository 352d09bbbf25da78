package com.veltanex.yrt.feas.network.response;

/**
 * 检查组内采购计划提报时的状态
 */
public class VerifyAreaPurchasePlanSubmitRespEntity extends BaseEntity {

}
