/*
 * Lists a store's unpaid orders and lets the user pay one through a QR panel. requestData loads
 * the orders with type 1 into mData, which the adapter wraps. Tapping an item's QR button fetches
 * a pay link for that order, draws it into ivQr, opens the rl_payment_erea panel, records the
 * order in payingOrderId and starts requestOrderStatus. That method repeats every 2000 ms while
 * the status is 1 or 5. On any other status it shows the status description, reloads the list and
 * hides the panel. Each poll reply checks the panel's visibility and payingOrderId before acting.
 */
package com.veltanex.yrt.feas.activity.look_board;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.adapter.UnpaidOrdersListAdapter;
import com.veltanex.yrt.feas.network.response.CheckOrdersThisMonthAndUnpaidEntity;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.response.OrderPaymentStatusRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.QrcodeUtil;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnpaidOrdersListActivty extends BaseHttpActivity {
    /**
     * Intent extra key for the store id, read each time requestData runs.
     */
    public static final String STORE_ID = "UnpaidOrdersListActivty_STORE_ID";

    private ListView lvUnpaidOrders;
    private SmartRefreshLayout smartRef;

    private List<CheckOrdersThisMonthAndUnpaidEntity.DataBean> mData = new ArrayList<>();
    private UnpaidOrdersListAdapter adapter;
    /**
     * QR image inside the payment panel, redrawn from a fresh link on each pay-link reply and on
     * status 5.
     */
    private ImageView ivQr;
    /**
     * The order whose QR the panel shows; a status reply for any other order is dropped.
     */
    private String payingOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpaid_order_activty);
        setActionBarTitle("未回款订单详情");
        lvUnpaidOrders = (ListView) findViewById(R.id.lv_unpaid_orders);
        smartRef = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        ivQr = (ImageView) findViewById(R.id.iv_qr_code);
        // Closing only hides the panel. A poll that is already scheduled still runs, but the
        // visibility check in requestOrderStatus discards its reply.
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_payment_erea).setVisibility(View.GONE);
            }
        });

        // Neither gesture reloads the list; both callbacks only close their indicator after 500
        // ms.
        smartRef.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRef.finishLoadMore(500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                smartRef.finishRefresh(500);
            }
        });

        adapter = new UnpaidOrdersListAdapter(getActivity(), R.layout.list_item_unpaid_orders_list, mData);
        lvUnpaidOrders.setAdapter(adapter);
        adapter.setOnQrCodeShowListener(new UnpaidOrdersListAdapter.OnItemQrcodeClickListener() {
            @Override
            public void onItemQrcodeClick(int position) {
                // The progress indicator covers only the pay-link request, and both callbacks turn
                // it off.
                setProgressShown(true);
                Map<String, String> params = new HashMap<>();
                params.put("orderId", mData.get(position).orderId);
                RetrfitUtil.getRetrfitInstance(UnpaidOrdersListActivty.this.getActivity()).create(API.ApiOrderPayLinkYsd.class).getCall(params).enqueue(new MyRetrfitCallback<OrderPayLinkRespEntity>(UnpaidOrdersListActivty.this.getActivity()) {
                    @Override
                    public void onApiSuccess(OrderPayLinkRespEntity entity) {
                        setProgressShown(false);
                        if (entity.data != null) {
                            // QrcodeUtil encodes the link into a 500 by 500 bitmap.
                            ivQr.setImageBitmap(QrcodeUtil.createQRImage(entity.data.wxqrLink, 500, 500));
                            findViewById(R.id.rl_payment_erea).setVisibility(View.VISIBLE);
                            // payingOrderId is set before the first poll so that poll passes the
                            // order check. Any earlier chain for a different order then stops at
                            // its next reply.
                            payingOrderId = mData.get(position).orderId;
                            requestOrderStatus(payingOrderId);
                        } else {
                            UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), "数据错误");
                        }
                    }

                    @Override
                    public void onApiError(String msg) {
                        setProgressShown(false);
                        UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), msg);
                    }
                });
            }
        });
        requestData();
    }

    /**
     * Each call sends one request, and the next is scheduled only from the success callback. A
     * chain therefore ends on a status other than 1 or 5, on a failed request, or when the guard
     * below fails. Example: replies 1, 1, 2 mean requests at about 0 s, 2 s and 4 s. The third
     * reply shows its description, reloads the list and hides the panel.
     */
    private void requestOrderStatus(final String mYrdOrderMainId) {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", mYrdOrderMainId);
        RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiQueryOrderStatusYsd.class).getCall(params).enqueue(new MyRetrfitCallback<OrderPaymentStatusRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(OrderPaymentStatusRespEntity entity) {
                // Returning here is what stops the loop once the user has closed the panel or
                // opened another order's QR.
                if (findViewById(R.id.rl_payment_erea).getVisibility() == View.GONE || !TextUtils.equals(mYrdOrderMainId, payingOrderId)) {
                    return;
                }

                // A missing or empty status shows an error and stops polling but leaves the panel
                // open.
                if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.payStatus)) {
                    UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), "状态错误");
                    return;
                }

                if (TextUtils.equals(entity.data.payStatus, "1")) {
                    // Status 1 repeats the query for the same order id after 2000 ms, leaving the
                    // QR as it is.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOrderStatus(mYrdOrderMainId);
                        }
                    }, 2000);
                } else if (TextUtils.equals(entity.data.payStatus, "2")) {
                    UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), entity.data.payStatusDesc);
                    requestData();
                    findViewById(R.id.rl_payment_erea).setVisibility(View.GONE);
                } else if (TextUtils.equals(entity.data.payStatus, "5")) {
                    ivQr.setImageBitmap(QrcodeUtil.createQRImage(entity.data.wxqrLink, 500, 500));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestOrderStatus(mYrdOrderMainId);
                        }
                    }, 2000);
                } else {
                    UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), entity.data.payStatusDesc);
                    requestData();
                    findViewById(R.id.rl_payment_erea).setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiError(String msg) {
                // A failed request shows the message but schedules no retry, so polling stops
                // while the panel stays open.
                UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), msg);
            }
        });
    }

    /**
     * Loads the store's orders with type 1 and no month. On success it refills mData in place and
     * toggles the no-data layout; null data leaves the list unchanged and shows an error. Runs at
     * start-up and after each status that ends a payment session.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra(STORE_ID));
        params.put("type", "1");

        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiPurchaseOrderList.class).getCall(params).enqueue(new MyRetrfitCallback<CheckOrdersThisMonthAndUnpaidEntity>(getActivity()) {
            @Override
            public void onApiSuccess(CheckOrdersThisMonthAndUnpaidEntity entity) {
                if (entity.data != null) {
                    mData.clear();
                    mData.addAll(entity.data);
                    adapter.notifyDataSetChanged();
                    if (mData.size() == 0) {
                        findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    }
                } else {
                    UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                UiUtils.showCrouton(UnpaidOrdersListActivty.this.getActivity(), msg);
            }
        });
    }

}
