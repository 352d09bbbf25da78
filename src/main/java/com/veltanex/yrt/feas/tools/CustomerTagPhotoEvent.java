/*
 * Carries a string key and a picture path together as one value, both fixed in the constructor.
 */
package com.veltanex.yrt.feas.tools;

public class CustomerTagPhotoEvent {
    private final String key;
    private final String picPath;

    public CustomerTagPhotoEvent(String key, String picPath) {
        this.key = key;
        this.picPath = picPath;
    }

    public String getKey() {
        return key;
    }

    public String getPicPath() {
        return picPath;
    }
}
