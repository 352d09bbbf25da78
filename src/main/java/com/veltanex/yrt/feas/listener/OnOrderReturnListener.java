/*
 * Callback receiving an order id together with a reason text for return.
 */
package com.veltanex.yrt.feas.listener;

public interface OnOrderReturnListener {
    void onReturn(String orderId, String reason);
}
