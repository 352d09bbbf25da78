/*
 * Summary for the "my" home page: total money, per-customer average, order counts by state and
 * customer count. All values are strings, so callers must parse them before doing arithmetic.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 我的首页
 *
 */
public class MineEntity extends BaseEntity {

    public Mine data;

    public class Mine{
        public String totalMoney;//"100003.00",//总金额
        public String userAvgMoney;//"10.00",//业代客均
        public String orderNum;//"0",//下单数
        public String dfhNum;//"0",//待发货数
        public String pszNum;//"0",//配送中数量
        public String ywcNum;//"0",//已完成数量
        public String ysdNum;//"10"，//已收单数量
        public String grossMarginVal;//"99",
        public String bfUserNum;//客户人数
    }
}
