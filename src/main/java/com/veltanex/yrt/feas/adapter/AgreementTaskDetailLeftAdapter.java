/*
 * Binds the left-hand item list of the agreement task detail screen. Each row shows the item name,
 * in red with its underline visible when isSelect is set and in black otherwise. A status label
 * appears only for items whose itemStatus is "3". Which row is selected comes entirely from the
 * isSelect flags, which are set outside this adapter.
 */
package com.veltanex.yrt.feas.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailEntity;

/**
 * 协议任务详情 左侧列表
 */
public class AgreementTaskDetailLeftAdapter extends BaseQuickAdapter<AgreementTaskDetailEntity.AgreementTaskDetailItemBean, BaseViewHolder> {

    public AgreementTaskDetailLeftAdapter() {
        super(R.layout.list_item_select_aggrement_left);
    }


    @Override
    protected void convert(BaseViewHolder holder, AgreementTaskDetailEntity.AgreementTaskDetailItemBean item) {

        View nameLine = holder.itemView.findViewById(R.id.list_item_select_agreement_left_name_line);
        TextView tvName = holder.itemView.findViewById(R.id.list_item_select_agreement_left_name);
        TextView tvStatus = holder.itemView.findViewById(R.id.list_item_select_agreement_left_status);
        tvName.setText(item.itemName);
        if (item.isSelect) {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
            nameLine.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
            // INVISIBLE rather than GONE keeps the underline's space, so the row layout does not
            // shift when the selection moves.
            nameLine.setVisibility(View.INVISIBLE);
        }

        // TextUtils.equals accepts null, so an item without a status simply hides the label.
        if(TextUtils.equals(item.itemStatus,"3")){
            tvStatus.setVisibility(View.VISIBLE);
        }else{
            tvStatus.setVisibility(View.GONE);

        }

    }
}
