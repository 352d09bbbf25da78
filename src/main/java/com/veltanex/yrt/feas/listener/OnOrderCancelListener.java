/*
 * Callback that receives the id of an order to cancel.
 */
package com.veltanex.yrt.feas.listener;

public interface OnOrderCancelListener {
    void onCancel(String orderId);
}
