/*
 * Shows a grid of photo slots. Every item is read as a StoreAssessTakePicEntity, whatever T is.
 * isShowDelBtn, fixed at construction, picks editable or read-only mode. In editable mode, a slot
 * with a path shows its thumbnail and a delete button, and a slot without a path hides both so a
 * tap on the slot requests a photo. In read-only mode the thumbnail is always shown, with no
 * delete. Thumbnails load through Universal Image Loader with one shared option set. Every action
 * goes to the ItemClickListener, which must be set before taps.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StoreAssessTakePicEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SuiFangCommonTakePicGvAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;

    /**
     * Kept so bindView can read and cast items by position.
     */
    private List<T> result;
    /**
     * True gives editable slots, false gives read-only viewing.
     */
    private boolean isShowDelBtn;
    private ItemClickListener itemClickListener;
    private DisplayImageOptions optionsThumbNail;


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SuiFangCommonTakePicGvAdapter(Context context, List<T> result, boolean isShowDelBtn) {
        super(context, R.layout.list_item_suifang_common_take_pic, result);
        this.result = result;
        this.mContext = context;
        this.isShowDelBtn = isShowDelBtn;
        // Built once and used for every thumbnail. The same placeholder covers loading, empty URI
        // and failure. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. IN_SAMPLE_INT
        // downsamples by whole-number factors. Results are cached both on disk and in memory.
        optionsThumbNail = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_picture)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_picture) // 设置图片加载/解码过程中错误时候显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .build();
    }

    @Override
    protected Object createViewHolder(View view, Object type) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = (RelativeLayout) view.findViewById(R.id.list_item_suifang_common_take_pic_layout);
        viewHolder.imgShowPic = (ImageView) view.findViewById(R.id.list_item_suifang_common_take_pic_show);
        viewHolder.imgDelPic = (ImageView) view.findViewById(R.id.list_item_suifang_common_take_pic_delete);
        return viewHolder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View view) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Every element must be a StoreAssessTakePicEntity, or this cast throws
        // ClassCastException.
        StoreAssessTakePicEntity bean = (StoreAssessTakePicEntity) result.get(position);
        if (isShowDelBtn) {
            // A non-empty path counts as a taken photo, and an empty or null path counts as a free
            // slot.
            if (!TextUtils.isEmpty(bean.picPath)) {
                holder.imgShowPic.setVisibility(View.VISIBLE);
                holder.imgDelPic.setVisibility(View.VISIBLE);
                // The stored path goes through UiUtils.picPath before display. The big-photo
                // callback below still receives the raw stored path.
                ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, bean.picPath), holder.imgShowPic, optionsThumbNail);
                //大图查看
                holder.imgShowPic.setOnClickListener(view1 -> itemClickListener.showBigPhoto(bean.picPath));
                //删除照片
                holder.imgDelPic.setOnClickListener(view1 -> itemClickListener.delPhoto(position));
            } else {
                // Both images are hidden, and only this branch sets the slot tap that asks for a
                // new photo at this position.
                holder.imgShowPic.setVisibility(View.GONE);
                holder.imgDelPic.setVisibility(View.GONE);
                //拍照
                holder.layout.setOnClickListener(view12 -> itemClickListener.takePic(position));
            }
        } else {
            // The path is not checked here, so the slot shows whatever the loader gives for it.
            holder.imgShowPic.setVisibility(View.VISIBLE);
            holder.imgDelPic.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(UiUtils.picPath(mContext, bean.picPath), holder.imgShowPic, optionsThumbNail);
            //大图查看
            holder.imgShowPic.setOnClickListener(view1 -> itemClickListener.showBigPhoto(bean.picPath));
        }
    }

    private class ViewHolder {
        private RelativeLayout layout;
        private ImageView imgDelPic;
        private ImageView imgShowPic;
    }

    /**
     * takePic and delPhoto receive the slot position, and showBigPhoto receives the stored path.
     */
    public interface ItemClickListener {
        void takePic(int position);

        void delPhoto(int position);

        void showBigPhoto(String path);
    }
}
