/*
 * Wraps one purchase-plan goods line, with the same single field and constructor as
 * EventStockManageAddShopcart but as a separate type.
 */
package com.veltanex.yrt.feas.network.bean;

import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;

public class EventStockManageAddShopcartFragment {
    public ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO bean;

    public EventStockManageAddShopcartFragment(ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO bean) {
        this.bean = bean;
    }
}
