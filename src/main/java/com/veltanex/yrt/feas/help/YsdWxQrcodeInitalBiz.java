/*
 * Builds one horizontal row inside a caller-supplied container, adds a single QR column to it
 * through QrcodeInitalBiz, and draws a QR image for the given link into that column. initView must
 * run before refreshQrcode, because refreshQrcode draws into the ImageView that initView stores;
 * calling it first throws NullPointerException.
 */
package com.veltanex.yrt.feas.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltanex.yrt.feas.tools.QrcodeUtil;

/**
 * 微信扫码支付面板（只有微信二维码，无倒计时）。控件由代码建在传入的容器里。
 */
public class YsdWxQrcodeInitalBiz {

    private final Activity mActivity;
    private ImageView ivWx;

    public YsdWxQrcodeInitalBiz(Activity activity) {
        this.mActivity = activity;
    }

    public void initView(View panelRoot, String wxLink) {
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ((ViewGroup) panelRoot).addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivWx = QrcodeInitalBiz.addQrColumn(mActivity, row, "微信扫码支付");
        refreshQrcode(wxLink);
    }

    public void refreshQrcode(String wxLink) {
        // The same size is used for width and height, so the QR bitmap is always square.
        int size = QrcodeInitalBiz.qrSizePx(mActivity);
        ivWx.setImageBitmap(QrcodeUtil.createQRImage(wxLink, size, size));
    }
}
