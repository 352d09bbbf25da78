/*
 * Lets a user build or modify a store's pallet (货盘) by browsing a category tree, picking products
 * and submitting them. onCreateView copies the store and mode extras from the host activity's
 * intent and requests the category menu. The menu response adds default "品类"/"品牌" chips, selects
 * the first entries, builds the left list and chip adapters, seeds the selection from the server's
 * palletList and loads page one of products. Left-list, chip and paging handlers set categoryId2,
 * categoryId3, brandId and page before each product request. palletBeanList holds the chosen
 * products across pages and filters; search, preview and submit all read or replace it.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.HuoPanSearchActivity;
import com.veltanex.yrt.feas.activity.ProductDetailActivity;
import com.veltanex.yrt.feas.adapter.HuoPanLeftListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanPinLeiListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanPinPaiListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanProductAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductEntity;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Gets HTTP results through the onHttpSuccess and onHttpFailure overrides from BaseHttpFragment,
 * and is itself the SmartRefreshLayout refresh and load-more listener.
 */
public class HuoPanFragment extends BaseHttpFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Prefix for the intent extra keys below; initView reads them from the host activity's intent
     * and the preview button forwards them unchanged.
     */
    public static final String FROM = "HuoPanFragment";
    //门店编码
    public static final String STORE_CODE = FROM + "_STORE_CODE";
    //渠道数据
    public static final String PLATFORM_CHANNEL = FROM + "_PLATFORM_CHANNEL";
    //操作状态
    public static final String OPT_TYPE = FROM + "_OPT_TYPE";
    //门店名称
    public static final String STORE_NAME = FROM + "_STORE_NAME";
    /**
     * Has the same value as HUO_PAN_FRAGMENT_FINISH, "HuoPanFragment_FINISH", which is the
     * EventBus string onEvent acts on.
     */
    public static final String FINISH = FROM + "_FINISH";


    /**
     * Tapping it toggles the visibility of the rvPinLei chip row and swaps its own arrow icon.
     */
    @BindView(R.id.header_screen_iv)
     ImageView header_screen_iv;
    @BindView(R.id.pin_lei_list)
     RecyclerView rvPinLei;
    @BindView(R.id.pin_pai_list)
     RecyclerView rvPinPai;
    /**
     * Left category list, a plain ListView filled by HuoPanLeftListAdapter in initLeftAdapter once
     * the menu response arrives.
     */
    @BindView(R.id.expand_list)
     ListView leftListView;
    @BindView(R.id.product_list_view)
     RecyclerView productListView;
    /**
     * Pull-down refresh is disabled in initView, so this layout only drives load-more paging of
     * productListView.
     */
    @BindView(R.id.refreshLayout)
     SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_scan_code)
     ImageView iv_scan_code;
    /**
     * Made visible when the accumulated product list is empty or a product request fails.
     */
    @BindView(R.id.tv_no_data)
     TextView tvNoData;
    // 预览
    @BindView(R.id.huo_pan_yu_lan)
     TextView huo_pan_yu_lan;
    // 创建货盘
    @BindView(R.id.huo_pan_create)
     TextView huo_pan_create;
    // 门店名称
    @BindView(R.id.huo_pan_store_name)
     TextView tvStoreName;
    @BindView(R.id.ll_click_to_search)
     LinearLayout llSearch;

    /**
     * Created only in initLeftAdapter after the menu response; null before that.
     */
    private HuoPanLeftListAdapter leftAdapter;
    private HuoPanProductAdapter productAdapter;
    /**
     * Replaced in initLeftAdapter by a fresh instance with a click callback, so the one built in
     * initView only covers the time before the menu loads.
     */
    private HuoPanPinLeiListAdapter pinLeiAdapter;
    private HuoPanPinPaiListAdapter pinPaiAdapter;
    /**
     * Replaced wholesale by the server's categoryList in onHttpSuccess; requestProList refuses to
     * run while it is empty.
     */
    private List<HuoPanEntity.CategoryBean> leftMenuList = new ArrayList<>();
    /**
     * Third-level chips of the currently chosen second-level category; when onHttpSuccess added
     * one, index 0 is the default chip with an empty categoryId.
     */
    private List<HuoPanEntity.PinLeiBean> pinLeiList = new ArrayList<>();
    /**
     * Brand chips of the chosen second-level category; index 0 is the default chip with an empty
     * brandId when onHttpSuccess inserted it.
     */
    private List<HuoPanEntity.PinPaiBean> pinPaiList = new ArrayList<>();

    private LinearLayoutManager linearLayoutManagerPinLei;
    private LinearLayoutManager linearLayoutManagerPinPai;

    public static final String SEARCH_DATA = FROM + "_SEARCH_DATA";
    /**
     * Request code for HuoPanSearchActivity; onActivityResult only processes results that carry
     * it.
     */
    public static final int SEARCH_REQ_CODE = 2001;

    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    // 切换左侧列表时的id
    private String categoryId2;
    /**
     * Third-level category id from the 品类 chip row; reset to "" whenever the second-level category
     * changes.
     */
    private String categoryId3;
    /**
     * Brand id from the 品牌 chip row; reset to "" together with categoryId3.
     */
    private String brandId;

    // 是刷新还是加载
    private String isdo = "refresh";
    // 当前第几页
    public int page = 1;
    // 每页加载多少个
    public int pageSize = 20;

    // 门店编码
    private String storeCode = "";
    // 渠道
    private String platformChannel = "";
    // 操作状态
    private String optType = "";
    //门店名称
    private String storeName = "";

    // 商品列表
    private List<HuoPanEntity.PalletBean> productList;
    // 选择的商品存储
    private List<HuoPanEntity.PalletBean> palletBeanList = new ArrayList<>();
    // 修改的次数
    private int updateNum;
    /**
     * EventBus message that makes onEvent close the host activity.
     */
    private static final String HUO_PAN_FRAGMENT_FINISH = "HuoPanFragment_FINISH";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view already held in the inherited field when one exists, inflating only the
        // first time.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_huo_pan, null);
        unbinder = ButterKnife.bind(this, view);
        // Registered here but unregistered only in onDestroy, so finish events arrive for the
        // whole life of the fragment instance, not only while its view exists.
        EventBus.getDefault().register(this);
        // Must run before requestLeftMenu, because it copies storeCode, platformChannel and
        // optType from the intent; otherwise the request would carry the initial empty strings.
        initView(view);

        requestLeftMenu();
        return view;
    }

    /**
     * Receives every String posted on the default EventBus; only the finish string acts, by
     * closing the host activity.
     */
    @Subscribe
    public void onEvent(String result) {
        if (result.equals(HUO_PAN_FRAGMENT_FINISH)) {
            getActivity().finish();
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

    // 获取左侧菜单
    private void requestLeftMenu() {
        // Menu request; its success path in onHttpSuccess goes on to call requestProList, so this
        // starts the whole loading chain.
        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);
        // 所属渠道
        map.put("platformChannel", platformChannel);
        // 操作状态（1货盘创建 2货盘修改）
        map.put("optType", optType);
        new RSAUploadTask(Protocol.ProtocolType.HUO_PAN_PRODUCT_MENU_LIST, map, HuoPanEntity.class).execute();
    }

    // 获取商品列表
    private void requestProList() {
        // Returns early when detached, since issuing the request shows progress and the response
        // touches views.
        if (getActivity() == null || !isAdded())
            return;
        // No product request until the menu has loaded, because categoryId2 comes from it.
        if (leftMenuList.size() == 0)
            return;

        Map<String, String> map = new HashMap<>();
        map.put("storeCode", storeCode);

        // categoryId3 and brandId are sent as "" rather than left out when no chip filter is
        // chosen.
        map.put("categoryId2", categoryId2);
        map.put("categoryId3", categoryId3);
        map.put("brandId", brandId);

        // Page numbers are 1-based: onRefresh and every selection handler set page to 1, and
        // onLoadMore increments it.
        map.put("pageNum", "" + page);
        map.put("pageSize", "" + pageSize);
        // HuoPanProductEntity's data is added straight into productList, so product rows and
        // selected pallet entries share the PalletBean type.
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST, map, HuoPanProductEntity.class);
        setProgressShown(true);
        task.execute();
    }

    // 创建货盘
    final void requestSubmit() {
        if (getActivity() == null || !isAdded())
            return;
        // Sends the whole palletBeanList, each entry carrying the buyNum and buyPrice typed into
        // the product list; it is called from the confirm button of the create dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("storeName", storeName);
        map.put("productList", palletBeanList);
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.PALLET_CREATE, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
    }

    private void initView(View view) {

        // Copied once here; requests use these fields, while the preview button reads the same
        // extras from the intent again.
        storeCode = getActivity().getIntent().getStringExtra(STORE_CODE);
        platformChannel = getActivity().getIntent().getStringExtra(PLATFORM_CHANNEL);
        optType = getActivity().getIntent().getStringExtra(OPT_TYPE);
        storeName = getActivity().getIntent().getStringExtra(STORE_NAME);
        tvStoreName.setText("当前门店：" + storeName);

        // Opens the search screen with the current selection; its result returns through
        // onActivityResult with SEARCH_REQ_CODE and replaces palletBeanList.
        llSearch.setOnClickListener(v -> {
            // isFastDoubleClick drops a rapid repeat tap so a single search screen starts.
            if (UiUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), HuoPanSearchActivity.class);
            intent.putExtra(STORE_CODE, storeCode);
            intent.putExtra("HuoPanSearchFragment_DATA", (Serializable) palletBeanList);
            startActivityForResult(intent, SEARCH_REQ_CODE);
        });
        iv_scan_code.setOnClickListener(v -> {
            if (UiUtils.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), HuoPanSearchActivity.class);
            intent.putExtra(STORE_CODE, storeCode);
            intent.putExtra("HuoPanSearchFragment_DATA", (Serializable) palletBeanList);
            // The only difference from the search bar's intent is this FROM extra.
            intent.putExtra(FROM, FROM);
            startActivityForResult(intent, SEARCH_REQ_CODE);
        });
        // 操作状态（1货盘创建 2货盘修改）
        if (TextUtils.equals("2", optType)) {
            huo_pan_create.setText("修改");
        }
        // Both chip rows scroll horizontally.
        linearLayoutManagerPinLei = new LinearLayoutManager(getActivity());
        linearLayoutManagerPinLei.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPinLei.setLayoutManager(linearLayoutManagerPinLei);

        linearLayoutManagerPinPai = new LinearLayoutManager(getActivity());
        linearLayoutManagerPinPai.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPinPai.setLayoutManager(linearLayoutManagerPinPai);

        // 品类adapter
        pinLeiAdapter = new HuoPanPinLeiListAdapter(getActivity());
        rvPinLei.setAdapter(pinLeiAdapter);

        // 品牌adapter
        pinPaiAdapter = new HuoPanPinPaiListAdapter(getActivity());
        rvPinPai.setAdapter(pinPaiAdapter);

        // 商品列表
        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new HuoPanProductAdapter(getActivity(), false);
        productListView.setAdapter(productAdapter);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Pull-down refresh is switched off; page 1 is reloaded through the selection handlers and
        // the menu response instead.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Preview needs at least one selected product; otherwise a crouton tells the user to add
        // one.
        huo_pan_yu_lan.setOnClickListener(v -> {
            if (palletBeanList != null && palletBeanList.size() > 0) {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                // Title example: optType "1" gives storeName + "S1预览"; any other optType with
                // updateNum 2 from the menu response gives storeName + "货盘S3预览".
                if (TextUtils.equals("1", optType)) {
                    intent.putExtra("key_title", storeName + "S1" + "预览");
                } else {
                    intent.putExtra("key_title", storeName + "货盘" + "S" + (updateNum + 1) + "预览");
                }
                intent.putExtra("key_class", HuoPanYuLanFragment.class.getName());
                // Store extras are copied from the host intent, so the preview gets the same
                // values this fragment was started with.
                intent.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
                intent.putExtra(STORE_NAME, getActivity().getIntent().getStringExtra(STORE_NAME));
                intent.putExtra(PLATFORM_CHANNEL, getActivity().getIntent().getStringExtra(PLATFORM_CHANNEL));
                intent.putExtra(OPT_TYPE, getActivity().getIntent().getStringExtra(OPT_TYPE));
                intent.putExtra("HuoPanYuLanFragment_DATA", (Serializable) palletBeanList);
                UiUtils.startActivity(getActivity(), intent);
            } else {
                UiUtils.showCrouton(getActivity(), "至少添加一件商品\n商品列表左滑加入货盘");
            }
        });

        // Submission also needs a non-empty selection; the dialog title follows optType, but both
        // paths end in requestSubmit.
        huo_pan_create.setOnClickListener(v -> {
            if (palletBeanList != null && palletBeanList.size() > 0) {
                D.loge("palletBeanList:" + new Gson().toJson(palletBeanList));
                if (TextUtils.equals("2", optType)) {
                    UiUtils.showDialogTwoBtn(getActivity(), "修改货盘", "是否将所选商品加入门店货盘", "取消", "确认");
                } else {
                    UiUtils.showDialogTwoBtn(getActivity(), "创建货盘", "是否将所选商品加入门店货盘", "取消", "确认");
                }
                // Only the confirm (right) button acts; the other two callback methods are empty,
                // so cancelling leaves the selection unchanged.
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void rightClickListener() {
                        //调用上架商品货盘创建接口
                        requestSubmit();
                    }

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener(String content) {

                    }
                });
            } else {
                UiUtils.showCrouton(getActivity(), "至少添加一件商品");
            }
        });

        // The arrow toggles only the 品类 chip row; the brand row stays visible.
        header_screen_iv.setOnClickListener(v -> {
            if (rvPinLei.getVisibility() == View.VISIBLE) {
                rvPinLei.setVisibility(View.GONE);
                header_screen_iv.setImageResource(R.drawable.tab_xia);
            } else {
                rvPinLei.setVisibility(View.VISIBLE);
                header_screen_iv.setImageResource(R.drawable.tab_shang);
            }
        });
    }

    /**
     * Restarts at page 1; with isdo "refresh" the response handler replaces productList instead of
     * appending.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isdo = "refresh";
        page = 1;
        requestProList();
    }

    /**
     * Example: with page 1 shown, this asks for page 2; if that request fails, both failure paths
     * set page back to 1 so the next load-more asks for page 2 again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isdo = "loadmore";
        page = page + 1;
        requestProList();
    }

    /**
     * Acts only on RESULT_OK for SEARCH_REQ_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SEARCH_REQ_CODE) {
                // 进行搜索框结果的回填
                // 1.直接处理已选中的模块
                // 2.对全部商品中进行数据回填
                palletBeanList.clear();
                // The returned list replaces the selection entirely; when the extra is absent the
                // selection stays empty after the clear above.
                if (data.getSerializableExtra("HuoPanSearchFragment_DATA") != null) {
                    palletBeanList.addAll((List<HuoPanEntity.PalletBean>) data.getSerializableExtra("HuoPanSearchFragment_DATA"));
                }

                // 去除已经选中的
                if (productList != null && productList.size() > 0) {
                    // Clears the mark, quantity and price of every loaded product first, so
                    // products dropped in the search screen lose their mark.
                    for (int i = 0; i < productList.size(); i++) {
                        productList.get(i).selected = false;
                        productList.get(i).buyNum = "";
                        productList.get(i).buyPrice = "";
                    }
                }
                // Re-marks each loaded product whose commodityId appears in the new selection and
                // copies that entry's quantity and price.
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if(productList != null && productList.size() > 0){
                            for (int j = 0; j < productList.size(); j++) {
                                if (palletBeanList.get(i).commodityId.equals(productList.get(j).commodityId)) {
                                    productList.get(j).selected = true;
                                    productList.get(j).buyNum = palletBeanList.get(i).buyNum;
                                    productList.get(j).buyPrice = palletBeanList.get(i).buyPrice;
                                }
                            }
                        }
                    }
                }
                // Redraws the rows without changing paging or the no-data label.
                productAdapter.replaceData(productList);
            }
        }
    }

    /**
     * Builds the left list from leftMenuList and wires all selection levels: top-level entry,
     * second-level entry, and the 品类 and 品牌 chips. Each handler updates the selected flags,
     * redisplays the chip lists and restarts paging at page 1 with the matching ids.
     */
    private void initLeftAdapter() {
        leftAdapter = new HuoPanLeftListAdapter(getActivity(), R.layout.brand_list_left_item_layout, leftMenuList);
        leftListView.setAdapter(leftAdapter);

        // onItemClick handles a top-level entry and defaults to its first second-level category;
        // onItemClick1 handles a specific second-level entry.
        leftAdapter.setOnItemClickListener(new HuoPanLeftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Leaves exactly one top-level entry with selected set to true.
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }
                if(leftMenuList.get(position).categoryList != null && leftMenuList.get(position).categoryList.size() > 0){
                    for (int i = 0; i < leftMenuList.get(position).categoryList.size(); i++) {
                        if (i == 0) {
                            leftMenuList.get(position).categoryList.get(i).selected = true;
                        } else {
                            leftMenuList.get(position).categoryList.get(i).selected = false;
                        }
                    }
                    // The adapter draws the nested selection flags, so it is notified after they
                    // change.
                    leftAdapter.notifyDataSetChanged();
                    if(pinLeiList != null){
                        pinLeiList.clear();
                    }

                    // The chip lists are rebuilt from the chosen second-level category, whose
                    // lists already hold the default chips added in onHttpSuccess.
                    if(leftMenuList.get(position).categoryList.get(0).categoryList != null){
                        pinLeiList.addAll(leftMenuList.get(position).categoryList.get(0).categoryList);
                    }
                    if(pinPaiList != null){
                        pinPaiList.clear();
                    }
                    if(leftMenuList.get(position).categoryList.get(0).brandList != null){
                        pinPaiList.addAll(leftMenuList.get(position).categoryList.get(0).brandList);
                    }


                }
                // Index 0, the default chip when one was inserted, becomes the selected chip.
                if(pinLeiList != null && pinLeiList.size() > 0){
                    for (int i = 0; i < pinLeiList.size(); i++) {
                        if (i == 0) {
                            pinLeiList.get(i).selected = true;
                        } else {
                            pinLeiList.get(i).selected = false;
                        }
                    }
                }
                pinLeiAdapter.replaceData(pinLeiList);
                if(pinPaiList != null && pinPaiList.size() > 0){
                    for (int i = 0; i < pinPaiList.size(); i++) {
                        if (i == 0) {
                            pinPaiList.get(i).selected = true;
                        } else {
                            pinPaiList.get(i).selected = false;
                        }
                    }
                }
                pinPaiAdapter.replaceData(pinPaiList);

                // With no second-level categories the product request is skipped and the previous
                // ids stay in place.
                if (leftMenuList.get(position).categoryList == null || leftMenuList.get(position).categoryList.isEmpty()) {
                    return;
                }
                // Example: choosing a top-level entry whose first child has categoryId "X"
                // requests page 1 with categoryId2 "X", categoryId3 "" and brandId "".
                categoryId2 = leftMenuList.get(position).categoryList.get(0).categoryId;
                categoryId3 = "";
                brandId = "";
                isdo = "refresh";
                page = 1;
                requestProList();
            }

            // position is the top-level index and position1 the second-level index within it.
            @Override
            public void onItemClick1(int position, int position1) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == position) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }

                if(leftMenuList.get(position).categoryList != null && leftMenuList.get(position).categoryList.size() > 0){
                    for (int i = 0; i < leftMenuList.get(position).categoryList.size(); i++) {
                        // The second-level selection follows position1 rather than index 0.
                        if (i == position1) {
                            leftMenuList.get(position).categoryList.get(i).selected = true;
                        } else {
                            leftMenuList.get(position).categoryList.get(i).selected = false;
                        }
                    }
                    leftAdapter.notifyDataSetChanged();
                    if(pinLeiList != null){
                        pinLeiList.clear();
                    }

                    if(leftMenuList.get(position).categoryList.get(position1).categoryList != null){
                        pinLeiList.addAll(leftMenuList.get(position).categoryList.get(position1).categoryList);
                    }
                    if(pinPaiList != null){
                        pinPaiList.clear();
                    }
                    if(leftMenuList.get(position).categoryList.get(position1).brandList != null){
                        pinPaiList.addAll(leftMenuList.get(position).categoryList.get(position1).brandList);
                    }


                }
                if(pinLeiList != null && pinLeiList.size() > 0){
                    for (int i = 0; i < pinLeiList.size(); i++) {
                        if (i == 0) {
                            pinLeiList.get(i).selected = true;
                        } else {
                            pinLeiList.get(i).selected = false;
                        }
                    }
                }
                pinLeiAdapter.replaceData(pinLeiList);
                if(pinPaiList != null && pinPaiList.size() > 0){
                    for (int i = 0; i < pinPaiList.size(); i++) {
                        if (i == 0) {
                            pinPaiList.get(i).selected = true;
                        } else {
                            pinPaiList.get(i).selected = false;
                        }
                    }
                }
                pinPaiAdapter.replaceData(pinPaiList);

                // Sends the chosen second-level id with both chip filters cleared.
                categoryId2 = leftMenuList.get(position).categoryList.get(position1).categoryId;
                categoryId3 = "";
                brandId = "";
                isdo = "refresh";
                page = 1;
                requestProList();
            }

        });

        // Replaces the chip adapters made in initView so they get click callbacks and show the
        // lists filled by onHttpSuccess.
        pinLeiAdapter = new HuoPanPinLeiListAdapter(getActivity());
        rvPinLei.setAdapter(pinLeiAdapter);
        pinLeiAdapter.replaceData(pinLeiList);

        HuoPanPinLeiListAdapter.CallBack cb = new HuoPanPinLeiListAdapter.CallBack() {
            @Override
            public void onClick(int position) {
                for (int i = 0; i < pinLeiList.size(); i++) {
                    if (i == position) {
                        pinLeiList.get(i).selected = true;
                    } else {
                        pinLeiList.get(i).selected = false;
                    }
                }
                pinLeiAdapter.replaceData(pinLeiList);

                // Only categoryId3 changes; categoryId2 and brandId keep their values, so 品类 and
                // 品牌 filters combine.
                categoryId3 = pinLeiList.get(position).categoryId;

                isdo = "refresh";
                page = 1;
                requestProList();
            }
        };
        pinLeiAdapter.setCallBack(cb);

        pinPaiAdapter = new HuoPanPinPaiListAdapter(getActivity());
        rvPinPai.setAdapter(pinPaiAdapter);
        pinPaiAdapter.replaceData(pinPaiList);
        HuoPanPinPaiListAdapter.CallBack cb1 = new HuoPanPinPaiListAdapter.CallBack() {
            @Override
            public void onClick(int position) {
                for (int i = 0; i < pinPaiList.size(); i++) {
                    if (i == position) {
                        pinPaiList.get(i).selected = true;
                    } else {
                        pinPaiList.get(i).selected = false;
                    }
                }
                pinPaiAdapter.replaceData(pinPaiList);

                // Only brandId changes, so it combines with the current categoryId3.
                brandId = pinPaiList.get(position).brandId;

                isdo = "refresh";
                page = 1;
                requestProList();
            }
        };
        pinPaiAdapter.setCallBack(cb1);

        // 初始化第一次categoryId2、categoryId3、品牌ID
        if (TextUtils.isEmpty(categoryId2)){
            // Runs only while categoryId2 is still empty; onHttpSuccess sets it just before
            // calling this method, so this repeats the same first-child default.
            categoryId2 = leftMenuList.get(0).categoryList.get(0).categoryId;
            categoryId3 = "";
            brandId = "";
        }

    }

    /**
     * Called after each successful product page; it rebinds the data, updates the no-data label
     * and re-registers the row listener every time.
     */
    private void initProductAdapter() {
        productAdapter.replaceData(productList);
        if (productList != null && productList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        // Row actions each change productList and mirror the change into palletBeanList by
        // commodityId: delOrAdd toggles selection, editCgsl writes buyNum, editJhjg writes
        // buyPrice, detail opens the product.
        productAdapter.setOnDetailListener(new HuoPanProductAdapter.OnToDetailListener() {
            @Override
            public void delOrAdd(int position) {
                // Flips the row's flag and redraws only that row.
                productList.get(position).selected = !productList.get(position).selected;
                productAdapter.notifyItemChanged(position);

                if (palletBeanList != null && palletBeanList.size() > 0) {
                    // 检查当前数据是否存在该对象
                    int index = -1;
                    // Keeps the last index with the same commodityId, so with duplicates only that
                    // entry is removed.
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (palletBeanList.get(i).commodityId.equals(productList.get(position).commodityId)) {
                            index = i;
                        }
                    }
                    // Found means the row was in the selection before the flip, so it is removed;
                    // otherwise the row object itself is added, sharing one reference between
                    // productList and palletBeanList.
                    if (index != -1) {
                        palletBeanList.remove(index);
                    } else {
                        palletBeanList.add(productList.get(position));
                    }
                } else {
                    // A null or empty selection gets a fresh list holding just this row.
                    palletBeanList = new ArrayList<>();
                    palletBeanList.add(productList.get(position));
                }

                D.loge("palletBeanList:" + new Gson().toJson(palletBeanList));

            }

            @Override
            public void editCgsl(int position, String cgsl) {
                // Writes buyNum to the row and to every selection entry with the same commodityId;
                // for a row added through delOrAdd these are the same object.
                productList.get(position).buyNum = cgsl;
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (palletBeanList.get(i).commodityId.equals(productList.get(position).commodityId)) {
                            palletBeanList.get(i).buyNum = cgsl;
                        }
                    }
                }
            }

            @Override
            public void editJhjg(int position, String jhjg) {
                // Same mirroring as editCgsl, for buyPrice.
                productList.get(position).buyPrice = jhjg;
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if (palletBeanList.get(i).commodityId.equals(productList.get(position).commodityId)) {
                            palletBeanList.get(i).buyPrice = jhjg;
                        }
                    }
                }
            }

            @Override
            public void detail(int position) {
                goToGoodDetail(productList.get(position));
            }
        });
    }

    /**
     * Builds a ProductBean holding only the image and goods id, which is all ProductDetailActivity
     * receives about the product.
     */
    private void goToGoodDetail(HuoPanEntity.PalletBean bean) {
        ProListEntity.ProductBean mProduct = new ProListEntity.ProductBean();
        mProduct.image = bean.productImg;
        mProduct.id = bean.goodsId;
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("ProductDetailActivity_GOODS_DATA", mProduct);
        intent.putExtra("product_store_id", storeCode);
        // "1" goes in product_is_only_look; ProductDetailActivity decides what it means.
        intent.putExtra("product_is_only_look", "1");
        intent.putExtra("product_cus_name", storeName);
        UiUtils.startActivity(getActivity(), intent);
    }

    /**
     * Dispatches on protocol: menu, product page and pallet create. Any code other than "0" goes
     * to UiUtils.updateAndLogin with the server message.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocol, Object response) {
        super.onHttpSuccess(protocol, response);
        if (protocol.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_MENU_LIST)) {
            HuoPanEntity bean = (HuoPanEntity) response;
            if (TextUtils.equals(bean.code, "0")) {
                // A "0" code without data stops here, so no product request follows.
                if (bean.data == null)
                    return;
                // 修改货盘服务端返回值
                updateNum = bean.data.updateNum;
                // 设置左侧滑动列表
                leftMenuList = bean.data.categoryList;
                // A missing or empty category list also ends the chain before requestProList.
                if (leftMenuList != null && leftMenuList.size() > 0) {
                    // 在每个二级分类的品类和品牌列表前加入默认项
                    for (int i = 0; i < leftMenuList.size(); i++) {
                        if(leftMenuList.get(i).categoryList != null && leftMenuList.get(i).categoryList.size() > 0) {
                            for (int j = 0; j < leftMenuList.get(i).categoryList.size(); j++) {
                                    // Defaults go only into second-level entries with a non-empty
                                    // third-level list, and the brand default also needs a
                                    // non-null brandList. Example: a child with categories [A, B]
                                    // and brands [P] becomes [品类, A, B] and [品牌, P]; a child with
                                    // no third-level list gets neither.
                                    if(leftMenuList.get(i).categoryList.get(j).categoryList != null && leftMenuList.get(i).categoryList.get(j).categoryList.size() > 0) {
                                        HuoPanEntity.PinLeiBean pinLeiBean1 = new HuoPanEntity.PinLeiBean();
                                        // Empty ids make the default chips send categoryId3 "" or
                                        // brandId "", the same values used when no chip is chosen.
                                        pinLeiBean1.categoryId = "";
                                        pinLeiBean1.categoryName = "品类";
                                        leftMenuList.get(i).categoryList.get(j).categoryList.add(0, pinLeiBean1);

                                        HuoPanEntity.PinPaiBean pinPaiBean1 = new HuoPanEntity.PinPaiBean();
                                        pinPaiBean1.brandId = "";
                                        pinPaiBean1.brandName = "品牌";
                                        if (leftMenuList.get(i).categoryList.get(j).brandList != null) {
                                            leftMenuList.get(i).categoryList.get(j).brandList.add(0, pinPaiBean1);
                                        }

                                    }
                            }
                        }
                    }
                    // 默认选中
                    leftMenuList.get(0).selected = true;
                    // Marks the first top-level entry, its first child and that child's first
                    // brand and category as selected, and copies the child's non-empty lists into
                    // pinPaiList and pinLeiList for the chip rows.
                    if(leftMenuList.get(0).categoryList != null && leftMenuList.get(0).categoryList.size() > 0){
                        leftMenuList.get(0).categoryList.get(0).selected = true;
                        if(leftMenuList.get(0).categoryList.get(0).brandList != null && leftMenuList.get(0).categoryList.get(0).brandList.size() > 0){
                            leftMenuList.get(0).categoryList.get(0).brandList.get(0).selected = true;
                            if(leftMenuList.get(0).categoryList.get(0).brandList != null && leftMenuList.get(0).categoryList.get(0).brandList.size() > 0){
                                leftMenuList.get(0).categoryList.get(0).brandList.get(0).selected = true;
                                if(pinPaiList != null){
                                    pinPaiList.clear();
                                }
                                if(leftMenuList.get(0).categoryList.get(0).brandList != null){
                                    pinPaiList.addAll(leftMenuList.get(0).categoryList.get(0).brandList);
                                }
                            }
                        }
                        if(leftMenuList.get(0).categoryList.get(0).categoryList != null && leftMenuList.get(0).categoryList.get(0).categoryList.size() > 0){
                            leftMenuList.get(0).categoryList.get(0).categoryList.get(0).selected = true;
                            if(pinLeiList != null){
                                pinLeiList.clear();
                            }
                            if(leftMenuList.get(0).categoryList.get(0).categoryList != null){
                                pinLeiList.addAll(leftMenuList.get(0).categoryList.get(0).categoryList);
                            }
                        }
                    }

                    // Then forces exactly index 0 of each chip list to be the selected one.
                    if(pinLeiList != null && pinLeiList.size() > 0){
                        for (int i = 0; i < pinLeiList.size(); i++) {
                            if (i == 0) {
                                pinLeiList.get(i).selected = true;
                            } else {
                                pinLeiList.get(i).selected = false;
                            }
                        }
                    }
                    if(pinPaiList != null && pinPaiList.size() > 0){
                        for (int i = 0; i < pinPaiList.size(); i++) {
                            if (i == 0) {
                                pinPaiList.get(i).selected = true;
                            } else {
                                pinPaiList.get(i).selected = false;
                            }
                        }
                    }
                    categoryId2 = leftMenuList.get(0).categoryList.get(0).categoryId;
                    categoryId3 = "";
                    brandId = "";

                    // Must come after the chip lists are filled, because initLeftAdapter hands
                    // pinLeiList and pinPaiList to new adapters.
                    initLeftAdapter();

                    // The server's existing pallet seeds the selection only when it is non-empty;
                    // otherwise the current selection stays.
                    if(bean.data.palletList != null && bean.data.palletList.size() > 0){
                        palletBeanList.clear();
                        palletBeanList.addAll(bean.data.palletList);
                    }

                    // The first product load uses page 1 in refresh mode.
                    isdo = "refresh";
                    page = 1;
                    // 获取商品列表
                    requestProList();
                }
            } else {
                UiUtils.updateAndLogin(bean.code, bean.message, getContext());
            }
        } else if (protocol.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST)) {
            // Guards the view access below when the fragment was detached before the response
            // arrived.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            HuoPanProductEntity bean = (HuoPanProductEntity) response;
            // Ends any refresh indicator for both a success code and an error code.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(bean.code, "0")) {
                if (bean.data == null)
                    return;
                // isdo, set by whichever handler issued the request, decides between replacing and
                // appending.
                if (isdo.equals("refresh")) {
                    // 下拉刷新成功
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishRefresh();
                    // 处理数据
                    if (productList == null) {
                        productList = new ArrayList<>();
                    }
                    // productList keeps its identity across refreshes; it is created on first use,
                    // then cleared and refilled.
                    productList.clear();
                    productList.addAll(bean.data);

                } else if (isdo.equals("loadmore")) {
                    // 加载成功
                    smartRefreshLayout.finishLoadMore();
                    // 处理数据
                    productList.addAll(bean.data);
                }
                // Example with pageSize 20: a full page of 20 keeps load-more enabled, while 13
                // items mark that no more data exists.
                if (bean.data.size() < pageSize) {
                    // 当前商品数小于分页数,加载完成,无更多数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                // Marks newly loaded rows that are already in the selection and restores their
                // quantity and price, so choices survive paging and filter changes.
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i = 0; i < palletBeanList.size(); i++) {
                        if(productList != null && productList.size() > 0){
                            for (int j = 0; j < productList.size(); j++) {
                                if (palletBeanList.get(i).commodityId.equals(productList.get(j).commodityId)) {
                                    productList.get(j).selected = true;
                                    productList.get(j).buyNum = palletBeanList.get(i).buyNum;
                                    productList.get(j).buyPrice = palletBeanList.get(i).buyPrice;
                                }
                            }
                        }
                    }
                }

                // Rebinds after the marks are set, so rows appear already checked.
                initProductAdapter();

            } else {
                // On an error code, a failed load-more steps page back, e.g. from 3 to 2, so the
                // next attempt asks for page 3 again.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        // 下拉刷新失败时
                        smartRefreshLayout.finishRefresh();
                        // 为了防止出现被替换后还能上拉加载更多的问题做的兼容处理
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                        // Undoes the increment made in onLoadMore.
                        page = page - 1;
                    }
                }
                UiUtils.updateAndLogin(bean.code, bean.message, getContext());
            }
        } else if (protocol.equals(Protocol.ProtocolType.PALLET_CREATE)) {
            // Guards getActivity() below when the fragment was detached before the response.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            BaseEntity bean = (BaseEntity) response;
            // Success shows the server message, posts the refresh and finish strings to other
            // screens, then closes the host activity.
            if (TextUtils.equals(bean.code, "0")) {
                UiUtils.showCrouton(getActivity(), bean.message);

                //完成货盘创建后-门店信息刷新
                EventBus.getDefault().post("CustomerBoardActivity_REFRESH");
                //刷新门店详情
                EventBus.getDefault().post("CustomerDetailFragment_REFRESH");
                //关闭上架列表页面
                EventBus.getDefault().post("HuoPanProductFragment_FINISH");
                getActivity().finish();
            } else {
                UiUtils.updateAndLogin(bean.code, bean.message, getContext());
            }
        }

    }

    /**
     * Failures arrive keyed by URL string, so the protocol is matched through
     * Protocol.generateUrl; only product page failures are handled here.
     */
    @Override
    protected void onHttpFailure(String protocol, String result) {
        super.onHttpFailure(protocol, result);
        if (protocol.equals(Protocol.generateUrl(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST))) {
            // Shows the no-data label whatever rows are already listed.
            tvNoData.setVisibility(View.VISIBLE);
            if (isdo.equals("refresh")) {
                // 下拉刷新失败时
                smartRefreshLayout.finishRefresh();
                // 为了防止出现被替换后还能上拉加载更多的问题做的兼容处理
                smartRefreshLayout.setNoMoreData(false);
            } else if (isdo.equals("loadmore")) {
                smartRefreshLayout.finishLoadMore();
                // Same rollback as the error-code path, so a retry requests the page that failed.
                page = page - 1;
            }
        }
    }
}
