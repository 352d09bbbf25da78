/*
 * Lists the audit records of a signed agreement, one row per record. Each row copies the record's
 * creation time, operator, status and remark into four text views exactly as returned, with no
 * formatting or mapping of the status value. Each convert call looks the views up again through
 * the holder's item view.
 */
package com.veltanex.yrt.feas.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SignDetailBean;

public class AgreementNodeAdapter extends BaseQuickAdapter<SignDetailBean.DataBean.AgreementAuditListBean, BaseViewHolder> {
    public AgreementNodeAdapter() {
        super(R.layout.item_agreement_node);
    }

    @Override
    protected void convert(BaseViewHolder holder, SignDetailBean.DataBean.AgreementAuditListBean item) {

        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        TextView tvOperator = holder.itemView.findViewById(R.id.tv_operator);
        TextView tvStatus = holder.itemView.findViewById(R.id.tv_status);
        TextView tvRemark = holder.itemView.findViewById(R.id.tv_remark);

        tvTime.setText(item.getCreateTime());
        tvOperator.setText(item.getCreateBy());
        tvStatus.setText(item.getStatus());
        tvRemark.setText(item.getRemark());


    }
}
