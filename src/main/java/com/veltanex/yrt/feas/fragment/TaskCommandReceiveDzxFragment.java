/*
 * Shows a paged list of entries fetched from JOB_LIST with listType R and status WAITEXEC for the
 * stored sales line. Unlike its DSP sibling, it loads page one as soon as its view is created, and
 * it reloads again on selection, pull refresh or the EventBus REFRESH string. Pages are merged
 * into result, the adapter is rebuilt each time, and a short page ends load-more and shows the
 * footer. Failures step currentPage back so the same page can be requested again.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.TaskCommandListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.TaskCommandListEntity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务/通知 列表 已接收 待执行
 */
public class TaskCommandReceiveDzxFragment extends BaseRefreshListFragment {

    /**
     * String event that onEvent compares against to trigger a reload from page one.
     */
    public static final String REFRESH="TaskCommandReceiveDzxFragmentRefresh";
    private View mView;
    /**
     * Accumulated rows across pages; reset only when a page-1 reply with data arrives.
     */
    private List<TaskCommandListEntity.TaskCommandList> result = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isAdded() || getActivity() == null) {
            return;
        }
        hideActionBar();
        // Single footer instance that the later remove and add calls rely on.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        listView.setDividerHeight((int) (UiUtils.getDesity(getActivity()) * 5));//实际上是间距加宽
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        listView.removeFooterView(mView);
        // The first load happens here with pageSize 15, so the list fills without waiting for
        // selection or a refresh.
        pageSize = 15;
        currentPage = 1;
        requestNetwork(true);
    }

    @Subscribe
    public void onEvent(String message) {
        if(message==REFRESH){
            listView.removeFooterView(mView);
            pageSize = 15;
            currentPage = 1;
            requestNetwork(true);
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // A null listView means the view is not built yet, so the request is skipped.
        if (listView != null) {
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(true);
        }
    }

    @Override
    protected void requestRefresh() {
        // The end-of-list footer is removed before reloading, since page one may be full again.
        listView.removeFooterView(mView);
        currentPage = 1;
        requestNetwork(true);
    }

    @Override
    protected void requestLoadMore() {
        // Incremented before sending; a failed reply rolls it back.
        currentPage = currentPage + 1;
        requestNetwork(true);
    }

    private void requestNetwork(boolean showProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("salesLine", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_LINE_NUM, ""));
        params.put("listType", "R");
        params.put("status", "WAITEXEC");//已审核，待执行
        params.put("pageNo", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.JOB_LIST, params, TaskCommandListEntity.class);
        task.execute();
        setProgressShown(showProgress);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);
        if (protocolType == Protocol.ProtocolType.JOB_LIST) {
            TaskCommandListEntity entity = (TaskCommandListEntity) object;
            if (TextUtils.equals(entity.success, "1")) {
                List<TaskCommandListEntity.TaskCommandList> list;
                int length = 0;
                if (entity.data != null) {
                    // length holds the row count before this page is appended, and it is used
                    // below to scroll to the first new row. A page-1 reply clears result first.
                    if (currentPage == 1) {
                        result.clear();
                    }
                    length = result.size();
                    list = entity.data;
                    result.addAll(list);
                    // 刷新结束
                    if (list.size() < pageSize) {
                        if (result.size() > 0) {
                            addFooterView();
                        }
                        pullFromEndEnable(false);
                    } else {
                        pullFromEndEnable(true);
                    }

                }
                refreshListView(result);
                if (length > 0) {
                    setListSelection(length);
                }
            } else {
                //session过期后回到登录界面,而且退出登录
                UiUtils.updateAndLogin(entity.success,entity.message,getActivity());
                // On a failed server reply a later page is undone; e.g. a failure on page 2 leaves
                // currentPage at 1.
                if (currentPage > 1) currentPage--;
            }
        }
    }


    @Override
    protected void onHttpFailure(String msg, String orginalResponse) {
        super.onHttpFailure(msg, orginalResponse);
        // A network failure undoes the page advance in the same way and refreshes the empty-state
        // hint.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
        }
        showNoDataHint();
    }

    private void refreshListView(final List<TaskCommandListEntity.TaskCommandList> taskCommandLists) {
        showNoDataHint();

        // Rebuilt on every response, so the scroll position is restored through setListSelection
        // in onHttpSuccess.
        TaskCommandListAdapter mAdapter = new TaskCommandListAdapter(getActivity(), R.layout.list_item_task_command_list, taskCommandLists,true);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(UiUtils.isClickEnable){
                    UiUtils.continuousClicks();
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    /**
                     * 拍照任务
                     */
                    if(TextUtils.equals("PHOTO",taskCommandLists.get(position-1).type)){
                        intent.putExtra("key_title", "任务详情");
                    }else{
                        intent.putExtra("key_title", "通知详情");
                    }

                    // "DZX" marks this list as the source for the detail screen; the sibling list
                    // passes "DSP".
                    intent.putExtra("TaskCommandTakePicFragmentTask_status", "DZX");
                    intent.putExtra("key_class", TaskCommandTakeDetailFragment.class.getName());
                    intent.putExtra("TaskCommandTakePicFragmentTaskStatus",taskCommandLists.get(position-1).type);
                    intent.putExtra("TaskCommandTakePicFragmentTaskId",taskCommandLists.get(position-1).id);
                    UiUtils.startActivity(getActivity(), intent);
                }

            }
        });
    }


    private void addFooterView() {
        listView.removeFooterView(mView);
        // After mView is removed, it is re-added as a non-selectable footer only when at most one
        // footer is present.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    private void showNoDataHint() {
        // The no-data view shows exactly when result is empty.
        if (result != null && result.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
