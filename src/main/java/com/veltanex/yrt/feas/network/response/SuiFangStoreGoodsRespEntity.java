/*
 * Wraps a plain list of goods items, reusing the GoodListBean shape from
 * SuiFangLogsGoodSpreadDetailRespEntity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

/**
 * 随访商品信息
 */
public class SuiFangStoreGoodsRespEntity extends BaseEntity {

    public List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> data;
}
