/*
 * Shows a paged, searchable task list split into two status tabs and loads each page over
 * Retrofit. Typing (after a one-second pause), tab clicks, pull-to-refresh and an EventBus REFRESH
 * message all reset pageNo to 1 and call requestData, while load-more increments it first.
 * requestData builds the query from the page, pageSize, keyWord, status and the launching intent's
 * storeCode and contractId. Its callback replaces the adapter data for page 1 and appends it for
 * later pages. A failed load-more moves pageNo back. Tapping a row opens one of two detail screens
 * depending on its logStatus.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementTaskListAdapter;
import com.veltanex.yrt.feas.network.response.AgreementTaskListEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.EditTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 任务列表
 */
public class AgreementTaskListActivity extends BaseHttpActivity {

    /**
     * Any String posted on the default EventBus that equals this value reloads page 1 with the
     * current keyword and status.
     */
    public static final String REFRESH = "AgreementTaskListActivityRefresh";

    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mFooter;
    private RecyclerView mRvList;
    private View empty_view;
    private LinearLayout ll_1;
    private TextView tv_1;
    private View view_1;
    private LinearLayout ll_2;
    private TextView tv_2;
    private View view_2;

    /**
     * Also decides whether more pages exist: a page with fewer rows than this, such as 7 of 10,
     * marks the footer as having no more data.
     */
    public int pageSize = 10;
    /**
     * 1-based and sent as pageNum; every path except load-more resets it to 1.
     */
    public int pageNo = 1;
    /**
     * Only the debounced handler updates this, so tab switches and refreshes reuse the last
     * search; when it is empty it is left out of the query.
     */
    private String keyWord = "";
    /**
     * "1" for the first tab and "2" for the second, sent with every request.
     */
    private String status = "1";

    private EditTextView mSearchText;
    // 输入停止一秒后按关键字重新查询
    private Handler mHandler = new Handler() {
        // Runs on the main thread once typing has paused; it reads the current text rather than
        // anything in the message, so only the final text is searched.
        public void handleMessage(Message msg) {
            keyWord = mSearchText.getText().toString().trim();
            pageNo = 1;
            requestData(keyWord);
        }
    };

    private AgreementTaskListAdapter myAgreementAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_task_list);
        setActionBarTitle("任务列表");

        // Paired with the unregister in onDestroy; onEvent receives every String posted on the
        // default bus and filters for REFRESH.
        EventBus.getDefault().register(this);
        initView();
        initData();
        requestData(keyWord);
    }

    @Subscribe
    public void onEvent(String message) {
        if (message.equals(REFRESH)) {
            pageNo = 1;
            requestData(keyWord);
        }
    }

    private void initView() {

        // 执行中
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        view_1 = (View) findViewById(R.id.view_1);
        // 已完成
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        view_2 = (View) findViewById(R.id.view_2);
        // Each tab click restyles both tabs (bold black with a visible underline for the chosen
        // one, normal gray for the other), switches status and reloads from page 1 with the same
        // keyword.
        ll_1.setOnClickListener(v -> {
            //执行中
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_1.setTypeface(null, Typeface.BOLD);
            view_1.setVisibility(View.VISIBLE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_2.setTypeface(null, Typeface.NORMAL);
            view_2.setVisibility(View.GONE);
            status = "1";
            pageNo = 1;
            requestData(keyWord);
        });
        ll_2.setOnClickListener(v -> {
            //已完成
            tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
            tv_1.setTypeface(null, Typeface.NORMAL);
            view_1.setVisibility(View.GONE);
            tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_2.setTypeface(null, Typeface.BOLD);
            view_2.setVisibility(View.VISIBLE);
            status = "2";
            pageNo = 1;
            requestData(keyWord);
        });

        // 搜索框
        mSearchText = findViewById(R.id.search_text);
        mSearchText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Debounce: each edit cancels any pending message 1 and schedules a new one 1000 ms
            // later, so typing "abc" quickly yields one request for "abc" a second after the last
            // key.
            public void afterTextChanged(Editable s) {
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        empty_view = findViewById(R.id.empty_view);
        //刷新加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; onApiError steps it back if the request fails.
                pageNo++;
                requestData(keyWord);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                requestData(keyWord);
            }
        });
        mFooter = (ClassicsFooter) findViewById(R.id.footer);

    }

    private void initData() {
        //列表数据
        myAgreementAdapter = new AgreementTaskListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AgreementTaskListActivity.this);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(myAgreementAdapter);

        myAgreementAdapter.setOnItemClickListener((adapter, view, position) -> {
            final AgreementTaskListEntity.AgreementTaskBean bean = (AgreementTaskListEntity.AgreementTaskBean) adapter.getData().get(position);
            Intent intent;
            // A logStatus of "0" or "4" opens the editable detail screen, and any other value,
            // including null, opens the result screen; TextUtils.equals tolerates null.
            if (TextUtils.equals("0", bean.logStatus) || TextUtils.equals("4", bean.logStatus)) {
                intent = new Intent(getActivity(), AgreementTaskDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), AgreementTaskDetailResultActivity.class);
            }
            // Both screens get the row's id under "contractId" and its address under "ADDRESS".
            intent.putExtra("contractId", bean.id);
            intent.putExtra("ADDRESS", bean.address);
            startActivity(intent);
        });
    }

    /**
     * 获取任务列表
     */
    private void requestData(String keyWord) {
        // Hidden again in both onApiSuccess and onApiError.
        setProgressShown(true);
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(keyWord)) {
            map.put("keyWord", keyWord);
        }
        map.put("status", "" + status);
        // These come unchanged from the launching intent for every page, tab and search.
        map.put("storeCode", getIntent().getStringExtra("storeCode"));
        map.put("contractId", getIntent().getStringExtra("contractId"));

        Retrofit myRetrofit = RetrfitUtil.getRetrfitInstance(getActivity());
        Call<AgreementTaskListEntity> call = myRetrofit.create(API.ApiAgreementTaskList.class).getCall(map);
        call.enqueue(new MyRetrfitCallback<AgreementTaskListEntity>(this) {

            @Override
            public void onApiSuccess(AgreementTaskListEntity response) {
                setProgressShown(false);
                // A null response or null data list returns here after hiding progress, without
                // calling finishRefresh or finishLoadMore.
                if (response == null) {
                    return;
                }
                if (response.data == null) {
                    return;
                }
                // Page 1 replaces the whole list; an empty result shows empty_view and clears the
                // adapter instead.
                if (pageNo == 1) {
                    if (response.data.isEmpty()) {
                        empty_view.setVisibility(View.VISIBLE);
                        myAgreementAdapter.replaceData(new ArrayList<>());
                    } else {
                        empty_view.setVisibility(View.GONE);
                        myAgreementAdapter.replaceData(response.data);
                        mFooter.setNoMoreData(response.data.size() < pageSize);
                    }
                    mRefreshLayout.finishRefresh();
                } else {
                    // Later pages append; a page of exactly 10 rows keeps load-more enabled, so
                    // the next request may return 0 rows and only then set no-more-data (0 < 10).
                    mFooter.setNoMoreData(response.data.size() < pageSize);
                    myAgreementAdapter.addData(response.data);
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onApiError(String error) {
                setProgressShown(false);
                if (pageNo == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                    // Rolls back the page that failed: if page 3 fails, pageNo returns to 2 and
                    // the next load-more asks for page 3 again.
                    pageNo--;
                }
                UiUtils.showCrouton(getActivity(), error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounce message so handleMessage cannot run and read mSearchText
        // after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
