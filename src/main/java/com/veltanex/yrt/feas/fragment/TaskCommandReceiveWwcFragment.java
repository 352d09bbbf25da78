/*
 * Lists received task commands (listType "R") with status "EXPIRE" in a paged pull-to-refresh
 * list. Four triggers reset currentPage to 1 and request page 1: pull refresh, selection of this
 * page, a REFRESH event, and nothing else. Load-more moves to the next page instead. onHttpSuccess
 * clears result on page 1, appends each page, turns load-more off and adds a footer when a page
 * comes back short, rebuilds the adapter, and scrolls to where the new rows begin. Failed or
 * rejected requests step currentPage back so the next load-more asks for the same page again.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 未完成的接收任务命令接口
public class TaskCommandReceiveWwcFragment extends BaseRefreshListFragment {
    /**
     * Footer inflated in onViewCreated. It is added once the last page has arrived and removed
     * before each reload from page 1.
     */
    private View mView;
    // 内容集合
    private List<TaskCommandListEntity.TaskCommandList> result = new ArrayList();

    //处理发生通知的事件
    public final static String REFRESH = "TaskCommandReceiveWwcFragmentRefresh";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs only when the fragment has an activity, which the inflater and the density
        // lookup both need.
        if (isAdded() && null != getActivity()) {

            hideActionBar();
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
            //间隔5dp
            listView.setDividerHeight((int) (5 * UiUtils.getDesity(getActivity())));
            // 注册订阅者
            EventBus.getDefault().register(this);
            // Removing a footer that is not attached leaves the list unchanged.
            listView.removeFooterView(mView);
        }
    }

    /**
     * This is the only path that resets pageSize to 15; the other reload paths keep the current
     * value.
     */
    @Subscribe
    public void onEvent(String s) {
        if (TextUtils.equals(s, REFRESH)) {
            // 刷新内容数据
            listView.removeFooterView(mView);
            pageSize = 15;
            currentPage = 1;
            requestNetwork(true);
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();

        // Skips the reload when the pager selects this page before its list view exists.
        if (null != listView) {
            // 更新内容数据
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(true);
        }
    }

    @Override
    protected void requestRefresh() {
        // 加载最新数据，清空以前的数据
        listView.removeFooterView(mView);
        currentPage = 1;
        requestNetwork(true);
    }

    /**
     * currentPage is increased before the request. It is decreased again on failure or on a
     * response whose success is not "1".
     */
    @Override
    protected void requestLoadMore() {
        currentPage++;
        requestNetwork(true);
    }

    /**
     * Every field is sent as a string. For example, currentPage 2 with pageSize 15 sends pageNo
     * "2" and pageSize "15". salesLine falls back to "" when it is not stored.
     */
    private void requestNetwork(boolean showLoading) {
        HashMap payload = new HashMap();
        payload.put("salesLine", PreferenceSettings.getSettingString(getActivity(),
                PreferenceSettings.SettingsField.USER_LINE_NUM, ""));
        payload.put("listType", "R");
        payload.put("status", "EXPIRE");
        payload.put("pageNo", currentPage + "");
        payload.put("pageSize", pageSize + "");
        // The request is asynchronous; its outcome arrives later in onHttpSuccess or
        // onHttpFailure.
        new RSAUploadTask(Protocol.ProtocolType.JOB_LIST, payload, TaskCommandListEntity.class).execute();
        setProgressShown(showLoading);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        // oldEnd stays 0 when data is null or when page 1 has just cleared the list, so no scroll
        // is made in those cases.
        int oldEnd = 0;
        if (type == Protocol.ProtocolType.JOB_LIST) {
            final TaskCommandListEntity taskCommandListEntity = (TaskCommandListEntity) result;
            // Only "1" counts as success; any other value goes to updateAndLogin together with the
            // server message.
            if (TextUtils.equals(taskCommandListEntity.success, "1")) {
                if (null != taskCommandListEntity.data) {
                    if (currentPage == 1) {
                        // 加载最新数据，清空以前的数据
                        this.result.clear();
                    }
                    // 记录之前list尾部位置
                    oldEnd = this.result.size();
                    // 保存本次请求的数据到集合中
                    this.result.addAll(taskCommandListEntity.data);
                    // A page shorter than pageSize is treated as the last one. For example, 7 of
                    // 15 rows returned adds the footer and turns load-more off. Exactly 15 rows
                    // leaves load-more on even if no more exist.
                    if (taskCommandListEntity.data.size() < pageSize) {
                        // 已经没有更多数据
                        // 添加footview
                        if (this.result.size() > 0) {
                            addFooterView();
                        }
                        pullFromEndEnable(false);
                    } else {
                        pullFromEndEnable(true);
                    }
                }

                // 刷新listView
                refreshListView(this.result);
                // 让listView滚动到指定位置
                if (oldEnd > 0) {
                    // Uses the row count from before the append. For example, after one full page
                    // of 15, page 2 scrolls to position 15.
                    setListSelection(oldEnd);
                }
            } else {
                UiUtils.updateAndLogin(taskCommandListEntity.success,
                        taskCommandListEntity.message,
                        getActivity());
                // Undoes the increase from requestLoadMore; page 1 is never decreased.
                if (currentPage > 1) currentPage--;
            }
        }
    }

    @Override
    protected void onHttpFailure(String code, String message) {
        super.onHttpFailure(code, message);
        // Same rollback as for a rejected response. A failure does not rebuild the list, so the
        // rows already shown stay.
        if (currentPage > 1) {
            currentPage--;
        }
        // 显示或隐藏无数据提示
        showNoDataHint();
    }

    /**
     * A new adapter is built on each call over the shared result list, and the click listener is
     * replaced along with it.
     */
    private void refreshListView(final List<TaskCommandListEntity.TaskCommandList> taskCommandLists) {
        // 显示或隐藏无数据提示
        showNoDataHint();
        // 构建适配器
        TaskCommandListAdapter adapter = new TaskCommandListAdapter(getActivity(), R.layout.list_item_task_command_list,
                taskCommandLists, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read at position - 1, so data item 0 is taken to sit at list position
                // 1.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks(); //防止连续点击
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    // 拍照传递，否则为查看通知详情
                    if (TextUtils.equals("PHOTO", taskCommandLists.get(position - 1).type)) {
                        intent.putExtra("key_title", "任务详情");
                    } else {
                        intent.putExtra("key_title", "通知详情");
                    }
                    // Status tag passed to the detail screen; the rejected list passes "YBH" here
                    // instead.
                    intent.putExtra("TaskCommandTakePicFragmentTask_status", "WWC");
                    // 任务详情或任务拍照Fragment
                    intent.putExtra("key_class", TaskCommandTakeDetailFragment.class.getName());
                    // 任务状态：拍照or非拍照
                    intent.putExtra("TaskCommandTakePicFragmentTaskStatus", taskCommandLists.get(position - 1).type);
                    intent.putExtra("TaskCommandTakePicFragmentTaskId", taskCommandLists.get(position - 1).id);
                    UiUtils.startActivity(getActivity(), intent);
                }
            }
        });
    }

    private void addFooterView() {
        listView.removeFooterView(mView);
        // Any existing copy is removed first, and a new one is added only when at most one footer
        // remains, so repeated last-page responses do not stack mView.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }

    }

    // 判断是否有数据
    private void showNoDataHint() {
        // No rows, whether after a refresh or after a failed first load, shows the no-data hint.
        if (null != result && result.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销订阅者
        EventBus.getDefault().unregister(this);
    }
}
