/*
 * Binds one goods line of an order: its name, its quantity and its paid amount, each written
 * straight into its own text view. It backs the inner lists of both SaleReportFormDetailAdapter
 * and SaleReportFormDetailListAdapter. It casts every item to
 * SaleReportFormOrderListEntity.DetailsBean, so the list it receives must hold that type.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;

import java.util.List;

public class SaleReportFormDetailSkuAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;


    public SaleReportFormDetailSkuAdapter(Context context, int layoutRes, List<T> result) {
        super(context, layoutRes, result);
        this.result = result;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View itemView, Object data) {

        ViewHolder holder = new ViewHolder();
        holder.tvName = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_detail_sku_name);
        holder.tvCount = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_detail_sku_count);
        holder.tvPrice = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_detail_sku_price);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {

        ViewHolder holder = (ViewHolder) viewHolder;
        SaleReportFormOrderListEntity.DetailsBean list = (SaleReportFormOrderListEntity.DetailsBean) result.get(position);
        // No formatting or unit is added here; all three values appear exactly as the bean holds
        // them.
        holder.tvName.setText(list.goodsName);
        holder.tvCount.setText(list.goodsAmount);
        holder.tvPrice.setText(list.payMoney);

    }

    private class ViewHolder {
        public TextView tvName;
        public TextView tvCount;
        public TextView tvPrice;
    }
}
