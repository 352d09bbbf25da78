/*
 * Shows the list of unpaid orders from the server under two tabs. The tabs differ only in the
 * `queryType` value ("0" or "1") they send and in the column label they show. A pull to refresh,
 * an automatic refresh at start, or a tab click each sends one request carrying the current
 * `queryType`. `onHttpSuccess` stops the refresh animation. On code "0" it builds a new list
 * adapter and switches between the list and the empty layout; any other code is passed to
 * `UiUtils.updateAndLogin`. `onHttpFailure` only stops the refresh animation.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.UnpayOrderAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.UnpayOrderEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 未回款订单追踪界面
 */
public class UnpayOrderActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * These fields are filled by `ButterKnife.bind` in `onCreate`, so they are null before that
     * call and must not be used earlier.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.unpay_order_name)
    TextView unpay_order_name;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Holds "0" for the first tab and "1" for the second. It is read both when a request is built
     * and again in `initData` when a reply arrives, so the adapter gets the value current at reply
     * time.
     */
    private String queryType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpay_order);
        setActionBarTitle("未回款订单追踪");
        // Binding must follow `setContentView` because the views are looked up in the content just
        // set, and `initView` must follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Each tab listener restyles both tabs (bold black with underline view shown versus normal
        // gray with it gone), sets `queryType`, and reloads the list.
        ll_1.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_1.setTypeface(null, Typeface.BOLD);
            view_1.setVisibility(View.VISIBLE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_2.setTypeface(null, Typeface.NORMAL);
            view_2.setVisibility(View.GONE);
            queryType = "0";
            unpay_order_name.setText("营业所");
            requestDataOrderList();
        });
        ll_2.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_1.setTypeface(null, Typeface.NORMAL);
            view_1.setVisibility(View.GONE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_2.setTypeface(null, Typeface.BOLD);
            view_2.setVisibility(View.VISIBLE);
            queryType = "1";
            unpay_order_name.setText("业代");
            requestDataOrderList();
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off, so the empty `onLoadMore` is never reached; the footer only
        // matters if this is turned on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // `autoRefresh` triggers `onRefresh`, which sends the first request with the default
        // `queryType` "0".
        smartRefreshLayout.autoRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requestDataOrderList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     *  未回款订单追踪接口
     */
    private void requestDataOrderList() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("queryType", queryType);
        // The reply type `UnpayOrderEntity.class` is what lets `onHttpSuccess` cast the result
        // object.
        RSAUploadTask httpTask = new RSAUploadTask(Protocol.ProtocolType.UNPAY_ORDER_TRACKING, paramsMap, UnpayOrderEntity.class);
        setProgressShown(true);
        httpTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocol, Object object) {
        super.onHttpSuccess(protocol, object);
        // Replies for other protocols are ignored here. The refresh animation is stopped before
        // the code check, so it ends on both success and error codes.
        if (protocol.equals(Protocol.ProtocolType.UNPAY_ORDER_TRACKING)) {
            smartRefreshLayout.finishRefresh();
            UnpayOrderEntity unpayOrderEntity = (UnpayOrderEntity) object;
            if (TextUtils.equals(unpayOrderEntity.code, "0")) {
                initData(unpayOrderEntity);
            } else {
                UiUtils.updateAndLogin(unpayOrderEntity.code, unpayOrderEntity.message, this);
            }
        }
    }

    private void initData(UnpayOrderEntity unpayOrderEntity) {
        // A null or empty data list shows `noDataLayout` instead of the scroll view. An adapter is
        // still built with that data, replacing any earlier one.
        if (unpayOrderEntity.data != null && unpayOrderEntity.data.size() > 0) {
            scrollview.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            scrollview.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        UnpayOrderAdapter unpayOrderAdapter = new UnpayOrderAdapter<>(getActivity(), R.layout.list_item_unpay_order, queryType, unpayOrderEntity.data);
        listview.setAdapter(unpayOrderAdapter);
    }

    @Override
    protected void onHttpFailure(String protocol, String errorMsg) {
        super.onHttpFailure(protocol, errorMsg);
        // The failure callback identifies the request by its URL string from
        // `Protocol.generateUrl`, not by the enum used on success.
        if (protocol.equals(Protocol.generateUrl(Protocol.ProtocolType.UNPAY_ORDER_TRACKING))) {
            smartRefreshLayout.finishRefresh();
        }
    }
}
