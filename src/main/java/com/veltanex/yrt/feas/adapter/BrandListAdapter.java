/*
 * Lists brand names from BrandVoList items, drawing the selected brand with the selected
 * background and red text and every other brand with the unselected background and comment text
 * color. Tapping a name passes its current adapter position to the CallBack, if one is set.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SingleBrandStoreMenuRespEntity;

public class BrandListAdapter extends BaseQuickAdapter<SingleBrandStoreMenuRespEntity.BrandVoList, BaseViewHolder> {

    public interface CallBack {
        void onClick(int position);
    }

    /**
     * Kept apart from the inherited mContext; convert reads its drawables and colors from this
     * one.
     */
    private Context context;

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public BrandListAdapter(Context context) {
        super(R.layout.brand_list_item_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SingleBrandStoreMenuRespEntity.BrandVoList item) {
        TextView tvBrandName = baseViewHolder.itemView.findViewById(R.id.brand_name);
        tvBrandName.setText(item.brandName);
        if (item.selected) {
            tvBrandName.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_bg));
            tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            tvBrandName.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_unbg));
            tvBrandName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }

        // The null check lets the list show and take taps before setCallBack is called; the
        // position is taken at tap time, so it reflects the row's place in the list then.
        tvBrandName.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onClick(baseViewHolder.getAdapterPosition());
            }
        });
    }

}
