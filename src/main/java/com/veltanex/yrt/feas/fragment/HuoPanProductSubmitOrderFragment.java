/*
 * Runs a product-picking and ordering screen for one store. The left list has two levels; chip
 * rows hold category and brand; a product list shows quantity controls, plus a panel for product
 * photos. Loading is a chain: requestHuoPanProductVersion's response calls requestLeftMenu, the
 * menu response seeds the default selection and calls requestGoodsList, and the goods response
 * rebinds rows through initProductAdapter. Each quantity or price change updates the shared
 * selectedProducts cart, recomputes totals in refreshBottomView and then calls requestStockIsOk.
 * Its response either refreshes the bottom bar and discount breakdown or opens order submission,
 * as chosen by isIntent. The selection indices and the three sort flags are fields read by several
 * listeners, so they must stay in step with leftMenuList, pinLeiList and pinPaiList.
 */
package com.veltanex.yrt.feas.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GoodsDetailActivity;
import com.veltanex.yrt.feas.activity.HuoPanProductSubmitOrderSearchActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.activity.ProductDetailActivity;
import com.veltanex.yrt.feas.activity.QRscanActivity;
import com.veltanex.yrt.feas.adapter.HuoPanProductSubmitOrderAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanProductSubmitOrderLeftListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanProductSubmitOrderPinLeiListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanProductSubmitOrderPinPaiListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanSubmitOrderYhmxdapter;
import com.veltanex.yrt.feas.adapter.LiHuoTakePhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GoodsStockJudgeReqEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderGoodsListEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductVersionEntity;
import com.veltanex.yrt.feas.network.response.HuoPanSubmitOrderEventBus;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.CalcUtils;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.JsonUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the refresh and load-more listener interfaces, but both callbacks at the end have
 * empty bodies, and initView turns both gestures off on the refresh layout.
 */
