/*
 * Shows a paged, searchable list of agreements fetched with Retrofit, and opens that agreement's
 * client list when an entry is tapped. The fields pageNo, pageSize and keyWord are shared state.
 * Pull-to-refresh and the debounced search reset pageNo to 1, and load-more increments it.
 * requestData reads all three to build the query. It then replaces the adapter contents for page 1
 * or appends to them for later pages. A failed load-more decrements pageNo so the next attempt
 * asks for the same page again.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.MyAgreementAdapter;
import com.veltanex.yrt.feas.network.response.MyAgreementBean;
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

import retrofit2.Call;

public class MyAgreementActivity extends BaseHttpActivity {

    private RecyclerView mRvList;
    private SmartRefreshLayout mRefreshLayout;
    private EditTextView mSearchText;
    private MyAgreementAdapter myAgreementAdapter;
    /**
     * Sent as the page size, and also used to decide whether more pages exist: a page with fewer
     * rows than this marks the end.
     */
    public int pageSize = 10;
    /**
     * One-based page counter. It is reset to 1 on refresh or a new search and advanced before each
     * load-more.
     */
    public int pageNo = 1;
    private View empty_view;
    private ClassicsFooter mFooter;
    /**
     * Current search term. When it is empty, no keyWord parameter is sent at all.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agreement);
        setActionBarTitle("协议客户管理");
        setActionBarRightText("协议执行");
        initView();
        initData();
    }

    private void initData() {
        // The adapter is attached before requestData runs, because the request callback writes its
        // results into it.
        myAgreementAdapter = new MyAgreementAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(myAgreementAdapter);

        myAgreementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAgreementBean.DataBean dataBean = (MyAgreementBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MyAgreementClientActivity.class);
                // The id is turned into text by concatenation, because the next screen reads it
                // with getStringExtra.
                intent.putExtra("contractId", dataBean.getContractId() + "");
                startActivity(intent);
            }
        });


        requestData(keyWord);
    }

    private void requestData(String keyWord) {
        setProgressShown(true);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("pageNo", pageNo + "");
        hashMap.put("pageSize", pageSize + "");
        // An empty search term leaves the query unfiltered, so the server returns the whole list.
        if (!TextUtils.isEmpty(keyWord)) {
            hashMap.put("keyWord", keyWord);
        }
        Call<MyAgreementBean> call = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGetMyAgreementList.class).getCall(hashMap);
        call.enqueue(new MyRetrfitCallback<MyAgreementBean>(this) {
            @Override
            public void onApiSuccess(MyAgreementBean data) {
                setProgressShown(false);
                // Page 1 replaces all rows and ends the refresh spinner. Later pages append rows
                // and end the load-more spinner.
                if (pageNo == 1) {
                    mRefreshLayout.finishRefresh();
                    if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                        empty_view.setVisibility(View.GONE);
                        myAgreementAdapter.replaceData(data.getData());
                        // With pageSize 10, a first page of 7 rows switches the footer to
                        // no-more-data, while exactly 10 rows keeps load-more enabled.
                        mFooter.setNoMoreData(data.getData().size() < pageSize);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                        // An empty or missing first page clears the old rows, so results from an
                        // earlier search do not stay next to the empty view.
                        myAgreementAdapter.replaceData(new ArrayList<>());
                    }
                } else {
                    mRefreshLayout.finishLoadMore();
                    if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                        mFooter.setNoMoreData(data.getData().size() < pageSize);
                        myAgreementAdapter.addData(data.getData());
                    }
                }
            }

            @Override
            public void onApiError(String message) {
                setProgressShown(false);
                if (pageNo == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                    // Undoes the increment made in onLoadMore so a retry fetches the same page.
                    // For example, a failed fetch of page 3 leaves pageNo at 2.
                    pageNo--;
                }
                UiUtils.showCrouton(getActivity(), message);
            }
        });
    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarRightBtnPressed();
        Intent intent = new Intent(getActivity(), AgreementTaskListActivity.class);
        startActivity(intent);
    }

    private void initView() {
        findViewById(R.id.agreement_history).setOnClickListener(v -> startActivity(new Intent(getActivity(), AgreementManagementActivity.class)));
        mSearchText = findViewById(R.id.search_text);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending search message and schedules a new one
                // 1000 ms later, so a request is sent only after typing pauses.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvList = findViewById(R.id.rv_list);
        empty_view = findViewById(R.id.empty_view);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onApiError reverts it if the request
                // fails.
                pageNo++;
                requestData(keyWord);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestData(keyWord);
            }
        });

        mFooter = (ClassicsFooter) findViewById(R.id.footer);
    }

    /**
     * Created on the activity's thread, so the delayed message calls requestData there. The
     * keyword is read when the message fires, not when the text was edited.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyWord = mSearchText.getText().toString().trim();
            // a new search starts from the first page
            pageNo = 1;
            requestData(keyWord);
        }
    };
}
