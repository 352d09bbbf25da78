/*
 * Shows one area's goods for a replenishment plan. A four-entry category menu on the left filters
 * a product list on the right, and the user can toggle replenishment, edit quantities, delete
 * goods, and merge in new goods. setFragmentData must run before the view is created, because
 * initView reads mData.goodsList and passes planStatus and mType to the product adapter.
 * mData.goodsList holds the full list and prodList holds the subset currently shown; each edit is
 * written to both, and refreshHeaderCount then rebuilds the header from prodList. The hosting
 * CreateOrDetailAreaPurchasePlanActivity is told of changes through refreshBottom or an EventBus
 * string event.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.StockManageCreateAreaPurchasePlanMenuListAdapter;
import com.veltanex.yrt.feas.adapter.StockManageCreateAreaPurchasePlanProductAdapter;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建区域补货计划商品信息Fragment
 */

public class CreateAreaPurchasePlanGoodsFragment extends BaseHttpFragment {

    private TextView tvSkuNum;
    private TextView tvReplenishNum;
    private ListView leftListView;
    /**
     * Category filter entries for the left menu; each one's name is compared to fixed strings in
     * onItemClick to choose the filter.
     */
    private List<StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO> leftMenuList = new ArrayList<>();
    private StockManageCreateAreaPurchasePlanMenuListAdapter leftAdapter;
    /**
     * Reason options offered by the no-replenish dialog, supplied through setFragmentData.
     */
    private List<String> withoutPurchaseReasonArr;
    private RecyclerView spListView;
    /**
     * Goods currently shown under the selected category; it is rebuilt from mData.goodsList
     * whenever the filter changes.
     */
    private List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO>
            prodList = new ArrayList<>();
    private StockManageCreateAreaPurchasePlanProductAdapter spAdapter;
    private TextView tvNoData;
    /**
     * Only read once, when initView hands it to the product adapter together with planStatus.
     */
    private String mType;
    private String planStatus;
    /**
     * Private copy of the area's data built in setFragmentData; its goodsList is the unfiltered
     * list that getProdList returns.
     */
    private ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO mData;

