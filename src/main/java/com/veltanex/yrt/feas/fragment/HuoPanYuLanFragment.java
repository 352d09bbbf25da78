/*
 * Previews a list of chosen items and submits it as a new pallet. The hosting activity's intent
 * supplies that list and the store fields. onCreateView binds the views, runs initView to read the
 * intent and set up the lists, then requests a two-level menu. When the menu arrives,
 * onHttpSuccess fills leftMenuList, the two horizontal row lists and the product list. It then
 * calls initLeftAdapter, whose tap handlers rebuild those lists and filter products from the
 * productListAll snapshot. The create button confirms through a dialog and calls requestSubmit. A
 * successful PALLET_CREATE reply posts refresh and finish events and closes the activity.
 */
package com.veltanex.yrt.feas.fragment;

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
import com.veltanex.yrt.feas.adapter.HuoPanLeftListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanPinLeiListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanPinPaiListAdapter;
import com.veltanex.yrt.feas.adapter.HuoPanProductAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductEntity;
import com.veltanex.yrt.feas.network.response.HuoPanYuLanEntity;
import com.veltanex.yrt.feas.tools.D;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the refresh and load-more listeners, but initView turns off both gestures. onRefresh
 * and onLoadMore therefore only set paging state for the HUO_PAN_PRODUCT_LIST branch of
 * onHttpSuccess.
 */
