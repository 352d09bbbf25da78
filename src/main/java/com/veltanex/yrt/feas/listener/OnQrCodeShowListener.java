/*
 * Callback receiving the order id whose QR code should be shown.
 */
package com.veltanex.yrt.feas.listener;

/**
 * 描述：二维码显信息接口
 **/
public interface OnQrCodeShowListener {
    void onShow(String orderId);
}
