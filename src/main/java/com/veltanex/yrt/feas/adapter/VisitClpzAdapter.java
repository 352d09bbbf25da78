/*
 * Renders photo-task entries in a BaseQuickAdapter list: each item's task name, time frame and a
 * status badge, plus the customer's name, code and address when the isShow flag given at
 * construction is true. convert wraps the row in a ButterKnife-bound ViewHolder to reach its
 * views, then maps apprStatus and apprPass to the badge's text, text colour and background. A
 * missing name, time, code or address prints as empty after its label.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.VisitClpzListEntity;

public class VisitClpzAdapter extends BaseQuickAdapter<VisitClpzListEntity.Showphoto, BaseViewHolder> {

    /**
     * This is fixed at construction and decides whether the customer fields appear on every row.
     */
    private boolean isShow;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public VisitClpzAdapter(Context context, int layoutResId, boolean isShow) {
        super(layoutResId);
        // mContext is inherited from BaseQuickAdapter and is set here because the
        // ContextCompat.getColor calls in convert need it.
        mContext = context;

        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitClpzListEntity.Showphoto showphoto) {
        // A new ViewHolder is built and bound on every convert call, so the view lookups are
        // repeated on each bind.
        ViewHolder vh = new ViewHolder(holder.itemView);
        vh.tvTitle.setText("任务名称：" + (TextUtils.isEmpty(showphoto.name) ? "" : showphoto.name));
        vh.tvTime.setText("时间：" + (TextUtils.isEmpty(showphoto.timeframe) ? "" : showphoto.timeframe));
        // An apprStatus of "0" or "2" gets a yellow badge, each with its own text. Any other
        // value, null included, falls through to the apprPass check.
        if (TextUtils.equals("0", showphoto.apprStatus)) {
            vh.tvStatus.setText("待完成");
            vh.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_yellow));
            vh.tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_yellow);
        } else if (TextUtils.equals("2", showphoto.apprStatus)) {
            vh.tvStatus.setText("待审核");
            vh.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_yellow));
            vh.tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_yellow);
        } else {
            // Only an apprPass of exactly "1" gives the green passed badge. Anything else, null
            // included, gets the red failed badge.
            if (TextUtils.equals("1", showphoto.apprPass)) {
                vh.tvStatus.setText("合格");
                vh.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_green));
                vh.tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_green);
            } else {
                vh.tvStatus.setText("不合格");
                vh.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.task_list_btn_red));
                vh.tvStatus.setBackgroundResource(R.drawable.shape_rounded_squre_line_24dp_task_red);
            }
        }
        // Both branches set visibility because rows are recycled. The hide branch hides
        // llStoreName but not tvStoreName itself, and leaves its text as it was.
        if (isShow) {
            vh.llStoreName.setVisibility(View.VISIBLE);
            vh.tvStoreName.setText(showphoto.customerName);
            vh.tvStoreId.setVisibility(View.VISIBLE);
            vh.tvStoreId.setText("客户编号：" + (TextUtils.isEmpty(showphoto.customerCode) ? "" : showphoto.customerCode));
            vh.tvStoreAddress.setVisibility(View.VISIBLE);
            vh.tvStoreAddress.setText("地址：" + (TextUtils.isEmpty(showphoto.address) ? "" : showphoto.address));
        } else {
            vh.llStoreName.setVisibility(View.GONE);
            vh.tvStoreId.setVisibility(View.GONE);
            vh.tvStoreAddress.setVisibility(View.GONE);
        }

    }

    /**
     * Extends BaseViewHolder to wrap the row view, and its annotated fields are filled by
     * ButterKnife.bind in the constructor.
     */
    class ViewHolder extends BaseViewHolder{
        @BindView(R.id.tv_task_store_name_layout)
        LinearLayout llStoreName;
        @BindView(R.id.tv_task_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_task_store_id)
        TextView tvStoreId;
        @BindView(R.id.tv_task_store_address)
        TextView tvStoreAddress;
        @BindView(R.id.tv_task_title)
        TextView tvTitle;
        @BindView(R.id.tv_task_duration_time)
        TextView tvTime;
        @BindView(R.id.tv_task_status)
        TextView tvStatus;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
