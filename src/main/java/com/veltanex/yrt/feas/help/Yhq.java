/*
 * Event value holding a coupon amount and two list indexes; the indexes are final and fixed at
 * construction, while couponPrice is a public field that anyone holding the event can change.
 */
package com.veltanex.yrt.feas.help;

/**
 * EventBus 事件：给某个商品选的优惠券金额。position1 是 itemList 下标，position2 是其 goodsList 下标。
 */
public class Yhq {
    public int couponPrice;
    private final int position1;
    private final int position2;

    public Yhq(int couponPrice, int position1, int position2) {
        this.couponPrice = couponPrice;
        this.position1 = position1;
        this.position2 = position2;
    }

    public int getPosition1() {
        return position1;
    }

    public int getPosition2() {
        return position2;
    }
}
