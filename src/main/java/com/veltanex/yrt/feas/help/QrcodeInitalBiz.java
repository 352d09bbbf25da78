/*
 * Builds a pay panel in code inside a given container: a countdown line above a row of two
 * equal-width columns, each a QR image over its label. initView must run first, since it creates
 * the views refreshQrcode fills and the timer recycleTimer cancels. The timer updates the
 * countdown once a second and, at the end, shows the timeout text and then calls the caller's
 * callback.
 */
package com.veltanex.yrt.feas.help;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.QrcodeUtil;

import java.util.Locale;

/**
 * 扫码支付面板：微信、支付宝两个二维码和支付倒计时。面板内的控件由代码建在传入的容器里。
 */
public class QrcodeInitalBiz {

    public interface OnCountDownFinish {
        void onFinish();
    }

    /**
     * Side of a QR image in dp.
     */
    static final int QR_SIZE_DP = 140;

    private final Activity mActivity;
    private TextView tvCountDown;
    private ImageView ivWx;
    private ImageView ivAli;
    private CountDownTimer timer;

    public QrcodeInitalBiz(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds the panel in panelRoot and starts the countdown (in seconds). The callback runs when
     * the time is up.
     */
    public void initView(View panelRoot, long countDown, String wxLink, String aliLink, OnCountDownFinish callback) {
        // panelRoot must be a ViewGroup; the panel is appended after whatever it already holds.
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ((ViewGroup) panelRoot).addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvCountDown = new TextView(mActivity);
        tvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvCountDown.setTextColor(ContextCompat.getColor(mActivity, R.color.common_red));
        content.addView(tvCountDown);

        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivWx = addQrColumn(mActivity, row, "微信扫码支付");
        ivAli = addQrColumn(mActivity, row, "支付宝扫码支付");
        // Both images are filled right away, before the first tick.
        refreshQrcode(wxLink, aliLink);

        // countDown is in seconds: 120 gives a 120000 ms timer ticking every 1000 ms.
        timer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated: 119600 ms left gives 119 s, shown as 01:59.
                long seconds = millisUntilFinished / 1000;
                tvCountDown.setText(String.format(Locale.CHINA, "剩余支付时间 %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // The callback is called without a null check, after the timeout text is set.
                tvCountDown.setText("支付已超时");
                callback.onFinish();
            }
        }.start();
    }

    /**
     * Shows QR codes for new pay links.
     */
    public void refreshQrcode(String wxLink, String aliLink) {
        // Bitmaps are made at the same pixel size as the image views.
        int size = qrSizePx(mActivity);
        ivWx.setImageBitmap(QrcodeUtil.createQRImage(wxLink, size, size));
        ivAli.setImageBitmap(QrcodeUtil.createQRImage(aliLink, size, size));
    }

    /**
     * Stops the countdown; does nothing before initView.
     */
    public void recycleTimer() {
        // Nulling the timer makes a repeated call do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    static int qrSizePx(Activity activity) {
        // Converts dp to px with the screen density: 140 dp at density 3.0 is 420 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, QR_SIZE_DP, activity.getResources().getDisplayMetrics());
    }

    /**
     * Adds an equal-width column holding a QR image above its label, and returns the image.
     */
    static ImageView addQrColumn(Activity activity, LinearLayout row, String label) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // Width 0 with weight 1 shares the row's width equally, so the two columns each get half.
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        ImageView imageView = new ImageView(activity);
        int size = qrSizePx(activity);
        // The image is fixed at the square QR size, not the column width.
        column.addView(imageView, size, size);

        TextView textView = new TextView(activity);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.common_black));
        column.addView(textView);
        return imageView;
    }
}
