/*
 * Fragment that shows one store's product catalogue: a left menu of categories with
 * sub-categories, a row of brand chips, a paged product list with three sort toggles, and a cart
 * panel pinned to the bottom. Loading is a chain in which each success in onHttpSuccess starts the
 * next request: delivery info, then the minimum order amount, then the menu, then the product
 * list. The cart lives in cartList. refreshAll copies its quantities into the matching product
 * rows, refreshBottomView recomputes totals and the submit button, and syncCartTemp saves it as
 * JSON in preferences, sliced by store code. Submitting runs a stock check on an endpoint chosen
 * from intent extras and opens the order screen on success. String events on EventBus clear or
 * reload the cart, or close the activity.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GoodsDetailActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.activity.ProductDetailActivity;
import com.veltanex.yrt.feas.activity.ProductSearchActivity;
import com.veltanex.yrt.feas.adapter.BrandListAdapter;
import com.veltanex.yrt.feas.adapter.CartAdapter;
import com.veltanex.yrt.feas.adapter.ProductAdapterNew;
import com.veltanex.yrt.feas.adapter.SingleBrandStoreMenuListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.OrderDeliveryInfo;
import com.veltanex.yrt.feas.network.response.OrderLimitRespEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.response.ShareRateRespEntity;
import com.veltanex.yrt.feas.network.response.SingleBrandStoreMenuRespEntity;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.CalcUtils;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as both refresh listeners of the SmartRefreshLayout. Pull-to-refresh is switched off in
 * initView, so the pull-up load-more gesture is the one that reaches these callbacks by touch.
 */
