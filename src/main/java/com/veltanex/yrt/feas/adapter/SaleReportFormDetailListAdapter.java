/*
 * Binds logistics orders for a report detail list. Each row shows the store name and code, the
 * order code, the paid amount, a status label and a payment type label. It also shows an inner
 * ListView of the order's goods through SaleReportFormDetailSkuAdapter. Items are cast to
 * SaleReportFormOrderListEntity.SaleReportFormOrderListBean, so the constructor's list must hold
 * that type. Status codes arrive as strings and are mapped to labels by a switch.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;

import java.util.List;

public class SaleReportFormDetailListAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;

    private List<T> result;


    public SaleReportFormDetailListAdapter(Context context, int layoutRes, List<T> result) {
        super(context, layoutRes, result);
        this.result = result;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View itemView, Object data) {

        ViewHolder holder = new ViewHolder();
        holder.tvStoreInfo = (TextView) itemView.findViewById(R.id.activity_sale_report_form_detail_store_info);
        holder.tvOrderCode = (TextView) itemView.findViewById(R.id.activity_sale_report_form_detail_code);
        holder.tvPrice = (TextView) itemView.findViewById(R.id.activity_sale_report_form_detail_price);
        holder.tvStatus = (TextView) itemView.findViewById(R.id.activity_sale_report_form_detail_status);
        holder.tvType = (TextView) itemView.findViewById(R.id.activity_sale_report_form_detail_type);
        holder.listView = (ListView) itemView.findViewById(R.id.activity_sale_report_form_detail_lv);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {

        ViewHolder holder = (ViewHolder) viewHolder;
        SaleReportFormOrderListEntity.SaleReportFormOrderListBean list = (SaleReportFormOrderListEntity.SaleReportFormOrderListBean) result.get(position);
        // Store name and code are joined with a single space; null values print as "null".
        holder.tvStoreInfo.setText("终端信息：" + list.storeName + " " + list.storeCode);
        holder.tvOrderCode.setText("物流订单编号：" + list.distributionOrderCode);
        // payMoney is shown as it arrives, followed by the yuan unit, with no formatting applied.
        holder.tvPrice.setText("实付金额：" + list.payMoney + "元");
        //状态@订单状态(1待付款，2待接单，3待发货，4配送中，5已送达， 6已完成， 7已取消)
        if (TextUtils.isEmpty(list.distributionOrderStatus)) {
            holder.tvStatus.setText("订单状态：");
        } else {
            // This is reached only with a non-null, non-empty code, because a switch on a null
            // String throws NullPointerException. For example, "4" sets the in-delivery label, and
            // any code outside 1 to 7 falls to default and leaves only the prefix.
            switch (list.distributionOrderStatus) {
                case "1":
                    holder.tvStatus.setText("订单状态：" + "待付款");
                    break;
                case "2":
                    holder.tvStatus.setText("订单状态：" + "待接单");
                    break;
                case "3":
                    holder.tvStatus.setText("订单状态：" + "待发货");
                    break;
                case "4":
                    holder.tvStatus.setText("订单状态：" + "配送中");
                    break;
                case "5":
                    holder.tvStatus.setText("订单状态：" + "已送达");
                    break;
                case "6":
                    holder.tvStatus.setText("订单状态：" + "已完成");
                    break;
                case "7":
                    holder.tvStatus.setText("订单状态：" + "已取消");
                    break;
                default:
                    holder.tvStatus.setText("订单状态：");
                    break;
            }
        }
        // Only the exact string "1" counts as online payment; any other value, null included, is
        // shown as cash on delivery.
        holder.tvType.setText("支付类型：" + (TextUtils.equals("1", list.payType) ? "在线支付" : "货到付款"));

        // list.details is passed as it is. A new adapter is built on each bind, so a reused row
        // shows the goods of the current order.
        SaleReportFormDetailSkuAdapter<SaleReportFormOrderListEntity.DetailsBean> adapter = new SaleReportFormDetailSkuAdapter<>(mContext,
                R.layout.list_item_sale_report_form_detail_sku, list.details);
        holder.listView.setAdapter(adapter);

    }

    private class ViewHolder {
        public TextView tvStoreInfo;
        public TextView tvOrderCode;
        public TextView tvPrice;
        public TextView tvStatus;
        public TextView tvType;
        public ListView listView;
    }
}
