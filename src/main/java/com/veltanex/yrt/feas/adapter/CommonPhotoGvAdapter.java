/*
 * Shows a grid of photo slots, each one a locally saved capture, a photo at picPath loaded through
 * the image loader, or an empty slot for taking one. bindView checks the item's local save path
 * first, then picPath, and together with the isShowDel flag decides each slot's image, delete
 * badge and tap action. Taps are not handled here but forwarded to the ItemClickListener, which
 * has to be set before the first tap.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CommonPhotoGvEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class CommonPhotoGvAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;
    /**
     * When true the grid is editable: empty slots show a camera icon that triggers takePic, and
     * photos loaded from picPath show the delete badge.
     */
    private boolean isShowDel;
    private CommonPhotoGvAdapter.ItemClickListener itemClickListener;
    /**
     * Built once and reused for every image loaded from picPath: default_picture covers loading,
     * empty URI and failure, RGB_565 uses two bytes per pixel instead of four, IN_SAMPLE_INT
     * downsamples by a whole-number factor while decoding, and results are cached in memory and on
     * disk.
     */
    private DisplayImageOptions imageOptions;


    public void setItemClickListener(CommonPhotoGvAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The adapter's only outlet for taps: showBigPhoto gets a local file path, showBigPhotoPicPath
     * gets picPath, and takePic and delPhoto get the slot position.
     */
    public interface ItemClickListener {
        void showBigPhoto(String path);

        void showBigPhotoPicPath(String path);

        void takePic(int position);

        void delPhoto(int position);
    }

    public CommonPhotoGvAdapter(Context mContext, List<T> result, boolean isShowDel) {
        // The same list is handed to the base adapter and kept as result; bindView reads items
        // from result by position.
        super(mContext, R.layout.list_item_task_command_take_pic_detail_gv, result);
        this.result = result;
        this.mContext = mContext;
        this.isShowDel = isShowDel;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).cacheInMemory(true).build();
    }

    @Override
    protected Object createViewHolder(View convertView, Object t) {

        // bindView casts its holder argument back to this type, so it expects the object returned
        // here.
        CommonPhotoGvAdapter<T>.ViewHolder viewHolder = new ViewHolder();

        viewHolder.imgTakePic = convertView.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic);
        viewHolder.imgTakePicDel = convertView.findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic_delete);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, final int position, View convertView) {

        final CommonPhotoGvAdapter<T>.ViewHolder viewHolder = (CommonPhotoGvAdapter<T>.ViewHolder) holder;
        // Items are cast to CommonPhotoGvEntity whatever T is, so the list has to hold only that
        // type.
        final CommonPhotoGvEntity entity = (CommonPhotoGvEntity) result.get(position);
        // A local capture wins over picPath: once picFileSavePath is set, the slot shows the
        // decoded file and is deletable even when isShowDel is false.
        if (!TextUtils.isEmpty(entity.picFileSavePath)) {
            viewHolder.imgTakePic.setImageBitmap(UiUtils.getBitmapFromCamer(entity.picFileSavePath));
            viewHolder.imgTakePicDel.setVisibility(View.VISIBLE);
            viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //照片显示大图
                    itemClickListener.showBigPhoto(entity.picFileSavePath);
                }
            });
        } else {
            if (isShowDel) {
                // Editable with no local capture and no picPath: this is an empty slot, so it
                // shows the camera icon and a tap asks the listener to take a picture for this
                // position.
                if (TextUtils.isEmpty(entity.picPath)) {
                    viewHolder.imgTakePic.setImageResource(R.drawable.photo);
                    viewHolder.imgTakePicDel.setVisibility(View.GONE);
                    viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拍照
                            itemClickListener.takePic(position);
                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage(UiUtils.picPath("", mContext, entity.picPath), viewHolder.imgTakePic, imageOptions);
                    viewHolder.imgTakePicDel.setVisibility(View.VISIBLE);
                    viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //照片显示大图
                            itemClickListener.showBigPhotoPicPath(entity.picPath);
                        }
                    });
                }
            } else {
                // In read-only mode a tap always opens the big view with picPath, even when
                // picPath is empty and only the default image is shown.
                viewHolder.imgTakePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //照片显示大图
                        itemClickListener.showBigPhotoPicPath(entity.picPath);
                    }
                });
                if (TextUtils.isEmpty(entity.picPath)) {
                    viewHolder.imgTakePic.setImageResource(R.drawable.default_picture);
                } else {
                    ImageLoader.getInstance().displayImage(UiUtils.picPath("", mContext, entity.picPath), viewHolder.imgTakePic, imageOptions);
                }
                viewHolder.imgTakePicDel.setVisibility(View.GONE);
            }
        }
        // Set on every bind because rows are recycled and the position changes; it can only be
        // tapped when a branch above made the badge visible.
        viewHolder.imgTakePicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.delPhoto(position);
            }
        });
    }

    private class ViewHolder {
        private ImageView imgTakePic;
        private ImageView imgTakePicDel;
    }
}