public class HuoPanYuLanFragment extends BaseHttpFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Set on each bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private List<HuoPanEntity.CategoryBean> leftMenuList = new ArrayList<>();

    /**
     * Entries of the first horizontal row, copied from the selected child's categoryList; index 0
     * is normally the empty-id placeholder added in onHttpSuccess.
     */
    private List<HuoPanEntity.PinLeiBean> pinLeiList = new ArrayList<>();
    /**
     * Entries of the second horizontal row, copied from the selected child's brandList, with the
     * same empty-id placeholder at index 0.
     */
    private List<HuoPanEntity.PinPaiBean> pinPaiList = new ArrayList<>();

    private HuoPanLeftListAdapter leftAdapter;
    private LinearLayoutManager linearLayoutManagerPinLei;
    private LinearLayoutManager linearLayoutManagerPinPai;
    private HuoPanPinLeiListAdapter pinLeiAdapter;
    private HuoPanPinPaiListAdapter pinPaiAdapter;
    private HuoPanProductAdapter productAdapter;
    /**
     * The list shown in productListView. The filter callbacks clear it and refill it from
     * productListAll, so it is never its own source.
     */
    private List<HuoPanEntity.PalletBean> productList = new ArrayList<>();
    /**
     * Unfiltered snapshot of the selected child's products, taken after pallet marks are applied.
     * Both row callbacks filter from it, so the same marked objects appear in every filtered view.
     */
    private List<HuoPanEntity.PalletBean> productListAll = new ArrayList<>();
    /**
     * Either "refresh" or "loadmore". In the HUO_PAN_PRODUCT_LIST branch it chooses between
     * replacing productList and appending to it, and which layout animation to finish.
     */
    private String isdo = "refresh";
    public int page = 1;
    /**
     * A page shorter than this ends paging. With 20, a reply of 7 items calls
     * finishLoadMoreWithNoMoreData, while a reply of 20 keeps load-more open.
     */
    public int pageSize = 20;
    /**
     * The four store fields start as "" but are overwritten in initView by getStringExtra, which
     * yields null when the extra is absent.
     */
    private String storeCode = "";
    private String platformChannel = "";
    private String optType = "";
    private String storeName = "";
    /**
     * Items handed in through the DATA extra. They are the productList value in both request
     * bodies, and their commodityId, buyNum and buyPrice are copied onto matching products.
     */
    private List<HuoPanEntity.PalletBean> palletBeanList = new ArrayList<>();
    /**
     * Intent extra key under which the serialized item list is read in initView.
     */
    public static final String DATA = "HuoPanYuLanFragment_DATA";
    /**
     * Current filter ids for the two rows. An empty value means that row does not filter; tapping
     * a placeholder entry sets its empty id and so clears the filter.
     */
    private String selectedPinPaiId;
    private String selectedPinLeiId;
    /**
     * Track the current child, row and brand ids. They are reset together whenever the left menu
     * selection changes.
     */
    private String categoryId2;
    private String categoryId3;
    private String brandId;

    @BindView(R.id.huo_pan_yu_lan)
    TextView huo_pan_yu_lan;
    /**
     * Two-level left menu; HuoPanLeftListAdapter reports parent taps and child taps separately.
     */
    @BindView(R.id.expand_list)
    ListView leftListView;
    @BindView(R.id.pin_lei_list)
    RecyclerView rvPinLei;
    @BindView(R.id.pin_pai_list)
    RecyclerView rvPinPai;
    @BindView(R.id.product_list_view)
    RecyclerView productListView;

    @BindView(R.id.ll_click_to_search)
    LinearLayout llSearch;

    @BindView(R.id.header_screen_iv)
    ImageView header_screen_iv;

    @BindView(R.id.huo_pan_create)
    TextView huo_pan_create;

    @BindView(R.id.huo_pan_store_name_line)
    View lineStoreName;

    @BindView(R.id.huo_pan_store_name)
    TextView tvStoreName;

    @BindView(R.id.ll_click_to_search_line)
    View lineSearch;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Shown by initProductAdapter only when productList is empty.
     */
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when the inherited view is null, so a kept view is rebound and
        // reinitialised rather than rebuilt.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_huo_pan, null);
        unbinder = ButterKnife.bind(this, view);
        // initView must run before requestLeftMenu because the request body uses storeCode,
        // platformChannel, optType and palletBeanList, which initView reads from the intent.
        initView(view);
        requestLeftMenu();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; onCreateView binds again the next time the view is
        // created.
        unbinder.unbind();
    }

    /**
     * Sends the store fields and the chosen items. The reply comes back through onHttpSuccess as a
     * HuoPanYuLanEntity under HUO_PAN_PRODUCT_YU_LAN_MENU_LIST, which builds the whole screen.
     */
    private void requestLeftMenu() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("platformChannel", platformChannel);
        map.put("optType", optType);
        map.put("productList", palletBeanList);

        RSAUploadTaskObject req = new RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PRODUCT_YU_LAN_MENU_LIST, map, HuoPanYuLanEntity.class);
        req.execute();
    }

    /**
     * Called only from the confirm button of the create dialog. Returns early when detached so
     * getActivity is usable. The reply is handled in the PALLET_CREATE branch, which finishes the
     * activity on success.
     */
    final void requestSubmit() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("storeCode", storeCode);
        map.put("storeName", storeName);
        map.put("productList", palletBeanList);

        RSAUploadTaskObject req = new RSAUploadTaskObject(Protocol.ProtocolType.PALLET_CREATE, map, BaseEntity.class);
        // The progress indicator is shown before the task starts so it covers the whole request.
        setProgressShown(true);
        req.execute();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
    }

    private void initView(View tabView) {

        // All store fields come from the hosting activity's intent, so this fragment needs an
        // activity launched with these extras.
        storeCode = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE");
        platformChannel = getActivity().getIntent().getStringExtra("HuoPanFragment_PLATFORM_CHANNEL");
        optType = getActivity().getIntent().getStringExtra("HuoPanFragment_OPT_TYPE");
        storeName = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_NAME");
        // Cleared first so that running initView again on a reused view does not add the intent
        // items twice.
        palletBeanList.clear();
        // The null check guards addAll. The extra is cast unchecked, so it must hold a List of
        // PalletBean.
        if (getActivity().getIntent().getSerializableExtra(DATA) != null){
            palletBeanList.addAll((List<HuoPanEntity.PalletBean>)(getActivity().getIntent().getSerializableExtra(DATA)));
        }

        // Hides the search bar, store name and preview label, along with their separator lines,
        // that the shared layout would otherwise show.
        llSearch.setVisibility(View.GONE);
        lineSearch.setVisibility(View.GONE);
        tvStoreName.setVisibility(View.GONE);
        lineStoreName.setVisibility(View.GONE);

        huo_pan_yu_lan.setVisibility(View.GONE);

        // pinlei pinpai
        linearLayoutManagerPinLei = new LinearLayoutManager(getActivity());
        // Both rows scroll horizontally. The adapters created here are replaced in initLeftAdapter
        // by new ones that carry the tap callbacks.
        linearLayoutManagerPinLei.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPinLei.setLayoutManager(linearLayoutManagerPinLei);

        linearLayoutManagerPinPai = new LinearLayoutManager(getActivity());
        linearLayoutManagerPinPai.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPinPai.setLayoutManager(linearLayoutManagerPinPai);

        pinLeiAdapter = new HuoPanPinLeiListAdapter(getActivity());
        rvPinLei.setAdapter(pinLeiAdapter);

        pinPaiAdapter = new HuoPanPinPaiListAdapter(getActivity());
        rvPinPai.setAdapter(pinPaiAdapter);

        // right product list
        productListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Product list adapter; initProductAdapter later feeds it productList and installs its
        // listener.
        productAdapter = new HuoPanProductAdapter(getActivity(), true);
        productListView.setAdapter(productAdapter);

        // Listeners are registered, but the next two lines disable both gestures, so the user
        // cannot trigger onRefresh or onLoadMore by pulling.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);//不启用下拉刷新
        smartRefreshLayout.setEnableLoadMore(false);//不启用加载更多
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Works only when at least one item was handed in; otherwise the else branch shows a short
        // message and nothing is sent.
        huo_pan_create.setOnClickListener(v -> {
            if (palletBeanList != null && palletBeanList.size() > 0) {
                D.loge("palletBeanList:"+new Gson().toJson(palletBeanList));
                UiUtils.showDialogTwoBtn(getActivity(), "创建货盘", "是否将所选商品加入门店货盘", "取消", "确认");
                // The callback is installed right after the dialog is shown. Only the no-argument
                // right button does anything: it calls requestSubmit. The left button and the
                // String overload are empty.
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

                    @Override
                    public void rightClickListener() {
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

        // Toggles only the first row (rvPinLei) and swaps the arrow icon to match; the second row
        // stays as it is.
        header_screen_iv.setOnClickListener(v -> {
            if (rvPinLei.getVisibility() == View.VISIBLE){
                rvPinLei.setVisibility(View.GONE);
                header_screen_iv.setImageResource(R.drawable.tab_xia);
            }else {
                rvPinLei.setVisibility(View.VISIBLE);
                header_screen_iv.setImageResource(R.drawable.tab_shang);
            }
        });

    }

    /**
     * Only resets state to mode "refresh" and page 1. No request is sent here; the state is read
     * when a HUO_PAN_PRODUCT_LIST reply arrives.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
    }

    /**
     * Advances the page and switches to append mode for the next HUO_PAN_PRODUCT_LIST reply.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        page++;
    }

    /**
     * Must be called after leftMenuList, pinLeiList and pinPaiList are filled, as onHttpSuccess
     * does, because the new adapters wrap those lists directly. It also reads leftMenuList.get(0)
     * at the end, which needs a non-empty menu.
     */
    private void initLeftAdapter() {
        leftAdapter = new HuoPanLeftListAdapter(getActivity(), R.layout.brand_list_left_item_layout, leftMenuList);
        leftListView.setAdapter(leftAdapter);
        // A parent tap selects that parent and its first child. It rebuilds both rows from that
        // child and selects each row's first entry. It then clears the filters and reloads the
        // product snapshot. For example, tapping a parent with children [A, B] shows A's rows and
        // A's products.
        leftAdapter.setOnItemClickListener(new HuoPanLeftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int ParentPosition) {

                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == ParentPosition) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }

                // Children are flagged, and the rows rebuilt, only when the parent has a non-empty
                // child list.
                if (leftMenuList.get(ParentPosition).categoryList != null && leftMenuList.get(ParentPosition).categoryList.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(ParentPosition).categoryList.size(); j++) {
                        if (j == 0) {
                            leftMenuList.get(ParentPosition).categoryList.get(j).selected = true;
                        } else {
                            leftMenuList.get(ParentPosition).categoryList.get(j).selected = false;
                        }
                    }
                    leftAdapter.notifyDataSetChanged();

                    if (pinLeiList != null) {
                        pinLeiList.clear();
                    }
                    if (leftMenuList.get(ParentPosition).categoryList.get(0).categoryList != null) {
                        pinLeiList.addAll(leftMenuList.get(ParentPosition).categoryList.get(0).categoryList);
                    }

                    if (pinPaiList != null) {
                        pinPaiList.clear();
                    }
                    if (leftMenuList.get(ParentPosition).categoryList.get(0).brandList != null) {
                        pinPaiList.addAll(leftMenuList.get(ParentPosition).categoryList.get(0).brandList);
                    }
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

                // Resets the filter state so that it agrees with the rows just reset to their
                // first entry.
                categoryId3 = "";
                brandId = "";
                selectedPinLeiId = "";
                selectedPinPaiId = "";

                productList.clear();
                if (leftMenuList.get(ParentPosition).categoryList != null && leftMenuList.get(ParentPosition).categoryList.size() > 0) {
                    categoryId2 = leftMenuList.get(ParentPosition).categoryList.get(0).categoryId;
                    productList.addAll(leftMenuList.get(ParentPosition).categoryList.get(0).productList);
                }

                // Applies the handed-in items to matching products by commodityId. For example, a
                // pallet item with id X and buyNum 3 marks product X selected and gives it buyNum
                // 3. If two pallet items share an id, the later one's values win. Each pallet
                // commodityId must be non-null for equals.
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i=0; i<palletBeanList.size(); i++){
                        if (productList != null && productList.size() > 0) {
                            for (int k = 0; k < productList.size(); k++) {
                                if (palletBeanList.get(i).commodityId.equals(productList.get(k).commodityId)){
                                    productList.get(k).selected = true;
                                    productList.get(k).buyNum = palletBeanList.get(i).buyNum;
                                    productList.get(k).buyPrice = palletBeanList.get(i).buyPrice;
                                }
                            }
                        }
                    }

                }

                // The snapshot is taken after marking, so products filtered later keep their
                // selection, quantity and price.
                productListAll.clear();
                productListAll.addAll(productList);

                initProductAdapter();
            }

            // Handles a tap on a specific child. It works like onItemClick but uses ChildPosition
            // instead of the first child.
            @Override
            public void onItemClick1(int ParentPosition, int ChildPosition) {
                for (int i = 0; i < leftMenuList.size(); i++) {
                    if (i == ParentPosition) {
                        leftMenuList.get(i).selected = true;
                    } else {
                        leftMenuList.get(i).selected = false;
                    }
                }

                if (leftMenuList.get(ParentPosition).categoryList != null && leftMenuList.get(ParentPosition).categoryList.size() > 0) {
                    for (int j = 0; j < leftMenuList.get(ParentPosition).categoryList.size(); j++) {
                        if (j == ChildPosition) {
                            leftMenuList.get(ParentPosition).categoryList.get(j).selected = true;
                        } else {
                            leftMenuList.get(ParentPosition).categoryList.get(j).selected = false;
                        }
                    }
                    leftAdapter.notifyDataSetChanged();

                    if (pinLeiList != null) {
                        pinLeiList.clear();
                    }
                    if (leftMenuList.get(ParentPosition).categoryList.get(ChildPosition).categoryList != null) {
                        pinLeiList.addAll(leftMenuList.get(ParentPosition).categoryList.get(ChildPosition).categoryList);
                    }

                    if (pinPaiList != null) {
                        pinPaiList.clear();
                    }
                    if (leftMenuList.get(ParentPosition).categoryList.get(ChildPosition).brandList != null) {
                        pinPaiList.addAll(leftMenuList.get(ParentPosition).categoryList.get(ChildPosition).brandList);
                    }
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

                // Read outside the null guard above, so the parent must have a child at
                // ChildPosition.
                categoryId2 = leftMenuList.get(ParentPosition).categoryList.get(ChildPosition).categoryId;
                categoryId3 = "";
                brandId = "";
                selectedPinLeiId = "";
                selectedPinPaiId = "";

                productList.clear();
                productList.addAll(leftMenuList.get(ParentPosition).categoryList.get(ChildPosition).productList);

                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i=0; i<palletBeanList.size(); i++){
                        if (productList != null && productList.size() > 0) {
                            for (int k = 0; k < productList.size(); k++) {
                                if (palletBeanList.get(i).commodityId.equals(productList.get(k).commodityId)){
                                    productList.get(k).selected = true;
                                    productList.get(k).buyNum = palletBeanList.get(i).buyNum;
                                    productList.get(k).buyPrice = palletBeanList.get(i).buyPrice;
                                }
                            }
                        }
                    }

                }

                productListAll.clear();
                productListAll.addAll(productList);

                initProductAdapter();
            }
        });

        // pinlei
        pinLeiAdapter = new HuoPanPinLeiListAdapter(getActivity());
        rvPinLei.setAdapter(pinLeiAdapter);

        // Loads the current row list into the new adapter straight away, so the rows show without
        // waiting for a tap.
        pinLeiAdapter.replaceData(pinLeiList);
        // Sets the row filter to the tapped entry's id, then rebuilds productList from
        // productListAll, keeping any brand filter. For example, with p1(c1,b1), p2(c1,b2),
        // p3(c2,b1): row c1 alone keeps p1 and p2, row c1 plus brand b1 keeps p1, and the
        // placeholder with no brand keeps all three.
        HuoPanPinLeiListAdapter.CallBack callBackPinLei = position -> {
            for (int i = 0; i < pinLeiList.size(); i++) {
                if (i == position) {
                    selectedPinLeiId = pinLeiList.get(i).categoryId;
                    pinLeiList.get(i).selected = true;
                } else {
                    pinLeiList.get(i).selected = false;
                }
            }
            pinLeiAdapter.replaceData(pinLeiList);

            // Indexing by position here assumes the adapter reports a position inside pinLeiList.
            categoryId3 = pinLeiList.get(position).categoryId;
            productList.clear();
            // 品类
            if (!TextUtils.isEmpty(selectedPinLeiId)) {
                // TextUtils.equals treats two nulls as equal, so a product with no categoryId3
                // matches only a null filter id, which the isEmpty check above rules out.
                for (int k = 0; k < productListAll.size(); k++) {
                    if (!TextUtils.isEmpty(selectedPinPaiId)) {
                        if (TextUtils.equals(productListAll.get(k).categoryId3, selectedPinLeiId) && TextUtils.equals(productListAll.get(k).brandId, selectedPinPaiId)) {
                            productList.add(productListAll.get(k));
                        }
                    } else {
                        if (TextUtils.equals(productListAll.get(k).categoryId3, selectedPinLeiId)) {
                            productList.add(productListAll.get(k));
                        }
                    }
                }
            } else {
                for (int k = 0; k < productListAll.size(); k++) {
                    if (!TextUtils.isEmpty(selectedPinPaiId)) {
                        if (TextUtils.equals(productListAll.get(k).brandId, selectedPinPaiId)) {
                            productList.add(productListAll.get(k));
                        }
                    } else {
                        productList.add(productListAll.get(k));
                    }
                }
            }
            initProductAdapter();
        };
        pinLeiAdapter.setCallBack(callBackPinLei);

        // 品牌
        pinPaiAdapter = new HuoPanPinPaiListAdapter(getActivity());
        // The brand row adapter is created again and given the current list, as was done for the
        // first row.
        rvPinPai.setAdapter(pinPaiAdapter);

        pinPaiAdapter.replaceData(pinPaiList);

        // Mirrors the row callback with the roles swapped. It sets the brand filter from the
        // tapped entry and applies the same four-way combination, so tapping brand b1 with row c1
        // still selected keeps only products matching both.
        HuoPanPinPaiListAdapter.CallBack callBackPinPai = position -> {
            for (int i = 0; i < pinPaiList.size(); i++) {
                if (i == position) {
                    selectedPinPaiId = pinPaiList.get(i).brandId;
                    pinPaiList.get(i).selected = true;
                } else {
                    pinPaiList.get(i).selected = false;
                }
            }
            pinPaiAdapter.replaceData(pinPaiList);

            brandId = pinPaiList.get(position).brandId;
            productList.clear();
            // 品类
            if (!TextUtils.isEmpty(selectedPinLeiId)) {
                for (int k = 0; k < productListAll.size(); k++) {
                    if (!TextUtils.isEmpty(selectedPinPaiId)) {
                        if (TextUtils.equals(productListAll.get(k).categoryId3, selectedPinLeiId) && TextUtils.equals(productListAll.get(k).brandId, selectedPinPaiId)) {
                            productList.add(productListAll.get(k));
                        }
                    } else {
                        if (TextUtils.equals(productListAll.get(k).categoryId3, selectedPinLeiId)) {
                            productList.add(productListAll.get(k));
                        }
                    }
                }
            } else {
                for (int k = 0; k < productListAll.size(); k++) {
                    if (!TextUtils.isEmpty(selectedPinPaiId)) {
                        if (TextUtils.equals(productListAll.get(k).brandId, selectedPinPaiId)) {
                            productList.add(productListAll.get(k));
                        }
                    } else {
                        productList.add(productListAll.get(k));
                    }
                }
            }
            initProductAdapter();
        };
        pinPaiAdapter.setCallBack(callBackPinPai);

        // Skipped on the onHttpSuccess path, which sets categoryId2 before calling this method; it
        // only fills the id when it is still empty or null.
        if (TextUtils.isEmpty(categoryId2)) {
            categoryId2 = leftMenuList.get(0).categoryList.get(0).categoryId;
            categoryId3 = "";
            brandId = "";
        }

    }

    /**
     * Pushes productList to the adapter and shows the empty message when there is nothing to list.
     * The listener is reinstalled on each call, and all four of its handlers are empty.
     */
    private void initProductAdapter() {
        productAdapter.replaceData(productList);
        if (productList != null && productList.size()>0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
        productAdapter.setOnDetailListener(new HuoPanProductAdapter.OnToDetailListener() {
            @Override
            public void detail(int pos) {

            }

            @Override
            public void delOrAdd(int pos) {

            }

            @Override
            public void editCgsl(int pos, String value) {
            }

            @Override
            public void editJhjg(int pos, String value) {

            }
        });
    }

    /**
     * Handles replies by protocol type. In each branch, code "0" means success, and any other code
     * is passed with its message to UiUtils.updateAndLogin.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object data) {
        super.onHttpSuccess(protocolType, data);

        if (protocolType.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_YU_LAN_MENU_LIST)) {
            final HuoPanYuLanEntity entity = (HuoPanYuLanEntity) data;
            if (TextUtils.equals(entity.code, "0")) {
                // A successful reply with no data leaves the screen as it was built in initView.
                if (entity.data == null) {
                    return;
                }

                leftMenuList = entity.data;
                if (leftMenuList != null && leftMenuList.size() > 0) {
                    // For each child with a non-empty categoryList, inserts an empty-id entry at
                    // index 0 of both its categoryList and brandList. Selecting that entry
                    // therefore means no filter. Its brandList must then be non-null, and a child
                    // with brands but no row entries gets no brand placeholder.
                    for (int i = 0; i < leftMenuList.size(); i++) {
                        if (leftMenuList.get(i).categoryList != null && leftMenuList.get(i).categoryList.size() > 0) {
                            for (int j = 0; j < leftMenuList.get(i).categoryList.size(); j++) {
                                if (leftMenuList.get(i).categoryList.get(j).categoryList != null && leftMenuList.get(i).categoryList.get(j).categoryList.size() > 0) {
                                    HuoPanEntity.PinLeiBean pinLeiBean = new HuoPanEntity.PinLeiBean();
                                    pinLeiBean.categoryId = "";
                                    pinLeiBean.categoryName = "品类";
                                    leftMenuList.get(i).categoryList.get(j).categoryList.add(0, pinLeiBean);

                                    HuoPanEntity.PinPaiBean pinPaiBean = new HuoPanEntity.PinPaiBean();
                                    pinPaiBean.brandId = "";
                                    pinPaiBean.brandName = "品牌";
                                    leftMenuList.get(i).categoryList.get(j).brandList.add(0, pinPaiBean);
                                }
                            }
                        }
                    }

                    // The first menu entry and its first child are selected by index, and that
                    // child's first brand when it has one. The response must therefore hold at
                    // least one entry with a non-empty child list.
                    leftMenuList.get(0).selected = true;
                    // Indexing the first entry and its first child needs both to exist.
                    leftMenuList.get(0).categoryList.get(0).selected = true;
                    if (leftMenuList.get(0).categoryList.get(0).brandList != null && leftMenuList.get(0).categoryList.get(0).brandList.size() > 0) {
                        leftMenuList.get(0).categoryList.get(0).brandList.get(0).selected = true;
                    }
                    // The first row is filled only when the first child has row entries; otherwise
                    // pinLeiList keeps whatever it held, which is empty on first load.
                    if (leftMenuList.get(0).categoryList.get(0).categoryList != null && leftMenuList.get(0).categoryList.get(0).categoryList.size() > 0) {
                        leftMenuList.get(0).categoryList.get(0).categoryList.get(0).selected = true;

                        if (pinLeiList != null) {
                            pinLeiList.clear();
                        }
                        if (leftMenuList.get(0).categoryList.get(0).categoryList != null) {
                            pinLeiList.addAll(leftMenuList.get(0).categoryList.get(0).categoryList);
                        }
                    }

                    // Selects index 0, the placeholder, so no row filter starts active, in line
                    // with the empty filter ids.
                    if (pinLeiList != null && pinLeiList.size() > 0) {
                        for (int i = 0; i < pinLeiList.size(); i++) {
                            if (i == 0) {
                                pinLeiList.get(i).selected = true;
                            } else {
                                pinLeiList.get(i).selected = false;
                            }
                        }
                    }

                    // The brand row is filled the same way, from the first child's brandList.
                    if (leftMenuList.get(0).categoryList.get(0).brandList != null && leftMenuList.get(0).categoryList.get(0).brandList.size() > 0) {
                        leftMenuList.get(0).categoryList.get(0).brandList.get(0).selected = true;

                        if (pinPaiList != null) {
                            pinPaiList.clear();
                        }
                        if (leftMenuList.get(0).categoryList.get(0).brandList != null) {
                            pinPaiList.addAll(leftMenuList.get(0).categoryList.get(0).brandList);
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

                    categoryId2 = leftMenuList.get(0).categoryList.get(0).categoryId;
                    categoryId3 = "";
                    brandId = "";

                    // Built here, after the placeholders are inserted and both row lists are
                    // filled, because the new adapters wrap those lists as they stand.
                    initLeftAdapter();
                    productList.clear();
                    // entity.data is the same list as leftMenuList, so these are the first child's
                    // products.
                    productList.addAll(entity.data.get(0).categoryList.get(0).productList);

                    // Applies the handed-in items to the first child's products, with the same
                    // commodityId matching as in the tap handlers.
                    if (palletBeanList != null && palletBeanList.size() > 0) {
                        for (int i=0; i<palletBeanList.size(); i++){
                            if (productList != null && productList.size() > 0) {
                                for (int k = 0; k < productList.size(); k++) {
                                    if (palletBeanList.get(i).commodityId.equals(productList.get(k).commodityId)){
                                        productList.get(k).selected = true;
                                        productList.get(k).buyNum = palletBeanList.get(i).buyNum;
                                        productList.get(k).buyPrice = palletBeanList.get(i).buyPrice;
                                    }
                                }
                            }
                        }

                    }

                    // Snapshot taken after marking, as the row filters require.
                    productListAll.clear();
                    productListAll.addAll(productList);

                    initProductAdapter();
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getContext());// 请求出错
            }
        } else if (protocolType.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_LIST)) {
            // Returns when detached, since the layout and activity are used below.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            final HuoPanProductEntity entity = (HuoPanProductEntity) data;
            // The refresh animation is ended before the result is checked, so it stops even when
            // data is null.
            smartRefreshLayout.finishRefresh();
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data == null) {
                    return;
                }

                // In refresh mode the list is replaced and paging is reopened with
                // setNoMoreData(false); in loadmore mode the new page is appended to what is
                // shown.
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishRefresh();

                    if (productList == null){
                        productList = new ArrayList<>();
                    }
                    productList.clear();
                    productList.addAll(entity.data);
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                    productList.addAll(entity.data);
                }

                // Decides whether more pages remain from the size of this page alone, using the
                // short-page rule described at pageSize.
                if (entity.data.size() < pageSize) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                // Newly loaded products get the same pallet marks, so appended pages also show
                // selection, quantity and price.
                if (palletBeanList != null && palletBeanList.size() > 0) {
                    for (int i=0; i<palletBeanList.size(); i++){
                        if (productList != null && productList.size() > 0) {
                            for (int k = 0; k < productList.size(); k++) {
                                if (palletBeanList.get(i).commodityId.equals(productList.get(k).commodityId)){
                                    productList.get(k).selected = true;
                                    productList.get(k).buyNum = palletBeanList.get(i).buyNum;
                                    productList.get(k).buyPrice = palletBeanList.get(i).buyPrice;
                                }
                            }
                        }
                    }

                }

                initProductAdapter();

            } else {
                // On a failed reply, only the animation that matches the current mode is finished
                // before the error is reported.
                if (!TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getContext());// 请求出错
            }
        } else if (protocolType.equals(Protocol.ProtocolType.PALLET_CREATE)) {

            // Returns when detached, since getActivity is needed for the message and for finishing
            // the activity.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            BaseEntity entity = (BaseEntity) data;
            if (TextUtils.equals(entity.code, "0")) {
                // The server message is shown, and the four string events are posted before the
                // activity is closed so their subscribers can react.
                UiUtils.showCrouton(getActivity(), entity.message);
                EventBus.getDefault().post("CustomerBoardActivity_REFRESH");

                EventBus.getDefault().post("CustomerDetailFragment_REFRESH");
                EventBus.getDefault().post("HuoPanFragment_FINISH");
                EventBus.getDefault().post("HuoPanProductFragment_FINISH");

                // Closes the hosting activity, which removes this fragment with it.
                getActivity().finish();

            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getContext());// 请求出错
            }
        }
    }

}
