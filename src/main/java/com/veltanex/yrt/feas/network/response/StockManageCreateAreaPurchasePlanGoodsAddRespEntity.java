/*
 * Returns the added goods as a list of the goods type nested in
 * ApiCreateAreaPurchasePlanDataRespEntity.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class StockManageCreateAreaPurchasePlanGoodsAddRespEntity extends BaseEntity {

    public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> data;
}
