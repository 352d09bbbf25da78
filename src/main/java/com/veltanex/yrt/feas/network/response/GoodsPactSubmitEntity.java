package com.veltanex.yrt.feas.network.response;

/**
 * Outgoing body that does not extend BaseEntity; money and counts are all sent as strings.
 */
public class GoodsPactSubmitEntity {



    /**
     * @ruleName	政策名
     * @m	价格
     *
     * 九大检查专用(标签+公里)
     */
    public String money;
    /**
     * @ruleId	政策关联id
     */
    public String ruleId;
    /**
     * @buyCount	兑换数量
     *
     * 九大检查，特价菜公里
     */
    public String buyCount;

    /**
     * @activityId	政策关联Id
     * @activityName	政策名称
     *
     * 运营活动
     */
    public String activityId;


}
