/*
 * Fills the left category column, where each CategoryBean row carries its own nested ListView of
 * subcategories. A selected category gets a visible line, white background and red text, and its
 * subcategory list is expanded; every other row is collapsed with the page background colour.
 * Tapping the category row reports onItemClick(position). Tapping a subcategory reports
 * onItemClick1 with the category and subcategory indexes. The caller flips the selected flags and
 * refreshes, since this adapter only reads them.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;

import java.util.List;

@SuppressWarnings({"all"})
public class HuoPanProductSubmitOrderLeftListAdapter extends BaseCommonAdapter<HuoPanProductSubmitOrderEntity.CategoryBean>{
    // Same list passed to the base constructor; rows and nested lists are read from it by
    // position.
    private final List<HuoPanProductSubmitOrderEntity.CategoryBean> array;
    private Context context;
    private OnItemClickListener listener;
    private class ViewHolder {
        LinearLayout llContainer;
        View line;
        TextView tvName;
        ListView categoryInfoVoList;

    }
    public HuoPanProductSubmitOrderLeftListAdapter(Context context, int itemRes, List<HuoPanProductSubmitOrderEntity.CategoryBean> array) {
        super(context, itemRes, array);
        this.array = array;
        this.context = context;

    }
    @Override
    protected Object createViewHolder(View view, Object parent) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = (LinearLayout) view.findViewById(R.id.brand_name_layout);
        holder.line = (View) view.findViewById(R.id.name_line);
        holder.tvName = (TextView) view.findViewById(R.id.name_text);
        // The nested list lives inside each category row, so its visibility and adapter are reset
        // on every bind.
        holder.categoryInfoVoList = (ListView) view.findViewById(R.id.category_info_vo_list);
        return holder;
    }

    @Override
    protected void bindView(Object parent, int position, View view) {
        ViewHolder holder = (ViewHolder) parent;
        holder.tvName.setText(array.get(position).categoryName);

        // The line uses INVISIBLE to keep its space, while the sublist uses GONE so unselected
        // rows shrink to their name.
        if (array.get(position).selected){
            holder.line.setVisibility(View.VISIBLE);
            holder.llContainer.setBackgroundColor(ContextCompat.getColor(context,R.color.common_white));
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.common_red));
            holder.categoryInfoVoList.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.llContainer.setBackgroundColor(ContextCompat.getColor(context,R.color.main_bg_color));
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.comment_text_color));
            holder.categoryInfoVoList.setVisibility(View.GONE);
        }

        // A new subcategory adapter is built on every bind over this category's categoryList, even
        // when the sublist is hidden. That nested list's own selected flags then drive its dots.
        HuoPanProductSubmitOrderLeft1ListAdapter adapter = new HuoPanProductSubmitOrderLeft1ListAdapter(context, R.layout.category_info_vo_item_layout, array.get(position).categoryList);
        holder.categoryInfoVoList.setAdapter(adapter);
        // Turns a subcategory index into a pair: tapping the third subcategory under the second
        // category reports (1, 2). Both indexes are captured at bind time.
        adapter.setOnItemClickListener(position1 -> {
            if (listener != null) {
                listener.onItemClick1(position, position1);
            }
        });

        // Only the container is clickable here, so taps inside the nested list go to the inner
        // listener instead.
        holder.llContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // onItemClick carries the category index; onItemClick1 adds the index inside that category's
    // subcategory list.
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemClick1(int position, int position1);
    }
}
