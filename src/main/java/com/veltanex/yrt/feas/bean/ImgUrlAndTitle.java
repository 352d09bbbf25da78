/*
 * Pairs a display title with an image URL, both set by the constructor.
 */
package com.veltanex.yrt.feas.bean;

public class ImgUrlAndTitle {
    public String title;
    public String url;


    public ImgUrlAndTitle(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
