/*
 * Binds the third-level entries of a stock category tree as a list of names. Each entry's selected
 * flag picks between a selected and an unselected background and text colour. Taps on a name go to
 * an optional CallBack with the holder's current adapter position. The caller decides how the
 * selection changes and then rebinds.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;

public class StockManageBrandListAdapter extends BaseQuickAdapter<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO.ChildrenDTO.ChildrenChildrenDTO, BaseViewHolder> {

    private Context context;

    /**
     * May stay null. The click handler checks it at tap time, so taps before setCallBack are
     * ignored.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public StockManageBrandListAdapter(Context context) {
        super(R.layout.brand_list_item_layout_stock);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO.ChildrenDTO.ChildrenChildrenDTO item) {
        TextView view = helper.itemView.findViewById(R.id.brand_name);
        view.setText(item.name);
        // Both branches set the background and the colour, so the look depends only on the item's
        // current flag.
        if (item.selected) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_bg));
            view.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_unbg));
            view.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // Setting the listener on every bind replaces any earlier one on the same view. The
        // position is read at tap time and can be NO_POSITION (-1) while the row is being removed.
        view.setOnClickListener(v -> {
            if (null != mCallBack) {
                mCallBack.onClick(helper.getAdapterPosition());
            }
        });
    }

    public interface CallBack {
        void onClick(int position);
    }
}
