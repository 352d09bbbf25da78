/*
 * Renders the left category column of an expired-product screen. Each row shows a bean's name with
 * its entry count on a second line, and is styled as selected or unselected from the bean's own
 * selected flag. bindView reads that state only from the bean, so whatever changes the selection
 * must update the beans' selected flags and refresh the list before the highlight moves. Taps go
 * to an optional OnItemClickListener with the row position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ExpiredProductEntity;

import java.util.List;

public class ExpiredLeftListAdapter extends BaseCommonAdapter<ExpiredProductEntity.LeftListBean> {

    private final List<ExpiredProductEntity.LeftListBean> array;
    private Context context;
    private OnItemClickListener listener;

    public ExpiredLeftListAdapter(Context context, int layoutId, List<ExpiredProductEntity.LeftListBean> datas) {
        super(context, layoutId, datas);
        this.array = datas;
        this.context = context;
    }

    private class ViewHolder {
        LinearLayout llContainer;
        View line;
        TextView tvName;
        ListView categoryInfoVoList;
    }

    @Override
    protected Object createViewHolder(View view, Object viewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = (LinearLayout) view.findViewById(R.id.brand_name_layout);
        holder.line = view.findViewById(R.id.name_line);
        holder.tvName = (TextView) view.findViewById(R.id.name_text);
        holder.categoryInfoVoList = (ListView) view.findViewById(R.id.category_info_vo_list);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The count is the size of the bean's inner list, so that list must not be null; a bean
        // named "Milk" with 3 entries shows "Milk", then "(3)" on the next line.
        holder.tvName.setText(array.get(position).name + "\n(" + array.get(position).list.size() + ")");
        // The nested category list in this layout is never shown in this column.
        holder.categoryInfoVoList.setVisibility(View.GONE);
        if (array.get(position).selected) {
            holder.line.setVisibility(View.VISIBLE);
            holder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.common_white));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            //取消的时候去掉红线
            holder.line.setVisibility(View.INVISIBLE);
            holder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg_color));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }

        // The null check lets the adapter work without a listener, and it runs at tap time, so a
        // listener set after binding still receives clicks.
        holder.llContainer.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
