/*
 * Binds each agreement item row to three text views: its name, its enforcement standards, and its
 * reward value followed by the monthly unit. Views are looked up on each convert call rather than
 * cached in a holder.
 */
package com.veltanex.yrt.feas.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementItemListBean;

public class AgreementItemAdapter extends BaseQuickAdapter<AgreementItemListBean, BaseViewHolder> {

    public AgreementItemAdapter() {
        super(R.layout.item_agreement_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, AgreementItemListBean item) {

        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
        TextView tvAward = holder.itemView.findViewById(R.id.tv_award);

        tvName.setText(item.getItemName());
        tvContent.setText(item.getEnforceStandards());
        // Unlike the detail list, the reward line here is plain text with no colored span.
        tvAward.setText(item.getRewardsValue() + "元/月");


    }
}