public class HuoPanProductSubmitOrderFragment extends BaseHttpFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.huo_pan_product_amount)
    TextView huo_pan_product_amount;
    @BindView(R.id.huo_pan_product_price)
    TextView huo_pan_product_price;
    @BindView(R.id.huo_pan_submit_order)
    TextView huo_pan_submit_order;

    public static final int SEARCH_REQ_CODE = 2001;
    // 搜索栏点击跳转到搜索页面
    @BindView(R.id.ll_click_to_search)
    LinearLayout llSearch;
    // 二维码
    @BindView(R.id.iv_scan_code)
    ImageView iv_scan_code;
    // 门店名称
    @BindView(R.id.huo_pan_store_name)
    TextView tvStoreName;

    @BindView(R.id.expand_list)
    ListView leftListView;


    @BindView(R.id.pin_lei_list)
    RecyclerView rvPinLei;
    @BindView(R.id.pin_pai_list)
    RecyclerView rvPinPai;
    @BindView(R.id.product_list_view)
    RecyclerView productListView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Built anew by initLeftAdapter on each menu load, over the same leftMenuList object, so the
     * flags set on its beans drive the highlighted rows.
     */
    private HuoPanProductSubmitOrderLeftListAdapter leftAdapter;// 左侧分类的adapter
    /**
     * Replaced wholesale by the menu response; each entry holds a second-level categoryList, and
     * each of those holds a third-level categoryList and a brandList that feed the chip rows.
     */
    private List<HuoPanProductSubmitOrderEntity.CategoryBean> leftMenuList = new ArrayList<>();// 左侧第一级分类菜单数据
    /**
     * Index into leftMenuList; together with selectedPosition1 it picks the second-level entry
     * whose id every goods request sends as categoryId2.
     */
    private int selectedPosition = 0;    //被选中的一级分类
    /**
     * Index into the selected first-level entry's categoryList; onItemClick resets it to 0 and
     * onItemClick1 sets it to the tapped sub-row.
     */
    private int selectedPosition1 = 0;    //被选中的二级分类

    /**
     * Holds the same bean objects as the selected second-level entry's third-level list, copied in
     * by reference, so setting selected here also marks the menu data.
     */
    private List<HuoPanProductSubmitOrderEntity.PinLeiBean> pinLeiList = new ArrayList<>();    //右侧品类集合
    private HuoPanProductSubmitOrderPinLeiListAdapter pinLeiAdapter;
    /**
     * Index of the active category chip; reset to 0 whenever the left selection changes, because
     * the chip list is then refilled.
     */
    private int selectedPinLeiPosition = 0;
    /**
     * Filled the same way as pinLeiList, but from the selected second-level entry's brandList.
     */
    private List<HuoPanProductSubmitOrderEntity.PinPaiBean> pinPaiList = new ArrayList<>();    //右侧品牌集合
    private HuoPanProductSubmitOrderPinPaiListAdapter pinPaiAdapter;
    /**
     * Index of the active brand chip; the category chip callback reads it so that a category tap
     * keeps the chosen brand.
     */
    private int selectedPinPaiPosition = 0;

    /**
     * Read only in onHttpFailure to pick which refresh-layout finish call to make; nothing in this
     * class assigns it again, so the "refresh" branch is the one taken.
     */
    private String isdo = "refresh";
    public int page = 1;
    public int pageSize = 20;
    /**
     * Taken from the version response and shown after the store name in the header label.
     */
    private int updateNum;
    private LinearLayoutManager linearLayoutManagerPinLei, linearLayoutManagerPinPai;

    /**
     * Overwritten in initView from the host intent extras; getStringExtra returns null when an
     * extra is absent, and that null then goes into every request map.
     */
    private String storeCode="", storeName="";

    /**
     * Extra key set to "true" on the scan and order-submission intents.
     */
    public final static String FROM = "HuoPanProductFragment_FROM";
    /**
     * FINISH and REFRESH are the String events handled by onEvent(String): the first closes the
     * host activity, the second reloads the left menu.
     */
    public final static String FINISH = "HuoPanProductFragment_FINISH";
    public final static String REFRESH = "HuoPanProductFragment_REFRESH";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field comes from BaseHttpFragment; inflating only while it is null lets a later
        // onCreateView reuse the earlier hierarchy, while binding, registration and the initial
        // request below run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_huo_pan_product, null);
        }
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered only in onDestroy, so events are delivered for the
        // fragment's whole life, including while its view is torn down.
        EventBus.getDefault().register(this);
        // initView must run before the first request, because it reads storeCode from the intent
        // and the request sends it.
        initView(view);
        // Starts the load chain: the version response calls requestLeftMenu, and the menu response
        // loads the first goods page.
        requestHuoPanProductVersion();
        return view;
    }

    /**
     * Both checks run for every String posted on the bus; other strings are ignored. A REFRESH
     * resets the menu selection and sorting to the first entries, because the menu response
     * reseeds them.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals(FINISH)) {
            getActivity().finish();
        }
        if (event.equals(REFRESH)) {
            requestLeftMenu();
        }
    }

    /**
     * Replaces the whole cart with the posted list; a null goodsInfoBeans list leaves the cart
     * empty. The menu reload then makes initProductAdapter copy these quantities onto the newly
     * loaded rows.
     */
    @Subscribe
    public void onEvent(HuoPanSubmitOrderEventBus huoPanSubmitOrderEventBus) {
        if (huoPanSubmitOrderEventBus != null) {
            selectedProducts.clear();
            if (huoPanSubmitOrderEventBus.goodsInfoBeans != null) {
                selectedProducts.addAll(huoPanSubmitOrderEventBus.goodsInfoBeans);
            }
            requestLeftMenu();

            // Totals come first, because requestStockIsOk sends cartTotalPrice as orderMoney.
            refreshBottomView();
            if (selectedProducts != null && selectedProducts.size() > 0) {
                // false makes the stock response update the bottom bar instead of opening the
                // order screen.
                isIntent = false;
                requestStockIsOk();
            } else {
                // With an empty cart the bar is cleared locally and no pricing request is sent.
                huo_pan_product_amount.setText("");
                huo_pan_product_price.setVisibility(View.GONE);

                huo_pan_product_yh_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each branch casts result to the entity class given when its task was built. Code "0" means
     * success; other codes go to UiUtils.updateAndLogin with the server message.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.PALLET_QUERYPALLET)) {//货盘版本接口
            HuoPanProductVersionEntity liHuoProductEntity = (HuoPanProductVersionEntity) result;
            if (TextUtils.equals(liHuoProductEntity.code, "0")) {
                if (liHuoProductEntity.data == null) {
                    return;
                }
                // Replaces a null photo list with an empty one, so the stored JSON describes an
                // empty list rather than null.
                if (liHuoProductEntity.data.shelfPhotos == null) {
                    liHuoProductEntity.data.shelfPhotos = new ArrayList<>();
                }
                // Stores the shelf photos as JSON under HUO_PAN_PHOTOS; this class only writes the
                // value.
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.HUO_PAN_PHOTOS, JsonUtil.toJson(liHuoProductEntity.data.shelfPhotos));
                updateNum = liHuoProductEntity.data.updateNum;
                tvStoreName.setText("当前门店："+storeName+"  货盘S"+updateNum);
            } else {
                UiUtils.updateAndLogin(liHuoProductEntity.code, liHuoProductEntity.message, getContext());
            }
            // Runs after both a "0" code and an error code, so the menu still loads after a failed
            // version call; only a null data payload stops the chain early.
            requestLeftMenu();
        } else if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_LIST)) {//获取商品左边分类列表（包括右侧品类和品牌）
            HuoPanProductSubmitOrderEntity productCategoryEntity = (HuoPanProductSubmitOrderEntity) result;
            if (TextUtils.equals(productCategoryEntity.code, "0")) {
                if (productCategoryEntity.data == null) {
                    return;
                }
                // The server list replaces the field outright; a null or empty list leads to the
                // no-data branch below.
                leftMenuList = productCategoryEntity.data.categoryList;
                //右侧品类品牌集合增加一条全部数据
                if (leftMenuList != null && leftMenuList.size() > 0) {
                    // For each second-level entry with a non-empty third-level list, inserts a
                    // placeholder category and a placeholder brand, both with empty ids, at index
                    // 0. For example, categories [A, B] with brands [X] become [placeholder, A, B]
                    // and [placeholder, X]. The placeholders become chip 0 and the default
                    // selection, so an empty categoryId3 or brandId is sent until another chip is
                    // chosen. The brand insert needs brandList to be non-null for every such
                    // entry.
                    for (int i = 0; i < leftMenuList.size(); i++) {
                        if (leftMenuList.get(i).categoryList != null && leftMenuList.get(i).categoryList.size() > 0) {
                            for (int j = 0; j < leftMenuList.get(i).categoryList.size(); j++) {
                                if (leftMenuList.get(i).categoryList.get(j).categoryList != null && leftMenuList.get(i).categoryList.get(j).categoryList.size() > 0) {
                                    HuoPanProductSubmitOrderEntity.PinLeiBean pinLeiBean = new HuoPanProductSubmitOrderEntity.PinLeiBean();
                                    pinLeiBean.categoryId = "";
                                    pinLeiBean.categoryName = "品类";
                                    leftMenuList.get(i).categoryList.get(j).categoryList.add(0, pinLeiBean);
                                    HuoPanProductSubmitOrderEntity.PinPaiBean pinPaiBean = new HuoPanProductSubmitOrderEntity.PinPaiBean();
                                    pinPaiBean.brandId = "";
                                    pinPaiBean.brandName = "品牌";
                                    leftMenuList.get(i).categoryList.get(j).brandList.add(0, pinPaiBean);
                                }
                            }
                        }
                    }
                    // Seeds the default selection: first entry at each level is marked, and the
                    // first second-level entry's chip lists are copied into pinLeiList and
                    // pinPaiList.
                    if (leftMenuList != null && leftMenuList.size() > 0) {
                        leftMenuList.get(0).selected = true;
                        if (leftMenuList.get(0).categoryList != null && leftMenuList.get(0).categoryList.size() > 0) {
                            leftMenuList.get(0).categoryList.get(0).selected = true;
                            if (leftMenuList.get(0).categoryList.get(0).brandList != null && leftMenuList.get(0).categoryList.get(0).brandList.size() > 0) {
                                leftMenuList.get(0).categoryList.get(0).brandList.get(0).selected = true;
                                if (leftMenuList.get(0).categoryList.get(0).brandList != null && leftMenuList.get(0).categoryList.get(0).brandList.size() > 0) {
                                    leftMenuList.get(0).categoryList.get(0).brandList.get(0).selected = true;
                                    if (pinPaiList != null)
                                        pinPaiList.clear();
                                    if (leftMenuList.get(0).categoryList.get(0).brandList != null)
                                        pinPaiList.addAll(leftMenuList.get(0).categoryList.get(0).brandList);
                                }
                            }
                            if (leftMenuList.get(0).categoryList.get(0).categoryList != null && leftMenuList.get(0).categoryList.get(0).categoryList.size() > 0) {
                                leftMenuList.get(0).categoryList.get(0).categoryList.get(0).selected = true;
                                if (pinLeiList != null)
                                    pinLeiList.clear();
                                if (leftMenuList.get(0).categoryList.get(0).categoryList != null)
                                    pinLeiList.addAll(leftMenuList.get(0).categoryList.get(0).categoryList);
                            }
                        }
                        // Clears any selected flag left in the beans from an earlier pass, so that
                        // only chip 0 is marked in each row.
                        if (pinLeiList != null && pinLeiList.size() > 0) {
                            for (int i = 0; i < pinLeiList.size(); i++) {
                                if (i == 0) {
                                    pinLeiList.get(i).selected = true;
                                } else {
                                    pinLeiList.get(i).selected = false;
                                }
                            }
                        }
                        if (pinPaiList != null && pinPaiList.size() > 0) {
                            for (int i = 0; i < pinPaiList.size(); i++) {
                                if (i == 0) {
                                    pinPaiList.get(i).selected = true;
                                } else {
                                    pinPaiList.get(i).selected = false;
                                }
                            }
                        }
                        // A first entry of type "1" or "2" hides the chip header and the sort bar;
                        // any other type shows both. Row taps in initLeftAdapter use a different
                        // rule for the sort bar.
                        if (TextUtils.equals("1", leftMenuList.get(0).type)) {
                            header_screen_layout.setVisibility(View.GONE);
                            order_layout.setVisibility(View.GONE);
                        } else if (TextUtils.equals("2", leftMenuList.get(0).type)) {
                            header_screen_layout.setVisibility(View.GONE);
                            order_layout.setVisibility(View.GONE);
                        } else {
                            header_screen_layout.setVisibility(View.VISIBLE);
                            order_layout.setVisibility(View.VISIBLE);
                        }
                        // Builds the left adapter and new chip adapters over the lists just
                        // filled, then loads goods for index 0 at each level. This needs both chip
                        // lists and the first entry's categoryList to be non-empty, because get(0)
                        // is called on each.
                        initLeftAdapter();
                        requestGoodsList(pinLeiList.get(0).categoryId, leftMenuList.get(0).categoryList.get(0).categoryId, pinPaiList.get(0).brandId);
                    }
                } else {
                    // An empty menu hides the whole content layout and shows the no-data text. The
                    // left margin is zeroed because the left column is gone too; the cast means
                    // the text's parent is a FrameLayout.
                    layout.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) tvNoData.getLayoutParams();
                    fl.leftMargin = 0;
                    tvNoData.setLayoutParams(fl);
                }
            } else {
                UiUtils.updateAndLogin(productCategoryEntity.code, productCategoryEntity.message, getContext());
            }
        } else if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST)) {//获取商品列表接口
            // Each goods response replaces productList's contents rather than appending, so no
            // paging happens here.
            HuoPanProductSubmitOrderGoodsListEntity huoPanProductSubmitOrderGoodsListEntity = (HuoPanProductSubmitOrderGoodsListEntity) result;
            if (TextUtils.equals(huoPanProductSubmitOrderGoodsListEntity.code, "0")) {
                if (huoPanProductSubmitOrderGoodsListEntity.data != null) {
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    // Cleared and refilled in place instead of reassigned, so the list object that
                    // the adapters and callbacks read stays the same.
                    productList.clear();
                    if (huoPanProductSubmitOrderGoodsListEntity.data != null && huoPanProductSubmitOrderGoodsListEntity.data.size() > 0)
                        productList.addAll(huoPanProductSubmitOrderGoodsListEntity.data);
                    if(productList != null && productList.size()>0){
                        productListView.setVisibility(View.VISIBLE);
                    }else{
                        productListView.setVisibility(View.GONE);
                    }
                    // initProductAdapter merges the cart into these rows before binding, so the
                    // quantities picked earlier show up on matching ids.
                    initProductAdapter();
                } else {
                    productListView.setVisibility(View.GONE);
                }
            } else {
                UiUtils.updateAndLogin(huoPanProductSubmitOrderGoodsListEntity.code, huoPanProductSubmitOrderGoodsListEntity.message, getContext());
            }
        } else if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_SUBMIT_PHOTO_TASK)) {//货盘提交图片接口
            BaseEntity baseEntity = (BaseEntity) result;
            if (TextUtils.equals(baseEntity.code, "0")) {
                UiUtils.showCrouton(getActivity(), baseEntity.message);
                // A successful photo submission reloads the version, which runs the whole chain
                // again and reloads the menu and goods.
                requestHuoPanProductVersion();
            } else {
                UiUtils.updateAndLogin(baseEntity.code, baseEntity.message, getActivity());
            }
        } else if (type.equals(Protocol.ProtocolType.HUO_PAN_CALC_STOCK)) {//计算订单库存接口
            StockCalcRespEntity stockCalcRespEntity = (StockCalcRespEntity) result;
            if (TextUtils.equals(stockCalcRespEntity.code, "0")) {
                //更新计算后的商品信息
                String couponTotal = "0";
                // couponTotal adds up, for each cart line with both changePrice and num, (nowPrice
                // − changePrice) × num, using UiUtils string arithmetic at two decimals. For
                // example, nowPrice 10.00, changePrice 8.50 and num 3 add 4.50. A line without
                // changePrice adds nothing, so couponTotal stays the literal "0" when no price was
                // changed.
                if(selectedProducts != null && selectedProducts.size() > 0){
                    for (int i = 0; i < selectedProducts.size(); i++){
                        if (!TextUtils.isEmpty(selectedProducts.get(i).changePrice) && !TextUtils.isEmpty(selectedProducts.get(i).num)) {
                            couponTotal = UiUtils.add(couponTotal, UiUtils.mul(UiUtils.sub(selectedProducts.get(i).nowPrice, selectedProducts.get(i).changePrice, 2), selectedProducts.get(i).num, 2), 2);
                            // Writes the same per-line reduction onto every response goods entry
                            // whose productId matches the cart line's id, so the order screen
                            // receives it inside data.
                            for (int j = 0; j < stockCalcRespEntity.data.itemList.size(); j++) {
                                for (int k = 0; k < stockCalcRespEntity.data.itemList.get(j).goodsList.size(); k++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, stockCalcRespEntity.data.itemList.get(j).goodsList.get(k).productId)) {
                                        stockCalcRespEntity.data.itemList.get(j).goodsList.get(k).couponPrice = Double.parseDouble(UiUtils.mul(UiUtils.sub(selectedProducts.get(i).nowPrice, selectedProducts.get(i).changePrice, 2), selectedProducts.get(i).num, 2));
                                    }
                                }
                            }
                        }
                    }
                }
                // true only when the submit button started this call; every quantity-change path
                // sets it false first.
                if (isIntent) {
                    intentOrderSubmitActivity(stockCalcRespEntity);
                } else {
                    // totalNum comes from the refreshBottomView call made before the request.
                    if (totalNum > 0) {
                        huo_pan_product_amount.setText("已选择" + totalNum + "件商品， 实付");
                        huo_pan_product_price.setVisibility(View.VISIBLE);
                    } else {
                        huo_pan_product_amount.setText("");
                        huo_pan_product_price.setVisibility(View.GONE);
                    }
                    // Shows the amount to pay as paymentMoney minus couponTotal; for example, 100
                    // and 4.50 show 95.50.
                    PriceTool.scaleFormat(UiUtils.sub(stockCalcRespEntity.data.paymentMoney, couponTotal, 2),huo_pan_product_price);
                    // The discount label adds the server discountMoney, or 0 when it is empty, to
                    // couponTotal; for example, 12 and 4.50 give 16.50.
                    huo_pan_product_yhj.setText("优惠减：" + UiUtils.add(TextUtils.isEmpty(stockCalcRespEntity.data.discountMoney) ? "0" : stockCalcRespEntity.data.discountMoney, couponTotal, 2));
                    // The discount row is shown only when discountMoney is non-empty. Within
                    // that, it also needs either a positive discountMoney or a non-"0" couponTotal.
                    if (!TextUtils.isEmpty(stockCalcRespEntity.data.discountMoney)) {
                        if (Double.parseDouble(stockCalcRespEntity.data.discountMoney) > 0 || !TextUtils.equals("0", couponTotal)) {
                            huo_pan_product_yh_layout.setVisibility(View.VISIBLE);
                        } else {
                            huo_pan_product_yh_layout.setVisibility(View.GONE);
                        }
                    } else {
                        huo_pan_product_yh_layout.setVisibility(View.GONE);
                    }
                    // Rebuilds the breakdown panel each time the server prices the cart.
                    initYhmx(stockCalcRespEntity.data.paymentMoney, stockCalcRespEntity.data.discountMoney, stockCalcRespEntity.data.discountCouponVal, stockCalcRespEntity.data.rateOfProfit, couponTotal);
                }
            } else if (TextUtils.equals(stockCalcRespEntity.code, "200")) {
                // On code "200", the most recently appended cart entry is dropped and its row
                // quantity cleared, then the list is rebound before the failure dialog with the
                // server message.
                removeErrorProducts();
                productAdapter.replaceData(productList);

                UiUtils.orderFaileDialog(getActivity(), stockCalcRespEntity.message);
            } else {
                // Any other code rolls back the last cart entry in the same way before the
                // standard error handling.
                removeErrorProducts();
                productAdapter.replaceData(productList);
                UiUtils.updateAndLogin(stockCalcRespEntity.code, stockCalcRespEntity.message, getActivity());
            }
        } else if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity respEntity = (BaseEntity) result;
            // A non-empty path means the upload worked: the stamped local JPEG is deleted, the
            // slot the user tapped gets the resolved picture path, and addEmptyData appends a new
            // empty slot if there is room.
            if (!TextUtils.isEmpty(respEntity.path)) {
                UiUtils.delectpath(filePath);
                //图片上传
                photoList.set(photoPosition, UiUtils.picPath(getActivity(), respEntity.path));
                addEmptyData();
                lihuoAdapter.notifyDataSetChanged();
            } else {
                // 错误提示
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    /**
     * Clears num on every row whose id matches the last cart entry, then removes that entry. It
     * needs a non-empty cart and a non-null productList, since it indexes both without checks.
     */
    private void removeErrorProducts(){
        for (int i = 0; i < productList.size(); i++){
            if(TextUtils.equals(productList.get(i).id,selectedProducts.get(selectedProducts.size()-1).id)){
                productList.get(i).num = "";
            }
        }
        selectedProducts.remove(selectedProducts.size()-1);
    }

    /**
     * Only goods-list failures are handled here, and they are recognised by comparing type with
     * the generated URL, so type carries the request URL. The no-data text is shown without hiding
     * the previous rows.
     */
    @Override
    protected void onHttpFailure(String type, String detail) {
        super.onHttpFailure(type, detail);
        if (type.equals(Protocol.generateUrl(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST))) {
            tvNoData.setVisibility(View.VISIBLE);

            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 查询货盘版本信息
     */
    private void requestHuoPanProductVersion() {

        // Every catalogue request sends the store code and the visit id taken from the host
        // activity's intent.
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("visitLogId", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.PALLET_QUERYPALLET, params, HuoPanProductVersionEntity.class);
        task.execute();
    }

    /**
     * 查询分类列表
     */
    private void requestLeftMenu() {
        // The menu request also carries the current sort flags, which are empty strings when no
        // column is sorted.
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("visitLogId", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
        //分类排序字段
        params.put("grossMarginRatioSort", grossMarginRatioSort);
        params.put("stockSort", stockSort);
        params.put("saleMoneySort", saleMoneySort);
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_LIST, params, HuoPanProductSubmitOrderEntity.class);
        task.execute();
    }

    /**
     * 查询商品列表
     */
    private void requestGoodsList(String categoryId3, String categoryId2, String brandId) {
        // categoryId3 is the active category chip's id, categoryId2 the selected second-level
        // entry's id, and brandId the active brand chip's id; the placeholder chips send empty
        // strings.
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);
        params.put("categoryId3", categoryId3);
        params.put("categoryId2", categoryId2);
        params.put("brandId", brandId);
        BaseHttpFragment.RSAUploadTask task = new BaseHttpFragment.RSAUploadTask(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST, params, HuoPanProductSubmitOrderGoodsListEntity.class);
        task.execute();
    }

    /**
     * 提交图片接口
     */
    private void requestSubmitPhotoTask() {
        // Builds a single item for the row at lihuoPosition, with checkType "5" and the filled
        // photo slots joined by commas. The row must still be at that index, because productList
        // may be reloaded or re-sorted while the panel is open.
        LiHuoEntity.ResultBeanItems item = new LiHuoEntity.ResultBeanItems();
        item.checkType = "5";
        item.commodityCode = productList.get(lihuoPosition).commodityCode;
        item.commodityName = productList.get(lihuoPosition).spuName;
        item.photoUrl = imgPath(photoList);
        List<LiHuoEntity.ResultBeanItems> list = new ArrayList<>();
        list.add(item);
        Map<String, Object> params = new HashMap<>();
        params.put("items", list);
        // planId comes from the row's tallyPlanId, alongside the store and visit ids.
        params.put("planId", productList.get(lihuoPosition).tallyPlanId);
        params.put("storeCode", storeCode);
        params.put("visitLogId", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
        // Uses RSAUploadTaskObject, as requestStockIsOk does, while the catalogue requests use
        // RSAUploadTask.
        BaseHttpFragment.RSAUploadTaskObject task = new BaseHttpFragment.RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PRODUCT_SUBMIT_PHOTO_TASK, params, BaseEntity.class);
        task.execute();
    }


    // 拼接图片路径
    private String imgPath(List<String> socre) {
        // Joins the non-empty entries with commas and then drops the trailing comma; for example,
        // ["a", "", "b"] gives "a,b", and a list of only empty strings gives "".
        String imgPathStr = "";
        // 拼接图片显示
        for (int i = 0; i < socre.size(); i++) {
            if (!TextUtils.isEmpty(socre.get(i))) {
                imgPathStr = imgPathStr + socre.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(imgPathStr)) {
            imgPathStr = imgPathStr.substring(0, imgPathStr.length() - 1);
        }
        D.loge("imgPathStr=" + imgPathStr);
        return imgPathStr;
    }

    /**
     * Chooses what the HUO_PAN_CALC_STOCK response does: true opens the order screen, false
     * refreshes the bottom bar and breakdown.
     */
    private boolean isIntent;
    /**
     * Holds the cart lines from the last requestStockIsOk; intentOrderSubmitActivity passes this
     * same list on, so the order screen receives exactly the lines that were priced.
     */
    private List<GoodsStockJudgeReqEntity> listTmp = new ArrayList<>();

    /**
     * Turns each cart entry into a request line carrying its id, type, quantity string and
     * warehouse.
     */
    private void requestStockIsOk() {
        listTmp.clear();
        for (int i = 0; i < selectedProducts.size(); i++) {
            GoodsStockJudgeReqEntity entity = new GoodsStockJudgeReqEntity();
            entity.itemId = selectedProducts.get(i).id;
            entity.itemType = selectedProducts.get(i).type;
            entity.cartAmount = selectedProducts.get(i).num;
            entity.warehouseCode = selectedProducts.get(i).warehouseCode;
            // couponPrice is set only for lines with a changed price: (nowPrice − changePrice) ×
            // num at two decimals, so 10.00, 8.50 and 3 give 4.5. Lines without it leave the field
            // at its default.
            if (!TextUtils.isEmpty(selectedProducts.get(i).changePrice)) {
                entity.couponPrice = Double.parseDouble(UiUtils.mul(UiUtils.sub(selectedProducts.get(i).nowPrice, selectedProducts.get(i).changePrice, 2), selectedProducts.get(i).num, 2));
            }
            listTmp.add(entity);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeCode);
        // orderMoney is the nowPrice-based cartTotalPrice, so refreshBottomView must have run
        // after the latest cart change.
        params.put("orderMoney", cartTotalPrice);
        params.put("cartItemList", listTmp);
        // Reads a supplementary order code from the host intent; when that extra is absent it is
        // null.
        params.put("supplementaryOrderCode", getActivity().getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));
        BaseHttpFragment.RSAUploadTaskObject task = new BaseHttpFragment.RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_CALC_STOCK, params, StockCalcRespEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
    }

    /**
     * Request code for the camera intent. onActivityResult does not check it, so any RESULT_OK
     * result is treated as a captured photo.
     */
    static final int REQ_CAP = 1;
    /**
     * Temporary path of the raw camera capture; onActivityResult decodes it and then deletes it.
     */
    private String cameraPhtotPath;
    private File file;
    private String phtotPath;
    /**
     * Path of the stamped JPEG in the app files directory; the upload success branch deletes it.
     */
    private String filePath;
    /**
     * lihuoPosition is the productList index whose photo panel is open; photoPosition is the
     * photoList slot being filled by the current capture.
     */
    private int lihuoPosition;
    private int photoPosition;

    /**
     * Taps are throttled through UiUtils. On Android 6.0 and later without camera permission, it
     * only requests the permission and returns, so the user has to tap again after granting it.
     * Older versions open the camera straight away.
     */
    private void takePhoto() {
        if (!UiUtils.isClickEnable) {
            return;
        }
        UiUtils.continuousClicks();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                File tempFile = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                Intent cameraIntent = UiUtils.launchSystemCamera(getActivity(), tempFile);
                startActivityForResult(cameraIntent, REQ_CAP);
            }
        } else {
            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
            File tempFile = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
            Intent cameraIntent = UiUtils.launchSystemCamera(getActivity(), tempFile);
            startActivityForResult(cameraIntent, REQ_CAP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns here; RESULT_OK is Activity's static constant, read through
        // the instance.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        // Decodes the capture capped at IMAGE_MAX_SIZE and processes it at quality 60; the raw
        // file is deleted even when decoding gave null.
        Bitmap bt = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
        // 对图片进行处理
        getWhichPic(bt, 60);
        // 删除原拍摄照片
        UiUtils.deleteSingleFile(cameraPhtotPath);
    }

    /**
     * Stamps two white lines at the bottom centre, the time at offset 20 and the date with the
     * weekday at offset 10. It then saves the JPEG at the given quality under a
     * millisecond-stamped name and uploads it. A null bitmap only shows a message.
     */
    private void getWhichPic(Bitmap bt, int quantity) {
        phtotPath = getActivity().getFilesDir() + "/";
        if (bt != null) {
            filePath = phtotPath + "lihuo" + System.currentTimeMillis() + ".jpg";
            D.loge(DateUtils.sysTime());
            Bitmap bitmapTime = ImageUtil.drawTextToCenterBottom(getActivity(), bt, DateUtils.sysTime(), 8, Color.WHITE, 0, 20);
            Bitmap bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapTime, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 10);
            file = UiUtils.saveMyBitmap(filePath, bitmap, quantity);
            D.loge("保存照片路径===>" + filePath);
            D.loge("保存照片文件===>" + file);
            requestUpPicNetwork(file);
        } else {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        }
    }

    /**
     * 上传图片文件到文件服务器
     *
     * @param file
     */
    private void requestUpPicNetwork(File file) {
        // 上传图片
        Map<String, Object> params = new HashMap<String, Object>();
        // targetId is the logged-in user id from preferences, and the file goes under the key
        // "targetFieldName"; the response is handled in the APIUPLOAD branch.
        params.put("targetId", PreferenceSettings.getSettingString(
                getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "task");

        Map<String, Object> filesParams = new HashMap<String, Object>();
        filesParams.put("targetFieldName", file);
        // The upload URL is the stored file-server base, a slash, and the APIUPLOAD constant's
        // name.
        String url = PreferenceSettings.getSettingString(
                getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "")
                + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        BaseHttpFragment.UploadTask task = new BaseHttpFragment.UploadTask(url, params, filesParams, "IMAGE",
                ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @BindView(R.id.lihuo_layout)
    LinearLayout lihuo_layout;
    @BindView(R.id.lihuo_close)
    ImageView lihuo_close;
    @BindView(R.id.lihuo_gv)
    GridView lihuo_gv;

    /**
     * Photo slots for the open panel, where an empty string is the "add photo" slot; addEmptyData
     * allows at most three entries. lihuo creates a new list each time the panel opens.
     */
    private List<String> photoList;
    private LiHuoTakePhotoAdapter lihuoAdapter;

    @BindView(R.id.huo_pan_product_info)
    LinearLayout huo_pan_product_info;
    @BindView(R.id.huo_pan_product_yh_layout)
    LinearLayout huo_pan_product_yh_layout;
    @BindView(R.id.huo_pan_product_yhj)
    TextView huo_pan_product_yhj;
    @BindView(R.id.yhmx_layout)
    LinearLayout yhmx_layout;
    @BindView(R.id.yhmx_close)
    ImageView yhmx_close;

    @BindView(R.id.yhmx_total_price)
    TextView yhmx_total_price;
    @BindView(R.id.yhmx_gj_layout)
    LinearLayout yhmx_gj_layout;
    @BindView(R.id.yhmx_gj)
    TextView yhmx_gj;
    @BindView(R.id.yhmx_mjhd_layout)
    LinearLayout yhmx_mjhd_layout;
    @BindView(R.id.yhmx_mjhd)
    TextView yhmx_mjhd;
    @BindView(R.id.yhmx_yhq_layout)
    LinearLayout yhmx_yhq_layout;
    @BindView(R.id.yhmx_yhq)
    TextView yhmx_yhq;
    @BindView(R.id.yhmx_lrl_layout)
    LinearLayout yhmx_lrl_layout;
    @BindView(R.id.yhmx_lrl)
    TextView yhmx_lrl;
    @BindView(R.id.yhmx_amout)
    TextView yhmx_amout;
    @BindView(R.id.yhmx_gv)
    GridView yhmx_gv;

    @BindView(R.id.header_screen_layout)
    LinearLayout header_screen_layout;
    @BindView(R.id.header_screen_iv)
    ImageView header_screen_iv;


    @BindView(R.id.order_layout)
    LinearLayout order_layout;
    @BindView(R.id.order_by_lrl_layout)
    LinearLayout order_by_lrl_layout;
    @BindView(R.id.order_by_lrl_tv)
    TextView order_by_lrl_tv;
    @BindView(R.id.order_by_lrl_iv)
    ImageView order_by_lrl_iv;
    @BindView(R.id.order_by_kc_layout)
    LinearLayout order_by_kc_layout;
    @BindView(R.id.order_by_kc_tv)
    TextView order_by_kc_tv;
    @BindView(R.id.order_by_kc_iv)
    ImageView order_by_kc_iv;
    @BindView(R.id.order_by_xl_layout)
    LinearLayout order_by_xl_layout;
    @BindView(R.id.order_by_xl_tv)
    TextView order_by_xl_tv;
    @BindView(R.id.order_by_xl_iv)
    ImageView order_by_xl_iv;

    /**
     * Rows currently shown; null until the first goods response. The sort listeners and row
     * callbacks index into it by adapter position, so it must match what the adapter shows.
     */
    private List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> productList ;
    private HuoPanProductSubmitOrderAdapter productAdapter;
    private HuoPanSubmitOrderYhmxdapter yhmxdapter;

    /**
     * The cart, kept across category switches. After initProductAdapter, entries with a loaded row
     * are the same objects as those rows, so editing a row's num edits the cart. The quantity
     * paths below keep only entries whose num is above zero.
     */
    private List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> selectedProducts = new ArrayList<>();
    /**
     * What the breakdown grid shows: the first four cart entries when collapsed, all of them when
     * expanded.
     */
    private List<HuoPanProductSubmitOrderEntity.GoodsInfoBean> selectedProductsShow = new ArrayList<>();
    /**
     * totalNum and cartTotalPrice are recomputed from scratch by refreshBottomView and are not
     * changed anywhere else.
     */
    private int totalNum = 0;
    private double cartTotalPrice = 0.0;
    /**
     * Each flag is "" for unsorted, "1" for ascending or "2" for descending. A sort click clears
     * the other two, so at most one is set at a time.
     */
    private String grossMarginRatioSort = "";//毛利率排序 1升2降
    private String stockSort = "";//库存排序 1升2降
    private String saleMoneySort = "";

    /**
     * Reads the store code and name from the host intent and wires every listener. Sorting and
     * totals only work on data already loaded, so this method sends no requests itself.
     */
    private void initView(View v) {
        storeCode = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE");
        storeName = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_NAME");

        // Opens the search screen with the store, the visit id and the current cart; the cast
        // works because selectedProducts is an ArrayList.
        llSearch.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), HuoPanProductSubmitOrderSearchActivity.class);
            intent.putExtra("HuoPanFragment_STORE_CODE", storeCode);
            intent.putExtra("HuoPanFragment_STORE_NAME", storeName);
            intent.putExtra("CustomerBoardActivity_VISIT_ID", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
            intent.putExtra("HuoPanProductSubmitOrderSearchActivity_DATA", (Serializable) selectedProducts);
            UiUtils.startActivity(getActivity(), intent);
        });
        // Same permission pattern as takePhoto: without camera permission on 6.0 and later, the
        // tap only requests it. Both branches send the same extras, including the cart.
        iv_scan_code.setOnClickListener(view -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    Intent intent = new Intent(getActivity(), QRscanActivity.class);
                    intent.putExtra("type", "content");
                    intent.putExtra("HuoPanFragment_STORE_CODE", storeCode);
                    intent.putExtra("HuoPanFragment_STORE_NAME", storeName);
                    intent.putExtra(FROM, "true");
                    intent.putExtra("CustomerBoardActivity_VISIT_ID", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
                    intent.putExtra("HuoPanProductSubmitOrderSearchActivity_DATA", (Serializable) selectedProducts);
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), QRscanActivity.class);
                intent.putExtra("type", "content");
                intent.putExtra("HuoPanFragment_STORE_CODE", storeCode);
                intent.putExtra("HuoPanFragment_STORE_NAME", storeName);
                intent.putExtra(FROM, "true");
                intent.putExtra("CustomerBoardActivity_VISIT_ID", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
                intent.putExtra("HuoPanProductSubmitOrderSearchActivity_DATA", (Serializable) selectedProducts);
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        // Both chip rows scroll horizontally.
        linearLayoutManagerPinLei = new LinearLayoutManager(getActivity());//添加linearLayoutManager，并添加给recyclerview
        linearLayoutManagerPinLei.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPinLei.setLayoutManager(linearLayoutManagerPinLei);

        linearLayoutManagerPinPai = new LinearLayoutManager(getActivity());//添加linearLayoutManager，并添加给recyclerview
        linearLayoutManagerPinPai.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPinPai.setLayoutManager(linearLayoutManagerPinPai);

        // Placeholders until the first menu load: initLeftAdapter sets new chip adapters, with
        // callbacks, on these RecyclerViews.
        pinLeiAdapter = new HuoPanProductSubmitOrderPinLeiListAdapter(getActivity());
        rvPinLei.setAdapter(pinLeiAdapter);
        pinPaiAdapter = new HuoPanProductSubmitOrderPinPaiListAdapter(getActivity());
        rvPinPai.setAdapter(pinPaiAdapter);

        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new HuoPanProductSubmitOrderAdapter(getActivity());
        productListView.setAdapter(productAdapter);

        // Listeners are attached but both gestures are turned off, so onRefresh and onLoadMore are
        // not triggered from the layout.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Submitting reprices the cart with isIntent true, so the stock response opens the order
        // screen only after the server accepts it.
        huo_pan_submit_order.setOnClickListener(view -> {
            if (selectedProducts != null && selectedProducts.size() > 0) {
                isIntent = true;
                requestStockIsOk();
            } else {
                UiUtils.showCrouton(getActivity(), "请选择商品");
            }
        });

        // Opens the breakdown only when the cart is non-empty; a tap while it is open always
        // closes it.
        huo_pan_product_info.setOnClickListener(view -> {
            if (yhmx_layout.getVisibility() == View.GONE) {
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    yhmx_layout.setVisibility(View.VISIBLE);
                }
            } else {
                yhmx_layout.setVisibility(View.GONE);
            }
        });
        // An empty listener makes the panel clickable, so taps inside it are consumed instead of
        // reaching the views underneath.
        yhmx_layout.setOnClickListener(view -> {
        });
        yhmx_close.setOnClickListener(view -> yhmx_layout.setVisibility(View.GONE));
        lihuo_layout.setOnClickListener(view -> {
        });
        lihuo_close.setOnClickListener(view -> lihuo_layout.setVisibility(View.GONE));
        // Needs the first slot to be filled, because addEmptyData keeps the empty slot after the
        // filled ones. The panel closes before the request is sent.
        lihuo_submit.setOnClickListener(view -> {
            if (photoList != null && photoList.size() > 0) {
                if(TextUtils.isEmpty(photoList.get(0))){
                    UiUtils.showCrouton(getActivity(), "请上传图片");
                    return;
                }
                lihuo_layout.setVisibility(View.GONE);
                requestSubmitPhotoTask();
            }
        });
        // Sorts the loaded rows locally by grossMarginRatio. Clicks cycle "" → "1" ascending → "2"
        // descending → "1", with nulls last in both directions; for example, [0.3, null, 0.1]
        // becomes [0.1, 0.3, null] ascending and [0.3, 0.1, null] descending. Afterwards the other
        // two sort flags and icons are reset.
        order_by_lrl_layout.setOnClickListener(view -> {
            if (productList == null || productList.size() == 0) {
                return;
            }
            if (TextUtils.isEmpty(grossMarginRatioSort)) {
                grossMarginRatioSort = "1";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_lrl_iv.setImageResource(R.drawable.order_up);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.grossMarginRatio, Comparator.nullsLast(Comparator.naturalOrder())));
                productAdapter.replaceData(productList);
            } else if (TextUtils.equals("1", grossMarginRatioSort)) {
                grossMarginRatioSort = "2";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_lrl_iv.setImageResource(R.drawable.order_down);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.grossMarginRatio, Comparator.nullsLast(Comparator.reverseOrder())));
                productAdapter.replaceData(productList);
            } else if (TextUtils.equals("2", grossMarginRatioSort)) {
                grossMarginRatioSort = "1";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_lrl_iv.setImageResource(R.drawable.order_up);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.grossMarginRatio, Comparator.nullsLast(Comparator.naturalOrder())));
                productAdapter.replaceData(productList);
            }
            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);

            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);
        });
        // Same three-state cycle as the margin sort, keyed on each row's stockSort value, with
        // nulls last.
        order_by_kc_layout.setOnClickListener(view -> {
            if (productList == null || productList.size() == 0) {
                return;
            }
            if (TextUtils.isEmpty(stockSort)) {
                stockSort = "1";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_kc_iv.setImageResource(R.drawable.order_up);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.stockSort, Comparator.nullsLast(Comparator.naturalOrder())));
                productAdapter.replaceData(productList);
            } else if (TextUtils.equals("1", stockSort)) {
                stockSort = "2";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_kc_iv.setImageResource(R.drawable.order_down);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.stockSort, Comparator.nullsLast(Comparator.reverseOrder())));
                productAdapter.replaceData(productList);
            } else if (TextUtils.equals("2", stockSort)) {
                stockSort = "1";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_kc_iv.setImageResource(R.drawable.order_up);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.stockSort, Comparator.nullsLast(Comparator.naturalOrder())));
                productAdapter.replaceData(productList);
            }
            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);

            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);
        });
        // Same three-state cycle, keyed on saleMoney, with nulls last.
        order_by_xl_layout.setOnClickListener(view -> {
            if (productList == null || productList.size() == 0) {
                return;
            }
            if (TextUtils.isEmpty(saleMoneySort)) {
                saleMoneySort = "1";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_xl_iv.setImageResource(R.drawable.order_up);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.saleMoney, Comparator.nullsLast(Comparator.naturalOrder())));
                productAdapter.replaceData(productList);
            } else if (TextUtils.equals("1", saleMoneySort)) {
                saleMoneySort = "2";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_xl_iv.setImageResource(R.drawable.order_down);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.saleMoney, Comparator.nullsLast(Comparator.reverseOrder())));
                productAdapter.replaceData(productList);
            } else if (TextUtils.equals("2", saleMoneySort)) {
                saleMoneySort = "1";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                order_by_xl_iv.setImageResource(R.drawable.order_up);
                productList.sort(Comparator.comparing((HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) -> bean.saleMoney, Comparator.nullsLast(Comparator.naturalOrder())));
                productAdapter.replaceData(productList);
            }
            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);

            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);
        });
        // 展开/收起品类列表
        header_screen_iv.setOnClickListener(view -> {
            // Shows or hides the category chip row and swaps the arrow icon to match.
            if (rvPinLei.getVisibility() == View.VISIBLE) {
                rvPinLei.setVisibility(View.GONE);
                header_screen_iv.setImageResource(R.drawable.tab_xia);
            } else {
                rvPinLei.setVisibility(View.VISIBLE);
                header_screen_iv.setImageResource(R.drawable.tab_shang);
            }
        });
    }

    @BindView(R.id.lihuo_submit)
    TextView lihuo_submit;

    /**
     * Builds the left-menu adapter and two new chip adapters. onItemClick handles a first-level
     * row, onItemClick1 a second-level row inside it, and the two chip callbacks reissue the goods
     * request from the three stored indices.
     */
    private void initLeftAdapter() {

        leftAdapter = new HuoPanProductSubmitOrderLeftListAdapter(getActivity(), R.layout.brand_list_left_item_layout, leftMenuList);
        leftListView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new HuoPanProductSubmitOrderLeftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // After a row tap, the sort bar is shown only for type "0".
                if (TextUtils.equals("0", leftMenuList.get(position).type)) {
                    order_layout.setVisibility(View.VISIBLE);
                } else {
                    order_layout.setVisibility(View.GONE);
                }
                // Any change of selection resets all three sorts, because the next goods list
                // arrives unsorted.
                grossMarginRatioSort = "";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_lrl_iv.setImageResource(R.drawable.order_empty);
                stockSort = "";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_kc_iv.setImageResource(R.drawable.order_empty);
                saleMoneySort = "";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_xl_iv.setImageResource(R.drawable.order_empty);


                // Picking a first-level row implies its first sub-row and chip 0 in both chip
                // rows.
                selectedPosition = position;
                selectedPosition1 = 0;
                selectedPinLeiPosition = 0;
                selectedPinPaiPosition = 0;
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                // If the row has no second-level entries, the chip lists keep their previous
                // contents and the method returns below without sending a goods request.
                if (leftMenuList.get(position).categoryList != null && leftMenuList.get(position).categoryList.size() > 0) {
                    for (int i = 0; i < leftMenuList.get(position).categoryList.size(); i++) {
                        if (i == 0) {
                            leftMenuList.get(position).categoryList.get(i).selected = true;
                        } else {
                            leftMenuList.get(position).categoryList.get(i).selected = false;
                        }
                    }
                    leftAdapter.notifyDataSetChanged();
                    if (pinLeiList != null)
                        pinLeiList.clear();

                    if (leftMenuList.get(position).categoryList.get(0).categoryList != null)
                        pinLeiList.addAll(leftMenuList.get(position).categoryList.get(0).categoryList);
                    if (pinPaiList != null)
                        pinPaiList.clear();

                    if (leftMenuList.get(position).categoryList.get(0).brandList != null)
                        pinPaiList.addAll(leftMenuList.get(position).categoryList.get(0).brandList);
                }
                if (pinLeiList != null && pinLeiList.size() > 0) {
                    for (int i = 0; i < pinLeiList.size(); i++) {
                        if (i == 0) {
                            pinLeiList.get(i).selected = true;
                        } else {
                            pinLeiList.get(i).selected = false;
                        }
                    }
                }
                pinLeiAdapter.replaceData(pinLeiList);
                if (pinPaiList != null && pinPaiList.size() > 0) {
                    for (int i = 0; i < pinPaiList.size(); i++) {
                        if (i == 0) {
                            pinPaiList.get(i).selected = true;
                        } else {
                            pinPaiList.get(i).selected = false;
                        }
                    }
                }
                pinPaiAdapter.replaceData(pinPaiList);
                if (leftMenuList.get(position).categoryList == null || leftMenuList.get(position).categoryList.isEmpty()) {
                    return;
                }
                // Loads goods for the first sub-row with chip 0 in each row; this needs both chip
                // lists to be non-empty.
                requestGoodsList(pinLeiList.get(0).categoryId, leftMenuList.get(selectedPosition).categoryList.get(0).categoryId, pinPaiList.get(0).brandId);
            }

            @Override
            public void onItemClick1(int position, int position1) {

                grossMarginRatioSort = "";
                order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_lrl_iv.setImageResource(R.drawable.order_empty);
                stockSort = "";
                order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_kc_iv.setImageResource(R.drawable.order_empty);
                saleMoneySort = "";
                order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                order_by_xl_iv.setImageResource(R.drawable.order_empty);


                // Unlike onItemClick, this keeps the tapped sub-row index, which later chip taps
                // use for categoryId2.
                selectedPosition = position;
                selectedPosition1 = position1;
                selectedPinLeiPosition = 0;
                selectedPinPaiPosition = 0;
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                // Marks only the tapped sub-row and fills the chip rows from its lists, so
                // position1 must be a valid index into that categoryList.
                if (leftMenuList.get(position).categoryList != null && leftMenuList.get(position).categoryList.size() > 0) {
                    for (int i = 0; i < leftMenuList.get(position).categoryList.size(); i++) {
                        if (i == position1) {
                            leftMenuList.get(position).categoryList.get(i).selected = true;
                        } else {
                            leftMenuList.get(position).categoryList.get(i).selected = false;
                        }
                    }
                    leftAdapter.notifyDataSetChanged();
                    if (pinLeiList != null)
                        pinLeiList.clear();

                    if (leftMenuList.get(position).categoryList.get(position1).categoryList != null)
                        pinLeiList.addAll(leftMenuList.get(position).categoryList.get(position1).categoryList);
                    if (pinPaiList != null)
                        pinPaiList.clear();

                    if (leftMenuList.get(position).categoryList.get(position1).brandList != null)
                        pinPaiList.addAll(leftMenuList.get(position).categoryList.get(position1).brandList);
                }
                if (pinLeiList != null && pinLeiList.size() > 0) {
                    for (int i = 0; i < pinLeiList.size(); i++) {
                        if (i == 0) {
                            pinLeiList.get(i).selected = true;
                        } else {
                            pinLeiList.get(i).selected = false;
                        }
                    }
                }
                pinLeiAdapter.replaceData(pinLeiList);
                if (pinPaiList != null && pinPaiList.size() > 0) {
                    for (int i = 0; i < pinPaiList.size(); i++) {
                        if (i == 0) {
                            pinPaiList.get(i).selected = true;
                        } else {
                            pinPaiList.get(i).selected = false;
                        }
                    }
                }
                pinPaiAdapter.replaceData(pinPaiList);
                // Resets both chips to index 0 for the new sub-row before loading its goods.
                requestGoodsList(pinLeiList.get(0).categoryId, leftMenuList.get(selectedPosition).categoryList.get(selectedPosition1).categoryId, pinPaiList.get(0).brandId);
            }
        });

        // Recreated on each menu load and fed pinLeiList, so the callback below always reads the
        // current list.
        pinLeiAdapter = new HuoPanProductSubmitOrderPinLeiListAdapter(getActivity());
        rvPinLei.setAdapter(pinLeiAdapter);
        pinLeiAdapter.replaceData(pinLeiList);
        // Marks only the tapped category chip, then reloads goods using the stored left-menu
        // indices and the current brand index.
        HuoPanProductSubmitOrderPinLeiListAdapter.CallBack pinLeiCallBack = position -> {

            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);
            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);
            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);


            selectedPinLeiPosition = position;
            for (int i = 0; i < pinLeiList.size(); i++) {
                if (i == position) {
                    pinLeiList.get(i).selected = true;
                } else {
                    pinLeiList.get(i).selected = false;
                }
            }
            pinLeiAdapter.replaceData(pinLeiList);

            // A category chip tap combines the chosen category with the brand chip last recorded
            // in selectedPinPaiPosition.
            requestGoodsList(pinLeiList.get(selectedPinLeiPosition).categoryId, leftMenuList.get(selectedPosition).categoryList.get(selectedPosition1).categoryId, pinPaiList.get(selectedPinPaiPosition).brandId);
        };
        pinLeiAdapter.setCallBack(pinLeiCallBack);

        pinPaiAdapter = new HuoPanProductSubmitOrderPinPaiListAdapter(getActivity());
        rvPinPai.setAdapter(pinPaiAdapter);
        pinPaiAdapter.replaceData(pinPaiList);
        // Mirror of the category callback: marks the tapped brand and keeps the current category
        // chip in the request.
        HuoPanProductSubmitOrderPinPaiListAdapter.CallBack pinPaiCallBack = position -> {


            grossMarginRatioSort = "";
            order_by_lrl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_lrl_iv.setImageResource(R.drawable.order_empty);
            stockSort = "";
            order_by_kc_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_kc_iv.setImageResource(R.drawable.order_empty);
            saleMoneySort = "";
            order_by_xl_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            order_by_xl_iv.setImageResource(R.drawable.order_empty);


            selectedPinPaiPosition = position;
            for (int i = 0; i < pinPaiList.size(); i++) {
                if (i == position) {
                    pinPaiList.get(i).selected = true;
                } else {
                    pinPaiList.get(i).selected = false;
                }
            }
            pinPaiAdapter.replaceData(pinPaiList);
            requestGoodsList(pinLeiList.get(selectedPinLeiPosition).categoryId,leftMenuList.get(selectedPosition).categoryList.get(selectedPosition1).categoryId, pinPaiList.get(selectedPinPaiPosition).brandId);
        };
        pinPaiAdapter.setCallBack(pinPaiCallBack);
    }

    /**
     * Also rebinds the row callbacks each time goods load; every callback reads productList by
     * adapter position.
     */
    private void initProductAdapter() {
        // Copies the quantities and changed prices of already-selected products onto newly loaded
        // rows by id, and the selection then holds those rows. This lets a different category show
        // counts picked elsewhere.
        if(selectedProducts != null && selectedProducts.size() > 0){
            for (int i = 0; i < selectedProducts.size(); i++){
                if(productList != null && productList.size() > 0){
                    for (int j = 0; j < productList.size(); j++){
                        if(TextUtils.equals(selectedProducts.get(i).id, productList.get(j).id)){
                            productList.get(j).num = selectedProducts.get(i).num;
                            productList.get(j).changePrice = selectedProducts.get(i).changePrice;
                            selectedProducts.set(i, productList.get(j));
                        }
                    }
                }
            }
        }
        // The no-data text follows whether any rows came back.
        productAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }

        productAdapter.setOnDetailListener(new HuoPanProductSubmitOrderAdapter.OnToDetailListener() {
            @Override
            public void detail(int position) {//商品详情
                // Rows of type "3" open GoodsDetailActivity; all other types open
                // ProductDetailActivity, which also gets the store name.
                if (TextUtils.equals("3", productList.get(position).type)) {
                    gotToPactDetail(productList.get(position));
                } else {
                    goToGoodDetail(productList.get(position));
                }
            }

            // Acts only when num is non-empty and above zero. If the quantity stays above zero, it
            // updates the matching cart entry or appends the row. At zero, it removes the last
            // cart entry with that id; the row keeps "0", so "1" becomes "0" and leaves the cart.
            @Override
            public void jian(int position) {
                if (!TextUtils.isEmpty(productList.get(position).num) && Integer.parseInt(productList.get(position).num) > 0) {
                    productList.get(position).num = String.valueOf(Integer.parseInt(productList.get(position).num) - 1);
                    productAdapter.notifyItemChanged(position);
                    boolean isAdd = false;
                    if (Integer.parseInt(productList.get(position).num) > 0) {//加入
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    selectedProducts.get(i).num = productList.get(position).num;
                                    isAdd = true;
                                }
                            }
                        }
                        if (!isAdd) {
                            selectedProducts.add(productList.get(position));
                        }
                    } else {//移除
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int num = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    num = i;
                                }
                            }
                            if (num != -1) {
                                selectedProducts.remove(num);
                            }
                        }
                    }

                    // Totals are recomputed before repricing, because the request sends
                    // cartTotalPrice.
                    refreshBottomView();

                    if (selectedProducts != null && selectedProducts.size() > 0) {
                        isIntent = false;
                        requestStockIsOk();
                    } else {
                        huo_pan_product_amount.setText("");
                        huo_pan_product_price.setVisibility(View.GONE);

                        huo_pan_product_yh_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void jia(int position) {
                // An empty num counts as 0, so the first tap sets "1" and appends the row to the
                // cart.
                productList.get(position).num = String.valueOf(Integer.parseInt(TextUtils.isEmpty(productList.get(position).num) ? "0" : productList.get(position).num) + 1);
                productAdapter.notifyItemChanged(position);

                boolean isAdd = false;
                if (selectedProducts != null && selectedProducts.size() > 0) {
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                            selectedProducts.get(i).num = productList.get(position).num;
                            isAdd = true;
                        }
                    }
                }
                if (!isAdd) {
                    selectedProducts.add(productList.get(position));
                }
                refreshBottomView();

                if (selectedProducts != null && selectedProducts.size() > 0) {
                    isIntent = false;
                    requestStockIsOk();
                } else {
                    huo_pan_product_amount.setText("");
                    huo_pan_product_price.setVisibility(View.GONE);

                    huo_pan_product_yh_layout.setVisibility(View.GONE);
                }
            }

            // Opens the price-and-quantity dialog seeded with the row's minimum, current and
            // changed price and its quantity. The result arrives through the callback set right
            // after the dialog opens.
            @Override
            public void edit(int position) {
                UiUtils.changePriceNum(getActivity(), productList.get(position).minPrice, productList.get(position).nowPrice, productList.get(position).changePrice, productList.get(position).num);
                UiUtils.setHuoPanCallback((price, num) -> {
                    // The changed price is stored before the quantity check, even when the
                    // quantity then clears the row.
                    productList.get(position).changePrice = price;
                    // A positive quantity sets num and adds or updates the cart entry. Zero, a
                    // negative or an empty quantity sets num to "" and removes the cart entry.
                    // Integer.parseInt needs digits, so other text throws.
                    if (!TextUtils.isEmpty(num)) {
                        int input = Integer.parseInt(num);
                        if (input > 0) {
                            productList.get(position).num = String.valueOf(input);
                            productAdapter.notifyItemChanged(position);
                            boolean isAdd = false;
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        selectedProducts.get(i).num = productList.get(position).num;
                                        isAdd = true;
                                    }
                                }
                            }
                            if (!isAdd) {
                                selectedProducts.add(productList.get(position));
                            }
                        } else {
                            productList.get(position).num = "";
                            productAdapter.notifyItemChanged(position);
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                int num1 = -1;
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        num1 = i;
                                    }
                                }
                                if (num1 != -1) {
                                    selectedProducts.remove(num1);
                                }
                            }
                        }
                    } else {
                        productList.get(position).num = "";
                        productAdapter.notifyItemChanged(position);
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int num1 = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    num1 = i;
                                }
                            }
                            if (num1 != -1) {
                                selectedProducts.remove(num1);
                            }
                        }
                    }
                    // Same finishing step as the plus and minus paths: recompute the totals, then
                    // reprice or clear the bar.
                    refreshBottomView();

                    if (selectedProducts != null && selectedProducts.size() > 0) {
                        isIntent = false;
                        requestStockIsOk();
                    } else {
                        huo_pan_product_amount.setText("");
                        huo_pan_product_price.setVisibility(View.GONE);

                        huo_pan_product_yh_layout.setVisibility(View.GONE);
                    }
                });
            }

            // Same dialog flow and cart update as edit, started from the row's price control.
            @Override
            public void price(int position) {
                UiUtils.changePriceNum(getActivity(), productList.get(position).minPrice, productList.get(position).nowPrice, productList.get(position).changePrice, productList.get(position).num);
                UiUtils.setHuoPanCallback((price, num) -> {
                    productList.get(position).changePrice = price;
                    if (!TextUtils.isEmpty(num)) {
                        int input = Integer.parseInt(num);
                        if (input > 0) {
                            productList.get(position).num = String.valueOf(input);
                            productAdapter.notifyItemChanged(position);
                            boolean isAdd = false;
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        selectedProducts.get(i).num = productList.get(position).num;
                                        isAdd = true;
                                    }
                                }
                            }
                            if (!isAdd) {
                                selectedProducts.add(productList.get(position));
                            }
                        } else {
                            productList.get(position).num = "";
                            productAdapter.notifyItemChanged(position);
                            if (selectedProducts != null && selectedProducts.size() > 0) {
                                int num1 = -1;
                                for (int i = 0; i < selectedProducts.size(); i++) {
                                    if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                        num1 = i;
                                    }
                                }
                                if (num1 != -1) {
                                    selectedProducts.remove(num1);
                                }
                            }
                        }
                    } else {
                        productList.get(position).num = "";
                        productAdapter.notifyItemChanged(position);
                        if (selectedProducts != null && selectedProducts.size() > 0) {
                            int num1 = -1;
                            for (int i = 0; i < selectedProducts.size(); i++) {
                                if (TextUtils.equals(selectedProducts.get(i).id, productList.get(position).id)) {
                                    num1 = i;
                                }
                            }
                            if (num1 != -1) {
                                selectedProducts.remove(num1);
                            }
                        }
                    }
                    refreshBottomView();

                    if (selectedProducts != null && selectedProducts.size() > 0) {
                        isIntent = false;
                        requestStockIsOk();
                    } else {
                        huo_pan_product_amount.setText("");
                        huo_pan_product_price.setVisibility(View.GONE);

                        huo_pan_product_yh_layout.setVisibility(View.GONE);
                    }
                });

            }

            // Opens the photo panel for this row with a new list and adapter, so photos from an
            // earlier opening are not kept. addEmptyData at the end adds the first empty slot to
            // the same list the adapter holds.
            @Override
            public void lihuo(int position) {
                lihuoPosition = position;
                lihuo_layout.setVisibility(View.VISIBLE);
                /* 图片 */
                photoList = new ArrayList<>();
                lihuoAdapter = new LiHuoTakePhotoAdapter(getActivity(), photoList, false);
                lihuo_gv.setAdapter(lihuoAdapter);
                LiHuoTakePhotoAdapter.CallBack callBack = new LiHuoTakePhotoAdapter.CallBack() {
                    @Override
                    public void takePhotoClick(ImageView imageView, int position) {
                        // An empty slot records its index and starts a capture; a filled slot
                        // opens the image viewer.
                        if (photoList != null) {
                            if (TextUtils.isEmpty(photoList.get(position))) {
                                // 拍照上传
                                photoPosition = position;
                                takePhoto();
                            } else {
                                UiUtils.showImgViewerSingle(getActivity(), imageView, UiUtils.picPath(getActivity(), photoList.get(position)));
                            }
                        }
                    }

                    @Override
                    public void delClick(int position) {
                        if (photoList != null) {
                            UiUtils.delectpath(photoList.get(position));
                            photoList.remove(position);
                            addEmptyData();
                            lihuoAdapter.notifyDataSetChanged();
                        }
                    }
                };
                lihuoAdapter.setCallBack(callBack);
                addEmptyData();
            }
        });
    }

    /**
     * Copies the fields the detail screen reads into a ProListEntity.ProductBean; "1" is passed as
     * product_is_only_look.
     */
    private void gotToPactDetail(HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) {
        ProListEntity.ProductBean productBean = new ProListEntity.ProductBean();
        productBean.image = bean.image;
        productBean.id = bean.id;
        productBean.type = bean.type;
        productBean.limitNumber = bean.limitNumber;
        productBean.promotionStock = bean.promotionStock;
        productBean.nowPrice = bean.nowPrice;
        productBean.spuSalesUnitName = bean.spuSalesUnitName;
        productBean.tag = bean.tag;
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("GoodsDetailActivity_GOODS_DATA", productBean);
        intent.putExtra("product_store_id", storeCode);
        intent.putExtra("product_is_only_look", "1");
        UiUtils.startActivity(getActivity(), intent);
    }

    /**
     * Same copy as gotToPactDetail, but opens ProductDetailActivity and also passes the store
     * name.
     */
    private void goToGoodDetail(HuoPanProductSubmitOrderEntity.GoodsInfoBean bean) {
        ProListEntity.ProductBean productBean = new ProListEntity.ProductBean();
        productBean.image = bean.image;
        productBean.id = bean.id;
        productBean.type = bean.type;
        productBean.limitNumber = bean.limitNumber;
        productBean.promotionStock = bean.promotionStock;
        productBean.nowPrice = bean.nowPrice;
        productBean.spuSalesUnitName = bean.spuSalesUnitName;
        productBean.tag = bean.tag;
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity_GOODS_DATA", productBean);
        intent.putExtra("product_store_id", storeCode);
        intent.putExtra("product_is_only_look", "1");
        intent.putExtra("product_cus_name", storeName);

        UiUtils.startActivity(getActivity(), intent);
    }

    /**
     * Keeps a single trailing "add photo" slot with at most three entries: [] becomes [""], ["a"]
     * becomes ["a", ""], and ["a", "b", "c"] stays as it is.
     */
    private void addEmptyData() {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        if (photoList.isEmpty()) {
            photoList.add("");
        }
        boolean isContainsEmpty = false;
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.isEmpty(photoList.get(i))) {
                isContainsEmpty = true;
            }
        }

        if (!isContainsEmpty) {
            if (photoList.size() < 3) {
                photoList.add("");
            }
        }
    }

    /**
     * Sums the integer quantities into totalNum and prices each line as num × nowPrice, with an
     * empty nowPrice counted as 0. For example, 2 × 5.00 plus 1 × 3.50 gives totalNum 3 and
     * cartTotalPrice 13.5. Changed prices do not enter here; requestStockIsOk sends them as
     * couponPrice. Every num must parse as an integer.
     */
    private void refreshBottomView() {
        totalNum = 0;
        cartTotalPrice = 0.0;
        for (HuoPanProductSubmitOrderEntity.GoodsInfoBean bean : selectedProducts) {
            totalNum += Integer.parseInt(bean.num);
            double num = Double.parseDouble(bean.num);
            if (TextUtils.equals("3", bean.type)) {
                bean.totalPriceDouble = PriceTool.getMultiply(num, Double.parseDouble(TextUtils.isEmpty(bean.nowPrice) ? "0" : bean.nowPrice));
            } else {
                bean.totalPriceDouble = PriceTool.getMultiply(num, Double.parseDouble(TextUtils.isEmpty(bean.nowPrice) ? "0" : bean.nowPrice));
            }
            // Stores each line total both as a double and as its string form on the bean.
            bean.totalPrice = bean.totalPriceDouble + "";
            cartTotalPrice = CalcUtils.add(cartTotalPrice, bean.totalPriceDouble);
        }
    }

    /**
     * Fills the breakdown panel from the pricing response and the local couponTotal. With
     * paymentMoney 95, discountMoney 12, discountCouponVal 5 and couponTotal 4.50, it shows total
     * 90.50, overall discount 16.50, activity discount 7.0 and coupon 9.50.
     */
    private void initYhmx(String paymentMoney, String discountMoney, String discountCouponVal, String rateOfProfit, String couponTotal) {
        // setCompoundDrawables draws nothing unless bounds are set, so both arrows get their
        // natural size here.
        Drawable drawable = getResources().getDrawable(R.drawable.tab_shang);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable1 = getResources().getDrawable(R.drawable.tab_xia);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());

        selectedProductsShow.clear();
        if (selectedProducts != null && selectedProducts.size() > 0) {
            yhmx_amout.setText("已选" + selectedProducts.size() + "件商品");
            // With more than four entries, the grid starts collapsed at four items and shows the
            // down arrow; with four or fewer it shows all of them and no arrow.
            if (selectedProducts.size() > 4) {
                for (int i = 0; i < selectedProducts.size(); i++) {
                    if (i <= 3) {
                        selectedProductsShow.add(selectedProducts.get(i));
                    }
                }
                yhmx_amout.setCompoundDrawables(null, null, drawable1, null);
            } else {
                selectedProductsShow.addAll(selectedProducts);
                yhmx_amout.setCompoundDrawables(null, null, null, null);
            }
        }
        // The adapter and the count label's listener are replaced each time this method runs, and
        // both read the selectedProductsShow list object.
        yhmxdapter = new HuoPanSubmitOrderYhmxdapter(getActivity(), selectedProductsShow);
        yhmx_gv.setAdapter(yhmxdapter);
        // Toggles between four items and the full cart, but only when the cart holds more than
        // four entries.
        yhmx_amout.setOnClickListener(view -> {
            if (selectedProducts.size() > 4) {
                if (selectedProductsShow.size() > 4) {
                    selectedProductsShow.clear();
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        if (i <= 3) {
                            selectedProductsShow.add(selectedProducts.get(i));
                        }
                    }
                    yhmxdapter.notifyDataSetChanged();
                    yhmx_amout.setCompoundDrawables(null, null, drawable1, null);
                } else {
                    selectedProductsShow.clear();
                    selectedProductsShow.addAll(selectedProducts);
                    yhmxdapter.notifyDataSetChanged();
                    yhmx_amout.setCompoundDrawables(null, null, drawable, null);
                }

            }
        });
        // The overall discount row shows when discountMoney is above zero or couponTotal is not
        // the literal "0".
        if ((!TextUtils.isEmpty(discountMoney) && Double.parseDouble(discountMoney) > 0) || !TextUtils.equals("0", couponTotal)) {
            yhmx_gj_layout.setVisibility(View.VISIBLE);
        } else {
            yhmx_gj_layout.setVisibility(View.GONE);
        }
        // The coupon row shows when the coupon value is above zero or a changed price added to
        // couponTotal.
        double yhqNum = Double.parseDouble(TextUtils.isEmpty(discountCouponVal) ? "0" : discountCouponVal);
        if (yhqNum > 0 || !TextUtils.equals("0", couponTotal)) {
            yhmx_yhq_layout.setVisibility(View.VISIBLE);
        } else {
            yhmx_yhq_layout.setVisibility(View.GONE);
        }
        // The activity discount is discountMoney minus the coupon value, with empty values read as
        // 0; the row is shown only when the result is positive.
        double mjhdNum = Double.parseDouble(UiUtils.sub(TextUtils.isEmpty(discountMoney) ? "0" : discountMoney, TextUtils.isEmpty(discountCouponVal) ? "0" : discountCouponVal, 2));
        if (mjhdNum > 0) {
            yhmx_mjhd_layout.setVisibility(View.VISIBLE);
        } else {
            yhmx_mjhd_layout.setVisibility(View.GONE);
        }

        yhmx_total_price.setText("￥" + UiUtils.sub(paymentMoney, couponTotal, 2));
        yhmx_gj.setText("-￥" + UiUtils.add(TextUtils.isEmpty(discountMoney) ? "0" : discountMoney, couponTotal, 2));
        // Appended as a double, so it shows Java's double text, for example 7.0.
        yhmx_mjhd.setText("-￥" + mjhdNum);
        // The coupon figure is the coupon value plus couponTotal; yhqNum goes in as its double
        // text, such as "5.0".
        yhmx_yhq.setText("-￥" + UiUtils.add(yhqNum + "", couponTotal, 2));
        // The profit row is hidden when rateOfProfit is empty, but its text is set in either case.
        if (TextUtils.isEmpty(rateOfProfit)) {
            yhmx_lrl_layout.setVisibility(View.GONE);
        } else {
            yhmx_lrl_layout.setVisibility(View.VISIBLE);
        }
        yhmx_lrl.setText(rateOfProfit);
    }

    /**
     * Passes the store, the priced cart lines from listTmp, the nowPrice total as a string and the
     * response data with couponPrice already filled in. It is started through the fragment's own
     * startActivity.
     */
    private void intentOrderSubmitActivity(StockCalcRespEntity stockCalcRespEntity) {
        Intent intent = new Intent(getActivity(), OrderSubmitActivityNew.class);
        intent.putExtra(FROM, "true");
        intent.putExtra("product_store_id", storeCode);
        intent.putExtra("product_cus_name", storeName);
        intent.putExtra("search_cart_list", (Serializable) listTmp);
        intent.putExtra("order_total_price", cartTotalPrice + "");
        if (stockCalcRespEntity != null) {
            intent.putExtra("data", stockCalcRespEntity.data);
        }
        startActivity(intent);
    }

    /**
     * Empty because initView turns refresh and load-more off.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
