/*
 * Shows a store's category menu as a list of parent rows. A selected parent is highlighted and
 * expands a nested ListView of its children. A tap on a parent reports its index through
 * onItemClick, and a tap on a child reports the parent and child indexes through onItemClick1.
 * Nothing here changes the selected flag, so the host updates the data and refreshes the list.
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
import com.veltanex.yrt.feas.network.response.StockManageStockDetailCateListRespEntity;

import java.util.List;

/***单品牌店铺**/
public class StockManageDetailSingleBrandStoreMenuListAdapter extends BaseCommonAdapter<StockManageStockDetailCateListRespEntity.DataBean> {

    /**
     * The list given to the constructor; bindView reads each row's name, selected flag and
     * children from it by position.
     */
    private final List<StockManageStockDetailCateListRespEntity.DataBean> array;
    private Context context;
    /**
     * Optional; both click paths check it for null, so taps before it is set are ignored.
     */
    private OnItemClickListener listener;

    public StockManageDetailSingleBrandStoreMenuListAdapter(Context context, int layoutResId, List<StockManageStockDetailCateListRespEntity.DataBean> list) {
        super(context, layoutResId, list);
        array = list;
        this.context = context;
    }

    /**
     * Looks up the row's child views once; bindView later casts the returned object back to this
     * ViewHolder.
     */
    @Override
    protected Object createViewHolder(View view, Object object) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = view.findViewById(R.id.brand_name_layout);
        holder.line = view.findViewById(R.id.name_line);
        holder.tvName = view.findViewById(R.id.name_text);
        holder.categoryInfoVoList = view.findViewById(R.id.category_info_vo_list);
        holder.llContainerAll = view.findViewById(R.id.ll_container);
        return holder;
    }

    @Override
    protected void bindView(Object cacheView, int position, View view) {
        ViewHolder holder = (ViewHolder) cacheView;
        holder.tvName.setText(array.get(position).name);
        // Selected rows show the underline, the menu background, a red 14sp name and the child
        // list. Unselected rows set the line INVISIBLE, which keeps its space so the text does not
        // shift, plus no background, a 12sp name and a GONE child list.
        if (array.get(position).selected) {
            holder.line.setVisibility(View.VISIBLE);
            holder.llContainerAll.setBackgroundResource(R.drawable.cate_menu_all);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            holder.categoryInfoVoList.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.INVISIBLE);
            holder.llContainerAll.setBackground(null);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
            holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            holder.categoryInfoVoList.setVisibility(View.GONE);
        }

        // A new child adapter is built from this row's children on every bind, so the nested list
        // always matches the current data.
        StockManageStockDetailCategoryInfoVoListAdapter adapter = new StockManageStockDetailCategoryInfoVoListAdapter(context, R.layout.category_info_vo_item_layout_stock_manage, array.get(position).children);
        holder.categoryInfoVoList.setAdapter(adapter);
        // The lambda captures the parent position from this bind and pairs it with position1, the
        // child's index inside this row.
        adapter.setOnItemClickListener(position1 -> {
            if (listener!=null){
                listener.onItemClick1(position,position1);
            }
        });
        holder.llContainer.setOnClickListener(v -> {
            if (listener!=null){
                listener.onItemClick(position);
            }
        });
    }

    private class ViewHolder {
        LinearLayout llContainer,llContainerAll;
        View line;
        TextView tvName;
        ListView categoryInfoVoList;
    }

    public interface OnItemClickListener {
        void onItemClick1(int position, int position1);
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }
}
