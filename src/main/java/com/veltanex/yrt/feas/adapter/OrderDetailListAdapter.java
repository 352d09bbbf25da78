/*
 * Shows order detail groups, and each row holds a nested ListView of that group's goods.
 * createViewHolder looks up the header text views and the inner list. bindView fills the promotion
 * title and shows the quantity and amount lines only when goodsType is "3". It then builds a new
 * OrderDetailProListAdapter over the group's detailList on every bind.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.OrderDetailGoodsEntity;

import java.util.List;

public class OrderDetailListAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Activity mContext;

    public OrderDetailListAdapter(Activity context, int layoutId, List<T> data) {
        super(context, layoutId, data);
        this.result = data;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View view, Object data) {
        OrderDetailListAdapter.ViewHolder viewHolder = new OrderDetailListAdapter.ViewHolder();
        viewHolder.tvWarehouseName = view.findViewById(R.id.order_detail_warehouse_name);
        viewHolder.tvPlatTitle = view.findViewById(R.id.order_detail_plat_title);
        viewHolder.tvPlatNum = view.findViewById(R.id.order_detail_plat_num);
        viewHolder.tvPlatPrice = view.findViewById(R.id.order_detail_plat_price);
        viewHolder.lvProList = view.findViewById(R.id.order_detail_prolist);
        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int pos, View v) {
        OrderDetailListAdapter.ViewHolder viewHolder = (OrderDetailListAdapter.ViewHolder) holder;
        // Precondition: the list elements must be OrderDetailGoodsEntity.OrderDetailBean for this
        // cast to succeed.
        OrderDetailGoodsEntity.OrderDetailBean data = (OrderDetailGoodsEntity.OrderDetailBean) result.get(pos);

        // The warehouse name view is hidden on every bind and never given text.
        viewHolder.tvWarehouseName.setVisibility(View.GONE);
        viewHolder.tvPlatTitle.setText(data.promotionName);
        viewHolder.tvPlatNum.setText("套餐数量：x" + data.promotionAmount);
        viewHolder.tvPlatPrice.setText("套餐金额：￥" + data.promotionPrice);

        //优惠活动
        if (TextUtils.equals("3", data.goodsType)) {
            viewHolder.tvPlatNum.setVisibility(View.VISIBLE);
            viewHolder.tvPlatPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvPlatNum.setVisibility(View.GONE);
            viewHolder.tvPlatPrice.setVisibility(View.GONE);
        }

        //商品列表
        OrderDetailProListAdapter proListAdapter = new OrderDetailProListAdapter(mContext, R.layout.list_item_order_detail_pro_list, data.detailList);
        viewHolder.lvProList.setAdapter(proListAdapter);
    }

    private class ViewHolder {
        public TextView tvWarehouseName, tvPlatTitle, tvPlatNum, tvPlatPrice;
        public ListView lvProList;
    }
}
