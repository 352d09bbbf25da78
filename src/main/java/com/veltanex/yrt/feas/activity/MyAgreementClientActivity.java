/*
 * Lists the clients of one contract, whose id arrives as the "contractId" string extra, with
 * paging, pull-to-refresh and a debounced keyword search. Tapping a client opens the protocol
 * editor and passes it the contract, the signing record, the store and the address. requestData
 * always sends contractId, pageNo and pageSize, and also keyWord when it is set; refresh,
 * load-more and the search handler update these fields before calling it. The activity listens on
 * EventBus from onCreate until onDestroy and closes itself when a "finish" string is posted.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.MyAgreementClientAdapter;
import com.veltanex.yrt.feas.bean.MyAgreementClientBean;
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

public class MyAgreementClientActivity extends BaseHttpActivity {
    /**
     * Read once in onCreate and attached to every request and to the editor intent. It is null if
     * the extra was not supplied.
     */
    private String contractId;
    private SmartRefreshLayout mRefreshLayout;
    private EditTextView mSearchText;
    private ClassicsFooter mFooter;
    private TextView mTvNoData;
    private RecyclerView mRvList;
    private MyAgreementClientAdapter myAgreementClientAdapter;
    /**
     * Search term applied to later requests. When it is empty, no filter is sent.
     */
    private String keyWord = "";
    public int pageSize = 10;
    /**
     * One-based page counter. Refresh and a new search set it to 1, load-more increments it, and a
     * failed load-more decrements it again.
     */
    public int pageNo = 1;
    private View empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agreement_client);
        setActionBarTitle("选择客户");
        // Registration has to happen before events can arrive. From here until onDestroy, a posted
        // "finish" string closes this screen.
        EventBus.getDefault().register(this);
        contractId = getIntent().getStringExtra("contractId");
        initView();
        initData();
    }

    @Subscribe
    public void onEvent(String event) {
        // Only the exact string "finish" triggers any action; every other string event is ignored.
        if (event.equals("finish")) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Removes any pending debounced search, so requestData is not called after the activity
        // has been destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        myAgreementClientAdapter = new MyAgreementClientAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        mRvList.setAdapter(myAgreementClientAdapter);

        requestData();

        myAgreementClientAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyAgreementClientBean.DataBean dataBean = (MyAgreementClientBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), EditingProtocolActivity.class);
                intent.putExtra("contractId", contractId);
                // signContractId is converted to text by concatenation. storeId and the address
                // are passed as the bean returns them, under the keys "storeId" and "ADDRESS".
                intent.putExtra("contractSignId", dataBean.getSignContractId() + "");
                intent.putExtra("storeId", dataBean.getStoreId());
                intent.putExtra("ADDRESS", dataBean.getAddress());
                startActivity(intent);
            }
        });


    }

    private void requestData() {
        setProgressShown(true);
        Map<String, String> hashMap = new HashMap<String, String>();
        // contractId is always sent to scope the list to this contract; keyWord is added only when
        // it is non-empty.
        hashMap.put("contractId", contractId);
        hashMap.put("pageNo", pageNo + "");
        hashMap.put("pageSize", pageSize + "");
        if (!TextUtils.isEmpty(keyWord)) {
            hashMap.put("keyWord", keyWord);
        }
        Call<MyAgreementClientBean> call = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGetMyAgreementClientList.class).getCall(hashMap);
        call.enqueue(new MyRetrfitCallback<MyAgreementClientBean>(this) {
            @Override
            public void onApiSuccess(MyAgreementClientBean data) {
                setProgressShown(false);
                // Rows are processed only when both the response and its list are non-null. Page 1
                // replaces the rows and later pages append them.
                if (data != null && data.getData() != null) {
                    if (pageNo == 1) {
                        if (data.getData().isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                            myAgreementClientAdapter.replaceData(new ArrayList<>());
                        } else {
                            empty_view.setVisibility(View.GONE);
                            myAgreementClientAdapter.replaceData(data.getData());
                            // For example, with pageSize 10 and 4 clients returned, the footer
                            // switches to no-more-data.
                            mFooter.setNoMoreData(data.getData().size() < pageSize);
                        }
                        mRefreshLayout.finishRefresh();
                    } else {
                        // Later pages follow the same rule: fewer rows than pageSize marks the
                        // last page.
                        mFooter.setNoMoreData(data.getData().size() < pageSize);
                        myAgreementClientAdapter.addData(data.getData());
                        mRefreshLayout.finishLoadMore();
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
                    // Undoes the increment from onLoadMore so a retry asks for the same page. For
                    // example, a failed page 2 request leaves pageNo at 1.
                    pageNo--;
                }
                UiUtils.showCrouton(getActivity(), message);
            }
        });
    }

    private void initView() {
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
                // Debounce: each edit cancels the pending search and schedules a new one after
                // 1000 ms, so only a pause in typing reaches requestData.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvList = findViewById(R.id.rv_list);
        mTvNoData = findViewById(R.id.tv_no_data);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onApiError reverts it if the request
                // fails.
                pageNo++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestData();
            }
        });
        mFooter = (ClassicsFooter) findViewById(R.id.footer);
        empty_view = findViewById(R.id.empty_view);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The trimmed text becomes the shared keyWord, so later refreshes and load-mores keep
            // filtering by it.
            keyWord = mSearchText.getText().toString().trim();
            // a new search starts from the first page
            pageNo = 1;
            requestData();
        }
    };
}
