/*
 * Shows a visit list that gets its data only through EventBus. A refresh posts a VisitListEvent
 * keyed "VisitListActivity_Network", and the reply comes back as a VisitListEvent keyed GET_DATA
 * that carries the rows plus a running id, a visit log id and a message. Those three values are
 * stored and sent back with the next request. The fragment registers in onViewCreated and
 * unregisters in onDestroy.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.adapter.VisitListAdapter;
import com.veltanex.yrt.feas.network.response.VisitlistEntity;
import com.veltanex.yrt.feas.tools.VisitListEvent;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlanVisitFragment extends BaseRefreshListFragment {

    /**
     * Keys compared with VisitListEvent.getKey(): REFRESH asks this fragment to reload from page
     * 1, and GET_DATA delivers rows.
     */
    public static final String REFRESH = "TodayVisitFragment_Refresh";
    public static final String GET_DATA = "TodayVisitFragment_GetData";

    private List<VisitlistEntity.Visit> result = new ArrayList<>();

    private String runningIdStr;
    private String visitLogId;
    private String runningMsg;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before registering, so a detached fragment never subscribes.
        if(!isAdded()||(getActivity()==null)){
            return;
        }
        hideActionBar();
        EventBus.getDefault().register(this);
        // Only pull-from-start is enabled, so a pull always reloads page 1 and pull-up paging is
        // off.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Subscribe
    public void onEventMainThread(VisitListEvent event) {
        if (TextUtils.equals(GET_DATA, event.getKey())) {
            // Stops the pull indicator before the data is replaced; the stored ids become the ones
            // sent with the next request.
            pullRefreshListView.onRefreshComplete();
            result = event.getList();
            runningIdStr = event.getRunnngIdStr();
            visitLogId = event.getVisitLogId();
            runningMsg = event.getRunningMsg();
            refreshListView(result);
        }
        if (TextUtils.equals(REFRESH, event.getKey())) {
            // Resets to page 1 and posts the same request as requestRefresh, so a refresh from
            // outside and a user pull behave alike.
            currentPage = 1;
            EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, pageSize + "", currentPage + "", "", "", ""));
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (!isAdded()) {
            return;
        }
        getActivity();
    }

    @Override
    protected void requestLoadMore() {
    }

    @Override
    protected void requestRefresh() {
    	currentPage = 1;
    	// The request reuses the ids from the last GET_DATA reply; before any reply arrives they
    	// are null.
    	EventBus.getDefault().post(new VisitListEvent("VisitListActivity_Network", runningIdStr, visitLogId, runningMsg, null, pageSize + "", currentPage + "", "", "", ""));
    }

    private void refreshListView(List<VisitlistEntity.Visit> list) {
        // The hint is based on the result field, which onEventMainThread sets to this same list
        // first; a null or empty list shows the no-data hint.
        showNoDataHint();
        if(!isAdded()||(getActivity()==null)){
            return;
        }
        // A new adapter is built for each delivery, so the list shows only the latest rows and
        // never appends.
        VisitListAdapter adapter = new VisitListAdapter(getActivity(), list, runningIdStr, visitLogId, runningMsg, new SpinerPopWindow(getContext()), true);
        listView.setAdapter(adapter);
        
    }

    private void showNoDataHint() {
        if (result != null && result.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, not onDestroyView, so the subscription lasts as long as the
        // fragment instance.
        EventBus.getDefault().unregister(this);
    }
}
