/*
 * Searches goods by keyword in one of two modes chosen by the PAGE_TYPE extra: adding goods to an
 * area purchase plan, or browsing stock detail. Typing is debounced through mHandler, and
 * pull-to-refresh and load-more move pageNo. requestSearch sends the keyword, tdpCode, page and
 * the SKU ids already selected (cached in preferences) to the endpoint for the mode. Each success
 * rebuilds productList for the adapter; in add mode, shopcart quantities are copied onto the
 * results, and a quantity confirmed in the dialog is posted on EventBus.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.activity.KcmxSpxqActivity;
import com.veltanex.yrt.feas.adapter.StockManageStockDetailProductAdapter;
import com.veltanex.yrt.feas.network.bean.EventStockManageAddShopcart;
import com.veltanex.yrt.feas.network.bean.EventStockManageAddShopcartFragment;
import com.veltanex.yrt.feas.network.bean.StockManageStockDetailProdReqEntity;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageCreateAreaPurchasePlanGoodsAddRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockDetailProdRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsSearchActivty extends BaseHttpFragmentActivity {

    RecyclerView goodsList;
    public static final String PAGE_TYPE = "GoodsSearchActivty_PAGE_TYPE";// 页面类型
    public static final String TYPE_STOCK_DETAIL = "GoodsSearchActivty_TYPE_STOCK_DETAIL";
    public static final String TYPE_ADD_GOODS = "GoodsSearchActivty_TYPE_ADD_GOODS";
    private String mType;
    private String keyWord;
    private EditText etSearch;
    private StockManageStockDetailProductAdapter spAdapter;// 商品
    /**
     * This 1-based page index is shared by refresh, load-more, the debounce handler and the error
     * rollback.
     */
    private int pageNo = 1;
    SmartRefreshLayout smtRfsh;
    private String mTdpCode;


    /**
     * Any page type other than TYPE_ADD_GOODS takes the stock-detail request in requestSearch, but
     * only TYPE_STOCK_DETAIL opens the detail screen on a tap; tdpCode goes into every request.
     */
    public static void startSelf(Context pContext, String pageType, String tdpCode) {
        Intent itn = new Intent(pContext, GoodsSearchActivty.class);
        itn.putExtra(PAGE_TYPE, pageType);
        itn.putExtra("tdpCode", tdpCode);
        pContext.startActivity(itn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_activty);
        setActionBarTitle("商品搜索");
        mType = getIntent().getStringExtra(PAGE_TYPE);
        mTdpCode = getIntent().getStringExtra("tdpCode");
        etSearch = findViewById(R.id.et_search);
        goodsList = findViewById(R.id.product_list_view);
        goodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        smtRfsh = findViewById(R.id.smart_refresh);
        smtRfsh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
                // The spinner closes after 500 ms whatever the outcome. pageNo is raised before
                // the request and lowered again in onApiError, so a failed load-more retries the
                // same page next time.
                smtRfsh.finishLoadMore(500);
                pageNo++;
                requestSearch();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                smtRfsh.finishRefresh(500);
                // Restarting at page 1 makes the success handler clear productList before adding
                // the new rows.
                pageNo = 1;
                requestSearch();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels the pending search and schedules a new one 1000 ms later, so a
                // search runs only after typing pauses for a second; typing a, b, c half a second
                // apart sends one request for abc.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        spAdapter = new StockManageStockDetailProductAdapter(getActivity());
        goodsList.setAdapter(spAdapter);

        // The cached JSON list of goods already in the plan is read once here, and only their
        // skuIds are kept. The same list is sent as existGoodsList in both modes; an empty setting
        // leaves it empty.
        String exist = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.CREATE_AREA_PURCHASE_PLAN_EXIST_SKUIDS_TMP_CACHE, "");
        if (!TextUtils.isEmpty(exist)) {
            Gson gson = new Gson();
            List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> selectedList = gson.fromJson(exist, new TypeToken<List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO>>() {
            }.getType());
            for (int i = 0; i < selectedList.size(); i++) {
                selectedIdList.add(selectedList.get(i).skuId);
            }
        }
    }

    /**
     * The handler is built during activity construction, so it runs on the main thread and may
     * read the EditText. It ignores msg.what, since only message 1 is ever sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            keyWord = etSearch.getText().toString().trim();
            pageNo = 1;
            requestSearch();
        }
    };

    private List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> productList = new ArrayList<>();
    private List<String> selectedIdList = new ArrayList<>();

    /**
     * No search runs from onCreate; keyWord stays null until the debounce fires, so a refresh
     * before any typing sends a null searchKey.
     */
    private void requestSearch() {
        setProgressShown(true);
        if (TextUtils.equals(mType, TYPE_ADD_GOODS)) {
            StockManageStockDetailProdReqEntity req = new StockManageStockDetailProdReqEntity();
            req.existGoodsList = selectedIdList;
            req.searchKey = keyWord;
            req.tdpCode = mTdpCode;
            req.pageNo = String.valueOf(pageNo);
            // Pages hold 20 rows, so after three full pages productList holds 60 items.
            req.pageSize = "20";
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiStockManageCreateAreaPurchasePlanGoodsAdd.class)
                    .getCall(req)
                    .enqueue(new MyRetrfitCallback<StockManageCreateAreaPurchasePlanGoodsAddRespEntity>(getActivity()) {
                        @Override
                        public void onApiSuccess(StockManageCreateAreaPurchasePlanGoodsAddRespEntity pResult) {
                            setProgressShown(false);
                            if (productList == null)
                                productList = new ArrayList<>();
                            // Page 1 replaces the list and later pages append, so productList
                            // holds every page loaded since the last reset.
                            if (pageNo == 1)
                                productList.clear();
                            if (pResult.data != null)
                                productList.addAll(pResult.data);
                            // Copies confirmPurchaseQuantity from the shared shopcart list onto
                            // results with the same skuId, so rows show quantities already chosen.
                            // If the cart holds a skuId twice, the later entry wins, and results
                            // not in the cart keep the server's value. The scan reruns over all
                            // loaded pages on each response.
                            for (int i = 0; i < productList.size(); i++) {
                                for (int j = 0; j < CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.size(); j++) {
                                    if (TextUtils.equals(productList.get(i).skuId, CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.get(j).skuId)) {
                                        productList.get(i).confirmPurchaseQuantity = CreateAreaPurchasePlanAddGoodsAcctivity.shopcartList.get(j).confirmPurchaseQuantity;
                                    }
                                }
                            }
                            initProductAdapter();
                        }

                        @Override
                        public void onApiError(String pMessage) {
                            setProgressShown(false);
                            UiUtils.showCrouton(getActivity(), pMessage);
                            // Rolls back the increment from onLoadMore; pageNo is never lowered
                            // below 1.
                            if (pageNo > 1) pageNo--;
                        }
                    });
        } else {
            StockManageStockDetailProdReqEntity req = new StockManageStockDetailProdReqEntity();
            req.tdpCode = mTdpCode;
            req.searchKey = keyWord;
            req.existGoodsList = selectedIdList;
            req.pageNo = String.valueOf(pageNo);
            req.pageSize = "20";
            RetrfitUtil.getRetrfitInstance(getActivity())
                    .create(API.ApiStockManageStockDetailProd.class)
                    .getCall(req)
                    .enqueue(new MyRetrfitCallback<StockManageStockDetailProdRespEntity>(getActivity()) {
                        @Override
                        public void onApiSuccess(StockManageStockDetailProdRespEntity pResult) {
                            setProgressShown(false);
                            if (productList == null)
                                productList = new ArrayList<>();
                            if (pageNo == 1)
                                productList.clear();
                            // Stock-detail results are nested under data.stockList and get no
                            // shopcart merge; if either is missing, nothing is added, so page 1
                            // then shows the empty view.
                            if (pResult.data != null && pResult.data.stockList != null)
                                productList.addAll(pResult.data.stockList);
                            initProductAdapter();
                        }

                        @Override
                        public void onApiError(String pMessage) {
                            setProgressShown(false);
                            UiUtils.showCrouton(getActivity(), pMessage);
                            if (pageNo > 1) pageNo--;
                        }
                    });
        }
    }

    /**
     * Called after each successful page, this resets the adapter mode, replaces all rows, toggles
     * the empty view and installs a fresh listener whose callbacks index productList by position.
     */
    private void initProductAdapter() {
        spAdapter.setType(TextUtils.equals(mType, TYPE_ADD_GOODS)
                ? "StockManageStockDetailFragment_PAGE_TYPE_GOODS_ADD"
                : "StockManageStockDetailFragment_PAGE_TYPE_STOCK_DETAIL");
        spAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
        spAdapter.setOnDetailListener(new StockManageStockDetailProductAdapter.OnToDetailListener() {
            @Override
            public void onToDetailAction(int position) {
                // Reads the same mode again from the intent; in add mode, a tap on the row does
                // nothing.
                String pageType = getIntent().getStringExtra(PAGE_TYPE);
                if (TextUtils.equals(pageType, TYPE_STOCK_DETAIL)) {
                    Intent intent = new Intent(getActivity(), KcmxSpxqActivity.class);
                    intent.putExtra("DhdxqActivity_tdpId", productList.get(position).tdpId);
                    intent.putExtra("DhdxqActivity_skuId", productList.get(position).skuId);
                    intent.putExtra("DhdxqActivity_goodsScope", productList.get(position).goodsScope);
                    UiUtils.startActivity(getActivity(), intent);
                }
            }

            @Override
            public void onItemGoodsAdd(int position) {
                // Opens the quantity dialog prefilled with the row's current count; the callback
                // registered next receives the confirmed text.
                UiUtils.etNumSubmitBiggerNumber(getActivity(), String.valueOf(productList.get(position).confirmPurchaseQuantity), "请输入添加数量");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener(String pResult) {
                        // The text goes through Integer.parseInt, so it must be a whole number;
                        // the count is stored on the row object itself and the list is redrawn.
                        productList.get(position).confirmPurchaseQuantity = Integer.parseInt(pResult);
                        spAdapter.replaceData(productList);
                        // The same updated item is posted in two event types, so subscribers to
                        // either one receive the new quantity.
                        EventBus.getDefault().post(new EventStockManageAddShopcart(productList.get(position)));
                        EventBus.getDefault().post(new EventStockManageAddShopcartFragment(productList.get(position)));
                    }

                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                    }
                });
            }
        });
    }
}
