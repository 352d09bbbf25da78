/*
 * Shows a paged, searchable customer list for picking a customer to edit. requestData sends
 * ORDER_CUS_LIST with coordinates, page number, page size and an optional keyword. onHttpSuccess
 * replaces or appends adapter rows based on currentPage. currentPage is shared state:
 * pull-to-refresh, search and the EventBus "complete" event reset it to 1, load-more increments
 * it, and errors roll it back. Typing in the search box is debounced through mHandler message 1,
 * with a one-second delay. Tapping a row opens GeneralSubActivity hosting AddCustomerFragment in
 * edit mode, passing the row's code.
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
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CustListAdapterNew;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.CusListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditClientListActivity extends BaseHttpActivity {

    private EditText mSearchText;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvList;
    private View empty_view;
    private CustListAdapterNew adapter;
    /**
     * Nothing in this class assigns lng or lat, so requests send "0.0" for both.
     */
    private double lng;
    private double lat;
    private View mView;
    private ClassicsFooter mFooter;
    /**
     * The last search text that was applied. Refresh and load-more reuse it, so paging keeps the
     * same filter.
     */
    private String keyWord = "";
    public static final String FROM = "EditClientListActivity";
    private boolean isFirst = true;
    /**
     * A 1-based page index. Page 1 means replace the list, and any higher page means append.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_client);
        setActionBarTitle("选择客户");
        setActionBarRightText("修改记录");
        // Registered here and unregistered in onDestroy. String events are delivered to onEvent.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe
    public void onEvent(String event) {
        // The "complete" event reloads the first page with no keyword.
        if (TextUtils.equals("complete", event)) {
            currentPage = 1;
            requestData("");
        }
    }


    @Override
    protected void actionBarGoPressed() {
        super.actionBarRightBtnPressed();
        Intent intent=new Intent(this,ClientModificationRecordActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化
     */
    private void initView() {
        mSearchText = findViewById(R.id.search_text);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvList = findViewById(R.id.rv_list);
        empty_view = findViewById(R.id.empty_view);
        mFooter = findViewById(R.id.footer);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. The error paths decrement it again.
                currentPage++;
                requestData(keyWord);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestData(keyWord);
            }
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending search and schedules a new one. For example,
                // typing "abc" quickly fires a single request one second after the last key.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        //初始化网络请求
        requestData("");
        adapter = new CustListAdapterNew();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's code is passed as the store code. The edit flag is passed as
                // the string "true", not a boolean.
                CusListEntity.ResultBean resultBean = (CusListEntity.ResultBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "修改客户");
                intent.putExtra("key_class", AddCustomerFragment.class.getName());
                intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
                intent.putExtra("AddCustomerFragmentLSTORE_CODE", resultBean.code);
                UiUtils.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * Reads the search box when the message fires, not when it was scheduled, so the request uses
     * the final text.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            keyWord = mSearchText.getText().toString().trim();
            currentPage = 1;
            requestData(keyWord);
        }
    };

    private void requestData(String keyword) {
        Map<String, String> keyParams = new HashMap<>();
        // String concatenation of a double gives text such as "0.0". The page values become text,
        // for example "1" and "10".
        keyParams.put("lng", "" + lng);
        keyParams.put("lat", "" + lat);
        keyParams.put("pageNo", "" + currentPage);
        keyParams.put("pageSize", "" + pageSize);
        // Empty input omits keyWords entirely, so the server returns the unfiltered list.
        if (!TextUtils.isEmpty(keyword))
            keyParams.put("keyWords", keyword);
        new RSAUploadTask(Protocol.ProtocolType.ORDER_CUS_LIST, keyParams, CusListEntity.class).execute();
        isFirst = false;
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type == Protocol.ProtocolType.ORDER_CUS_LIST) {
            CusListEntity entity = (CusListEntity) result;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    // Page 1 replaces the list, and later pages append. A page with fewer rows
                    // than pageSize, for example 7, marks the end of the data.
                    if (currentPage == 1) {
                        // An empty first page shows the empty view and clears old rows. The
                        // no-more-data state is not changed in this case.
                        if (entity.data.isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                            adapter.replaceData(new ArrayList<CusListEntity.ResultBean>());
                        } else {
                            empty_view.setVisibility(View.GONE);
                            adapter.replaceData(entity.data);
                            mFooter.setNoMoreData(entity.data.size() < pageSize);
                        }
                        mRefreshLayout.finishRefresh();
                    } else {
                        // For example, page 3 returning 7 rows with pageSize 10 marks the end, so
                        // the footer shows no more data.
                        mFooter.setNoMoreData(entity.data.size() < pageSize);
                        adapter.addData(entity.data);
                        mRefreshLayout.finishLoadMore();
                    }
                }
            } else {
                // Each error ends whichever indicator is active. A failed later page is rolled
                // back, so the next load-more asks for the same page again, for example 3 fails,
                // then becomes 2, and 3 is requested again.
                if (currentPage == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                    currentPage--;
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        // Network failures roll back only pages above 1, matching the error rollback in
        // onHttpSuccess.
        if (currentPage > 1) currentPage--;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending debounced search, so the handler cannot read the search box or send a
        // request after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
