/*
 * Shows a tdp's goods as a category browser: a left list of first-level categories with their
 * second-level entries, a strip of third-level entries that switches between one horizontal row
 * and a three-column grid, and a paged product list with pull-to-refresh and load-more. On first
 * view creation it builds the filter groups and fetches the category tree; the category response
 * selects the first branch and starts the first product request. Every category tap, strip tap,
 * filter submit, refresh and load-more ends in requestProList, which reads the shared fields
 * last1stId, lastFlId, lastPpId, page and the filter values, then calls one of two endpoints
 * chosen by page type. In goods-add mode, quantities come from the static shopcartList of
 * CreateAreaPurchasePlanAddGoodsAcctivity and are kept in step through EventBus events.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.KcmxSpxqActivity;
import com.veltanex.yrt.feas.adapter.StockManageDetailSingleBrandStoreMenuListAdapter;
import com.veltanex.yrt.feas.adapter.StockManageStockDetailBrandListAdapter;
import com.veltanex.yrt.feas.adapter.StockManageStockDetailProductAdapter;
import com.veltanex.yrt.feas.adapter.VisitListSxListAdapter;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.bean.EventStockManageAddShopcart;
import com.veltanex.yrt.feas.network.bean.EventStockManageAddShopcartFragment;
import com.veltanex.yrt.feas.network.bean.StockManageStockDetailProdReqEntity;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.network.response.FiltersEntity;
import com.veltanex.yrt.feas.network.response.ProLibsSalesListEntity;
import com.veltanex.yrt.feas.network.response.StockManageCreateAreaPurchasePlanGoodsAddRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailCateListRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailProdRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 库存详情
 */
