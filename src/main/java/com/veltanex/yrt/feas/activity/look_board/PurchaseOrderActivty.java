/*
 * Shows one store's purchase orders for a chosen month in a list. The month starts as the current
 * one and is changed through a year-month picker. Each dismissal of the picker with a non-empty
 * month updates the label and calls requestData. requestData sends the store id from the launching
 * intent, the month and type 2, then refills the shared mData list in place so the adapter built
 * over it can be notified. The pull-to-refresh layout issues no request of its own.
 */
package com.veltanex.yrt.feas.activity.look_board;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.adapter.PurchaseOrdersListAdapter;
import com.veltanex.yrt.feas.network.response.PurchaseOrderListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseOrderActivty extends BaseHttpActivity {
    /**
     * Intent extra key that callers must set to the store id; it is read on every request rather
     * than once.
     */
    public static final String STORE_ID = "PurchaseOrderActivty_STORE_ID";

    private TextView tvDateSelect;
    private SmartRefreshLayout smartRef;
    private ListView lvPurchaseOrders;

    private List<PurchaseOrderListRespEntity.DataBean> mData = new ArrayList<>();
    private PurchaseOrdersListAdapter adapter;
    /**
     * Value sent as the "month" parameter. It starts from DateUtils.getDateMonth and is
     * overwritten by each picker selection, so the last selection before dismissal wins.
     */
    private String dateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_activty);
        setActionBarTitle("采购订单");
        tvDateSelect = (TextView) findViewById(R.id.tv_date_select);
        lvPurchaseOrders = (ListView) findViewById(R.id.lv_purchase_orders);
        smartRef = (SmartRefreshLayout) findViewById(R.id.smart_refresh);

        // Neither gesture loads data; both callbacks only close their indicator after 500 ms.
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
        dateTime = DateUtils.getDateMonth(System.currentTimeMillis());
        tvDateSelect.setText(DateUtils.getDateMonth(System.currentTimeMillis()));
        tvDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker runs in year-month mode with the "yyyy-MM" pattern. A selected month
                // is stored at once, but the request waits until the picker is dismissed.
                DateUtils.alertTimerPickerAnyWhereTime(PurchaseOrderActivty.this.getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String text) {
                        dateTime = text;

                    }

                    @Override
                    public void onPickerDismiss() {
                        // dateTime keeps its earlier value when nothing new is picked, so
                        // dismissing the picker re-sends that month whenever it is non-empty.
                        if (!TextUtils.isEmpty(dateTime)) {
                            tvDateSelect.setText(dateTime);
                            requestData();
                        }
                    }
                });
            }
        });

        // The adapter is given mData itself, which is why requestData clears and refills that list
        // instead of assigning a new one.
        adapter = new PurchaseOrdersListAdapter(getActivity(), R.layout.list_item_purchase_orders_list, mData);
        lvPurchaseOrders.setAdapter(adapter);
        // Called only after the adapter exists, because the success callback notifies it.
        requestData();
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", getIntent().getStringExtra(STORE_ID));
        params.put("month", dateTime);
        params.put("type", "2");

        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiCheckOrdersThisMonthAndUnpaid.class).getCall(params).enqueue(new MyRetrfitCallback<PurchaseOrderListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(PurchaseOrderListRespEntity entity) {
                // Null data leaves the current list as it was and shows an error. An empty list
                // clears the rows and shows the no-data layout instead.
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
                    UiUtils.showCrouton(PurchaseOrderActivty.this.getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                UiUtils.showCrouton(PurchaseOrderActivty.this.getActivity(), msg);
            }
        });
    }
}
