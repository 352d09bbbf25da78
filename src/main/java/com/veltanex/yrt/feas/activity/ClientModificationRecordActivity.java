/*
 * Lists client modification records page by page, with search, pull-to-refresh and load-more, and
 * opens any record read-only. Typing in the search box is debounced through mHandler: each edit
 * cancels the pending message and posts a new one, which stores the trimmed text, resets the page
 * to 1 and calls requestData. requestData sends pageNo, pageSize and searchKey through Retrofit.
 * Page 1 replaces the adapter's rows, later pages append, and a page shorter than pageSize marks
 * the end. The activity finishes when the string "complete" arrives on the default EventBus, and
 * onDestroy drops any pending search message and unregisters.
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

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.ClientModificationRecordAdapter;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.network.response.ClientListBean;
import com.veltanex.yrt.feas.network.response.GetStoreInfoEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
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

public class ClientModificationRecordActivity extends BaseHttpActivity {
    private EditText mSearchText;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvList;
    private ClassicsFooter mFooter;
    private View empty_view;
    private ClientModificationRecordAdapter adapter;
    /**
     * Pages start at 1. The page resets to 1 on pull-to-refresh and on each new search, and rises
     * by one per load-more, and steps back when that load fails.
     */
    protected int currentPage = 1;//页码
    /**
     * Also the threshold for deciding that a page was the last one.
     */
    protected int pageSize = 10;//页大小
    /**
     * Updated only when the debounced search fires; refresh and load-more reuse this stored value,
     * not the live text in the box.
     */
    private String keyWord = "";//关键词

    /**
     * Created on the main thread, so it uses the main looper and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Whatever is in the box when the message fires is used, so typing "ab" and then "c"
            // within one second sends a single request for "abc".
            keyWord = mSearchText.getText().toString().trim();
            currentPage = 1;
            requestData(keyWord);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_modification_record);
        setActionBarTitle("修改记录");
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Any String posted on the default bus reaches this method; only "complete" closes the screen.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals("complete", event)) {
            finish();
        }
    }

    private void initView() {
        mSearchText = findViewById(R.id.search_text);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvList = findViewById(R.id.rv_list);
        mFooter = findViewById(R.id.footer);
        empty_view = findViewById(R.id.empty_view);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                // The page is raised before the request; onApiError lowers it again if the request
                // fails.
                currentPage++;
                requestData(keyWord);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                currentPage = 1;
                requestData(keyWord);
            }
        });

        //搜索文本监听
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                // Message 1 fires 1000 ms after the last edit, because each earlier pending
                // message 1 was removed above.
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        adapter = new ClientModificationRecordAdapter();
        // 设置adapter
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes the adapter holds GetStoreInfoEntity.GetStoreInfo items.
            GetStoreInfoEntity.GetStoreInfo storeInfo = (GetStoreInfoEntity.GetStoreInfo) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "修改客户");
            intent.putExtra("key_class", AddCustomerFragment.class.getName());
            // The read-only flags are passed as the string "true", not as booleans.
            intent.putExtra("AddCustomerFragmentFROM_READ_ONLY", "true");
            intent.putExtra("AddCustomerFragmentREAD_ONLY_GONE_TAKE_PHOTO", "true");
            intent.putExtra("AddCustomerFragmentLDATA", storeInfo);
            UiUtils.startActivity(getActivity(), intent);
        });
        // The first load asks for page 1 with an empty keyword.
        requestData("");
    }

    /**
     * 修改记录列表接口请求
     */
    private void requestData(String keyWord) {
        setProgressShown(true);
        Map<String, String> map = new HashMap<>();
        // Numbers are sent as strings, for example page 2 as "2" and a page size of "10".
        map.put("pageNo", currentPage + "");
        map.put("pageSize", pageSize + "");
        map.put("searchKey", keyWord);
        API.ApiSetClientDataList apiClientDataList = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSetClientDataList.class);
        apiClientDataList.getCall(map).enqueue(new MyRetrfitCallback<ClientListBean>(getActivity()) {
            @Override
            public void onApiSuccess(ClientListBean data) {
                setProgressShown(false);
                if (data.data != null) {
                    if (currentPage == 1) {
                        // An empty first page shows the empty view and clears any earlier rows.
                        if (data.data.isEmpty()) {
                            empty_view.setVisibility(View.VISIBLE);
                            adapter.replaceData(new ArrayList<>());
                        } else {
                            empty_view.setVisibility(View.GONE);
                            adapter.replaceData(data.data);
                            // A page shorter than pageSize is taken as the last one, and
                            // load-more then reports no more data.
                            if (data.data.size() < pageSize) {//最后不足10条
                                mFooter.setNoMoreData(true);
                            } else {
                                mFooter.setNoMoreData(false);
                            }
                        }
                        mRefreshLayout.finishRefresh();
                    } else {
                        // With a pageSize of 10, a page of 7 items sets no more data, and a page
                        // of 10 leaves load-more enabled.
                        if (data.data.size() < pageSize) {//最后不足10条
                            mFooter.setNoMoreData(true);
                        } else {
                            mFooter.setNoMoreData(false);
                        }
                        adapter.addData(data.data);
                        mRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onApiError(String msg) {
                // A failed first page only ends the refresh. A failed later page ends load-more
                // and steps the page back, so if page 3 fails, the page returns to 2 and the next
                // load-more asks for page 3 again.
                if (currentPage == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                    currentPage--;
                }
                setProgressShown(false);
                UiUtils.showCrouton(ClientModificationRecordActivity.this.getActivity(), msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes any pending debounced search, so no request starts after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
