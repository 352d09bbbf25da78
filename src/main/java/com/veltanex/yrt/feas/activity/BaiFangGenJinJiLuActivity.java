/*
 * Lists the follow-up records of one visit and lets the user add, edit and delete them through
 * dialogs. Paging uses the base class's listView, currentPage, pageSize and pull callbacks. Every
 * network call is an RSAUploadTask tagged with a Protocol type, and onHttpSuccess dispatches on
 * that type. List results fill the static orderList, and a successful add, edit or delete reloads
 * page 1. Rows are swipeable; open rows are tracked in the static set sets, which the scroll
 * listener closes and onDestroy clears. The footer view mView marks the end of the list and is
 * removed before each list request.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.listener.ChangeNumListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.BfgjjlEntity;
import com.veltanex.yrt.feas.tools.MyOnSlipStatusListener;
import com.veltanex.yrt.feas.tools.SwipeListLayout;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拜访跟进记录
 *
 */

public class BaiFangGenJinJiLuActivity extends BaseRefreshListActivity implements AdapterView.OnItemClickListener {

	/**
	 * Posting this String on the default EventBus removes the footer and reloads from page 1.
	 */
	public static final String REFRESH = "BaiFangGenJinJiLuFragmentREFRESH";

	private View mView;
	/**
	 * The adapter holds this same list, so changing it and calling notifyDataSetChanged is enough
	 * to redraw the rows.
	 */
	private static List<BfgjjlEntity.ResultBean> orderList = new ArrayList<>();
	private ListAdapter adapter;
	/**
	 * Swipe rows that are currently open; the adapter hands it to each row's
	 * MyOnSlipStatusListener.
	 */
	private static Set<SwipeListLayout> sets = new HashSet<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("拜访跟进记录");
		// 注册 EventBus
		EventBus.getDefault().register(this);
		setActionBarRightBtnImg(R.drawable.exec_report_jia);
		initView();
		requestData();
	}

	@Override
	protected void actionBarRightBtnPressed() {
		super.actionBarRightBtnPressed();
		// The right button opens an empty dialog; confirmed non-empty text is saved as a record
		// under the intent's visitLogId, while empty text only shows a hint.
		UiUtils.showXinZengBaiFangGenJinJiLuDialog(getActivity(), "", new ChangeNumListener() {
			@Override
			public void onLeftClick() {

			}

			@Override
			public void onRightClick(String data) {
				if (TextUtils.isEmpty(data)) {
					UiUtils.showCrouton(getActivity(), "请输入内容");
					return;
				}
				requestDataAdd(getIntent().getStringExtra("visitLogId"), data);
			}
		});
	}

	private void showNoDataHint() {
		if (orderList != null && orderList.size() > 0) {
			hideNoDatas();
		} else {
			showNoDatas();
		}
	}

	@Subscribe
	public void onEvent(String message) {
		if (TextUtils.equals(REFRESH, message)) {
			listView.removeFooterView(mView);
			currentPage = 1;
			requestData();
		}
	}

	@Override
	protected void requestRefresh() {
		//刷新重新设置分页
		listView.removeFooterView(mView);
		currentPage = 1;
		Log.i("requestData", "requestRefresh");
		requestData();
	}

	@Override
	protected void requestLoadMore() {
		currentPage++;
		Log.i("requestData", "requestLoadMore");
		requestData();
	}

	private void initView() {
		// Inflated once and reused; addFooterView adds it as non-selectable.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
		listView.setOnItemClickListener(this);

		adapter = new ListAdapter(getActivity(), orderList, sets);
		listView.setAdapter(adapter);

		adapter.setOnDeleteListener(new ListAdapter.OnClickListener() {
			@Override
			public void onLayoutClick(final int position) {
				// Tapping a row opens the dialog prefilled with its text; saving only goes ahead
				// when canEidt is "1", and it sends the record's own id so that record is updated.
				UiUtils.showXinZengBaiFangGenJinJiLuDialog(getActivity(), orderList.get(position).followRecord, new ChangeNumListener() {
					@Override
					public void onLeftClick() {

					}

					@Override
					public void onRightClick(String data) {
						if (TextUtils.equals("1", orderList.get(position).canEidt)) {
							if (TextUtils.isEmpty(data)) {
								UiUtils.showCrouton(getActivity(), "请输入内容");
								return;
							}
							requestDataAdd(orderList.get(position).id, data);
						}
					}
				});
			}

			@Override
			public void onDeleteClick(final int position) {
				// Delete is offered only when canEidt is "1"; the confirmation callback is set on
				// UiUtils right after the dialog is shown, and its right button sends the delete.
				if (TextUtils.equals("1", orderList.get(position).canEidt)) {
					UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认删除吗？", "确定", "取消");
					UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
						@Override
						public void leftClickListener() {
						}

						@Override
						public void rightClickListener() {
							requestDataDelete(orderList.get(position).id);
						}

						@Override
						public void rightClickListener(String data) {

						}
					});
				}
			}
		});

		// 设置拖拽时的监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				//滚动时关闭已滑开的条目
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					if (sets.size() > 0) {
						for(SwipeListLayout s : sets){
							s.setStatus(SwipeListLayout.Status.Close, true);
							sets.remove(s);
						}
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/**
	 * 获取跟进记录列表
	 */
	private void requestData() {
		if (listView != null) {
			if (mView != null) {
				listView.removeFooterView(mView);
			}
		}
		Map<String, String> map = new HashMap<>();
		// 1-based page number, sent as pageNo.
		map.put("pageNo", currentPage + "");
		map.put("pageSize", pageSize + "");
		map.put("storeId", getIntent().getStringExtra("storeId"));
		map.put("storeCode", getIntent().getStringExtra("storeCode"));
		map.put("visitId", getIntent().getStringExtra("visitLogId"));


		// The parsed BfgjjlEntity comes back in onHttpSuccess under GETFOLLOWRECORDLIST.
		RSAUploadTask mRequestTask = new RSAUploadTask(Protocol.ProtocolType.GETFOLLOWRECORDLIST, map, BfgjjlEntity.class);
		setProgressShown(true);
		mRequestTask.execute();
	}

	/**
	 * 添加或修改跟进纪录
	 *
	 * @param visitId
	 * @param customerClientRemark 跟进内容
	 */
	private void requestDataAdd(String visitId, String customerClientRemark) {
		Map<String, String> map = new HashMap<>();
		// Add and edit share this endpoint: visitId holds either the visit id or a record id,
		// depending on the caller.
		map.put("visitId", visitId);
		map.put("followRecord", customerClientRemark);

		RSAUploadTask mRequestTask = new RSAUploadTask(Protocol.ProtocolType.UPDATEFOLLOWRECORD, map, BaseEntity.class);
		setProgressShown(true);
		mRequestTask.execute();
	}

	/**
	 * 删除跟进纪录
	 *
	 * @param customerId 记录 id
	 */
	private void requestDataDelete(String customerId) {
		Map<String, String> map = new HashMap<>();
		// The record's id travels under the key visitId.
		map.put("visitId", customerId);

		RSAUploadTask mRequestTask = new RSAUploadTask(Protocol.ProtocolType.DELFOLLOWRECORD, map, BaseEntity.class);
		setProgressShown(true);
		mRequestTask.execute();
	}


	@Override
	protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
		super.onHttpSuccess(type, response);

		if (type.equals(Protocol.ProtocolType.GETFOLLOWRECORDLIST)) {
			BfgjjlEntity bfgjjlEntity = (BfgjjlEntity) response;
			// Code "0" means success; other codes go to UiUtils.updateAndLogin, and a failed later
			// page rolls currentPage back.
			if (TextUtils.equals(bfgjjlEntity.code, "0")) {
				if (currentPage == 1) {
					orderList.clear();
				}
				// Size before appending, used to scroll to the first new row: with 10 rows already
				// shown and 4 new, selection goes to index 10; page 1 gives 0 and no scroll.
				int index = orderList.size();
				orderList.addAll(bfgjjlEntity.data);
				// A short page disables pull-up and, when the list isn't empty, shows the end
				// footer.
				if (bfgjjlEntity.data.size() < pageSize) {
					if (orderList.size() > 0) {
						addFooterView();
					}
					pullFromEndEnable(false);
				} else {
					pullFromEndEnable(true);
				}
				refreshListView(orderList);
				if (index > 0) {
					setListSelection(index);
				}
			} else {
				UiUtils.updateAndLogin(bfgjjlEntity.code, bfgjjlEntity.message, getActivity());
				if (currentPage > 1) currentPage--;
			}
		}

		if (type.equals(Protocol.ProtocolType.DELFOLLOWRECORD) || type.equals(Protocol.ProtocolType.UPDATEFOLLOWRECORD)) {
			BaseEntity baseEntity = (BaseEntity) response;
			if (TextUtils.equals(baseEntity.code, "0")) {
				// After a successful add, edit or delete, shows the server message and reloads
				// page 1 so the list reflects the change.
				UiUtils.showCrouton(getActivity(), baseEntity.message);
				listView.removeFooterView(mView);
				currentPage = 1;
				requestData();
			} else {
				UiUtils.updateAndLogin(baseEntity.code, baseEntity.message, getActivity());
			}
		}
	}

	@Override
	protected void onHttpFailure(String url, String error) {
		super.onHttpFailure(url, error);
		// Failures are matched by URL, so only a failed list request rolls the page back.
		if (TextUtils.equals(url, Protocol.generateUrl(Protocol.ProtocolType.GETFOLLOWRECORDLIST)) && currentPage > 1) currentPage--;
	}

	/**
	 * 刷新当前页listview
	 */
	private void refreshListView(List<BfgjjlEntity.ResultBean> list) {
		showNoDataHint();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加底部
	 */
	private void addFooterView() {
		// Removing first keeps mView from being attached twice; it is re-added only while at most
		// one footer remains.
		listView.removeFooterView(mView);
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(mView, null, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Empties the static set so no swipe rows from this screen stay in it.
		sets.clear();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private static class ListAdapter extends BaseAdapter {
		private Context context;
		private List<BfgjjlEntity.ResultBean> array;
		/**
		 * Static, so each new adapter's constructor overwrites it with the set it is given.
		 */
		private static Set<SwipeListLayout> sets;

		public interface OnClickListener {
			void onLayoutClick(int position);

			void onDeleteClick(int position);
		}

		private OnClickListener onClickListener;

		public void setOnDeleteListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
		}

		public ListAdapter(Context context, List<BfgjjlEntity.ResultBean> array, Set<SwipeListLayout> sets) {
			super();
			this.context = context;
			this.array = array;
			ListAdapter.sets = sets;
		}

		@Override
		public int getCount() {
			return array == null ? 0 : array.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item_bfgjjl, parent, false);
				holder = new ViewHolder();
				holder.sLayout = (SwipeListLayout) convertView.findViewById(R.id.list_item_sllayout);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			BfgjjlEntity.ResultBean info = array.get(position);
			// A new listener on every bind ties this row's swipe layout, recycled or not, to the
			// shared set.
			holder.sLayout.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.sLayout, sets));
			holder.tv1.setText(info.employeeName);
			holder.tv2.setText(info.employeeNum);
			holder.tv3.setText(info.followTime);
			holder.tv4.setText(info.followRecord);

			//点击条目编辑
			holder.layout.setOnClickListener(v -> {
				if (onClickListener != null) {
					onClickListener.onLayoutClick(position);
				}
			});
			//删除
			holder.tvDelete.setOnClickListener(v -> {
				if (onClickListener != null) {
					onClickListener.onDeleteClick(position);
				}
			});
			return convertView;
		}

		class ViewHolder {
			public SwipeListLayout sLayout;
			LinearLayout layout;
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			TextView tvDelete;
		}
	}
}
