/*
 * Shows a paged, searchable list of customer stores, with tabs for managed or collected customers,
 * a filter dialog and a row of board counts that open map views. Every list load goes through
 * requestData, which builds the request from the shared fields currentPage, keyWord,
 * filterParamsStr, isCollected and customerDashboardType. The response comes back in
 * onHttpSuccess, which fills tempCusList and then asks for the board counts. A reload removes the
 * footer, resets currentPage to 1 and calls requestData, so page 1 clears the list and later pages
 * append to it. Tapping a row opens a screen chosen by which extra the host activity's intent
 * carries.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MapForStoreListActivity;
import com.veltanex.yrt.feas.activity.MapForVisitListActivity;
import com.veltanex.yrt.feas.activity.StoreGpsInstallMoveMapLocationActivity;
import com.veltanex.yrt.feas.adapter.CustListAdapter;
import com.veltanex.yrt.feas.adapter.VisitListSxListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.CusListEntity;
import com.veltanex.yrt.feas.network.response.FiltersEntity;
import com.veltanex.yrt.feas.network.response.KanBanEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CusListFragment extends BaseRefreshListFragment {

	/**
	 * Keys for intent extras and for event messages. A non-empty SHOW_TITLE extra shows the
	 * choose-customer title. JYDD, FOR_GOODS_SURVEY and DXD pick where a tapped row leads. REFRESH
	 * is the EventBus message that reloads the list.
	 */
	public static final String SHOW_TITLE = "CusListFragment_SHOW_TITLE";
	public static final String REFRESH = "CusListFragment_REFRESH";
	public static final String MAP = "CusListFragment_MAP";
	public static final String SX = "CusListFragment_SX";
	public static final String FOR_GOODS_SURVEY = "CusListFragment_FOR_GOODS_SURVEY";
	public static final String JYDD = "CusListFragment_JYDD"; // 提交订单
	public static final String DXD = "CusListFragment_DXD"; // 电销单

	/**
	 * Static, so the value written by newInstance is shared by every instance. onViewCreated sets
	 * it back to false after using it, so only the next view creation shows the toolbar layout.
	 */
	private static boolean isShowTitle; // 是否显示标题栏

	private double lat;
	private double lng;
	private String keyWord = "";
	private CusListEntity.ResultBean clickBean;
	private String actStoreId; // 活动门店id
	/**
	 * newFilters holds the filter groups from the latest GET_FILTERS response and is what the
	 * dialog edits. oldFilters holds the previous groups, whose selections are carried over when
	 * the group shapes match.
	 */
	private List<FiltersEntity.Filters> newFilters;
	private List<FiltersEntity.Filters> oldFilters; // 保留上一次选择结果
	private View mView;
	private CustListAdapter adapter;
	/**
	 * Backing rows for the adapter. A page-1 response clears it and any later page is appended.
	 * Each change is followed by refreshListView, which calls notifyDataSetChanged.
	 */
	private List<CusListEntity.ResultBean> tempCusList = new ArrayList<>();
	/**
	 * Store ids loaded from preferences by getStatusList; setCartIcon compares them against each
	 * row's storeId.
	 */
	private List<String> shopStatusList = new ArrayList<String>(); // 需显示购物车图标的门店id
	/**
	 * Gate that lets only one filter request run at a time. It is cleared in onHttpFailure, or 300
	 * ms after a filter response arrives.
	 */
	private boolean isShowDialog; // 是否正在弹出筛选dialog（解决筛选点击过快导致弹出多个dialog的问题）
	private boolean isFirst = true; // 是否首次请求
	/**
	 * Sent unchanged as the isCollected parameter: the managed tab sets it to "" and the collected
	 * tab sets it to "true".
	 */
	private String isCollected;//页面顶部标记栏点击优先展示是否收藏标记
	/**
	 * Stays empty while no filter is selected. Otherwise requestData flattens it into top-level
	 * request parameters and also sends the whole string as filterParams.
	 */
	private String filterParamsStr = ""; // json类似于 {"groupName":"values","groupName1":"values1","groupName2":"values2"}
	/**
	 * Sent with every list request; the filter dialog's submit resets it to "".
	 */
	private String customerDashboardType="";

	/**
	 * The flag is written to a static field, not to fragment arguments, so it only affects the
	 * next onViewCreated.
	 */
	public static CusListFragment newInstance(boolean isShowToolbar) {
		CusListFragment fragment = new CusListFragment();
		isShowTitle = isShowToolbar;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here so onEvent can receive REFRESH strings; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (isAdded() && getActivity() != null) {
			view.findViewById(R.id.tabbar_layout).setVisibility(View.VISIBLE);
			// A non-empty SHOW_TITLE extra takes priority over isShowTitle. With neither, the
			// action bar is hidden.
			if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(SHOW_TITLE))) {
				setTitleShowViewBack("选择客户");
			} else if (isShowTitle) {
				isShowTitle = false;
				setTitleHideViewBack("客户");
				cust_list_layout.setVisibility(View.VISIBLE);//客户列表
				setActionBarRightBtnImg(R.drawable.icon_add_men_dian);
				//设置ActionBar的高度包含状态栏
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llActionBar.getLayoutParams();
				params.width = LinearLayout.LayoutParams.MATCH_PARENT;
				// Makes room for the status bar inside the action bar: for example, a 144 px
				// action bar and a 72 px status bar give 216 px.
				params.height = getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) + UiUtils.getStatusBarHeight(getActivity());
				llActionBar.setLayoutParams(params);
			} else {
				hideActionBar();
			}
			// initView must run before requestData, because the response path calls
			// adapter.notifyDataSetChanged and the adapter is created in initView.
			initView();
			requestData("");
		}
	}

	@Override
	public void onFragmentSelected() {
		super.onFragmentSelected();
		// Reloads page 1 with the current keyword, filters and tab each time the fragment is
		// selected.
		if (getActivity() != null && isAdded()) {
			listView.removeFooterView(mView);
			currentPage = 1;
			requestData(keyWord);
		}
	}

	private void initView() {

		//我管理的客户
		ll_1.setOnClickListener(v -> {
			tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
			tv_1.setTypeface(null, Typeface.BOLD);
			view_1.setVisibility(View.VISIBLE);

			tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
			tv_2.setTypeface(null, Typeface.NORMAL);
			view_2.setVisibility(View.GONE);
			listView.removeFooterView(mView);
			currentPage = 1;
			isCollected = "";
			requestData(keyWord);
		});
		//我收藏的客户
		ll_2.setOnClickListener(v -> {
			tv_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_66666));
			tv_1.setTypeface(null, Typeface.NORMAL);
			view_1.setVisibility(View.GONE);

			tv_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
			tv_2.setTypeface(null, Typeface.BOLD);
			view_2.setVisibility(View.VISIBLE);
			listView.removeFooterView(mView);
			currentPage = 1;
			isCollected = "true";
			requestData(keyWord);
		});

		//服务客户
		kanban_tv1.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), MapForStoreListActivity.class);
			intent.putExtra("MapForStoreListActivity_CustomerLevel", "FWKH");
			UiUtils.startActivity(getActivity(), intent);
		});
		//交易客户
		kanban_tv2.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), MapForStoreListActivity.class);
			intent.putExtra("MapForStoreListActivity_CustomerLevel", "JYKH");
			UiUtils.startActivity(getActivity(), intent);
		});
		// 活跃客户
		kanban_tv3.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), MapForStoreListActivity.class);
			intent.putExtra("MapForStoreListActivity_CustomerLevel", "HYKH");
			UiUtils.startActivity(getActivity(), intent);
		});
		//hcs客户
		kanban_tv4.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), MapForStoreListActivity.class);
			intent.putExtra("MapForStoreListActivity_CustomerLevel", "HCS");
			UiUtils.startActivity(getActivity(), intent);
		});

		//筛选
		ivSx.setOnClickListener(v -> {
			// Quick repeated taps are ignored while a filter request is pending, so only one
			// dialog opens.
			if (isShowDialog == false) {
				isShowDialog = true;
				requestNetWorkFilters();
			}
		});


		// The footer is inflated once and reused. addFooterView attaches it when the last page
		// arrives, and each reload from page 1 removes it first.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
		adapter = new CustListAdapter(getActivity(), R.layout.cus_list_item, tempCusList);
		listView.setAdapter(adapter);

		// detail opens the first matching destination, checking the extras in this order: JYDD,
		// FROM_BU_LU_DING_DAN, FOR_GOODS_SURVEY, DXD. If none is set, it opens the customer board
		// for the row's code. It acts only while UiUtils.isClickEnable is true, and calls
		// continuousClicks before navigating.
		CustListAdapter.CallBack callBack = new CustListAdapter.CallBack() {
			@Override
			public void detail(int postion) {
				if (UiUtils.isClickEnable) {
					UiUtils.continuousClicks();
					//提交订单列表
					if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(JYDD))) {
						Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
						intent.putExtra("key_title", tempCusList.get(postion).storeName);
						intent.putExtra("key_class", ProductFragmentNew.class.getName());
						intent.putExtra("product_store_id", tempCusList.get(postion).code);
						intent.putExtra("product_cus_name", tempCusList.get(postion).storeName);
						intent.putExtra("product_is_only_look", "0");
						intent.putExtra("ProductFragment_FROM_JYDD", "true");
						UiUtils.startActivity(getActivity(), intent);
					}

					//补录订单列表
					else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
						Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
						intent.putExtra("key_title", tempCusList.get(postion).storeName);
						intent.putExtra("key_class", ProductFragmentNew.class.getName());
						intent.putExtra("product_store_id", tempCusList.get(postion).code);
						intent.putExtra("product_cus_name", tempCusList.get(postion).storeName);
						intent.putExtra("product_is_only_look", "0");
						intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
						UiUtils.startActivity(getActivity(), intent);
					}
					//提交调研
					else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(CusListFragment.FOR_GOODS_SURVEY))) {
						Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
						intent.putExtra("key_title", tempCusList.get(postion).storeName);
						intent.putExtra("key_class", GoodsSurveyFragment.class.getName());
						// The survey screen receives the row's colaNum, while the other
						// destinations receive its code.
						intent.putExtra("GoodsSurveyFragment_CUSTOMER_ID", tempCusList.get(postion).colaNum);
						UiUtils.startActivity(getActivity(), intent);
					}
					//电销单
					else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(CusListFragment.DXD))) {
						Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
						intent.putExtra("key_title", tempCusList.get(postion).storeName);
						intent.putExtra("key_class", ProductFragmentNew.class.getName());
						intent.putExtra("product_store_id", tempCusList.get(postion).code);
						intent.putExtra("product_cus_name", tempCusList.get(postion).storeName);
						intent.putExtra("product_is_only_look", "0");
						UiUtils.startActivity(getActivity(), intent);
					} else {
						Intent intent = new Intent(getActivity(), CustomerBoardActivity.class);
						intent.putExtra("CustomerBoardActivity_STORE_CODE", tempCusList.get(postion).code);
						UiUtils.startActivity(getActivity(), intent);
					}
				}
			}

			// 收藏
			@Override
			public void star(int position) {
				// Sends a collect request for the row's code; a successful response shows the
				// message and reloads from page 1.
				requestNetWorkCollectStore(tempCusList.get(position).code);
			}
		};
		adapter.setCallBack(callBack);

		// Only pull-down refresh is enabled at first; onHttpSuccess turns pull-up loading on or
		// off with pullFromEndEnable after each page.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		searchEt.setVisibility(View.VISIBLE);
		searchEt.setHint("请输入店铺名称/手机号");
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Debounces search: each edit cancels the pending message 1 and posts a new one
				// 1000 ms later. Typing "abc" quickly therefore sends one request, one second
				// after the last key.
				if (mHandler.hasMessages(1)) {
					mHandler.removeMessages(1);
				}
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}
		});
	}

	@Override
	protected void actionBarRightBtnPressed() {
		super.actionBarRightBtnPressed();
		// Popup positions 0, 1 and 2 match these labels in order: new customer location, customer
		// map and visit map.
		List<String> mDatas = new ArrayList<>();
		mDatas.add("新增客资");
		mDatas.add("客户视图");
		mDatas.add("拜访视图");
		SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(getActivity());
		mSpinerPopWindow.setItemListener(position -> {
			switch (position) {
				case 0:
					Intent intent = new Intent(getActivity(), StoreGpsInstallMoveMapLocationActivity.class);
					intent.putExtra("MoveMapLocationActivityTitle", "新增客资");
					UiUtils.startActivity(getActivity(), intent);
					break;
				case 1:
					Intent intent1 = new Intent(getActivity(), MapForStoreListActivity.class);
					intent1.putExtra("MapForStoreListActivity_CustomerLevel", "ALL");
					UiUtils.startActivity(getActivity(), intent1);
					break;
				case 2:
					Intent intent2 = new Intent(getActivity(), MapForVisitListActivity.class);
					intent2.putExtra("MapForStoreListActivity_CustomerLevel", "ALL");
					UiUtils.startActivity(getActivity(), intent2);
					break;
			}

		});
		mSpinerPopWindow.refreshData(mDatas, 0);
		UiUtils.showSpinWindow(mSpinerPopWindow, getActivity().findViewById(R.id.action_bar_right_img_layout), getActivity().findViewById(R.id.action_bar_right_img_layout), mDatas.size());
	}

	@Override
	protected void actionBarRightTwoBtn1Pressed() {
		super.actionBarRightTwoBtn1Pressed();
		Intent intent = new Intent(getActivity(), StoreGpsInstallMoveMapLocationActivity.class);
		intent.putExtra("MoveMapLocationActivityTitle", "新增客资");
		UiUtils.startActivity(getActivity(), intent);
	}

	@Override
	protected void actionBarRightTwoBtn2Pressed() {
		super.actionBarRightTwoBtn2Pressed();
		// Opens the customer map only when the list layout is visible, which happens in the
		// toolbar mode set up in onViewCreated.
		if (cust_list_layout.getVisibility() == View.VISIBLE) {
			Intent intent = new Intent(getActivity(), MapForStoreListActivity.class);
			intent.putExtra("MapForStoreListActivity_CustomerLevel", "ALL");
			UiUtils.startActivity(getActivity(), intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		D.loge("CusListFragment_onResume");
        // Reloads the cart-status ids from preferences and re-marks the current rows without a
        // network request.
        if (getActivity() != null) {
            getStatusList();
            refreshListView();
        }
    }

	@Override
	protected void requestRefresh() {
		listView.removeFooterView(mView);
		currentPage = 1;
		requestData(keyWord);
	}

	@Override
	protected void requestLoadMore() {
		currentPage++;
		requestData(keyWord);
	}

	@Subscribe
	public void onEvent(String msg) {
		if (TextUtils.equals(REFRESH, msg)) { // 刷新客户列表
			listView.removeFooterView(mView);
			currentPage = 1;
			requestData(keyWord);
		}
	}

	/**
	 * Builds a request from the shared fields. For example, filterParamsStr {"area":"X,Y"} on page
	 * 1 gives area=X,Y, filterParams={"area":"X,Y"}, pageNo=1 and pageSize, plus keyWords only
	 * when it is non-empty. The response is handled in onHttpSuccess.
	 */
	private void requestData(String keyWord) {
		if (getActivity() == null || !isAdded()) {
			return;
		}
		setProgressShown(true);
		Map<String, String> params;
		if(!TextUtils.isEmpty(filterParamsStr)){
			params= UiUtils.jsonToMap(filterParamsStr);
		}else {
			 params = new HashMap<>();
		}
		params.put("pageNo", "" + currentPage);
		params.put("pageSize", "" + pageSize);
		if(!TextUtils.isEmpty(keyWord)){
			params.put("keyWords", keyWord);
		}
		params.put("filterParams",  filterParamsStr);
		params.put("isCollected",isCollected);
		params.put("customerDashboardType",customerDashboardType);
		RSAUploadTask task;
		// A non-empty YdPartnerFragment_FROM extra switches to the employee-store endpoint and
		// adds the sideline employee code. Otherwise the order customer list endpoint is used.
		if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("YdPartnerFragment_FROM"))) {
			params.put("sidelineEmployeeCode", getActivity().getIntent().getStringExtra("YdPartnerFragment_SIDELINEEMPLOYEECODE"));
			task = new RSAUploadTask(Protocol.ProtocolType.LISTEMPLOYEESTORE, params, CusListEntity.class);
		} else {
			task = new RSAUploadTask(Protocol.ProtocolType.ORDER_CUS_LIST, params, CusListEntity.class);
		}
		task.execute();
		isFirst = false;
	}

	/**
	 * Sends no parameters; a successful response with at least one group opens the filter dialog
	 * through sxOnClick.
	 */
	public void requestNetWorkFilters() {
		Map<String, String> params = new HashMap<>();
		RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GET_FILTERS, params, FiltersEntity.class);
		setProgressShown(true);
		task.execute();
	}

	public void requestNetWorkCollectStore(String storeCode) {
		Map<String, String> params = new HashMap<>();
		params.put("storeCode", storeCode);
		RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.COLLECT_STORE, params, BaseEntity.class);
		setProgressShown(true);
		task.execute();
	}
	/**
	 * Called after every list response, so the board counts refresh together with the list.
	 */
	public void requestNetWorkKanBan() {
		HashMap<String, String> params = new HashMap<>();
		RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GET_CUSTOMER_BOARD, params, KanBanEntity.class);
		setProgressShown(true);
		task.execute();
	}

	@Override
	protected void onHttpFailure(String url, String params) {
		super.onHttpFailure(url, params);
		// A failed filter request must not leave the filter button locked.
		isShowDialog = false;
		// Moves the page back by one for either list endpoint, but never below 1. For example, a
		// failed request for page 3 leaves currentPage at 2.
		if ((TextUtils.equals(url, Protocol.generateUrl(Protocol.ProtocolType.ORDER_CUS_LIST)) || TextUtils.equals(url, Protocol.generateUrl(Protocol.ProtocolType.LISTEMPLOYEESTORE))) && currentPage > 1) currentPage--;
	}

	@Override
	protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
		super.onHttpSuccess(type, result);
		if (type.equals(Protocol.ProtocolType.GET_FILTERS)) {
			// 延迟300ms去除筛选框点击事件防抖动
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isShowDialog = false;
				}
			}, 300);
			FiltersEntity entity = (FiltersEntity) result;
			if (TextUtils.equals(entity.code, "0")) {
				newFilters = entity.data;
				// 判断上次筛选结果与本次是否相同，相同的话延续结果,不同则使用本次结果
				if (newFilters != null && newFilters.size() > 0 && oldFilters != null && oldFilters.size() > 0) {
					boolean isDifferent = false;
					if (newFilters.size() != oldFilters.size()) {
						isDifferent = true;
					} else {
						for (int i = 0; i < newFilters.size(); i++) {
							if (newFilters.get(i).list.size() != oldFilters.get(i).list.size()) {
								isDifferent = true;
							}
						}
					}
					if (isDifferent) {
						// The differing shape replaces the saved groups; oldFilters then refers to
						// the same list that the dialog will edit.
						oldFilters = newFilters;
					} else {
						for (int i = 0; i < newFilters.size(); i++) {
							for (int j = 0; j < newFilters.get(i).list.size(); j++) {
								newFilters.get(i).list.get(j).isSelected = oldFilters.get(i).list.get(j).isSelected;
							}
						}
					}
				}
				if (newFilters != null && newFilters.size() > 0) {
					sxOnClick();
				}
			} else {
				UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
			}
		}
		if (type.equals(Protocol.ProtocolType.COLLECT_STORE)) {
			BaseEntity entity = (BaseEntity) result;
			if (TextUtils.equals(entity.code, "0")) {
				UiUtils.showCrouton(getActivity(), entity.message);
				listView.removeFooterView(mView);
				currentPage = 1;
				requestData(keyWord);
			} else {
				UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
			}
		}
		if (isAdded() && getActivity() != null) {
			if (type == Protocol.ProtocolType.ORDER_CUS_LIST || type.equals(Protocol.ProtocolType.LISTEMPLOYEESTORE)) {
				int count = 0;
				CusListEntity entity = (CusListEntity) result;
				if (TextUtils.equals(entity.code, "0")) {
					if (entity.data != null) {
						if (entity.data != null) {
							// Page 1 replaces the rows and later pages append to them.
							if (currentPage == 1) {
								tempCusList.clear();
							}
							// 追加前的条数，用于定位到新加载的第一条
							count = tempCusList.size();
							tempCusList.addAll(entity.data);
							// 返回的数据 < pageSize 则表明没有更多数据了
							if (entity.data.size() < pageSize) {
								if (tempCusList.size() > 0) {
									addFooterView();
								}
								pullFromEndEnable(false);
							} else {
								pullFromEndEnable(true);
							}
						}
						refreshListView();
						// Scrolls to the first newly added row. After 20 rows, page 2 selects
						// position 20; on page 1, count is 0 so the list does not scroll.
						if (count > 0) {
							setListSelection(count);
						}
					}
				} else {
					if (getActivity() != null && isAdded())
						UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
					// On a non-zero code the page rollback matches onHttpFailure, so a failed
					// load-more can be retried.
					if (currentPage > 1) currentPage--;
				}
				// Runs whatever the response code, so the board counts are requested after each
				// list response.
				requestNetWorkKanBan();
			}
			if (type.equals(Protocol.ProtocolType.GET_CUSTOMER_BOARD)) {
				KanBanEntity entity = (KanBanEntity) result;
				if (TextUtils.equals(entity.code, "0")) {
					if (entity.data != null) {
						// Each tile shows its label and the count on two lines.
						kanban_tv1.setText("服务客户\n" + entity.data.serviceCustomerCount);
						kanban_tv2.setText("交易客户\n" + entity.data.dealCustomerCount);
						kanban_tv3.setText("活跃客户\n" + entity.data.activeCustomerCount);
						kanban_tv4.setText("HCS客户\n" + entity.data.hcsCustomerCount);
					} else {
						UiUtils.showCrouton(getActivity(), entity.message);
					}
				} else {
					UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
				}
			}
		}
	}

	private void sxOnClick() {
		final AlertDialog builder = new AlertDialog.Builder(getActivity(), R.style.style_dialog).create();
		// setContentView is called after show, so the custom layout replaces the content the
		// dialog sets up when it is first shown.
		builder.show();
		builder.setCancelable(true);
		builder.setCanceledOnTouchOutside(true);
		Window window = builder.getWindow();
		window.setContentView(R.layout.dialog_visitlist_sx);
		window.setWindowAnimations(R.style.dialog_anim);
		// 设置位置
		window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		// 设置大小
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = builder.getWindow().getAttributes();
		// The dialog takes 80% of the display width and the full height minus the status bar. For
		// example, a 1080 px width gives 864 px.
		p.width = (int) (d.getWidth() * 0.8);
		p.height = d.getHeight() - UiUtils.getStatusBarHeight(getActivity());
		window.setAttributes(p);
		ListView lv = (ListView) builder.findViewById(R.id.dialog_visitlist_sx_listview);
		VisitListSxListAdapter adapter = new VisitListSxListAdapter(getActivity(), newFilters);
		lv.setAdapter(adapter);
		adapter.setItemClickListener(new VisitListSxListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int groupPosition, String groupName, int childPosition, String childValue, String childData, boolean isSelected) {
				// Works as a single choice within the group: tapping a selected item clears it,
				// and tapping another item selects it and clears its siblings.
				if (isSelected) {
					newFilters.get(groupPosition).list.get(childPosition).isSelected = false;
				} else {
					newFilters.get(groupPosition).list.get(childPosition).isSelected = true;
				}
				// 单选
				for (int i = 0; i < newFilters.get(groupPosition).list.size(); i++) {
					if (i != childPosition) {
						newFilters.get(groupPosition).list.get(i).isSelected = false;
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		TextView reset = (TextView) builder.findViewById(R.id.my_visit_list_reset);
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset only clears the ticks; the list is not reloaded until submit.
				for (int i = 0; i < newFilters.size(); i++) {
					for (int j = 0; j < newFilters.get(i).list.size(); j++) {
						newFilters.get(i).list.get(j).isSelected = false;
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		TextView submit = (TextView) builder.findViewById(R.id.my_visit_list_submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds filterParamsStr from the ticks: for each group, the selected data values
				// are joined with commas without a trailing comma, and the group name and values
				// are wrapped in quotes. Example: group area with X and Y ticked and group type
				// with nothing ticked gives {"area":"X,Y"}. With no ticks at all the string stays
				// "", which means no filter.
				oldFilters = newFilters;
				String pathsStr = "";// 选中的值，以逗号拼接
				filterParamsStr = "";
				for (int i = 0; i < newFilters.size(); i++) {
					pathsStr = "";
					// 拼接筛选path
					for (int j = 0; j < newFilters.get(i).list.size(); j++) {
						if (newFilters.get(i).list.get(j).isSelected) {
							pathsStr += newFilters.get(i).list.get(j).data + ",";
						}
					}
					if(!TextUtils.isEmpty(pathsStr)) {
						filterParamsStr +="\""+newFilters.get(i).name+"\":" + "\"" + pathsStr.substring(0, pathsStr.length() - 1) + "\",";
					}
					Log.d("filterParams:   ",filterParamsStr);
				}
				// 拼成 {"groupName":"values","groupName2":"values2"}
				if(!TextUtils.isEmpty(filterParamsStr)) {
					filterParamsStr = "{" + filterParamsStr.substring(0, filterParamsStr.length() - 1) + "}";
					Log.d("filterParams:   ",filterParamsStr);
				}
				// Submitting clears the dashboard type, resets every board tile to black text,
				// reloads from page 1 and closes the dialog.
				customerDashboardType="";
				kanban_tv1.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
				kanban_tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
				kanban_tv3.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
				kanban_tv4.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
				listView.removeFooterView(mView);
				currentPage = 1;
				requestData(keyWord);
				builder.dismiss();
			}
		});
	}


	/**
	 * Handles the delayed message from the search watcher. It reads the trimmed search text into
	 * keyWord and reloads from page 1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			keyWord = searchEt.getText().toString().trim();
			listView.setVisibility(View.VISIBLE);
			listView.removeFooterView(mView);
			currentPage = 1;
			Log.i("handleMessage", keyWord);
			requestData(keyWord);
		}
	};

	/**
	 * Replaces every row with the entity's data after reloading cart-status ids, then refreshes
	 * the list.
	 */
	private synchronized void initData(CusListEntity entity) {
		getStatusList();
		tempCusList.clear();
		tempCusList.addAll(entity.data);
		refreshListView();
	}

	/**
	 * A row's isCartIcon becomes true only when its storeId equals one of the saved ids; the inner
	 * loop stops at the first match. With no saved ids, every row is cleared.
	 */
	private void setCartIcon() {
		if (tempCusList != null && shopStatusList != null && shopStatusList.size() > 0) {
			for (int k = 0; k < tempCusList.size(); k++) {
				tempCusList.get(k).isCartIcon = false;
				for (String GYSId : shopStatusList) {
					if (TextUtils.equals(tempCusList.get(k).storeId, GYSId)) {
						tempCusList.get(k).isCartIcon = true;
						break;
					} else {
						// 未匹配则保持未选中
						tempCusList.get(k).isCartIcon = false;
					}
				}
			}
		} else if (tempCusList != null) {
			for (int k = 0; k < tempCusList.size(); k++) {
				tempCusList.get(k).isCartIcon = false;
			}
		}
	}

	/**
	 * Cart marks and the empty hint are updated before notifyDataSetChanged, so the adapter draws
	 * the current flags.
	 */
	private void refreshListView() {
		setCartIcon();

		showNoDataHint();// 显示列表为空提示
		adapter.notifyDataSetChanged();
	}

	/**
	 * Parses a JSON array of store ids from preferences. When Gson yields null, an empty list is
	 * used instead, so setCartIcon clears every cart mark.
	 */
	private void getStatusList() {
		String list = PreferenceSettings.getSettingString(getContext(), PreferenceSettings.SettingsField.SHOP_SATUS_LIST, "");
		shopStatusList = new Gson().fromJson(list, new TypeToken<List<String>>() {
		}.getType());
		if (shopStatusList == null) {
			shopStatusList = new ArrayList<>();
		}
	}

	// 显示无数据提示
	private void showNoDataHint() {
		if (tempCusList != null && tempCusList.size() > 0) {
			hideNoDatas();
		} else {
			showNoDatas();
		}
	}

	/**
	 * Removes the footer first so it is not attached twice. It is then added as a non-selectable
	 * footer with no data, but only while at most one footer is already present.
	 */
	private void addFooterView() {
		listView.removeFooterView(mView);
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(mView, null, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
