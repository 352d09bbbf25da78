/*
 * Callback that opens an ImgUrlAndTitle picture in an enlarged view.
 */
package com.veltanex.yrt.feas.listener;

import com.veltanex.yrt.feas.bean.ImgUrlAndTitle;

public interface TaskEgPhotoListener {
    void onLookBigPic(ImgUrlAndTitle pic);//查看大图
}
