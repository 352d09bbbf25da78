/*
 * Shows one row per unpaid-order summary, with the label and the drill-down target switched by
 * queryType. bindView casts every element to UnpayOrderEntity.ResultBean, so the list must hold
 * that type whatever T is. Each row shows a name, the monthly receivables, the cumulative
 * unreceived amount and the unpaid order count. Tapping the count opens
 * SaleReportFormDetailListActivity with the item id, the queryType and a query code chosen by
 * queryType.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.SaleReportFormDetailListActivity;
import com.veltanex.yrt.feas.network.response.UnpayOrderEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class UnpayOrderAdapter <T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;
    /**
     * This is compared with "0" through TextUtils.equals, so any other value, null included, takes
     * the per-person branches.
     */
    private String queryType = "0";//0办事处 1个人

    public UnpayOrderAdapter(Context context, int layoutResourceName, String queryType, List<T> result) {
        super(context, layoutResourceName, result);
        this.result = result;
        this.mContext = context;
        this.queryType = queryType;
    }

    @Override
    protected Object createViewHolder(View v, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.tv1 = (TextView) v.findViewById(R.id.tv1);
        holder.tv2 = (TextView) v.findViewById(R.id.tv2);
        holder.tv3 = (TextView) v.findViewById(R.id.tv3);
        holder.tv4 = (TextView) v.findViewById(R.id.tv4);
        return holder;
    }

    @Override
    protected void bindView(Object object, int position, View convertView) {
        ViewHolder holder = (ViewHolder) object;
        // A list holding any other element type fails here with ClassCastException.
        final UnpayOrderEntity.ResultBean item = (UnpayOrderEntity.ResultBean) this.result.get(position);
        if (TextUtils.equals("0",queryType)){
            // The area name comes first, and the person's name is added in parentheses only when
            // it is non-empty. For example, area A with name B gives "A(B)", and with an empty
            // name just "A".
            holder.tv1.setText(item.salesAreaName + (TextUtils.isEmpty(item.name) ? "" : ("(" + item.name + ")")));
        }else {
            holder.tv1.setText(item.name);
        }
        // A null amount is printed as "null" by %s, followed by the yuan suffix.
        holder.tv2.setText(String.format("%s元", item.monthlyReceivables));
        holder.tv3.setText(String.format("%s元", item.cumulativeUnreceivedAmount));
        holder.tv4.setText(item.unpaidOrderCount);
        holder.tv4.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SaleReportFormDetailListActivity.class);
            intent.putExtra("SaleReportFormDetailListActivityID", item.id);
            intent.putExtra("SaleReportFormDetailListActivityQUERYTYPE", queryType);
            // The query code is the sales-area number in mode "0" and the employee code otherwise,
            // which matches the kind of name tv1 shows.
            if (TextUtils.equals("0",queryType)){
                intent.putExtra("SaleReportFormDetailListActivityQUERYCODE", item.salesAreaNo);
            }else {
                intent.putExtra("SaleReportFormDetailListActivityQUERYCODE", item.employeeCode);
            }
            // The context is cast to Activity, so the adapter must be created with an Activity
            // context.
            UiUtils.startActivity((Activity) mContext, intent);
        });
    }

    private class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
    }

}
