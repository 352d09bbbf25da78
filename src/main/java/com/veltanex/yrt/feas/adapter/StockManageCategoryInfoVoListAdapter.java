/*
 * Binds the second-level entries of the stock category tree into rows of names. A name is coloured
 * common_red when its entry is selected and in the regular text colour otherwise. Row taps go to
 * an optional listener with the position captured when the row was bound. Items are read from the
 * same list given to the base adapter, so selection changes made in that list show once the rows
 * are bound again.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;

import java.util.List;

/**
 * @Desc 二级品牌适配器
 */
public class StockManageCategoryInfoVoListAdapter extends BaseCommonAdapter<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO.ChildrenDTO> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Shared with the base adapter. bindView indexes it by the position it is given, so that
     * position must be within the list's size.
     */
    private final List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO.ChildrenDTO> array;

    public StockManageCategoryInfoVoListAdapter(Context ctx, int res, List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO.ChildrenDTO> array) {
        super(ctx, res, array);
        this.array = array;
        this.context = ctx;
    }

    private class ViewHolder {
        LinearLayout llContainer;
        TextView tvName;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    @Override
    protected Object createViewHolder(View view, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = view.findViewById(R.id.layout);
        holder.tvName = view.findViewById(R.id.name_text);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        holder.tvName.setText(array.get(position).name);

        // Only the text colour marks the selection here, and both branches set it so a row never
        // keeps a previous colour.
        if (array.get(position).selected) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // A new click listener is set on every bind, so the reported position is always the one
        // from the latest bind of that view. The listener is read at tap time, so it may be set
        // after binding.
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
