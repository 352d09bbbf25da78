/*
 * Callback receiving the order id for the Xjsk order action.
 */
package com.veltanex.yrt.feas.listener;

public interface OnOrderXjskListener {
    void onOrderXjsk(String orderId);
}
