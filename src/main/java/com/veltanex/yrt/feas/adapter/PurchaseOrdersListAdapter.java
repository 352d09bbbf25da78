/*
 * Turns each purchase order into a card in a list. createViewHolder looks up the card's six text
 * views and its inner goods ListView once. bindView fills them from the order at the same position
 * in the list given to the constructor. Each order's product list is shown on the inner ListView
 * through a nested FourColumAdapter, which is built with the context kept here. A click listener
 * can be registered through setOnItemClickListener and is held in a field.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.PurchaseOrderListRespEntity;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

public class PurchaseOrdersListAdapter extends BaseCommonAdapter<PurchaseOrderListRespEntity.DataBean> {

    /**
     * This is the same list handed to the base class, and bindView indexes it directly with the
     * position it receives.
     */
    private final List<PurchaseOrderListRespEntity.DataBean> array;
    private Context context;


    public PurchaseOrdersListAdapter(Context context, int layoutRes, List<PurchaseOrderListRespEntity.DataBean> array) {
        super(context, layoutRes, array);
        this.array = array;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View itemView, Object data) {
        ViewHolder holder = new ViewHolder();
        holder.tvStoreNameAndReceiver = (TextView) itemView.findViewById(R.id.tv_store_name_and_receiver);
        holder.tvOrderMoney = (TextView) itemView.findViewById(R.id.tv_order_money);
        holder.tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
        holder.tvOrderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
        holder.tvYdNamePhone = (TextView) itemView.findViewById(R.id.tv_yd_name_phone);
        holder.tv_lrl = (TextView) itemView.findViewById(R.id.tv_lrl);
        holder.lvGoodsInner =  (ListView) itemView.findViewById(R.id.lv_goods_innner);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final PurchaseOrderListRespEntity.DataBean bean = array.get(position);
        // The fields are joined with plain string concatenation, so a null store name, receiver or
        // phone shows as the text "null".
        holder.tvStoreNameAndReceiver.setText(bean.storeName + " 收货人：" + bean.receiver + " " + bean.receiverPhone);
        holder.tvOrderMoney.setText("订单金额：" + PriceTool.format(bean.orderAmount) + "元");
        holder.tvOrderStatus.setText("订单状态：" + bean.orderStatus);
        holder.tvOrderNo.setText("订单编号：" + bean.orderNum);
        holder.tvYdNamePhone.setText("业代：" + bean.ydName + " " + bean.ydPhone);
        holder.tv_lrl.setText("利润率：" + bean.grossMargin);
        // A new inner adapter is built on every bind, so the goods list always matches the current
        // order, even when the row view is reused for another order.
        FourColumAdapter fourColumAdapter = new FourColumAdapter(context, R.layout.list_item_four_col, bean.productList);
        holder.lvGoodsInner.setAdapter(fourColumAdapter);
    }

    private class ViewHolder {
        TextView tvStoreNameAndReceiver;
        TextView tvOrderMoney;
        TextView tvOrderStatus;
        TextView tvOrderNo;
        TextView tvYdNamePhone;
        TextView tv_lrl;
        ListView lvGoodsInner;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;


    /**
     * There are two callbacks: onItemClick1 carries a row position plus a sub-position inside that
     * row, and onItemClick carries only the row position.
     */
    public interface OnItemClickListener {
        void onItemClick1(int position, int subPos);

        void onItemClick(int position);

    }
}
