/*
 * Renders a two-level category list in which each CategoryBean row shows its name above an inner
 * ListView that lists the entry's categoryList through HuoPanLeft1ListAdapter. A selected entry
 * gets a visible side line, a white background, red text and an expanded inner list, while other
 * entries hide the inner list with GONE. Taps on the outer row call onItemClick(position). Taps
 * inside the inner list call onItemClick1 with both the outer and the inner position, and both
 * calls go to the one OnItemClickListener set on this adapter.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;

import java.util.List;

public class HuoPanLeftListAdapter extends BaseCommonAdapter<HuoPanEntity.CategoryBean> {

    private final List<HuoPanEntity.CategoryBean> array;
    private Context context;
    private OnItemClickListener listener;

    public HuoPanLeftListAdapter(Context context, int layoutId, List<HuoPanEntity.CategoryBean> result) {
        super(context, layoutId, result);
        this.array = result;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llContainer = (LinearLayout) convertView.findViewById(R.id.brand_name_layout);
        viewHolder.line = (View) convertView.findViewById(R.id.name_line);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.name_text);
        viewHolder.categoryInfoVoList = (ListView) convertView.findViewById(R.id.category_info_vo_list);
        return viewHolder;
    }

    @Override
    protected void bindView(Object object, final int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) object;

        viewHolder.tvName.setText(array.get(position).categoryName);
        // Each branch sets all four views, so a reused row never keeps the look of the entry it
        // showed before.
        if (array.get(position).selected) {
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.common_white));
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
            viewHolder.categoryInfoVoList.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg_color));
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
            viewHolder.categoryInfoVoList.setVisibility(View.GONE);
        }
        // A new inner adapter is built on every bind, including for collapsed rows, so the inner
        // list always matches the categoryList of the entry now in this row.
        HuoPanLeft1ListAdapter adapter = new HuoPanLeft1ListAdapter(context, R.layout.category_info_vo_item_layout, array.get(position).categoryList);
        viewHolder.categoryInfoVoList.setAdapter(adapter);
        // position1 is the index inside the inner list. For example, tapping the third child of
        // outer row 1 calls onItemClick1(1, 2).
        adapter.setOnItemClickListener(position1 -> {
            if (listener != null){
                listener.onItemClick1(position, position1);
            }
        });
        // The header container's clicks carry only the outer position, so they are kept apart from
        // taps on the inner list.
        viewHolder.llContainer.setOnClickListener(v -> {
            if (listener != null){
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    private class ViewHolder {
        private LinearLayout llContainer;
        private View line;
        private TextView tvName;
        private ListView categoryInfoVoList;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
        void onItemClick1(int position, int position1);
    }
}
