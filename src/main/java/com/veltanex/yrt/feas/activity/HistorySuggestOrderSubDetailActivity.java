/*
 * Shows one order from inside a suggested order, using the goods-order ID passed in the intent.
 * onCreate finds the views, sets up the goods adapter over mList and calls requestOrderDetail,
 * which sends an ORDER_IN_SUGGEST_ORDER_DETAIL request. This response counts as successful when
 * its success field is "1". On success, onHttpSuccess calls initView, which fills the amounts,
 * addresses, contacts and status, links both phone fields to calls and refills mList in place for
 * the adapter.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.OrderInSuggestOrderDetailEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc：建议订单中的订单详情
 */
public class HistorySuggestOrderSubDetailActivity extends BaseHttpActivity {

    /**
     * Intent extra key. Its string value is sent as goodsOrderId.
     */
    public static final String ID = "HistorySuggestOrderSubDetailActivity_ID";

    private ListView lvSuggOrderGoods;
    private TextView tvOrderAmount, tvCouponAmount, tvPayAmount, tvOrderNo, tvOrderCreateTime, tvStoreName, tvOrderAddr, tvOrderConsignee, tvOrderConsigneePhone, tvOrderCdpName, tvDeliverName, tvOrderDeliverPhone, tvOrderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_suggest_sub_order_detail);
        setActionBarTitle("订单详情");
        lvSuggOrderGoods = (ListView) findViewById(R.id.lv_sugg_order_goods);
        tvOrderAmount = (TextView) findViewById(R.id.tv_order_amount);
        tvCouponAmount = (TextView) findViewById(R.id.tv_coupon_amount);
        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvOrderAddr = (TextView) findViewById(R.id.tv_order_addr);
        tvOrderConsignee = (TextView) findViewById(R.id.tv_order_consignee);
        tvOrderConsigneePhone = (TextView) findViewById(R.id.tv_order_consignee_phone);
        tvOrderCdpName = (TextView) findViewById(R.id.tv_order_cdp_name);
        tvDeliverName = (TextView) findViewById(R.id.tv_order_deliver_name);
        tvOrderDeliverPhone = (TextView) findViewById(R.id.tv_order_deliver_phone);
        tvOrderStatus = (TextView) findViewById(R.id.tv_suggest_order_status);
        // The adapter exists before the request goes out, so initView's notifyDataSetChanged
        // always has a target.
        adapter = new SuggestOrderSubDetailGoodsListAdapter(getActivity(), R.layout.item_suggest_order_sub_goods_list_layout, mList);
        lvSuggOrderGoods.setAdapter(adapter);
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        Map<String, String> params = new HashMap<>();
        // The only request parameter is the ID taken from the intent.
        params.put("goodsOrderId", getIntent().getStringExtra(ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.ORDER_IN_SUGGEST_ORDER_DETAIL, params, OrderInSuggestOrderDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response, String msg) {
        super.onHttpSuccess(type, response, msg);
        // A response that arrives after the activity is gone does nothing.
        if (getActivity() == null) {
            return;
        }
        if (type == Protocol.ProtocolType.ORDER_IN_SUGGEST_ORDER_DETAIL) {
            OrderInSuggestOrderDetailEntity entity = (OrderInSuggestOrderDetailEntity) response;
            // Success here is the success field equal to "1". On failure, that same field is
            // passed to updateAndLogin as the code.
            if (TextUtils.equals(entity.success, "1")) {
                if (entity.data != null) {
                    initView(entity.data);
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
            }
        }
    }

    private void initView(final OrderInSuggestOrderDetailEntity.DataBean data) {
        // Both listeners hold on to this response's data. The consignee phone calls postPhone and
        // the delivery phone calls deliveryPhone.
        tvOrderConsigneePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.call1(getActivity(), data.postPhone);
            }
        });
        tvOrderDeliverPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.call1(getActivity(), data.deliveryPhone);
            }
        });
        // Refills the list the adapter already holds. A null goodsList leaves it empty.
        mList.clear();
        if (data.goodsList != null) {
            mList.addAll(data.goodsList);
        }
        adapter.notifyDataSetChanged();
        // Each of the three amounts is the rmb_symbol resource followed by the server value
        // unchanged, so an orderMoney of "100.00" shows the symbol then "100.00".
        tvOrderAmount.setText(getString(R.string.rmb_symbol) + data.orderMoney);
        tvCouponAmount.setText(getString(R.string.rmb_symbol) + data.couponMoney);
        tvPayAmount.setText(getString(R.string.rmb_symbol) + data.factOrderMoney);
        tvOrderNo.setText(data.orderCode);
        tvOrderCreateTime.setText(data.orderTime);
        tvStoreName.setText(data.storeName);
        tvOrderAddr.setText(data.postAddress);
        tvOrderConsignee.setText(data.postContacts);
        tvOrderConsigneePhone.setText(data.postPhone);

        // The pickup store, the delivery person and the delivery phone are shown as received, with
        // no formatting.
        tvOrderCdpName.setText(data.cdpStoreName);
        tvDeliverName.setText(data.deliveryName);
        tvOrderDeliverPhone.setText(data.deliveryPhone);
        tvOrderStatus.setText(data.orderStatusView);
    }

    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<OrderInSuggestOrderDetailEntity.DataBean.GoodsListBean> mList = new ArrayList<>();
    private SuggestOrderSubDetailGoodsListAdapter adapter;

    /**
     * One row per goods item, bound directly from its fields with no grouping.
     */
    private class SuggestOrderSubDetailGoodsListAdapter extends BaseCommonAdapter<OrderInSuggestOrderDetailEntity.DataBean.GoodsListBean> {
        /**
         * The same list object as mList, so lookups by position follow each refill.
         */
        private final List<OrderInSuggestOrderDetailEntity.DataBean.GoodsListBean> list;

        public SuggestOrderSubDetailGoodsListAdapter(Context context, int resource, List<OrderInSuggestOrderDetailEntity.DataBean.GoodsListBean> list) {
            super(context, resource, list);
            this.list = list;
        }

        @Override
        protected Object createViewHolder(View convertView, Object data) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivGoodPic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
            viewHolder.tvGoodName = (TextView) convertView.findViewById(R.id.tv_good_name);
            viewHolder.tvGoodType = (TextView) convertView.findViewById(R.id.tv_good_type);
            viewHolder.tvSinglePrice = (TextView) convertView.findViewById(R.id.tv_single_price);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            return viewHolder;
        }

        @Override
        protected void bindView(Object viewHolder, int position, View convertView) {
            ViewHolder holder = (ViewHolder) viewHolder;
            OrderInSuggestOrderDetailEntity.DataBean.GoodsListBean goodsListBean = list.get(position);
            // Loads the item image into the row's image view by way of PicassoUtils.
            PicassoUtils.loadImg(goodsListBean.goodsImg, holder.ivGoodPic);
            holder.tvGoodName.setText(goodsListBean.goodsName);
            holder.tvGoodType.setText(goodsListBean.goodsType);
            holder.tvSinglePrice.setText(mContext.getString(R.string.rmb_symbol) + goodsListBean.goodsPrice);
            // The count shows the label "数量：" followed by goodsAmount.
            holder.tvCount.setText("数量：" + goodsListBean.goodsAmount);
        }

        /**
         * Keeps the looked-up views so a recycled row is bound without searching again.
         */
        public class ViewHolder {
            public ImageView ivGoodPic;
            public TextView tvGoodName;
            public TextView tvGoodType;
            public TextView tvSinglePrice;
            public TextView tvCount;
        }
    }
}
