/*
 * Shows a paged list of past suggested orders that can be filtered by store name. A store-name
 * search, a refresh, a load-more and an EventBus REFRESH event all set the shared currentPage
 * before calling requestNetwork. requestNetwork reads currentPage and pageSize at call time and
 * sends a SUGGEST_ORDER_LIST request. onHttpSuccess replaces the rows for page 1 and appends them
 * for later pages. A short page ends paging and adds the footer, and a failed request steps a
 * load-more page back so the next attempt asks for the same page.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.HistorySuggestOrderListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.SuggestOrderListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistorySuggestOrderActivity extends BaseRefreshListActivity {


    /**
     * Wraps dataBeans itself, so the list is changed in place and notifyDataSetChanged is enough
     * to redraw it.
     */
    private HistorySuggestOrderListAdapter newCustomerListAdapter;
    /**
     * Holds the rows of every page loaded so far and is cleared only when a page-1 response
     * arrives.
     */
    private List<SuggestOrderListEntity.DataBean> dataBeans = new ArrayList<>();

    /**
     * Footer view inflated once. It is removed before every reload to page 1 and added back only
     * after a short last page.
     */
    private View mView;

    /**
     * Posting a String equal to this value on the default EventBus reloads page 1 with the current
     * search text.
     */
    public static final String REFRESH = "NewCustomerActivity_REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("历史建议订单");
        // Paired with the unregister in onDestroy so the bus drops its reference to this activity
        // when the activity ends.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(REFRESH, event)) {
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(searchEt.getText().toString().trim());
        }
    }

    private void initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // Pull gestures start off. pullFromEndEnable in onHttpSuccess later turns end-pull loading
        // on or off.
        setRefreshListMode(PullToRefreshBase.Mode.DISABLED);
        serachLayout.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入店名");
        searchEt.addTextChangedListener(textWatcher);
        listView.setDivider(null);
        listView.setVisibility(View.VISIBLE);
        listView.removeFooterView(mView);
        currentPage = 1;
        newCustomerListAdapter = new HistorySuggestOrderListAdapter(getActivity(), R.layout.list_item_suggest_order_layout, dataBeans);
        listView.setAdapter(newCustomerListAdapter);
        // The first load sends an empty storeName for page 1.
        requestNetwork("");
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // debounce: search one second after the last edit
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            // Debounce example: an edit at 0 s queues what=1 for 1 s. Another edit at 0.6 s
            // removes that message and queues one for 1.6 s, so a single search runs.
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity's
     * fields. Its only message is what=1 from the text watcher.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the text when the message fires, not when the edit happened, so the latest
            // input is always the one searched.
            String storeName = searchEt.getText().toString().trim();
            listView.setVisibility(View.VISIBLE);
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(storeName);
        }
    };


    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = 1;
        requestNetwork(searchEt.getText().toString().trim());
    }

    @Override
    protected void requestLoadMore() {
        // The page moves forward before the request. A failure or a non-"0" code moves it back.
        currentPage++;
        requestNetwork(searchEt.getText().toString().trim());
    }


    /**
     * Callers must set currentPage before calling, because its value is read here. pageSize comes
     * from the base class.
     */
    private void requestNetwork(String storeName) {
        Map<String, String> params = new HashMap<>();
        params.put("storeName", storeName);
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SUGGEST_ORDER_LIST, params, SuggestOrderListEntity.class);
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
        if (type == Protocol.ProtocolType.SUGGEST_ORDER_LIST) {
            SuggestOrderListEntity entity = (SuggestOrderListEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    // Stores the row count before the append so the list can scroll to the first
                    // new row. For example, with 20 rows loaded and page 2 returning 20 more, size
                    // is 20 and row 20 is selected. On page 1 the clear makes size 0, so there is
                    // no scroll.
                    int size = 0;//首次最后一个
                    if (entity.data != null) {
                        if (currentPage == 1) {
                            dataBeans.clear();
                        }
                        size = dataBeans.size();
                        dataBeans.addAll(entity.data);
                        // Fewer rows than pageSize means the last page. With pageSize 10 and 7
                        // rows returned, end-pull is turned off. A page of exactly 10 keeps
                        // end-pull on, and the next request then comes back short.
                        if (entity.data.size() < pageSize) {
                            // The footer is added only when rows exist, so an empty result shows
                            // just the no-data hint.
                            if (dataBeans.size() > 0) {
                                addFooterView();
                            }
                            pullFromEndEnable(false);
                        } else {
                            pullFromEndEnable(true);
                        }
                    }
                    refreshListView();
                    if (size > 0) {
                        setListSelection(size);
                    }
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                // A rejected load-more gives back its page, the same as a network failure.
                if (currentPage > 1) currentPage--;
            }
        }
    }

    private void addFooterView() {
        // The footer is removed first so it is never added twice. It is added only while at most
        // one footer view is registered.
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    protected void onHttpFailure(String errCode, String errMsg) {
        super.onHttpFailure(errCode, errMsg);
        // A failure steps a load-more page back and updates the empty hint. Rows already loaded stay.
        if (currentPage > 1) {
            currentPage--;
        }
        showNoDataHint();
    }

    private void refreshListView() {
        showNoDataHint();
        newCustomerListAdapter.notifyDataSetChanged();
    }

    private void showNoDataHint() {
        // Picks the base class's no-data state from whether any row is loaded.
        if (dataBeans != null && dataBeans.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

}
