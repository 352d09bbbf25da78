/*
 * Shows a store's product library, browsed by business type, category and brand, with paging.
 * Control runs as a chain of requests: onCreate asks for the business types of the store passed in
 * the intent, and the first success picks one and asks for the category menu. The menu response
 * selects the first category, subcategory and brand and asks for page 1 of products, whose
 * response fills the product list. lastFlId, lastPpId, page and isdo are shared by every product
 * request, and isdo tells the response handler whether to replace the list or append to it.
 * Tapping a category, subcategory or brand, or posting REFRESH on the EventBus, starts again at
 * page 1; the load-more footer asks for the next page.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.ProLibsBrandListAdapter;
import com.veltanex.yrt.feas.adapter.ProLibsProductAdapter;
import com.veltanex.yrt.feas.adapter.ProLibsSingleBrandStoreMenuListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.ProLibsProListEntity;
import com.veltanex.yrt.feas.network.response.ProLibsSalesListEntity;
import com.veltanex.yrt.feas.network.response.ProductLibsMenuEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself in initView as both the refresh and load-more listener of the
 * SmartRefreshLayout, and registers with the default EventBus for onEvent.
 */
public class ProductLibsActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.header_screen_layout)
    RelativeLayout header_screen_layout;
    @BindView(R.id.expand_list)
    ListView leftListView;
    @BindView(R.id.product_list_view)
    RecyclerView spListView;
    @BindView(R.id.screen_list_view)
    RecyclerView rvTopMenu;
    @BindView(R.id.ll_click_to_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_bg)
    TextView tv_bg;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.change_rv_style_btn)
    ImageButton change_rv_style_btn;
    /**
     * Gets a fresh copy of productList from initProductAdapter after every successful product
     * response.
     */
    private ProLibsProductAdapter spAdapter;
    /**
     * Stays null until the first successful product response creates it; the detail listener
     * indexes into it by position.
     */
    private List<ProLibsProListEntity.ProductBean> productList;

    //布局形式的切换
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Comes from the PRODUCT_STORE_ID intent extra. It is sent as storeId to the business and menu
     * requests and as storeCode to the product request.
     */
    private String tempStoreCode = "";//本地保存的门店code
    /**
     * Replaced by reference with each menu response's data. requestProList returns early while it
     * is empty, so no product query can run before a non-empty menu arrives.
     */
    private List<ProductLibsMenuEntity.SingleBrandStoreMenu> leftMenuList = new ArrayList<>();
    /**
     * One list object that is cleared and refilled from the selected subcategory's brands, then
     * handed to brandAdapter.replaceData.
     */
    private List<ProductLibsMenuEntity.BrandVoList> brandList = new ArrayList<>();
    private ProLibsSingleBrandStoreMenuListAdapter leftAdapter;
    private ProLibsBrandListAdapter brandAdapter;
    /**
     * true means the brand strip is a horizontal row; false means it is the 3-column grid with the
     * tv_bg overlay visible.
     */
    private boolean isCrosswise = true;
    /**
     * lastFlId and lastPpId are the category and brand ids sent with every product request,
     * including refresh and load-more. Either may be null when the selection has no subcategory or
     * no brands.
     */
    private String lastFlId;//记录上次查询的二级分类id
    private String lastPpId;//记录上次查询的品牌id
    /**
     * Either "refresh" or "loadmore". It is set before a product request and read when the
     * response arrives, to choose between replacing and appending and to decide which footer state
     * to finish.
     */
    private String isdo = "refresh";//上拉或下拉
    /**
     * onLoadMore raises it before the request, and both failure paths lower it again. For example,
     * if page 2 fails it goes back to 1, so the next load-more asks for page 2 again.
     */
    public int page = 1;//默认查询第一页
    /**
     * A page with fewer items than this marks the end of the data. For example, 13 items against
     * 20 shows the no-more-data footer.
     */
    public int pageSize = 20;//默认一页查多少个
    private String businessCode; //业态code
    private List<ProLibsSalesListEntity.ProLibsSalesList> proLibsSalesLists = new ArrayList<>();
    /**
     * Cleared on the first non-empty business list. After that, later business list responses open
     * the picker instead of auto-selecting the first entry.
     */
    private boolean isFirst = true;
    /**
     * Intent extra key that carries businessCode to the search and detail screens.
     */
    public final static String BUSINESS_CODE = "ProductLibsActivity_BUSINESS_CODE";
    /**
     * Intent extra key this activity reads for the store code.
     */
    public final static String PRODUCT_STORE_ID = "ProductLibsFragment_PRODUCT_STORE_ID";
    /**
     * EventBus string that makes onEvent reload page 1.
     */
    public final static String REFRESH = "ProductLibsFragment_REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_libs);
        setActionBarTitle("商品库");
        // Views must be bound before initView touches them. The EventBus registration is undone in
        // onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // requireNonNull throws if getActivity() is null. getStringExtra returns null when the
        // extra is absent, and that null is then sent as the store id.
        tempStoreCode = Objects.requireNonNull(getActivity()).getIntent().getStringExtra(PRODUCT_STORE_ID);
        initView();
        // Starts the request chain; everything else waits on the business list response.
        requestSalesList();
    }

    //查询业态列表
    private void requestSalesList() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        // The response comes back through onHttpSuccess under QUERYSALESBUSINESSLIST.
        new RSAUploadTask(ProtocolType.QUERYSALESBUSINESSLIST, params, ProLibsSalesListEntity.class).execute();
    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        if (proLibsSalesLists != null && proLibsSalesLists.size() > 0) {
            initSalesList();
        } else {
            requestSalesList();
        }
    }

    @Subscribe
    public void onEvent(String whatToDo) {
        if (TextUtils.equals(REFRESH, whatToDo)) {
            isdo = "refresh";
            page = 1;
            requestProList(lastFlId, lastPpId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //请求左侧分类菜单
    private void requestLeftMenu() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("businessCode", businessCode);
        new RSAUploadTask(ProtocolType.PRO_LIBS_PRODUCT_MENU_LIST, params, ProductLibsMenuEntity.class).execute();
    }

    /**
     * 查询商品分页列表
     *
     * @param secCateId 分类id
     * @param thrCateId 品牌id
     */
    private void requestProList(String secCateId, String thrCateId) {
        // Skips the request once the activity is gone or the menu has not loaded yet.
        if (getActivity() == null) {
            return;
        }
        if (leftMenuList.isEmpty()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", tempStoreCode);
        params.put("categoryId", secCateId);
        params.put("brandId", thrCateId);
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("businessCode", businessCode);
        RSAUploadTaskObject task = new RSAUploadTaskObject(ProtocolType.PRO_LIBS_PRODUCT_LIST, params,
                ProLibsProListEntity.class);
        // The progress indicator is shown before the asynchronous task starts.
        setProgressShown(true);
        task.execute();
    }

    /**
     * Builds the layout managers and adapters once. initLeftAdapter later replaces brandAdapter,
     * so click callbacks are attached there rather than here.
     */
    private void initView() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopMenu.setLayoutManager(linearLayoutManager);
        // The product list has its own vertical manager, separate from linearLayoutManager, which
        // belongs to the brand strip.
        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        spAdapter = new ProLibsProductAdapter(getActivity());
        spListView.setAdapter(spAdapter);
        brandAdapter = new ProLibsBrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);

        change_rv_style_btn.setOnClickListener(new ViewClick());
        tv_bg.setOnClickListener(new ViewClick());
        llSearch.setOnClickListener(new ViewClick());

        //初始化刷新布局
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-down refresh is turned off, so page 1 is reloaded only through onEvent or a
        // selection change; the footer still drives load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        requestProList(lastFlId, lastPpId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        page++;
        requestProList(lastFlId, lastPpId);
    }

    /**
     * A separate instance is created for each of the three views. It tells them apart by view id.
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the overlay behind the expanded grid collapses the strip back to a
                // single horizontal row.
                case R.id.tv_bg: //外部背景被点击
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvTopMenu.setLayoutManager(linearLayoutManager);
                    isCrosswise = true;
                    tv_bg.setVisibility(View.GONE);
                    break;

                case R.id.change_rv_style_btn: //点击切换横纵排列形式
                    // With fewer than 3 brands the toggle does nothing, so the grid is never shown
                    // for them.
                    if (brandList == null || brandList.size() < 3) {
                        return;
                    }
                    if (isCrosswise) {
                        rvTopMenu.setLayoutManager(gridLayoutManager);
                        isCrosswise = false;
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        //切换横排形式
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvTopMenu.setLayoutManager(linearLayoutManager);
                        isCrosswise = true;
                        tv_bg.setVisibility(View.GONE);
                    }
                    break;

                // A Java switch matches cases by value, so placing default before the search case
                // does not change which branch runs.
                default:
                    break;
                case R.id.ll_click_to_search: //商品搜索
                    // Ignores a rapid second tap so that the search screen is not opened twice.
                    if (UiUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ProductLibsSearchActivity.class);
                    intent.putExtra(BUSINESS_CODE, businessCode);
                    UiUtils.startActivity(getActivity(), intent);
                    break;
            }
        }
    }

    /**
     * Must run after the menu response has filled leftMenuList and brandList. It creates a new
     * brand adapter each time, so the brand callback is attached to that new instance.
     */
    private void initLeftAdapter() {
        leftAdapter = new ProLibsSingleBrandStoreMenuListAdapter(getActivity(), R.layout.brand_list_left_item_layout, leftMenuList);
        leftListView.setAdapter(leftAdapter);

        brandAdapter = new ProLibsBrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);
        brandAdapter.replaceData(brandList);

        //一级分类与二级分类的二级点击事件回调接口
        leftAdapter.setOnItemClickListener(new ProLibsSingleBrandStoreMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                if (leftMenuList.get(position).categoryInfoVoList != null && leftMenuList.get(position).categoryInfoVoList.size() > 0) {
                    for (int i = 0; i < leftMenuList.get(position).categoryInfoVoList.size(); i++) {
                        if (i == 0) {
                            leftMenuList.get(position).categoryInfoVoList.get(i).selected = true;
                        } else {
                            leftMenuList.get(position).categoryInfoVoList.get(i).selected = false;
                        }
                    }
                    if (brandList != null) {
                        brandList.clear();
                    }
                    if (leftMenuList.get(position).categoryInfoVoList.get(0).brandVoList != null) {
                        brandList.addAll(leftMenuList.get(position).categoryInfoVoList.get(0).brandVoList);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
                // The header with the brand strip is shown only when there are brands. With none,
                // lastPpId is null and the query is filtered by category alone.
                if (brandList != null && brandList.size() > 0) {
                    header_screen_layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < brandList.size(); i++) {
                        if (i == 0) {
                            brandList.get(i).selected = true;
                        } else {
                            brandList.get(i).selected = false;
                        }
                    }
                    lastPpId = brandList.get(0).brandId;
                } else {
                    header_screen_layout.setVisibility(View.GONE);
                    lastPpId = null;
                }
                brandAdapter.replaceData(brandList);
                // The first subcategory's id, or null when the category has none.
                lastFlId = leftMenuList.get(position).categoryInfoVoList != null && leftMenuList.get(position).categoryInfoVoList.size() > 0
                        ? leftMenuList.get(position).categoryInfoVoList.get(0).id : null;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }

            @Override
            public void onItemClick1(int position, int position1) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                if (leftMenuList.get(position).categoryInfoVoList != null && leftMenuList.get(position).categoryInfoVoList.size() > 0) {//切换分类
                    for (int i = 0; i < leftMenuList.get(position).categoryInfoVoList.size(); i++) {
                        if (i == position1) {
                            leftMenuList.get(position).categoryInfoVoList.get(i).selected = true;
                        } else {
                            leftMenuList.get(position).categoryInfoVoList.get(i).selected = false;
                        }
                    }
                    if (brandList != null) {
                        brandList.clear();
                    }
                    if (leftMenuList.get(position).categoryInfoVoList.get(position1).brandVoList != null) {
                        brandList.addAll(leftMenuList.get(position).categoryInfoVoList.get(position1).brandVoList);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
                // Same first-brand reset as in onItemClick, applied to the newly chosen
                // subcategory.
                if (brandList != null && brandList.size() > 0) {//重置新分类下第一个品牌默认选中
                    header_screen_layout.setVisibility(View.VISIBLE);
                    for (int k = 0; k < brandList.size(); k++) {
                        if (k == 0) {
                            brandList.get(k).selected = true;
                        } else {
                            brandList.get(k).selected = false;
                        }
                    }
                    lastPpId = brandList.get(0).brandId;
                } else {
                    header_screen_layout.setVisibility(View.GONE);
                    lastPpId = null;
                }
                brandAdapter.replaceData(brandList);
                lastFlId = leftMenuList.get(position).categoryInfoVoList.get(position1).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }
        });

        //品牌列表的点击事件回调接口
        ProLibsBrandListAdapter.CallBack brandAdapterCallBack = position -> {
            for (int i = 0; i < brandList.size(); i++) {
                if (i == position) {
                    brandList.get(i).selected = true;
                } else {
                    brandList.get(i).selected = false;
                }
            }
            brandAdapter.replaceData(brandList);
            lastPpId = brandList.get(position).brandId;
            //重新查询第一页
            isdo = "refresh";
            page = 1;
            requestProList(lastFlId, lastPpId);
        };
        brandAdapter.setCallBack(brandAdapterCallBack);

        //未选中分类时默认取第一个分类和品牌
        if (TextUtils.isEmpty(lastFlId) && leftMenuList.get(0).categoryInfoVoList != null && leftMenuList.get(0).categoryInfoVoList.size() > 0) {
            lastFlId = leftMenuList.get(0).categoryInfoVoList.get(0).id;
            if (brandList != null && brandList.size() > 0) {
                lastPpId = brandList.get(0).brandId;
            }
        }
    }

    private void initProductAdapter() {
        // Hands the adapter the whole accumulated list each time, not just the latest page, and
        // shows tvNoData only when that list is empty.
        spAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // The listener's argument is used as an index into productList. The list's own id at that
        // position, plus businessCode, are passed on to the detail screen.
        spAdapter.setOnDetailListener(id -> {
            Intent intent = new Intent(getActivity(), ProLibsGoodsDetailActivity.class);
            intent.putExtra("ProLibsGoodsDetailActivity_GOODS_ID", productList.get(id).id);
            intent.putExtra(BUSINESS_CODE, businessCode);
            UiUtils.startActivity(getActivity(), intent);
        });
    }

    @Override
    protected void onHttpSuccess(ProtocolType action, Object obj) {
        super.onHttpSuccess(action, obj);
        if (action.equals(ProtocolType.QUERYSALESBUSINESSLIST)) {
            ProLibsSalesListEntity proLibsSalesListEntity = (ProLibsSalesListEntity) obj;
            if (TextUtils.equals(proLibsSalesListEntity.code, "0")) {
                // A null or empty business list returns early, so no menu or products are
                // requested.
                if (proLibsSalesListEntity.data == null || proLibsSalesListEntity.data.size() <= 0) {
                    return;
                }
                proLibsSalesLists.clear();
                proLibsSalesLists.addAll(proLibsSalesListEntity.data);
                if (isFirst) {
                    isFirst = false;
                    // On the first load the first business type becomes current, and its name is
                    // shown on the action bar.
                    businessCode = proLibsSalesLists.get(0).code;
                    setActionBarRightText(proLibsSalesLists.get(0).name);
                    requestLeftMenu();
                } else {
                    initSalesList();
                }
            } else {
                UiUtils.updateAndLogin(proLibsSalesListEntity.code, proLibsSalesListEntity.message, getActivity());
            }
        } else if (action.equals(ProtocolType.PRO_LIBS_PRODUCT_MENU_LIST)) {
            ProductLibsMenuEntity productLibsMenuEntity = (ProductLibsMenuEntity) obj;
            if (TextUtils.equals(productLibsMenuEntity.code, "0")) {
                if (productLibsMenuEntity.data == null) {
                    return;
                }
                // The adapter built in initLeftAdapter holds this same list reference, so
                // selection flags set on it show there.
                leftMenuList = productLibsMenuEntity.data;
                if (leftMenuList.size() > 0) {
                    leftMenuList.get(0).selected = true;
                    // Whether the first category has at least one subcategory. When false, brands
                    // are cleared and lastFlId becomes null.
                    boolean hasSubCategory = leftMenuList.get(0).categoryInfoVoList != null && leftMenuList.get(0).categoryInfoVoList.size() > 0;
                    if (hasSubCategory) {
                        leftMenuList.get(0).categoryInfoVoList.get(0).selected = true;
                    }
                    if (hasSubCategory && leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList != null && leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList.size() > 0) {
                        leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList.get(0).selected = true;
                        if (brandList != null) {
                            brandList.clear();
                        }
                        if (leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList != null) {
                            brandList.addAll(leftMenuList.get(0).categoryInfoVoList.get(0).brandVoList);
                        }
                    } else if (brandList != null) {
                        brandList.clear();
                    }
                    // Selects the first brand and records its id, or hides the brand header when
                    // the list is empty.
                    if (brandList != null && brandList.size() > 0) {
                        header_screen_layout.setVisibility(View.VISIBLE);
                        for (int k = 0; k < brandList.size(); k++) {
                            if (k == 0) {
                                brandList.get(k).selected = true;
                            } else {
                                brandList.get(k).selected = false;
                            }
                        }
                        lastPpId = brandList.get(0).brandId;
                    } else {
                        header_screen_layout.setVisibility(View.GONE);
                        lastPpId = null;
                    }
                    lastFlId = hasSubCategory ? leftMenuList.get(0).categoryInfoVoList.get(0).id : null;
                    initLeftAdapter();
                } else {
                    // With an empty menu the category list is removed, and the requestProList
                    // below returns at once because leftMenuList is empty.
                    leftListView.setAdapter(null);
                }
                // Every successful menu load restarts products at page 1 with the defaults chosen
                // above.
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            } else {
                UiUtils.updateAndLogin(productLibsMenuEntity.code, productLibsMenuEntity.message, getActivity());
            }
        } else if (action.equals(ProtocolType.PRO_LIBS_PRODUCT_LIST)) {
            ProLibsProListEntity proLibsProListEntity = (ProLibsProListEntity) obj;
            // Called before the result code is checked, so the refresh state ends even when the
            // result is an error.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(proLibsProListEntity.code, "0")) {
                if (proLibsProListEntity.data == null) {
                    return;
                }
                // A refresh replaces the list and a load-more appends to it. productList is
                // created by whichever branch first receives data.
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishRefresh();
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    productList.clear();
                    productList.addAll(proLibsProListEntity.data);
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    productList.addAll(proLibsProListEntity.data);
                }
                // A full page keeps load-more enabled even when it holds the last items; in that
                // case the next page comes back shorter and ends the paging.
                if (proLibsProListEntity.data.size() < pageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                initProductAdapter();
            } else {
                // On an error code, load-more lowers page so that the same page is asked for again
                // next time.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }
                }
                UiUtils.updateAndLogin(proLibsProListEntity.code, proLibsProListEntity.message, getActivity());
            }
        }
    }

    /**
     * Lists the business type names in a bottom wheel that starts at index 0. Picking one sets
     * businessCode and reloads the menu, and that reload resets the category and brand selection.
     */
    private void initSalesList() {
        if (proLibsSalesLists != null && proLibsSalesLists.size() > 0) {
            ArrayList<String> temp = new ArrayList<>();
            for (int i = 0; i < proLibsSalesLists.size(); i++) {
                temp.add(proLibsSalesLists.get(i).name);
            }
            DateUtils.alertBottomWheelOption(getActivity(), temp, (view, options1) -> {
                setActionBarRightText(temp.get(options1));
                businessCode = proLibsSalesLists.get(options1).code;
                requestLeftMenu();
            }, 0);
        }
    }


    @Override
    protected void onHttpFailure(String action, String errorEvent) {
        super.onHttpFailure(action, errorEvent);
        if (action.equals(Protocol.generateUrl(ProtocolType.PRO_LIBS_PRODUCT_LIST))) {
            tvNoData.setVisibility(View.VISIBLE);
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                smartRefreshLayout.finishLoadMore();
                page--;
            }
        }
    }
}
