/*
 * Fills the left-hand column of an agreement picker. Each row shows the item name, hides its
 * status text, and colours the name red when the item is selected and black otherwise.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementItemListBean;

public class SelectAgreementLeftAdapter extends BaseQuickAdapter<AgreementItemListBean, BaseViewHolder> {
    /**
     * No data list is passed here, so the adapter starts empty until data is set on it.
     */
    public SelectAgreementLeftAdapter() {
        super(R.layout.list_item_select_aggrement_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementItemListBean item) {
        TextView textView1 = helper.itemView.findViewById(R.id.list_item_select_agreement_left_name);
        TextView textView2 = helper.itemView.findViewById(R.id.list_item_select_agreement_left_status);
        textView2.setVisibility(View.GONE);

        textView1.setText(item.getItemName());
        // Both branches set a colour because row views are reused; setting only one would leave a
        // stale red on a row that is no longer selected.
        if (item.isSelected()) {
            textView1.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
        } else {
            textView1.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
        }


    }
}
