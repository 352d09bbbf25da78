/*
 * Shows the stock details screen for one TDP chosen from a list fetched from the server. onCreate
 * registers with EventBus and requests the TDP list. Only a successful response picks the initial
 * code, preferring the one passed in the "id" extra, and then initView attaches a
 * StockManageStockDetailFragment built with that code. Later picks from the action-bar wheel
 * update mTdpCode and pass it to the same fragment through onRefresh. Posting FINISH_TAG on the
 * default EventBus closes the screen while it is registered.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.network.response.StockManageTdpListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 库存明细
 */

public class StockDetailsActivity extends BaseHttpFragmentActivity {

    /**
     * String posted on the default EventBus; onEvent finishes this activity only when it receives
     * exactly this value.
     */
    public static final String FINISH_TAG = "StockDetailsActivity_FINISH_TAG";
    /**
     * TDP entries from the list request, in server order; both the initial selection and the wheel
     * picker index into this list.
     */
    private ArrayList<StockManageTdpListRespEntity.DataBean> list = new ArrayList<>();
    /**
     * Code of the selected TDP; it stays null until the list request succeeds with at least one
     * entry.
     */
    public String mTdpCode;

    public TextView tvTotalStock;
    public TextView tvTotalAmount;
    /**
     * Assigned only in initView, so it stays null until the TDP list request succeeds.
     */
    private StockManageStockDetailFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_details);
        setActionBarTitle("库存明细");
        // Paired with the unregister in onDestroy so the activity is not kept as a subscriber
        // after it is destroyed.
        EventBus.getDefault().register(this);
        requestTdpList();
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, FINISH_TAG)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        // The chosen position indexes the same list for both the action-bar text and mTdpCode, so
        // the label and the code always refer to one entry.
        DateUtils.alertBottomWheelOption(getActivity(), list, (view, position) -> {
            setActionBarRightText(list.get(position).name);
            mTdpCode = list.get(position).code;
            refreshData();
        }, 0);
    }

    private void refreshData() {
        // Keeps the existing fragment and hands it the new code rather than replacing it.
        fragment.onRefresh(mTdpCode);
    }

    private void requestTdpList() {
        //请求 TDP 数据
        HashMap<String, String> params = new HashMap<>();
        RetrfitUtil.getRetrfitInstance(mContext)
                .create(API.ApiStockManageTdpList.class)
                .getCall(params)
                .enqueue(new MyRetrfitCallback<StockManageTdpListRespEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(StockManageTdpListRespEntity httpEntity) {
                        if (httpEntity.data != null) {
                            list.addAll(httpEntity.data);
                        }
                        // The first entry is the default, and the loop below overrides it when an
                        // entry's code equals the "id" extra. If codes repeat, the last match
                        // wins. For example, with codes A, B, C and id B, B is selected; with id
                        // X, A stays.
                        if (list.size() > 0) {
                            mTdpCode = list.get(0).code;
                            setActionBarRightText(list.get(0).name);
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.equals(list.get(i).code, getIntent().getStringExtra("id"))) {
                                        mTdpCode = list.get(i).code;
                                        setActionBarRightText(list.get(i).name);
                                    }
                                }
                            }
                        }
                        // Runs even when the list is empty, in which case the fragment gets a null
                        // code. On error initView is not called, so neither the fragment nor the
                        // button listener is set up.
                        initView();
                    }

                    @Override
                    public void onApiError(String errorMsg) {
                        UiUtils.showCrouton(StockDetailsActivity.this.getActivity(), errorMsg);
                    }
                });
    }

    private void initView() {
        //设置中间库存列表Fragment
        fragment = StockManageStockDetailFragment.newInstance(
                "StockManageStockDetailFragment_PAGE_TYPE_STOCK_DETAIL",
                mTdpCode);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fr_fragment_container, fragment);
        // Allowing state loss lets the commit go through even if the response arrives after the
        // activity state has been saved.
        ft.commitAllowingStateLoss();

        //初始化按钮和总库存和金额显示
        tvTotalStock = (TextView) findViewById(R.id.tv_total_stock);
        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        // Starts the purchase-plan screen in its create type; the selected TDP is not passed
        // along.
        findViewById(R.id.tv_bu_huo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreateOrDetailAreaPurchasePlanActivity.class);
                intent.putExtra("CreateAreaPurchasePlanActivity_TYPE", "CreateAreaPurchasePlanActivity_TYPE_CREATE");
                startActivity(intent);
            }
        });


    }
}
