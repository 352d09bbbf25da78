/*
 * Drives a grid of photo slots for a task command, where each TakePic either holds a captured
 * Bitmap or is still empty. A filled slot shows its bitmap and a delete button, and tapping the
 * image asks for a large preview. An empty slot shows the camera placeholder and hides the delete
 * button, and tapping it asks for a picture for that position. All three actions are passed to the
 * ItemClickListener. That listener must be set with setItemClickListener before the user taps,
 * because the click handlers call it without a null check.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class TaskCommandTakePicGvAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;
    /**
     * Receiver for every tap in the grid; it stays null until setItemClickListener is called.
     */
    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * takePic and delPhoto receive the slot index in the adapter's list; showBigPhoto receives the
     * slot's in-memory bitmap instead of a URL.
     */
    public interface ItemClickListener{
        void takePic(int position);
        void delPhoto(int position);
        void showBigPhoto(Bitmap bitmap);
    }

    private DisplayImageOptions imageOptions;

    private class ViewHolder {
        private ImageView imgTakePic;
        private ImageView imgTakePicDel;
    }

    public TaskCommandTakePicGvAdapter(Context context, List<T> data) {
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
        ViewHolder holder=(ViewHolder)tag;
        // Elements must be TaskCommandDetailEntity.TakePic; any other T throws ClassCastException
        // here.
        final TaskCommandDetailEntity.TakePic takePic = (TaskCommandDetailEntity.TakePic) result.get(position);

        // Whether the slot is filled depends only on the bitmap being non-null, not on any path or
        // URL field.
        if (takePic.bitmap!=null){
            holder.imgTakePic.setImageBitmap(takePic.bitmap);
            holder.imgTakePicDel.setVisibility(View.VISIBLE);

            // Click listeners are replaced on every bind, so a reused view always acts on the
            // current slot's state and not on a previous one's.
            holder.imgTakePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bitmap captured when the row was bound, not one reread from the
                    // list at click time.
                    itemClickListener.showBigPhoto(takePic.bitmap);
                }
            });
        }else{
            holder.imgTakePic.setImageResource(R.drawable.photo);
            holder.imgTakePicDel.setVisibility(View.GONE);

            holder.imgTakePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final position captured at bind time; if the list changes without a
                    // rebind, this index can point at a different slot.
                    itemClickListener.takePic(position);
                }
            });
        }

        // Set in both branches, but the delete button is only visible when the slot has a bitmap,
        // so in practice it fires only for filled slots.
        holder.imgTakePicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.delPhoto(position);
            }
        });
    }

}
