package com.veltanex.yrt.feas.tools;

import android.util.Base64;

public class Base64Utils {

    /**
     * Base64 on one line, with no line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
