package com.veltanex.yrt.feas.tools;

import android.webkit.URLUtil;

public class StringUtil {

    /**
     * True for a full "http://" or "https://" address; a bare server path gives false.
     */
    public static boolean isValidHttpUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
