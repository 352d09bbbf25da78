/*
 * Shows PinLeiBean entries as selectable chips in a RecyclerView, using the chip layout shared
 * with the brand list. Each chip shows categoryName. A selected entry gets the selected background
 * and red text; the rest get the unselected look. A tap reports the adapter position through an
 * optional CallBack, and the caller is left to update the selected flags and refresh.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;

public class HuoPanProductSubmitOrderPinLeiListAdapter extends BaseQuickAdapter<HuoPanProductSubmitOrderEntity.PinLeiBean, BaseViewHolder> {

    private Context context;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public HuoPanProductSubmitOrderPinLeiListAdapter(Context context) {
        super(R.layout.brand_list_item_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoPanProductSubmitOrderEntity.PinLeiBean item) {
        View root = helper.itemView;
        TextView tvBrandName = root.findViewById(R.id.brand_name);
        tvBrandName.setText(item.categoryName);
        // Both background and colour are set in each branch, so a recycled chip never keeps
        // another entry's selected look.
        if (item.selected) {
            tvBrandName.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_bg));
            tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            tvBrandName.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_unbg));
            tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // The position is read when tapped, so it matches the current data even after items move;
        // with no callback set, taps do nothing.
        tvBrandName.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClick(helper.getAdapterPosition());
            }
        });
    }

    public interface CallBack {
        void onClick(int position);
    }
}
