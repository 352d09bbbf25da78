/*
 * Event carrying one barcode for a single-sku lookup; the field and the getter return it as given.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * @desc 理货：查询单个sku详情
 */
public class LiHuoDetailEventBus {
    public String barCode;

    public LiHuoDetailEventBus(String barCode){
        this.barCode=barCode;
    }

    public String getBarCode() {
        return barCode;
    }
}
