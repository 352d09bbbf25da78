/*
 * Shows selectable delivery line entries, each with a name and an icon that reflects the item's
 * own isSelected flag. Row clicks only report the position via CallBack. Changing the flag and
 * refreshing the list is left to the host. The caller chooses the row layout, which must contain
 * the list_item_map_fpxl_* views.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.MapForStoreListEntity;

import java.util.List;

public class MapFpxlAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Activity mContext;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * resourceId is supplied by the caller rather than fixed. createViewHolder expects the layout
     * to hold the three list_item_map_fpxl ids.
     */
    public MapFpxlAdapter(Activity context, int resourceId, List<T> list) {
        super(context, resourceId, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.layout = view.findViewById(R.id.list_item_map_fpxl_layout);
        holder.textView = view.findViewById(R.id.list_item_map_fpxl_tv);
        holder.imageView = view.findViewById(R.id.list_item_map_fpxl_iv);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        // Elements must be MapForStoreListEntity.LineInfoList.
        MapForStoreListEntity.LineInfoList resultBean = (MapForStoreListEntity.LineInfoList) result.get(position);
        holder.textView.setText(resultBean.name);

        // Selection state lives on each item rather than in the adapter, so several lines can be
        // selected at once.
        if (resultBean.isSelected) {
            holder.imageView.setImageResource(R.drawable.add_s);
        } else {
            holder.imageView.setImageResource(R.drawable.add_no_s);
        }

        holder.layout.setOnClickListener(v -> {
            // setCallBack must be called first, because the lambda dereferences mCallBack
            // directly.
            mCallBack.selected(position);
        });
    }

    public interface CallBack {
        void selected(int pos);
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
        public ImageView imageView;
    }


}
