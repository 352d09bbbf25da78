/*
 * Plain holder for one upload item: an image title and one image string, which may hold several
 * comma-separated paths.
 */
package com.veltanex.yrt.feas.network.response;

/**
 * 随访拜访结束，上传按钮item类
 * */
public class SdwtfkPhotoBean {
    public String imageDesc;// 图片标题
    public String image;// 门店图片路径,多图已逗号分开
}
