/*
 * Lists the entries returned by the TALLY_PLANLIST request for the store in the "storeCode" intent
 * extra, in a pull-to-refresh list. A pull, the autoRefresh at start, or the REFRESH string posted
 * on the default EventBus leads to onRefresh and then requestData. The reply fills the list
 * through initData, which shows the no-data layout when the list is empty. The action-bar text
 * opens LiHuoLogActivity for the same store, and the EventBus registration made in onCreate is
 * undone in onDestroy.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.LiHuoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiHuoActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * String that other code posts to make this screen reload; onEvent compares it by value.
     */
    public static final String REFRESH = "LiHuoActivity_REFRESH";
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihuo);
        setActionBarTitle("理货");
        setActionBarRightText("理货记录");
        ButterKnife.bind(this);
        // Registered after ButterKnife.bind, so smartRefreshLayout is bound before onEvent can use
        // it.
        EventBus.getDefault().register(this);
        //数据初始化
        initView();
    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        Intent intent = new Intent(getActivity(),LiHuoLogActivity.class);
        // Only storeCode is passed on; visitLogId is not.
        intent.putExtra("storeCode",getIntent().getStringExtra("storeCode"));
        UiUtils.startActivity(getActivity(),intent);
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(LiHuoActivity.REFRESH, event)) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * view
     */
    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off, so only a refresh sends a request; the footer is just set up.
        smartRefreshLayout.setEnableLoadMore(false);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        smartRefreshLayout.setRefreshFooter(footer);

        //自动刷新
        smartRefreshLayout.autoRefresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData();
    }

    /**
     * 网络请求
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("storeCode", getIntent().getStringExtra("storeCode"));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TALLY_PLANLIST, params, LiHuoEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(final Protocol.ProtocolType type, Object object) {
        super.onHttpSuccess(type, object);

        if (type.equals(Protocol.ProtocolType.TALLY_PLANLIST)) {
            // The refresh spinner is stopped before the code is checked, so it ends on both
            // outcomes; onHttpFailure stops it for failed requests.
            smartRefreshLayout.finishRefresh();
            LiHuoEntity entity = (LiHuoEntity) object;
            // This endpoint reports success with code "0", unlike the KPI reply's success "1".
            if (TextUtils.equals(entity.code, "0")) {
                initData(entity);
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }

    /**
     * 赋值
     *
     * @param entity
     */
    private void initData(LiHuoEntity entity) {
        // Null or empty data shows the no-data layout. The adapter below is still built with the
        // same, possibly null, list and replaces the earlier one.
        if (entity.data == null || entity.data.size() <= 0) {
            listview.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

        // A new adapter is built for each reply, with storeCode and visitLogId taken from the
        // intent.
        LiHuoAdapter adapter = new LiHuoAdapter(getActivity(), entity.data, getIntent().getStringExtra("storeCode"),getIntent().getStringExtra("visitLogId"));
        listview.setAdapter(adapter);
    }

    @Override
    protected void onHttpFailure(String type, String message) {
        super.onHttpFailure(type, message);
        // Here the type arrives as a String, so it is compared with Protocol.generateUrl for
        // TALLY_PLANLIST rather than with the enum value.
        if (type.equals(Protocol.generateUrl(Protocol.ProtocolType.TALLY_PLANLIST))) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
