/*
 * Runs a product search screen: typed keywords are debounced into server searches, and the results
 * share one cart with the screen that opened it. Quantity changes from the result rows, the cart
 * panel and a number dialog all pass through changeCart. changeCart edits cartList and then calls
 * mergeProAndCart, which copies cart counts onto the results and calls refreshAll to rebuild the
 * totals and the bottom bar. Submitting the cart builds stock request items, chooses a request
 * type from the intent extras and, once onHttpSuccess gets a success code, opens order submission.
 * The cart goes back to the caller through onBackPressed and comes back in from the detail screen
 * through onActivityResult.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CartAdapter;
import com.veltanex.yrt.feas.adapter.ProductSearchAdapter;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.listener.OnClickAddCloseListenter;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.PlatOrderConfirmRespEntityNew;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity.ProductBean;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.CalcUtils;
import com.veltanex.yrt.feas.tools.KeyboardUtils;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Network requests from BaseHttpActivity report back through onHttpSuccess. The activity is also
 * the click listener for the back image.
 */
public class ProductSearchActivity extends BaseHttpActivity implements OnClickListener {

	private ImageView backImg;
	private EditText searchEdit;
	private RecyclerView searchProRv;
	private SmartRefreshLayout refreshLayout;
	private TextView tvNoData;
	/**
	 * Sum of num over cartList, recomputed from zero in refreshBottomView. It drives the cart
	 * badge.
	 */
	private int totalNum = 0;
	/**
	 * Sum of num times nowPrice over the cart, rebuilt in refreshBottomView. It is sent as
	 * orderMoney and as order_total_price.
	 */
	private double cartTotalPrice = 0;
	/**
	 * Reset to zero in refreshBottomView and added to the profit amount in the displayed profit
	 * totals.
	 */
	private double redPocketPrice = 0;
	private LinearLayout llTotalView;
	/**
	 * Replaced in onCreate by the product_start_price extra, which also defaults to 300. The cart
	 * total must reach it to enable the submit button.
	 */
	private double minTotalPrice = 300;
	/**
	 * Overwritten in onCreate from the PROFIT_RATIO setting, which falls back to "0.01". It
	 * multiplies the cart total to give the estimated profit.
	 */
	private double profitRatio = 0.04;

