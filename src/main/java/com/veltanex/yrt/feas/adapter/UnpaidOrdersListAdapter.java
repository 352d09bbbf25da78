/*
 * Renders each unpaid-order DataBean from the list passed to the constructor as one row showing
 * the store name, the order amount in red, the order number, the agent's name and phone, and a
 * nested ListView of products fed by a ThreeColumAdapter. BaseCommonAdapter calls createViewHolder
 * to look up a row's views and bindView to fill them for a position. A payment-code label appears
 * only when showPayCode is 1, and tapping it passes the row position to the listener set through
 * setOnQrCodeShowListener.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CheckOrdersThisMonthAndUnpaidEntity;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

public class UnpaidOrdersListAdapter extends BaseCommonAdapter<CheckOrdersThisMonthAndUnpaidEntity.DataBean>{

    /**
     * Holds the same list given to the superclass, and bindView indexes it directly by position.
     */
    private final List<CheckOrdersThisMonthAndUnpaidEntity.DataBean> array;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Receives the position of the row whose payment-code label was tapped, and stays null until
     * setOnQrCodeShowListener is called.
     */
    private OnItemQrcodeClickListener qrcodeListener;

    public UnpaidOrdersListAdapter(Context context, int layoutResId, List<CheckOrdersThisMonthAndUnpaidEntity.DataBean> array) {
        super(context, layoutResId, array);
        this.array = array;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.tvStoreNameAndReceiver = (TextView) view.findViewById(R.id.tv_store_name_and_receiver);
        holder.tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);
        holder.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
        holder.tvYdNamePhone = (TextView) view.findViewById(R.id.tv_yd_name_phone);
        holder.tvShouKuanMa = (TextView) view.findViewById(R.id.tv_shou_kuan_ma);
        holder.lvGoodsInner = (ListView) view.findViewById(R.id.lv_goods_innner);
        return holder;
    }

    @Override
    protected void bindView(Object object, final int position, View view) {
        ViewHolder holder = (ViewHolder) object;
        final CheckOrdersThisMonthAndUnpaidEntity.DataBean bean = array.get(position);
        holder.tvStoreNameAndReceiver.setText(bean.storeName);
        // Html.fromHtml turns the font tag into a red span, so only the currency symbol and the
        // PriceTool-formatted amount turn red, not the label before them.
        String str = "订单金额：<font color=\"#FF0000\">" + mContext.getString(R.string.rmb_symbol) + PriceTool.format(bean.orderAmount) + "</font>";
        holder.tvOrderMoney.setText(Html.fromHtml(str));
        holder.tvOrderNo.setText("订单编号：" + bean.orderNum);
        holder.tvYdNamePhone.setText("业代："+bean.ydName+" "+bean.ydPhone);
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // order's products.
        holder.lvGoodsInner.setAdapter(new ThreeColumAdapter(context, R.layout.list_item_three_col, bean.productList));

        // Only the exact value 1 shows the label, and any other value hides it with GONE, which
        // also frees its space. Both branches are needed because a recycled row may carry the
        // other state.
        if (bean.showPayCode == 1){
            holder.tvShouKuanMa.setVisibility(View.VISIBLE);
        }else {
            holder.tvShouKuanMa.setVisibility(View.GONE);
        }

        // The listener is reattached on each bind so that the captured position matches the row
        // now shown, not the one the view was first bound to.
        holder.tvShouKuanMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrcodeListener.onItemQrcodeClick(position);
            }
        });
    }

    /**
     * Caches a row's child views so that findViewById runs once per inflated row rather than on
     * every bind.
     */
    private class ViewHolder {
        TextView tvStoreNameAndReceiver;
        TextView tvOrderMoney;
        TextView tvOrderNo;
        TextView tvYdNamePhone;
        ListView lvGoodsInner;
        TextView tvShouKuanMa;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnQrCodeShowListener(OnItemQrcodeClickListener listener){
        this.qrcodeListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemQrcodeClickListener{
        void onItemQrcodeClick(int pos);
    }
}
