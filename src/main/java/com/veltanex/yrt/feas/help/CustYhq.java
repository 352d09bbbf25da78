/*
 * Carries a coupon list as an event object, keeping the given list by reference, so later changes
 * to that list are visible to receivers.
 */
package com.veltanex.yrt.feas.help;

import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;

import java.util.List;

/**
 * EventBus 事件：选好的客户优惠券列表（带 isSelected 标记）
 */
public class CustYhq {
    private final List<StockCalcRespEntity.CouponListBean> usableCouponList;

    public CustYhq(List<StockCalcRespEntity.CouponListBean> usableCouponList) {
        this.usableCouponList = usableCouponList;
    }

    public List<StockCalcRespEntity.CouponListBean> getUsableCouponList() {
        return usableCouponList;
    }
}
