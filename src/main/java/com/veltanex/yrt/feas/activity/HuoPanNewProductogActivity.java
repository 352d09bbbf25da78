/*
 * Shows a searchable, paged list of log entries that it fetches with the ADD_GOODS_LOG protocol
 * type for the store code passed in the launching intent. The first automatic refresh,
 * pull-to-refresh and a pause in typing in the search box all reset to page 1, while load-more
 * moves to the next page. Every path ends in requestData, which sends an RSAUploadTask. The shared
 * isdo flag and page counter then tell onHttpSuccess and onHttpFailure whether to replace or
 * extend allResult, the list the adapter shows.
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
import com.veltanex.yrt.feas.adapter.HuoPanNewProductLogAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.HuoPanNewProductEntity;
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

public class HuoPanNewProductogActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.search_text)
    EditText searchEditView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    /**
     * The adapter is created once in initData around allResult, and later calls only notify it of
     * changes.
     */
    private HuoPanNewProductLogAdapter adapter;
    private String keyword = "";
    /**
     * Either "refresh" or "loadmore"; it records the kind of the last request so its response
     * knows whether to replace or append.
     */
    private String isdo = "refresh";
    public int pageSize = 15;
    /**
     * One-based page number sent as pageNum; onLoadMore raises it before the request and the
     * failure paths lower it again.
     */
    public int page = 1;
    /**
     * result holds only the page just received, while allResult collects every page since the last
     * refresh and backs the list.
     */
    private List<HuoPanNewProductEntity.ResultBean> result = new ArrayList<>();
    private List<HuoPanNewProductEntity.ResultBean> allResult = new ArrayList<>();
    /**
     * Created during field initialisation on the main thread, so the delayed search runs on the UI
     * thread with whatever keyword is current when it fires.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isdo = "refresh";
            page = 1;
            requestData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_pan_new_product_log);
        setActionBarTitle("新增商品记录");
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
                // The keyword is stored at once but only sent when the delayed message fires.
                // Typing "a" then "b" within a second cancels the first message and sends one
                // request with "ab".
                keyword = s.toString();
                // debounce: search one second after the last keystroke
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // This triggers onRefresh, which loads page 1 when the screen opens.
        smartRefreshLayout.autoRefresh();

    }

    /**
     * 上拉加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        page++;
        requestData();
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        requestData();
    }

    private void requestData() {
        Map<String, String> map = new HashMap<>();
        // The store code is read from the intent again on every request; if the extra is absent,
        // null is put into the map.
        String storeCode = getIntent().getStringExtra("HuoPanFragment_STORE_CODE");
        map.put("storeCode", storeCode);
        map.put("keyword", keyword);
        map.put("pageNum", page + "");
        map.put("pageSize", pageSize + "");
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.ADD_GOODS_LOG, map, HuoPanNewProductEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.ADD_GOODS_LOG)) {
            smartRefreshLayout.finishRefresh();

            HuoPanNewProductEntity model = (HuoPanNewProductEntity) result;
            if (TextUtils.equals(model.code, "0")) {
                if (this.result != null) {
                    this.result.clear();
                }
                if (model.data != null && model.data.size() > 0) {
                    this.result.addAll(model.data);
                }
                if (isdo.equals("refresh")) {
                    allResult.clear();
                    if (this.result != null && this.result.size() > 0) {
                        smartRefreshLayout.finishRefresh();
                        // With pageSize 15, a first page of 9 rows turns off further loading, and
                        // a full page of 15 leaves it on.
                        smartRefreshLayout.setNoMoreData(this.result.size() < pageSize);

                        allResult.addAll(this.result);

                    } else {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                } else if (isdo.equals("loadmore")) {
                    // The same short-page rule applies here. If the last full page holds exactly
                    // 15 rows, the next load-more gets 0 rows and only then reports no more data.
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
                    // Stepping back means the next load-more asks for the same page again instead
                    // of skipping it.
                    page--;
                    smartRefreshLayout.finishLoadMore();
                }
                // Any code other than "0" is handed, with its message, to UiUtils.updateAndLogin.
                UiUtils.updateAndLogin(model.code, model.message, this);
            }
        }
    }

    private void initData() {
        // An empty allResult hides the list and shows the empty-data layout instead.
        if (allResult != null && allResult.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HuoPanNewProductLogAdapter(getActivity(), allResult);
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected void onHttpFailure(String type, String error) {
        super.onHttpFailure(type, error);
        // Failures are reported by URL string rather than by protocol type, so the type is
        // compared with the generated URL.
        if (type.equals(Protocol.generateUrl(Protocol.ProtocolType.ADD_GOODS_LOG))) {
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                page--;
                smartRefreshLayout.finishLoadMore();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending search message so it cannot start a request after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
