/*
 * Money and distance formatting through BigDecimal, rounded HALF_UP to two decimals. scaleFormat
 * builds on format(String) to shrink the currency sign and decimals.
 */
package com.veltanex.yrt.feas.tools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public class PriceTool {

    /**
     * Two decimals, rounded half up: 3.456 gives "3.46".
     */
    public static String format(double price) {
        // The number is built from its decimal string, so 2.675 rounds to 2.68 rather than being
        // pulled down by binary error.
        return new BigDecimal(Double.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Empty text gives "0.00".
     */
    public static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        // Surrounding spaces are trimmed; text that is not a number throws NumberFormatException.
        return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double getMultiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /**
     * 距离：米转公里，两位小数（单位由调用方拼接）
     */
    public static String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return "0.00";
        }
        // Metres are divided by 1000: 1234 gives 1.23, and 1235 gives 1.24 because 1.235 rounds
        // half up.
        return new BigDecimal(distance.trim()).divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Shows "¥12.50" with the "¥" and the decimals in a smaller size.
     */
    public static void scaleFormat(String price, TextView textView) {
        scaleFormat(price, textView, null);
    }

    /**
     * As above, followed by "/unit" in the small size when a unit is given: "¥12.50/箱".
     */
    public static void scaleFormat(String price, TextView textView, String unitName) {
        String value = format(price);
        String text = "¥" + value + (TextUtils.isEmpty(unitName) ? "" : "/" + unitName);
        SpannableString span = new SpannableString(text);
        // This shrinks the "¥" at index 0.
        span.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // value always has a '.', since format gives two decimals. Its index in text is shifted by
        // one for the "¥". For "¥12.50/箱", the span starts at 3 and covers ".50/箱".
        span.setSpan(new RelativeSizeSpan(0.7f), 1 + value.indexOf('.'), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
