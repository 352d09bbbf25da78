/*
 * Shows a paged, searchable list for the store code passed in the launch intent, loaded with the
 * TALLY_PLANLIST_LOG request. The first autoRefresh, pull-to-refresh and a debounced search all
 * restart at page 1, and load-more moves on one page; requestData sends the store code, keyword,
 * page and pageSize. The isdo flag, set before each request, tells onHttpSuccess whether to
 * replace allResult or append to it, and result holds only the latest page. allResult is the list
 * the adapter reads, so it is changed in place and never reassigned.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.LiHuoLogAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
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

public class LiHuoLogActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.lihuo_search_text) EditText searchEditView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.no_data_layout) LinearLayout noDataLayout;
    private LiHuoLogAdapter adapter;
    private String keyword = "";

    /**
     * Holds "refresh" or "loadmore" for the request most recently sent; onHttpSuccess and
     * onHttpFailure both branch on it.
     */
    private String isdo = "refresh";
    /**
     * pageSize also marks the end of the data: a page with fewer than 15 rows means there is no
     * more to load.
     */
    public int pageSize = 15;
    public int page = 1;

    /**
     * result is cleared on each successful reply and holds only the page just received; allResult
     * collects pages and backs the adapter.
     */
    private List<LiHuoEntity.ResultBean> result = new ArrayList<>();
    private List<LiHuoEntity.ResultBean> allResult = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihuo_log);
        setActionBarTitle("理货计划");
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                // Each edit cancels the pending search and schedules a new one 1000 ms later, so
                // quickly typing "abc" sends a single request for "abc" once the user pauses for a
                // second.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableLoadMore(true);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        smartRefreshLayout.setRefreshFooter(footer);
        // autoRefresh calls onRefresh, which sends the first request of the screen.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isdo = "loadmore";
        // page goes up before the request so the new value is sent; both failure paths take it
        // back down by one.
        page = page + 1;
        requestData();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isdo = "refresh";
        page = 1;
        requestData();
    }


    private void requestData(){
        Map<String, String> params = new HashMap<>();
        //门店编码
        params.put("storeCode", getIntent().getStringExtra("storeCode"));
        //查询条件
        params.put("keyword", keyword);
        //页数
        params.put("pageNum", page + "");
        //每页条数
        params.put("pageSize", pageSize + "");
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TALLY_PLANLIST_LOG, params, LiHuoEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.TALLY_PLANLIST_LOG)) {
            smartRefreshLayout.finishRefresh();
            LiHuoEntity entity = (LiHuoEntity) result;
            // Code "0" means success; any other code undoes the paging step and goes to
            // UiUtils.updateAndLogin with the server message.
            if (TextUtils.equals(entity.code, "0")) {
                if (this.result != null)
                    this.result.clear();

                if (entity.data != null && entity.data.size() > 0) {
                    this.result.addAll(entity.data);
                }

                if (isdo.equals("refresh")) {
                    allResult.clear();
                    if (this.result != null && this.result.size() > 0) {
                        smartRefreshLayout.finishRefresh();
                        // Example: with pageSize 15, a first page of 9 rows turns on no-more-data
                        // so load-more stops, while a full page of 15 rows leaves load-more on.
                        if (this.result.size() < pageSize) {
                            smartRefreshLayout.setNoMoreData(true);
                        } else {
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        allResult.addAll(this.result);
                    } else {
                        smartRefreshLayout.finishRefresh();
                        // An empty first page also ends load-more with no more data.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else if (isdo.equals("loadmore")) {
                    // A load-more page shorter than pageSize is the last one, but its rows are
                    // still added below the others.
                    if (this.result.size() < pageSize) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    if (this.result != null && this.result.size() > 0) {
                        allResult.addAll(this.result);
                    }
                }
                initData();
            } else {
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setNoMoreData(false);
                } else if (isdo.equals("loadmore")) {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again.
                    page = page - 1;
                    smartRefreshLayout.finishLoadMore();
                }
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }


    private void initData() {
        // Shows either the list or the empty-state layout, depending on whether any rows have been
        // collected.
        if (allResult != null && allResult.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is built once over allResult and only notified after that, which works
        // because allResult is cleared and refilled but never replaced.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LiHuoLogAdapter(getActivity(), allResult, getIntent().getStringExtra("storeCode"));
            listview.setAdapter(adapter);
        }
    }


    @Override
    protected void onHttpFailure(String requestType, String error) {
        super.onHttpFailure(requestType, error);
        // Failures are reported with a URL string, so it is compared with the URL generated for
        // this protocol type.
        if (requestType.equals(Protocol.generateUrl(Protocol.ProtocolType.TALLY_PLANLIST_LOG))) {
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                page = page - 1;
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A debounced search behaves like a refresh: it starts again from page 1 with the
            // current keyword.
            isdo = "refresh";
            page = 1;
            requestData();
        }
    };
}
