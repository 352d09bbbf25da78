/*
 * Lists task names using the list_item_visit_detail row layout. createViewHolder looks up the
 * row's layout, icon, name, red count and red dot views. bindView fills only the task name, and it
 * casts each list element to String, so the list must hold strings whatever T is.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class VisitDetailAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;
    private ItemClickListener itemClickListener;
    private DisplayImageOptions imageOptions;

    public void setItemClickListener (ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public VisitDetailAdapter(Context context, List<T> result) {
        super(context, R.layout.list_item_visit_detail, result);
        this.result = result;
        this.mContext = context;
        // The options show a default picture while loading, for an empty URI and on failure.
        // RGB_565 uses two bytes per pixel against four for ARGB_8888, and IN_SAMPLE_INT
        // downsamples by an integer factor. Loaded images are cached both on disk and in memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();
    }

    @Override
    protected Object createViewHolder(View v, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) v.findViewById(R.id.list_item_visit_detail_layout);
        holder.imgTasklogo = (ImageView) v.findViewById(R.id.list_item_visit_detail_img);
        holder.tvTaskName = (TextView) v.findViewById(R.id.list_item_visit_detail_task_name);
        holder.tvRedCount = (TextView) v.findViewById(R.id.list_item_visit_detail_redcount);
        holder.redDot = v.findViewById(R.id.list_item_visit_detail_red_dot);
        return holder;
    }

    @Override

    protected void bindView(Object object, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) object;
        // An element that is not a String throws ClassCastException here.
        final String taskName = (String) this.result.get(position);
        holder.tvTaskName.setText(taskName);
    }

    /**
     * Caches the row's child views so that findViewById runs once per inflated row.
     */
    private class ViewHolder {
        public TextView tvTaskName;
        public TextView tvRedCount;
        public ImageView imgTasklogo;
        public LinearLayout layout;
        public View redDot;
    }

    public interface ItemClickListener {
        void onItemClick(String id, String taskName, String taskStatus, Object object, int modeState);
    }

}
