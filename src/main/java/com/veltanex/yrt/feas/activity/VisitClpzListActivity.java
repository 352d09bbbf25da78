/*
 * Shows a screen with two tabs, one listing agreement tasks and one listing display-photo tasks
 * for a store, each paged with pull-to-refresh, load-more and a debounced keyword search.
 * requestData picks the tab by whether view_1 is visible. The agreement tab is fetched through a
 * Retrofit callback handled inline. The photo tab is fetched through an RSAUploadTask whose reply
 * comes back in onHttpSuccess or onHttpFailure. The shared fields page, isdo and isChangeQueryKey
 * must be set before each requestData call, since the reply handlers read them to decide whether
 * to replace or append rows and whether to roll page back.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementTaskListAdapter;
import com.veltanex.yrt.feas.adapter.VisitClpzAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.AgreementTaskListEntity;
import com.veltanex.yrt.feas.network.response.VisitClpzListEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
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
 * Registers itself as both listeners of the SmartRefreshLayout, so pull-down calls onRefresh and
 * pull-up calls onLoadMore.
 */
public class VisitClpzListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 刷新通知id
     */
    public static final String REFRESH = "VisitClpzListActivityREFRESH";

    /**
     * Intent extra key; any non-empty value marks history mode, which switches the title, the
     * photo adapter flag and the request type, and the value is forwarded unchanged to the detail
     * screen.
     */
    public static final String SHOW_HISTORY = "VisitClpzListActivitySHOW_HISTORY";

    /**
     * 刷新列表
     * @param event
     */
    @Subscribe
    public void onEvent(String event) {
        // Any other posted string is ignored; a match resets to page 1 in refresh mode just as
        // onRefresh does, passing false for showProgress.
        if (TextUtils.equals(event, REFRESH)) {
            isChangeQueryKey = false;
            isdo = "refresh";
            page = 1;
            requestData(false);
        }
    }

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
    @BindView(R.id.recycler_agreement)
    RecyclerView recyclerViewAgreement;
    @BindView(R.id.recycler_sdsf_location_checkoutlist)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.footer)
    ClassicsFooter mFooter;
    @BindView(R.id.search_text)
    EditText searchEditView;

    // 协议签订
    private AgreementTaskListAdapter myAgreementAdapter;

    // 陈列拍照
    private VisitClpzListEntity visitClpzListEntity;
    private String userId;
    /**
     * Either "refresh" or "loadmore"; the photo reply handlers replace rows on "refresh" and
     * append on "loadmore", so it must be set before requestData runs.
     */
    private String isdo = "refresh";
    /**
     * Every photo row loaded so far across pages; the photo adapter is refilled from it and item
     * clicks index into it, so it must stay in adapter order.
     */
    List<VisitClpzListEntity.Showphoto> allResult = new ArrayList<>();
    /**
     * Rows of the latest photo reply only; addTrueData compares its size with pageSize to decide
     * whether more pages exist.
     */
    List<VisitClpzListEntity.Showphoto> result;
    private VisitClpzAdapter adapter;
    //查询关键字已改变
    private boolean isChangeQueryKey;
    //查询关键字
    private String queryKey = "";

    /**
     * Rows per request for both tabs; a reply shorter than this is taken as the last page, e.g. 9
     * rows back with 15 requested ends load-more.
     */
    public int pageSize = 15;    // 查询数据条数
    public int page = 1;         // 页数

    /**
     * Debounces search: afterTextChanged posts message 1 with a one-second delay and cancels any
     * pending one. The handler ignores msg.what and leaves isdo untouched, which is why
     * isChangeQueryKey makes the photo handler replace rather than append.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            page = 1;
            requestData(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_place_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty SHOW_HISTORY extra selects the normal title; any other value selects
        // the history title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(SHOW_HISTORY))) {
            //历史任务
            getToolbarTitle().setText("历史任务");
        } else {
            //陈列拍照
            getToolbarTitle().setText("陈列拍照");
        }

        // Registered here and unregistered in onDestroy, so REFRESH events reach onEvent only
        // between the two.
        EventBus.getDefault().register(this);

        initView();
    }

    /**
     * Wires the tab switches, the refresh layout, both lists and the search box; it runs once from
     * onCreate.
     */
    private void initView() {
        // 协议签订tab与陈列拍照tab切换
        ll_1.setOnClickListener((view) ->
        {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_1.setTypeface(null, Typeface.BOLD);
            view_1.setVisibility(View.VISIBLE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_2.setTypeface(null, Typeface.NORMAL);
            view_2.setVisibility(View.GONE);

            recyclerViewAgreement.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            // The view_1 visibility set just above is what makes requestData take the agreement
            // branch.
            page = 1;
            requestData(true);
        });
        ll_2.setOnClickListener((view) ->
        {
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_1.setTypeface(null, Typeface.NORMAL);
            view_1.setVisibility(View.GONE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_2.setTypeface(null, Typeface.BOLD);
            view_2.setVisibility(View.VISIBLE);

            recyclerViewAgreement.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // isdo is reset so the photo reply replaces rows instead of appending to what an
            // earlier load-more left, and view_1 is now gone, so requestData takes the photo
            // branch.
            isdo = "refresh";
            page = 1;
            requestData(true);
        });

        // 页面组件初始化
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more starts on, as the search watcher leaves it for blank text.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Starts a refresh that ends in onRefresh, loading page 1 of whichever tab's indicator is
        // visible.
        smartRefreshLayout.autoRefresh();       // 自动刷新

        // 协议签订
        myAgreementAdapter = new AgreementTaskListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewAgreement.setLayoutManager(layoutManager);
        recyclerViewAgreement.setAdapter(myAgreementAdapter);
        myAgreementAdapter.setOnItemClickListener((adapter, view, position) -> {
            AgreementTaskListEntity.AgreementTaskBean task = (AgreementTaskListEntity.AgreementTaskBean) adapter.getData().get(position);

            Intent intent;
            // logStatus "0" or "4" opens AgreementTaskDetailActivity; any other value, null
            // included, opens AgreementTaskDetailResultActivity, and both get the task id as
            // contractId.
            if (TextUtils.equals("0", task.logStatus) || TextUtils.equals("4", task.logStatus)) {
                intent = new Intent(getActivity(), AgreementTaskDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), AgreementTaskDetailResultActivity.class);
            }
            intent.putExtra("contractId", task.id);
            startActivity(intent);
        });

        // 陈列拍照
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The boolean passed to the photo adapter mirrors history mode.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(SHOW_HISTORY))) {
            adapter = new VisitClpzAdapter(this, R.layout.list_item_visit_clpz_list, true);
        } else {
            adapter = new VisitClpzAdapter(this, R.layout.list_item_visit_clpz_list, false);
        }
        recyclerView.setAdapter(adapter);
        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text, spaces included, becomes the query; only the load-more switch
                // below looks at the trimmed text.
                queryKey = s.toString();
                isChangeQueryKey = true;
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                // While a keyword is present load-more is disabled, so only page 1 of a search is
                // shown; blanking the box turns it back on.
                if (!TextUtils.isEmpty(searchEditView.getText().toString().trim())) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Each keystroke cancels the previous message above, so typing three letters 300
                // ms apart sends one request, one second after the last letter.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    /**
     * Pull-down and autoRefresh land here: page 1 in refresh mode, and clearing isChangeQueryKey
     * makes the photo handler's choice rest on isdo alone.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isChangeQueryKey = false;
        isdo = "refresh";
        page = 1;
        requestData(false);
    }

    /**
     * page is advanced before the request and the failure paths decrement it again, so a failed
     * page 3 leaves page at 2 and the next pull retries page 3.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isChangeQueryKey = false;
        isdo = "loadmore";
        page++;
        requestData(false);
    }

    /**
     * 请求数据
     *
     * @param showProgress
     */
    private void requestData(boolean showProgress) {
        // The visible tab indicator, not a stored flag, chooses the endpoint, so the tab click
        // handlers must update view_1 before calling this.
        if(view_1.getVisibility() == View.VISIBLE){
            //协议签订
            setProgressShown(true);

            // The agreement branch shows progress whatever showProgress says, pages by pageNum,
            // and always sends status "1" with the current keyword, which may be empty.
            Map<String, String> params = new HashMap<>();
            params.put("pageNum", "" + page);
            params.put("pageSize", "" + pageSize);
            params.put("status", "1");
            params.put("keyWord", queryKey);
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiAgreementTaskList.class)
                    .getCall(params)
                    .enqueue(new MyRetrfitCallback<AgreementTaskListEntity>(this) {
                        @Override
                        public void onApiSuccess(AgreementTaskListEntity taskListEntity) {
                            VisitClpzListActivity.this.setProgressShown(false);
                            // A null body or list only stops the spinner that matches the page,
                            // leaving the rows and the empty view as they were.
                            if (taskListEntity == null || taskListEntity.data == null) {
                                if (page == 1) {
                                    smartRefreshLayout.finishRefresh();
                                } else {
                                    smartRefreshLayout.finishLoadMore();
                                }
                                return;
                            }

                            if (page == 1) {
                                // 第一页数据
                                if (taskListEntity.data.isEmpty()) {
                                    empty_view.setVisibility(View.VISIBLE);
                                    // An empty first page clears old rows, so a new search with no
                                    // hits shows only the empty view.
                                    myAgreementAdapter.replaceData(new ArrayList<>());
                                } else {
                                    empty_view.setVisibility(View.GONE);
                                    myAgreementAdapter.replaceData(taskListEntity.data);
                                    // A full page leaves load-more open; a short one marks the
                                    // end.
                                    smartRefreshLayout.setNoMoreData(taskListEntity.data.size() < pageSize);
                                }
                                smartRefreshLayout.finishRefresh();
                            } else {
                                // 非第一页数据
                                smartRefreshLayout.setNoMoreData(taskListEntity.data.size() < pageSize);
                                // Later pages are appended after the no-more flag is set from
                                // their size.
                                myAgreementAdapter.addData(taskListEntity.data);
                                smartRefreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onApiError(String errorMsg) {
                            VisitClpzListActivity.this.setProgressShown(false);
                            if (page == 1) {
                                smartRefreshLayout.finishRefresh();
                            } else {
                                smartRefreshLayout.finishLoadMore();
                                // Only load-more failures roll page back, so the next pull asks
                                // for the same page again.
                                page--;
                            }

                            UiUtils.showCrouton(VisitClpzListActivity.this.getActivity(), errorMsg);
                        }
                    });
        }else {
            //陈列照片
            Map<String, String> params = new HashMap<>();
            // The photo query sends the storeCode extra as customerId and pages by page rather
            // than pageNum.
            params.put("customerId", getIntent().getStringExtra("storeCode"));
            params.put("pageSize", "" + pageSize);
            params.put("page", "" + page);
            params.put("keyWord", queryKey);

            RSAUploadTask rsaUploadTask;
            if (!TextUtils.isEmpty(getIntent().getStringExtra(SHOW_HISTORY))) {
                //历史
                rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.GET_SHOW_PHOTO_TASK_HISTORY_LIST, params, VisitClpzListEntity.class);
            } else {
                //陈列拍照
                rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.GET_SHOW_PHOTO_TASK_LIST, params, VisitClpzListEntity.class);
            }
            // Unlike the agreement branch, progress follows showProgress here; the reply arrives
            // in onHttpSuccess or onHttpFailure.
            setProgressShown(showProgress);
            rsaUploadTask.execute();
        }
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType requestId, Object rsp) {
        super.onHttpSuccess(requestId, rsp);
        // Only the two photo request types are handled here; other replies get the superclass
        // handling alone.
        if (requestId.equals(Protocol.ProtocolType.GET_SHOW_PHOTO_TASK_LIST) || requestId.equals(Protocol.ProtocolType.GET_SHOW_PHOTO_TASK_HISTORY_LIST)) {
            VisitClpzListEntity entity = (VisitClpzListEntity) rsp;
            // The refresh spinner is stopped for every photo reply, success or not, before the
            // code is checked.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(entity.code, "0")) {
                // A success with null data returns here, leaving the list unchanged.
                if (entity.data == null) return;
                result = entity.data.showphoto;
                empty_view.setVisibility(View.GONE);

                if (isdo.equals("refresh")) {
                    allResult.clear();
                    allResult.addAll(result);
                } else if (isdo.equals("loadmore")) {
                    // A debounced search that fires while isdo is still "loadmore" sets
                    // isChangeQueryKey, so its page-1 rows replace the list instead of joining the
                    // old query's rows.
                    if (isChangeQueryKey) {
                        allResult.clear();
                        allResult.addAll(result);
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        allResult.addAll(result);
                    }
                }

                addTrueData();
            } else {
                empty_view.setVisibility(View.VISIBLE);
                // Any code other than "0" shows the empty view, hands code and message to
                // UiUtils.updateAndLogin, and undoes a load-more page bump, never below 1.
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        if (page > 1) page--;
                    }

                }
            }
        }
    }

    /**
     * Pushes allResult into the photo adapter and sets load-more state: refresh always clears the
     * no-more flag, while load-more ends it when the latest page is short, e.g. 7 rows of 15.
     */
    private void addTrueData() {
        if (isdo.equals("refresh")) {
            adapter.replaceData(allResult);
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.finishRefresh();
        } else if (isdo.equals("loadmore")) {
            adapter.replaceData(allResult);

            if (result.size() < pageSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
        // The empty view follows the accumulated rows, so an empty later page does not hide rows
        // already shown.
        if (allResult != null && allResult.size() > 0) {
            empty_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every reply; it reads allResult by position, which lines up
        // because the adapter was just filled from allResult.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), VisitClpzDetailActivity.class);
                // Store code, name and visit log id are copied from this screen's own intent, not
                // from the row.
                intent.putExtra("storeCode", getActivity().getIntent().getStringExtra("storeCode"));
                intent.putExtra("storeName", getActivity().getIntent().getStringExtra("storeName"));
                intent.putExtra("visitLogId", getActivity().getIntent().getStringExtra("visitLogId"));
                intent.putExtra("VisitClpzDetailActivity_CLPZ_PASS", allResult.get(position).apprPass);               //审批结果
                intent.putExtra("VisitClpzDetailActivity_CLPZ_REASON", allResult.get(position).apprReason);           //审批不通过理由
                intent.putExtra("VisitClpzDetailActivity_CLPZ_RREMARK", allResult.get(position).apprRemark);          //审批备注
                // The three ids are concatenated with "" so they travel as string extras.
                intent.putExtra("VisitClpzDetailActivity_showphotoId", "" + allResult.get(position).showphotoId);
                intent.putExtra("VisitClpzDetailActivity_showphotoWhiteId", "" + allResult.get(position).showphotoWhiteId);
                intent.putExtra("VisitClpzDetailActivity_showphotoLogId", "" + allResult.get(position).showphotoLogId);

                intent.putExtra("VisitClpzDetailActivity_CLPZ_NAME", allResult.get(position).name);                   //要拍照的陈列名称
                intent.putExtra("VisitClpzDetailActivity_CLPZ_Describe", allResult.get(position).description);        //陈列要求
                intent.putExtra("VisitClpzDetailActivity_CLPZ_EG_PHOTO", allResult.get(position).egImage);            //参考图片
                // Taken photos are sent as Gson JSON only when the list is non-empty; otherwise
                // the extra is absent.
                if (allResult.get(position).photoList != null && allResult.get(position).photoList.size() > 0) {
                    intent.putExtra("VisitClpzDetailActivity_CLPZ_PHOTO", new Gson().toJson(allResult.get(position).photoList));          //已拍照片
                }
                intent.putExtra("VisitClpzDetailActivity_CLPZ_REMARK", allResult.get(position).remark);               //已填写备注
                // History mode is passed through so the detail screen sees the same SHOW_HISTORY
                // value.
                intent.putExtra(SHOW_HISTORY, getIntent().getStringExtra(SHOW_HISTORY));               //是否为历史任务
                UiUtils.startActivity(getActivity(), intent);
            }
        });
    }

    @Override
    protected void onHttpFailure(String requestId, String result) {
        super.onHttpFailure(requestId, result);
        empty_view.setVisibility(View.VISIBLE);
        if (isdo.equals("refresh")) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);
        } else if (isdo.equals("loadmore")) {
            smartRefreshLayout.finishLoadMore();
            if (page > 1) page--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending search message so the handler cannot call requestData after onDestroy.
        mHandler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }
}
