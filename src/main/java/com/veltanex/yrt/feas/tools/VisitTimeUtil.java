/*
 * Shows a live elapsed-time label that ticks once per second, measured from a start timestamp kept
 * in preferences. Static fields hold one Handler, Runnable and TextView shared by every instance.
 * The constructor creates them on first use, startTiming posts the first tick, and each tick
 * redraws the label and reposts itself. closeTiming stops the loop, clears the stored start and
 * nulls the shared fields, so the next construction starts fresh.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Date;

public class VisitTimeUtil {
    public static Context mComtext;
    public static Handler mhandle;
    public static Runnable timeRunnable;
    public static TextView mTextView;
    /**
     * True only for the instance that created the shared Handler, so a second instance cannot
     * start a duplicate tick loop.
     */
    private boolean isNew = false;

    public VisitTimeUtil(Context comtext, TextView textView) {

        mComtext = comtext != null ? comtext.getApplicationContext() : null;
        mTextView = textView;
        if (mhandle == null) {
            mhandle = new Handler();
            isNew = true;
            D.loge("TimeUtil：Handler实例化");
        } else {
            isNew = false;
        }
        if (timeRunnable == null) {
            timeRunnable = new Runnable() {
                @Override
                public void run() {
                    String time = getInStoreTime();
                    if (mTextView != null) {
                        mTextView.setText("在店时间：" + time);
                    }
                    if (mhandle == null) {
                        mhandle = new Handler();
                    }
                    mhandle.postDelayed(timeRunnable, 1000);
                }
            };
            D.loge("TimeUtil：Runnable实例化");
        }

    }

    public void startTiming() {
        if (isNew) {
            mhandle.postDelayed(timeRunnable , 1000);
            D.loge("TimeUtil：开始计时");
        }
    }

    public static String getInStoreTime() {
        Date now = new Date(System.currentTimeMillis());
        Date before;
        long inStoreTimeMillis = PreferenceSettings.getSettingLong(mComtext, PreferenceSettings.SettingsField.INTO_STORE_SY_TIME, 0L);
        // With a stored start 90,000 ms before now, storeTime is 90000. A stored value of 0 makes
        // before equal to now, which gives an elapsed time of zero.
        before = inStoreTimeMillis > 0L ? new Date(PreferenceSettings.getSettingLong(mComtext, PreferenceSettings.SettingsField.INTO_STORE_SY_TIME, 0L)) : new Date(System.currentTimeMillis());
        long storeTime = now.getTime() - before.getTime();
        String timeStr = DateUtils.getDateMS(storeTime);
        if (TextUtils.isEmpty(timeStr))
            return "00时00分00秒";

        return DateUtils.getTimeString(storeTime);
    }

    public static void closeTiming(Context context) {
        if (null != mhandle && null != timeRunnable) {
            mhandle.removeCallbacks(timeRunnable);
        }
        PreferenceSettings.setSettingLong(context, PreferenceSettings.SettingsField.INTO_STORE_SY_TIME , 0L);
        mhandle = null;
        timeRunnable = null;
        mTextView = null;
        D.loge("TimeUtil：结束计时");

    }
}
