/*
 * Binds a list of store menu categories, showing each category name. An entry whose selected flag
 * is set gets a highlighted style and an expanded nested list of its sub-entries. Every bind
 * builds a fresh CategoryInfoVoListAdapter for that row's nested list and relays taps: a tap on
 * the row header reports the row position, and a tap inside the nested list reports both the row
 * and the nested position. The highlight follows only the items' selected flags, so the caller
 * moves it by changing those flags and rebinding.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SingleBrandStoreMenuRespEntity;

import java.util.List;

/**
 * @Desc 单品牌适配器
 */
public class SingleBrandStoreMenuListAdapter extends BaseCommonAdapter<SingleBrandStoreMenuRespEntity.SingleBrandStoreMenu> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * This is the same list handed to the base adapter, and bindView reads items from it by
     * position, so changes made to it by the caller are seen on the next bind.
     */
    private final List<SingleBrandStoreMenuRespEntity.SingleBrandStoreMenu> array;

    public SingleBrandStoreMenuListAdapter(Context ctx, int res, List<SingleBrandStoreMenuRespEntity.SingleBrandStoreMenu> array) {
        super(ctx, res, array);
        this.array = array;
        this.context = ctx;
    }

    private class ViewHolder {
        LinearLayout llContainer;
        View line;
        TextView tvName;
        ListView categoryInfoVoList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemClick1(int position, int pos);
    }

    @Override
    protected Object createViewHolder(View view, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = view.findViewById(R.id.brand_name_layout);
        holder.line = view.findViewById(R.id.name_line);
        holder.tvName = view.findViewById(R.id.name_text);
        holder.categoryInfoVoList = view.findViewById(R.id.category_info_vo_list);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        holder.tvName.setText(array.get(position).categoryName);

        // Both branches set every styled property, so a row's look depends only on the item's
        // current flag and not on what the view showed before.
        if (array.get(position).selected) {
            holder.line.setVisibility(View.VISIBLE);
            holder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.common_white));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
            // The nested list is shown only for the selected row. Unselected rows use GONE, so the
            // list takes no space.
            holder.categoryInfoVoList.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.llContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg_color));
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
            holder.categoryInfoVoList.setVisibility(View.GONE);
        }
        // A new nested adapter is created on every bind and replaces whatever adapter the ListView
        // held before.
        CategoryInfoVoListAdapter adapter = new CategoryInfoVoListAdapter(context,
                R.layout.category_info_vo_item_layout,
                array.get(position).categoryInfoVoList);
        holder.categoryInfoVoList.setAdapter(adapter);
        // Here pos is the index inside this row's nested list, and position is the outer row index
        // captured by this bind call.
        adapter.setOnItemClickListener(pos -> {
            if (listener != null) {
                listener.onItemClick1(position, pos);
            }
        });
        // The header reports only the outer position. Changing the selection is left to the
        // listener.
        holder.llContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
