/*
 * Shows either stock-lack goods or unsalable goods for the host activity's tdpCode. The page type
 * comes from the arguments set by newInstance. requestGoods fetches the whole category tree and
 * goods list in one call and preselects the first category, subcategory and brand. Every later
 * selection is then served locally: requestProList filters productListTotal by lastParentFlId,
 * lastFlId and lastPpId into productList, and initProductAdapter applies the search text and hands
 * the result to the product adapter. The left category list, the brand row and the search action
 * share these three ids and lists, so each handler updates the ids before calling requestProList.
 * The host must implement ProgressHandler and be a StockManageActivity.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.KcmxSpxqActivity;
import com.veltanex.yrt.feas.adapter.StockManageBrandListAdapter;
import com.veltanex.yrt.feas.adapter.StockManageProductAdapter;
import com.veltanex.yrt.feas.adapter.StockManageSingleBrandStoreMenuListAdapter;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.response.ProLibsSalesListEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.ProgressHandler;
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

/**
 * Implements the SmartRefreshLayout refresh and load-more listeners, whose callbacks are empty
 * here while initView switches both features off.
 */
public class StockLackGoodsOrUnsalableGoodsFragment extends BaseHttpFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Left list of first-level categories with their subcategories, filled by initLeftAdapter from
     * leftMenuList.
     */
    private ListView leftListView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Product list, given a vertical LinearLayoutManager and spAdapter in initView.
     */
    private RecyclerView spListView;
    /**
     * Host activity seen as ProgressHandler; set in onAttach and cleared in onDetach, so the
     * request callbacks check it for null.
     */
    private ProgressHandler progressHandler;

    /**
     * Search box; its text is reapplied in initProductAdapter every time the product list is
     * rebuilt.
     */
    private EditText etSearch;

    // 品牌筛选
    private RelativeLayout header_screen_layout;
    /**
     * Toggles rvTopMenu between a horizontal row and a three-column grid, see ViewClick.
     */
    private ImageButton change_rv_style_btn;
    /**
     * Row of brands under the selected subcategory, backed by brandList through brandAdapter.
     */
    private RecyclerView rvTopMenu;
    /**
     * Made visible when rvTopMenu switches to grid mode and hidden when it returns to the row;
     * tapping it returns to the row.
     */
    private TextView tv_bg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in the inherited view field, so a recreated view hierarchy
        // reuses it and initView runs once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.stock_manage_fragment_stock_lack_layout, null);
            initView();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the page type is unknown, so nothing is requested.
        if (getArguments() == null) {
            return;
        }
        // Only the stock-lack page loads on creation; the unsalable page waits for
        // onFragmentSelected.
        if (TextUtils.equals(getArguments().getString(PAGE_TYPE_KEY), PAGE_TYPE_STOCK_LACK)) {
            Log.i("requestData", "onViewCreated第一页fragment 首次加载时后请求数据");
            requestGoods();
        }
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        // Refetches on every selection, which reselects the first category, subcategory and brand
        // when the response has categories.
        requestGoods();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requestGoods calls showProgress without a null check, so a host that lacks
        // ProgressHandler is rejected here at attach time.
        if (!(context instanceof ProgressHandler)) {
            throw new RuntimeException(context.toString() + " must implement ProgressHandler");
        }
        progressHandler = (ProgressHandler) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so a response arriving after detach does not reach the old activity; the
        // callbacks skip progress calls while it is null.
        progressHandler = null;
    }


    private void initView() {
        etSearch = view.findViewById(R.id.et_search);
        leftListView = view.findViewById(R.id.expand_list);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull refresh and load more start off; the listeners below are still attached, and
        // refresh is disabled again after them.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        spListView = view.findViewById(R.id.product_list_view);

        tv_bg = view.findViewById(R.id.tv_bg);
        header_screen_layout = view.findViewById(R.id.header_screen_layout);
        change_rv_style_btn = view.findViewById(R.id.change_rv_style_btn);
        rvTopMenu = (RecyclerView) view.findViewById(R.id.screen_list_view);
        tvNoData = view.findViewById(R.id.tv_no_data);

        tvMustSkuANum = view.findViewById(R.id.tv_tv_must_sku_a_num);
        tvMustSkuBNum = view.findViewById(R.id.tv_tv_must_sku_b_num);

        // Three-column grid for the expanded brand view; created once and reused by ViewClick.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        // The horizontal row is the starting brand layout, matching isCrosswise starting as true.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTopMenu.setLayoutManager(linearLayoutManager);

        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        spAdapter = new StockManageProductAdapter(getActivity());
        spListView.setAdapter(spAdapter);

        // Starting brand adapter; initLeftAdapter replaces it with a new one that carries the
        // click callback.
        brandAdapter = new StockManageBrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);

        change_rv_style_btn.setOnClickListener(new ViewClick());
        tv_bg.setOnClickListener(new ViewClick());

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        view.findViewById(R.id.tv_search_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query rebuilds productList from productListTotal for the current ids,
                // which undoes earlier searches.
                String target = etSearch.getText().toString();
                if (TextUtils.isEmpty(target)) {
                    requestProList(lastFlId, lastPpId);
                    return;
                }
                // A non-empty query filters the current productList in place by substring of
                // skuName or skuId, so searches narrow each other: with items A1 and B2, searching
                // A keeps A1, and then searching B finds nothing until the box is cleared or a
                // category is picked.
                List<StockManageStockoutGoodsRespEntity.DataBean.GoodsListDTO> search = new ArrayList<>();
                if (productList != null && productList.size() > 0) {
                    for (int i = 0;i < productList.size(); i++) {
                        if (productList.get(i).skuName.contains(target) || productList.get(i).skuId.contains(target)) {
                            search.add(productList.get(i));
                        }
                    }
                }
                productList.clear();
                productList.addAll(search);
                spAdapter.replaceData(productList);
                if (productList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.tv_go_stock_replenish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase plan screen with the create-mode type extra.
                Intent intent = new Intent(getActivity(), CreateOrDetailAreaPurchasePlanActivity.class);
                intent.putExtra("CreateAreaPurchasePlanActivity_TYPE", "CreateAreaPurchasePlanActivity_TYPE_CREATE");
                startActivity(intent);
            }
        });

        // The bottom bar with the replenish action is shown on the stock-lack page only; there the
        // container gets a 60dp bottom margin to leave room for the bar, otherwise 0.
        if (TextUtils.equals(getArguments().getString(PAGE_TYPE_KEY), PAGE_TYPE_STOCK_LACK)) {
            view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            LinearLayout llContainer = view.findViewById(R.id.ll_container);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
            int bottomMargin = ImageUtil.dp2px(getActivity(), 60);
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
            llContainer.setLayoutParams(lp);
        } else {
            view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            LinearLayout llContainer = view.findViewById(R.id.ll_container);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);
            llContainer.setLayoutParams(lp);
        }
    }

    /**
     * Argument key and the two page types; any value other than PAGE_TYPE_STOCK_LACK is served by
     * the unsalable endpoint and hides the bottom bar.
     */
    public static final String PAGE_TYPE_KEY = "SM_StockLackGoodsOrUnsalableGoodsFragment_TYPE_KEY";
    public static final String PAGE_TYPE_STOCK_LACK = "SM_StockLackGoodsOrUnsalableGoodsFragment_PAGE_TYPE_STOCK_LACK";
    public static final String PAGE_TYPE_UNSALABLE = "SM_StockLackGoodsOrUnsalableGoodsFragment_PAGE_TYPE_UNSALABLE";

    /**
     * Arguments are required: initView, requestGoods and initProductAdapter read getArguments()
     * without a null check.
     */
    public static StockLackGoodsOrUnsalableGoodsFragment newInstance(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TYPE_KEY, pageType);
        StockLackGoodsOrUnsalableGoodsFragment fragment = new StockLackGoodsOrUnsalableGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestGoods() {
        // One callback serves both endpoints, since both responses are parsed as
        // StockManageStockoutGoodsRespEntity.
        MyRetrfitCallback callback = new MyRetrfitCallback<StockManageStockoutGoodsRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(StockManageStockoutGoodsRespEntity obj) {
                // With no data the previous lists and selection ids are left as they were.
                if (obj.data == null) {
                    if (progressHandler != null) progressHandler.hideProgress();
                    return;
                }

                // Both lists are replaced by the response; productListTotal is the unfiltered
                // source for every later requestProList.
                leftMenuList = obj.data.categoryTree;
                productListTotal = obj.data.goodsList;

                tvMustSkuANum.setText(obj.data.skuaCount);
                tvMustSkuBNum.setText(obj.data.skubCount);

                // Marks the first category and its first subcategory as selected; when that
                // subcategory has brands, its first brand is marked too and brandList is refilled
                // with them.
                if (leftMenuList.size() > 0) {
                    leftMenuList.get(0).selected = true;
                    leftMenuList.get(0).children.get(0).selected = true;
                    if (leftMenuList.get(0).children.get(0).children != null && leftMenuList.get(0).children.get(0).children.size() > 0) {
                        leftMenuList.get(0).children.get(0).children.get(0).selected = true;
                        if (brandList != null) brandList.clear();
                        if (leftMenuList.get(0).children.get(0).children != null)
                            brandList.addAll(leftMenuList.get(0).children.get(0).children);
                    }

                    // header_screen_layout is made visible only when there are brands to pick
                    // from.
                    if (brandList != null && brandList.size() > 0) {
                        header_screen_layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < brandList.size(); i++) {
                            if (i == 0) {
                                brandList.get(i).selected = true;
                            } else {
                                brandList.get(i).selected = false;
                            }
                        }
                        // lastPpId is the first brand's id, or null (no brand filter) when there
                        // are no brands.
                        lastPpId = brandList.get(0).id;
                    } else {
                        header_screen_layout.setVisibility(View.GONE);
                        lastPpId = null;
                    }

                    // The filter ids follow the same first entries that were marked selected
                    // above.
                    lastParentFlId = leftMenuList.get(0).id;
                    lastFlId = leftMenuList.get(0).children.get(0).id;

                    // Rebuilds the adapters for the new tree; it runs after the ids are set, so
                    // its fallback for an empty lastFlId does not fire here.
                    initLeftAdapter();
                }

                // With an empty tree the ids keep their last values, so the new goods are filtered
                // with the old selection.
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);


                // Filtering is synchronous, so the list is already rebuilt when the progress is
                // hidden.
                if (progressHandler != null) progressHandler.hideProgress();
            }

            @Override
            public void onApiError(String msg) {
                if (progressHandler != null) progressHandler.hideProgress();
                UiUtils.showCrouton(getActivity(), msg);
            }
        };

        // Progress is shown before the request and hidden in each callback branch: no data,
        // success and error.
        progressHandler.showProgress();
        Map<String, String> params = new HashMap<>();
        // The host must be a StockManageActivity; its mTdpCode is the only request parameter.
        params.put("tdpCode", ((StockManageActivity) getActivity()).mTdpCode);

        // The page type picks the endpoint: stock-lack goods, or unsalable goods for any other
        // value.
        if (TextUtils.equals(PAGE_TYPE_STOCK_LACK, getArguments().getString(PAGE_TYPE_KEY))) {
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiStockManageStockoutGoods.class)
                    .getCall(params).enqueue(callback);

        } else {
            //滞销商品列表
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiStockManageUnsalableGoods.class)
                    .getCall(params).enqueue(callback);
        }


    }

    /**
     * Adapter for the left category list; replaced on every successful requestGoods with
     * categories.
     */
    private StockManageSingleBrandStoreMenuListAdapter leftAdapter;
    /**
     * Category tree from the last response: first level, each with subcategories, each of those
     * with brand children. The selected flags on these objects drive what the adapters highlight.
     */
    private List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> leftMenuList = new ArrayList<>();
    /**
     * Brands of the selected subcategory; cleared and refilled in place, then passed to
     * brandAdapter.replaceData after each change.
     */
    private List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO.ChildrenDTO.ChildrenChildrenDTO> brandList = new ArrayList<>();
    private StockManageBrandListAdapter brandAdapter;
    /**
     * True while rvTopMenu shows the horizontal row, false in grid mode.
     */
    private boolean isCrosswise = true;
    /**
     * Goods shown in spAdapter after category, brand and search filtering; the detail listener
     * indexes into it.
     */
    private List<StockManageStockoutGoodsRespEntity.DataBean.GoodsListDTO> productList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private void initLeftAdapter() {
        // A new pair of adapters is built on each call, so the brand click callback is set on the
        // adapter actually attached to rvTopMenu.
        leftAdapter = new StockManageSingleBrandStoreMenuListAdapter(getActivity(), R.layout.brand_list_left_item_layout_stock_manage, leftMenuList);
        leftListView.setAdapter(leftAdapter);
        brandAdapter = new StockManageBrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);

        brandAdapter.replaceData(brandList);


        leftAdapter.setOnItemClickListener(new StockManageSingleBrandStoreMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                if (leftMenuList.get(position).children != null && leftMenuList.get(position).children.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(position).children.size(); j++) {
                        if (j == 0) {
                            leftMenuList.get(position).children.get(j).selected = true;
                        } else {
                            leftMenuList.get(position).children.get(j).selected = false;
                        }
                    }
                    if (brandList != null) brandList.clear();
                    if (leftMenuList.get(position).children.get(0).children != null)
                        brandList.addAll(leftMenuList.get(position).children.get(0).children);
                    leftAdapter.notifyDataSetChanged();
                }

                if (brandList != null && brandList.size() > 0) {
                    header_screen_layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < brandList.size(); i++) {
                        if (i == 0) {
                            brandList.get(i).selected = true;
                        } else {
                            brandList.get(i).selected = false;
                        }
                    }
                    lastPpId = brandList.get(0).id;
                } else {
                    header_screen_layout.setVisibility(View.GONE);
                    lastPpId = null;
                }

                brandAdapter.replaceData(brandList);
                // The ids are updated before requestProList, which reads lastParentFlId from the
                // field.
                lastParentFlId = leftMenuList.get(position).id;
                lastFlId = leftMenuList.get(position).children.get(0).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }

            @Override
            public void onItemClick1(int position, int index) {

                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                if (leftMenuList.get(position).children != null && leftMenuList.get(position).children.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(position).children.size(); j++) {
                        if (j == index) {
                            leftMenuList.get(position).children.get(j).selected = true;
                        } else {
                            leftMenuList.get(position).children.get(j).selected = false;
                        }
                    }
                    if (brandList != null) brandList.clear();
                    if (leftMenuList.get(position).children.get(index).children != null)
                        brandList.addAll(leftMenuList.get(position).children.get(index).children);
                    leftAdapter.notifyDataSetChanged();
                }

                if (brandList != null && brandList.size() > 0) {
                    header_screen_layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < brandList.size(); i++) {
                        if (i == 0) {
                            brandList.get(i).selected = true;
                        } else {
                            brandList.get(i).selected = false;
                        }
                    }
                    lastPpId = brandList.get(0).id;
                } else {
                    header_screen_layout.setVisibility(View.GONE);
                    lastPpId = null;
                }

                brandAdapter.replaceData(brandList);
                lastParentFlId = leftMenuList.get(position).id;
                lastFlId = leftMenuList.get(position).children.get(index).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }
        });

        StockManageBrandListAdapter.CallBack itemClick = new StockManageBrandListAdapter.CallBack() {
            @Override
            public void onClick(int position) {
                for (int i = 0; i < brandList.size(); i++) {
                    if (i == position) {
                        brandList.get(i).selected = true;
                    } else {
                        brandList.get(i).selected = false;
                    }
                }
                brandAdapter.replaceData(brandList);
                lastPpId = brandList.get(position).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);

            }
        };
        brandAdapter.setCallBack(itemClick);
        // Fallback when no subcategory has been chosen yet: take the first category and
        // subcategory and, if there are any, the first brand.
        if (TextUtils.isEmpty(lastFlId)) {
            lastParentFlId = leftMenuList.get(0).id;
            lastFlId = leftMenuList.get(0).children.get(0).id;
            if (brandList != null && brandList.size() > 0)
                lastPpId = brandList.get(0).id;
        }
    }

    /**
     * Unfiltered goods from the last response; null until requestGoods succeeds, so requestProList
     * must not run before that.
     */
    private List<StockManageStockoutGoodsRespEntity.DataBean.GoodsListDTO> productListTotal;

    private String lastFlId; //选中左边二级分类id
    private String lastPpId; //选中商品品牌id
    private String lastParentFlId; //选中左边父一级分类id

    /**
     * Product adapter created once in initView; every rebuild calls replaceData on it.
     */
    private StockManageProductAdapter spAdapter;

    /**
     * Rebuilds productList from productListTotal for the current selection. The parameters shadow
     * the fields, but lastParentFlId is read from the field. Expects productListTotal to be
     * non-null. A null lastPpId drops the brand filter.
     */
    private void requestProList(String lastFlId, String lastPpId) {
        Log.i("requestProList", "lastFlId==>" + lastFlId + "|lastPpId==>" + lastPpId);
        // productList is reused and cleared rather than reassigned, so the detail listener and the
        // search handler see the current result.
        if (productList == null) productList = new ArrayList<>();
        productList.clear();
        for (int i = 0; i < productListTotal.size(); i++) {
            // An id starting with '-' is handled like null, so only the category ids must match.
            // Example: with category ids 10 and 11 and lastPpId 12, an item with category1Id 10,
            // category2Id 11 and category3Id 12 is kept and one with category3Id 13 is not; with
            // lastPpId -1 both are kept.
            if (lastPpId == null || lastPpId.startsWith("-")) {
                // TextUtils.equals treats two nulls as equal, so an item with no category id
                // matches while the selected id is also null.
                if (TextUtils.equals(lastParentFlId, productListTotal.get(i).category1Id)
                        && TextUtils.equals(lastFlId, productListTotal.get(i).category2Id)) {
                    productList.add(productListTotal.get(i));
                }
            } else {
                if (TextUtils.equals(lastParentFlId, productListTotal.get(i).category1Id)
                        && TextUtils.equals(lastFlId, productListTotal.get(i).category2Id)
                        && TextUtils.equals(lastPpId, productListTotal.get(i).category3Id)) {
                    productList.add(productListTotal.get(i));
                }
            }
        }
        // The adapter step may shrink productList further by the search text, and it sets the
        // empty view from the final count.
        initProductAdapter();
        if (productList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Shown when the filtered product list is empty.
     */
    private TextView tvNoData;
    private String isdo = "refresh";
    public int page = 1;
    public int pageSize = 20;
    private List<ProLibsSalesListEntity.ProLibsSalesList> proLibsSalesLists = new ArrayList<>();
    /**
     * Show skuaCount and skubCount from the goods response.
     */
    private TextView tvMustSkuANum;
    private TextView tvMustSkuBNum;

    private String businessCode;
    private boolean isFirst = true;

    private void initProductAdapter() {
        // The adapter is told the page type on every rebuild.
        spAdapter.setMode(getArguments().getString(PAGE_TYPE_KEY));
        // Reapplies the search text so a category or brand change keeps the current query; the
        // match is a case-sensitive substring test on skuName or skuId.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            List<StockManageStockoutGoodsRespEntity.DataBean.GoodsListDTO> search = new ArrayList<>();
            if (productList != null && productList.size() > 0) {
                for (int i = 0;i < productList.size(); i++) {
                    if (productList.get(i).skuName.contains(etSearch.getText().toString())
                    || productList.get(i).skuId.contains(etSearch.getText().toString())) {
                        search.add(productList.get(i));
                    }
                }
            }
            productList.clear();
            productList.addAll(search);
        }
        spAdapter.replaceData(productList);
        spAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each rebuild; it reads productList at tap time, in the same
        // order the adapter was given.
        spAdapter.setOnDetailListener(new StockManageProductAdapter.OnToDetailListener() {
            @Override
            public void onToDetailAction(int postion) {
                // Passes tdpId, skuId and goodsScope of the tapped item to the goods detail
                // screen.
                Intent it = new Intent(getActivity(), KcmxSpxqActivity.class);
                it.putExtra("DhdxqActivity_tdpId", productList.get(postion).tdpId);
                it.putExtra("DhdxqActivity_skuId", productList.get(postion).skuId);
                it.putExtra("DhdxqActivity_goodsScope", productList.get(postion).goodsScope);
                UiUtils.startActivity(getActivity(), it);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * Handles the brand layout toggle and the tv_bg tap, both of which switch the layout manager
     * of rvTopMenu.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_rv_style_btn:
                    if (brandList == null) return;
                    // With fewer than three brands the toggle is ignored; the grid has three
                    // columns.
                    if (brandList.size() < 3) return;
                    if (isCrosswise) {
                        rvTopMenu.setLayoutManager(gridLayoutManager);
                        isCrosswise = false;
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        // The orientation is set again before the row manager is reattached,
                        // keeping it horizontal.
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        rvTopMenu.setLayoutManager(linearLayoutManager);
                        isCrosswise = true;
                        tv_bg.setVisibility(View.GONE);
                    }

                    break;
                case R.id.tv_bg:
                    // Collapses the grid back to the horizontal row, the same as the second branch
                    // of the toggle.
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    rvTopMenu.setLayoutManager(linearLayoutManager);
                    isCrosswise = true;
                    tv_bg.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
