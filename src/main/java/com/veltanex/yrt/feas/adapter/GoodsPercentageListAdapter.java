/*
 * Shows one row per GoodsPersentageRespEntity.DataBean, with a goods line, a time, an order line
 * and an amount. createViewHolder caches the four text views, and bindView writes the bean at the
 * row position into them by string concatenation.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GoodsPersentageRespEntity;

import java.util.List;

public class GoodsPercentageListAdapter extends BaseCommonAdapter<GoodsPersentageRespEntity.DataBean>{
    private List<GoodsPersentageRespEntity.DataBean> result;
    private Context mContext;

    public GoodsPercentageListAdapter(Context context, List<GoodsPersentageRespEntity.DataBean> list) {
        super(context, R.layout.list_item_goods_percentage_list, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View plantView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.tvGoodName = (TextView) plantView.findViewById(R.id.tv_good_name);
        holder.tvTime = (TextView) plantView.findViewById(R.id.tv_time);
        holder.tvOrderNum = (TextView) plantView.findViewById(R.id.tv_order_num);
        holder.tvMoney = (TextView) plantView.findViewById(R.id.tv_percentage_money);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GoodsPersentageRespEntity.DataBean bean = result.get(position);
        // Name and amount are joined with " x ", so goodsName "Tea" and amount 3 give "Tea x 3"; a
        // null field prints as "null".
        holder.tvGoodName.setText(bean.goodsName+" x "+bean.amount);
        holder.tvTime.setText(bean.createTime);
        // The order code and store code share one view, separated by a single space.
        holder.tvOrderNum.setText(bean.orderCode+" "+bean.storeCode);
        // The amount gets a 元 suffix, so a totalMoney of 12.5 shows as "12.5元".
        holder.tvMoney.setText(bean.totalMoney+"元");
    }

    private class ViewHolder {
        public TextView tvGoodName;
        public TextView tvMoney;
        public TextView tvOrderNum;
        public TextView tvTime;
    }
}
