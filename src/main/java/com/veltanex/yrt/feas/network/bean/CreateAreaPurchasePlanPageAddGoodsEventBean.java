/*
 * Wraps a whole list of goods lines from the area purchase plan response into one object, set once
 * through the constructor.
 */
package com.veltanex.yrt.feas.network.bean;

import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;

import java.util.List;

public class CreateAreaPurchasePlanPageAddGoodsEventBean {
    /**
     * The constructor stores the caller's list reference as it is, so later edits to that list
     * show through here.
     */
    public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> shopcartList;

    public CreateAreaPurchasePlanPageAddGoodsEventBean(List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> shopcartList) {
        this.shopcartList = shopcartList;
    }
}
