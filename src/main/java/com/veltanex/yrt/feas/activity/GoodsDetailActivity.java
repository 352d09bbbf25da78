/*
 * Shows one product's detail page with its variants, lets the user change quantities in a local
 * cart, and sends that cart to stock checks and then order submission. onCreate reads the intent
 * extras in initView and requests the variant list; onHttpSuccess fills productList, restores any
 * incoming cart and calls refreshAll. Every quantity change goes through changeCart, which updates
 * cartList; refreshAll copies the cart counts back onto the shown items, and refreshBottomView
 * recomputes the totals, the minimum-order button and the estimated profit. Items with
 * promotionType "2" use a grid of variants, each with its own buttons. Other items use a list
 * where the one selected variant drives the shared plus, minus and number controls. The cart
 * returns to the caller on back press and comes back from child detail pages opened with request
 * 3001.
 */
package com.veltanex.yrt.feas.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CartAdapter;
import com.veltanex.yrt.feas.adapter.GoodsDetailSpuAdapter;
import com.veltanex.yrt.feas.adapter.GoodsDetailSpuMjAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GoodsDetailRespEntity;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity.ProductBean;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.CalcUtils;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Network requests started here report back through onHttpSuccess, keyed by the ProtocolType
 * passed when each task was created.
 */
public class GoodsDetailActivity extends BaseHttpActivity {

