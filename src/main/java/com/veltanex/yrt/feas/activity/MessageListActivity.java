/*
 * Shows a paged list of notification messages in a pull-to-refresh RecyclerView. A refresh resets
 * page to 1 and sends a list request; it is started on entry by autoRefresh, by pulling down, or
 * by a REFRESH string posted on the EventBus. onHttpSuccess then replaces or extends allResult
 * depending on isdo and hands it to the adapter through addTrueData. Tapping a message whose
 * messageType is not "1" sends a detail request, whose response is checked only for a failure
 * code. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.MessageListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.MessageDetailEntity;
import com.veltanex.yrt.feas.network.response.MessageListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表
 */
public class MessageListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * These three fields are assigned by MessageListActivity_ViewBinding and must stay non-private
     * for it to reach them.
     */
    @BindView(R.id.recycler_sdsf_location_checkoutlist)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_view)
    View empty_view;


    private MessageListAdapter adapter;
    //刷新类型
    private String isdo = "refresh";
    //本次返回数据及拼接后集合
    List<MessageListEntity.MessageList> result;
    /**
     * allResult accumulates across pages and is what the adapter receives; result holds only the
     * latest page, which decides whether more pages exist.
     */
    List<MessageListEntity.MessageList> allResult = new ArrayList<>();
    //每次加载多少条数据
    public int pageSize = 15;
    //第几页数
    public int page = 1;

    @Override
    protected int getLayoutId() {
        // Supplies the layout for this screen; it must contain the three bound ids, because the
        // binding throws on a missing one.
        return R.layout.acitvity_place_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("消息通知");
        // Registered here and unregistered in onDestroy, so onEvent receives only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initView();
    }

    public static final String REFRESH = "MessageListActivityREFRESH";
    public static final String FROM_THIS = "FromMessageListActivity";

    @Subscribe
    public void onEvent(String msg) {
        // Any other string posted to the bus is ignored; REFRESH repeats onRefresh's steps
        // directly, without the pull-down header being shown.
        if (TextUtils.equals(msg, REFRESH)) {
            isdo = "refresh";
            page = 1;
            requestData(false);
        }
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled and nothing in this class enables it, so onLoadMore only runs
        // if that setting is changed elsewhere.
        smartRefreshLayout.setEnableLoadMore(false);
        //设置 Footer
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //进入时自动刷新
        smartRefreshLayout.autoRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.main_bg_color));
        adapter = new MessageListAdapter(this, R.layout.list_item_message);
        recyclerView.setAdapter(adapter);
        // The detail request carries the tapped message's orderCode and id and shows the modal
        // progress indicator, which list requests do not.
        MessageListAdapter.CallBack callBack = model -> {
            if (!TextUtils.equals("1", model.messageType)) {//消息类型不为1时才请求接口
                requestDataGetOrderDetail(true, model.orderCode, model.id);
            }
        };
        adapter.setCallBack(callBack);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        requestData(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        // The page number is advanced before the request, so the second load-more after a refresh
        // asks for page 3.
        page++;
        requestData(false);
    }

    private void requestData(boolean showModalProgress) {
        Map<String, String> map = new HashMap<>();
        // The storeCode extra from the launching intent is sent as customerId; page and pageSize
        // go as strings, for example "2" and "15".
        map.put("customerId", getIntent().getStringExtra("storeCode"));
        map.put("pageSize", "" + pageSize);
        map.put("page", "" + page);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.QUERYADVICEORDERLIST, map, MessageListEntity.class);
        setProgressShown(showModalProgress);
        task.execute();
    }

    private void requestDataGetOrderDetail(boolean showModalProgress, String orderCode, String messageId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderCode", orderCode);
        map.put("messageId", messageId);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.QUERYADVICEORDERDETAIL, map, MessageDetailEntity.class);
        setProgressShown(showModalProgress);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);
        if (protocolType.equals(Protocol.ProtocolType.QUERYADVICEORDERLIST)) {
            MessageListEntity mlEntity = (MessageListEntity) object;
            // The refresh indicator is stopped on every list response, success or not, before the
            // result is inspected.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(mlEntity.success, "1")) {
                // A successful response with null data returns here, leaving the list, the empty
                // view and any load-more indicator unchanged.
                if (mlEntity.data == null) return;
                result = mlEntity.data;
                empty_view.setVisibility(View.GONE);
                if (isdo.equals("refresh")) {//刷新必须清空数据
                    allResult.clear();
                    allResult.addAll(result);
                } else if (isdo.equals("loadmore")) {
                    // Load-more appends, so after pages of 15 and 9 items allResult holds 24.
                    smartRefreshLayout.finishLoadMore();
                    allResult.addAll(result);
                }
                addTrueData();
            } else {
                //展示空视图
                empty_view.setVisibility(View.VISIBLE);
                //校验规则
                UiUtils.updateAndLogin(mlEntity.success, mlEntity.message, getActivity());
                // On a failure code the empty view is shown even if earlier pages are still
                // listed, and the indicator for the current isdo is stopped.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }
        }
        if (protocolType.equals(Protocol.ProtocolType.QUERYADVICEORDERDETAIL)) {//点击消息回调
            MessageDetailEntity mlEntity = (MessageDetailEntity) object;
            // The detail request acts only on a failure code, which goes to UiUtils.updateAndLogin
            // in the same way as list failures.
            if (!TextUtils.equals(mlEntity.success, "1")) {
                UiUtils.updateAndLogin(mlEntity.success, mlEntity.message, getActivity());
            }
        }
    }

    private void addTrueData() {
        // Both branches hand the whole accumulated list to replaceData rather than only the new
        // page.
        if (isdo.equals("refresh")) {
            adapter.replaceData(allResult);
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.finishRefresh();
        } else if (isdo.equals("loadmore")) {
            adapter.replaceData(allResult);
            // A load-more returning fewer items than pageSize, for example 9, offers no more
            // pages.
            if (result.size() < pageSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        // Visibility follows allResult, so a refresh returning zero items shows the empty view,
        // undoing the GONE set before this call.
        if (allResult != null && allResult.size() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }


        adapter.setOnItemClickListener((a, v, position) -> {
        });


    }

    /**
     * Any request failure, including a detail request, shows the empty view when no items are
     * held and stops the indicator matching the current isdo.
     */
    @Override
    protected void onHttpFailure(String errorCode, String message) {
        super.onHttpFailure(errorCode, message);
        if (allResult.isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
        }
        if (isdo.equals("refresh")) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);
        } else if (isdo.equals("loadmore")) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
