package com.veltanex.yrt.feas.network.response;

/**
 * 补货智能推荐
 * 商品下拉列表
 * */
public class StockUpDataEntity {

    public String skuCode;// skuId  - oWarehouseStock.skuId，以前是销售编码oWarehouseStock.salesCode
    public String skuId;//  - oWarehouseStock.id，以前是销售编码oWarehouseStock.salesCode
    public String skuName; // 品名
    public String spec; // 规格
    public String unitName; // 单位
    /**
     * All quantities and ages are text, so parse them before comparing.
     */
    public String stockAmt; // 库存
    /**
     * Each loose-unit count sits beside its whole-unit count. Keep each pair together when reading
     * them.
     */
    public String looseStockAmt; // 以拆零计库存
    public String brokenAmt; // 破损数量
    public String looseBrokenAmt; // 以拆零计破损数量
    public String longCargoAge; // 压货时间
    public String looseLongCargoAge; // 以拆零压货时间
    public String onlyCoding; // 唯一编码
    public String picture; // 商品图片

    public String nybGoodsId; // 南粤宝商品id
}