	/**
	 * Chooses how refreshProAdapter applies a response: "refresh" replaces the list and "loadMore"
	 * appends to it. The pull-to-refresh listener assigns "refresh".
	 */
	private String isdo = "refresh"; //$NON-NLS-1$
	private ProductSearchAdapter productSearchAdapter;
	/**
	 * Shared cart, seeded from the caller's search_cart_list extra and edited in place by
	 * changeCart. CartAdapter receives this same instance, and onBackPressed returns it.
	 */
	private List<ProductBean> cartList = new ArrayList();
	/**
	 * Rows of the latest successful search. Their num fields are kept in step with the cart by
	 * mergeProAndCart.
	 */
	private List<ProductBean> productList = new ArrayList<>();
	/**
	 * Store id taken from the product_store_id extra. changeCart refuses edits while it is empty
	 * and writes it onto each edited product.
	 */
	private String tempStoreCode;
	private PlatOrderConfirmRespEntityNew platOrderConfirmRespEntityNew;
	/**
	 * Any message this handler receives starts a search. The text watcher posts message 1 one
	 * second after the last edit, which debounces typing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestSearchPro();
		}

		;
	};
	/**
	 * When true, requestSearchPro uses PRODUCT_SEARCH_ODP instead of PRODUCT_SEARCH.
	 */
	private boolean isODP = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_layout);
		setActionBarTitle("商品搜索"); //$NON-NLS-1$
		tempStoreCode = getIntent().getStringExtra("product_store_id"); //$NON-NLS-1$
		// This registration pairs with the unregister in onDestroy. A posted PAGE_FINISH string
		// closes this screen.
		EventBus.getDefault().register(this);
		// Binds the @BindView fields and the @OnClick handler. It must run before initView,
		// because setShopCartViews uses rvCart and the other bound views.
		ButterKnife.bind(this);
		// The caller must supply this extra: ArrayList.addAll throws a NullPointerException when
		// given null.
		cartList.addAll((List<ProductBean>) getIntent().getSerializableExtra("search_cart_list")); //$NON-NLS-1$
		// Double.parseDouble throws if the stored setting is not numeric.
		profitRatio = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.PROFIT_RATIO, "0.01")); //$NON-NLS-1$
		minTotalPrice = getActivity().getIntent().getDoubleExtra("product_start_price", 300);
		isODP = getIntent().getBooleanExtra("IS_ODP_BOOLEAN", false); //$NON-NLS-1$
		initView();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending debounced search so that it cannot fire after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(String msg) {
		// Every String posted on the default bus arrives here, and only PAGE_FINISH closes the
		// activity.
		if (TextUtils.equals(PAGE_FINISH, msg)) {
			finish();
		}
	}

	/**
	 * Extra key used to read the incoming cart, to return it in onBackPressed and to forward items
	 * to order submission.
	 */
	public final static String CART_LIST = "search_cart_list"; //$NON-NLS-1$
	public final static String PAGE_FINISH = "ProductSearchActivity_PAGE_FINISH"; //$NON-NLS-1$

	@SuppressWarnings("unchecked")
	private void initView() {
		backImg = (ImageView) findViewById(R.id.back_img);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint("请输入产品名称或品牌"); //$NON-NLS-1$
		searchProRv = (RecyclerView) findViewById(R.id.search_list_view);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		tvNoData = (TextView) findViewById(R.id.tv_no_data);
		llTotalView = (LinearLayout) findViewById(R.id.ll_click_to_search);

		searchEdit.addTextChangedListener(textWatcher);
		backImg.setOnClickListener(this);
		searchProRv.setLayoutManager(new LinearLayoutManager(getActivity()));
		DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_divider_inset));

		searchProRv.addItemDecoration(divider);
		searchProRv.addItemDecoration(new RecyclerView.ItemDecoration() {
		});
		// When product_is_only_look is "1" the screen is view-only. The adapter is built with
		// false, and the cart views and totals are never set up.
		if (TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) { //$NON-NLS-1$
			productSearchAdapter = new ProductSearchAdapter(getActivity(), false);
		} else {
			productSearchAdapter = new ProductSearchAdapter(getActivity(), true);
		}

		productSearchAdapter.setOnClickAddCloseListenter(new OnClickAddCloseListenter() {
			@Override
			public void onItemClick(int flag, int position, ProductBean product, ImageView iv) {
				KeyboardUtils.hideKeyboard(ProductSearchActivity.this, searchEdit.getWindowToken());
				String currentNum = product.num;
				// promotionStock caps type "3" products only. An empty value reads as 0, so such a
				// product cannot be raised at all.
				int withStore = Integer.parseInt(!TextUtils.isEmpty(product.promotionStock) ? product.promotionStock : "0");
				switch (flag) {
					case 1: {// 减
						// An empty num means the product is not in the cart, so there is nothing
						// to decrement. From "1" the new count is 0, and changeCart then removes
						// the entry.
						if (TextUtils.isEmpty(currentNum)) {
							return;
						}
						changedNum = Integer.parseInt(!TextUtils.isEmpty(currentNum) ? currentNum : "0") - 1; //$NON-NLS-1$
						changeCart(String.valueOf(changedNum), product);
						break;
					}
					case 2: {// 加
						// 999 is the hard ceiling. A num of "999" stops here, before any stock or
						// limit check.
						if (Integer.parseInt(!TextUtils.isEmpty(currentNum) ? currentNum : "0") == 999) { //$NON-NLS-1$
							return;
						}
						if (TextUtils.equals("3", product.type)) { //$NON-NLS-1$
							// 有库存限制
							if (withStore <= Integer.parseInt(!TextUtils.isEmpty(currentNum) ? currentNum : "0")) { //$NON-NLS-1$
								// 超过库存，直接返回
								return;
							}
						} else {
							// For other types, only a used-up limit is caught here.
							// playAddShopcartAnim compares the new count against limitNumber.
							if (product.limitNumber <= 0) {
								UiUtils.showCrouton(getActivity(), "已达限购上限");
								return;
							}
						}

						playAddShopcartAnim(product, iv);
						break;
					}
					case 3: {// 数字输入变化
						// 增加999限制
						if (Integer.parseInt(!TextUtils.isEmpty(currentNum) ? currentNum : "0") > 999) { //$NON-NLS-1$
							return;
						}
						changedNum = Integer.parseInt(!TextUtils.isEmpty(currentNum) ? currentNum : "0"); //$NON-NLS-1$

						if (TextUtils.equals("3", product.type)) { //$NON-NLS-1$
							// 有库存限制
							if (withStore < changedNum) {
								// 超过库存，直接返回
								return;
							}
						} else {
							if (product.limitNumber <= 0) {
								UiUtils.showCrouton(getActivity(), "已达限购上限");
								return;
							} else {
								// With limitNumber 5, a typed 6 shows the limit message and leaves
								// the cart unchanged.
								if (changedNum > product.limitNumber) {
									UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
									return;
								}
							}
						}

						changeCart(String.valueOf(changedNum), product);
						break;
					}
					case 4: {// 跳转
						// position indexes productList. This relies on the adapter rows coming
						// from the same search response that productList holds.
						goToGoodDetail(productList.get(position), iv);
						break;
					}
				}
			}
		});
		searchProRv.setAdapter(productSearchAdapter);

		// Load-more is off, so searches come only from pull-to-refresh or from the typing
		// debounce.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				isdo = "refresh"; //$NON-NLS-1$
				requestSearchPro();
			}
		});
		// The results area stays hidden until refreshProAdapter shows it on the first response.
		refreshLayout.setVisibility(View.GONE);
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
		searchEdit.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Cart views are built only outside view-only mode. refreshAll needs the cartAdapter that
		// setShopCartViews creates, so the order of these two calls matters.
		if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) { //$NON-NLS-1$
			setShopCartViews();
			refreshAll();
		}
	}

	/**
	 * Passes the caller's context extras on, together with the current cart and total. The result
	 * comes back through request code DETAIL_REQ_CODE.
	 */
	private void goToGoodDetail(ProductBean productBean, ImageView iv) {
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		intent.putExtra("ProductDetailActivity_GOODS_DATA", productBean);
		intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
		intent.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
		intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
		intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
		intent.putExtra("product_start_price", minTotalPrice);
		intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
		intent.putExtra("cartList", (Serializable) cartList); //$NON-NLS-1$
		intent.putExtra("order_total_price", cartTotalPrice + ""); //$NON-NLS-1$
		intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
		// The shared-element transition needs API 21. Older devices start the detail screen
		// without it, and both paths use DETAIL_REQ_CODE so onActivityResult picks up the returned
		// cart.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), iv, "transitionImg_goods_detail");
			startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE, options.toBundle());
		} else {
			startActivityForResult(intent, ProductFragmentNew.DETAIL_REQ_CODE);
		}
	}

	/**
	 * Applies the increment first and then flies a copy of the product image from the tapped view
	 * toward the bottom-left cart bar. Every early return skips the animation as well as the cart
	 * change.
	 */
	private void playAddShopcartAnim(ProductBean product, ImageView view) {
		if (TextUtils.equals("3", product.type)) { //$NON-NLS-1$
			// 有库存限制
			if (999 == Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0")) { //$NON-NLS-1$
				return;
			}
			// The stock of type "3" products was checked by the caller, so only the 999 ceiling is
			// checked again here.
			changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") + 1; //$NON-NLS-1$
			changeCart(String.valueOf(changedNum), product);
		} else {
			if (999 == Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0")) { //$NON-NLS-1$
				return;
			}
			// With limitNumber 3 and num "3", changedNum becomes 4 and exceeds the limit, so only
			// the message shows.
			if (product.limitNumber == 0) {
				UiUtils.showCrouton(getActivity(), "已达限购上限");
				return;
			} else {
				changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") + 1;
				if (changedNum > product.limitNumber) {
					UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
					return;
				}
				changeCart(String.valueOf(changedNum), product);
			}
		}
		// Inflated without a parent and then added to the window's decor view, so the copy can
		// draw over the whole screen.
		View imgView = LayoutInflater.from(getActivity()).inflate(R.layout.anim_pic_layout, null);
		ImageView iv2 = (ImageView) imgView.findViewById(R.id.iv_goods_pic_anim);
		PicassoUtils.loadImg(product.image, iv2, R.drawable.morentu);
		final ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
		decor.addView(imgView);
		int[] stLoc = new int[2];
		// Target point: 34dp from the left edge and 50dp above the bottom of the decor view. The x
		// translation below moves to the left edge, and the x target serves only as the scale
		// pivot.
		int[] endLoc = {DensityUtil.dp2px(34), decor.getHeight() - DensityUtil.dp2px(50)};
		view.getLocationInWindow(stLoc);

		// Example: a view at (600, 400) with a decor height of 2000px and 50dp equal to 150px
		// gives tranX -600 and tranY 1450.
		int tranX = 0 - stLoc[0];
		int tranY = endLoc[1] - stLoc[1];

		// The start position uses window coordinates, which match the coordinates of the decor
		// view the copy was added to.
		imgView.setX(stLoc[0]);
		imgView.setY(stLoc[1]);

		// Linear horizontal motion combined with accelerating vertical motion traces a curved drop
		// toward the cart.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, tranX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		// y轴
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, tranY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		// Shrinks the copy to 20% about the target point, given in absolute pixels.
		ScaleAnimation sa = new ScaleAnimation(1.f, 0.2f, 1.f, 0.2f, 0, endLoc[0], 0, endLoc[1]);
		// false lets each child keep its own interpolator instead of sharing one.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimationY);
		animationSet.addAnimation(translateAnimationX);
		animationSet.addAnimation(sa);
		// A duration set on the set applies to all three children.
		animationSet.setDuration(750);
		imgView.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				imgView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgView.setVisibility(View.GONE);
				// Posting the removal keeps the view tree unchanged while the animation callback
				// is still running.
				decor.post(() -> decor.removeView(imgView));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Only DETAIL_REQ_CODE with RESULT_OK is handled. The detail screen's cart replaces the local
	 * cart.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail screen closed without RESULT_OK leaves the cart untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case ProductFragmentNew.DETAIL_REQ_CODE: {
				if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) { //$NON-NLS-1$
					cartList.clear();
					// The detail screen must return its cart under search_cart_list, because
					// addAll throws on a missing extra.
					cartList.addAll((List<ProductBean>) data.getSerializableExtra("search_cart_list")); //$NON-NLS-1$
					refreshAll();
					mergeProAndCart();
				}
			}
			break;
		}
	}

	/**
	 * Whether the cart list panel is open. The cart bar toggles it, and the dim overlay or
	 * clearing the cart closes it.
	 */
	private boolean showbottomList;
	private CartAdapter cartAdapter;
	@BindView(R.id.tv_cart_type)
	TextView tvCartType;
	private TextView tvGoodsTotalPrice;
	private TextView tvProfitAmount;
	private TextView tvFenrun1;
	@BindView(R.id.tv_cart_price)
	TextView tvCartPrice;
	@BindView(R.id.ll_cart_bottom)
	LinearLayout llCartBottom;
	@BindView(R.id.tv_clear_cart)
	TextView tvClearCart;
	@BindView(R.id.rv_cart)
	RecyclerView rvCart;
	@BindView(R.id.ll_cart_list)
	LinearLayout llCartList;
	@BindView(R.id.ll_cart_transparent)
	LinearLayout llCartTransparent;
	@BindView(R.id.ll_cart_num_whole)
	LinearLayout llCartNumWhole;
	@BindView(R.id.tv_submit_order)
	TextView tvSubmitOrder;
	@BindView(R.id.ll_cart_page)
	LinearLayout llCartPage;
	@BindView(R.id.tv_cart_nums)
	TextView tvCartNums;
	private LinearLayout llFenrunDetailList;
	private RelativeLayout rlFenRunLayout;
	private RelativeLayout rlFenRunLayoutDetail;
	private TextView tvProfitCalcProcess;
	private TextView tvRedPocket;
	private TextView tvRedAndProfit;

	/**
	 * Looks up the profit views and starts the profit panel collapsed. CartAdapter gets the same
	 * cartList instance, so notifyDataSetChanged shows in-place edits.
	 */
	private void setShopCartViews() {
		rlFenRunLayout = (RelativeLayout) findViewById(R.id.rl_fenrun_layout);
		rlFenRunLayoutDetail = (RelativeLayout) findViewById(R.id.rl_fenrun_layout_detail);
		llFenrunDetailList = (LinearLayout) findViewById(R.id.ll_fenrun_detail_list);
		tvFenrun1 = (TextView) findViewById(R.id.tv_fenrun_1);
		tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvProfitAmount = (TextView) findViewById(R.id.tv_profit_amount);
		tvProfitCalcProcess = (TextView) findViewById(R.id.tv_profit_calc_process);
		tvRedPocket = (TextView) findViewById(R.id.tv_red_pocket);
		tvRedAndProfit = (TextView) findViewById(R.id.tv_red_pocket_and_profit_total);
		rlFenRunLayout.setVisibility(View.VISIBLE);
		rlFenRunLayoutDetail.setVisibility(View.GONE);
		llFenrunDetailList.setVisibility(View.GONE);

		cartAdapter = new CartAdapter(ProductSearchActivity.this, cartList);
		cartAdapter.setCallBack(new CartAdapter.CallBack() {
			@Override
			public void jia(int position, final ProductBean product) {
				int withStore = Integer.parseInt(!TextUtils.isEmpty(product.promotionStock) ? product.promotionStock : "0");
				if (TextUtils.equals("3", product.type)) { //$NON-NLS-1$
					// 有库存限制
					if (withStore <= Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0")) { //$NON-NLS-1$
						// 超过库存，直接返回
						return;
					}
				} else {
					if (product.limitNumber == 0) {
						UiUtils.showCrouton(getActivity(), "已达限购上限");
						return;
					}
				}
				if (999 == Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0")) { //$NON-NLS-1$
					return;
				}
				// Example: num "2" with limitNumber 2 gives 3, so the limit message shows and the
				// cart keeps 2.
				changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") + 1; //$NON-NLS-1$
				if (changedNum > product.limitNumber) {
					UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
					return;
				}
				changeCart(String.valueOf(changedNum), product);
			}

			@Override
			public void jian(int position, ProductBean product) {
				if (TextUtils.isEmpty(product.num)) {
					return;
				}
				changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") - 1; //$NON-NLS-1$
				changeCart(String.valueOf(changedNum), product);
			}

			@Override
			public void etNum(int position, final ProductBean product) {
				UiUtils.etNumSubmit(getActivity(), product.num);
				UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
					@Override
					public void rightClickListener(String str) {
						int withStore = Integer.parseInt(!TextUtils.isEmpty(product.promotionStock) ? product.promotionStock : "0");
						if (TextUtils.isEmpty(str)) {
							return;
						}
						// Integer.parseInt throws on input that is not an integer. Empty input was
						// ignored just above.
						changedNum = Integer.parseInt(str);
						if (TextUtils.equals("3", product.type)) { //$NON-NLS-1$
							// 有库存限制
							if (withStore < changedNum) {
								// 超过库存，直接返回
								return;
							}
						} else {
							if (product.limitNumber == 0) {
								UiUtils.showCrouton(getActivity(), "已达限购上限");
								return;
							}
						}
						if (changedNum > product.limitNumber) {
							UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
							return;
						}
						changeCart(String.valueOf(changedNum), product);
					}

					@Override
					public void rightClickListener() {

					}

					@Override
					public void leftClickListener() {

					}
				});
			}
		});
		rvCart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvCart.setAdapter(cartAdapter);

		// Opening the profit detail closes the cart list if it is open, so only one panel shows at
		// a time.
		rlFenRunLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlFenRunLayout.setVisibility(View.GONE);
				rlFenRunLayoutDetail.setVisibility(View.VISIBLE);
				llFenrunDetailList.setVisibility(View.VISIBLE);
				if (llCartList.getVisibility() == View.VISIBLE) {
					llCartList.setVisibility(View.GONE);
					refreshBottomView();
				}
			}
		});

		rlFenRunLayoutDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlFenRunLayout.setVisibility(View.VISIBLE);
				rlFenRunLayoutDetail.setVisibility(View.GONE);
				llFenrunDetailList.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The null check covers cartList only. cartAdapter must already exist, which holds only
	 * outside view-only mode.
	 */
	private void refreshAll() {
		if (cartList != null) {
			cartAdapter.notifyDataSetChanged();
			refreshBottomView();
		}
	}

	/**
	 * Rebuilds count, total and profit from cartList, starting from zero, then updates the badge,
	 * the submit button and the profit texts. Repeated calls give the same result.
	 */
	private void refreshBottomView() {
		// 判断购物车有没有被清空
		if (cartList != null && cartList.size() > 0) {
			llCartPage.setVisibility(View.VISIBLE);
		} else {
			llCartPage.setVisibility(View.GONE);
		}
		totalNum = 0;
		cartTotalPrice = 0;
		redPocketPrice = 0;
		for (ProductBean bean : cartList) {
			// Each cart entry's num must parse as an integer. An empty or non-numeric value throws
			// here.
			totalNum += Integer.parseInt(bean.num);
			// Example: num "3" and nowPrice "12.5" give 37.5. An empty nowPrice counts as 0.
			bean.totalPriceDouble = PriceTool.getMultiply(Double.parseDouble(bean.num), Double.parseDouble(TextUtils.isEmpty(bean.nowPrice) ? "0" : bean.nowPrice));
			bean.totalPrice = bean.totalPriceDouble + "";
			cartTotalPrice = CalcUtils.add(cartTotalPrice, bean.totalPriceDouble);
		}
		if (totalNum == 0) {
			tvCartNums.setVisibility(View.INVISIBLE);
		} else if (totalNum < 100) {
			tvCartNums.setVisibility(View.VISIBLE);
			tvCartNums.setText(String.valueOf(totalNum));
		} else {
			tvCartNums.setVisibility(View.VISIBLE);
			tvCartNums.setText("99+"); //$NON-NLS-1$
		}
		// With a minimum of 300, a total of 299.9 shows the grey two-line minimum label and
		// disables the button, while a total of 300 enables it.
		if (cartTotalPrice >= minTotalPrice) {
			tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp);
			tvSubmitOrder.setText("确认");
			tvSubmitOrder.setClickable(true);
		} else {
			tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp_gray);
			tvSubmitOrder.setText("最低起订额\n¥" + minTotalPrice); //$NON-NLS-1$
			tvSubmitOrder.setClickable(false);
		}
		PriceTool.scaleFormat(String.valueOf(cartTotalPrice), tvCartPrice);
		// Re-applies the panel state, which also collapses the profit detail when the cart list is
		// open.
		setBottomListVis();
		setRvHeight();
		// 预计分润=【商品金额*利润率】
		double profitAmount = CalcUtils.multiply(Double.valueOf(cartTotalPrice), Double.valueOf(profitRatio));
		tvFenrun1.setText("预计分润合计¥" + PriceTool.format(CalcUtils.add(Double.valueOf(profitAmount), Double.valueOf(redPocketPrice)).doubleValue()));
		tvGoodsTotalPrice.setText("¥" + PriceTool.format(cartTotalPrice)); //$NON-NLS-1$
		// Shows the calculation as the total, then the ratio times 100 followed by a percent sign.
		tvProfitCalcProcess.setText(PriceTool.format(cartTotalPrice) + "*" + CalcUtils.multiply(Double.valueOf(profitRatio), Double.valueOf(100.0)) + "%="); //$NON-NLS-1$ //$NON-NLS-2$
		tvProfitAmount.setText(PriceTool.format(profitAmount));
		tvRedAndProfit.setText("¥" + PriceTool.format(CalcUtils.add(Double.valueOf(profitAmount), Double.valueOf(redPocketPrice)).doubleValue())); //$NON-NLS-1$
		tvRedPocket.setText("¥" + PriceTool.format(redPocketPrice)); //$NON-NLS-1$
	}

	/**
	 * Each row counts as 105dp, and the list is capped at 55% of screen height. Example: 3 rows at
	 * 3x density take 945px, which is under the 1100px cap of a 2000px screen, so 945px is used.
	 * An empty cart keeps the previous height.
	 */
	private void setRvHeight() {
		ViewGroup.LayoutParams lp = rvCart.getLayoutParams();
		if (cartList.size() > 0) {
			int perHeight = UiUtils.dip2px(this, 105);
			int baseHeight = (int) ((double) UiUtils.getScreenHeight(getActivity()) * 0.55);
			int actHeight = perHeight * cartList.size();
			if (actHeight >= baseHeight) {
				lp.height = baseHeight;
			} else {
				lp.height = actHeight;
			}
			rvCart.setLayoutParams(lp);
		}
	}

	/**
	 * Syncs panel visibility with showbottomList. Opening the cart list also collapses the profit
	 * detail, so the two never show together.
	 */
	private void setBottomListVis() {
		if (showbottomList) {
			llCartList.setVisibility(View.VISIBLE);
			llCartTransparent.setVisibility(View.VISIBLE);
			if (llFenrunDetailList.getVisibility() == View.VISIBLE) {
				rlFenRunLayout.setVisibility(View.VISIBLE);
				rlFenRunLayoutDetail.setVisibility(View.GONE);
				llFenrunDetailList.setVisibility(View.GONE);
			}
		} else {
			llCartTransparent.setVisibility(View.GONE);
			llCartList.setVisibility(View.GONE);
		}
	}

	/**
	 * Scratch count shared by every quantity path. Each path sets it just before calling
	 * changeCart.
	 */
	private int changedNum;

	@SuppressWarnings("unchecked")
	private void changeCart(String chgNum, ProductBean product) {
		if (TextUtils.isEmpty(chgNum)) {
			return;
		}
		if (TextUtils.isEmpty(tempStoreCode)) {
			UiUtils.showCrouton(ProductSearchActivity.this, "店铺id错误");
			return;
		}
		// The passed product is changed even when a separate cart entry with the same id exists.
		// Both end up with the new count.
		product.storeCode = tempStoreCode;
		product.num = chgNum;

		boolean contains = false;
		for (int x = 0; x < cartList.size(); x++) {
			// Every entry with a matching id is updated, not just the first.
			if (TextUtils.equals(cartList.get(x).id, product.id)) {
				contains = true;
				cartList.get(x).num = "" + chgNum; //$NON-NLS-1$
			}
		}
		// Appends the result object itself, so that row and the cart entry are one object from
		// then on.
		if (!contains) {
			cartList.add(product);
		}
		// 清除数量为0的项
		for (int i = 0; i < cartList.size(); i++) {
			if (TextUtils.equals(cartList.get(i).num, "0")) { //$NON-NLS-1$
				cartList.remove(i);
				// Stepping i back keeps the loop on the element that shifted into the removed
				// slot.
				i--;
			}
		}
		mergeProAndCart();
	}

	/**
	 * Sends the trimmed keyword and the store id. The response arrives in onHttpSuccess.
	 */
	private void requestSearchPro() {
		setProgressShown(true);
		Map<String, String> params = new HashMap<>();
		params.put("searchKey", searchEdit.getText().toString().trim()); //$NON-NLS-1$
		params.put("storeCode", getActivity().getIntent().getStringExtra("product_store_id")); //$NON-NLS-1$
		RSAUploadTask rsaUploadTask;
		if (isODP) {
			rsaUploadTask = new RSAUploadTask(ProtocolType.PRODUCT_SEARCH_ODP, params, ProListEntity.class);
		} else {
			rsaUploadTask = new RSAUploadTask(ProtocolType.PRODUCT_SEARCH, params, ProListEntity.class);
		}
		setProgressShown(true);
		rsaUploadTask.execute();
	}

	@Override
	protected void onHttpSuccess(ProtocolType protocolType, Object entity) {
		super.onHttpSuccess(protocolType, entity);
		if (protocolType.equals(ProtocolType.PRODUCT_SEARCH) || protocolType.equals(ProtocolType.PRODUCT_SEARCH_ODP)) {
			refreshLayout.finishRefresh();
			ProListEntity proListEntity = (ProListEntity) entity;
			if (TextUtils.equals(proListEntity.code, "0")) { //$NON-NLS-1$
				// productList is set after the adapter update. mergeProAndCart then writes cart
				// counts onto it and calls notifyDataSetChanged.
				refreshProAdapter(proListEntity);
				productList = proListEntity.data;
				mergeProAndCart();
			} else {
				UiUtils.updateAndLogin(proListEntity.code, proListEntity.message, this);
			}
		} else if (protocolType.equals(ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION)) {
			StockCalcRespEntity stockRespEntity = (StockCalcRespEntity) entity;
			if (TextUtils.equals(stockRespEntity.code, "0")) { //$NON-NLS-1$
				// Replenish orders reach order submission this way: a successful verification
				// chains into the normal stock calculation.
				requestStockIsOk();
			} else {
				UiUtils.updateAndLogin(stockRespEntity.code, stockRespEntity.message, this);
			}
		} else if (protocolType.equals(ProtocolType.CALC_STOCK) || protocolType.equals(ProtocolType.CALC_STOCK_SUGGEST) || protocolType.equals(ProtocolType.CALC_STOCK_JIE_HUO)) {
			StockCalcRespEntity stockRespEntity = (StockCalcRespEntity) entity;
			if (TextUtils.equals(stockRespEntity.code, "0")) { //$NON-NLS-1$
				intentOrderSubmitActivity(stockRespEntity);
			} else if (TextUtils.equals(stockRespEntity.code, "200")) {
				UiUtils.orderFaileDialog(getActivity(), stockRespEntity.message);
			} else {
				UiUtils.updateAndLogin(stockRespEntity.code, stockRespEntity.message, this);
			}
		}
	}

	/**
	 * Copies cart counts onto search results by id and blanks the count of a result that is not
	 * in the cart (every result, when the cart is empty), then redraws both lists.
	 */
	private void mergeProAndCart() {
		if (productList != null && cartList != null) {
			for (int i = 0; i < productList.size(); i++) {
				boolean inCart = false;
				for (int j = 0; j < cartList.size(); j++) {
					// When several cart entries share an id, the count of the last one wins.
					if (TextUtils.equals(cartList.get(j).id, productList.get(i).id)) {
						productList.get(i).num = cartList.get(j).num;
						inCart = true;
					}
				}
				// Results not in the cart get an empty num. That is the value the decrement paths
				// treat as "nothing to remove".
				if (!inCart) {
					productList.get(i).num = ""; //$NON-NLS-1$
				}
			}
			productSearchAdapter.notifyDataSetChanged();
		}
		// Totals are recomputed only outside view-only mode, because cartAdapter is never created
		// in view-only mode.
		if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) { //$NON-NLS-1$
			refreshAll();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener.
		int currentTabId = v.getId();
		switch (currentTabId) {
			case R.id.back_img:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Returns RESULT_OK with the current cart on every back press, so the caller receives any
		// edits made here.
		Intent intent = new Intent();
		intent.putExtra(CART_LIST, (Serializable) cartList);
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Each edit cancels the pending search and restarts the one-second wait. Typing a word
			// quickly yields one search for the whole word, and clearing the field cancels without
			// searching.
			if (mHandler.hasMessages(1)) {
				mHandler.removeMessages(1);
			}
			String k = searchEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(k)) {
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	/**
	 * 刷新商品Adapter
	 */
	private void refreshProAdapter(ProListEntity proListEntity) {
		refreshLayout.setVisibility(View.VISIBLE);
		if (isdo.equals("refresh")) { //$NON-NLS-1$
			refreshLayout.finishRefresh();
			// A null or empty list shows the no-data text and clears the adapter.
			if (proListEntity.data == null || proListEntity.data.size() <= 0) {
				tvNoData.setVisibility(View.VISIBLE);
				productSearchAdapter.replaceData(new ArrayList<ProductBean>());
			} else {
				tvNoData.setVisibility(View.GONE);
				productSearchAdapter.replaceData(proListEntity.data);
			}
		} else if (isdo.equals("loadMore")) { //$NON-NLS-1$
			if (proListEntity.data == null) {
				proListEntity.data = new ArrayList<ProductBean>();
				productSearchAdapter.addData(proListEntity.data);
			} else {
				productSearchAdapter.addData(proListEntity.data);
			}
		}
		// No-more-data is marked after every response, in line with load-more being off.
		refreshLayout.finishLoadMoreWithNoMoreData();
		UiUtils.hideKeyboard(findViewById(R.id.fr_container));
	}

	/**
	 * Request items built from the cart for the stock calls. This same list is forwarded under
	 * CART_LIST to order submission when the response succeeds.
	 */
	private List<GoodsStockJudgeReqEntity> listTmp = new ArrayList<>();

	@OnClick({R.id.ll_cart_bottom, R.id.ll_cart_transparent, R.id.tv_clear_cart, R.id.tv_submit_order})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_cart_bottom:
				// Toggles the cart panel: it opens when the panel is hidden and closes otherwise.
				showbottomList = llCartList.getVisibility() == View.GONE;
				setBottomListVis();
				break;
			case R.id.ll_cart_transparent:
				showbottomList = false;
				setBottomListVis();
				break;
			case R.id.tv_clear_cart:
				// mergeProAndCart then blanks every result count, and refreshAll hides the cart
				// bar because the list is empty.
				cartList.clear();
				showbottomList = false;
				mergeProAndCart();
				break;
			case R.id.tv_submit_order:
				if (cartList.size() == 0) {
					UiUtils.showCrouton(getActivity(), "没有添加购物车商品");
					return;
				}
				// A second tap in quick succession is ignored, so the stock request is not sent
				// twice.
				if (UiUtils.isFastDoubleClick()) {
					return;
				}
				// Replenish orders, marked by FROM_BU_LU_DING_DAN, go through verification first.
				// onHttpSuccess then continues with requestStockIsOk.
				if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
					// 请求计算接口
					requestStockIsOkFromBuludingdan();
				} else {
					// 请求计算接口
					requestStockIsOk();
				}
				break;
		}
	}

	/**
	 * Builds one request item per cart entry. The request type is chosen in order: FROM_JIE_HUO
	 * first, then ProductFragment_FROM_JYDD, otherwise CALC_STOCK. Each of the three leads to
	 * intentOrderSubmitActivity on code "0".
	 */
	private void requestStockIsOk() {
		listTmp.clear();
		for (int i = 0; i < cartList.size(); i++) {
			GoodsStockJudgeReqEntity beanTmp = new GoodsStockJudgeReqEntity();
			beanTmp.itemId = cartList.get(i).id;
			beanTmp.itemType = cartList.get(i).type;
			beanTmp.cartAmount = cartList.get(i).num;
			beanTmp.warehouseCode = cartList.get(i).warehouseCode;
			listTmp.add(beanTmp);
		}
		Map<String, Object> params = new HashMap<>();
		params.put("storeId", tempStoreCode); //$NON-NLS-1$
		params.put("orderMoney", cartTotalPrice); //$NON-NLS-1$
		params.put("cartItemList", listTmp); //$NON-NLS-1$
		// Null when the screen was not opened for a replenish order.
		params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN")); //$NON-NLS-1$
		RSAUploadTaskObject rsaUploadTask;
		if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_JIE_HUO"))) {
			rsaUploadTask = new RSAUploadTaskObject(ProtocolType.CALC_STOCK_JIE_HUO, params, StockCalcRespEntity.class);
		} else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
			rsaUploadTask = new RSAUploadTaskObject(ProtocolType.CALC_STOCK_SUGGEST, params, StockCalcRespEntity.class);
		} else {
			rsaUploadTask = new RSAUploadTaskObject(ProtocolType.CALC_STOCK, params, StockCalcRespEntity.class);
		}
		setProgressShown(true);
		rsaUploadTask.execute();
	}

	/**
	 * Sends the same payload as requestStockIsOk, but as the replenish-order verification. Its
	 * success continues in onHttpSuccess.
	 */
	private void requestStockIsOkFromBuludingdan() {
		listTmp.clear();
		for (int i = 0; i < cartList.size(); i++) {
			GoodsStockJudgeReqEntity beanTmp = new GoodsStockJudgeReqEntity();
			beanTmp.itemId = cartList.get(i).id;
			beanTmp.itemType = cartList.get(i).type;
			beanTmp.cartAmount = cartList.get(i).num;
			beanTmp.warehouseCode = cartList.get(i).warehouseCode;
			listTmp.add(beanTmp);
		}
		Map<String, Object> params = new HashMap<>();
		params.put("storeId", tempStoreCode); //$NON-NLS-1$
		params.put("orderMoney", cartTotalPrice); //$NON-NLS-1$
		params.put("cartItemList", listTmp); //$NON-NLS-1$
		params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN")); //$NON-NLS-1$
		RSAUploadTaskObject rsaUploadTask = new RSAUploadTaskObject(ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION, params, StockCalcRespEntity.class);
		setProgressShown(true);
		rsaUploadTask.execute();
	}

	/**
	 * Opens order submission with the caller's store and customer extras, the stock response data
	 * and the cart total.
	 */
	private void intentOrderSubmitActivity(StockCalcRespEntity stockRespEntity) {
		Intent intent = new Intent(getActivity(), OrderSubmitActivityNew.class);
		intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
		intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
		// Forwards listTmp, the request items built for the stock call, rather than the
		// ProductBean cart.
		intent.putExtra(CART_LIST, (Serializable) listTmp);
		// Without a response entity, the data extra is simply left out.
		if (stockRespEntity != null) {
			intent.putExtra("data", stockRespEntity.data); //$NON-NLS-1$
		}
		intent.putExtra("order_total_price", cartTotalPrice + ""); //$NON-NLS-1$
		intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
		intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
		intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
		startActivity(intent);
	}
}
