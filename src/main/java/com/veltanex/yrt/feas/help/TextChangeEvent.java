/*
 * Immutable event whose one string is set at construction and read through its single getter.
 */
package com.veltanex.yrt.feas.help;

/**
 * EventBus 事件：订单列表的支付状态筛选文字
 */
public class TextChangeEvent {
    private final String cardNum;

    public TextChangeEvent(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardNum() {
        return cardNum;
    }
}
