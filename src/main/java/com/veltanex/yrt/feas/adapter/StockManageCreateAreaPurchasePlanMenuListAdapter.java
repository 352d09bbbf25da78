/*
 * Binds the top-level entries of the stock category tree as a menu list. The selected entry shows
 * its indicator line, the cate_menu_all background and red text. Other entries hide the line,
 * clear the background and use the regular text colour. Row taps report the bound position to an
 * optional listener, which is expected to change the selected flags and rebind.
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
 * @Desc 生成区域采购计划适配器
 */
public class StockManageCreateAreaPurchasePlanMenuListAdapter extends BaseCommonAdapter<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * The same list passed to the base adapter. Selection is read from each entry's selected flag
     * rather than kept in the adapter.
     */
    private final List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> array;

    public StockManageCreateAreaPurchasePlanMenuListAdapter(Context ctx, int res, List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> array) {
        super(ctx, res, array);
        this.array = array;
        this.context = ctx;
    }

    private class ViewHolder {
        LinearLayout llContainer;
        View line;
        TextView tvName;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    protected Object createViewHolder(View view, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = view.findViewById(R.id.brand_name_layout);
        holder.line = view.findViewById(R.id.name_line);
        holder.tvName = view.findViewById(R.id.name_text);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        holder.tvName.setText(array.get(position).name);

        if (array.get(position).selected) {
            // The indicator line is only shown for the selected entry.
            holder.line.setVisibility(View.VISIBLE);
            holder.llContainer.setBackgroundResource(R.drawable.cate_menu_all);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows
            // keep the same layout width and height.
            holder.line.setVisibility(View.INVISIBLE);
            // Clearing the background is needed because setBackgroundResource in the other branch
            // would otherwise leave a highlight on a view that now holds an unselected entry.
            holder.llContainer.setBackground(null);
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // The position is captured from this bind. The listener field is read only when the tap
        // happens, so a null listener means the tap does nothing.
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
