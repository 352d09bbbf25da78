/*
 * Shows one tab of a paged order list and runs the per-order actions: pay-by-QR, cancel, return
 * request, reorder and cash collection. Each reload builds a parameter map from the tab's status
 * code, the keyword, the payment-type filter and the search text. It sends an RSAUploadTask whose
 * reply arrives in onHttpSuccess, which merges the page into orderList and refreshes the inner
 * adapter. The adapter holds that same list instance, so clearing or appending to orderList
 * changes the rows directly. EventBus events, tab selection, activity results and pull gestures
 * all reset or advance currentPage and then call requestData.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.OrderDetailActivity;
import com.veltanex.yrt.feas.help.TextChangeEvent;
import com.veltanex.yrt.feas.listener.OnOrderAgainListener;
import com.veltanex.yrt.feas.listener.OnOrderCancelListener;
import com.veltanex.yrt.feas.listener.OnOrderReturnListener;
import com.veltanex.yrt.feas.listener.OnOrderXjskListener;
import com.veltanex.yrt.feas.listener.OnQrCodeShowListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.OrderAgainEntity;
import com.veltanex.yrt.feas.network.response.OrderListEntity;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.pop.QrcodePopWindow;
import com.veltanex.yrt.feas.pop.YsdWxQrcodePopWindow;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单列表fragment
 */
