/*
 * Shows second-level category entries as text rows through BaseCommonAdapter. The selected flag on
 * an entry makes its name red, and other entries get the muted comment colour. A tap anywhere on
 * the row container passes that row's position to the OnItemClickListener. Taps are ignored until
 * a listener is set.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailCateListRespEntity;

import java.util.List;

public class StockManageStockDetailCategoryInfoVoListAdapter extends BaseCommonAdapter<StockManageStockDetailCateListRespEntity.DataBean.ChildrenDTO> {

    private Context context;
    /**
     * The same list given to super, read by position in bindView.
     */
    private final List<StockManageStockDetailCateListRespEntity.DataBean.ChildrenDTO> array;

    public StockManageStockDetailCategoryInfoVoListAdapter(Context context, int layoutId, List<StockManageStockDetailCateListRespEntity.DataBean.ChildrenDTO> array) {
        super(context, layoutId, array);
        this.array = array;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View view, Object type) {
        StockManageStockDetailCategoryInfoVoListAdapter.ViewHolder viewHoler = new StockManageStockDetailCategoryInfoVoListAdapter.ViewHolder();
        // Only the container, which takes the tap, and the name text are needed.
        viewHoler.llContainer = view.findViewById(R.id.layout);
        viewHoler.tvName = view.findViewById(R.id.name_text);
        return viewHoler;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View view) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.tvName.setText(array.get(position).name);
        // Both branches set the colour, so the row never keeps the colour of an earlier entry.
        if (array.get(position).selected) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // The click handler captures the position passed to this bind call. The handler is
        // replaced each time the row is bound.
        holder.llContainer.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        private LinearLayout llContainer;
        private TextView tvName;
    }
}
