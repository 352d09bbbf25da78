/*
 * Logging helpers that write messages to the Android log under one fixed tag, splitting long text
 * into LOG_MAXLENGTH pieces. The four level methods share the same null check and chunking loop,
 * and the Intent and KeyEvent overloads print through logv. The class also exposes a DEBUG flag
 * computed when it is first loaded, and wrappers around Debug method tracing that must be called
 * as a start and stop pair.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.veltanex.yrt.feas.SpuuPriApplication;

/**
 * 该类为log数据输出类
 */
public final class D {
    /**
     * Log日志开头固定
     */
    private final static String TAG = "com.veltanex";
    /**
     * Evaluated once when D is first loaded, so the application context must already be available
     * at that point.
     */
    public final static boolean DEBUG = UiUtils.isApkInDebug(SpuuPriApplication.getContext());
    private static final int LOG_MAXLENGTH = 3000;// 设置log打印每次输出字符串的长度

    /**
     * 测试手机 IMEI
     */
    public static final String SPECIAL_IMEI1 = "866413032469908";

    /**
     * Trims the text and logs it in LOG_MAXLENGTH pieces. With 7000 characters, 0-3000 and
     * 3000-6000 go out tagged com.veltanex0 and com.veltanex1, and the last piece, 6000-7000, uses
     * the plain tag. At most 100 pieces are written, so text past 300000 characters is not logged.
     */
    public static <T> void loge(T msg) {
        // Null or empty input is reported at error level in every variant; whitespace-only text
        // passes this check and logs an empty string after trimming.
        if (null == msg || TextUtils.isEmpty(msg.toString())) {
            Log.e(TAG, "空");
            return;
        }
        int strLength = msg.toString().trim().length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            // 剩余的字符串不超过规定长度则直接输出并结束
            if (strLength <= end) {
                Log.e(TAG, msg.toString().trim().substring(start, strLength));
                break;
            }
            Log.e(TAG + i, msg.toString().trim().substring(start, end));
            start = end;
            end = end + LOG_MAXLENGTH;
        }
    }

    /**
     * Same chunking as loge, at verbose level.
     */
    public static <T> void logv(T msg) {
        if (null == msg || TextUtils.isEmpty(msg.toString())) {
            Log.e(TAG, "空");
            return;
        }
        int strLength = msg.toString().trim().length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            // 剩余的字符串不超过规定长度则直接输出并结束
            if (strLength <= end) {
                Log.v(TAG, msg.toString().trim().substring(start, strLength));
                break;
            }
            Log.v(TAG + i, msg.toString().trim().substring(start, end));
            start = end;
            end = end + LOG_MAXLENGTH;
        }
    }

    public static <T> void logi(T msg) {
        if (null == msg || TextUtils.isEmpty(msg.toString())) {
            Log.e(TAG, "空");
            return;
        }
        int strLength = msg.toString().trim().length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            // 剩余的字符串不超过规定长度则直接输出并结束
            if (strLength <= end) {
                Log.i(TAG, msg.toString().trim().substring(start, strLength));
                break;
            }
            Log.i(TAG + i, msg.toString().trim().substring(start, end));
            start = end;
            end = end + LOG_MAXLENGTH;
        }
    }

    public static <T> void logd(T msg) {
        if (null == msg || TextUtils.isEmpty(msg.toString())) {
            Log.e(TAG, "空");
            return;
        }
        int strLength = msg.toString().trim().length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        for (int i = 0; i < 100; i++) {
            // 剩余的字符串不超过规定长度则直接输出并结束
            if (strLength <= end) {
                Log.d(TAG, msg.toString().trim().substring(start, strLength));
                break;
            }
            Log.d(TAG + i, msg.toString().trim().substring(start, end));
            start = end;
            end = end + LOG_MAXLENGTH;
        }
    }

    /**
     * 以">>>"开头输出verbose日志
     */
    public static <T> void logBg(T msg) {
        // No null check or chunking here; a null msg prints as >>>null.
        Log.v(TAG, ">>>" + msg);
    }

    /**
     * 输出Intent的action、data及extras
     */
    public static void log(final Intent intent) {
        // Runs before the null check, so a null intent still logs as "intent: null".
        D.logv(" intent: " + intent);
        if (intent == null)
            return;

        final Bundle extra = intent.getExtras();

        D.logv("        action: " + intent.getAction());
        D.logv("        data: " + intent.getDataString());
        D.logv("        extra size: " + (extra == null ? 0 : extra.size()));
        if (extra != null) {
            for (String key : extra.keySet()) {
                // Each extra goes through logv, so long values are chunked too.
                D.logv("        extra data(" + key + "): " + String.valueOf(extra.get(key)));
            }
        }
    }

    //log KeyEvent
    public static void log(final KeyEvent keyEvent) {
        // Needs a non-null event, since toString is called directly.
        D.logv(keyEvent.toString());
    }

    /**
     * 开始跟踪方法调用
     *
     * @param methodName 保存.trace的文件名
     */
    public static void startTrace(String methodName) {
        // Tracing continues until stopTrace is called.
        Debug.startMethodTracing(methodName);
    }

    /**
     * 结束方法跟踪，与startTrace成对使用
     */
    public static void stopTrace() {
        Debug.stopMethodTracing();
    }

}
