/*
 * Goods-detail response whose data is a list of ProListEntity product beans.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class GoodsDetailRespEntity extends BaseEntity {
    public List<ProListEntity.ProductBean> data;
}
