/*
 * Shows borrowed-goods approval orders in a single list with two status tabs. Each tab sets
 * orderStatus to "1" or "2", and requestNetWork sends it as queryStatus on
 * LEASEDGOODSORDERAUDITLIST. The response in onHttpSuccess replaces the list contents and notifies
 * the adapter. isdo selects which refresh indicator the callbacks close. A REFRESH string on the
 * EventBus, registered in onCreate and unregistered in onDestroy, reloads the tab currently
 * chosen.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.JieHuoShenPiAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.LeasedGoodsOrderAuditListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JieHuoShenPiActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Only an exact match of this string in onEvent triggers a reload.
     */
    public static final String REFRESH = "JieHuoShenPiActivityRefresh";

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

    @BindView(R.id.activity_jhsp_lv)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Built over list, which onHttpSuccess clears and refills in place, so list must keep the same
     * instance.
     */
    private JieHuoShenPiAdapter adapter;
    /**
     * Either "refresh" or "loadmore"; read by both HTTP callbacks to choose between finishRefresh
     * and finishLoadMore.
     */
    private String isdo = "refresh";
    private int pageSize = 15;
    private int page = 1;
    private List<LeasedGoodsOrderAuditListEntity.LeasedGoodsOrderAuditBean> list = new ArrayList<>();
    /**
     * Sent as queryStatus; it starts at "1" to match the first tab, which is drawn as selected,
     * and refreshes and events reuse whatever value the last tab click left.
     */
    private String orderStatus = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_huo_shen_pi);
        setActionBarTitle("借货审批");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        requestNetWork();
    }

    private void initView() {
        ll_1 = findViewById(R.id.ll_1);
        tv_1 = findViewById(R.id.tv_1);
        view_1 = findViewById(R.id.view_1);
        ll_2 = findViewById(R.id.ll_2);
        tv_2 = findViewById(R.id.tv_2);
        view_2 = findViewById(R.id.view_2);
        // The status is set before requestNetWork because that method reads orderStatus when it
        // builds the parameters.
        ll_1.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_1.setTypeface(null, Typeface.BOLD);
            view_1.setVisibility(View.VISIBLE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_2.setTypeface(null, Typeface.NORMAL);
            view_2.setVisibility(View.GONE);
            orderStatus = "1";
            requestNetWork();
        });
        ll_2.setOnClickListener(view -> {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_1.setTypeface(null, Typeface.NORMAL);
            view_1.setVisibility(View.GONE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_2.setTypeface(null, Typeface.BOLD);
            view_2.setVisibility(View.VISIBLE);
            orderStatus = "2";
            requestNetWork();
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more is off, so the refresh gesture is the path to onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        adapter = new JieHuoShenPiAdapter(getActivity(), R.layout.list_item_jie_huo_shen_pi, list);
        listView.setAdapter(adapter);
    }

    /**
     * Any String posted on EventBus arrives here; other values are ignored.
     */
    @Subscribe
    public void onEvent(String refresh) {
        if (TextUtils.equals(refresh, JieHuoShenPiActivity.REFRESH)) {
            requestNetWork();
        }
    }

    /**
     * Builds a one-entry map with queryStatus, shows progress, and runs the task; the result
     * arrives in onHttpSuccess or onHttpFailure.
     */
    private void requestNetWork() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("queryStatus", orderStatus);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.LEASEDGOODSORDERAUDITLIST, paramMap, LeasedGoodsOrderAuditListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        // Only this protocol type is handled; the cast matches the class passed in requestNetWork.
        if (type.equals(Protocol.ProtocolType.LEASEDGOODSORDERAUDITLIST)) {
            LeasedGoodsOrderAuditListEntity entity = (LeasedGoodsOrderAuditListEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setNoMoreData(false);//恢复上拉状态
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                }
                // Each response replaces the whole list, so switching tabs shows only the new
                // status's orders.
                list.clear();
                list.addAll(entity.data);
                adapter.notifyDataSetChanged();
            } else {
                // For any code other than "0", the code and message go to UiUtils.updateAndLogin.
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }

    /**
     * Records the mode and advances page without sending a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        page++;
    }

    /**
     * Resets page to 1 and reloads with the current orderStatus, i.e. the tab in view.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        requestNetWork();
    }

    /**
     * After the base handling, closes the indicator that matches isdo.
     */
    @Override
    protected void onHttpFailure(String errorMsg, String errorCode) {
        super.onHttpFailure(errorMsg, errorCode);
        if (isdo.equals("refresh")) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);//恢复上拉状态
        } else if (isdo.equals("loadmore")) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Matches the registration in onCreate so EventBus drops its reference to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