public class AgoOrderListFragment extends BaseRefreshListFragment implements
		AdapterView.OnItemClickListener {

	//待付款
	public static final String ORDER_DAI_ZHI_FU = "DZF";
	//待接单
	public static final String ORDER_DAI_JIE_DAN = "DJD";
	//待发货
	public static final String ORDER_DAI_FA_HUO = "DFH";
	//待收货
	public static final String ORDER_DAI_SHOU_HUO = "DSH";
	//已送达
	public static final String ORDER_YI_SONG_DA = "YSD";
	//已完成
	public static final String ORDER_YI_WAN_CHENG = "YWC";
	//已取消
	public static final String ORDER_YI_QU_XIAO = "YQX";

	/**
	 * EventBus payload compared in onEvent(String); posting exactly this string reloads the list
	 * from page 1.
	 */
	public static final String REFRESH = "OrderListFragment_REFRESH";

	/**
	 * The same list object is handed to OrderListAdapter, so every clear/addAll here is what the
	 * rows show after notifyDataSetChanged.
	 */
	private List<OrderListEntity.ResultBean> orderList = new ArrayList<>();
	private OrderListAdapter adapter;
	private String keyWord = "";// 过滤词语
	private QrcodePopWindow qrcodePop;
	/**
	 * Payment filter label set by TextChangeEvent; requestData maps 全部, 在线支付 and 货到付款 to ALL, PAY
	 * and HDFK, and any other label sends no paymentTypes.
	 */
	private String zfzt="全部";
	private View view;
	private View mView;
	private InputMethodManager imm;
	/**
	 * Search text set by searchText; only the ALL tab sends it, as "condition", and that tab loads
	 * nothing while it is empty.
	 */
	private String text;
	/**
	 * Kept so a second cash-collection tap while this window is showing does not open another one.
	 */
	YsdWxQrcodePopWindow qrcodePopYsd;

	/**
	 * Stores the tab's status constant under "type", which getStatus, requestData and onItemClick
	 * read back, together with ydId.
	 */
	public static AgoOrderListFragment newInstance(String orderState, String ydId) {
		Bundle b = new Bundle();
		b.putString("type", orderState);
		b.putString("ydId", ydId);
		AgoOrderListFragment fragment = new AgoOrderListFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The view can outlive a detached fragment; without a host activity the inflation and
		// initView below would have no context.
		if (!isAdded() || getActivity() == null) {
			return;
		}

		super.hideActionBar();
		// Footer shown under the last page; it must exist before any requestData call, because
		// that call removes it from the list first.
		mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view,
				null);

		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}

		llOrderList.setVisibility(View.VISIBLE);
		lltimesee.setVisibility(View.GONE);

		imgSerachChooseTime.setVisibility(View.GONE);
		imgserachtype.setVisibility(View.GONE);
		// The order-list header ends up hidden, since this GONE follows the VISIBLE above.
		llOrderList.setVisibility(View.GONE);

		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		initView();

		// Only the pending-payment tab loads as soon as its view is created; other tabs load when
		// onFragmentSelected fires.
		if (getArguments() != null) {
			String fragmentTag = getArguments().getString("type");
			if (TextUtils.equals(fragmentTag, ORDER_DAI_ZHI_FU)) {
				Log.i("requestData","onViewCreated第一页fragment 首次加载时后请求数据");
				requestData();
			}
		}
	}

	/**
	 * Payment-type filter change: stores the new label, drops the end-of-list footer and reloads
	 * from page 1.
	 */
	@Subscribe
	public void onEvent(TextChangeEvent event) {
		zfzt = event.getCardNum();
		D.loge("支付状态："+zfzt);
		listView.removeFooterView(mView);
		currentPage = 1;
		requestData();
	}

	/**
	 * 搜索
	 */
	public void searchText(String text){
		// A new search always restarts from page 1, so the first reply replaces the old rows
		// instead of appending to them.
		this.text = text;
		currentPage = 1;
		requestData();
	}

	/**
	 * Selecting the tab always reloads its first page, so switching tabs shows fresh data.
	 */
	@Override
	public void onFragmentSelected() {
		super.onFragmentSelected();
		Log.i("requestData","onFragmentSelected");
		currentPage = 1;
		requestData();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 判断是否显示无数据界面
	 */
	private void showNoDataHint() {
		// The empty screen is shown when the list is null or has zero orders, for example after a
		// first page that returned nothing.
		boolean flag = orderList != null && orderList.size() > 0;

		if (flag) {
			hideNoDatas();
		} else {
			showNoDatas();
		}
	}

	/**
	 * 显示无数据界面
	 */
	@Override
	protected void showNoDatas() {
		// Only the no-data layout is shown here; the pull-refresh layout keeps whatever visibility
		// it had.
		if (getView() != null) {
			LinearLayout ll_no_datas = (LinearLayout) getView().findViewById(R.id.no_data_layout);
			if (ll_no_datas != null) {
				ll_no_datas.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 收到刷新事件后执行的操作
	 */
	@Subscribe
	public void onEvent(String event) {
		// Events can arrive after the fragment is detached; the check stops the reload from
		// touching a missing activity.
		if (!isAdded() || getActivity() == null) {
			return;
		}
		// Other strings posted on the bus are ignored.
		if (TextUtils.equals(REFRESH, event)) {
			listView.removeFooterView(mView);
			currentPage = 1;
			requestData();
		}
	}


	@Override
	protected void hideNoDatas()
	{
		if(getView() != null)
		{
			LinearLayout ll_no_datas = (LinearLayout)getView().findViewById(R.id.no_data_layout);
			if(ll_no_datas != null)
			{
				// Hiding the empty screen also makes the list container visible again.
				getView().findViewById(R.id.pull_refresh_list_layout).setVisibility(View.VISIBLE);
				ll_no_datas.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void requestRefresh() {
		// A pull-to-refresh restarts paging; the footer is removed so it is added back only once
		// the last page is known again.
		listView.removeFooterView(mView);
		currentPage = 1;
		Log.i("requestData","requestRefresh");
		requestData();
	}

	@Override
	protected void requestLoadMore() {
		// The page is advanced before the request; onHttpSuccess (on an error code) and
		// onHttpFailure step it back, so a failed load-more retries the same page.
		++currentPage;
		Log.i("requestData","requestLoadMore");
		requestData();
	}

	private void initView() {
		// Called from onViewCreated after the isAdded check, so getActivity is non-null here.
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		listView.setOnItemClickListener(this);
		adapter = new OrderListAdapter(getActivity(), orderList);
		listView.setAdapter(adapter);
		// Pay-by-QR: fetches a payment link for the order and shows it in a popup anchored at
		// fr_container.
		adapter.setOnQrCodeShowListener(
				new OnQrCodeShowListener() {
					@Override
					public void onShow(String yrdOrderMainId) {
						Map<String, String> param = new HashMap<>();
						param.put("orderId", yrdOrderMainId);

						RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiOrderPayLink.class)
								.getCall(param)
								.enqueue(new MyRetrfitCallback<OrderPayLinkRespEntity>(getActivity()) {

									@Override
									public void onApiSuccess(OrderPayLinkRespEntity entity) {
										if (entity.data != null) {
											// A new popup is created only when none is showing, so
											// repeated taps while it is open do not stack windows.
											if (qrcodePop == null || !qrcodePop.isShowing()) {
												qrcodePop = new QrcodePopWindow(getActivity(), entity, yrdOrderMainId);
												qrcodePop.showAtLocation((View) getActivity().findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
											}
										} else {
											UiUtils.showCrouton(getActivity(), "数据错误");
										}
									}

									@Override
									public void onApiError(String message) {
										UiUtils.showCrouton(getActivity(), message);
									}
								});

					}
				}
		);
		// 取消
		adapter.setOnOnOrderCancelListener(
				new OnOrderCancelListener() {
					@Override
					public void onCancel(String yrdOrderMainId) {
						// The dialog's buttons report through the callback set on the next line;
						// only the right button sends the cancel request.
						UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认取消订单吗？", "确定", "取消");
						UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
							@Override
							public void rightClickListener() {
								requestOrderCancel(yrdOrderMainId);
							}

							@Override
							public void leftClickListener() {

							}

							@Override
							public void rightClickListener(String info) {

							}

						});
					}
				}
		);
		// 申请退货
		adapter.setOnOnOrderReturnListener(
				new OnOrderReturnListener() {
					@Override
					public void onReturn(String orderCode,String String) {

						// The adapter passes refundStatus as the second argument, so only rows
						// marked SQTH open the return dialog; a tap on 退货中 does nothing.
						if(TextUtils.equals("SQTH",String)) {
							UiUtils.showDialogOrderReturn(getActivity(),
									(deliveryOrNot, typeForReturn, reasonForReturn) -> {
										requestReturnOrder(orderCode, deliveryOrNot, typeForReturn, reasonForReturn);
									});
						}
					}
				}
		);
		// 再次下单
		adapter.setOnOnOrderAgainListener(
				new OnOrderAgainListener() {
					@Override
					public void onAgain(String yrdOrderMainId) {
						Map<String, String> param = new HashMap<>();
						param.put("orderId", yrdOrderMainId);
						RetrfitUtil.getRetrfitInstance(getActivity())
								.create(API.ApiPlaceAgainOrder.class)
								.getCall(param)
								.enqueue(new MyRetrfitCallback<OrderAgainEntity>(getActivity()) {
									@Override
									public void onApiSuccess(OrderAgainEntity entity) {

										// Reorder needs both the data and its store; the store
										// code keys both the cart entries and the product screen.
										if (entity.data != null && entity.data.store != null) {

											// The cart is written before the product screen
											// starts, so that screen can read the reordered goods
											// from preferences.
											syncCartTemp(entity.data.store.code, entity.data.goodsList);
											Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
											intent.putExtra("key_title", entity.data.store.storeName);
											intent.putExtra("key_class", ProductFragmentNew.class.getName());
											intent.putExtra("product_store_id", entity.data.store.code);
											intent.putExtra("product_cus_name", entity.data.store.storeName);
											intent.putExtra("product_is_only_look", "0");
											UiUtils.startActivity(getActivity(), intent);
										} else {
											UiUtils.showCrouton(getActivity(), "数据错误");
										}
									}

									@Override
									public void onApiError(String message) {
										UiUtils.showCrouton(getActivity(), message);
									}
								});
					}
				}
		);

		//现金收款
		adapter.setOnOrderXjskListener(new OnOrderXjskListener() {
			@Override
			public void onOrderXjsk(String yrdOrderMainId) {
				Map<String, String> param = new HashMap<>();
				param.put("orderId", yrdOrderMainId);

				// Cash collection: the same flow as the QR popup, but it calls the Ysd pay-link
				// API and shows YsdWxQrcodePopWindow.
				RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiOrderPayLinkYsd.class)
						.getCall(param)
						.enqueue(new MyRetrfitCallback<OrderPayLinkRespEntity>(getActivity()) {

							@Override
							public void onApiSuccess(OrderPayLinkRespEntity entity) {
								if (entity.data != null) {
									if (qrcodePopYsd == null || !qrcodePopYsd.isShowing()) {
										qrcodePopYsd = new YsdWxQrcodePopWindow(getActivity(), entity, yrdOrderMainId);
										qrcodePopYsd.showAtLocation((View) getActivity().findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
									}
								} else {
									UiUtils.showCrouton(getActivity(), "数据错误");
								}
							}

							@Override
							public void onApiError(String message) {
								UiUtils.showCrouton(getActivity(), message);
							}
						});

			}
		});
	}

	/**
	 * 取消订单请求
	 */
	private void requestOrderCancel(String orderId) {
		// On success the list reloads from page 1 so the cancelled order shows its new status.
		Map<String, String> param = new HashMap<>();
		param.put("orderId", orderId);

		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiUnpayOrderCancel.class)
				.getCall(param)
				.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {

					@Override
					public void onApiSuccess(BaseEntity entity) {
						UiUtils.showCrouton(getActivity(), "取消成功");
						requestRefresh();
					}

					@Override
					public void onApiError(String message) {
						UiUtils.showCrouton(getActivity(), message);
					}
				});
	}

	/**
	 * 申请退货
	 */
	private void requestReturnOrder(String sourceOrderCode,String deliveryOrNot,String typeForReturn,String reasonForReturn) {

		Map<String, String> param = new HashMap<>();
		param.put("sourceOrderCode", sourceOrderCode);
		param.put("deliveryOrNot", deliveryOrNot);
		param.put("typeForReturn", typeForReturn);
		param.put("reasonForReturn", reasonForReturn);

		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ReturnedCreate.class)
				.getCall(param)
				.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {

					@Override
					public void onApiSuccess(BaseEntity entity) {
						// The server's message is shown as returned, then page 1 is reloaded to
						// show the new refund status.
						UiUtils.showCrouton(getActivity(), entity.message);
						requestRefresh();

					}

					@Override
					public void onApiError(String message) {
						UiUtils.showCrouton(getActivity(), message);
					}
				});

	}

	/**
	 * Any return from a started activity, whatever its codes, reloads page 1, since an opened
	 * detail screen may have changed an order.
	 */
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		Log.i("requestData","onActivityResult");
		currentPage = 1;
		requestData();
	}

	private void requestData() {
		// Dropping the footer first keeps it off the list while a page loads; onHttpSuccess adds
		// it back only when the last page arrives.
		if (listView != null && mView != null) {
			listView.removeFooterView(mView);
		}
		Map<String, String> params = new HashMap<>();
		params.put("pageNo", currentPage + "");// 页码
		params.put("pageSize", pageSize + "");
		// The tab's constant is turned into the server's numeric status, for example DSH becomes
		// "4".
		params.put("status", getStatus(getArguments() != null ? getArguments().getString("type") : ""));
		// The keyword from requstFilter is sent only when it is not blank.
		if (!TextUtils.isEmpty(keyWord)) {
			params.put("keyWord", keyWord);
		}

		switch (zfzt) {
			case "全部"://全部
				params.put("paymentTypes", "ALL");
				break;
			case "在线支付"://在线支付
				params.put("paymentTypes", "PAY");
				break;
			case "货到付款"://货到付款
				params.put("paymentTypes", "HDFK");
				break;
			default:
				break;
		}

		// The ALL tab works as a search view: with no search text it empties the list, turns off
		// load-more and returns without a request.
		if ("ALL".equals(getArguments().getString("type"))){//全部
			if (TextUtils.isEmpty(text)) {
				currentPage = 1;
				orderList.clear();
				pullFromEndEnable(false);
				refreshListView(orderList);
				return;
			}else {
				params.put("condition", text);
			}
		}
		RSAUploadTask httpPostlogin;
		// Pending-payment status "1" uses the separate DFK protocol; every other status, including
		// "" for an unknown tab, uses OGO_ORDER_LIST.
		if (TextUtils.equals("1",getStatus(getArguments() != null ? getArguments().getString("type") : "")))
			httpPostlogin = new RSAUploadTask(Protocol.ProtocolType.OGO_ORDER_LIST_DFK, params, OrderListEntity.class);
		else
			httpPostlogin = new RSAUploadTask(Protocol.ProtocolType.OGO_ORDER_LIST, params, OrderListEntity.class);
		// The progress indicator is shown before the task runs; onHttpSuccess and onHttpFailure
		// call through to super first.
		setProgressShown(true);
		httpPostlogin.execute();
	}

	/**
	 * 获取订单状态
	 */
	private String getStatus(String mLinktype) {
		String status = "";
		// Tab constants map in order to "1".."7", ALL maps to "0", and any other value leaves
		// status as "".
		switch (mLinktype) {
			case "ALL"://全部
				status = "0";
				break;
			case ORDER_DAI_ZHI_FU://待支付
				status = "1";
				break;
			case ORDER_DAI_JIE_DAN://待接单
				status = "2";
				break;
			case ORDER_DAI_FA_HUO://待发货
				status = "3";
				break;
			case ORDER_DAI_SHOU_HUO://待收货
				status = "4";
				break;
			case ORDER_YI_SONG_DA://已送达
				status = "5";
				break;
			case ORDER_YI_WAN_CHENG://已完成
				status = "6";
				break;
			case ORDER_YI_QU_XIAO://已取消
				status = "7";
				break;
		}
		return status;
	}

	@Override
	protected void onHttpSuccess(Protocol.ProtocolType from, Object json) {
		super.onHttpSuccess(from, json);

		// Both list protocols share this handler, since they return the same OrderListEntity
		// shape.
		if (from.equals(Protocol.ProtocolType.OGO_ORDER_LIST) || from.equals(Protocol.ProtocolType.OGO_ORDER_LIST_DFK)) {
			OrderListEntity entity = (OrderListEntity) json;
			if (TextUtils.equals(entity.code, "0")) {
				// Page 1 replaces the rows; later pages append, so refresh and load-more share one
				// path.
				if (currentPage == 1) {
					orderList.clear();
				}
				// Size before appending, later used to scroll to the first new row; for example,
				// 10 rows plus a page of 4 selects row 10.
				int positionPrevious = orderList.size();
				orderList.addAll(entity.data);
				// A page shorter than pageSize is taken as the last one; if pageSize were 10 and 4
				// came back, load-more is turned off and the footer is shown.
				if (entity.data.size() < pageSize) {
					// Never add the footer under an empty list, where the no-data screen is shown
					// instead.
					if (orderList.size() > 0) {// 列表不为空时才加载页脚
						addFooterView();
					}
					pullFromEndEnable(false);
				} else {
					pullFromEndEnable(true);
				}
				refreshListView(orderList);
				// Only appended pages scroll; on page 1 positionPrevious is 0 because the list was
				// just cleared.
				if (positionPrevious > 0) {
					setListSelection(positionPrevious);
				}
			} else {
				UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
				// The page that failed is not counted, so the next load-more asks for it again;
				// page 1 is never decremented.
				if (currentPage > 1) currentPage--;
			}
		}
	}

	@Override
	protected void onHttpFailure(String url, String params) {
		super.onHttpFailure(url, params);
		// Same rollback as for an error code: a failed load-more leaves currentPage where it was
		// before the attempt.
		if (currentPage > 1) currentPage--;
	}

	private void refreshListView(List<OrderListEntity.ResultBean> orderList) {
		showNoDataHint();
		// initView already creates the adapter, so the usual path just notifies it; the no-data
		// hint is updated first in both cases.
		if (adapter == null) {
			adapter = new OrderListAdapter(getActivity(), orderList);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载页脚
	 */
	private void addFooterView() {
		// Removing first keeps mView from being added twice; it is then added only if at most one
		// footer remains, and as a non-selectable row.
		listView.removeFooterView(mView);
		if (listView.getFooterViewsCount() <= 1) {
			listView.addFooterView(mView, null, false);
		}
	}

	/**
	 * Binds each order to a recycled row and forwards button taps to the listeners set by
	 * initView.
	 */
	private class OrderListAdapter extends BaseAdapter {

		private Context context;
		private List<OrderListEntity.ResultBean> array;
		private int type;

		public OrderListAdapter(Context context, List<OrderListEntity.ResultBean> array) {
			this.context = context;
			this.array = array;
			this.type = type;

		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row and its ViewHolder when one is passed in; findViewById runs
			// only when a row is first inflated.
			View rowView = convertView;
			ViewHolder holder;
			if (rowView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				rowView = inflater.inflate(R.layout.ago_item_order_list, parent, false);
				holder = new ViewHolder();
				holder.ivOrderType = (ImageView) rowView.findViewById(R.id.iv_order_type);
				holder.ivOrderErrflag = (ImageView) rowView.findViewById(R.id.iv_order_errflag);
				holder.tvOrderStoreName = (TextView) rowView.findViewById(R.id.tv_order_store_name);
				holder.tvOrderShopName = (TextView) rowView.findViewById(R.id.tv_order_shop_name);
				holder.tvOrderStatus = (TextView) rowView.findViewById(R.id.tv_order_status);
				holder.tvOrderNo = (TextView) rowView.findViewById(R.id.tv_order_no);
				holder.tvOrderTime = (TextView) rowView.findViewById(R.id.tv_order_time);
				holder.tvOrderSource = (TextView) rowView.findViewById(R.id.tv_order_source);
				holder.tvOrderPrice = (TextView) rowView.findViewById(R.id.tv_order_price);
				holder.ivClickToQrcode = (ImageView) rowView.findViewById(R.id.iv_click_to_qrcode);
				holder.tvCancel = (TextView) rowView.findViewById(R.id.tv_order_cancel);
				holder.tvZffs = (TextView) rowView.findViewById(R.id.tv_order_zffs);
				holder.tvReturn = (TextView) rowView.findViewById(R.id.tv_order_return);
				holder.tvAgain = (TextView) rowView.findViewById(R.id.tv_order_again);
				holder.tvOrderXjsk = (TextView) rowView.findViewById(R.id.tv_order_xjsk);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// Rows are read from the adapter's own list, which is the fragment's orderList.
			final OrderListEntity.ResultBean entity = this.array.get(position);

			// Both parts present gives "storeName code"; when only one is non-empty that one is
			// shown, and if both are empty the text is left as it was.
			if (!TextUtils.isEmpty(entity.storeName) && !TextUtils.isEmpty(entity.code)) {
				holder.tvOrderShopName.setText(String.format("%s %s", entity.storeName, entity.code));
			} else {
				if (!TextUtils.isEmpty(entity.storeName)) {
					holder.tvOrderShopName.setText(entity.storeName);
				}
				if (!TextUtils.isEmpty(entity.code)) {
					holder.tvOrderShopName.setText(entity.code);
				}
			}
			holder.tvOrderStoreName.setText(String.format("店铺名称：%s", entity.storeName));

			if (TextUtils.isEmpty(entity.orderCode)) {
				holder.tvOrderNo.setVisibility(View.GONE);
			} else {
				holder.tvOrderNo.setVisibility(View.VISIBLE);
				holder.tvOrderNo.setText(String.format("订单编号：%s", entity.orderCode));
			}

			//订单时间
			if (TextUtils.isEmpty(entity.createTime)) {
				holder.tvOrderTime.setText("订单日期：");
			} else {
				holder.tvOrderTime.setText("订单日期：" + entity.createTime);
			}

			//订单来源
			if (TextUtils.isEmpty(entity.orderSource)) {
				// The source code picks a fixed label: "0" to "3" have names, an empty source
				// shows only the prefix, and anything else shows 未知.
				holder.tvOrderSource.setText("订单来源：");
			} else if (TextUtils.equals("0", entity.orderSource)) {
				holder.tvOrderSource.setText("订单来源：美店达小程序");
			} else if (TextUtils.equals("1", entity.orderSource)) {
				holder.tvOrderSource.setText("订单来源：友润通APP");
			} else if (TextUtils.equals("2", entity.orderSource)) {
				holder.tvOrderSource.setText("订单来源：友润达APP");
			} else if (TextUtils.equals("3", entity.orderSource)) {
				holder.tvOrderSource.setText("订单来源：可乐GOAPP");
			} else {
				holder.tvOrderSource.setText("订单来源：未知");
			}

			holder.tvOrderPrice.setText("¥" + entity.orderMoney);
			// The cancel button is hidden on every row.
			holder.tvCancel.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(entity.statusName)) {
				holder.tvOrderStatus.setText("状态：" + entity.statusName);
			} else {
				holder.tvOrderStatus.setText("");
			}

			// 设置订单状态显示颜色：红->待支付/已送达；黄->待接单/待发货/待收货；灰->已完成/已取消
			if (!TextUtils.isEmpty(entity.statusName)) {
				// Colour depends on the numeric status only when a status name exists; a status
				// outside "1".."7" keeps the colour the view already had.
				switch (entity.status) {
					case "1"://待支付用红色区分
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_red));
						break;
					case "5"://已送达
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_red));
						break;

					case "2"://待接单
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_yellow));
						break;

					case "3"://待发货
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_yellow));
						break;

					case "4"://待收货
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_yellow));
						break;


					case "6"://已完成
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_gray));
						break;

					case "7":
						holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_gray));
						break;

				}
			} else {
				// Without a status name the empty status text still gets the red colour.
				holder.tvOrderStatus.setTextColor(getResources().getColor(R.color.order_status_red));
			}

			//设置待支付显示二维码状态
			if (TextUtils.equals(entity.status, "1")) {
				holder.ivClickToQrcode.setVisibility(View.VISIBLE);
			} else {
				holder.ivClickToQrcode.setVisibility(View.GONE);
			}

			//退货
			if (TextUtils.equals("HIDE", entity.refundStatus)) {
				// HIDE removes the return button; any other value shows it, labelled 申请退货 only for
				// SQTH and 退货中 otherwise.
				holder.tvReturn.setVisibility(View.GONE);
			} else {
				holder.tvReturn.setVisibility(View.VISIBLE);
				if (TextUtils.equals("SQTH", entity.refundStatus)) {
					holder.tvReturn.setText("申请退货");
				} else {
					holder.tvReturn.setText("退货中");
				}
			}

			//再次下单
			if (TextUtils.equals("6", entity.status)
					|| TextUtils.equals("7", entity.status)
					|| TextUtils.equals("8", entity.status)) {
				// Reorder is offered for statuses 6, 7 and 8; 6 and 7 are completed and cancelled
				// per getStatus.
				holder.tvAgain.setVisibility(View.VISIBLE);
			} else {
				holder.tvAgain.setVisibility(View.GONE);
			}
			//支付方式
			if(TextUtils.isEmpty(entity.payType)){
				// The payment line is shown whenever payType is non-empty; only "1" reads as
				// online payment and any other value reads as cash on delivery.
				holder.tvZffs.setVisibility(View.GONE);
			}else {
				holder.tvZffs.setVisibility(View.VISIBLE);
			}
			if(TextUtils.equals("1",entity.payType)){
				holder.tvZffs.setText("支付方式：在线支付");
			}else {
				holder.tvZffs.setText("支付方式：货到付款");
			}
			// Cash collection appears only when all three hold: status 5, payType "2" and
			// payStatus "1".
			if(TextUtils.equals("5", entity.status)&&TextUtils.equals("2",entity.payType)&&TextUtils.equals("1", entity.payStatus)){
				holder.tvOrderXjsk.setVisibility(View.VISIBLE);
			}else {
				holder.tvOrderXjsk.setVisibility(View.GONE);
			}

			// Listeners are reset on every bind, so a recycled row's taps always use the order
			// bound in this call.
			holder.ivClickToQrcode.setOnClickListener(new View.OnClickListener() {    //显示二维码支付
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onShow(entity.orderId);
					}
				}
			});
			holder.tvCancel.setOnClickListener(new View.OnClickListener() {    //显示取消弹框
				@Override
				public void onClick(View v) {
					if (orderCancelListener != null) {
						orderCancelListener.onCancel(entity.orderId);
					}
				}
			});
			holder.tvReturn.setOnClickListener(new View.OnClickListener() {    //申请退货
				@Override
				public void onClick(View v) {
					if (orderReturnListener != null) {
						orderReturnListener.onReturn(entity.orderCode,entity.refundStatus);
					}
				}
			});
			holder.tvAgain.setOnClickListener(new View.OnClickListener() {    //再次下单
				@Override
				public void onClick(View v) {
					if (orderAgainListener != null) {
						orderAgainListener.onAgain(entity.orderId);
					}
				}
			});

			holder.tvOrderXjsk.setOnClickListener(new View.OnClickListener() {    //现金收款
				@Override
				public void onClick(View v) {
					if (onOrderXjskListener != null) {
						onOrderXjskListener.onOrderXjsk(entity.orderId);
					}
				}
			});
			return rowView;
		}

		class ViewHolder {
			ImageView ivOrderType;
			ImageView ivOrderErrflag;
			TextView tvOrderStoreName;
			TextView tvOrderShopName;
			TextView tvOrderStatus;
			TextView tvOrderNo;
			TextView tvOrderTime;
			TextView tvOrderSource;
			TextView tvOrderPrice;
			TextView tvZffs;
			ImageView ivClickToQrcode;
			TextView tvCancel;
			TextView tvReturn;
			TextView tvAgain;
			TextView tvOrderXjsk;
		}

		private void controlStatusTextColor(String status, TextView statusView) {
			statusView.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.common_red));
		}

		/**
		 * Set once by initView; each row click checks for null, so a tap before the listener is
		 * set does nothing.
		 */
		private OnQrCodeShowListener listener;

		public void setOnQrCodeShowListener(OnQrCodeShowListener listener) {
			this.listener = listener;
		}

		private OnOrderCancelListener orderCancelListener;

		public void setOnOnOrderCancelListener(OnOrderCancelListener orderCancelListener) {
			this.orderCancelListener = orderCancelListener;
		}

		private OnOrderReturnListener orderReturnListener;

		public void setOnOnOrderReturnListener(OnOrderReturnListener orderReturnListener) {
			this.orderReturnListener = orderReturnListener;
		}

		private OnOrderAgainListener orderAgainListener;

		public void setOnOnOrderAgainListener(OnOrderAgainListener orderAgainListener) {
			this.orderAgainListener = orderAgainListener;
		}

		private OnOrderXjskListener onOrderXjskListener;

		public void setOnOrderXjskListener(OnOrderXjskListener onOrderXjskListener) {
			this.onOrderXjskListener = onOrderXjskListener;
		}
	}


	/**
	 * 订单的过滤请求
	 */
	public void requstFilter(String mylinkName) {
		// A new keyword restarts paging; an empty keyword is simply not sent by requestData.
		keyWord = mylinkName;
		currentPage = 1;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is position minus one, so a tap at list position 3 opens the order at
		// index 2.
		OrderListEntity.ResultBean entity = (OrderListEntity.ResultBean) adapter.getItem(position - 1);
		Intent intent = new Intent(getContext(), OrderDetailActivity.class);
		intent.putExtra("OrderStatusDetailActivityData", entity);
		intent.putExtra("OrderStatusDetailActivityOrderStatus",getArguments() != null ? getArguments().getString("type") : "");

		startActivity(intent);

	}

	/**
	 * 再次下单把之前的数据塞入购物车
	 */
	final void syncCartTemp(final String store_id,List<ProListEntity.ProductBean> products) {

		// The temporary cart is a JSON list of products kept in preferences, keyed by
		// TEMP_CART_LIST.
		String cart_json = PreferenceSettings.getSettingString(getContext(),
				PreferenceSettings.SettingsField.TEMP_CART_LIST,"");

		Gson gson = new Gson();
		List<ProListEntity.ProductBean> baglist = gson.fromJson
				(cart_json, new TypeToken<List<ProListEntity.ProductBean>>()
				{}.getType());

		// When nothing is stored or parsing gives null, start from an empty cart.
		if(baglist == null)
		{
			baglist = new ArrayList<>();
		}

		//先移除已有的该店铺的商品列表数据
		for(int i=0;i<baglist.size();i++)
		{
			ProListEntity.ProductBean bag = baglist.get(i);
			if(TextUtils.equals(store_id,bag.storeCode))
			{
				// After a removal the index steps back, so the element that slid into slot i is
				// checked too; for example, [A(s1), B(s2), C(s1)] for s1 leaves [B].
				baglist.remove(i);
				--i;
			}
		}

		if (products != null && products.size() > 0) {

			for (int i = 0;i<products.size();i++) {
				ProListEntity.ProductBean item = products.get(i);
				// Each incoming product is stamped with the store code, changing the passed list's
				// items, so the next sync for that store can find and replace them.
				item.storeCode = store_id;
			}

			baglist.addAll(products);
		}

		Gson gson2 = new Gson();
		String json = gson2.toJson(baglist, new TypeToken<List<ProListEntity.ProductBean>>()
		{}.getType());
		D.loge("syncCartTemp_prolist："+json);
		// The merged list replaces the stored cart; with [B(s2)] kept and products [D, E] for s1,
		// the saved cart is [B, D, E].
		PreferenceSettings.setSettingString(getContext(),
				PreferenceSettings.SettingsField.TEMP_CART_LIST,json);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onViewCreated, so no events are delivered to a destroyed
		// fragment.
		EventBus.getDefault().unregister(this);
	}
}
