/*
 * Holds one task photo as bitmaps, a local file and a network URL, all in public fields.
 */
package com.veltanex.yrt.feas.bean;

import android.graphics.Bitmap;

import java.io.File;

public class TaskPicEntity {
    public Bitmap bm;               // 本地大图片
    public Bitmap bmSmallForShow;
    public File file;               // 本地图片file
    public String netUrl;           // 网络图片URL
}
