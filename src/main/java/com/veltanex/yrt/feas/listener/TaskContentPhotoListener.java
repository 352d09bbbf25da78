/*
 * Photo callbacks: take a photo, enlarge a TaskPicEntity, delete by position.
 */
package com.veltanex.yrt.feas.listener;

import com.veltanex.yrt.feas.bean.TaskPicEntity;

public interface TaskContentPhotoListener {
    void onTakePhoto();//拍照
    void onLookBigPic(TaskPicEntity pic);//查看大图
    void onDelPic(int position);//删除图片
}
