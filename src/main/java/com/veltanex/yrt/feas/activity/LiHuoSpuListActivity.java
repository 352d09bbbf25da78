/*
 * Lets the user pick one item from a searchable list without paging for the store code in the
 * launch intent, fetched with the TALLY_SHOPPINGLIST request. The first autoRefresh,
 * pull-to-refresh and a search that has paused for a second all call requestData, and each
 * successful reply replaces the contents of allResult. When a row is tapped through the adapter's
 * callback, that row's object is posted on the default EventBus and the screen closes, so the
 * caller gets the choice as an event. It reuses the log screen's layout, with load-more turned
 * off.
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
import com.veltanex.yrt.feas.adapter.LiHuoSpuListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.LiHuoSpuListEntity;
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

public class LiHuoSpuListActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.lihuo_search_text) EditText searchEditView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.listview) ListView listview;
    @BindView(R.id.no_data_layout) LinearLayout noDataLayout;
    private LiHuoSpuListAdapter adapter;
    private String keyword = "";

    private List<LiHuoSpuListEntity.ResultBean> allResult = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lihuo_log);
        setActionBarTitle("选择商品");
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
                // Each keystroke restarts a 1000 ms timer, so only the last edit made within a
                // second sends a request.
                keyword = s.toString();
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // No page parameters are sent, so load-more stays off and onLoadMore does nothing.
        smartRefreshLayout.setEnableLoadMore(false);
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }


    private void requestData(){
        Map<String, String> params = new HashMap<>();
        //门店编码
        params.put("storeCode", getIntent().getStringExtra("storeCode"));
        //查询条件
        params.put("keyword", keyword);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TALLY_SHOPPINGLIST, params, LiHuoSpuListEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.TALLY_SHOPPINGLIST)) {
            smartRefreshLayout.finishRefresh();
            LiHuoSpuListEntity entity = (LiHuoSpuListEntity) result;
            // Code "0" means success; any other code goes to UiUtils.updateAndLogin with the
            // server message and leaves the current list on screen.
            if (TextUtils.equals(entity.code, "0")) {
                // Clearing and refilling the same list keeps the adapter's reference to it valid.
                if (allResult != null)
                    allResult.clear();

                if (entity.data != null && entity.data.size() > 0) {
                    this.allResult.addAll(entity.data);
                }
                initData();
            } else {
                smartRefreshLayout.finishRefresh();
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }


    private void initData() {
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
            adapter = new LiHuoSpuListAdapter(getActivity(), allResult);
            listview.setAdapter(adapter);
        }

        // The callback is set again after every load, and it reads allResult only when a row is
        // tapped, so pos indexes the list currently shown.
        adapter.setCallBack(pos -> {
            EventBus.getDefault().post(allResult.get(pos));
            // The screen closes right after the post, so a subscriber must already be registered
            // on EventBus to receive the choice.
            finish();
        });

    }


    @Override
    protected void onHttpFailure(String requestType, String error) {
        super.onHttpFailure(requestType, error);
        // Failures are reported with a URL, so it is compared with this type's generated URL
        // before the refresh spinner is stopped.
        if (requestType.equals(Protocol.generateUrl(Protocol.ProtocolType.TALLY_SHOPPINGLIST))) {
            smartRefreshLayout.finishRefresh();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestData();
        }
    };

    @Override
    protected void onDestroy() {
        // Removes any pending debounced search so that it cannot send a request after the screen
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
