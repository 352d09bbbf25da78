/*
 * Builds a two-level ListView menu. Each outer row is a brand-store menu entry, and an entry whose
 * selected flag is set expands a nested ListView of its categories, backed by a
 * ProLibsCategoryInfoVoListAdapter. Taps on an outer row report its index through onItemClick;
 * taps on a nested category report both indexes through onItemClick1. The owner changes the
 * selected flags and refreshes the list to expand a different entry.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProductLibsMenuEntity;

import java.util.List;

public class ProLibsSingleBrandStoreMenuListAdapter extends BaseCommonAdapter<ProductLibsMenuEntity.SingleBrandStoreMenu> {

    /**
     * The same list is given to the base class; bindView reads each entry and its category list
     * from it by position.
     */
    private final List<ProductLibsMenuEntity.SingleBrandStoreMenu> array;
    private Context context;
    private OnItemClickListener listener;

    public ProLibsSingleBrandStoreMenuListAdapter(Context context, int layoutId, List<ProductLibsMenuEntity.SingleBrandStoreMenu> array) {
        super(context, layoutId, array);
        this.array = array;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llContainer = (LinearLayout) convertView.findViewById(R.id.brand_name_layout);
        viewHolder.line = convertView.findViewById(R.id.name_line);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.name_text);
        viewHolder.categoryInfoVoList = (ListView) convertView.findViewById(R.id.category_info_vo_list);
        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder realHolder = (ViewHolder) holder;
        realHolder.tvName.setText(array.get(position).categoryName);
        // Selected entries show the line, a white background, a red name and the nested list.
        // Unselected entries hide the line with INVISIBLE, which keeps its space, and remove the
        // nested list with GONE, so the row collapses to the name alone.
        if (array.get(position).selected) {
            realHolder.line.setVisibility(View.VISIBLE);
            realHolder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.common_white));
            realHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
            realHolder.categoryInfoVoList.setVisibility(View.VISIBLE);
        } else {
            realHolder.line.setVisibility(View.INVISIBLE);
            realHolder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg_color));
            realHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
            realHolder.categoryInfoVoList.setVisibility(View.GONE);
        }
        // A new nested adapter is built on every bind, collapsed rows included, so the nested list
        // always matches the entry now bound to this reused row.
        ProLibsCategoryInfoVoListAdapter adapter =
                new ProLibsCategoryInfoVoListAdapter(context, R.layout.category_info_vo_item_layout, array.get(position).categoryInfoVoList);
        realHolder.categoryInfoVoList.setAdapter(adapter);
        // The outer position captured at bind time is combined with the nested index; tapping the
        // third category under the second entry calls onItemClick1(1, 2).
        adapter.setOnItemClickListener(position1 -> {
            if (listener != null) {
                listener.onItemClick1(position, position1);
            }
        });
        // Outer-row taps send only the entry index; a null listener ignores them.
        realHolder.llContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Caches the container, name, selection line and nested category list of one outer row.
     */
    private class ViewHolder {
        LinearLayout llContainer;
        TextView tvName;
        View line;
        ListView categoryInfoVoList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Separates entry taps from category taps, so one listener handles both levels of the menu.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);    //品牌点击

        void onItemClick1(int position, int position1);  //品类点击
    }
}
