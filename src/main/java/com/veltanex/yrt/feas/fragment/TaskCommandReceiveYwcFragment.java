/*
 * Lists the finished commands this user received, one page at a time, from the JOB_LIST request,
 * with "listType" R and "status" FINISH. A reload starts at page 1 when the tab is selected, on
 * pull-to-refresh, or when the REFRESH string is posted on EventBus. Load-more asks for the next
 * page. All of these share currentPage and pageSize with onHttpSuccess, which replaces or appends
 * rows and decides whether more pages can be pulled. Tapping a row opens GeneralSubActivity
 * hosting TaskCommandTakeDetailFragment.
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
 * description:指令接收已完成Fragment
 */
public class TaskCommandReceiveYwcFragment extends BaseRefreshListFragment {

	/**
	 * Rows gathered across all loaded pages; it is cleared only when a page-1 response arrives, so
	 * a refresh replaces the list and a load-more adds to it.
	 */
	private List<TaskCommandListEntity.TaskCommandList> result = new ArrayList<TaskCommandListEntity.TaskCommandList>();

	public static final String REFRESH = "TaskCommandReceiveYwcFragmentRefresh";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (!isAdded() || getActivity() == null) {
			return;
		}
		hideActionBar();
		// A single footer instance is inflated here and kept, so every later removeFooterView and
		// addFooterView call acts on this same view.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
		// The divider is 5 density-independent pixels turned into real pixels, e.g. 10 px at
		// density 2.
		listView.setDividerHeight((int) (5 * UiUtils.getDesity(getActivity())));

		// Registration is paired with unregister in onDestroy.
		EventBus.getDefault().register(this);

		listView.removeFooterView(mView);
	}

	private View mView;

	@Subscribe
	public void onEvent(String refresh) {
		if (refresh == REFRESH) {
			listView.removeFooterView(mView);
			// pageSize is reset to 15 because onHttpSuccess compares each page's row count against
			// it to detect the last page.
			pageSize = 15;
			currentPage = 1;
			requestNetwork(true);
		}
	}

	@Override
	public void onFragmentSelected() {
		super.onFragmentSelected();
		if (listView != null) {
			listView.removeFooterView(mView);
			currentPage = 1;
			requestNetwork(true);
		}
	}

	@Override
	protected void requestRefresh() {
		listView.removeFooterView(mView);
		currentPage = 1;
		requestNetwork(true);

	}

	@Override
	protected void requestLoadMore() {
		// The page is bumped before the request; both failure paths step it back, so the next
		// load-more asks for the same page again.
		currentPage++;
		requestNetwork(true);
	}

	private void requestNetwork(boolean isShowDialog) {
		Map<String, String> params = new HashMap<String, String>();
		// The sales line saved in preferences is sent, or an empty string when none is stored.
		String lineNum = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_LINE_NUM, "");
		params.put("salesLine", lineNum);
		//表示 我接收的
		params.put("listType", "R");
		//状态
		params.put("status", "FINISH");
		params.put("pageNo", currentPage + "");
		params.put("pageSize", pageSize + "");
		new RSAUploadTask(Protocol.ProtocolType.JOB_LIST, params, TaskCommandListEntity.class).execute();
		setProgressShown(isShowDialog);
	}

	@Override
	protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object result) {
		super.onHttpSuccess(protocolType, result);
		if (protocolType == Protocol.ProtocolType.JOB_LIST) {
			TaskCommandListEntity entity = (TaskCommandListEntity) result;
			if (TextUtils.equals(entity.success, "1")) {
				int lastVisibleItemPosition = 0;
				if (entity.data != null) {     //获取数据
					if (currentPage == 1) {
						this.result.clear();        //    再次获取所有数据
					}
					// The old row count becomes the scroll target, so after the new rows are
					// appended the list jumps to the first new row. For example, 15 rows plus a
					// page of 7 gives position 15. Since 7 < 15, the footer is shown and
					// pull-from-end is turned off. On page 1 the count is 0 after clearing, so no
					// jump happens.
					lastVisibleItemPosition = this.result.size();
					this.result.addAll(entity.data);
					if (entity.data.size() < pageSize) {       //本次数据不足一页
						if (this.result != null && this.result.size() > 0) {//列表中已有数据
							addFooterView();    //添加上footView，不再请求更多数据
						}
						pullFromEndEnable(false);
					} else {
						pullFromEndEnable(true);
					}
				}
				refreshListView(this.result);
				if (lastVisibleItemPosition > 0) {
					setListSelection(lastVisibleItemPosition);
				}
			} else {
				UiUtils.updateAndLogin(entity.success, entity.message, getActivity());
				// When the success code is not "1", the failed page is undone so the next
				// load-more asks for it again.
				if (currentPage > 1) currentPage--;
			}
		}
	}

	@Override
	protected void onHttpFailure(String errCode, String errMsg) {
		super.onHttpFailure(errCode, errMsg);
		if (currentPage > 1) {
			currentPage--;
		}
		showNoDataHint();
	}

	private void refreshListView(List<TaskCommandListEntity.TaskCommandList> result) {
		showNoDataHint();
		// A new adapter is set on every response, which resets the scroll position; that is why
		// onHttpSuccess calls setListSelection afterwards.
		TaskCommandListAdapter adapter = new TaskCommandListAdapter(getActivity(), R.layout.list_item_task_command_list, result, true);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Guards against repeated taps through UiUtils' shared click flag.
				if (!UiUtils.isClickEnable) {
					return;
				}
				UiUtils.continuousClicks();

				Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
				// List positions here are one ahead of indexes into result, so position - 1
				// selects the tapped row; its type picks one of two titles.
				if (TextUtils.equals("PHOTO", (result.get(position - 1)).type)) {
					intent.putExtra("key_title", "任务详情");
				} else {
					intent.putExtra("key_title", "通知详情");
				}
				intent.putExtra("TaskCommandTakePicFragmentTask_status", "YWC");
				intent.putExtra("key_class", TaskCommandTakeDetailFragment.class.getName());
				intent.putExtra("TaskCommandTakePicFragmentTaskStatus", result.get(position - 1).type);
				intent.putExtra("TaskCommandTakePicFragmentTaskId", result.get(position - 1).id);
				UiUtils.startActivity(getActivity(), intent);
			}
		});
	}


	private void addFooterView() {
		listView.removeFooterView(mView);
		// The footer is only added when at most one footer remains after removing this one.
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(mView, null, false);
		}
	}

	/**
	 * Shows the empty-data hint only when no rows at all have been loaded.
	 */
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
		EventBus.getDefault().unregister(this);
	}
}
