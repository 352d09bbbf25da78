// Stand-in for BGAQRCode's ScanBoxView: the scan frame overlay, reduced to its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/**
 * Keeps only a tip text for each mode; unlike BGAQRCode's ScanBoxView, it draws no scan frame.
 */
public class ScanBoxView extends View {
    private String mQRCodeTipText = "将二维码放入框内，即可自动扫描";
    private String mBarCodeTipText = "将条码放入框内，即可自动扫描";
    private boolean mIsBarcode;

    public ScanBoxView(Context context) {
        super(context);
    }

    void setIsBarcode(boolean isBarcode) {
        mIsBarcode = isBarcode;
    }

    public String getTipText() {
        return mIsBarcode ? mBarCodeTipText : mQRCodeTipText;
    }

    public void setTipText(String tipText) {
        if (mIsBarcode) {
            mBarCodeTipText = tipText;
        } else {
            mQRCodeTipText = tipText;
        }
    }
}
