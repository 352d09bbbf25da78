/*
 * Shows a list of plain tag strings as one-line chips, all in the red selected style. It uses the
 * same row layout view IDs as the tag choice adapter but has no click handling. Rows are read from
 * the constructor's list at bind time, so changes to that list appear once the base adapter
 * redraws.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;

import java.util.List;

public class CustomerTagSelectedAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    /**
     * Same instance the superclass holds; read by position in bindView.
     */
    private List<T> result;

    public CustomerTagSelectedAdapter(Context context, int layoutId, List<T> mData) {
        super(context, layoutId, mData);
        this.result = mData;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View view, Object extra) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = (LinearLayout) view.findViewById(R.id.list_item_customer_detail_show_tag_layout);
        viewHolder.textView = (TextView) view.findViewById(R.id.list_item_customer_detail_show_tag_tv);
        viewHolder.imgDel = (ImageView) view.findViewById(R.id.list_item_customer_detail_show_tag_del);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Elements are cast to String, so the list must hold only strings whatever T is.
        String tagName = (String) result.get(position);
        viewHolder.textView.setText(tagName);
        viewHolder.textView.setBackgroundResource(R.drawable.tv_red_rounder_border);
        viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
        // The delete icon in the row layout stays hidden for every row.
        viewHolder.imgDel.setVisibility(View.GONE);
        viewHolder.textView.setMaxLines(1);
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
        public ImageView imgDel;
    }

}
