/*
 * Shows order progress steps as a timeline on a plain BaseAdapter. getView inflates item_history
 * only for a new row, caches the looked-up views in a ViewHolder stored as the row's tag, and
 * reuses that holder when a row is recycled. For each position it sets the step name and time,
 * then chooses the text color, the dot background and which of top_view and down_view are visible
 * from the list size and the row index. Row 0 is red with the single dot, and later rows are grey
 * with the other dot.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.OrderProgressEntity;

import java.util.List;

public class OrderProgressAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept by reference; getCount treats null as an empty list.
     */
    private List<OrderProgressEntity.ResultBean.DataBean> orderStatuses;

    public OrderProgressAdapter(Context mContext, List<OrderProgressEntity.ResultBean.DataBean> orderStatuses) {
        this.mContext = mContext;
        this.orderStatuses = orderStatuses;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never called on it.
        return orderStatuses != null ? orderStatuses.size() : 0;
    }


    @Override
    public Object getItem(int i) {
        // Returns the position itself; getView reads the bean directly from orderStatuses.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means a new row: inflate it, look up its views and attach the holder
        // as the tag. Otherwise the cached holder is taken back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_history, null, false);
            viewHolder.img = convertView.findViewById(R.id.image);
            viewHolder.tvOrderTime = convertView.findViewById(R.id.tv_order_time);
            viewHolder.tvOrderState = convertView.findViewById(R.id.tv_order_state);
            viewHolder.tvOrderMessage = convertView.findViewById(R.id.tv_order_message);
            viewHolder.top_view = convertView.findViewById(R.id.top_view);
            viewHolder.down_view = convertView.findViewById(R.id.down_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderProgressEntity.ResultBean.DataBean dataBean = orderStatuses.get(i);
        viewHolder.tvOrderState.setText(dataBean.name);
        viewHolder.tvOrderTime.setText(dataBean.time);
        // With a single step, both connectors are hidden and the row uses the red text and single
        // dot.
        if (orderStatuses.size() == 1) {
            viewHolder.top_view.setVisibility(View.INVISIBLE);
            viewHolder.down_view.setVisibility(View.INVISIBLE);
            viewHolder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
            viewHolder.img.setBackgroundResource(R.drawable.iv_yuan_single);
        }
        // With two steps, row 0 shows only down_view and row 1 shows only top_view, so the two
        // rows join in the middle.
        if (orderStatuses.size() == 2) {
            if (i == 0) {
                viewHolder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
                viewHolder.top_view.setVisibility(View.INVISIBLE);
                viewHolder.down_view.setVisibility(View.VISIBLE);
                viewHolder.img.setBackgroundResource(R.drawable.iv_yuan_single);
            } else {
                viewHolder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));
                viewHolder.top_view.setVisibility(View.VISIBLE);
                viewHolder.down_view.setVisibility(View.INVISIBLE);
                viewHolder.img.setBackgroundResource(R.drawable.iv_yuan_two);
            }
        }
        // With more than two steps, the first row shows only down_view, the last row shows only
        // top_view, and middle rows show both. Example: with 4 steps, rows 1 and 2 show both
        // connectors.
        if (orderStatuses.size() > 2) {
            if (i == 0) {
                viewHolder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
                viewHolder.top_view.setVisibility(View.INVISIBLE);
                viewHolder.down_view.setVisibility(View.VISIBLE);
                viewHolder.img.setBackgroundResource(R.drawable.iv_yuan_single);
            } else if (i == orderStatuses.size() - 1) {
                viewHolder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));
                viewHolder.top_view.setVisibility(View.VISIBLE);
                viewHolder.down_view.setVisibility(View.INVISIBLE);
                viewHolder.img.setBackgroundResource(R.drawable.iv_yuan_two);
            } else {
                viewHolder.tvOrderState.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));
                viewHolder.top_view.setVisibility(View.VISIBLE);
                viewHolder.down_view.setVisibility(View.VISIBLE);
                viewHolder.img.setBackgroundResource(R.drawable.iv_yuan_two);
            }
        }


        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tvOrderTime;
        TextView tvOrderState;
        TextView tvOrderMessage;
        TextView top_view;
        TextView down_view;
    }

}
