/*
 * Lists GMV orders as ranked rows, each showing a running number, the user name, the brand names
 * and the paid amount. Tapping a row opens SaleReportFormDetailActivity with that row's bean
 * passed in the intent, started through UiUtils. Items are cast to
 * SaleReportFormOrderListEntity.SaleReportFormOrderListBean.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.SaleReportFormDetailActivity;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class SaleReportFormGmvOrderAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;


    public SaleReportFormGmvOrderAdapter(Context context, int layoutRes, List<T> result) {
        super(context, layoutRes, result);
        this.result = result;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View itemView, Object data) {

        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) itemView.findViewById(R.id.list_item_sale_report_form_gmv_order_layout);
        holder.tvNum = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_gmv_order_num);
        holder.tvName = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_gmv_order_name);
        holder.tvBrand = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_gmv_order_brand);
        holder.tvPrice = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_gmv_order_price);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {

        ViewHolder holder = (ViewHolder) viewHolder;
        SaleReportFormOrderListEntity.SaleReportFormOrderListBean list = (SaleReportFormOrderListEntity.SaleReportFormOrderListBean) result.get(position);
        // The rank is one-based from the position, so the first row, at position 0, shows "1".
        // Appending the empty string turns the int into text, which keeps setText(int) from
        // treating the number as a resource id.
        holder.tvNum.setText((position + 1) + "");
        holder.tvName.setText(list.userName);
        holder.tvBrand.setText(list.brandNames);
        holder.tvPrice.setText(list.payMoney);

        holder.layout.setOnClickListener(v -> {
            // The bean goes in under the key "SaleReportFormDetailActivityData", and the detail
            // screen must read it with the same key. putExtra with an object needs that object to
            // be Serializable or Parcelable.
            Intent intent = new Intent(mContext, SaleReportFormDetailActivity.class);
            intent.putExtra("SaleReportFormDetailActivityData", list);
            // mContext is cast to Activity here, so the adapter must be created with an Activity
            // context, or the tap throws ClassCastException.
            UiUtils.startActivity((Activity) mContext, intent);
        });

    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView tvNum;
        public TextView tvName;
        public TextView tvBrand;
        public TextView tvPrice;

    }
}