	/**
	 * Intent key for the serialized ProductBean this page shows; detail() uses the same key when
	 * it opens a child page for one variant.
	 */
	public final static String GOODS_DATA = "GoodsDetailActivity_GOODS_DATA";
	/**
	 * EventBus string that makes onEvent finish this page.
	 */
	public final static String PAGE_FINISH = "GoodsDetailActivity_PAGE_FINISH";
	private ImageView ivGoodPic, ivJia, ivJian;
	private TextView tvGoodsName, tvGoodsDesc, tvRedPocketTag, tvRedPocketText, tvKeepValueTime,
			tvPriceNow, tvPriceDetail, tvNum, tvContent, tvFenrun1;
	private GridView gvSpu;
	private ListView lvSpu;
	private RelativeLayout rlPrice;
	private LinearLayout llFenrunDetailList;
	private TextView tvGoodsTotalPrice, tvProfitAmount, tvProfitCalcProcess, tvRedPocket, tvRedAndProfit;
	/**
	 * Store id from the "product_store_id" extra. changeCart writes it into each changed product's
	 * storeCode, and the stock requests send it as storeId.
	 */
	private String tempStoreCode = "";
	/**
	 * Profit fraction read from preferences, default "0.01". refreshBottomView multiplies the cart
	 * total by it, so a total of 500 gives 5.
	 */
	private double profitRatio;
	private RelativeLayout rlFenRunLayout, rlFenRunLayoutDetail;
	@BindView(R.id.ll_cart_bottom) LinearLayout llCartBottom;
	@BindView(R.id.ll_cart_list) LinearLayout llCartList;
	@BindView(R.id.ll_cart_num_whole) LinearLayout llCartNumWhole;
	@BindView(R.id.rv_cart) RecyclerView rvCart;
	@BindView(R.id.tv_clear_cart) TextView tvClearCart;
	@BindView(R.id.ll_cart_page) LinearLayout llCartPage;
	@BindView(R.id.ll_cart_transparent) LinearLayout llCartTransparent;
	@BindView(R.id.tv_cart_type) TextView tvCartType;
	@BindView(R.id.tv_cart_price) TextView tvCartPrice;
	@BindView(R.id.tv_cart_nums) TextView tvCartNums;
	@BindView(R.id.tv_submit_order) TextView tvSubmitOrder;
	private CartAdapter cartAdapter;
	/**
	 * The cart being edited. Entries are the same ProductBean objects that changeCart was given,
	 * so a later change to a productList item also shows in its cart entry. An entry is removed
	 * when its num becomes "0".
	 */
	private List<ProListEntity.ProductBean> cartList = new ArrayList<>();
	/**
	 * totalNum is the item count that refreshBottomView sums. changedNum is a scratch target
	 * quantity that each button handler sets just before calling changeCart.
	 */
	private int totalNum = 0, changedNum;
	/**
	 * Whether the expanded cart list should be open; setBottomListVis applies it on every
	 * bottom-bar refresh.
	 */
	private boolean showbottomList;
	/**
	 * Minimum order amount; initView replaces it with the "product_start_price" extra, which also
	 * defaults to 300.
	 */
	private double cartTotalPrice = 0, minTotalPrice = 300;
	private List<ProListEntity.ProductBean> productList = new ArrayList<>();
	private ProListEntity.ProductBean goodsData;
	private GoodsDetailSpuAdapter spuAdapter;
	private GoodsDetailSpuMjAdapter spuMjAdapter;
	/**
	 * Index into productList of the variant that the shared controls act on in list mode; starts
	 * at 0, which matches the first variant being marked selected after loading.
	 */
	private int selectPosition = 0;
	private TextView tvSoldOut;
	/**
	 * Added to the profit estimate, but refreshBottomView sets it back to 0 before every
	 * recalculation.
	 */
	private double redPocketPrice = 0;
	/**
	 * Stock-check items built from cartList on each submit; the same list goes to
	 * OrderSubmitActivityNew as "search_cart_list".
	 */
	private List<GoodsStockJudgeReqEntity> listTmp = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before initView, because initView uses rvCart and the other
		// bound fields. initView must also run before requestData, which reads goodsData.id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		setActionBarTitle("商品详情");
		setActionBarRightBtnImg(R.drawable.btn_share);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initView();
		requestData();
	}

	@Override
	protected void actionBarRightBtnPressed() {
		super.actionBarRightBtnPressed();
		if (goodsData == null) {
			return;
		}
		if (UiUtils.isInstallByread(getActivity(), "com.tencent.mm")) {
			setProgressShown(true);
			Glide.with(getActivity()).downloadOnly().load(goodsData.image)
					.listener(new RequestListener<File>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
							setProgressShown(false);
							UiUtils.showCrouton(getActivity(), "下载失败");
							return false;
						}

						@Override
						public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
							setProgressShown(false);
							// The query part of the path is whatever ProductBean.toString
							// produces, so the text shared follows that method's format.
							String path="/pages/mall/packageProducts/index?isFromYRTShared=1&"+goodsData.toString();
							UiUtils.sharWx(getActivity(),path,
									tvGoodsName.getText().toString(), tvGoodsDesc.getText().toString(),
									UiUtils.getThumb(resource.getAbsolutePath()));
							return false;
						}
					}).preload();
		} else {
			UiUtils.showCrouton(getActivity(), "您还没有安装微信，请先安装微信客户端");
		}
	}

	private void initView() {
		// Returning early when no GOODS_DATA extra is present leaves every view field null and
		// skips all listener setup.
		tempStoreCode = getIntent().getStringExtra("product_store_id");
		// The stored ratio must parse as a double; a non-numeric value makes Double.parseDouble
		// throw NumberFormatException.
		profitRatio = Double.parseDouble(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.PROFIT_RATIO, "0.01"));
		minTotalPrice = getActivity().getIntent().getDoubleExtra("product_start_price", 300);
		goodsData = (ProListEntity.ProductBean) getActivity().getIntent().getSerializableExtra(GOODS_DATA);
		if (goodsData == null) {
			return;
		}

		ivGoodPic = (ImageView) findViewById(R.id.iv_goods_pic);
		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		tvGoodsDesc = (TextView) findViewById(R.id.tv_goods_desc);
		tvRedPocketTag = (TextView) findViewById(R.id.tv_red_pocket_tag);
		tvRedPocketText = (TextView) findViewById(R.id.tv_red_pocket_text);
		tvKeepValueTime = (TextView) findViewById(R.id.tv_keep_value_time);
		rlPrice = (RelativeLayout) findViewById(R.id.tv_price_layout);
		tvPriceNow = (TextView) findViewById(R.id.tv_price_now);
		tvPriceDetail = (TextView) findViewById(R.id.tv_price_detail);
		PicassoUtils.loadImg(goodsData.image, ivGoodPic);

		ivJian = (ImageView) findViewById(R.id.list_item_product_sp_jian);
		ivJia = (ImageView) findViewById(R.id.iv_add_cart_detail);
		tvNum = (TextView) findViewById(R.id.list_item_product_sp_num);
		tvContent = (TextView) findViewById(R.id.tv_content);
		lvSpu = (ListView) findViewById(R.id.lv_spu);
		gvSpu = (GridView) findViewById(R.id.gv_spu);

		rlFenRunLayout = (RelativeLayout) findViewById(R.id.rl_fenrun_layout);
		rlFenRunLayoutDetail = (RelativeLayout) findViewById(R.id.rl_fenrun_layout_detail);
		llFenrunDetailList = (LinearLayout) findViewById(R.id.ll_fenrun_detail_list);
		tvFenrun1 = (TextView) findViewById(R.id.tv_fenrun_1);
		tvGoodsTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvProfitAmount = (TextView) findViewById(R.id.tv_profit_amount);
		tvProfitCalcProcess = (TextView) findViewById(R.id.tv_profit_calc_process);
		tvRedPocket = (TextView) findViewById(R.id.tv_red_pocket);
		tvRedAndProfit = (TextView) findViewById(R.id.tv_red_pocket_and_profit_total);
		tvSoldOut = (TextView) findViewById(R.id.tv_sold_out);
		// The profit area starts collapsed: the summary row is visible and the detail row and list
		// are hidden.
		rlFenRunLayout.setVisibility(View.VISIBLE);
		rlFenRunLayoutDetail.setVisibility(View.GONE);
		llFenrunDetailList.setVisibility(View.GONE);

		// Cart-row callbacks. Each one checks its limits first and only then calls changeCart, so
		// a refused change leaves both the cart and the display as they were.
		cartAdapter = new CartAdapter(this, cartList);
		cartAdapter.setCallBack(new CartAdapter.CallBack() {
			@Override
			public void jia(int position, ProductBean product) {

				int stockNum = Integer.parseInt(TextUtils.isEmpty(product.promotionStock) ? "0" : product.promotionStock);

				// Items of type "3" are capped by promotion stock. With a stock of 5 and a num of
				// 5, plus stops here. Other types are capped by limitNumber, and a value of 0
				// refuses any increase.
				if (TextUtils.equals("3", product.type)) {
					int cartNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num);
					if (stockNum <= cartNum) {
						return;
					}
				} else {
					if (product.limitNumber == 0) {
						UiUtils.showCrouton(getActivity(), "已达限购上限");
						return;
					}
				}
				// 如果已经达到999，就不再执行加号方法
				if (Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) == 999) {
					return;
				}
				// The one-step target is checked against limitNumber for every type. With
				// limitNumber 3 and num "3", changedNum is 4, which is over the limit, so the
				// message shows and the cart is unchanged.
				changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") + 1;

				if (changedNum > product.limitNumber) {
					UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
					return;
				}
				changeCart(String.valueOf(changedNum), product);
			}

			@Override
			public void jian(int position, ProductBean product) {
				// An empty num means the item is not in the cart. A num of "1" gives a target of
				// 0, which makes changeCart remove the entry.
				if (TextUtils.isEmpty(product.num)) {
					return;
				}
				changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) - 1;
				changeCart(String.valueOf(changedNum), product);
			}

			@Override
			public void etNum(int position, ProductBean product) {
				// Opens an input dialog prefilled with the current num; the value the user enters
				// arrives in rightClickListener(String).
				UiUtils.etNumSubmit(getActivity(), product.num);
				UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
					@Override
					public void rightClickListener() {
					}

					@Override
					public void rightClickListener(String str) {

						int stockNum = Integer.parseInt(TextUtils.isEmpty(product.promotionStock) ? "0" : product.promotionStock);

						if (TextUtils.isEmpty(str)) {
							return;
						} else {
							// The entered text must be numeric, or Integer.parseInt throws.
							changedNum = Integer.parseInt(str);
						}

						if (TextUtils.equals("3", product.type)) {
							// The stock check here is strict, so the typed value may equal the
							// stock: with a stock of 5, an entry of 5 is accepted and 6 is
							// refused. Plus stops at equality because it adds one more.
							if (stockNum < changedNum) {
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
					public void leftClickListener() {
					}
				});
			}
		});
		rvCart.setLayoutManager(new LinearLayoutManager(this));
		rvCart.setAdapter(cartAdapter);

		// Expanding the profit detail hides the cart list. refreshBottomView then recomputes the
		// totals and reapplies setBottomListVis from showbottomList.
		rlFenRunLayout.setOnClickListener(new View.OnClickListener() {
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
		rlFenRunLayoutDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rlFenRunLayout.setVisibility(View.VISIBLE);
				rlFenRunLayoutDetail.setVisibility(View.GONE);
				llFenrunDetailList.setVisibility(View.GONE);
			}
		});

		// Grid mode hides the large picture, the price row and the list. Each variant in the grid
		// has its own plus, minus and number controls.
		if (TextUtils.equals("2", goodsData.promotionType)) {
			ivGoodPic.setVisibility(View.GONE);
			rlPrice.setVisibility(View.GONE);
			lvSpu.setVisibility(View.GONE);

			spuMjAdapter = new GoodsDetailSpuMjAdapter(getActivity(), R.layout.list_item_goods_detail_spu_mj, productList);
			gvSpu.setAdapter(spuMjAdapter);
			GoodsDetailSpuMjAdapter.CollectionListener listener = new GoodsDetailSpuMjAdapter.CollectionListener() {
				@Override
				public void jia(ProductBean product, int position, ImageView ivGoodPic) {
					// 如果已经达到999，就不再执行加号方法
					if (Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) == 999) {
						return;
					}
					// playAddShopcartAnim does the increment itself, then flies a copy of the
					// image shown on the tapped grid cell.
					playAddShopcartAnim(product, ivGoodPic);
					spuMjAdapter.notifyDataSetChanged();
				}

				@Override
				public void num(ProductBean product, int position, ImageView ivGoodPic) {
					// 如果超过999，就不再执行点击数字方法
					if (Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) > 999) {
						return;
					}
					// Sends the current num through changeCart unchanged, which re-syncs the cart
					// entry and display without changing the quantity.
					changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0");
					changeCart(String.valueOf(changedNum), product);
					spuMjAdapter.notifyDataSetChanged();
				}

				@Override
				public void jian(ProductBean product, int position, ImageView ivGoodPic) {
					if (TextUtils.isEmpty(product.num)) {
						return;
					}
					// Stops at 0 so the quantity never goes negative; an item at "0" has already
					// been taken out of the cart.
					if (Integer.parseInt(product.num) == 0) {
						return;
					}
					changedNum = Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) - 1;
					changeCart(String.valueOf(changedNum), product);
					spuMjAdapter.notifyDataSetChanged();
				}

				@Override
				public void detail(int position, ImageView ivGoodPic) {
					// Opens another detail page for the tapped variant. It forwards this page's
					// mode extras, the current cart, the total and the minimum price. The cart
					// that page returns under request 3001 is merged in onActivityResult.
					Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
					intent.putExtra(GoodsDetailActivity.GOODS_DATA, productList.get(position));
					intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
					intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
					intent.putExtra("product_is_only_look", getActivity().getIntent().getStringExtra("product_is_only_look"));
					intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
					intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
					intent.putExtra("product_start_price", minTotalPrice);
					intent.putExtra("cartList", (Serializable) cartList);
					intent.putExtra("order_total_price", cartTotalPrice + "");
					intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
					// SDK_INT above 20 means API 21 or later, where the shared-element scene
					// transition from the tapped image is available.
					if (Build.VERSION.SDK_INT > 20) {
						startActivityForResult(intent, 3001,
								ActivityOptions.makeSceneTransitionAnimation(getActivity(),
										ivGoodPic, "transitionImg_goods_detail").toBundle());
					} else {
						startActivityForResult(intent, 3001);
					}
				}
			};
			spuMjAdapter.setOnCollectionListener(listener);
		} else {
			gvSpu.setVisibility(View.GONE);
			spuAdapter = new GoodsDetailSpuAdapter(getActivity(), R.layout.list_item_goods_detail_spu, productList, goodsData.type);
			lvSpu.setAdapter(spuAdapter);
			// Taps are ignored for type "3". Otherwise the tapped variant toggles its selection
			// and all others are cleared. Tapping the selected variant again unselects it, but
			// selectPosition still points at it.
			GoodsDetailSpuAdapter.CollectionListener listener = position -> {
				if (!TextUtils.equals("3", goodsData.type)) {
					//它选的哪个，哪个就切换选中状态，其它都为false。
					selectPosition = position;
					for (int i = 0; i < productList.size(); i++) {
						if (i == selectPosition) {
							productList.get(selectPosition).isSelected = !productList.get(selectPosition).isSelected;
						} else {
							productList.get(i).isSelected = false;
						}
					}
					spuAdapter.notifyDataSetChanged();
					PicassoUtils.loadImg(productList.get(selectPosition).image, ivGoodPic);
					tvGoodsName.setText(productList.get(selectPosition).spuName);
					tvGoodsDesc.setText(productList.get(selectPosition).description);

					PriceTool.scaleFormat(productList.get(selectPosition).nowPrice, tvPriceDetail);

					// refreshAll shows or hides the minus and number widgets from the newly
					// selected variant's cart quantity.
					refreshAll();
				}
			};
			spuAdapter.setOnCollectionListener(listener);
		}

		// 减
		ivJian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "3" adjusts goodsData itself; other types adjust the selected variant in
				// productList.
				if (TextUtils.equals("3", goodsData.type)) {
					if (TextUtils.isEmpty(goodsData.num)) {
						return;
					}
					changedNum = Integer.parseInt(!TextUtils.isEmpty(goodsData.num) ? goodsData.num : "0") - 1;
					changeCart(String.valueOf(changedNum), goodsData);
				} else {
					if (TextUtils.isEmpty(productList.get(selectPosition).num)) {
						return;
					}
					changedNum = Integer.parseInt(!TextUtils.isEmpty(productList.get(selectPosition).num) ? productList.get(selectPosition).num : "0") - 1;
					changeCart(String.valueOf(changedNum), productList.get(selectPosition));
				}
			}
		});

		// 加
		ivJia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Type "3" refuses plus once the cart count reaches promotion stock. Other types
				// refuse it when limitNumber is 0 or less. playAddShopcartAnim then applies the
				// 999 and per-item limit checks before changing the cart.
				if (TextUtils.equals("3", goodsData.type)) {
					int stockNum = Integer.parseInt(TextUtils.isEmpty(goodsData.promotionStock) ? "0" : goodsData.promotionStock);
					int cartNum = Integer.parseInt(!TextUtils.isEmpty(goodsData.num) ? goodsData.num : "0");
					if (stockNum <= cartNum) {
						return;
					}
					playAddShopcartAnim(goodsData, ivGoodPic);
				} else {
					if (productList.get(selectPosition).limitNumber <= 0) {
						UiUtils.showCrouton(getActivity(), "已达限购上限");
						return;
					}
					playAddShopcartAnim(productList.get(selectPosition), ivGoodPic);
				}
			}
		});

		// 点击数量
		tvNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prefills the dialog with the count of the same item that the plus and minus
				// buttons act on.
				if (TextUtils.equals("3", goodsData.type)) {
					UiUtils.etNumSubmit(getActivity(), goodsData.num);
				} else {
					UiUtils.etNumSubmit(getActivity(), productList.get(selectPosition).num);
				}
				UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
					@Override
					public void rightClickListener() {
					}

					@Override
					public void rightClickListener(String str) {

						if (TextUtils.equals("3", goodsData.type)) {
							int stockNum = Integer.parseInt(TextUtils.isEmpty(goodsData.promotionStock) ? "0" : goodsData.promotionStock);

							if (TextUtils.isEmpty(str)) {
								return;
							}
							int cartNum = Integer.parseInt(str);
							if (stockNum < cartNum) {
								return;
							}
							changeCart(String.valueOf(cartNum), goodsData);
						} else {
							if (TextUtils.isEmpty(str)) {
								return;
							}
							// The limit is checked before the entered number is parsed, so an item
							// with no allowance shows its message for any input.
							if (productList.get(selectPosition).limitNumber <= 0) {
								UiUtils.showCrouton(getActivity(), "已达限购上限");
								return;
							}
							int cartNum = Integer.parseInt(str);
							if (cartNum > productList.get(selectPosition).limitNumber) {
								UiUtils.showCrouton(getActivity(), "限购" + productList.get(selectPosition).limitNumber + "件");
								return;
							}
							changeCart(String.valueOf(cartNum), productList.get(selectPosition));
						}
					}

					@Override
					public void leftClickListener() {
					}
				});
			}
		});
	}

	private void playAddShopcartAnim(ProductBean product, ImageView ivGoodPic) {
		// Quantity first, then animation. For type "3", the 999 guard reads goodsData.num, but the
		// count is taken from the tapped product in grid mode and from goodsData otherwise. For
		// other types, the count comes from the selected variant and the limit from product. Any
		// guard that returns also skips the animation.
		if (TextUtils.equals("3", goodsData.type)) {
			// 如果已经达到999，就不再执行加号方法
			if (Integer.parseInt(TextUtils.isEmpty(goodsData.num) ? "0" : goodsData.num) == 999) {
				return;
			}
			if (TextUtils.equals("2", goodsData.promotionType)) {
				changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") + 1;
			} else {
				changedNum = Integer.parseInt(!TextUtils.isEmpty(goodsData.num) ? goodsData.num : "0") + 1;
			}
			changeCart(String.valueOf(changedNum), product);
		} else {
			if (Integer.parseInt(TextUtils.isEmpty(productList.get(selectPosition).num) ? "0" : productList.get(selectPosition).num) == 999) {
				return;
			}
			if (product.limitNumber == 0) {
				UiUtils.showCrouton(getActivity(), "已达限购上限");
				return;
			}

			changedNum = Integer.parseInt(!TextUtils.isEmpty(productList.get(selectPosition).num) ? productList.get(selectPosition).num : "0") + 1;

			if (changedNum > product.limitNumber) {
				UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
				return;
			}
			changeCart(String.valueOf(changedNum), product);
		}

		// 添加动画部分
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.anim_pic_layout_goods_detail, null);
		ImageView goodsPic = (ImageView) view.findViewById(R.id.iv_goods_pic_anim);

		PicassoUtils.loadImg(product.image, goodsPic, R.drawable.morentu);

		ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		vg.addView(view);

		// 起始点
		int[] startLocation = new int[2];
		// 终点
		int[] endLocation = new int[2];
		// Fixed target: 34dp from the left and 50dp above the bottom of the decor view.
		endLocation[0] = DensityUtil.dp2px(34);
		endLocation[1] = vg.getHeight() - DensityUtil.dp2px(50);
		ivGoodPic.getLocationInWindow(startLocation);

		// endX moves the copy to x = 0, not to endLocation[0]. A start of (300, 600) in a
		// 2000px-tall window at density 3 gives endX −300 and endY 2000 − 150 − 600 = 1250.
		float endX = 0 - startLocation[0];
		float endY = endLocation[1] - startLocation[1];

		// The copy is placed at the source image's window position; both translations are offsets
		// from this point.
		view.setX(startLocation[0]);
		view.setY(startLocation[1]);
		// x轴移动动画
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		// X moves linearly while Y accelerates, so together they trace a curved drop toward the
		// bottom.
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// y轴移动动画
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// Shrinks to 5% around an absolute pivot (pivot type 0 is Animation.ABSOLUTE) at the end
		// coordinates.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.05f, 1f, 0.05f, 0, endLocation[0], 0, endLocation[1]);

		// With false, each child keeps its own interpolator; setDuration on the set gives all
		// three children 750ms.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.addAnimation(scaleAnimation);
		set.setDuration(750);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// At the end the copy is hidden and then removed from the decor view.
				view.setVisibility(View.GONE);
				// Removal is posted so the view leaves the hierarchy after the current animation
				// callback and draw pass finish, not while it is being drawn.
				vg.post(() -> vg.removeView(view));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Writes num into product and sets every cart entry with the same id to that num. If no entry
	 * matches, product itself is added. Entries at "0" are then dropped, and refreshAll updates
	 * the display. An empty num is ignored. For example, num "2" for id A updates the existing A
	 * entry; num "0" removes it.
	 */
	private void changeCart(String num, ProductBean product) {
		if (TextUtils.isEmpty(num)) {
			return;
		}
		product.storeCode = tempStoreCode;
		product.num = num;

		boolean exist = false;
		for (int j = 0; j < cartList.size(); j++) {
			if (TextUtils.equals(cartList.get(j).id, product.id)) {
				cartList.get(j).num = num + "";
				exist = true;
			}
		}
		if (!exist) {
			cartList.add(product);
		}
		// Stepping i back after a removal keeps adjacent "0" entries from being skipped; for
		// example, in [x "0", y "0"] both are removed.
		for (int i = 0; i < cartList.size(); i++) {
			if (TextUtils.equals(cartList.get(i).num, "0")) {
				cartList.remove(i);
				i--;
			}
		}
		refreshAll();
	}

	/**
	 * Pushes cart quantities back onto the shown items, refreshes the cart adapter and bottom bar,
	 * then posts a string event for other screens. In grid mode, every variant is matched by id.
	 * In single-item type "3" mode, goodsData is matched. Otherwise the selected variant is
	 * matched.
	 */
	private void refreshAll() {
		if (cartList != null) {
			if (TextUtils.equals("3", goodsData.type)) {
				if (TextUtils.equals("2", goodsData.promotionType)) {
					for (int i = 0; i < cartList.size(); i++) {
						for (int j = 0; j < productList.size(); j++) {
							if (TextUtils.equals(cartList.get(i).id, productList.get(j).id)) {
								productList.get(j).num = cartList.get(i).num;
							}
						}
					}
					spuMjAdapter.notifyDataSetChanged();
				} else {
					boolean exist = false;
					for (int j = 0; j < cartList.size(); j++) {
						if (TextUtils.equals(cartList.get(j).id, goodsData.id)) {
							goodsData.num = cartList.get(j).num;
							ivJian.setVisibility(View.VISIBLE);
							tvNum.setVisibility(View.VISIBLE);
							tvNum.setText(goodsData.num);
							exist = true;
						}
					}
					// When the item is not in the cart its num is cleared. INVISIBLE, not GONE,
					// keeps the space of the hidden minus and number views, so the plus button
					// does not shift.
					if (!exist) {
						goodsData.num = "";
						ivJian.setVisibility(View.INVISIBLE);
						tvNum.setVisibility(View.INVISIBLE);
					}
				}
			} else {
				boolean exist = false;
				for (int j = 0; j < cartList.size(); j++) {
					if (TextUtils.equals(cartList.get(j).id, productList.get(selectPosition).id)) {
						productList.get(selectPosition).num = cartList.get(j).num;
						ivJian.setVisibility(View.VISIBLE);
						tvNum.setVisibility(View.VISIBLE);
						tvNum.setText(productList.get(selectPosition).num);
						exist = true;
					}
				}
				if (!exist) {
					productList.get(selectPosition).num = "";
					ivJian.setVisibility(View.INVISIBLE);
					tvNum.setVisibility(View.INVISIBLE);
				}
			}

			cartAdapter.notifyDataSetChanged();
			refreshBottomView();
		}
		// Posted on every call. onEvent in this class receives it too, but the value matches
		// neither case there, so no loop forms.
		EventBus.getDefault().post("ProductFragment_CART_DATA_REFRESH");
	}

	private void refreshBottomView() {
		// The whole cart bar hides when the cart is empty.
		if (cartList != null && cartList.size() > 0) {
			llCartPage.setVisibility(View.VISIBLE);
		} else {
			llCartPage.setVisibility(View.GONE);
		}

		// Totals are rebuilt from scratch each time. Two entries, num 2 at "12.5" and num 1 at
		// "30", give totalNum 3, line totals 25.0 and 30.0, and cartTotalPrice 55.0.
		totalNum = 0;
		cartTotalPrice = 0;
		redPocketPrice = 0;
		for (ProductBean product : cartList) {
			// Integer.parseInt requires every cart entry's num to be numeric.
			totalNum += Integer.parseInt(product.num);
			product.totalPriceDouble = PriceTool.getMultiply(
					Double.parseDouble(product.num), Double.parseDouble(
							TextUtils.isEmpty(product.nowPrice) ? "0" : product.nowPrice));
			product.totalPrice = product.totalPriceDouble + "";

			cartTotalPrice = CalcUtils.add(cartTotalPrice, product.totalPriceDouble);
		}
		// Badge: hidden at 0, the exact count under 100, otherwise "99+" (150 shows "99+").
		if (totalNum == 0) {
			tvCartNums.setVisibility(View.INVISIBLE);
		} else if (totalNum < 100) {
			tvCartNums.setVisibility(View.VISIBLE);
			tvCartNums.setText(String.valueOf(totalNum));
		} else {
			tvCartNums.setVisibility(View.VISIBLE);
			tvCartNums.setText("99+");
		}

		// 起订金额布局
		if (cartTotalPrice >= minTotalPrice) {
			tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp);
			tvSubmitOrder.setText("确认");
			tvSubmitOrder.setClickable(true);
		} else {
			tvSubmitOrder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tvSubmitOrder.setBackgroundResource(R.drawable.shape_rounded_squre_18dp_gray);
			tvSubmitOrder.setText("最低起订额\n¥" + minTotalPrice);
			tvSubmitOrder.setClickable(false);
		}

		PriceTool.scaleFormat(String.valueOf(cartTotalPrice), tvCartPrice);
		setBottomListVis();
		setRvHeight();

		//预计分润
		double mSur = CalcUtils.multiply(Double.valueOf(cartTotalPrice), Double.valueOf(profitRatio));
		double amount = CalcUtils.add(Double.valueOf(mSur), Double.valueOf(redPocketPrice)).doubleValue();
		tvFenrun1.setText("预计分润合计¥" + PriceTool.format(amount));
		tvGoodsTotalPrice.setText("¥" + PriceTool.format(cartTotalPrice));
		tvProfitCalcProcess.setText(PriceTool.format(cartTotalPrice) + "*" + CalcUtils.multiply(Double.valueOf(profitRatio), Double.valueOf(100.0)) + "%=");
		tvProfitAmount.setText(PriceTool.format(mSur));
		tvRedAndProfit.setText("¥" + PriceTool.format(CalcUtils.add(Double.valueOf(mSur), Double.valueOf(redPocketPrice)).doubleValue()));
		tvRedPocket.setText("¥" + PriceTool.format(redPocketPrice));
	}

	private void setRvHeight() {
		// Each row is given 105dp, with a cap of 55% of screen height. On a 2000px screen at
		// density 3, the cap is 1100px and a row is 315px: 3 rows give 945, and 4 rows give 1260,
		// capped to 1100. An empty cart leaves the previous height.
		ViewGroup.LayoutParams lp = rvCart.getLayoutParams();
		if (cartList.size() > 0) {
			int rvHeightTmp = (int) (UiUtils.getScreenHeight(getActivity()) * 0.55);// 最大高度

			int itemHeight = UiUtils.dip2px(this, 105);
			int tempHeight = itemHeight * cartList.size();

			if (tempHeight >= rvHeightTmp) {
				lp.height = rvHeightTmp;
			} else {
				lp.height = tempHeight;
			}
			rvCart.setLayoutParams(lp);
		}
	}

	/**
	 * Opening the cart list collapses the profit detail, so the two bottom panels are never
	 * expanded together.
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

	private void requestData() {
		// Asks for the variants of goodsData in the store from the intent; the reply is handled in
		// onHttpSuccess under STORE_GOODS_DETAIL.
		Map<String, String> map = new HashMap<>();
		map.put("storeId", getIntent().getStringExtra("product_store_id"));
		map.put("goodsId", goodsData.id);
		new RSAUploadTask(Protocol.ProtocolType.STORE_GOODS_DETAIL, map, GoodsDetailRespEntity.class).execute();
	}

	@OnClick({R.id.ll_cart_bottom, R.id.ll_cart_transparent, R.id.tv_clear_cart, R.id.tv_submit_order})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.ll_cart_bottom:
			// The bottom bar toggles the list based on its current visibility.
			showbottomList = llCartList.getVisibility() == View.GONE ? true : false;
			setBottomListVis();
			break;
		case R.id.ll_cart_transparent:
			showbottomList = false;
			setBottomListVis();
			break;
		case R.id.tv_clear_cart:
			// Clearing empties the cart but leaves the shown items' num values alone; refreshAll
			// then re-syncs them where its mode allows.
			cartList.clear();
			showbottomList = false;
			refreshAll();
			break;
		case R.id.tv_submit_order:
			if (cartList.size() == 0) {
				UiUtils.showCrouton(getActivity(), "没有添加购物车商品");
				break;
			}

			// UiUtils.isFastDoubleClick debounces repeated taps before any request is sent.
			if (UiUtils.isFastDoubleClick()) {
				return;
			}
			// A non-empty "FROM_BU_LU_DING_DAN" extra sends the cart to replenish verification
			// first; onHttpSuccess runs requestStockIsOk only if that check returns code "0".
			if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
				requestStockIsOkFromBuludingdan();
			} else {
				requestStockIsOk();
			}
			break;
		}
	}

	/**
	 * 查询可用库存量
	 */
	private void requestStockIsOk() {
		// listTmp is cleared so repeated submits don't stack items. The stock-calculation protocol
		// is picked by intent extras in order: "FROM_JIE_HUO", then "ProductFragment_FROM_JYDD",
		// else the default. The request body is the same for all three.
		listTmp.clear();
		for (int i = 0; i < cartList.size(); i++) {
			GoodsStockJudgeReqEntity bean = new GoodsStockJudgeReqEntity();
			bean.itemId = cartList.get(i).id;
			bean.itemType = cartList.get(i).type;
			bean.cartAmount = cartList.get(i).num;
			bean.warehouseCode = cartList.get(i).warehouseCode;
			listTmp.add(bean);
		}
		Map<String, Object> map = new HashMap<>();
		map.put("storeId", tempStoreCode);
		map.put("orderMoney", cartTotalPrice);
		map.put("cartItemList", listTmp);
		map.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
		RSAUploadTaskObject task;
		if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("FROM_JIE_HUO"))) {
			task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_JIE_HUO,
					map, StockCalcRespEntity.class);
		} else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"))) {
			task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_SUGGEST,
					map, StockCalcRespEntity.class);
		} else {
			task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK,
					map, StockCalcRespEntity.class);
		}
		setProgressShown(true);
		task.execute();
	}

	/**
	 * 查询可用库存量，来自补录单
	 */
	private void requestStockIsOkFromBuludingdan() {
		// Builds the same body as requestStockIsOk, but for the replenish verification protocol.
		listTmp.clear();
		for (int i = 0; i < cartList.size(); i++) {
			GoodsStockJudgeReqEntity bean = new GoodsStockJudgeReqEntity();
			bean.itemId = cartList.get(i).id;
			bean.itemType = cartList.get(i).type;
			bean.cartAmount = cartList.get(i).num;
			bean.warehouseCode = cartList.get(i).warehouseCode;
			listTmp.add(bean);
		}
		Map<String, Object> map = new HashMap<>();
		map.put("storeId", tempStoreCode);
		map.put("orderMoney", cartTotalPrice);
		map.put("cartItemList", listTmp);
		map.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
		RSAUploadTaskObject task = new RSAUploadTaskObject(
				Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION,
				map, StockCalcRespEntity.class);
		setProgressShown(true);
		task.execute();
	}

	@Override protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object respObj) {
		super.onHttpSuccess(protocolType, respObj);
		if (protocolType.equals(Protocol.ProtocolType.STORE_GOODS_DETAIL)) {
			GoodsDetailRespEntity resp = (GoodsDetailRespEntity) respObj;
			if (TextUtils.equals(resp.code, "0")) {
				// Variants are appended to productList, and the first one is marked selected to
				// match selectPosition 0.
				productList.addAll(resp.data);
				if (productList != null && productList.size() > 0) {
					productList.get(0).isSelected = true;
					if (TextUtils.equals("2", goodsData.promotionType)) {
						spuMjAdapter.notifyDataSetChanged();
					} else {
						spuAdapter.notifyDataSetChanged();
					}

					// Type "3" takes its header from goodsData and shows the current price and
					// remaining stock only for promotionType "1". Other types take the header from
					// the selected variant.
					if (TextUtils.equals("3", goodsData.type)) {
						PicassoUtils.loadImg(goodsData.image, ivGoodPic);
						tvGoodsName.setText(goodsData.spuName);
						tvGoodsDesc.setText(goodsData.description);
						if (TextUtils.equals("1", goodsData.promotionType)) {
							tvPriceNow.setVisibility(View.VISIBLE);
							tvContent.setVisibility(View.VISIBLE);
						} else {
							tvPriceNow.setVisibility(View.GONE);
							tvContent.setVisibility(View.GONE);
						}
						PriceTool.scaleFormat(goodsData.nowPrice, tvPriceDetail);
						tvContent.setText(TextUtils.isEmpty(goodsData.promotionStock) ? ""
								: "剩余" + goodsData.promotionStock + "套");
					} else {
						PicassoUtils.loadImg(productList.get(selectPosition).image, ivGoodPic);
						tvGoodsName.setText(productList.get(selectPosition).spuName);
						tvGoodsDesc.setText(productList.get(selectPosition).description);
						tvPriceNow.setVisibility(View.GONE);
						PriceTool.scaleFormat(productList.get(selectPosition).nowPrice, tvPriceDetail);
						tvContent.setVisibility(View.GONE);
					}
					findViewById(R.id.rl_red_pocket).setVisibility(View.GONE);

					// Read-only mode "1" hides the quantity controls and loads no cart. Otherwise
					// the caller's "cartList" extra replaces the cart only now, after productList
					// has items, so refreshAll can index the selected variant.
					if (TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) {
						tvNum.setVisibility(View.INVISIBLE);
						ivJian.setVisibility(View.INVISIBLE);
						ivJia.setVisibility(View.INVISIBLE);
					} else {
						ivJia.setVisibility(View.VISIBLE);

						List<ProductBean> tempList = (List<ProductBean>) getIntent().getSerializableExtra("cartList");
						cartList.clear();
						if (tempList != null && tempList.size() > 0) {
							cartList.addAll(tempList);
						}
						refreshAll();
					}
				}
			} else {
				UiUtils.updateAndLogin(resp.code, resp.message, this);
			}
		} else if (protocolType.equals(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION)) {
			StockCalcRespEntity resp = (StockCalcRespEntity) respObj;
			if (TextUtils.equals(resp.code, "0")) {
				requestStockIsOk();
			} else {
				UiUtils.updateAndLogin(resp.code, resp.message, this);
			}
		} else if (protocolType.equals(Protocol.ProtocolType.CALC_STOCK)
				|| protocolType.equals(Protocol.ProtocolType.CALC_STOCK_SUGGEST)
				|| protocolType.equals(Protocol.ProtocolType.CALC_STOCK_JIE_HUO)) {
			StockCalcRespEntity resp = (StockCalcRespEntity) respObj;
			// Code "0" continues to order submission, "200" shows the failure dialog with the
			// server message, and any other code goes to UiUtils.updateAndLogin.
			if (TextUtils.equals(resp.code, "0")) {
				intentOrderSubmitActivity(resp);
			} else if (TextUtils.equals(resp.code, "200")) {
				UiUtils.orderFaileDialog(getActivity(), resp.message);
			} else {
				UiUtils.updateAndLogin(resp.code, resp.message, this);
			}
		}
	}

	/**
	 * Passes on the store, the customer name, the items the stock check sent, the server's result
	 * data, the total as a string, and the three mode extras.
	 */
	private void intentOrderSubmitActivity(StockCalcRespEntity resp) {
		Intent intent = new Intent(getActivity(), OrderSubmitActivityNew.class);
		intent.putExtra("product_store_id", getActivity().getIntent().getStringExtra("product_store_id"));
		intent.putExtra("product_cus_name", getActivity().getIntent().getStringExtra("product_cus_name"));
		intent.putExtra("search_cart_list", (Serializable) listTmp);
		if (resp != null) {
			intent.putExtra("data", resp.data);
		}
		intent.putExtra("order_total_price", cartTotalPrice + "");
		intent.putExtra("ProductFragment_FROM_JYDD", getActivity().getIntent().getStringExtra("ProductFragment_FROM_JYDD"));
		intent.putExtra("FROM_JIE_HUO", getActivity().getIntent().getStringExtra("FROM_JIE_HUO"));
		intent.putExtra("FROM_BU_LU_DING_DAN", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
		startActivity(intent);
	}

	/**
	 * 返回时把购物车数据带回上一页
	 */
	@Override public void onBackPressed() {
		Intent intent = new Intent();
		// The cart goes back to the caller under search_cart_list, which is the key
		// onActivityResult reads for request 3001. It is loaded only with the detail list, so
		// before that there is no cart to return and the caller keeps its own.
		intent.putExtra("search_cart_list", (Serializable) cartList);
		// A result is set only once variants have loaded. finishAfterTransition on API 21 and
		// later plays the shared-element transition in reverse.
		if (!productList.isEmpty()) {
			setResult(RESULT_OK, intent);
		}
		if (Build.VERSION.SDK_INT > 20) {
			finishAfterTransition();
		} else {
			finish();
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the result of a child detail page opened from detail(), skipped in read-only
		// mode. The returned cart replaces this one entirely. Each variant's num is reset to empty
		// and then set from the matching cart entry.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 3001:
					if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra("product_is_only_look"))) {
						cartList.clear();
						cartList.addAll((List<ProductBean>) data.getSerializableExtra("search_cart_list"));
						if (productList!=null && cartList!=null){
							// 按返回的购物车更新各商品数量
							for (int i = 0 ; i<productList.size(); i++){
								productList.get(i).num = "";
								for (int j = 0; j<cartList.size(); j++){
									if(TextUtils.equals(cartList.get(j).id, productList.get(i).id)){
										productList.get(i).num = cartList.get(j).num;
									}
								}
							}

							// 购物车为空时把所有数量重置为空
							if (cartList.size()==0){
								for (int i = 0 ; i<productList.size(); i++){
									productList.get(i).num = "";
								}
							}
							// refreshBottomView is called directly instead of refreshAll, so no
							// cart-refresh event is posted for this merge.
							cartAdapter.notifyDataSetChanged();
							spuMjAdapter.notifyDataSetChanged();
							refreshBottomView();
						}
					}
					break;
			}
		}
	}

	/**
	 * Handles EventBus string events. After an order is created the cart is emptied and the
	 * display re-synced, and PAGE_FINISH closes the page.
	 */
	@Subscribe public void onEvent(String data) {
		if (TextUtils.equals("CLEAR_CART_AFTER_ORDER_CREATE", data)) {
			cartList.clear();
			refreshAll();
		}
		if (TextUtils.equals(GoodsDetailActivity.PAGE_FINISH, data)) {
			getActivity().finish();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Unregisters the subscriber that onCreate registered, so the finished activity no longer
		// receives events.
		EventBus.getDefault().unregister(this);
	}
}