public class StockManageStockDetailFragment extends BaseHttpFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Page type picks the mode: STOCK_DETAIL uses the stock endpoint, allows row detail taps and
     * shows the filter icon, while GOODS_ADD hides the filter icon. requestProList sends every
     * type other than STOCK_DETAIL to the goods-add endpoint.
     */
    public static final String PAGE_TYPE_KEY = "StockManageStockDetailFragment_PAGE_TYPE_KEY";
    public static final String PAGE_TYPE_STOCK_DETAIL = "StockManageStockDetailFragment_PAGE_TYPE_STOCK_DETAIL";
    public static final String PAGE_TYPE_GOODS_ADD = "StockManageStockDetailFragment_PAGE_TYPE_GOODS_ADD";

    private static final String TDP_CODE = "StockManageStockDetailFragment_TDP_CODE";

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView spListView;// 右侧商品列表
    private StockManageStockDetailProductAdapter spAdapter;// 商品详情列表
    /**
     * Replaced wholesale by the category response; each node's selected flag drives the highlight
     * in the left list.
     */
    private List<StockManageStockDetailCateListRespEntity.DataBean> leftMenuList = new ArrayList<>();// 一级分类列表
    private StockManageDetailSingleBrandStoreMenuListAdapter leftAdapter;// 一级分类适配器
    private ListView leftListView;
    private RecyclerView rvTopMenu;
    private StockManageStockDetailBrandListAdapter brandAdapter;
    /**
     * Never reassigned: it is cleared and refilled from the chosen second-level node's children,
     * then handed to brandAdapter through replaceData.
     */
    private List<StockManageStockDetailCateListRespEntity.DataBean.ChildrenDTO.ChildrenChildrenDTO> brandList = new ArrayList<>();// 品牌分类列表
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_bg;
    private RelativeLayout header_screen_layout;
    private ImageButton change_rv_style_btn;
    /**
     * true while the strip uses the horizontal linear manager, false while it shows the grid.
     */
    private boolean isCrosswise = true;
    /**
     * Shared by both endpoints and by every row callback; positions reported by spAdapter index
     * straight into this list.
     */
    private List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> productList = new ArrayList<>();
    private String businessCode;
    private String isdo = "refresh";
    /**
     * 1-based page number: every category, filter and refresh action resets it to 1, load-more
     * raises it and a failed load-more lowers it again.
     */
    public int page = 1;
    public int pageSize = 20;
    private TextView tvNoData;
    private ImageView ivFilter;
    private List<ProLibsSalesListEntity.ProLibsSalesList> proLibsSalesLists = new ArrayList<>();
    private boolean isFirst = true;


    /**
     * Model for the filter dialog; the selection flags live in its items, so they persist between
     * dialog openings.
     */
    private List<FiltersEntity.Filters> newFilters = new ArrayList<>();

    /**
     * Applied filter values, written only by the dialog's submit handler. They are null until the
     * first submit and empty strings afterwards when a group has nothing selected; necessityTypes
     * starts as an empty list.
     */
    private String goodsScope;
    private String stockStatus;
    private List<String> necessityTypes = new ArrayList<>();
    private String mTdpCode;
    private String expirationType;
    /**
     * Ids sent as category1Id, category2Id and category3Id: the selected first-level row, its
     * selected child and the selected strip entry.
     */
    private String last1stId;

    private String lastFlId;
    private String lastPpId;
    /**
     * Generation counter for stock-detail responses; requestProList raises it and
     * STockDetailsRequest checks it.
     */
    private int filterSeq;
    private TextView etSearch;

    /**
     * Both values travel in the arguments Bundle, so they survive fragment re-creation. Later
     * reads go through getArguments(), except mTdpCode, which is copied once in onCreateView and
     * can be replaced by onRefresh(String).
     */
    public static StockManageStockDetailFragment newInstance(String pageType, String tdpCode) {

        final Bundle args = new Bundle();
        args.putString(PAGE_TYPE_KEY, pageType);
        args.putString(TDP_CODE, tdpCode);
        StockManageStockDetailFragment fragment = new StockManageStockDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the view field, so a second onCreateView on the same
        // instance returns it unchanged and skips setup. This also stops makeFilterData from
        // appending the four filter groups twice and stops EventBus from registering twice.
        if (view == null) {
            view = inflater.inflate(R.layout.stock_manage_fragment_stock_lack_layout_new_page_search, null);
            initView();
            makeFilterData();
            // requestCate only enqueues the call; the first product request starts from its
            // success callback. The category call takes the tdp code straight from the arguments.
            requestCate();

            // The cached JSON holds goods already in the plan. Their skuIds go into
            // selectedIdList, which goods-add requests send as existGoodsList; an empty string
            // skips parsing.
            String existGoodsJson = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.CREATE_AREA_PURCHASE_PLAN_EXIST_SKUIDS_TMP_CACHE, "");

            if (!TextUtils.isEmpty(existGoodsJson)) {
                List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> goodsListDTOS = new Gson().fromJson(existGoodsJson, new TypeToken<List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO>>() {
                }.getType());

                for (int i = 0; i < goodsListDTOS.size(); i++) {
                    selectedIdList.add(goodsListDTOS.get(i).skuId);
                }
            }

            // Product requests send mTdpCode. It starts equal to the argument, and only
            // onRefresh(String) changes it.
            mTdpCode = getArguments().getString(TDP_CODE);


            // 注册订阅事件
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Filled only in onCreateView from the cache; cart changes made later in this fragment do not
     * add to it.
     */
    private List<String> selectedIdList = new ArrayList<>();

    @Subscribe
    public void onEvent(EventStockManageAddShopcartFragment event) {
        if (CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.size() == 0) {
            CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.add(event.bean);
        } else {
            boolean isInlist = false;
            int insode = 0;
            for (int i = 0; i < CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.size(); i++) {
                if (TextUtils.equals(CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.get(i).skuId, event.bean.skuId)) {
                    isInlist = true;
                    insode = i;
                }
            }
            if (isInlist) {
                CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.get(insode).confirmPurchaseQuantity = event.bean.confirmPurchaseQuantity;
            } else {
                CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.add(event.bean);
            }
        }

        setShopcartNumInProdList();

        initProductAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens once per instance, when the view is first created, so it is undone
        // here at instance teardown instead of per view.
        EventBus.getDefault().unregister(this);
    }

    private void makeFilterData() {
        // Builds the four filter groups in a fixed order: necessity, which allows several choices,
        // then stock status, shelf life and goods scope, which are single-choice (enforced in
        // sxOnClick). In each option the second argument is the value sent to the server and the
        // third is its initial selected state. The group titles double as routing keys in the
        // submit handler, so renaming one of the first three here sends its values into
        // goodsScope, the catch-all branch.
        List<FiltersEntity.list> necessarys = new ArrayList<>();
        necessarys.add(new FiltersEntity.list("必备SKU-A", "A", false));
        necessarys.add(new FiltersEntity.list("必备SKU-B", "B", false));
        necessarys.add(new FiltersEntity.list("非必备品", "N", false));
        List<FiltersEntity.list> stockStatuss = new ArrayList<>();
        stockStatuss.add(new FiltersEntity.list("缺货", "1", false));
        stockStatuss.add(new FiltersEntity.list("呆滞", "2", false));
        List<FiltersEntity.list> expirationTypes = new ArrayList<>();
        expirationTypes.add(new FiltersEntity.list("临期", "1", false));
        expirationTypes.add(new FiltersEntity.list("过期", "2", false));
        List<FiltersEntity.list> goodsScopes = new ArrayList<>();
        goodsScopes.add(new FiltersEntity.list("自有品", "1", false));
        goodsScopes.add(new FiltersEntity.list("TDP品", "2", false));

        FiltersEntity.Filters 必备品 = new FiltersEntity.Filters("", "必备品", necessarys);
        FiltersEntity.Filters 库存状态 = new FiltersEntity.Filters("", "库存状态", stockStatuss);
        FiltersEntity.Filters 保质期 = new FiltersEntity.Filters("", "保质期", expirationTypes);
        FiltersEntity.Filters 商品范围 = new FiltersEntity.Filters("", "商品范围", goodsScopes);
        newFilters.add(必备品);
        newFilters.add(库存状态);
        newFilters.add(保质期);
        newFilters.add(商品范围);
    }


    private void initView() {
        etSearch = view.findViewById(R.id.et_search);
        // Search opens GoodsSearchActivty instead of filtering in place. Its type string picks
        // add-goods or stock-detail search, and the tdp code comes from the arguments, not from
        // mTdpCode.
        view.findViewById(R.id.ll_click_to_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //必备品搜索
                if (TextUtils.equals(getArguments().getString(PAGE_TYPE_KEY), PAGE_TYPE_GOODS_ADD)) {
                    GoodsSearchActivty.startSelf(getActivity(), "GoodsSearchActivty_TYPE_ADD_GOODS", getArguments().getString(TDP_CODE));
                } else {
                    //库存详情搜索
                    GoodsSearchActivty.startSelf(getActivity(), "GoodsSearchActivty_TYPE_STOCK_DETAIL", getArguments().getString(TDP_CODE));
                }
            }
        });


        leftListView = view.findViewById(R.id.expand_list);
        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        spListView = view.findViewById(R.id.product_list_view);
        tv_bg = view.findViewById(R.id.tv_bg);
        header_screen_layout = view.findViewById(R.id.header_screen_layout);
        change_rv_style_btn = view.findViewById(R.id.change_rv_style_btn);
        rvTopMenu = view.findViewById(R.id.screen_list_view);
        tvNoData = view.findViewById(R.id.tv_no_data);
        ivFilter = view.findViewById(R.id.iv_filter);
        ivFilter.setVisibility(View.VISIBLE);
        // Three columns are used when the strip is expanded; the same linearLayoutManager instance
        // is reattached when it collapses.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopMenu.setLayoutManager(linearLayoutManager);
        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        spAdapter = new StockManageStockDetailProductAdapter(getActivity());
        spListView.setAdapter(spAdapter);
        // This adapter only serves until the category tree loads; initLeftAdapter swaps in a new
        // one that carries the tap callback.
        brandAdapter = new StockManageStockDetailBrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);
        change_rv_style_btn.setOnClickListener(new ViewClick());
        tv_bg.setOnClickListener(new ViewClick());

        // Both listeners lead to requestProList with the current category ids: refresh resets page
        // to 1, and load-more advances it.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);  //是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true); //是否启用加载更多功能


        //必备品搜索
        if (TextUtils.equals(getArguments().getString(PAGE_TYPE_KEY), PAGE_TYPE_GOODS_ADD)) {
            ivFilter.setVisibility(View.GONE);
        } else {
            //库存详情搜索
            ivFilter.setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_search_action).setVisibility(View.GONE);
        }


        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sxOnClick();
            }
        });

        view.findViewById(R.id.tv_search_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The bottom bar is hidden, and the container's bottom margin is zeroed to match while its
        // other three margins are kept.
        view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);

        LinearLayout ll_container = view.findViewById(R.id.ll_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, 0);
        ll_container.setLayoutParams(params);

        //前往补货
        view.findViewById(R.id.tv_go_stock_replenish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the plan screen in create mode; nothing from this fragment's list or
                // selection is passed along.
                Intent upload = new Intent(getActivity(), CreateOrDetailAreaPurchasePlanActivity.class);
                upload.putExtra("CreateAreaPurchasePlanActivity_TYPE", "CreateAreaPurchasePlanActivity_TYPE_CREATE");
                startActivity(upload);
            }
        });
    }


    /**
     * Builds the dialog fresh on each tap but binds it to the long-lived newFilters, so earlier
     * selections reappear. Taps change newFilters at once, while the request fields change only on
     * submit. Closing by back or an outside touch therefore leaves toggled options shown as
     * selected, but they are not applied until the next submit.
     */
    private void sxOnClick() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.style_dialog).create();
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_visitlist_sx);
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The panel takes 80% of the screen width and the full height below the status bar,
        // anchored bottom-right. For example, a 1080×2340 screen with a 66 px status bar gives
        // 864×2274.
        p.width = (int) (d.getWidth() * 0.8);
        p.height = d.getHeight() - UiUtils.getStatusBarHeight(getActivity());
        window.setAttributes(p);
        ListView listview = (ListView) dialog.findViewById(R.id.dialog_visitlist_sx_listview);
        VisitListSxListAdapter adapter = new VisitListSxListAdapter(getActivity(), newFilters);
        listview.setAdapter(adapter);
        adapter.setItemClickListener(new VisitListSxListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int currentPosition, String currentTitle, int childPosition, String childTitle, String childData, boolean selected) {
                // selected is the option's state before the tap, so the flag is inverted.
                if (selected) {
                    newFilters.get(currentPosition).list.get(childPosition).isSelected = false;
                } else {
                    newFilters.get(currentPosition).list.get(childPosition).isSelected = true;
                }

                // Group 0 (necessity) allows several choices; in every other group a tap clears
                // the siblings. For example, tapping stock-status option 1 while option 0 is on
                // leaves only option 1 on.
                if (currentPosition != 0) {
                    for (int i = 0; i < newFilters.get(currentPosition).list.size(); i++) {
                        if (i != childPosition) {
                            newFilters.get(currentPosition).list.get(i).isSelected = false;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });
        TextView my_visit_list_reset = (TextView) dialog.findViewById(R.id.my_visit_list_reset);
        my_visit_list_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the dialog's state only; the request fields and the icon keep their
                // values until submit.
                for (int i = 0; i < newFilters.size(); i++) {
                    for (int k = 0; k < newFilters.get(i).list.size(); k++) {
                        newFilters.get(i).list.get(k).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        TextView my_visit_list_submit = (TextView) dialog.findViewById(R.id.my_visit_list_submit);
        my_visit_list_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新收集筛选条件，避免保留上次的选择
                necessityTypes = new ArrayList<>();
                stockStatus = "";
                expirationType = "";
                goodsScope = "";
                boolean isDateSelected = false;
                // Each selected option is routed by its group's title. Necessity values accumulate
                // in the list, while each other group keeps a single string. isDateSelected
                // records whether any option at all is selected.
                for (int i = 0; i < newFilters.size(); i++) {
                    for (int k = 0; k < newFilters.get(i).list.size(); k++) {
                        if (newFilters.get(i).list.get(k).isSelected) {
                            if (TextUtils.equals("必备品", newFilters.get(i).title)) {
                                necessityTypes.add(newFilters.get(i).list.get(k).data);
                            } else if (TextUtils.equals("库存状态", newFilters.get(i).title)) {
                                stockStatus = newFilters.get(i).list.get(k).data;
                            } else if (TextUtils.equals("保质期", newFilters.get(i).title)) {
                                expirationType = newFilters.get(i).list.get(k).data;
                            } else {
                                goodsScope = newFilters.get(i).list.get(k).data;
                            }
                            isDateSelected = true;
                        }
                    }
                }

                dialog.dismiss();


                //有选中的
                if (isDateSelected) {
                    // The icon is black while any filter is active and gray otherwise.
                    ivFilter.setImageResource(R.drawable.icon_stock_manage_filter_black);
                } else {//没选中
                    necessityTypes = new ArrayList<>();
                    stockStatus = "";
                    expirationType = "";
                    goodsScope = "";
                    ivFilter.setImageResource(R.drawable.icon_stock_manage_filter_gray);
                }

                // page returns to 1, which also raises filterSeq in requestProList, so
                // stock-detail responses for the previous filter are dropped. The category ids
                // stay as they were.
                page = 1;
                requestProList(lastFlId, lastPpId);
            }
        });
    }

    /**
     * ==============================================api 模块化请求==============================================
     */
    private void requestCate() {
        // On success with data, selects the first first-level category, its first second-level
        // child and, if that child has third-level entries, the first of those, then records their
        // ids and builds the left list. This path reads children.get(0) of the first category
        // without a check, so the tree must give it at least one child. A null data returns with
        // nothing loaded; an empty list skips the selection but still requests products with
        // whatever ids were set before.
        MyRetrfitCallback myRetrfitCallback = new MyRetrfitCallback<StockManageStockDetailCateListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(StockManageStockDetailCateListRespEntity entity) {
                setProgressShown(false);
                if (entity.data == null) {
                    return;

                } else {
                    // 加载一级分类列表
                    leftMenuList = entity.data;
                    if (leftMenuList.size() > 0) {
                        leftMenuList.get(0).selected = true;
                        leftMenuList.get(0).children.get(0).selected = true;
                        if (leftMenuList.get(0).children.get(0).children != null && leftMenuList.get(0).children.get(0).children.size() > 0) {
                            leftMenuList.get(0).children.get(0).children.get(0).selected = true;
                            // brandList is cleared only when the first child has entries, so on
                            // first load it otherwise stays empty and the strip is hidden.
                            if (brandList != null) {
                                brandList.clear();
                            }
                            if (leftMenuList.get(0).children.get(0).children != null) {
                                brandList.addAll(leftMenuList.get(0).children.get(0).children);
                            }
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
                            // lastPpId is set only when entries exist; with none it keeps its
                            // earlier value, which is null on the first load.
                            lastPpId = brandList.get(0).id;
                        } else {
                            header_screen_layout.setVisibility(View.GONE);
                        }
                        lastFlId = leftMenuList.get(0).children.get(0).id;
                        last1stId = leftMenuList.get(0).id;
                        initLeftAdapter();
                    }
                    isdo = "refresh";
                    page = 1;
                    // A successful category load always ends in a first-page product request.
                    requestProList(lastFlId, lastPpId);


                }
            }

            @Override
            public void onApiError(String errorMsg) {
                // On failure the tree stays empty and no product request is made.
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMsg);
            }
        };
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("tdpCode", getArguments().getString(TDP_CODE));

        API.ApiStockManageStockDetailCate apiStockManageStockDetailCate = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiStockManageStockDetailCate.class);
        apiStockManageStockDetailCate.getCall(params).enqueue(myRetrfitCallback);
    }

    /**
     * 初始化分类adapter
     */
    private void initLeftAdapter() {
        // Runs after a successful category load. It rebuilds both adapters over leftMenuList and
        // brandList, replacing the strip adapter set in initView, so they show the fresh tree and
        // carry the tap listeners below.
        leftAdapter = new StockManageDetailSingleBrandStoreMenuListAdapter(getActivity(), R.layout.brand_list_left_item_layout_stock_manage, leftMenuList);
        leftListView.setAdapter(leftAdapter);

        brandAdapter = new StockManageStockDetailBrandListAdapter(getActivity());
        rvTopMenu.setAdapter(brandAdapter);
        brandAdapter.replaceData(brandList);

        leftAdapter.setOnItemClickListener(new StockManageDetailSingleBrandStoreMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A first-level tap selects that row, its first child and the first third-level
                // entry under that child, then requests page 1 for them.
                int index = position;
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == index) {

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

                    if (brandList != null) {
                        brandList.clear();
                    }
                    if (leftMenuList.get(position).children.get(0).children != null) {
                        brandList.addAll(leftMenuList.get(position).children.get(0).children);
                    }

                    leftAdapter.notifyDataSetChanged();
                }
                // lastPpId follows the first entry of the rebuilt strip; with no entries it
                // becomes null, so category3Id goes out null.
                if (brandList != null && brandList.size() > 0) {
                    header_screen_layout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < brandList.size(); j++) {
                        if (j == 0) {
                            brandList.get(j).selected = true;
                        } else {
                            brandList.get(j).selected = false;
                        }
                    }
                    lastPpId = brandList.get(0).id;
                } else {
                    header_screen_layout.setVisibility(View.GONE);
                    lastPpId = null;
                }
                brandAdapter.replaceData(brandList);
                // lastFlId is the first child's id, or null when the row has no children.
                lastFlId = leftMenuList.get(position).children != null && leftMenuList.get(position).children.size() > 0 ? leftMenuList.get(position).children.get(0).id : null;
                last1stId = leftMenuList.get(position).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }

            @Override
            public void onItemClick1(int parentPosition, int currentPosition) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == parentPosition) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                if (leftMenuList.get(parentPosition).children != null && leftMenuList.get(parentPosition).children.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(parentPosition).children.size(); j++) {
                        if (j == currentPosition) {
                            leftMenuList.get(parentPosition).children.get(j).selected = true;
                        } else {
                            leftMenuList.get(parentPosition).children.get(j).selected = false;
                        }
                    }
                    if (brandList != null) {
                        brandList.clear();
                    }
                    if (leftMenuList.get(parentPosition).children.get(currentPosition).children != null) {
                        brandList.addAll(leftMenuList.get(parentPosition).children.get(currentPosition).children);
                    }
                    leftAdapter.notifyDataSetChanged();
                }
                if (brandList != null && brandList.size() > 0) {
                    header_screen_layout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < brandList.size(); j++) {
                        if (j == 0) {
                            brandList.get(j).selected = true;
                        } else {
                            brandList.get(j).selected = false;
                        }
                    }
                    lastPpId = brandList.get(0).id;
                } else {
                    header_screen_layout.setVisibility(View.GONE);
                    lastPpId = null;
                }
                brandAdapter.replaceData(brandList);
                lastFlId = leftMenuList.get(parentPosition).children.get(currentPosition).id;
                last1stId = leftMenuList.get(parentPosition).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }
        });

        // A strip tap only changes lastPpId; the first- and second-level ids stay, and the strip
        // is rebound to show the new selection.
        StockManageStockDetailBrandListAdapter.CallBack callBack = new StockManageStockDetailBrandListAdapter.CallBack() {
            @Override
            public void onClick(int position) {
                for (int j = 0; j < brandList.size(); j++) {
                    if (j == position) {
                        brandList.get(j).selected = true;
                    } else {
                        brandList.get(j).selected = false;
                    }
                }
                brandAdapter.replaceData(brandList);

                lastPpId = brandList.get(position).id;
                isdo = "refresh";
                page = 1;
                requestProList(lastFlId, lastPpId);
            }
        };

        brandAdapter.setCallBack(callBack);

        // Fallback when no second-level id was recorded: it defaults to the first category's first
        // child. On the requestCate path lastFlId is set just before this call, so the fallback
        // runs only if that id came back empty.
        if (TextUtils.isEmpty(lastFlId)) {
            lastFlId = leftMenuList.get(0).children.get(0).id;
            last1stId = leftMenuList.get(0).id;
            if (brandList != null && brandList.size() > 0) {
                lastPpId = brandList.get(0).id;
            }
        }
    }

    /**
     * 分类行点击联动请求商品
     */
    private void requestProList(String lastFlId, String lastPpId) {
        // Builds one request from the shared state. category1Id comes from the field last1stId,
        // and the other two ids come from the arguments, which every caller passes as the matching
        // fields. searchKey is always empty, since search runs in GoodsSearchActivty.
        setProgressShown(true);
        // filterSeq marks the current filter and category state: it changes on every first-page
        // request and stays the same for load-more pages. For example, page 1 under category X
        // makes seq 5; a tap on category Y before that returns makes seq 6, and the X response,
        // still tagged 5, is dropped in STockDetailsRequest.
        if (page == 1) {
            filterSeq++;
        }
        StockManageStockDetailProdReqEntity stockManageStockDetailProdReqEntity = new StockManageStockDetailProdReqEntity();
        stockManageStockDetailProdReqEntity.tdpCode = mTdpCode;
        stockManageStockDetailProdReqEntity.necessityTypes = necessityTypes;
        stockManageStockDetailProdReqEntity.category1Id = last1stId;
        stockManageStockDetailProdReqEntity.category2Id = lastFlId;
        stockManageStockDetailProdReqEntity.category3Id = lastPpId;
        stockManageStockDetailProdReqEntity.searchKey = "";
        stockManageStockDetailProdReqEntity.stockStatus = stockStatus;
        stockManageStockDetailProdReqEntity.expirationType = expirationType;
        stockManageStockDetailProdReqEntity.goodsScope = goodsScope;
        stockManageStockDetailProdReqEntity.pageSize = String.valueOf(pageSize);
        stockManageStockDetailProdReqEntity.pageNo = String.valueOf(page);

        //库存详情
        if (TextUtils.equals(getArguments().getString(PAGE_TYPE_KEY), PAGE_TYPE_STOCK_DETAIL)) {
            STockDetailsRequest(stockManageStockDetailProdReqEntity);
        } else {
            //必备品添加
            stockManageStockDetailProdReqEntity.existGoodsList = selectedIdList;
            StockManageCreateAreaPurchasePlanGoodsAddApiRequest(stockManageStockDetailProdReqEntity);
        }
    }

    private void STockDetailsRequest(StockManageStockDetailProdReqEntity stockManageStockDetailProdReqEntity) {
        // seq captures filterSeq at send time so the callback can compare it with the value
        // current on arrival.
        final int seq = filterSeq;
        API.ApiStockManageStockDetailProd apiStockManageStockDetailProd = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiStockManageStockDetailProd.class);
        apiStockManageStockDetailProd.getCall(stockManageStockDetailProdReqEntity).enqueue(new MyRetrfitCallback<StockManageStockDetailProdRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(StockManageStockDetailProdRespEntity stockManageStockDetailProdRespEntity) {
                setProgressShown(false);
                // Progress is hidden before the stale check, so it is also cleared for dropped
                // responses.
                if (seq != filterSeq) {
                    return;
                }
                if (productList == null) {
                    productList = new ArrayList<>();
                }
                // Replace versus append is decided by the page number sent in this request, not
                // the current page field, so a page-2 response never clears the list. If a
                // first-page request followed it, the seq check above has already dropped it.
                if (TextUtils.equals(stockManageStockDetailProdReqEntity.pageNo, "1")) {
                    productList.clear();
                }
                // A null data or stockList leaves the list as cleared, so on page 1 the no-data
                // text shows.
                if (stockManageStockDetailProdRespEntity.data != null) {
                    if (stockManageStockDetailProdRespEntity.data.stockList != null) {
                        productList.addAll(stockManageStockDetailProdRespEntity.data.stockList);
                    }
                }

                initProductAdapter();

                // The totals header is filled only when the host activity is StockDetailsActivity.
                // It is skipped when data is null.
                if (getActivity() instanceof StockDetailsActivity && stockManageStockDetailProdRespEntity.data != null) {
                    ((StockDetailsActivity) getActivity()).tvTotalStock.setText(stockManageStockDetailProdRespEntity.data.totalStockQuantity);
                    ((StockDetailsActivity) getActivity()).tvTotalAmount.setText(getString(R.string.rmb_symbol) + stockManageStockDetailProdRespEntity.data.totalStockAmount);
                }
            }

            @Override
            public void onApiError(String errorMsg) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMsg);
                // page steps back only when the current filter's load-more fails. For example,
                // page 3 failing returns page to 2, so the next load-more asks for 3 again; a
                // stale or first-page failure leaves page alone.
                if (seq == filterSeq && page > 1) page--;

            }
        });
    }

    /**
     * Unlike the stock path, this one has no filterSeq check and decides replace versus append
     * from the page field when the response arrives, so responses are applied in arrival order.
     * After merging, quantities from the shared cart are copied onto the rows so goods already in
     * the cart show the chosen amount.
     */
    private void StockManageCreateAreaPurchasePlanGoodsAddApiRequest(StockManageStockDetailProdReqEntity stockManageStockDetailProdReqEntity) {
        API.ApiStockManageCreateAreaPurchasePlanGoodsAdd apiStockManageCreateAreaPurchasePlanGoodsAdd = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiStockManageCreateAreaPurchasePlanGoodsAdd.class);
        apiStockManageCreateAreaPurchasePlanGoodsAdd.getCall(stockManageStockDetailProdReqEntity).enqueue(new MyRetrfitCallback<StockManageCreateAreaPurchasePlanGoodsAddRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(StockManageCreateAreaPurchasePlanGoodsAddRespEntity stockManageCreateAreaPurchasePlanGoodsAddRespEntity) {
                setProgressShown(false);

                if (productList == null) {
                    productList = new ArrayList<>();
                }
                if (page == 1) {
                    productList.clear();
                }
                if (stockManageCreateAreaPurchasePlanGoodsAddRespEntity.data != null) {
                    productList.addAll(stockManageCreateAreaPurchasePlanGoodsAddRespEntity.data);
                }

                setShopcartNumInProdList();

                initProductAdapter();

            }

            @Override
            public void onApiError(String errorMsg) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMsg);
                // Steps back on any failure above page 1; for example, page 2 failing returns page
                // to 1.
                if (page > 1) page--;
            }
        });
    }


    /**
     * 设置购物车中选中的购买数量到显示列表中
     */
    private void setShopcartNumInProdList() {
        // Compares every product with every cart entry by skuId, costing products × cart
        // comparisons. A matching row takes the cart's quantity, the last match if the cart
        // repeats a sku. Rows with no match keep their current value, so only onClearShopcart
        // zeroes them.
        for (int i = 0; i < productList.size(); i++) {
            for (int j = 0; j < CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.size(); j++) {
                if (TextUtils.equals(productList.get(i).skuId, CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.get(j).skuId)) {
                    productList.get(i).confirmPurchaseQuantity = CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.get(j).confirmPurchaseQuantity;
                }
            }
        }
    }

    /**
     * 初始化商品列表adapter
     */
    private void initProductAdapter() {
        // Rebinds the whole list and the no-data text after any change. The listeners are set
        // again on each call and read productList by position, so adapter positions must index the
        // list as last bound.
        spAdapter.replaceData(productList);

        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }

        // 商品详情
        spAdapter.setOnDetailListener(new StockManageStockDetailProductAdapter.OnToDetailListener() {
            @Override
            public void onToDetailAction(int position) {
                //只有库存sku才能点击
                if (TextUtils.equals(getArguments().getString(PAGE_TYPE_KEY), PAGE_TYPE_STOCK_DETAIL)) {
                    Intent intent = new Intent(getActivity(), KcmxSpxqActivity.class);
                    // The extras carry the tapped row's tdpId, skuId and goodsScope under the
                    // DhdxqActivity_* keys.
                    intent.putExtra("DhdxqActivity_tdpId", productList.get(position).tdpId);
                    intent.putExtra("DhdxqActivity_skuId", productList.get(position).skuId);
                    intent.putExtra("DhdxqActivity_goodsScope", productList.get(position).goodsScope);
                    UiUtils.startActivity(getActivity(), intent);
                }
            }

            @Override
            public void onItemGoodsAdd(int position) {
                // The number dialog is prefilled with the row's current quantity. The callback is
                // registered on UiUtils right after showing it, and only the right button with
                // text acts.
                UiUtils.etNumSubmitBiggerNumber(getActivity(), String.valueOf(productList.get(position).confirmPurchaseQuantity), "请输入添加数量");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener(String etNum) {
                        // parseInt throws NumberFormatException unless etNum is a plain integer
                        // string. The row is updated and rebound locally first, then the event
                        // carries the updated row out to the cart handler.
                        productList.get(position).confirmPurchaseQuantity = Integer.parseInt(etNum);
                        spAdapter.replaceData(productList);

                        EventBus.getDefault().post(new EventStockManageAddShopcart(productList.get(position)));
                    }

                    @Override
                    public void rightClickListener() {

                    }
                });
            }
        });

        spAdapter.setType(getArguments().getString(PAGE_TYPE_KEY));
    }

    /**
     * ==============================================监听事件==============================================
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_rv_style_btn:
                    // With fewer than three entries the toggle does nothing and the strip keeps
                    // its current layout.
                    if (brandList != null && brandList.size() >= 3) {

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
                    }
                    break;
                case R.id.tv_bg:
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvTopMenu.setLayoutManager(linearLayoutManager);
                    isCrosswise = true;
                    tv_bg.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Lets the host switch tdp code: the new code goes into mTdpCode, and autoRefresh fires
     * onRefresh(RefreshLayout) below. The category tree is not reloaded, so the current ids stay
     * in use, and the search button still uses the argument's code.
     */
    public void onRefresh(String mTdpCode) {
        this.mTdpCode = mTdpCode;

        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The header closes after 500 ms whatever the request's outcome; page 1 then raises
        // filterSeq and replaces the list.
        refreshLayout.finishRefresh(500);
        page = 1;
        requestProList(lastFlId, lastPpId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The footer likewise closes after 500 ms, independent of the request.
        refreshLayout.finishLoadMore(500);
        // page is incremented before the request, so the success handler appends this page's
        // results. A failed request steps page back.
        page++;
        requestProList(lastFlId, lastPpId);
    }

    /**
     * Zeroes only the displayed quantities; the static shopcartList is untouched, so the next
     * goods-add response restores the quantities from it through setShopcartNumInProdList.
     */
    public void onClearShopcart() {
        if (productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                productList.get(i).confirmPurchaseQuantity = 0;
            }
        }
        spAdapter.replaceData(productList);
    }
}
