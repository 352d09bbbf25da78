/*
 * Wraps a single purchase-plan goods line. The constructor keeps the given reference, so later
 * edits to that line show through this wrapper.
 */
package com.veltanex.yrt.feas.network.bean;

import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;

public class EventStockManageAddShopcart {
    public ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO bean;

    public EventStockManageAddShopcart(ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO bean) {
        this.bean = bean;
    }
}
