/*
 * Renders PinPaiBean entries through BaseQuickAdapter as brand name labels, using the same item
 * layout and the same selected or unselected styling as the category list. Selection comes from
 * each item's selected flag, and the adapter only reports taps to its CallBack by position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;

public class HuoPanPinPaiListAdapter extends BaseQuickAdapter<HuoPanEntity.PinPaiBean, BaseViewHolder> {

    private Context context;
    /**
     * While this is null, tapping a label does nothing.
     */
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public HuoPanPinPaiListAdapter(Context context) {
        super(R.layout.brand_list_item_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoPanEntity.PinPaiBean item) {
        TextView textView = helper.itemView.findViewById(R.id.brand_name);
        textView.setText(item.brandName);
        // Every bind sets both the background and the color, so a recycled label cannot keep a
        // stale selected style.
        if (item.selected) {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_bg));
            textView.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_unbg));
            textView.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        textView.setOnClickListener(v -> {
            if (mCallBack != null) {
                // The position is looked up when the tap happens, so it follows the item if rows
                // above it have moved. It is -1 (NO_POSITION) if the holder has already left the
                // adapter.
                mCallBack.onClick(helper.getAdapterPosition());
            }
        });
    }

    public interface CallBack{
        void onClick(int position);
    }
}
