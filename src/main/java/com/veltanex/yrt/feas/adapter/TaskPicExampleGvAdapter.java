/*
 * Shows a grid of task images, one TaskCommandDetailEntity.ImageList per cell, loaded through
 * Universal Image Loader. It reuses the take-picture cell layout, but bindView only writes the
 * main ImageView. Each cell's jobImage is turned into a loadable address by UiUtils.picPath and
 * displayed with imageOptions. Those options show the default picture while loading, for an empty
 * URI and on failure, and cache the result in memory and on disk.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class TaskPicExampleGvAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;

    /**
     * Shared by every cell. RGB_565 stores 2 bytes per pixel instead of 4, so a 1000×1000 image
     * decodes to about 2 MB rather than 4 MB.
     */
    private DisplayImageOptions imageOptions;

    private class ViewHolder {
        private ImageView imgTakePic;
        private ImageView imgTakePicDel;
    }

    public TaskPicExampleGvAdapter(Context context, List<T> data) {
        super(context, R.layout.list_item_task_command_take_pic_detail_gv, data);
        this.result = data;
        this.mContext = context;

        imageOptions = new DisplayImageOptions.Builder()
                //设置图片在加载中显示的图片
                .showImageOnLoading(R.drawable.default_picture)
                //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.default_picture)
                //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.default_picture)
                //使用RGB_565以减少内存占用
                .bitmapConfig(Bitmap.Config.RGB_565)
                //来设置图片可以放大（要填充的ImageView大小比图片大时放大图片）、压缩（ImageView较小时压缩图片），
                //还可以调整图片方向（ImageView和图片的长宽比不同），还有一个保持原图尺寸不变的选项
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                //设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                //设置图片是否缓存在内存中
                .cacheInMemory(true)
                .build();
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgTakePic = (ImageView) view.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic);
        viewHolder.imgTakePicDel = (ImageView) view.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic_delete);

        return viewHolder;
    }

    @Override
    protected void bindView(Object tag, final int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        // Elements must be ImageList, or this unchecked cast throws ClassCastException.
        final TaskCommandDetailEntity.ImageList imageList = (TaskCommandDetailEntity.ImageList) result.get(position);

        // Only a non-empty jobImage is passed through UiUtils.picPath; an empty or null one is not
        // resolved at all.
        if (!TextUtils.isEmpty(imageList.jobImage)) {
            ImageLoader.getInstance().displayImage(
                    UiUtils.picPath(mContext, imageList.jobImage), holder.imgTakePic, imageOptions
            );
        } else {
            // Loading a null URI makes the loader show the showImageForEmptyUri placeholder. It
            // also replaces whatever picture a reused cell was still showing.
            ImageLoader.getInstance().displayImage(null, holder.imgTakePic, imageOptions);
        }
    }

}