    /**
     * The bundle stays empty; the fragment's data arrives afterwards through setFragmentData.
     */
    public static CreateAreaPurchasePlanGoodsFragment newInstance() {
        Bundle bundle = new Bundle();
        CreateAreaPurchasePlanGoodsFragment fragment = new CreateAreaPurchasePlanGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is an inherited field, so later calls return the same view and initView runs only
        // once for each fragment instance, which keeps its lists and listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.stock_manage_create_area_purchase_plan_goods_fragment_layout,
                    null);
            initView();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        tvSkuNum = (TextView) view.findViewById(R.id.tv_sku_num);
        tvReplenishNum = (TextView) view.findViewById(R.id.tv_replenish_num);
        leftListView = (ListView) view.findViewById(R.id.expand_list);
        spListView = (RecyclerView) view.findViewById(R.id.product_list_view);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);

        leftMenuList.clear();
        // Starts with "全部" selected, which matches the unfiltered list that initView loads into
        // prodList below.
        leftMenuList.add(new StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO("全部", true));
        leftMenuList.add(new StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO("必备A", false));
        leftMenuList.add(new StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO("必备B", false));
        leftMenuList.add(new StockManageStockoutGoodsRespEntity.DataBean.CategoryTreeDTO("非必备", false));

        leftAdapter = new StockManageCreateAreaPurchasePlanMenuListAdapter(getActivity(),
                R.layout.brand_list_left_item_layout_stock_manage_create_area_purchase_plan,
                leftMenuList);
        leftListView.setAdapter(leftAdapter);
        spListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        spAdapter = new StockManageCreateAreaPurchasePlanProductAdapter(getActivity(),
                planStatus, mType);
        spListView.setAdapter(spAdapter);

        // The first display is unfiltered; tvNoData is not changed here, only when a menu entry is
        // tapped.
        prodList.clear();
        prodList.addAll(mData.goodsList);
        spAdapter.replaceData(prodList);
        refreshHeaderCount();

        leftAdapter.setOnItemClickListener(new StockManageCreateAreaPurchasePlanMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Keeps exactly one menu entry selected: the tapped position becomes true and
                // every other entry false.
                for (int j = 0; j < leftMenuList.size(); j++) {
                    if (j == position) {
                        leftMenuList.get(j).selected = true;
                    } else {
                        leftMenuList.get(j).selected = false;
                    }
                }
                leftAdapter.notifyDataSetChanged();

                prodList.clear();
                if (TextUtils.equals("全部", leftMenuList.get(position).name)) {
                    prodList.addAll(mData.goodsList);
                } else {
                    // Maps the menu name to a necessityType code: "必备A" gives "A", "必备B" gives
                    // "B", and any other name, here "非必备", gives "N". For example, tapping "必备B"
                    // keeps only goods whose necessityType is "B".
                    String s = TextUtils.equals("必备A", leftMenuList.get(position).name) ? "A" :
                            (TextUtils.equals("必备B", leftMenuList.get(position).name) ? "B" : "N");
                    for (int j = 0; j < mData.goodsList.size(); j++) {
                        if (TextUtils.equals(s, mData.goodsList.get(j).necessityType)) {
                            prodList.add(mData.goodsList.get(j));
                        }
                    }
                }

                // Logs the SKU names of the full list and of the filtered list, in that order.
                for (int j = 0; j < mData.goodsList.size(); j++) {
                    Log.i("TBBBBBBBBBB", "mData.goodsList===>" + mData.goodsList.get(j).skuName);
                }

                for (int j = 0; j < prodList.size(); j++) {
                    Log.i("TBBBBBBBBBB", "prodList===>" + prodList.get(j).skuName);
                }

                spAdapter.replaceData(prodList);
                refreshHeaderCount();

                // The empty-state text appears when the chosen category matches no goods, and also
                // when the area has no goods at all under "全部".
                if (prodList.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });

        spAdapter.setOnActionListener(new StockManageCreateAreaPurchasePlanProductAdapter.OnActionListener() {

            @Override
            public void onToDetailAction(int i) {
            }

            @Override
            public void onChangeReplenishStatus(int position) {
                // A non-empty withoutPurchaseReason means the item is currently set to no
                // replenishment. Toggling then clears the reason and restores a quantity of 1;
                // otherwise the reason dialog runs first.
                if (!TextUtils.isEmpty(prodList.get(position).withoutPurchaseReason)) {
                    //当前不补货，则直接修改状态，需要从原始list中找到当前商品，然后改状态
                    for (int i = 0; i < mData.goodsList.size(); i++) {
                        // The full-list entry is found by skuName and only the first match is
                        // changed, so two goods that share a skuName would update only the earlier
                        // one.
                        if (TextUtils.equals(prodList.get(position).skuName, mData.goodsList.get(i).skuName)) {
                            mData.goodsList.get(i).withoutPurchaseReason = "";
                            mData.goodsList.get(i).confirmPurchaseQuantity = 1;
                            break;
                        }
                    }
                    prodList.get(position).withoutPurchaseReason = "";
                    prodList.get(position).confirmPurchaseQuantity = 1;
                    spAdapter.replaceData(prodList);
                    ((CreateOrDetailAreaPurchasePlanActivity) getActivity()).refreshBottom();
                    refreshHeaderCount();
                } else {
                    // The item changes only when the dialog confirms: the chosen reason is stored
                    // and the quantity drops to 0, so it adds nothing to the header sum.
                    UiUtils.showDialogNoReplenishReason(getActivity(), withoutPurchaseReasonArr, new UiUtils.OrderNoReplenishReasonCallBack() {
                        @Override
                        public void sure(String withoutPurchaseReason) {
                            //当前补货，则修改原因和修改状态，需要从原始list中找到当前商品，然后改状态
                            for (int i = 0; i < mData.goodsList.size(); i++) {
                                if (TextUtils.equals(prodList.get(position).skuName, mData.goodsList.get(i).skuName)) {
                                    mData.goodsList.get(i).withoutPurchaseReason = withoutPurchaseReason;
                                    mData.goodsList.get(i).confirmPurchaseQuantity = 0;
                                    break;
                                }
                            }
                            prodList.get(position).withoutPurchaseReason = withoutPurchaseReason;
                            prodList.get(position).confirmPurchaseQuantity = 0;
                            spAdapter.replaceData(prodList);
                            ((CreateOrDetailAreaPurchasePlanActivity) getActivity()).refreshBottom();//需要刷新底部布局
                            refreshHeaderCount();
                        }
                    });
                }
            }

            @Override
            public void onDel(int position) {
                //提示
                UiUtils.showDialogTwoBtn(getActivity(), "提示",
                        "确认删除吗？", "取消", "确认");
                // The callback is registered after the dialog is shown. Only rightClickListener()
                // acts; the cancel side leaves both lists unchanged.
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        //本地删除商品
                        if (TextUtils.isEmpty(prodList.get(position).id)) {
                            // An empty id marks goods not yet saved on the server, so they are
                            // removed locally: from the full list by skuId, and from prodList by
                            // position.
                            String skuId = prodList.get(position).skuId;
                            for (int i = 0; i < mData.goodsList.size(); i++) {
                                if (TextUtils.equals(skuId, mData.goodsList.get(i).skuId)) {
                                    mData.goodsList.remove(i);
                                    break;
                                }
                            }
                            prodList.remove(position);
                            spAdapter.replaceData(prodList);
                            ((CreateOrDetailAreaPurchasePlanActivity) getActivity()).refreshBottom();
                            refreshHeaderCount();
                        } else {
                            // 请求接口去删除商品
                            requestProdRemove(position);
                        }
                    }

                    @Override
                    public void rightClickListener(String string) {

                    }
                });
            }

            @Override
            public void onNumEdit(int position) {
                // The input dialog is pre-filled with the current quantity, turned into a string
                // by the concatenation.
                UiUtils.etNumSubmitBiggerNumber(getActivity(), prodList.get(position).confirmPurchaseQuantity + "", "请输入补货数量");//必须大于0
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                    }

                    @Override
                    public void rightClickListener(String s) {
                        // Only positive whole numbers are applied. For example, "0" shows the
                        // crouton and leaves both lists unchanged.
                        if (Integer.parseInt(s) > 0) {
                            for (int i = 0; i < mData.goodsList.size(); i++) {
                                if (TextUtils.equals(prodList.get(position).skuName, mData.goodsList.get(i).skuName)) {
                                    mData.goodsList.get(i).confirmPurchaseQuantity = Integer.parseInt(s);
                                    break;
                                }
                            }
                            prodList.get(position).confirmPurchaseQuantity = Integer.parseInt(s);
                            spAdapter.replaceData(prodList);
                            refreshHeaderCount();

                            // Unlike the other edits, a quantity change reaches the activity
                            // through this EventBus string rather than refreshBottom.
                            EventBus.getDefault().post("CreateOrDetailAreaPurchasePlanActivity_REFRESH_PURCHASE_COUNT");
                        } else {
                            UiUtils.showCrouton(getActivity(), "请指定大于零的数量");
                        }
                    }
                });

            }
        });
    }

    /**
     * Sums confirmPurchaseQuantity over the shown list only, so the header reflects the current
     * filter. For example, quantities 2, 0 and 5 display "SKU数3" and "补货量：7".
     */
    private void refreshHeaderCount() {
        int sum = 0;
        for (int i = 0; i < prodList.size(); i++) {
            sum += prodList.get(i).confirmPurchaseQuantity;
        }

        int skuCount = prodList.size();
        tvSkuNum.setText("SKU数" + skuCount);
        tvReplenishNum.setText("补货量：" + sum);
    }

    /**
     * Deletes a saved item on the server. The lists change only in onApiSuccess; position refers
     * to prodList at the moment the delete was confirmed.
     */
    private void requestProdRemove(int position) {
        setProgressShown(true);
        Map<String, String> map = new HashMap<>();
        // The item's planAreaId is sent as planId and its server id as detailId.
        map.put("planId", prodList.get(position).planAreaId);
        map.put("detailId", prodList.get(position).id);

        retrofit2.Call<BaseEntity> call = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiDetailAreaPurchasePlanDataProdDel.class).getCall(map);
        call.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
            @Override
            public void onApiSuccess(BaseEntity entity) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), "操作成功");
                //原始list找到该商品删除
                for (int i = 0; i < mData.goodsList.size(); i++) {
                    // Here the full-list entry is matched by its server id, unlike the skuId and
                    // skuName matching used elsewhere.
                    if (TextUtils.equals(prodList.get(position).id, mData.goodsList.get(i).id)) {
                        mData.goodsList.remove(i);
                        break;
                    }
                }
                prodList.remove(position);
                spAdapter.replaceData(prodList);
                ((CreateOrDetailAreaPurchasePlanActivity) getActivity()).refreshBottom();
                refreshHeaderCount();
            }

            @Override
            public void onApiError(String error) {
                // On failure the progress indicator is hidden and the error text is shown; neither
                // list is changed.
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), error);
            }
        });
    }

    /**
     * Builds a new TdpArrDTO and a new goods list, so adding or removing goods here leaves the
     * caller's list itself unchanged, while the item objects stay shared. It copies only tdpName,
     * purchaseCount, skuCount and tdpId from the source.
     */
    public void setFragmentData(ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO dataDTO, List<String> withoutPurchaseReasonArr, String mType, String planStatus) {
        mData = new ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO();
        mData.tdpName = dataDTO.tdpName;
        mData.purchaseCount = dataDTO.purchaseCount;
        mData.skuCount = dataDTO.skuCount;
        mData.tdpId = dataDTO.tdpId;
        mData.goodsList = new ArrayList<>();
        mData.goodsList.addAll(dataDTO.goodsList);
        this.mType = mType;
        this.withoutPurchaseReasonArr = withoutPurchaseReasonArr;
        this.planStatus = planStatus;
    }

    /**
     * Returns the full, unfiltered goods list rather than prodList, and replaces a null list with
     * an empty one. mData must already be set, so setFragmentData has to run first.
     */
    public List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> getProdList() {
        if (mData.goodsList == null) {
            mData.goodsList = new ArrayList<>();
        }

        return mData.goodsList;
    }

    /**
     * Merges incoming goods by skuId, first into prodList and then into mData.goodsList. A new
     * skuId is appended, and an existing one only takes the incoming quantity. For example, shown
     * goods {X:2} and incoming {X:5, Y:1} give {X:5, Y:1}; new goods join the shown list whatever
     * category is selected.
     */
    public void addGoods(List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO> goodsListDTOS) {
        for (int x = 0; x < goodsListDTOS.size(); x++) {
            boolean retain = true;
            int position = 0;
            for (int i = 0; i < prodList.size(); i++) {
                if (TextUtils.equals(prodList.get(i).skuId, goodsListDTOS.get(x).skuId)) {
                    retain = false;
                    position = i;
                    break;
                }
            }
            if (retain) {
                prodList.add(goodsListDTOS.get(x));
            } else {
                prodList.get(position).confirmPurchaseQuantity = goodsListDTOS.get(x).confirmPurchaseQuantity;
            }
        }

        //同时去更新mData
        for (int i = 0; i < goodsListDTOS.size(); i++) {
            // keep stays true when no existing entry has the skuId; position then stays 0 and is
            // not used.
            boolean keep = true;
            int position = 0;
            for (int j = 0; j < mData.goodsList.size(); j++) {
                if (TextUtils.equals(mData.goodsList.get(j).skuId, goodsListDTOS.get(i).skuId)) {
                    keep = false;
                    position = j;
                    break;
                }
            }

            if (keep) {
                mData.goodsList.add(goodsListDTOS.get(i));
            } else {
                mData.goodsList.get(position).confirmPurchaseQuantity = goodsListDTOS.get(i).confirmPurchaseQuantity;
            }
        }

        // Only the adapter and header are refreshed here; the activity's bottom area is not
        // notified by this method.
        spAdapter.replaceData(prodList);
        refreshHeaderCount();
    }
}
