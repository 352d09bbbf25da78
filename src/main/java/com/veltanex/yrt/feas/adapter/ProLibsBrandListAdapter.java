/*
 * Shows brand names in a RecyclerView, with red text on the selected background for brands whose
 * selected flag is set and the normal text color on the unselected background for the rest. The
 * adapter never changes the flags; it only reports the tapped row index through the callback, and
 * the owner updates the flags and refreshes the list.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProductLibsMenuEntity;

public class ProLibsBrandListAdapter extends BaseQuickAdapter<ProductLibsMenuEntity.BrandVoList, BaseViewHolder> {

    /**
     * Used to resolve the drawables and colors for the selected and unselected styles.
     */
    private Context context;

    public interface CallBack {
        void onClick(int index);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public ProLibsBrandListAdapter(Context context) {
        // Only the row layout is given here; the items are supplied later through the base
        // adapter's data methods.
        super(R.layout.brand_list_item_layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helperHolder, ProductLibsMenuEntity.BrandVoList data) {
        TextView textView = (TextView) helperHolder.itemView.findViewById(R.id.brand_name);
        textView.setText(data.brandName);
        if (data.selected) {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_bg));
            textView.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.brand_list_selected_unbg));
            textView.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // The position is read when the click happens, not when the row is bound, so it follows
        // moves made since binding; during removal it can be RecyclerView.NO_POSITION (-1).
        textView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClick(helperHolder.getAdapterPosition());
            }
        });
    }
}
