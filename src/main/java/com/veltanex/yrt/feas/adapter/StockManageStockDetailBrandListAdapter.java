/*
 * Shows the brand entries of a category in a RecyclerView through BaseQuickAdapter, using a layout
 * fixed in the constructor. Each item's selected flag switches its name between a selected
 * background with red text and an unselected background with muted text. A tap on the name reports
 * the item's current adapter position to the CallBack, if one has been set.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailCateListRespEntity;

public class StockManageStockDetailBrandListAdapter extends BaseQuickAdapter<StockManageStockDetailCateListRespEntity.DataBean.ChildrenDTO.ChildrenChildrenDTO, BaseViewHolder> {

    private Context context;
    private CallBack mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public StockManageStockDetailBrandListAdapter(Context context) {
        super(R.layout.brand_list_item_layout_stock);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockManageStockDetailCateListRespEntity.DataBean.ChildrenDTO.ChildrenChildrenDTO data) {
        // Looks the name view up on every bind instead of keeping it in a holder.
        TextView brandName = helper.itemView.findViewById(R.id.brand_name);
        brandName.setText(data.name);
        // Both branches set the background and the colour, so the result depends only on this
        // item's flag.
        if (data.selected) {

            brandName.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_bg));
            brandName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            brandName.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_unbg));
            brandName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // The position is read when the tap happens, not when the row is bound, so it follows
        // later inserts and removals. RecyclerView returns NO_POSITION (-1) while the item is
        // being removed.
        brandName.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onClick(helper.getAdapterPosition());
            }
        });
    }

    public interface CallBack {
        void onClick(int pos);
    }

}
