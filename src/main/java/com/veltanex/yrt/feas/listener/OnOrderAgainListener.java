/*
 * Callback that receives the id of the order to act on again.
 */
package com.veltanex.yrt.feas.listener;

public interface OnOrderAgainListener {
    void onAgain(String orderId);
}
