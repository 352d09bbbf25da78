/*
 * Binds order-detail lines into three text columns through BaseCommonAdapter. createViewHolder
 * finds the columns once, and bindView fills them for a position. The column content depends on
 * tabType, which is fixed at construction: "analysis" shows goods, brand and paid amount, and any
 * other value shows time, goods, and quantity with its packing.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CustOrderDetailEntity;

import java.util.List;

/**
 * 订单详情的adapter
 */
public class CustOrderDetailAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;
    /**
     * Compared with TextUtils.equals, so null or any value other than "analysis" selects the
     * time/goods/quantity layout.
     */
    private String tabType;

    public CustOrderDetailAdapter(Context context, int itemLayoutId, List<T> data, String tabType) {
        super(context, itemLayoutId, data);
        this.result = data;
        mContext = context;
        this.tabType = tabType;
    }

    @Override
    protected Object createViewHolder(View view, Object object) {
        ViewHolder holder = new ViewHolder();
        holder.tvValue1 = (TextView) view.findViewById(R.id.list_item_cust_order_detail_value1);
        holder.tvValue2 = (TextView) view.findViewById(R.id.list_item_cust_order_detail_value2);
        holder.tvValue3 = (TextView) view.findViewById(R.id.list_item_cust_order_detail_value3);
        return holder;
    }

    @Override
    protected void bindView(Object holder, final int position, View view) {
        ViewHolder vh = (ViewHolder) holder;
        // Elements have to be CustOrderDetailEntity.CustOrderDetail, or this cast throws.
        final CustOrderDetailEntity.CustOrderDetail bean = (CustOrderDetailEntity.CustOrderDetail) result.get(position);

        if(TextUtils.equals("analysis",tabType)){
            vh.tvValue1.setText(bean.goodsName);
            vh.tvValue2.setText(bean.brandName);
            vh.tvValue3.setText(TextUtils.isEmpty(bean.payMoney) ? "" : "\uFFE5"+bean.payMoney);
        }else {
            vh.tvValue1.setText(bean.createTime);
            vh.tvValue2.setText(bean.goodsName);
            // Quantity and packing are joined with no space, so amount "3" and goodsPacking "箱"
            // give "3箱". An empty part adds nothing, so a missing amount shows only the packing.
            vh.tvValue3.setText((TextUtils.isEmpty(bean.amount) ? "" : bean.amount) + (TextUtils.isEmpty(bean.goodsPacking) ? "" : bean.goodsPacking));
        }
    }

    private class ViewHolder {

        public TextView tvValue1;
        public TextView tvValue2;
        public TextView tvValue3;

    }
}
