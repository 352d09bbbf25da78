/*
 * Pairs an in-memory Android Bitmap with the picture's path string.
 */
package com.veltanex.yrt.feas.network.response;

import android.graphics.Bitmap;

public class CustomerPhotoEntity extends BaseEntity {

    public Bitmap bitmap;

    public String picPath;
}
