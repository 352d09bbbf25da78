/*
 * Binds agreement task rows into the shared task row layout: labelled text fields plus a coloured
 * status badge. Null or empty fields show only their label prefix, except the customer name, which
 * is set with no label or guard.
 */
package com.veltanex.yrt.feas.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementTaskListEntity;

/**
 * 协议执行任务列表，与拍照任务列表(VisitClpzAdapter)共用行布局
 */
public class AgreementTaskListAdapter extends BaseQuickAdapter<AgreementTaskListEntity.AgreementTaskBean, BaseViewHolder> {

    public AgreementTaskListAdapter() {
        super(R.layout.list_item_visit_clpz_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementTaskListEntity.AgreementTaskBean item) {
        // The isEmpty guard keeps the label from being followed by the text "null" when a field is
        // missing.
        helper.setText(R.id.tv_task_title, "任务名称：" + (TextUtils.isEmpty(item.logName) ? "" : item.logName));
        helper.setText(R.id.tv_task_duration_time, "时间：" + (TextUtils.isEmpty(item.startEndTime) ? "" : item.startEndTime));
        helper.setText(R.id.tv_task_store_name, item.customerName);
        helper.setText(R.id.tv_task_store_id, "客户编号：" + (TextUtils.isEmpty(item.customerId) ? "" : item.customerId));
        helper.setText(R.id.tv_task_store_address, "地址：" + (TextUtils.isEmpty(item.address) ? "" : item.address));

        // logStatus "0"待执行、"4"被驳回需重新执行（点击进入执行页），其余为已执行（点击查看结果）
        TextView tvStatus = helper.getView(R.id.tv_task_status);
        // TextUtils.equals accepts a null logStatus, so a missing status falls through to the
        // "已执行" green badge, as does any value other than "0" or "4".
        if (TextUtils.equals("0", item.logStatus)) {
            tvStatus.setText("待执行");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_yellow));
            tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_yellow);
        } else if (TextUtils.equals("4", item.logStatus)) {
            tvStatus.setText("已驳回");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_red));
            tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_red);
        } else {
            tvStatus.setText("已执行");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_green));
            tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_green);
        }
    }
}
