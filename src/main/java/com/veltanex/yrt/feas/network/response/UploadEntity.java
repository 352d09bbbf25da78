/*
 * Holds an upload result's status, path and message plus a Bitmap, and does not extend BaseEntity.
 */
package com.veltanex.yrt.feas.network.response;

import android.graphics.Bitmap;

public class UploadEntity {

    public String success;
    public String result;
    public String path;
    public String message;
    public Bitmap bitmap;
}
