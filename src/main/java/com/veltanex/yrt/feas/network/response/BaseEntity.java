/*
 * The common envelope that the response types inherit.
 */
package com.veltanex.yrt.feas.network.response;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public String path;
    public String code;
    public String message;
    public String success;

    /**
     * True if success is "1" or code is "0"; null fields give false.
     */
    public boolean isSuccess() {
        return TextUtils.equals(success, "1") || TextUtils.equals(code, "0");
    }
}
