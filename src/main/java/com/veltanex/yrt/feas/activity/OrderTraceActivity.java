/*
 * Shows the part-time order tracking screen as six summary counts above a list of orders. initView
 * binds the views first, because initData uses those fields. initData then sets up the list
 * adapter and requests the tracking data through Retrofit. On success it fills the counts and
 * replaces the list. Tapping an item's two actions opens GeneralSubActivity hosting
 * OrderMainFragment, with type 0 or 1 and the item's ydId.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderTraceAdapter;
import com.veltanex.yrt.feas.fragment.OrderMainFragment;
import com.veltanex.yrt.feas.network.response.OrderTraceBean;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 兼职业代订单追踪
 */
public class OrderTraceActivity extends BaseActivity {

    /**
     * Fed from the data's employ order list; each item raises the JYOrder or DXDOrder callback
     * below.
     */
    private RecyclerView mRvList;
    private TextView mTvDfh;
    private TextView mTvFr;
    private TextView mTvPsz;
    private TextView mTvWd;
    private TextView mTvYd;
    private TextView mTvYxd;

    /**
     * Layout resource whose views initView looks up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_trace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("兼职业代订单追踪");

        // The order matters: initData dereferences every field that initView assigns, so swapping
        // these calls would fail on null views.
        initView();
        initData();
    }

    private void initData() {
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        OrderTraceAdapter orderTraceAdapter = new OrderTraceAdapter();
        mRvList.setAdapter(orderTraceAdapter);

        // Both callbacks build the same intent for the same fragment and differ only in title and
        // the "type" extra.
        orderTraceAdapter.setOnOrderItemClickListener(new OrderTraceAdapter.OnOrderItemClickListener() {
            @Override
            public void JYOrder(String ydId) {
                // Navigation happens only while UiUtils.isClickEnable is set, and continuousClicks
                // is called before the intent is built.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();

                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", "建议订单追踪");
                    intent.putExtra("key_class", OrderMainFragment.class.getName());
                    // Type 0 marks the suggested-order view; DXDOrder sends 1 for the same
                    // fragment.
                    intent.putExtra("type", 0);
                    intent.putExtra("ydId", ydId);
                    UiUtils.startActivity(getActivity(), intent);
                }
            }

            @Override
            public void DXDOrder(String ydId) {
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();

                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", "代下订单追踪");
                    intent.putExtra("key_class", OrderMainFragment.class.getName());
                    intent.putExtra("type", 1);
                    intent.putExtra("ydId", ydId);
                    UiUtils.startActivity(getActivity(), intent);
                }
            }
        });

        // The spinner is shown before the call, and both onApiSuccess and onApiError hide it.
        setProgressShown(true);
        // An empty map, so the tracking request carries no parameters.
        Map<String, String> json = new HashMap<>();
        API.ApiOrderTrace api = RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiOrderTrace.class);
        api.getCall(json).enqueue(new MyRetrfitCallback<OrderTraceBean>(getActivity()) {
            @Override
            public void onApiSuccess(OrderTraceBean bean) {
                setProgressShown(false);
                // If data is null the spinner is hidden, but the counts and list keep their
                // previous contents.
                if (bean.getData() != null) {
                    // Prefixing "" turns each value into a String, so setText shows the value
                    // itself.
                    mTvWd.setText("" + bean.getData().getNotReadCount());
                    mTvYd.setText("" + bean.getData().getReadNotOrderCount());
                    mTvYxd.setText("" + bean.getData().getGenerateOrderCount());
                    mTvDfh.setText("" + bean.getData().getDeliveryCount());
                    mTvPsz.setText("" + bean.getData().getInDeliveryCount());
                    mTvFr.setText("" + bean.getData().getPendingProfit());

                    // Replaces the whole list with the server's order list instead of appending.
                    orderTraceAdapter.replaceData(bean.getData().getEmployOrderList());
                }
            }

            @Override
            public void onApiError(String error) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), error);
            }
        });
    }

    private void initView() {
        mTvWd = (TextView) findViewById(R.id.tv_wd);
        mTvYd = (TextView) findViewById(R.id.tv_yd);
        mTvYxd = (TextView) findViewById(R.id.tv_yxd);
        mTvDfh = (TextView) findViewById(R.id.tv_dfh);
        mTvPsz = (TextView) findViewById(R.id.tv_psz);
        mTvFr = (TextView) findViewById(R.id.tv_fr);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
    }
}
