/*
 * Shows the full visit list without fetching it directly: each request is posted on EventBus as a
 * VisitListEvent keyed "VisitListActivity_Network", carrying page size, page number and the
 * trimmed search text, and results come back as events keyed GET_DATA. A REFRESH event, selecting
 * the fragment, pull-to-refresh and the debounced search all restart at page 1, while load-more
 * advances the page. The running id, visit log id and running message from the last GET_DATA event
 * are sent back in each later request and passed to the adapter. The fragment registers on
 * EventBus in onViewCreated and unregisters in onDestroy.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.VisitListAdapter;
import com.veltanex.yrt.feas.network.response.VisitlistEntity;
import com.veltanex.yrt.feas.tools.VisitListEvent;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 全部拜访列表
 */
public class AllVisitFragment extends BaseRefreshListFragment {
    /**
     * Event key for incoming result pages.
     */
    public final static String GET_DATA = "AllVisitFragment_GetData";
    /**
     * Event key asking this fragment to reload from page 1.
     */
    public final static String REFRESH = "AllVisitFragment_Refresh";

    private List<VisitlistEntity.Visit> result = new ArrayList<VisitlistEntity.Visit>();
    /**
     * Values taken from the last GET_DATA event; null until one arrives, and sent back unchanged
     * with each request.
     */
    private String runningIdStr, visitLogId, runningMsg;
    private View mView;
    private View view;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = listLayout;
        // Registration, the footer and the search listener are set up only while attached.
        if (isAdded() && getActivity() != null) {
            hideActionBar();
            EventBus.getDefault().register(this);
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);

            //搜索
            searchEt.setVisibility(View.VISIBLE);
            searchEt.setHint("请输入客户编号/客户名称");
            searchEt.addTextChangedListener(new TextWatcher() {
        		@Override
        		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            	}
		
            	@Override
            	public void onTextChanged(CharSequence s, int start, int before, int count) {

            	}
		
            	@Override
            	public void afterTextChanged(Editable s) {
                    // Same 1000 ms debounce as a typing burst: each edit cancels the pending
                    // message, so only the last edit triggers a search.
                    if (mHandler.hasMessages(1)){
                        mHandler.removeMessages(1);
                    }
                    mHandler.sendEmptyMessageDelayed(1,1000);
        	}
            });
        }
    }

    /**
     * Posts a page-1 request with the trimmed search text; the reply arrives later through
     * onEventMainThread.
     */
    private Handler mHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
            String keyword = searchEt.getText().toString().trim();
            listView.setVisibility(View.VISIBLE);
            listView.removeFooterView(mView);
            currentPage = 1;
			EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, "" + pageSize, "" + currentPage, keyword, "", ""));
    	}
    };

    @Subscribe
    public void onEventMainThread(VisitListEvent event) {
        if (TextUtils.equals(GET_DATA, event.getKey())) {
            listView.removeFooterView(mView);
        	runningIdStr = event.getRunnngIdStr();
        	visitLogId = event.getVisitLogId();
        	runningMsg = event.getRunningMsg();
            pullRefreshListView.onRefreshComplete();
            // The page number comes back with the event; an empty value means page 1, otherwise it
            // must be a decimal integer for parseInt.
            currentPage = TextUtils.isEmpty(event.getPn()) ? 1 : Integer.parseInt(event.getPn());
            // Page 1 replaces earlier rows and later pages append; currentSize keeps the old
            // count, so a page appended to 10 rows scrolls to index 10.
            if (currentPage == 1 && result != null) {
                result.clear();
            }
            int currentSize = 0;
            if (event.getList() != null) {
                currentSize = result.size();
                result.addAll(event.getList());
                // A page shorter than pageSize ends paging and shows the footer if any rows exist.
                if (event.getList().size() < pageSize) {//没有更多数据
                    if (result.size() > 0) {
                        addFooterView(); // 如果有数据，才显示提示
                    }
                    pullFromEndEnable(false);
                } else {
                    pullFromEndEnable(true);
                }
            }

            // A new adapter is set on every result, which resets the scroll, so setListSelection
            // restores it afterwards.
            refreshListView(this.result);
            if (currentSize > 0) {
                setListSelection(currentSize);
            }
        }
        if (TextUtils.equals(REFRESH, event.getKey())) {
            listView.removeFooterView(mView);
            currentPage = 1;
			EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, "" + pageSize, "" + currentPage, searchEt.getText().toString().trim(), "", ""));
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (isAdded() && getActivity() != null) {
            //默认搜索一次全部
            listView.removeFooterView(mView);
            currentPage = 1;
			EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, "" + pageSize, "" + currentPage, searchEt.getText().toString().trim(), "", ""));
        }
    }

    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = 1;
		EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, "" + pageSize, "" + currentPage, searchEt.getText().toString().trim(), "", ""));
    }

    @Override
    protected void requestLoadMore() {
        // Advances before posting; the reply's page number then overwrites currentPage.
        currentPage++;
		EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, "" + pageSize, "" + currentPage, searchEt.getText().toString().trim(), "", ""));
    }

    private void addFooterView() {
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    protected void onHttpFailure(int statusCode, Throwable error) {
        super.onHttpFailure(statusCode, error);
        // After a failed request the empty hint reflects whatever rows remain.
        showNoDataHint();
    }

    private void refreshListView(List<VisitlistEntity.Visit> result) {
        showNoDataHint();
        if (isAdded() && getActivity() != null) {
            VisitListAdapter adapter = new VisitListAdapter<VisitlistEntity.Visit>(getActivity(), result, runningIdStr, visitLogId, runningMsg,new SpinerPopWindow(getContext()), false);
            listView.setAdapter(adapter);
        }
    }

    private void showNoDataHint() {
        if (result != null && result.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Override
    public void onDestroyView() {
        // Removes a pending debounced search so it cannot run against a destroyed view.
        mHandler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only here, pairing with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
