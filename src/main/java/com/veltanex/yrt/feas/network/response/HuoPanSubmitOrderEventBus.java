/*
 * Wraps a list of pallet goods items in an event object. The constructor stores the list reference
 * as given, and both the public field and the getter return that same list.
 */
package com.veltanex.yrt.feas.network.response;

import java.util.List;

public class HuoPanSubmitOrderEventBus {


    /**
     * @param goodsInfoBeans  货盘的集合
     */
    public HuoPanSubmitOrderEventBus(List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> goodsInfoBeans) {
        this.goodsInfoBeans = goodsInfoBeans;
    }

    public List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> goodsInfoBeans;

    public List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> getGoodsInfoBeans() {
        return goodsInfoBeans;
    }
}
