/*
 * Shows a customer summary screen. The contact labels come from the hosting activity's intent
 * extras. The last visit time, purchase totals and a function menu come from a GETSTOREDETAIL
 * request, which is sent from onCreateView and again whenever the REFRESH string is posted.
 * onHttpSuccess fills the totals and builds the menu list; tapping an entry maps its text to a
 * code and opens GeneralSubActivity with the matching fragment class and store extras. EventBus
 * registration in onCreateView pairs with unregistration in onDestroy, and a ChangeCustInfoEvent
 * rewrites the contact labels.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustOrderDetailActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.CustomerDetailListAdapter;
import com.veltanex.yrt.feas.bean.ChangeCustInfoEvent;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GetStoreDetailEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：客户概况
 */

public class CustomerDetailFragment extends BaseHttpFragment {
	// 常量
	public static final String REFRESH = "CustomerDetailFragment_REFRESH";
	/**
	 * Extra holding the store id: it is sent as storeId and forwarded to the order detail screen,
	 * while "product_store_id" supplies the customer number and storeCode.
	 */
	public static final String ID = "CustomerDetailFragmentId";
	public static final String LINK_MAN = "CustomerDetailFragment_LINK_MAN";
	public static final String PHONE = "CustomerDetailFragment_PHONE";
	public static final String ADDRESS = "CustomerDetailFragment_ADDRESS";
	/**
	 * Extra read only as the screen title for the 代下单 menu entry.
	 */
	public static final String TITLE = "CustomerDetailFragment_TITLE";
	// view
	private View view;
	/**
	 * The first four labels are filled from intent extras or change events; the rest are filled
	 * only from the store detail response.
	 */
	private TextView tvCustId, tvLinkMan, tvPhone, tvAddress, tvLastTime, tvLsjhl, tvSyjhl, tvByjhl;
	private LinearLayout llJhl;
	private ListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_customer_detail, null);
		// Every step below calls getActivity(); without an activity the bare layout is returned
		// with no listeners, no subscription and no request.
		if (isAdded() && getActivity() != null) {
			EventBus.getDefault().register(this);
			initView();
			// A missing extra shows as the text "null" after the label, because Java string
			// concatenation turns null into "null".
			tvCustId.setText("客户编号：" + getActivity().getIntent().getStringExtra("product_store_id"));
			tvLinkMan.setText("联系人：" + getActivity().getIntent().getStringExtra(CustomerDetailFragment.LINK_MAN));
			tvPhone.setText("电话：" + getActivity().getIntent().getStringExtra(CustomerDetailFragment.PHONE));
			tvAddress.setText("地址：" + getActivity().getIntent().getStringExtra(CustomerDetailFragment.ADDRESS));
			requestNetWorkGetStoreDetail();
		}
		return view;
	}

	// 刷新当前Fragment数据
	@Subscribe
	public void onEvent(String event) {
		// TextUtils.equals tolerates a null event string, and any other string is ignored.
		if (TextUtils.equals(CustomerDetailFragment.REFRESH, event)) {
			requestNetWorkGetStoreDetail();
		}
	}

	// 刷新CustomerDetail的详细信息
	@Subscribe
	public void onEvent(ChangeCustInfoEvent event) {
		// Only the three contact labels change; the customer number and purchase totals keep their
		// current values.
		if (event != null) {
			// 更新CustomerDetail的详细信息数据
			tvLinkMan.setText("联系人：" + event.linkMan);
			tvPhone.setText("电话：" + event.mobile);
			tvAddress.setText("地址：" + event.address);
			// 告诉CusListFragment刷新列表
			EventBus.getDefault().post("CusListFragment_REFRESH");
		}
	}

	private void initView() {
		tvCustId = (TextView) view.findViewById(R.id.fragment_customer_detail_cust_id);
		tvLinkMan = (TextView) view.findViewById(R.id.fragment_customer_detail_linkman);
		tvPhone = (TextView) view.findViewById(R.id.fragment_customer_detail_phone);
		tvAddress = (TextView) view.findViewById(R.id.fragment_customer_detail_address);
		tvLastTime = (TextView) view.findViewById(R.id.fragment_customer_detail_last_time);
		// 进货量布局
		llJhl = (LinearLayout) view.findViewById(R.id.fragment_visit_detail_jhl_layout);
		// The listener reads the ID extra at click time, so it uses whatever intent the activity
		// holds then.
		llJhl.setOnClickListener((View v) -> {
			// 查看进货量
			Intent intent = new Intent(getActivity(), CustOrderDetailActivity.class);
			intent.putExtra("CustOrderDetailActivitySTORE_ID", getActivity().getIntent().getStringExtra(ID));
			UiUtils.startActivity(getActivity(), intent);
		});
		tvLsjhl = (TextView) view.findViewById(R.id.fragment_visit_detail_lsjhl);
		tvSyjhl = (TextView) view.findViewById(R.id.fragment_visit_detail_syjhl);
		tvByjhl = (TextView) view.findViewById(R.id.fragment_visit_detail_byjhl);
		// The list stays empty until a response arrives with at least one menu entry.
		listview = (ListView) view.findViewById(R.id.listview);
	}

	/**
	 * 调用网络接口 获取客户详情
	 */
	public void requestNetWorkGetStoreDetail() {
		// Both values come straight from intent extras and may be null; HashMap accepts null
		// values.
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("storeId", getActivity().getIntent().getStringExtra(ID));
		datas.put("storeCode", getActivity().getIntent().getStringExtra("product_store_id"));
		RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GETSTOREDETAIL, datas, GetStoreDetailEntity.class);
		setProgressShown(true);
		task.execute();
	}

	/**
	 * HTTP: 显示客户详情并设置功能菜单
	 */
	@Override
	protected void onHttpSuccess(Protocol.ProtocolType type, Object object) {
		// The base class handles the response first, before this screen updates its own views.
		super.onHttpSuccess(type, object);
		// A response can arrive after the fragment is detached; this guard then skips all view
		// updates.
		if (isAdded() && getActivity() != null) {
			if (type.equals(Protocol.ProtocolType.GETSTOREDETAIL)) {
				GetStoreDetailEntity mStoreDetailEntity = (GetStoreDetailEntity) object;
				// Only code "0" counts as success; any other code, including null, goes to
				// updateAndLogin together with the server message.
				if (TextUtils.equals(mStoreDetailEntity.code, "0")) {
					if (mStoreDetailEntity.data != null) {
						// A null or empty visit time leaves just the label text.
						tvLastTime.setText("最近拜访时间："
								+ (TextUtils.isEmpty(mStoreDetailEntity.data.lastVisitTime) ? "" : mStoreDetailEntity.data.lastVisitTime));
						tvLsjhl.setText(mStoreDetailEntity.data.allAmount + "元");
						tvSyjhl.setText(mStoreDetailEntity.data.lastMonthAmount + "元");
						tvByjhl.setText(mStoreDetailEntity.data.currentMonthAmount + "元");
						// 加载ListView
						if (mStoreDetailEntity.data.menus != null && mStoreDetailEntity.data.menus.size() > 0) {
							CustomerDetailListAdapter<String> adapter = new CustomerDetailListAdapter<String>(getActivity(), mStoreDetailEntity.data.menus);
							listview.setAdapter(adapter);
							// The lambda captures this response, so clicks use the menus and
							// platformChannel from the latest successful load that had menus; its
							// view parameter hides the field of the same name.
							listview.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
								// Position indexes the same list given to the adapter, so row
								// order and menu order match.
								String menu = mStoreDetailEntity.data.menus.get(position);
								if (!TextUtils.isEmpty(menu)) {
									int menuCode = -1;
									// Menu text from the server is matched exactly; unknown text
									// keeps -1 and no case below runs. For example, "门店订单" gives 1
									// and opens the order record screen.
									switch (menu) {
										case "协议执行":
											menuCode = 0;
											break;
										case "门店订单":
											menuCode = 1;
											break;
										case "修改客户信息":
											menuCode = 2;
											break;
										case "代下单":
											menuCode = 3;
											break;
										case "创建门店货盘":
											menuCode = 4;
											break;
										case "门店货盘管理":
											menuCode = 5;
											break;
									}
									switch (menuCode) {
										// 协议执行 is recognised but starts nothing.
										case 0:
											break;
										case 1:
											Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
											intent.putExtra("key_title", "订单记录");
											intent.putExtra("key_class", AgoOrderMainFragment.class.getName());
											UiUtils.startActivity(getActivity(), intent);
											break;
										case 2:
											Intent intent2 = new Intent(getActivity(), GeneralSubActivity.class);
											intent2.putExtra("key_title", "修改客户");
											intent2.putExtra("key_class", AddCustomerFragment.class.getName());
											// The edit flag is passed as the string "true", with
											// the store code taken from product_store_id.
											intent2.putExtra("AddCustomerFragmentFROM_EDIT", "true");
											intent2.putExtra("AddCustomerFragmentLSTORE_CODE", getActivity().getIntent().getStringExtra("product_store_id"));
											UiUtils.startActivity(getActivity(), intent2);
											break;
										case 3:
											Intent intent3 = new Intent(getActivity(), GeneralSubActivity.class);
											intent3.putExtra("key_title",
													getActivity().getIntent().getStringExtra(TITLE));
											intent3.putExtra("key_class", ProductFragmentNew.class.getName());
											intent3.putExtra("product_store_id",
													getActivity().getIntent().getStringExtra("product_store_id"));
											intent3.putExtra("product_cus_name",
													getActivity().getIntent().getStringExtra("product_cus_name"));
											// "0" is passed as the product_is_only_look value.
											intent3.putExtra("product_is_only_look", "0");
											UiUtils.startActivity(getActivity(), intent3);
											break;
										// Cases 4 and 5 send the same store code, name and
										// platform channel; they differ only in title, target
										// fragment and OPT_TYPE ("1" here, "2" below).
										case 4:// 创建门店货盘
											Intent intent4 = new Intent(getActivity(), GeneralSubActivity.class);
											intent4.putExtra("key_title","创建门店货盘");
											intent4.putExtra("key_class", HuoPanFragment.class.getName());
											intent4.putExtra("HuoPanFragment_STORE_CODE",getActivity().getIntent().getStringExtra("product_store_id"));
											intent4.putExtra("HuoPanFragment_STORE_NAME",getActivity().getIntent().getStringExtra("product_cus_name"));
											intent4.putExtra("HuoPanFragment_PLATFORM_CHANNEL",mStoreDetailEntity.data.platformChannel);
											intent4.putExtra("HuoPanFragment_OPT_TYPE", "1");
											UiUtils.startActivity(getActivity(),intent4);
											break;
										case 5:// 门店货盘管理
											Intent intent5 = new Intent(getActivity(), GeneralSubActivity.class);
											intent5.putExtra("key_title","货盘管理下单");
											intent5.putExtra("key_class", HuoPanProductSubmitOrderFragment.class.getName());
											intent5.putExtra("HuoPanFragment_STORE_CODE",getActivity().getIntent().getStringExtra("product_store_id"));
											intent5.putExtra("HuoPanFragment_STORE_NAME",getActivity().getIntent().getStringExtra("product_cus_name"));
											intent5.putExtra("HuoPanFragment_PLATFORM_CHANNEL",mStoreDetailEntity.data.platformChannel);
											intent5.putExtra("HuoPanFragment_OPT_TYPE", "2");
											UiUtils.startActivity(getActivity(),intent5);
											break;
									}
								}
							});
						}
					}
				} else {
					// Non-success codes are handed to UiUtils together with the message and the
					// activity.
					UiUtils.updateAndLogin(mStoreDetailEntity.code, mStoreDetailEntity.message, getActivity());
				}
			}
		}
	}

	/**
	 * EventBus注销
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops REFRESH and ChangeCustInfoEvent posts from reaching this fragment
		// after it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
