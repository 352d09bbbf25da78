/*
 * Bundles a list of store entries with four strings: a total, a visit id, a running message and a
 * running id.
 */
package com.veltanex.yrt.feas.network.bean;

import com.veltanex.yrt.feas.network.response.MapStoreListRespEntity;

import java.util.List;

public class ShopListEventWrapper {
    public List<MapStoreListRespEntity.DataBean.StoreListBean> shopList;
    public String runningMsg;
    public String runningId;
    public String total;
    public String visitId;

    /**
     * Arguments come in the order list, total, visitId, runningMsg, runningId. This differs from
     * the order the fields are declared in, so callers must follow this signature, not the field
     * order.
     */
    public ShopListEventWrapper(List<MapStoreListRespEntity.DataBean.StoreListBean> shopList, String total, String visitId, String runningMsg, String runningId) {
        this.shopList = shopList;
        this.total = total;
        this.visitId = visitId;
        this.runningMsg = runningMsg;
        this.runningId = runningId;
    }
}