public class ProductFragmentNew extends BaseHttpFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.expand_list)
    ListView leftListView;//左侧品牌列表
    @BindView(R.id.screen_list_view)
    RecyclerView rvTopMenu;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.product_list_view)
    RecyclerView spListView;

    @BindView(R.id.ll_cart_transparent)
    LinearLayout llCartTransparent;
    @BindView(R.id.ll_cart_list)
    LinearLayout llCartList;
    @BindView(R.id.ll_total_proview)
    LinearLayout llTotalProView;
    @BindView(R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(R.id.ll_cart_bottom)
    LinearLayout llCartBottom;
    @BindView(R.id.tv_cart_price)
    TextView tvCartPrice;
    @BindView(R.id.tv_cart_nums)
    TextView tvCartNums;
    @BindView(R.id.tv_cart_type)
    TextView tvCartType;

    /**
     * Sort bar holding the three sort headers. It is shown only when the selected left-menu entry
     * has isCommon equal to "0", both at first load and on each parent-entry tap.
     */
    @BindView(R.id.order_layout)
    LinearLayout order_layout;


    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @BindView(R.id.tv_total_price)
    TextView tvGoodsTotalPrice;
    @BindView(R.id.tv_profit_calc_process)
    TextView tvProfitCalcProcess;
    @BindView(R.id.tv_profit_amount)
    TextView tvProfitAmount;
    @BindView(R.id.tv_red_pocket_and_profit_total)
    TextView tvRedAndProfit;
    @BindView(R.id.tv_red_pocket)
    TextView tvRedPocket;
    @BindView(R.id.tv_fenrun_1)
    TextView tvFenrun1;
    @BindView(R.id.ll_cart_num_whole)
    LinearLayout llCartNumWhole;
    @BindView(R.id.ll_cart_page)
    LinearLayout llCartPage;
    @BindView(R.id.rl_fenrun_layout)
    RelativeLayout rlFenRunLayout;
    @BindView(R.id.rl_fenrun_layout_detail)
    RelativeLayout rlFenRunLayoutDetail;
    @BindView(R.id.ll_fenrun_detail_list)
    LinearLayout llFenrunDetailList;

    @BindView(R.id.ll_click_to_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_clear_cart)
    TextView tvClearCart;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    @BindView(R.id.change_rv_style_btn)
    ImageButton change_rv_style_btn;

    /**
     * Each sort header is a layout, an arrow image and a label. Its arrow shows up, down or empty
     * to match the value of the matching sort field below.
     */
    @BindView(R.id.order_by_lrl_layout)
    LinearLayout order_by_lrl_layout;
    @BindView(R.id.order_by_lrl_iv)
    ImageView order_by_lrl_iv;
    @BindView(R.id.order_by_lrl_tv)
    TextView order_by_lrl_tv;

    @BindView(R.id.order_by_kc_layout)
    LinearLayout order_by_kc_layout;
    @BindView(R.id.order_by_kc_iv)
    ImageView order_by_kc_iv;
    @BindView(R.id.order_by_kc_tv)
    TextView order_by_kc_tv;

    @BindView(R.id.order_by_xl_layout)
    LinearLayout order_by_xl_layout;
    @BindView(R.id.order_by_xl_iv)
    ImageView order_by_xl_iv;
    @BindView(R.id.order_by_xl_tv)
    TextView order_by_xl_tv;

    /**
     * Created in initLeftAdapter once the menu response has arrived. Until then the left list has
     * no adapter.
     */
    private SingleBrandStoreMenuListAdapter leftAdapter;

    /**
     * Replaced by the menu response's list. requestProList does nothing while it is empty, so no
     * product request can go out before the menu is loaded.
     */
    private List<SingleBrandStoreMenuRespEntity.SingleBrandStoreMenu> leftMenuList = new ArrayList<>();

    /**
     * Either "refresh" or "loadmore". The list response reads it to decide whether to replace
     * productList or append to it. On failure it decides whether page is rolled back. Every caller
     * must set it before calling requestProList.
     */
    private String isdo = "refresh";
    /**
     * 1-based page number sent with each list request. onLoadMore increments it first, and a
     * failed load-more decrements it again, so the same page is asked for on the next pull.
     */
    public int page = 1;
    /**
     * Page size asked of the server. A page that returns fewer rows, for example 13 of 20, marks
     * the list as having no more data.
     */
    public int pageSize = 20;
    private BrandListAdapter brandAdapter;
    /**
     * Brand chips of the currently selected sub-category. It is cleared and refilled in place on
     * every category change. Its first entry is the entry with an empty brandId that the menu
     * response handler inserts, which stands for all brands.
     */
    private List<SingleBrandStoreMenuRespEntity.BrandVoList> brandList = new ArrayList<>();

    /**
     * Two layout managers swap on the brand row: the grid shows brands three per row, the linear
     * one as a single horizontal strip.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while the brand row uses the horizontal linear layout. change_rv_style_btn flips it,
     * and tv_bg resets it to true.
     */
    private boolean isCrosswise = true;

    /**
     * Category id and brand id of the current selection, reused by every reload, page load and
     * sort change. An empty lastPpId means no brand filter.
     */
    private String lastFlId, lastPpId;
    /**
     * Store id read from the activity intent. It is stamped onto every cart item and selects this
     * store's slice of the saved cart.
     */
    private String tempStoreCode = "";
    private ProductAdapterNew spAdapter;
    /**
     * Null until the first successful list response. refreshAll and the cart sync in
     * onActivityResult skip the row update while it is null.
     */
    private List<ProListEntity.ProductBean> productList;

    /**
     * Keys of intent extras read from the hosting activity's intent. The search, detail and order
     * screens are started with the same values.
     */
    public static final String PRODUCT_STORE_ID = "product_store_id";
    public static final String PRODUCT_CUS_NAME = "product_cus_name";
    public static final String PRODUCT_START_PRICE = "product_start_price";
    public static final String PRODUCT_IS_ONLY_LOOK = "product_is_only_look";
    public static final String IS_ODP_BOOLEAN = "IS_ODP_BOOLEAN";
    public static final String FROM_JIE_HUO = "FROM_JIE_HUO";
    public static final String FROM_BU_LU_DING_DAN = "FROM_BU_LU_DING_DAN";
    private CartAdapter cartAdapter;
    /**
     * Wanted visibility of the expanded cart list. setBottomListVis applies it, and
     * refreshBottomView calls setBottomListVis after every redraw.
     */
    private boolean showbottomList;
    /**
     * Items in this store's cart. Each num is a decimal integer string. changeCart removes an
     * entry whose num becomes exactly "0".
     */
    private List<ProListEntity.ProductBean> cartList = new ArrayList<>();
    public static final int SEARCH_REQ_CODE = 2001;
    public static final int DETAIL_REQ_CODE = 3001;
    /**
     * totalNum, cartTotalPrice and redPocketPrice are reset and recomputed from cartList on every
     * refreshBottomView. Nothing else in this class assigns redPocketPrice.
     */
    private int totalNum = 0;
    private double cartTotalPrice = 0;
    private double redPocketPrice = 0;
    /**
     * String payloads compared in onEvent. Any other string posted on the bus is ignored here.
     */
    public static final String CLEAR_CART_AFTER_ORDER_CREATE = "CLEAR_CART_AFTER_ORDER_CREATE";
    public static final String CART_DATA_REFRESH = "ProductFragment_CART_DATA_REFRESH";
    /**
     * Scratch value holding the target quantity that the plus, minus and input handlers compute
     * before they pass it to changeCart as a string.
     */
    private int changedNum;
    /**
     * Minimum order amount filled from the GET_ORDER_LIMIT response. While it is still 0, any
     * non-empty cart enables the submit button.
     */
    private double minTotalPrice = 0;
    /**
     * Ratio used for the estimated profit. For example a cart total of 250 with the default 0.04
     * gives 10. A GET_SHARE_RATE response replaces it.
     */
    private double profitRatio = 0.04;
    public static final String PAGE_FINISH = "ProductFragment_PAGE_FINISH";
    /**
     * Request rows built from cartList just before a stock check. After a successful check the
     * same rows go to the order screen as "search_cart_list", so they must match the cart that was
     * checked.
     */
    private List<GoodsStockJudgeReqEntity> listTmp = new ArrayList<>();

    private String deliveryId;
    /**
     * When this extra is non-empty, requestStockIsOk uses the CALC_STOCK_SUGGEST check, unless
     * FROM_JIE_HUO is also set.
     */
    public static final String FROM_JYDD = "ProductFragment_FROM_JYDD";

    /**
     * At most one of the three sort fields is non-empty at a time. A header tap cycles its own
     * field from "" to "1" to "2" and back to "1", and clears the other two.
     */
    private String grossMarginRatioSort = "";//毛利率排序--前端传参 1 正序， 2 倒序
    private String stockSort = "";//库存排序--前端传参 1 正序， 2 倒序
    private String saleMoneySort = "";//销量排序--前端传参 1 正序， 2 倒序

    /**
     * The inflated view is reused when it already exists. The store id is read once into
     * tempStoreCode, which keys the saved carts. requestDeliveryInfo starts the load chain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field is kept across calls, so a second onCreateView reuses the inflated layout
        // instead of inflating it again.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_products, null);
        }
        // Paired with the unregister in onDestroy, not onDestroyView, so events keep arriving
        // while the fragment instance lives.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        tempStoreCode = Objects.requireNonNull(getActivity()).getIntent().getStringExtra(PRODUCT_STORE_ID);
        initView(view);
        // Starts the load chain. Nothing else in this method asks for the menu or the product
        // list.
        requestDeliveryInfo();
        return view;
    }

    /**
     * The three checks are independent comparisons against fixed strings, so an unknown payload
     * falls through every branch with no effect.
     */
    @Subscribe
    public void onEvent(String event) {
        // Order was created: empty the cart, close its panel, blank every product quantity, and
        // save the empty cart, which also drops this store from the saved status list.
        if (TextUtils.equals(CLEAR_CART_AFTER_ORDER_CREATE, event)) {
            cartList.clear();
            showbottomList = false;
            refreshAll();
            syncCartTemp();
        }
        // Reloads this store's cart from preferences. getTempCart does not redraw, so the screen
        // reflects it at the next refreshAll.
        if (TextUtils.equals(CART_DATA_REFRESH, event)) {
            cartList.clear();
            getTempCart();
        }
        if (TextUtils.equals(PAGE_FINISH, event)) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * First step of the load chain. A success with non-null data moves on to requestOrderMinLimit.
     * Null data stops the chain there, so neither the menu nor the list is requested.
     */
    private void requestDeliveryInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", getActivity().getIntent().getStringExtra(PRODUCT_STORE_ID));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.ORDER_DELIVERY_INFO, params, OrderDeliveryInfo.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Second step of the chain. Its success stores minTotalPrice and then calls requestLeftMenu.
     */
    private void requestOrderMinLimit() {
        setProgressShown(true);
        HashMap<String, Object> params = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GET_ORDER_LIMIT, params, OrderLimitRespEntity.class);
        task.execute();
    }

    /**
     * Third step of the chain. orderCode carries the FROM_BU_LU_DING_DAN extra, or null when that
     * extra is absent. Both endpoints are handled by the same menu branch in onHttpSuccess.
     */
    private void requestLeftMenu() {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("orderCode", getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));
        RSAUploadTask task = null;
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN))) {//补录订单流程
            task = new RSAUploadTask(Protocol.ProtocolType.LEASEDGOODS_QUERYLEASEDBRANDLIST, params, SingleBrandStoreMenuRespEntity.class);
        } else {
            task = new RSAUploadTask(Protocol.ProtocolType.PRODUCT_MENU_LIST, params, SingleBrandStoreMenuRespEntity.class);
        }
        task.execute();
    }

    /**
     * Sends one page request for the given category and brand. It reads page, pageSize and the
     * three sort fields at call time, so callers set page and isdo first. When both FROM_JIE_HUO
     * and FROM_BU_LU_DING_DAN are set, the FROM_JIE_HUO endpoint is used.
     */
    private void requestProList(String categoryId, String brandId) {
        // Guards against responses that arrive after the fragment left its activity, since
        // getActivity is used below.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // No menu means no category to filter by. This also swallows sort taps made before the
        // menu has loaded.
        if (leftMenuList.size() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", tempStoreCode);
        params.put("nybCustomerId", categoryId);//大分类
        params.put("brandId", brandId);//品牌（全部为空）
        // Page numbers are sent as strings, for example page 2 goes out as "2".
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("orderCode", getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));
        params.put("showIsStock", true);
        params.put("grossMarginRatioSort", grossMarginRatioSort);//毛利率排序--前端传参 1 正序， 2 倒序
        params.put("stockSort", stockSort);//库存排序--前端传参 1 正序， 2 倒序
        params.put("saleMoneySort", saleMoneySort);//销量排序--前端传参 1 正序， 2 倒序
        RSAUploadTaskObject task = null;
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FROM_JIE_HUO))) {
            //解伙单流程
            task = new RSAUploadTaskObject(Protocol.ProtocolType.LEASED_GOODS_GOODSLIST, params, ProListEntity.class);
        } else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN))) {
            //补录订单流程
            task = new RSAUploadTaskObject(Protocol.ProtocolType.LEASEDGOODS_QUERYUSERLEASEDGOODS, params, ProListEntity.class);
        } else {
            //正常下单流程
            task = new RSAUploadTaskObject(Protocol.ProtocolType.PRODUCT_LIST, params, ProListEntity.class);
        }
        setProgressShown(true);
        task.execute();
    }

    /**
     * Sends a HANDLE_ORDER request for one goods id. A "0" response reloads the current selection
     * from page 1.
     */
    private void requestSetStar(String operateType, String goodsId, String isActivity, String brandId) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", tempStoreCode);//当前门店ID
        params.put("operateType", operateType);
        params.put("goodsId", goodsId);//商品ID
        params.put("isActivity", isActivity);
        params.put("brandId", brandId);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.HANDLE_ORDER, params, BaseEntity.class);
        task.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
    }

    /**
     * Wires all views once per onCreateView. The brand row starts horizontal to match isCrosswise
     * being true. The product list always uses a vertical linear layout.
     */
    private void initView(View view) {
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopMenu.setLayoutManager(linearLayoutManager);

        rlFenRunLayout.setVisibility(View.VISIBLE);
        rlFenRunLayoutDetail.setVisibility(View.GONE);
        llFenrunDetailList.setVisibility(View.GONE);

        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the PRODUCT_IS_ONLY_LOOK extra as passed in, and true for its third
        // argument.
        spAdapter = new ProductAdapterNew(getActivity(), getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK), true);
        spListView.setAdapter(spAdapter);
        brandAdapter = new BrandListAdapter(getActivity());
        // initLeftAdapter later replaces this brand adapter with a new one, once the menu has
        // arrived.
        rvTopMenu.setAdapter(brandAdapter);

        // Each of the three views gets its own ViewClick instance. The instances share no state,
        // since all of it lives in the fragment.
        change_rv_style_btn.setOnClickListener(new ViewClick());
        tv_bg.setOnClickListener(new ViewClick());
        llSearch.setOnClickListener(new ViewClick());

        //购物车
        cartAdapter = new CartAdapter(getContext(), cartList);
        // Callbacks from the rows of the expanded cart list. Each one computes the new quantity
        // and routes it through changeCart, which updates the cart, redraws and saves.
        cartAdapter.setCallBack(new CartAdapter.CallBack() {

            // Plus: a type "3" item stops silently once num reaches promotionStock. Other types
            // show a limit message when limitNumber is 0. Then all types stop at 999 and at
            // limitNumber. For example, limitNumber 5 and num "5" gives 6, which is over 5, so a
            // message is shown and nothing changes.
            @Override
            public void jia(int position, ProListEntity.ProductBean product) {
                String promotionStock = product.promotionStock;
                int promotionStockInt = Integer.parseInt(TextUtils.isEmpty(promotionStock) ? "0" : promotionStock);
                if (TextUtils.equals("3", product.type)) {
                    if (promotionStockInt <= Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num)) {
                        return;
                    }
                } else if (product.limitNumber == 0) {
                    UiUtils.showCrouton(getActivity(), "已达限购上限");
                    return;
                }
                // Hard cap of 999 per line. An item already at 999 is left unchanged without a
                // message.
                if (Integer.parseInt(TextUtils.isEmpty(product.num) ? "0" : product.num) == 999) {
                    return;
                }
                changedNum = Integer.parseInt(!TextUtils.isEmpty(product.num) ? product.num : "0") + 1;
                if (changedNum > product.limitNumber) {
                    UiUtils.showCrouton(getActivity(), "限购" + product.limitNumber + "件");
                    return;
                }
                changeCart(String.valueOf(changedNum), product);
            }

            // Minus: num "1" becomes "0", and changeCart then removes the item from the cart. An
            // empty num means the item has no quantity to lower.
            @Override
            public void jian(int position, ProListEntity.ProductBean result) {
                if (TextUtils.isEmpty(result.num)) {
                    return;
                }
                changedNum = Integer.parseInt(TextUtils.isEmpty(result.num) ? "0" : result.num) - 1;
                changeCart(String.valueOf(changedNum), result);
            }

            // Opens a quantity dialog seeded with the current num. The value typed there comes
            // back through rightClickListener(String).
            @Override
            public void etNum(int position, ProListEntity.ProductBean result) {
                UiUtils.etNumSubmit(getActivity(), result.num);
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {

                    }

                    // Typed quantity: an empty entry is ignored. A type "3" item may not exceed
                    // promotionStock. Other types are refused when limitNumber is 0. Then every
                    // type is capped by limitNumber. Entering "0" removes the item through
                    // changeCart. No 999 cap is applied on this path.
                    @Override
                    public void rightClickListener(String et_num) {
                        int promotionStockInt = 0;
                        String promotionStock = result.promotionStock;
                        promotionStockInt = Integer.parseInt(TextUtils.isEmpty(promotionStock) ? "0" : promotionStock);
                        String changed_num_str = et_num;
                        if (TextUtils.isEmpty(changed_num_str)) {
                            return;
                        }
                        changedNum = Integer.parseInt(changed_num_str);
                        if (TextUtils.equals("3", result.type)) {
                            if (promotionStockInt < changedNum) {
                                return;
                            }
                        } else {
                            if (result.limitNumber == 0) {
                                UiUtils.showCrouton(getActivity(), "已达限购上限");
                                return;
                            }
                        }
                        if (changedNum > result.limitNumber) {
                            UiUtils.showCrouton(getActivity(), "限购" + result.limitNumber + "件");
                            return;
                        }
                        changeCart(String.valueOf(changedNum), result);
                    }

                    @Override
                    public void rightClickListener() {

                    }
                });
            }
        });
        rvCart.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCart.setAdapter(cartAdapter);
        // Tapping the collapsed profit line expands the profit detail. If the cart list is open it
        // is hidden first, then the bottom bar is redrawn.
        rlFenRunLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFenRunLayout.setVisibility(View.GONE);
                rlFenRunLayoutDetail.setVisibility(View.VISIBLE);
                llFenrunDetailList.setVisibility(View.VISIBLE);
                if (llCartList.getVisibility() == View.VISIBLE) {
                    llCartList.setVisibility(View.GONE);
                    if (getActivity() != null && isAdded()) {
                        refreshBottomView();
                    }
                }
            }
        });
        // Tapping the expanded profit header collapses it back to the single summary line.
        rlFenRunLayoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlFenRunLayout.setVisibility(View.VISIBLE);
                rlFenRunLayoutDetail.setVisibility(View.GONE);
                llFenrunDetailList.setVisibility(View.GONE);

            }
        });

        // Gross-margin sort: the first tap sets ascending ("1", up arrow), the next descending
        // ("2", down arrow), the next ascending again. The stock and sales sorts are cleared, and
        // the list reloads from page 1 for the same category and brand.
        order_by_lrl_layout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(grossMarginRatioSort)) {
                grossMarginRatioSort = "1";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_lrl_iv.setImageResource(R.drawable.order_up);

            } else if (TextUtils.equals("1", grossMarginRatioSort)) {
                grossMarginRatioSort = "2";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_lrl_iv.setImageResource(R.drawable.order_down);
            } else if (TextUtils.equals("2", grossMarginRatioSort)) {
                grossMarginRatioSort = "1";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_lrl_iv.setImageResource(R.drawable.order_up);
            }

            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);
            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);

            // The reload must replace the list, not append to it, because the order of rows
            // changes.
            isdo = "refresh";
            page = 1;
            requestProList(lastFlId, lastPpId);

        });

        // Stock sort, with the same cycle and the same clearing of the other two sorts as the
        // gross-margin header.
        order_by_kc_layout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(stockSort)) {
                stockSort = "1";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_kc_iv.setImageResource(R.drawable.order_up);

            } else if (TextUtils.equals("1", stockSort)) {
                stockSort = "2";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_kc_iv.setImageResource(R.drawable.order_down);
            } else if (TextUtils.equals("2", stockSort)) {
                stockSort = "1";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_kc_iv.setImageResource(R.drawable.order_up);
            }

            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);
            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);

            isdo = "refresh";
            page = 1;
            requestProList(lastFlId, lastPpId);
        });

        // Sales sort, with the same cycle and the same clearing of the other two sorts as the
        // gross-margin header.
        order_by_xl_layout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(saleMoneySort)) {
                saleMoneySort = "1";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_xl_iv.setImageResource(R.drawable.order_up);

            } else if (TextUtils.equals("1", saleMoneySort)) {
                saleMoneySort = "2";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_xl_iv.setImageResource(R.drawable.order_down);
            } else if (TextUtils.equals("2", saleMoneySort)) {
                saleMoneySort = "1";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_xl_iv.setImageResource(R.drawable.order_up);
            }

            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);
            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);

            isdo = "refresh";
            page = 1;
            requestProList(lastFlId, lastPpId);
        });

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-down refresh is turned off, while pull-up load-more stays on with a classic footer.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    /**
     * Handles the ButterKnife click bindings of the cart bar: toggle the list, close it through
     * the dimmed overlay, clear the cart, or submit.
     */
    @OnClick({R.id.ll_cart_bottom, R.id.ll_cart_transparent, R.id.tv_clear_cart, R.id.tv_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cart_bottom:
                // Toggle: the list opens when it is currently GONE and closes otherwise.
                showbottomList = llCartList.getVisibility() == View.GONE;
                setBottomListVis();
                break;
            case R.id.ll_cart_transparent:
                showbottomList = false;
                setBottomListVis();
                break;
            // Clearing follows the same steps as the CLEAR_CART_AFTER_ORDER_CREATE event: empty,
            // close, redraw, save.
            case R.id.tv_clear_cart:
                cartList.clear();
                showbottomList = false;
                refreshAll();
                syncCartTemp();
                break;

            case R.id.tv_submit_order:
                // Guards an empty cart here, because the submit button's clickable state depends
                // only on the minimum amount.
                if (cartList.size() == 0) {
                    UiUtils.showCrouton(getActivity(), "没有添加购物车商品");
                    return;
                }

                //防暴点
                if (UiUtils.isFastDoubleClick()) {
                    return;
                }
                // Supplementary-order carts are first verified by their own endpoint. Its success
                // then calls requestStockIsOk, so such carts pass through two checks before the
                // order screen opens.
                if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN))) {
                    //補錄單提交調的單獨接口
                    requestStockIsOkFromBuludingdan();
                } else {
                    requestStockIsOk();
                }

                break;
            default:
                break;

        }
    }

    /**
     * Rebuilds listTmp with one row per cart item and asks the server to check stock for the whole
     * cart. A "0" reply opens the order screen, a "200" reply shows a failure dialog. orderMoney
     * is the total from the last refreshBottomView. When both FROM_JIE_HUO and FROM_JYDD are set,
     * FROM_JIE_HUO picks the endpoint.
     */
    private void requestStockIsOk() {
        listTmp.clear();
        for (int i = 0; i < cartList.size(); i++) {
            GoodsStockJudgeReqEntity pb = new GoodsStockJudgeReqEntity();
            pb.itemId = cartList.get(i).id;
            pb.itemType = cartList.get(i).type;
            pb.cartAmount = cartList.get(i).num;
            pb.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(pb);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("orderMoney", cartTotalPrice);
        params.put("cartItemList", listTmp);
        params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));//补录订单code
        RSAUploadTaskObject task = null;
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FROM_JIE_HUO))) {
            //解伙单流程
            task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_JIE_HUO, params, StockCalcRespEntity.class);
        } else if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FROM_JYDD))) {
            task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK_SUGGEST, params, StockCalcRespEntity.class);
        } else {
            //正常下单流程
            task = new RSAUploadTaskObject(Protocol.ProtocolType.CALC_STOCK, params, StockCalcRespEntity.class);
        }

        setProgressShown(true);
        task.execute();
    }

    /**
     * Builds the same rows and parameters as requestStockIsOk, but sends them to the
     * supplementary-order verification endpoint. requestStockIsOk rebuilds listTmp afterwards
     * anyway.
     */
    private void requestStockIsOkFromBuludingdan() {
        listTmp.clear();
        for (int i = 0; i < cartList.size(); i++) {
            GoodsStockJudgeReqEntity pb = new GoodsStockJudgeReqEntity();
            pb.itemId = cartList.get(i).id;
            pb.itemType = cartList.get(i).type;
            pb.cartAmount = cartList.get(i).num;
            pb.warehouseCode = cartList.get(i).warehouseCode;
            listTmp.add(pb);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("orderMoney", cartTotalPrice);
        params.put("cartItemList", listTmp);
        params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));//补录订单code

        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION, params, StockCalcRespEntity.class);
        setProgressShown(true);
        task.execute();
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts from page 1 in replace mode with the current category and brand.
        isdo = "refresh";
        page = 1;
        requestProList(lastFlId,lastPpId);
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request. If the request fails, the response handlers
        // roll it back.
        isdo = "loadmore";
        page++;
        requestProList(lastFlId, lastPpId);
    }

    /**
     * The search screen and both detail screens return their edited cart under "search_cart_list".
     * The result replaces cartList entirely and is re-stamped onto the product rows, unless the
     * screen is look-only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_REQ_CODE) {
            if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK))) {
                cartList.clear();
                List<ProListEntity.ProductBean> tempList = (List<ProListEntity.ProductBean>) data.getSerializableExtra("search_cart_list");
                cartList.addAll(tempList);

                if (productList != null && cartList != null) {
                    for (int i = 0; i < productList.size(); i++) {
                        // Each row is blanked before the matching is done, so a product removed in
                        // the other screen shows no quantity here. For example, if the cart came
                        // back with only id A at "2", row A shows "2" and every other row shows
                        // "".
                        productList.get(i).num = "";
                        for (int j = 0; j < cartList.size(); j++) {
                            if (TextUtils.equals(cartList.get(j).id, productList.get(i).id)) {
                                productList.get(i).num = cartList.get(j).num;
                            }
                        }
                    }
                    if (cartList.size() == 0) {
                        for (int i = 0; i < productList.size(); i++) {
                            productList.get(i).num = "";
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                    spAdapter.notifyDataSetChanged();
                    if (getActivity() != null && isAdded()) {
                        refreshBottomView();
                    }
                }
                // Saving runs even when productList is still null, so the returned cart is kept
                // either way.
                syncCartTemp();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == DETAIL_REQ_CODE) {
            if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK))) {
                cartList.clear();
                List<ProListEntity.ProductBean> tempList = (List<ProListEntity.ProductBean>) data.getSerializableExtra("search_cart_list");
                cartList.addAll(tempList);


                if (productList != null && cartList != null) {
                    for (int i = 0; i < productList.size(); i++) {
                        productList.get(i).num = "";
                        for (int j = 0; j < cartList.size(); j++) {
                            if (TextUtils.equals(cartList.get(j).id, productList.get(i).id)) {
                                productList.get(i).num = cartList.get(j).num;
                            }
                        }
                    }
                    if (cartList.size() == 0) {
                        for (int i = 0; i < productList.size(); i++) {
                            productList.get(i).num = "";
                        }
                    }
                    cartAdapter.notifyDataSetChanged();
                    spAdapter.notifyDataSetChanged();
                    if (getActivity() != null && isAdded()) {
                        refreshBottomView();
                    }
                }
                syncCartTemp();
            }
        }
    }

    /**
     * Binds the menu to the left list, recreates the brand adapter on the shared brandList, and
     * installs three handlers: a parent-entry tap, a sub-category tap and a brand tap. Every
     * handler resets the sorts, marks a single selection, sets lastFlId or lastPpId, and reloads
     * from page 1.
     */
    private void initLeftAdapter() {
        leftAdapter = new SingleBrandStoreMenuListAdapter(getActivity(), R.layout.brand_list_left_item_layout, leftMenuList);
        leftListView.setAdapter(leftAdapter);
        brandAdapter = new BrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);
        brandAdapter.replaceData(brandList);
        // A parent-entry tap selects that entry and its first sub-category, loads that
        // sub-category's brands with the first one (all brands) selected, and clears the brand
        // filter.
        leftAdapter.setOnItemClickListener(new SingleBrandStoreMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only entries with isCommon "0" offer the sort bar. For the others it is hidden.
                if (TextUtils.equals("0", leftMenuList.get(position).isCommon)) {
                    order_layout.setVisibility(View.VISIBLE);
                } else {
                    order_layout.setVisibility(View.GONE);
                }
                // A category change drops any active sort, so the new list arrives in the server's
                // default order.
                grossMarginRatioSort = "";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_lrl_iv.setImageResource(R.drawable.order_empty);
                stockSort = "";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_kc_iv.setImageResource(R.drawable.order_empty);
                saleMoneySort = "";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_xl_iv.setImageResource(R.drawable.order_empty);

                // Exactly one parent entry is marked selected. The adapter draws from these flags
                // after notifyDataSetChanged.
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }

                if (leftMenuList.get(position).categoryInfoVoList != null && leftMenuList.get(position).categoryInfoVoList.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(position).categoryInfoVoList.size(); j++) {
                        if (j == 0) {
                            leftMenuList.get(position).categoryInfoVoList.get(j).selected = true;
                        } else {
                            leftMenuList.get(position).categoryInfoVoList.get(j).selected = false;
                        }
                    }

                    // The brand row is refilled in place from the chosen sub-category. A
                    // sub-category with a null brand list leaves the row empty.
                    if (brandList != null) {
                        brandList.clear();
                    }
                    if (leftMenuList.get(position).categoryInfoVoList.get(0).brandVoList != null) {
                        brandList.addAll(leftMenuList.get(position).categoryInfoVoList.get(0).brandVoList);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
                if (brandList != null && brandList.size() > 0) {
                    for (int k = 0; k < brandList.size(); k++) {
                        if (k == 0) {
                            brandList.get(k).selected = true;
                        } else {
                            brandList.get(k).selected = false;
                        }
                    }
                }
                brandAdapter.replaceData(brandList);
                // The filter always uses the first sub-category of the tapped entry, matching the
                // selection flags set above.
                lastFlId = leftMenuList.get(position).categoryInfoVoList.get(0).id;
                lastPpId = "";
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }

            // Sub-category tap, given the index of its parent and its own index. It marks both
            // levels, shows that sub-category's brands, and filters by its id with no brand.
            // Unlike the parent-entry tap, it does not change the sort bar's visibility.
            @Override
            public void onItemClick1(int parentPosition, int position) {
                grossMarginRatioSort = "";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_lrl_iv.setImageResource(R.drawable.order_empty);
                stockSort = "";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_kc_iv.setImageResource(R.drawable.order_empty);
                saleMoneySort = "";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_xl_iv.setImageResource(R.drawable.order_empty);

                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == parentPosition) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }

                if (leftMenuList.get(parentPosition).categoryInfoVoList != null && leftMenuList.get(parentPosition).categoryInfoVoList.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(parentPosition).categoryInfoVoList.size(); j++) {
                        if (j == position) {
                            leftMenuList.get(parentPosition).categoryInfoVoList.get(j).selected = true;
                        } else {
                            leftMenuList.get(parentPosition).categoryInfoVoList.get(j).selected = false;
                        }
                    }

                    if (brandList != null) {
                        brandList.clear();
                    }
                    if (leftMenuList.get(parentPosition).categoryInfoVoList.get(position).brandVoList != null) {
                        brandList.addAll(leftMenuList.get(parentPosition).categoryInfoVoList.get(position).brandVoList);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
                if (brandList != null && brandList.size() > 0) {
                    for (int k = 0; k < brandList.size(); k++) {
                        if (k == 0) {
                            brandList.get(k).selected = true;
                        } else {
                            brandList.get(k).selected = false;
                        }
                    }
                }
                brandAdapter.replaceData(brandList);
                lastFlId = leftMenuList.get(parentPosition).categoryInfoVoList.get(position).id;
                lastPpId = "";
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }
        });
        // Brand tap: marks that chip and filters by its brandId while keeping lastFlId. Tapping
        // the first chip sends an empty brandId, which clears the brand filter.
        BrandListAdapter.CallBack callBack = position -> {
            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);
            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);
            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);

            for (int i = 0; i < brandList.size(); i++) {
                if (i == position) {
                    brandList.get(i).selected = true;
                } else {
                    brandList.get(i).selected = false;
                }
            }
            brandAdapter.replaceData(brandList);
            lastPpId = brandList.get(position).brandId;
            isdo = "refresh";
            page = 1;
            requestProList(lastFlId, lastPpId);
        };
        brandAdapter.setCallBack(callBack);
        // Falls back to the first sub-category of the first entry if no category id has been
        // chosen yet.
        if (TextUtils.isEmpty(lastFlId)) {
            lastFlId = leftMenuList.get(0).categoryInfoVoList.get(0).id;
            lastPpId = "";
        }
    }

    /**
     * Runs after every list response. It pushes productList into the adapter, shows the no-data
     * text when the list is empty, and registers the row listeners again.
     */
    private void initProductAdapter() {
        spAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // Row actions: 1 means minus, 2 means plus, 3 means the entered quantity. promotionStock
        // is parsed only when present, otherwise it counts as 0.
        spAdapter.setOnClickAddCloseListenter((action, position, result, view) -> {
            String num = result.num;
            int promotionStockInt = 0;
            String promotionStock = result.promotionStock;
            if (!TextUtils.isEmpty(promotionStock)) {
                promotionStockInt = Integer.parseInt(promotionStock);
            }

            switch (action) {
                case 1:
                    //减
                    if (TextUtils.isEmpty(num)) {
                        return;
                    }
                    changedNum = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num) - 1;
                    changeCart(String.valueOf(changedNum), result);
                    break;
                // Plus: a type "3" item stops silently at promotionStock. Other types stop with a
                // message when limitNumber is 0 or less. playAddShopcartAnim runs the remaining
                // caps, changes the cart, and animates.
                case 2:
                    //加
                    if (TextUtils.equals("3", result.type)) {
                        if (promotionStockInt <= Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num)) {
                            return;
                        }
                    } else {
                        if (result.limitNumber <= 0) {
                            UiUtils.showCrouton(getActivity(), "已达限购上限");
                            return;
                        }
                    }
                    playAddShopcartAnim(result, view);
                    break;
                // Input: result.num is taken as the quantity to apply. Over 999 it is ignored.
                // Type "3" is capped by promotionStock, other types by limitNumber. Here the
                // limitNumber cap applies only to non-"3" types.
                case 3:
                    //输入框
                    if (Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num) > 999) {
                        return;
                    }
                    changedNum = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num);
                    if (TextUtils.equals("3", result.type)) {
                        if (promotionStockInt < changedNum) {
                            return;
                        }
                    } else {
                        if (result.limitNumber <= 0) {
                            UiUtils.showCrouton(getActivity(), "已达限购上限");
                            return;
                        }
                        if (changedNum > result.limitNumber) {
                            UiUtils.showCrouton(getActivity(), "限购" + result.limitNumber + "件");
                            return;
                        }
                    }
                    changeCart(String.valueOf(changedNum), result);
                    break;
                default:
                    break;
            }

        });
        // Type "3" items open GoodsDetailActivity and every other type opens
        // ProductDetailActivity. Both return their cart through DETAIL_REQ_CODE.
        spAdapter.setOnDetailListener((result, view, position) -> {
            if (TextUtils.equals("3", result.type)) {
                gotToPactDetail(result, view);
            } else {
                goToGoodDetail(result, view);
            }
        });
    }

    /**
     * Starts GoodsDetailActivity with the product, the context extras, the current cart and its
     * total, so that screen can edit the same cart. On SDK_INT above 20 the tapped image is shared
     * into the new screen under the "transitionImg_goods_detail" transition name.
     */
    private void gotToPactDetail(ProListEntity.ProductBean result, ImageView imageView) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("GoodsDetailActivity_GOODS_DATA", result);
        intent.putExtra(PRODUCT_STORE_ID, getActivity().getIntent().getStringExtra(PRODUCT_STORE_ID));
        intent.putExtra(PRODUCT_IS_ONLY_LOOK, getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK));
        intent.putExtra(FROM_JIE_HUO, getActivity().getIntent().getStringExtra(FROM_JIE_HUO));
        intent.putExtra(FROM_BU_LU_DING_DAN, getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));
        intent.putExtra(PRODUCT_START_PRICE, minTotalPrice);
        intent.putExtra(PRODUCT_CUS_NAME, getActivity().getIntent().getStringExtra(PRODUCT_CUS_NAME));
        intent.putExtra("cartList", (Serializable) cartList);
        intent.putExtra("order_total_price", cartTotalPrice + "");
        intent.putExtra(FROM_JYDD, getActivity().getIntent().getStringExtra(FROM_JYDD));

        if (Build.VERSION.SDK_INT > 20) {
            Bundle options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, "transitionImg_goods_detail").toBundle();
            startActivityForResult(intent, DETAIL_REQ_CODE, options);
        } else {
            startActivityForResult(intent, DETAIL_REQ_CODE);
        }
    }

    /**
     * Same as gotToPactDetail, but opens ProductDetailActivity and passes the product under its
     * own key.
     */
    private void goToGoodDetail(ProListEntity.ProductBean result, ImageView imageView) {
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity_GOODS_DATA", result);
        intent.putExtra(PRODUCT_STORE_ID, getActivity().getIntent().getStringExtra(PRODUCT_STORE_ID));
        intent.putExtra(PRODUCT_IS_ONLY_LOOK, getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK));
        intent.putExtra(FROM_JIE_HUO, getActivity().getIntent().getStringExtra(FROM_JIE_HUO));
        intent.putExtra(FROM_BU_LU_DING_DAN, getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));
        intent.putExtra(PRODUCT_START_PRICE, minTotalPrice);
        intent.putExtra(PRODUCT_CUS_NAME, getActivity().getIntent().getStringExtra(PRODUCT_CUS_NAME));
        intent.putExtra("cartList", (Serializable) cartList);
        intent.putExtra("order_total_price", cartTotalPrice + "");
        intent.putExtra(FROM_JYDD, getActivity().getIntent().getStringExtra(FROM_JYDD));

        if (Build.VERSION.SDK_INT > 20) {
            Bundle options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, "transitionImg_goods_detail").toBundle();
            startActivityForResult(intent, DETAIL_REQ_CODE, options);
        } else {
            startActivityForResult(intent, DETAIL_REQ_CODE);
        }
    }

    /**
     * Applies one plus step and then flies a thumbnail from the tapped image toward the cart icon.
     * An add that is refused returns before any view is added, so the animation only plays for
     * accepted adds. On this path type "3" items check only the 999 cap, since the caller has
     * already checked promotionStock.
     */
    private void playAddShopcartAnim(ProListEntity.ProductBean result, ImageView startView) {
        String num = result.num;
        if (TextUtils.equals("3", result.type)) {
            if (Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num) == 999) {
                return;
            }
            changedNum = Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num) + 1;
            changeCart(String.valueOf(changedNum), result);
        } else {
            if (Integer.parseInt(TextUtils.isEmpty(num) ? "0" : num) == 999) {
                return;
            }
            if (result.limitNumber == 0) {
                UiUtils.showCrouton(getActivity(), "已达限购上限");
                return;
            }
            changedNum = Integer.parseInt(!TextUtils.isEmpty(result.num) ? result.num : "0") + 1;
            if (changedNum > result.limitNumber) {
                UiUtils.showCrouton(getActivity(), "限购" + result.limitNumber + "件");
                return;
            }
            changeCart(String.valueOf(changedNum), result);
        }


        // The thumbnail is added to the window's decor view so it can move over every layout of
        // the screen.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.anim_pic_layout, null);
        ImageView ivPic = view.findViewById(R.id.iv_goods_pic_anim);
        PicassoUtils.loadImg(result.image, ivPic, R.drawable.morentu);
        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        rootView.addView(view);
        int[] startLoc = new int[2];
        // The target is 34dp from the left and 50dp above the bottom of the decor view. For
        // example, with density 3 and a decor height of 2000, the target is (102, 1850).
        int[] endLoc = new int[]{DensityUtil.dp2px(34), rootView.getHeight() - DensityUtil.dp2px(50)};
        startView.getLocationInWindow(startLoc);
        // The horizontal move takes the view from its start x to x 0, so a start at x 600 moves by
        // -600. The vertical move covers the distance to the target y, for example 1850 - 900 =
        // 950.
        float xOffset = 0 - startLoc[0];

        float yOffset = endLoc[1] - startLoc[1];
        view.setX(startLoc[0]);
        view.setY(startLoc[1]);
        // The linear horizontal move combined with the accelerating vertical move makes the
        // thumbnail follow a falling curve.
        TranslateAnimation translateAnimationX = new TranslateAnimation(
                0, xOffset,
                0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(
                0, 0,
                0, yOffset);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // Shrinks to 20% around the target point in absolute pixels, so the thumbnail collapses
        // into the cart icon.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.ABSOLUTE, endLoc[0], Animation.ABSOLUTE, endLoc[1]);

        // false means each child keeps its own interpolator. The set's 750 ms duration applies to
        // all three children.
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
                Log.i("onAnimation", "onAnimationStart");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.i("onAnimation", "onAnimationRepeat");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i("onAnimation", "onAnimationEnd");
                view.setVisibility(View.GONE);
                // Removal is posted rather than done inside the callback, so the view is not taken
                // out of its parent while the animation pass is still running.
                rootView.post(() -> rootView.removeView(view));
            }
        });
    }

    /**
     * Single point where quantities change. It stamps the store code and new num onto the given
     * bean, updates the cart entry with the same id or adds the bean itself, removes entries at
     * "0", then redraws and saves. An empty num does nothing.
     */
    private void changeCart(String num, ProListEntity.ProductBean result) {
        if (TextUtils.isEmpty(num)) {
            return;
        }
        result.storeCode = tempStoreCode;
        result.num = num;
        boolean isExist = false;
        // Matching is by id. An existing entry gets the new num, so the cart never holds two lines
        // for one product.
        for (int i = 0; i < cartList.size(); i++) {
            if (TextUtils.equals(cartList.get(i).id, result.id)) {
                cartList.get(i).num = "" + num;
                isExist = true;
            }
        }
        if (!isExist) {
            cartList.add(result);
        }

        // Removes entries whose num is exactly "0". The index steps back after each removal so the
        // next entry is not skipped. For example, with nums "1","0","0" both zeros are removed.
        for (int i = 0; i < cartList.size(); i++) {
            if (TextUtils.equals(cartList.get(i).num, "0")) {
                cartList.remove(i);
                i--;
            }
        }
        refreshAll();
        syncCartTemp();
    }

    /**
     * Saved preferences hold one JSON list of cart items for all stores. This store's items are
     * dropped and the current cart is appended, so other stores' carts survive. For example, 2
     * items of store A plus 1 old item of store B, saved from B with 3 items, gives A's 2 and B's
     * 3. An empty saved string parses to null and starts a new list.
     */
    private void syncCartTemp() {
        String tempCartListStr = PreferenceSettings.getSettingString(getContext(), PreferenceSettings.SettingsField.TEMP_CART_LIST, "");
        List<ProListEntity.ProductBean> tempList = new Gson().fromJson(tempCartListStr, new TypeToken<List<ProListEntity.ProductBean>>() {
        }.getType());
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        for (int i = 0; i < tempList.size(); i++) {
            if (TextUtils.equals(tempStoreCode, tempList.get(i).storeCode)) {
                tempList.remove(i);
                i--;
            }
        }
        if (cartList != null && cartList.size() > 0) {
            tempList.addAll(cartList);
        }
        final String prolist = new Gson().toJson(tempList, new TypeToken<List<ProListEntity.ProductBean>>() {
        }.getType());
        D.loge("syncCartTemp_prolist：" + prolist);
        PreferenceSettings.setSettingString(getContext(), PreferenceSettings.SettingsField.TEMP_CART_LIST, prolist);
        // Keeps the saved status list in step with the cart just written.
        saveShopStatus();
    }

    //记录哪家门店的购物车有商品
    private void saveShopStatus() {
        String tempCartListStatusStr = PreferenceSettings.getSettingString(getContext(), PreferenceSettings.SettingsField.SHOP_SATUS_LIST, "");
        List<String> tempListCartListStatusStr = new Gson().fromJson(tempCartListStatusStr, new TypeToken<List<String>>() {
        }.getType());
        if (tempListCartListStatusStr == null) {
            tempListCartListStatusStr = new ArrayList<>();
        }

        if(cartList.size()>0) {
            if (!tempListCartListStatusStr.contains(tempStoreCode)) {
                tempListCartListStatusStr.add(tempStoreCode);
            }
        }else {
            tempListCartListStatusStr.remove(tempStoreCode);
        }
        String tempStatusStrFinal = new Gson().toJson(tempListCartListStatusStr, new TypeToken<List<String>>() {
        }.getType());

        D.loge("tempStatusStrFinal：" + tempStatusStrFinal);
        PreferenceSettings.setSettingString(getContext(), PreferenceSettings.SettingsField.SHOP_SATUS_LIST, tempStatusStrFinal);
    }

    /**
     * Replaces cartList with this store's items from the saved JSON. When nothing has been saved,
     * cartList is left as it is. It does not redraw.
     */
    private void getTempCart() {
        String tempCartListStr = PreferenceSettings.getSettingString(getContext(), PreferenceSettings.SettingsField.TEMP_CART_LIST, "");
        if (!TextUtils.isEmpty(tempCartListStr)) {
            cartList.clear();
            List<ProListEntity.ProductBean> tempList = new Gson().fromJson(tempCartListStr, new TypeToken<List<ProListEntity.ProductBean>>() {
            }.getType());
            for (ProListEntity.ProductBean product : tempList) {
                if (TextUtils.equals(tempStoreCode, product.storeCode)) {
                    cartList.add(product);
                }
            }
        }
    }

    /**
     * Copies each cart item's num onto the product row with the same id. Rows with no match keep
     * their current num, except that an empty cart blanks every row. It then notifies both
     * adapters and redraws the bottom bar while attached.
     */
    private void refreshAll() {
        if (productList == null || cartList == null) {
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            for (int j = 0; j < cartList.size(); j++) {
                if (TextUtils.equals(cartList.get(j).id, productList.get(i).id)) {
                    productList.get(i).num = cartList.get(j).num;
                }
            }
        }
        if (cartList.size() == 0) {
            for (int i = 0; i < productList.size(); i++) {
                productList.get(i).num = "";
            }
        }
        cartAdapter.notifyDataSetChanged();
        spAdapter.notifyDataSetChanged();
        if (getActivity() != null && isAdded()) {
            refreshBottomView();
        }
    }

    /**
     * Opening the cart list also collapses an expanded profit detail, so the two panels are never
     * open together.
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
     * Shows the cart bar only when the cart has items, and then lifts the profit view by 54dp so
     * the bar does not cover it. It then recomputes count, total and profit from cartList. For
     * example, 3 at 12.5 and 2 at 10 give a total of 57.5 and a count of 5.
     */
    private void refreshBottomView() {
        if (cartList != null && cartList.size() > 0) {
            llCartPage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            llParams.setMargins(0, 0, 0, (int) (54 * UiUtils.getDesity(getActivity())));
            llTotalProView.setLayoutParams(llParams);
        } else {
            llCartPage.setVisibility(View.GONE);
            FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(llTotalProView.getLayoutParams());
            llParams.setMargins(0, 0, 0, 0);
            llTotalProView.setLayoutParams(llParams);
        }
        totalNum = 0;
        cartTotalPrice = 0;
        redPocketPrice = 0;
        // A line total is num times nowPrice, and an empty nowPrice counts as 0. Both branches of
        // the type check compute the same value.
        for (ProListEntity.ProductBean product : cartList) {
            totalNum += Integer.parseInt(product.num);
            double num_tmp = Double.parseDouble(product.num);
            if (TextUtils.equals("3", product.type)) {
                product.totalPriceDouble = PriceTool.getMultiply(num_tmp, Double.parseDouble(TextUtils.isEmpty(product.nowPrice) ? "0" : product.nowPrice));
            } else {
                product.totalPriceDouble = PriceTool.getMultiply(num_tmp, Double.parseDouble(TextUtils.isEmpty(product.nowPrice) ? "0" : product.nowPrice));
            }
            product.totalPrice = "" + product.totalPriceDouble;
            cartTotalPrice = CalcUtils.add(cartTotalPrice, product.totalPriceDouble);
        }
        // Badge: hidden at 0, the exact count below 100, "99+" from 100 upwards.
        if (totalNum == 0) {
            tvCartNums.setVisibility(View.INVISIBLE);
        } else if (totalNum < 100) {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText(String.valueOf(totalNum));
        } else {
            tvCartNums.setVisibility(View.VISIBLE);
            tvCartNums.setText("99+");
        }
        // Submit is clickable only when the total reaches the minimum. Otherwise the button shows
        // the minimum amount in a smaller grey style.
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

        // Estimated profit is total times ratio, plus redPocketPrice, which refreshBottomView has
        // just reset to 0. For example, 57.5 × 0.04 = 2.3. The process label shows the ratio as a
        // percentage.
        double profit = CalcUtils.multiply(Double.valueOf(cartTotalPrice), Double.valueOf(profitRatio));
        double red = redPocketPrice;
        tvFenrun1.setText("预计分润合计¥" + PriceTool.format(CalcUtils.add(Double.valueOf(profit), Double.valueOf(red)).doubleValue()));
        tvGoodsTotalPrice.setText("¥" + PriceTool.format(cartTotalPrice));
        tvProfitCalcProcess.setText(PriceTool.format(cartTotalPrice) + "*" + CalcUtils.multiply(Double.valueOf(profitRatio), Double.valueOf(100.0)) + "%=");
        tvProfitAmount.setText(PriceTool.format(profit));
        tvRedAndProfit.setText("¥" + PriceTool.format(CalcUtils.add(Double.valueOf(profit), Double.valueOf(red)).doubleValue()));
        tvRedPocket.setText("¥" + PriceTool.format(red));
    }

    //动态更改购物车变化时的RV高度
    private void setRvHeight() {
        ViewGroup.LayoutParams layoutParams = rvCart.getLayoutParams();
        if (cartList.size() > 0) {
            int listMax = (int) (UiUtils.getScreenHeight(getActivity()) * 0.55);
            int listNow = UiUtils.dip2px(getContext(), 105) * cartList.size();
            if (listNow >= listMax) {
                layoutParams.height = listMax;
            } else {
                layoutParams.height = listNow;
            }
            rvCart.setLayoutParams(layoutParams);
        }
    }

    /**
     * Saves the cart whenever the fragment pauses, so it survives the user leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        syncCartTemp();
    }

    /**
     * Dispatches each response by protocol type. A code of "0" means success. Most other codes go
     * to UiUtils.updateAndLogin with the server message, and each success branch starts whatever
     * request comes next.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object _result) {
        super.onHttpSuccess(protocolType, _result);
        if (protocolType.equals(Protocol.ProtocolType.ORDER_DELIVERY_INFO)) {
            OrderDeliveryInfo result = (OrderDeliveryInfo) _result;
            if (TextUtils.equals(result.code, "0")) {
                if (result.data == null) {
                    return;
                }
                // Moves on to the minimum order amount. The delivery data itself is not stored
                // here.
                requestOrderMinLimit();
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getContext());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.GET_ORDER_LIMIT)) {
            OrderLimitRespEntity result = (OrderLimitRespEntity) _result;
            if (TextUtils.equals(result.code, "0")) {
                minTotalPrice = result.data;
                requestLeftMenu();
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getContext());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.PRODUCT_MENU_LIST) || protocolType.equals(Protocol.ProtocolType.LEASEDGOODS_QUERYLEASEDBRANDLIST)) {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            SingleBrandStoreMenuRespEntity result = (SingleBrandStoreMenuRespEntity) _result;
            if (TextUtils.equals(result.code, "0")) {
                if (result.data == null) {
                    return;
                }
                leftMenuList = result.data;
                if (leftMenuList.size() > 0) {
                    for (int i = 0; i < leftMenuList.size(); i++) {
                        if (leftMenuList.get(i).categoryInfoVoList != null && leftMenuList.get(i).categoryInfoVoList.size() > 0) {
                            for (int j = 0; j < leftMenuList.get(i).categoryInfoVoList.size(); j++) {

                                if (leftMenuList.get(i).categoryInfoVoList.get(j).brandVoList != null && leftMenuList.get(i).categoryInfoVoList.get(j).brandVoList.size() > 0) {
                                    SingleBrandStoreMenuRespEntity.BrandVoList brandVo = new SingleBrandStoreMenuRespEntity.BrandVoList();
                                    brandVo.brandId = "";
                                    brandVo.brandName = "全部";
                                    leftMenuList.get(i).categoryInfoVoList.get(j).brandVoList.add(0, brandVo);
                                }
                            }
                        }
                    }
                    // Pre-selects the first entry, so the first list shown matches what the left
                    // menu highlights.
                    leftMenuList.get(0).selected = true;
                    leftMenuList.get(0).categoryInfoVoList.get(0).selected = true;
                    if (leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList != null && leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList.size() > 0) {
                        leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList.get(0).selected = true;
                        if (brandList != null) {
                            brandList.clear();
                        }
                        if (leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList != null) {
                            brandList.addAll(leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList);
                        }
                    }
                    if (brandList != null && brandList.size() > 0) {
                        for (int k = 0; k < brandList.size(); k++) {
                            if (k == 0) {
                                brandList.get(k).selected = true;
                            } else {
                                brandList.get(k).selected = false;
                            }
                        }
                    }
                    lastFlId = leftMenuList.get(0).categoryInfoVoList.get(0).id;
                    lastPpId = "";
                    if (TextUtils.equals("0", leftMenuList.get(0).isCommon)) {
                        order_layout.setVisibility(View.VISIBLE);
                    } else {
                        order_layout.setVisibility(View.GONE);
                    }
                    initLeftAdapter();
                }
                // Runs even when the menu came back empty, but requestProList then returns at once
                // because leftMenuList has no entries.
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getContext());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.PRODUCT_LIST) || protocolType.equals(Protocol.ProtocolType.LEASED_GOODS_GOODSLIST) || protocolType.equals(Protocol.ProtocolType.LEASEDGOODS_QUERYUSERLEASEDGOODS)) {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            ProListEntity result = (ProListEntity) _result;
            smartRefreshLayout.finishRefresh();//刷新、加载结束（成功）
            if (TextUtils.equals(result.code, "0")) {
                if (result.data == null) {
                    return;
                }
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.setNoMoreData(false);//恢复无更多数据的原始状态（不是必须调用的）
                    smartRefreshLayout.finishRefresh();
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    productList.clear();//清除之前的缓存，清空列表
                    productList.addAll(result.data);
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                    productList.addAll(result.data);
                }
                // Compared against the rows this page returned, not the total. For example, 20
                // rows keeps load-more on, while 7 ends it.
                if (result.data.size() < pageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                initProductAdapter();
                // The cart is reloaded from preferences before refreshAll, so rows of a new page
                // show quantities saved earlier for this store.
                getTempCart();
                refreshAll();
            } else {
                // On a server error during load-more, the page is stepped back. For example, a
                // failed page 3 leaves page at 2, and the next pull asks for page 3 again.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);//恢复无更多数据的原始状态（不是必须调用的）
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }
                }
                UiUtils.updateAndLogin(result.code, result.message, getContext());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.HANDLE_ORDER)) {
            BaseEntity result = (BaseEntity) _result;
            if (TextUtils.equals(result.code, "0")) {
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getContext());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.LEASEDGOODS_REPLENISHORDERVERIFICATION)) {
            final StockCalcRespEntity result = (StockCalcRespEntity) _result;
            if (TextUtils.equals(result.code, "0")) {
                requestStockIsOk();
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getActivity());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.CALC_STOCK) || protocolType.equals(Protocol.ProtocolType.CALC_STOCK_SUGGEST)
                || protocolType.equals(Protocol.ProtocolType.CALC_STOCK_JIE_HUO)) {
            final StockCalcRespEntity result = (StockCalcRespEntity) _result;
            if (TextUtils.equals(result.code, "0")) {
                intentOrderSubmitActivity(result);
            } else if (TextUtils.equals(result.code, "200")) {
                UiUtils.orderFaileDialog(getActivity(), result.message);
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getActivity());
            }
        } else if (protocolType.equals(Protocol.ProtocolType.GET_SHARE_RATE)) {
            ShareRateRespEntity result = (ShareRateRespEntity) _result;
            if (TextUtils.equals(result.code, "0")) {
                profitRatio = Double.parseDouble(result.result.shareSalesAmount);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.PROFIT_RATIO, result.result.shareSalesAmount);
                if (!TextUtils.equals("1", getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK))) {
                    getTempCart();
                    refreshAll();
                }
            } else {
                UiUtils.updateAndLogin(result.code, result.message, getContext());
            }
        }
    }

    /**
     * Passes listTmp, the rows just checked, rather than cartList, along with the cart total and
     * the context extras. The screen is started without a request code. The cart here is only
     * cleared when a CLEAR_CART_AFTER_ORDER_CREATE event arrives.
     */
    private void intentOrderSubmitActivity(StockCalcRespEntity result) {
        Intent intent = new Intent(getActivity(), OrderSubmitActivityNew.class);
        intent.putExtra(PRODUCT_STORE_ID, getActivity().getIntent().getStringExtra(PRODUCT_STORE_ID));
        intent.putExtra(PRODUCT_CUS_NAME, getActivity().getIntent().getStringExtra(PRODUCT_CUS_NAME));
        intent.putExtra("search_cart_list", (Serializable) listTmp);
        intent.putExtra("order_total_price", cartTotalPrice + "");
        intent.putExtra(FROM_JYDD, getActivity().getIntent().getStringExtra(FROM_JYDD));
        intent.putExtra(FROM_JIE_HUO, getActivity().getIntent().getStringExtra(FROM_JIE_HUO));
        intent.putExtra(FROM_BU_LU_DING_DAN, getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));
        if (result != null) {
            intent.putExtra("data", result.data);
        }
        startActivity(intent);
    }

    /**
     * Only failures of the three list endpoints are handled here. The request URL is compared with
     * the URL built for each protocol type, and other failed requests get only the superclass
     * handling.
     */
    @Override
    protected void onHttpFailure(String requestUrl, String errorMessage) {
        super.onHttpFailure(requestUrl, errorMessage);
        if (requestUrl.equals(Protocol.generateUrl(Protocol.ProtocolType.PRODUCT_LIST))
                || requestUrl.equals(Protocol.generateUrl(Protocol.ProtocolType.LEASED_GOODS_GOODSLIST))
                || requestUrl.equals(Protocol.generateUrl(Protocol.ProtocolType.LEASEDGOODS_QUERYUSERLEASEDGOODS))) {
            // Shows the no-data text on a list failure, then rolls back the page the same way as a
            // server error.
            tvNoData.setVisibility(View.VISIBLE);
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);//恢复无更多数据的原始状态（不是必须调用的）
            } else if (isdo.equals("loadmore")) {
                smartRefreshLayout.finishLoadMore();
                page--;
            }
        }
    }

    /**
     * Click handler shared by the brand-style toggle, the overlay behind the expanded brand grid,
     * and the search bar.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The overlay is visible only while the brand grid is expanded. Tapping it returns
                // the row to a horizontal strip.
                case R.id.tv_bg:
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvTopMenu.setLayoutManager(linearLayoutManager);
                    isCrosswise = true;
                    tv_bg.setVisibility(View.GONE);
                    break;
                // Opens the search screen with the current cart and the context extras. Its edited
                // cart comes back through SEARCH_REQ_CODE. A rapid double tap opens it only once.
                case R.id.ll_click_to_search:
                    if (UiUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                    intent.putExtra(PRODUCT_STORE_ID, getActivity().getIntent().getStringExtra(PRODUCT_STORE_ID));
                    intent.putExtra(PRODUCT_CUS_NAME, getActivity().getIntent().getStringExtra(PRODUCT_CUS_NAME));
                    intent.putExtra("search_cart_list", (Serializable) cartList);
                    intent.putExtra(PRODUCT_START_PRICE, minTotalPrice);
                    intent.putExtra(PRODUCT_IS_ONLY_LOOK, getActivity().getIntent().getStringExtra(PRODUCT_IS_ONLY_LOOK));
                    intent.putExtra(FROM_JIE_HUO, getActivity().getIntent().getStringExtra(FROM_JIE_HUO));
                    intent.putExtra(FROM_BU_LU_DING_DAN, getActivity().getIntent().getStringExtra(FROM_BU_LU_DING_DAN));
                    intent.putExtra(IS_ODP_BOOLEAN, getActivity().getIntent().getBooleanExtra(IS_ODP_BOOLEAN, false));
                    intent.putExtra(FROM_JYDD, getActivity().getIntent().getStringExtra(FROM_JYDD));
                    startActivityForResult(intent, SEARCH_REQ_CODE);
                    break;
                // The grid is only offered with at least 3 brand chips, including the all-brands
                // entry. Each tap swaps the layout manager and shows or hides the overlay to
                // match.
                case R.id.change_rv_style_btn:
                    if (brandList == null || brandList.size() < 3) {
                        return;
                    }
                    if (isCrosswise) {
                        rvTopMenu.setLayoutManager(gridLayoutManager);
                        isCrosswise = false;
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvTopMenu.setLayoutManager(linearLayoutManager);
                        isCrosswise = true;
                        tv_bg.setVisibility(View.GONE);
                    }

                    break;
                default:
                    break;
            }
        }


    }
}
