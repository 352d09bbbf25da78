/*
 * Fills a grid of photo cells from a list of picture path strings. An empty path shows the camera
 * placeholder without a delete button. A non-empty path is loaded by Universal Image Loader from
 * the address UiUtils.picPath builds, and gets a delete button only when isShowDel is true. Taps
 * on the picture and on the delete button go out through ItemClickListener with the cell position,
 * so the owning screen decides whether to take a new photo or remove one.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AddCustomerTakePhotoGvAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;
    private boolean isShowDel;//图片是否显示删除按钮


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;
    private DisplayImageOptions imageOptions;


    public AddCustomerTakePhotoGvAdapter(Context context, List<T> result, boolean isShowDel) {
        super(context, R.layout.list_item_task_command_take_pic_detail_gv, result);
        this.result = result;
        this.mContext = context;
        this.isShowDel = isShowDel;
        // One options object serves every cell. default_picture covers loading, empty and failed
        // URIs. RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at a
        // reduced integer sample size. Loaded images are cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture) //加载中的默认图片设置
                .showImageForEmptyUri(R.drawable.default_picture)//没有图片资源的默认图片设置
                .showImageOnFail(R.drawable.default_picture)//加载失败的默认图片设置
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)  // 缓存在硬盘
                .cacheInMemory(true)  // 缓存在内存中
                .build();


    }

    @Override
    protected Object createViewHolder(View convertView, Object itemData) {
        ViewHolder holder = new ViewHolder();
        holder.imgTakePic = convertView.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic);
        holder.imgTakePicDel = convertView.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic_delete);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Elements are cast to String. TextUtils.isEmpty treats null and "" alike, so either one
        // marks an empty slot.
        String picPath = (String) result.get(position);
        if (TextUtils.isEmpty(picPath)) {
            holder.imgTakePic.setImageResource(R.drawable.photo);
            holder.imgTakePicDel.setVisibility(View.GONE);
        } else {//加载显示图片，是否显示删除按钮
            ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext,picPath), holder.imgTakePic, imageOptions);

            if (isShowDel) {
                holder.imgTakePicDel.setVisibility(View.VISIBLE);
            } else {
                holder.imgTakePicDel.setVisibility(View.GONE);
            }

        }

        // The picture tap fires for empty and filled cells alike. The delete listener is attached
        // even when its button is GONE, but a GONE view receives no taps.
        holder.imgTakePic.setOnClickListener(view -> {
            itemClickListener.takePic(position);
        });
        holder.imgTakePicDel.setOnClickListener(view -> {
            itemClickListener.delPhoto(position);
        });


    }


    public interface ItemClickListener {
        void takePic(int position);//拍照

        void delPhoto(int position);//删除
    }

    private class ViewHolder {

        private ImageView imgTakePic;
        private ImageView imgTakePicDel;

    }


}
