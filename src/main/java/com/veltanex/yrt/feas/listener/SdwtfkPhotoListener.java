/*
 * Photo-list callbacks: take a photo, view or delete by position, edit a title.
 */
package com.veltanex.yrt.feas.listener;

public interface SdwtfkPhotoListener {
    void onTakePhoto();//拍照
    void onLookBigPic(int position);//查看大图
    void onDelPic(int position);//删除图片
    void edit(int position,String title);
}
