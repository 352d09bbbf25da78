/*
 * Shows one order's detail screen from an order record passed in the launching Intent, then fills
 * in its product list from a network call. onCreate binds the views, sets a default progress step,
 * builds the list adapter over goodsList, runs initData to read the record and set texts, buttons
 * and progress, and only then calls requestOrderDetail, which needs the record initData stores in
 * bean. For an order awaiting payment, handleOrderStatus also fetches a payment link and shows it
 * in a QR popup. Cancel and return actions post requests, and on success broadcast a refresh event
 * over EventBus and close the screen; onDestroy unregisters and stops the QR timer and popup.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderDetailListAdapter;
import com.veltanex.yrt.feas.help.QrcodeInitalBiz;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.OrderDetailGoodsEntity;
import com.veltanex.yrt.feas.network.response.OrderListEntity;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.pop.QrcodePopWindow;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDetailActivity extends BaseHttpActivity implements View.OnClickListener {
	/**
	 * Intent extra key under which the caller puts the serialized OrderListEntity.ResultBean that
	 * initData reads.
	 */
	public static final String DATA = "OrderStatusDetailActivityData";
	public static final String ORDER_STATUS = "OrderStatusDetailActivityOrderStatus";

	/**
	 * Wraps goodsList itself, so appending to goodsList and calling notifyDataSetChanged is how
	 * new rows reach the ListView.
	 */
	private OrderDetailListAdapter orderDetailProductAdapter;
	/**
	 * Order record from the Intent; null until initData runs, and every request and click handler
	 * reads it.
	 */
	private OrderListEntity.ResultBean bean;
	private List<OrderDetailGoodsEntity.OrderDetailBean> goodsList = new ArrayList<>();
	private RelativeLayout rl_contact, rl_cdb, order_detail_rl;
	private View mV1, mV2, mV3, mV4, mV5, mV6, mV7, mV8, mV9, mV10;
	private TextView mTvIcon1, mTvIcon2, mTvIcon3, mTvIcon4, mTvIcon5, mTvIcon6;
	private TextView mTv1, mTv2, mTv3, mTv4, mTv5, mTv6;
	private TextView mTvUserName, mTvUserPhone, mTvAddress, mTvStatusMessage;
	private TextView mTvDeliverymanName, mTvDeliverymanPhone, mTvOrderNumber, mTvOrderTime;
	private TextView tv_num_titie, tv_status_title, tv_amount_title, tvRemark;
	private TextView mTvOrderStatus, mTvTotalAmount, mTvAgencyPhone, mTvMerchantPhone, mTvSource;
	private TextView tv_total_coupon, tv_total_yhje, tv_total_payment;
	private ImageView mIvIcon1, mIvIcon2;
	private ListView lvOrderDetailProduct;
	private LinearLayout ll_status, ll_payment_erea;
	private TextView tv_cancel_order, tv_order_return;
	private String adviceOrderId;
	/**
	 * Set true in onCreate and onResume and false in onDestroy.
	 */
	private boolean isActivityShowing = true;
	/**
	 * Payment QR popup; kept so that a second pay-link response does not open another one over a
	 * showing popup, and so onDestroy can dismiss it.
	 */
	private QrcodePopWindow qrcodePop;
	/**
	 * Created by requestPayLink; onDestroy calls its recycleTimer when it exists.
	 */
	private QrcodeInitalBiz qrBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		adviceOrderId = getIntent().getStringExtra("adviceOrderId");
		// Registration works because the class declares the @Subscribe method onEvent; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);
		isActivityShowing = true;
		// Must come before setStatus and initData, which write to the view fields it looks up.
		initViews();

		// Default progress of five steps lit; handleOrderStatus in initData overwrites it for the
		// status codes that call setStatus.
		setStatus(5);

		orderDetailProductAdapter = new OrderDetailListAdapter(getActivity(), R.layout.list_item_order_detail_list,
				goodsList);
		lvOrderDetailProduct.setAdapter(orderDetailProductAdapter);
		// initData must run before requestOrderDetail, because the request reads bean.orderId and
		// bean.status.
		initData();
		requestOrderDetail();
	}

	/**
	 * Loads the order's product lines and appends them to goodsList; the screen's texts come from
	 * the Intent record, not from this call.
	 */
	private void requestOrderDetail() {
		Map<String, String> map = new HashMap<>();
		map.put("orderId", bean.orderId);

		// Status "1" sends queryType "0"; every other status, including null or empty, sends "1".
		if (TextUtils.equals("1", bean.status)) {
			map.put("queryType", "0");
		} else {
			map.put("queryType", "1");
		}

		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.OrderDetail.class).getCall(map)
				.enqueue(new MyRetrfitCallback<OrderDetailGoodsEntity>(getActivity()) {
					@Override
					public void onApiSuccess(OrderDetailGoodsEntity entity) {

						if (entity.data != null) {
							// Appends rather than replaces, so each successful call adds its lines
							// to what the list already holds.
							goodsList.addAll(entity.data);
							orderDetailProductAdapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onApiError(String errorMessage) {
						UiUtils.showCrouton(getActivity(), errorMessage);
					}
				});

	}

	/**
	 * Copies the Intent record into the views, picks the status layout, then decides the bottom
	 * button bar from the resulting button visibility.
	 */
	private void initData() {
		bean = (OrderListEntity.ResultBean) getIntent().getSerializableExtra(DATA);

		mTvUserName.setText(bean.postName);
		mTvUserPhone.setText(bean.postPhone);
		mTvAddress.setText(bean.postAddress);
		mTvOrderNumber.setText(bean.orderCode);
		mTvOrderTime.setText(bean.createTime);
		mTvOrderStatus.setText(bean.statusName);

		// 商品总金额
		mTvTotalAmount.setText(TextUtils.isEmpty(bean.orderMoney) ? "" : "￥" + bean.orderMoney);
		// Each amount shows with a yuan sign prefix, or as blank when the field is null or empty,
		// for example payMoney "12.50" shows as "￥12.50".
		tv_total_coupon.setText(TextUtils.isEmpty(bean.couponMoney) ? "" : "￥" + bean.couponMoney);
		tv_total_yhje.setText(TextUtils.isEmpty(bean.discountMoney) ? "" : "￥" + bean.discountMoney);
		tv_total_payment.setText(TextUtils.isEmpty(bean.payMoney) ? "" : "￥" + bean.payMoney);

		// Source codes "0" to "3" map to fixed app labels; empty shows nothing and any other value
		// shows the unknown label.
		if (TextUtils.isEmpty(bean.orderSource)) {
			mTvSource.setText("");
		} else if (TextUtils.equals("0", bean.orderSource)) {
			mTvSource.setText("美店达小程序");
		} else if (TextUtils.equals("1", bean.orderSource)) {
			mTvSource.setText("友润通APP");
		} else if (TextUtils.equals("2", bean.orderSource)) {
			mTvSource.setText("友润达APP");
		} else if (TextUtils.equals("3", bean.orderSource)) {
			mTvSource.setText("可乐GOAPP");
		} else {
			mTvSource.setText("未知");
		}

		tvRemark.setText(bean.remark);
		// The label prefix stays even when the name or phone is empty.
		mTvDeliverymanName.setText(!TextUtils.isEmpty(bean.deliveryName) ? "配送人：" + bean.deliveryName : "配送人：");
		mTvDeliverymanPhone.setText(!TextUtils.isEmpty(bean.deliveryMobile) ? "联系电话：" + bean.deliveryMobile : "联系电话：");

		setActionBarTitle("代下订单追踪");
		rl_contact.setVisibility(View.GONE);
		// Hides the progress bar for every order before handleOrderStatus runs; later cases only
		// hide it again.
		ll_status.setVisibility(View.GONE);
		// getStatus turns the numeric status into a letter code, for example "1" becomes "DZF",
		// which selects the pending-payment case, shows or hides cancel by source, and starts the
		// pay-link request.
		handleOrderStatus(getStatus(bean.status));

		// "HIDE" removes the return button; "SQTH" shows it as an apply-for-return action, and any
		// other value shows it as return in progress, which onClick treats as inert.
		if (TextUtils.equals("HIDE", bean.refundStatus)) {
			tv_order_return.setVisibility(View.GONE);
		} else {
			tv_order_return.setVisibility(View.VISIBLE);

			if (TextUtils.equals("SQTH", bean.refundStatus)) {
				tv_order_return.setText("申请退货");
			} else {
				tv_order_return.setText("退货中");
			}
		}

		// Reads tv_cancel_order visibility after handleOrderStatus set it, so this check must stay
		// after that call; for codes that leave it untouched, the layout's initial visibility
		// decides.
		if (tv_cancel_order.getVisibility() == View.GONE && tv_order_return.getVisibility() == View.GONE) {
			order_detail_rl.setVisibility(View.GONE);
		} else {
			order_detail_rl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Maps numeric status "0" to "8" to the letter codes handleOrderStatus switches on; any other
	 * string returns "".
	 */
	private String getStatus(String status) {
		String st = "";
		switch (status) {
		case "0":
			st = "ALL";
			break;

		case "1":
			st = "DZF";
			break;

		case "2":
			st = "DJD";
			break;

		case "3":
			st = "DFH";
			break;

		case "4":
			st = "DSH";
			break;

		case "5":
			st = "YSD";
			break;

		case "6":
			st = "YWC";
			break;

		case "7":
			st = "YQX";
			break;

		case "8":
			st = "YJS";
			break;
		}

		return st;
	}

	/**
	 * Sets the status label, the progress step and which contact and cancel controls show, per
	 * status code; unmatched codes, including "", change nothing.
	 */
	private void handleOrderStatus(String status) {
		switch (status) {
		case "1":// 客户未读
			mTvOrderStatus.setText("客户未读");
			// The first two cases light only step one and point contact at the merchant phone
			// while hiding the agency phone.
			setStatus(1);
			rl_cdb.setVisibility(View.GONE);
			mTvStatusMessage.setText("6 小时后，终端商户还未查看建议订单");
			mTvAgencyPhone.setVisibility(View.GONE);
			mTvMerchantPhone.setVisibility(View.VISIBLE);
			break;

		case "2":// 客户已读未下单
			mTvOrderStatus.setText("客户已读未下单");
			setStatus(1);
			rl_cdb.setVisibility(View.GONE);
			mTvStatusMessage.setText("6 小时后，终端商户还未下单");
			mTvAgencyPhone.setVisibility(View.GONE);
			mTvMerchantPhone.setVisibility(View.VISIBLE);
			break;

		case "3":// 客户已下单
			mTvOrderStatus.setText("客户已下单");
			mTvStatusMessage.setText("12 小时后，CDP 还未接单");
			setStatus(2);
			break;

		case "4":// CDP 待发货
			mTvOrderStatus.setText("CDP 待发货");
			mTvStatusMessage.setText("12 小时后，CDP 还未发货");
			setStatus(3);
			break;

		case "5":// CDP 配送中
			mTvOrderStatus.setText("CDP 配送中");
			mTvStatusMessage.setText("48 小时后，终端商户还未签收");
			mTvAgencyPhone.setVisibility(View.GONE);
			mTvMerchantPhone.setVisibility(View.VISIBLE);
			setStatus(4);
			break;

		case "6":// 订单完成
			// Cases that finish the order hide the contact row; the cancelled and rejected cases
			// also hide the progress bar and do not call setStatus.
			mTvOrderStatus.setText("订单已完成等待系统分润");
			rl_contact.setVisibility(View.GONE);
			setStatus(5);
			break;

		case "7":// 分润完成
			mTvOrderStatus.setText("分润完成");
			rl_contact.setVisibility(View.GONE);
			setStatus(6);

			break;

		case "8":// 已取消
			mTvOrderStatus.setText("已取消");
			rl_contact.setVisibility(View.GONE);
			ll_status.setVisibility(View.GONE);

			break;

		case "DZF":// 待支付
			mTvOrderStatus.setText("待付款");

			// Orders from source "0" cannot be cancelled from this screen; every other source
			// shows the cancel button.
			if (TextUtils.equals("0", bean.orderSource)) {
				tv_cancel_order.setVisibility(View.GONE);
			} else {
				tv_cancel_order.setVisibility(View.VISIBLE);
			}
			// Hides the payment area and instead asks for a pay link, whose response opens the QR
			// popup.
			ll_payment_erea.setVisibility(View.GONE);
			// 请求支付链接
			requestPayLink();
			setStatus(2);
			break;

		case "DJD":// 待接单
			mTvOrderStatus.setText("待接单");
			rl_contact.setVisibility(View.GONE);

			if (TextUtils.equals("0", bean.orderSource)) {
				tv_cancel_order.setVisibility(View.GONE);
			} else {
				tv_cancel_order.setVisibility(View.VISIBLE);
			}

			setStatus(3);
			break;

		// From awaiting shipment onward the cancel button is hidden.
		case "DFH":// 待发货
			mTvOrderStatus.setText("待发货");
			setStatus(3);
			rl_contact.setVisibility(View.GONE);
			tv_cancel_order.setVisibility(View.GONE);
			break;

		case "DSH":// 配送中
			mTvOrderStatus.setText("配送中");
			setStatus(4);
			rl_contact.setVisibility(View.GONE);
			tv_cancel_order.setVisibility(View.GONE);
			break;

		case "YSD":// 已送达
			mTvOrderStatus.setText("已送达");
			setStatus(5);
			rl_contact.setVisibility(View.GONE);
			tv_cancel_order.setVisibility(View.GONE);
			break;

		case "YWC":// 已完成
			mTvOrderStatus.setText("已完成");
			rl_contact.setVisibility(View.GONE);
			tv_cancel_order.setVisibility(View.GONE);
			setStatus(6);
			break;

		case "YQX":// 已取消
			mTvOrderStatus.setText("已取消");
			rl_contact.setVisibility(View.GONE);
			ll_status.setVisibility(View.GONE);
			tv_cancel_order.setVisibility(View.GONE);
			break;

		case "YJS":// 已拒收
			mTvOrderStatus.setText("已拒收");
			rl_contact.setVisibility(View.GONE);
			ll_status.setVisibility(View.GONE);
			tv_cancel_order.setVisibility(View.GONE);
			break;

		default:

			break;
		}

	}

	/**
	 * Fetches a payment link for the current order and shows it in a QR popup over the screen's
	 * root container.
	 */
	private void requestPayLink() {
		// A new helper is created on each call and replaces the earlier reference; onDestroy
		// recycles only the latest.
		qrBiz = new QrcodeInitalBiz(this);

		Map<String, String> map = new HashMap<>();
		map.put("orderId", bean.orderId);
		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiOrderPayLink.class).getCall(map)
				.enqueue(new MyRetrfitCallback<OrderPayLinkRespEntity>(this) {
					@Override
					public void onApiSuccess(OrderPayLinkRespEntity entity) {
						if (entity.data != null) {
							// Opens a popup only when none exists or the existing one is closed,
							// so a repeated response does not stack popups.
							if (qrcodePop == null || !qrcodePop.isShowing()) {
								qrcodePop = new QrcodePopWindow(getActivity(), entity, bean.orderId);
								qrcodePop.showAtLocation((View) getActivity().findViewById(R.id.rl_container), Gravity.NO_GRAVITY, 0, 0);
							}
						} else {
							// A response whose data is null counts as an error and shows a
							// data-error message.
							UiUtils.showCrouton(getActivity(), "数据错误");
						}
					}

					@Override
					public void onApiError(String errorMessage) {
						UiUtils.showCrouton(getActivity(), errorMessage);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityShowing = true;
	}

	/**
	 * Lights a six-step progress bar: step k's icon and label turn red when status >= k, and the
	 * two connector lines before step k follow the same test. For example setStatus(3) lights
	 * icons and labels 1 to 3 and lines v1 to v4, leaving v5 to v10 gray; 0 or less leaves
	 * everything gray.
	 */
	private void setStatus(int status) {
		mTvIcon1.setBackgroundResource(status >= 1 ? R.drawable.bg_num : R.drawable.bg_num_gray);
		mTv1.setTextColor(status >= 1 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
		mTvIcon2.setBackgroundResource(status >= 2 ? R.drawable.bg_num : R.drawable.bg_num_gray);
		mV1.setBackgroundColor(status >= 2 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mV2.setBackgroundColor(status >= 2 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mTv2.setTextColor(status >= 2 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
		mTvIcon3.setBackgroundResource(status >= 3 ? R.drawable.bg_num : R.drawable.bg_num_gray);
		mV3.setBackgroundColor(status >= 3 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mV4.setBackgroundColor(status >= 3 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mTv3.setTextColor(status >= 3 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
		mTvIcon4.setBackgroundResource(status >= 4 ? R.drawable.bg_num : R.drawable.bg_num_gray);
		mV5.setBackgroundColor(status >= 4 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mV6.setBackgroundColor(status >= 4 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mTv4.setTextColor(status >= 4 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
		mTvIcon5.setBackgroundResource(status >= 5 ? R.drawable.bg_num : R.drawable.bg_num_gray);
		mV7.setBackgroundColor(status >= 5 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mV8.setBackgroundColor(status >= 5 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mTv5.setTextColor(status >= 5 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
		mTvIcon6.setBackgroundResource(status >= 6 ? R.drawable.bg_num : R.drawable.bg_num_gray);
		mV9.setBackgroundColor(status >= 6 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mV10.setBackgroundColor(status >= 6 ? Color.parseColor("#F11A1A") : Color.parseColor("#CCCCCC"));
		mTv6.setTextColor(status >= 6 ? Color.parseColor("#F11A1A") : Color.parseColor("#333333"));
	}

	/**
	 * Looks up every view from the layout and attaches this activity as click handler for the two
	 * phone links and the cancel and return buttons.
	 */
	private void initViews() {
		mIvIcon1 = (ImageView) findViewById(R.id.iv_icon1);
		mTvUserName = (TextView) findViewById(R.id.tv_user_name);
		mTvUserPhone = (TextView) findViewById(R.id.tv_user_phone);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mIvIcon2 = (ImageView) findViewById(R.id.iv_icon2);
		mTvDeliverymanName = (TextView) findViewById(R.id.tv_deliveryman_name);
		mTvDeliverymanPhone = (TextView) findViewById(R.id.tv_deliveryman_phone);
		mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
		mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
		mTvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
		mTvSource = (TextView) findViewById(R.id.tv_source);
		mTvIcon1 = (TextView) findViewById(R.id.tv_icon_1);
		mV1 = findViewById(R.id.v_1);
		mTv1 = (TextView) findViewById(R.id.tv_1);
		mV2 = findViewById(R.id.v_2);
		mTvIcon2 = (TextView) findViewById(R.id.tv_icon_2);
		mV3 = findViewById(R.id.v_3);
		mTv2 = (TextView) findViewById(R.id.tv_2);
		mV4 = findViewById(R.id.v_4);
		mTvIcon3 = (TextView) findViewById(R.id.tv_icon_3);
		mV5 = findViewById(R.id.v_5);
		mTv3 = (TextView) findViewById(R.id.tv_3);
		mV6 = findViewById(R.id.v_6);
		mTvIcon4 = (TextView) findViewById(R.id.tv_icon_4);
		mV7 = findViewById(R.id.v_7);
		mTv4 = (TextView) findViewById(R.id.tv_4);
		mV8 = findViewById(R.id.v_8);
		mTvIcon5 = (TextView) findViewById(R.id.tv_icon_5);
		mV9 = findViewById(R.id.v_9);
		mTv5 = (TextView) findViewById(R.id.tv_5);
		mV10 = findViewById(R.id.v_10);
		mTvIcon6 = (TextView) findViewById(R.id.tv_icon_6);
		mTv6 = (TextView) findViewById(R.id.tv_6);
		mTvStatusMessage = (TextView) findViewById(R.id.tv_status_message);
		mTvAgencyPhone = (TextView) findViewById(R.id.tv_agency_phone);
		mTvAgencyPhone.setOnClickListener(this);
		mTvMerchantPhone = (TextView) findViewById(R.id.tv_merchant_phone);
		mTvMerchantPhone.setOnClickListener(this);
		tvRemark = (TextView) findViewById(R.id.tv_remark);
		lvOrderDetailProduct = (ListView) findViewById(R.id.order_detail_product);
		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		rl_contact = (RelativeLayout) findViewById(R.id.rl_contact);
		rl_cdb = (RelativeLayout) findViewById(R.id.rl_cdb);
		order_detail_rl = (RelativeLayout) findViewById(R.id.order_detail_rl);
		tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
		tv_cancel_order.setOnClickListener(this);
		tv_order_return = (TextView) findViewById(R.id.tv_order_return);
		tv_order_return.setOnClickListener(this);
		tv_num_titie = (TextView) findViewById(R.id.tv_num_titie);
		tv_status_title = (TextView) findViewById(R.id.tv_status_title);
		tv_amount_title = (TextView) findViewById(R.id.tv_amount_title);
		ll_payment_erea = (LinearLayout) findViewById(R.id.ll_payment_erea);

		tv_total_coupon = (TextView) findViewById(R.id.tv_total_coupon);
		tv_total_yhje = (TextView) findViewById(R.id.tv_total_yhje);
		tv_total_payment = (TextView) findViewById(R.id.tv_total_payment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_agency_phone:// 配送人电话
			UiUtils.showDialogTwoBtnCallBack(mContext, "联系CDP\n" + bean.deliveryMobile, "确定", "取消");
			UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

				@Override
				public void rightClickListener() {
					// Dials the delivery person's number from the record.
					UiUtils.call1(getActivity(), bean.deliveryMobile);
				}

				@Override
				public void rightClickListener(String edtInput) {
				}

				@Override
				public void leftClickListener() {
				}

			});
			break;

		case R.id.tv_cancel_order:// 取消订单
			UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认取消订单吗？", "确定", "取消");
			UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

				@Override
				public void rightClickListener() {
					// The cancel request type depends on the displayed status name: either
					// pending-payment label sends orderStatus "1", any other sends "2".
					if (TextUtils.equals(bean.statusName, "待支付") || TextUtils.equals(bean.statusName, "待付款")) {
						requestOrderCancelDZF(bean.orderId, "1");
					} else {
						requestOrderCancelDZF(bean.orderId, "2");
					}
				}

				@Override
				public void rightClickListener(String edtInput) {
				}

				@Override
				public void leftClickListener() {
				}

			});
			break;

		case R.id.tv_merchant_phone:// 商户电话
			UiUtils.showDialogTwoBtnCallBack(mContext, "联系终端商户\n" + bean.postPhone, "确定", "取消");
			UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

				@Override
				public void rightClickListener() {
					// Dials the customer contact phone stored as postPhone.
					UiUtils.call1(getActivity(), bean.postPhone);
				}

				@Override
				public void rightClickListener(String edtInput) {
				}

				@Override
				public void leftClickListener() {
				}

			});
			break;

		case R.id.tv_order_return:// 申请退货
			// Only the "SQTH" state opens the return dialog; in the in-progress state the click
			// does nothing.
			if (TextUtils.equals("SQTH", bean.refundStatus)) {
				UiUtils.showDialogOrderReturn(getActivity(), (deliveryOrNot, typeForReturn, reasonForReturn) -> {
					// The dialog supplies the three return fields, and the request is keyed by
					// orderCode rather than orderId.
					requestReturnOrder(bean.orderCode, deliveryOrNot, typeForReturn, reasonForReturn);
				});
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 取消订单
	 */
	private void requestOrderCancelDZF(String orderId, String orderStatus) {
		// Sends the order id, the cancel type from onClick and an empty cancel reason.
		Map<String, String> map = new HashMap<>();
		map.put("orderId", orderId);
		map.put("orderStatus", orderStatus);
		map.put("cancelReason", "");

		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiUnpayOrderCancel.class).getCall(map)
				.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
					@Override
					public void onApiSuccess(BaseEntity entity) {
						UiUtils.showCrouton(getActivity(), "取消成功");
						// Tells subscribers listening for this string that the order list should
						// reload, then closes this screen.
						EventBus.getDefault().post("OrderListFragment_REFRESH");
						finish();
					}

					@Override
					public void onApiError(String errorMessage) {
						UiUtils.showCrouton(getActivity(), errorMessage);
					}
				});
	}

	/**
	 * 申请退货
	 */
	private void requestReturnOrder(String sourceOrderCode, String deliveryOrNot, String typeForReturn, String reasonForReturn) {
		// Sends the original order code and the three values chosen in the return dialog.
		Map<String, String> map = new HashMap<>();
		map.put("sourceOrderCode", sourceOrderCode);
		map.put("deliveryOrNot", deliveryOrNot);
		map.put("typeForReturn", typeForReturn);
		map.put("reasonForReturn", reasonForReturn);

		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ReturnedCreate.class).getCall(map)
				.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
					@Override
					public void onApiSuccess(BaseEntity entity) {
						// Shows the message the server returned rather than a fixed success text.
						UiUtils.showCrouton(getActivity(), entity.message);
						EventBus.getDefault().post("OrderListFragment_REFRESH");
						finish();
					}

					@Override
					public void onApiError(String errorMessage) {
						UiUtils.showCrouton(getActivity(), errorMessage);
					}
				});

	}

	// 取券总金额
	private int couponPriceTotal() {
		// Sums couponPrice over every detail line of every goods entry, counting only positive
		// values and skipping entries whose detailList is null or empty. For example lines with 3,
		// 0 and 5 across two entries give 8; an empty goodsList gives 0.
		int couponTotal = 0;
		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				if (goodsList.get(i).detailList != null && goodsList.get(i).detailList.size() > 0) {
					for (int j = 0; j < goodsList.get(i).detailList.size(); j++) {
						if (goodsList.get(i).detailList.get(j).couponPrice > 0) {
							couponTotal += goodsList.get(i).detailList.get(j).couponPrice;
						}
					}
				}

			}

		}
		return couponTotal;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from EventBus to match the registration in onCreate.
		EventBus.getDefault().unregister(this);
		isActivityShowing = false;

		if (qrBiz != null) {
			// Stops the timer held by the QR helper created in requestPayLink.
			qrBiz.recycleTimer();
		}

		// Dismisses the payment popup if it is still showing as the activity goes away.
		if (qrcodePop != null && qrcodePop.isShowing()) {
			qrcodePop.dismiss();
		}
	}

	/**
	 * Receives every String event posted on the default EventBus, including refresh broadcasts,
	 * and ignores it; its presence gives the class the subscriber method that register needs.
	 */
	@Subscribe
	public void onEvent(String event) {

	}
}
