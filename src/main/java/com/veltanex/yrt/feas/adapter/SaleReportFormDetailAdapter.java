/*
 * Binds sub-order rows for a sale report detail view. Each row shows the sub-order's code, paid
 * amount and status from its goodsOrderInfo, and lists its goods in an inner ListView driven by
 * SaleReportFormDetailSkuAdapter. Items are cast to
 * SaleReportFormOrderDetailEntity.SaleReportFormOrderDetail, so the list given to the constructor
 * must hold that type.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderDetailEntity;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;

import java.util.List;

public class SaleReportFormDetailAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    private List<T> result;


    public SaleReportFormDetailAdapter(Context context, int layoutRes, List<T> result) {
        super(context, layoutRes, result);
        this.result = result;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View itemView, Object data) {

        ViewHolder holder = new ViewHolder();
        holder.tvCode = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_detail_code);
        holder.tvPrice = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_detail_price);
        holder.tvStatus = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_detail_status);
        holder.listView = (ListView) itemView.findViewById(R.id.list_item_sale_report_form_detail_lv);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {

        ViewHolder holder = (ViewHolder) viewHolder;
        SaleReportFormOrderDetailEntity.SaleReportFormOrderDetail list = (SaleReportFormOrderDetailEntity.SaleReportFormOrderDetail) result.get(position);
        // When goodsOrderInfo is null, the three labels are not written during this bind.
        if (list.goodsOrderInfo != null) {
            holder.tvCode.setText("子订单编号：" + list.goodsOrderInfo.orderCode);
            holder.tvPrice.setText("子订单实付金额：" + list.goodsOrderInfo.factOrderMoney);
            holder.tvStatus.setText("子订单状态：" + list.goodsOrderInfo.orderStatus);
        }

        // Only a non-empty goodsList gets an inner adapter and a visible list; a null or empty one
        // just hides the inner ListView.
        if (list.goodsList != null && list.goodsList.size() > 0) {
            holder.listView.setVisibility(View.VISIBLE);
            // The adapter is created with a raw type, so the generic parameter on the left is not
            // checked against the element type of goodsList. The sku adapter casts each item to
            // SaleReportFormOrderListEntity.DetailsBean when it binds.
            SaleReportFormDetailSkuAdapter<SaleReportFormOrderListEntity.DetailsBean> adapter = new SaleReportFormDetailSkuAdapter(mContext,
                    R.layout.list_item_sale_report_form_detail_sku, list.goodsList);
            holder.listView.setAdapter(adapter);
        } else {
            holder.listView.setVisibility(View.GONE);
        }

    }

    private class ViewHolder {
        public TextView tvCode;
        public TextView tvPrice;
        public TextView tvStatus;
        public ListView listView;
    }
}
