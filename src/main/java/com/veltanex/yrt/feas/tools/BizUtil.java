/*
 * Joins a list of strings with commas. An empty list gives an empty string.
 */
package com.veltanex.yrt.feas.tools;

import android.text.TextUtils;

import java.util.List;

public class BizUtil {

    /**
     * 用逗号拼接：["a.jpg","b.jpg"] 得 "a.jpg,b.jpg"
     */
    public static String commaSplitconvert(List<String> list) {
        return TextUtils.join(",", list);
    }
}
