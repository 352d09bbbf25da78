/*
 * Shows a list of category tree nodes, one row each, with the node's name and a nested ListView of
 * its children. The nested list uses its own StockManageCategoryInfoVoListAdapter. The selected
 * flag on a node picks one of two row styles, and only selected nodes expand their child list. A
 * tap on the name area reports the parent position through onItemClick. A tap inside the nested
 * list reports the parent and child positions through onItemClick1. Both reach the single listener
 * given to setOnItemClickListener, and taps are ignored until one is set.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;

import java.util.List;

public class StockManageSingleBrandStoreMenuListAdapter extends BaseCommonAdapter<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> {

    private Context context;
    /**
     * Holds the same list that is passed to super, so bindView can read the node for a position
     * directly.
     */
    private final List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> array;

    public StockManageSingleBrandStoreMenuListAdapter(Context context, int layoutId, List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> array) {
        super(context, layoutId, array);
        this.array = array;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View view, Object type) {
        // Caches the outer container, the name area, the indicator line, the name text and the
        // nested child list, so bindView does no lookups.
        StockManageSingleBrandStoreMenuListAdapter.ViewHolder viewHoler = new StockManageSingleBrandStoreMenuListAdapter.ViewHolder();
        viewHoler.llContainerAll = (LinearLayout) view.findViewById(R.id.ll_container);
        viewHoler.llContainer = (LinearLayout) view.findViewById(R.id.brand_name_layout);
        viewHoler.line = view.findViewById(R.id.name_line);
        viewHoler.tvName = (TextView) view.findViewById(R.id.name_text);
        viewHoler.categoryInfoVoList = (ListView) view.findViewById(R.id.category_info_vo_list);
        return viewHoler;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View view) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvName.setText(array.get(position).name);
        // Both branches set the line, background, text colour, text size and child list
        // visibility, so the row's look depends only on this node's selected flag.
        if (array.get(position).selected) {
            holder.line.setVisibility(View.VISIBLE);
            holder.llContainerAll.setBackgroundResource(R.drawable.cate_menu_all);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.categoryInfoVoList.setVisibility(View.VISIBLE);
        } else {
            // The line uses INVISIBLE so it keeps its space and the name does not shift. The child
            // list uses GONE so the row collapses to the header.
            holder.line.setVisibility(View.INVISIBLE);
            holder.llContainerAll.setBackground(null);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.categoryInfoVoList.setVisibility(View.GONE);

        }
        // A new child adapter is built on every bind from this node's children list, which is
        // passed through unchanged.
        StockManageCategoryInfoVoListAdapter adapter = new StockManageCategoryInfoVoListAdapter(context, R.layout.category_info_vo_item_layout_stock_manage, array.get(position).children);
        holder.categoryInfoVoList.setAdapter(adapter);
        // Combines the child index from the inner adapter with the outer position captured at bind
        // time, so the caller learns both levels of the tree.
        adapter.setOnItemClickListener(new StockManageCategoryInfoVoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int childPosition) {
                if (listener != null) {
                    listener.onItemClick1(position, childPosition);
                }
            }
        });
        // Only the name area reports a parent tap. Taps inside the nested list go through the
        // inner adapter's listener instead.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemClick1(int position, int childPosition);
    }

    /**
     * Stays null until setOnItemClickListener is called, and both click paths check for that.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        private LinearLayout llContainerAll;
        private LinearLayout llContainer;
        private View line;
        private TextView tvName;
        private ListView categoryInfoVoList;
    }
}
