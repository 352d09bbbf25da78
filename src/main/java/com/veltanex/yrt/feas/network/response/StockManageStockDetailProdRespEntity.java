package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class StockManageStockDetailProdRespEntity extends BaseEntity {

    /**
     * data	Object	分页数据
     */
    public DataDTO data;

    public static class DataDTO{
        /**
         * totalStockAmount	number	示例值:总库存金额。无返回为0
         * totalStockQuantity	number	示例值:总库存数量。无返回为0
         * stockList	list[StockInfoVoDTO]	示例值:库存列表
         *
         * */
        public String totalStockAmount;
        /**
         * Both totals are text, so parse them before arithmetic.
         */
        public String totalStockQuantity;
        /**
         * Reuses the purchase plan GoodsListDTO, so changes there change this list.
         */
        public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> stockList;
    }
}
