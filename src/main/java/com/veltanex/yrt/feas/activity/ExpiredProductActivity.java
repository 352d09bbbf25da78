/*
 * Shows the goods and brands returned for a store and a chosen sales business, on two tabs: a
 * category list beside its item list, and a brand list. Requests run as a chain, each started from
 * onHttpSuccess when the previous reply arrives: first the sales-business list, then the goods
 * list for the chosen business code, then the brand list. The first successful business reply
 * picks its first entry automatically. Later replies, and the action-bar button, open a wheel
 * picker whose choice restarts the chain at the goods request. leftList and rightList hold what
 * the two list views show; replies and category clicks refill them in place.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BigDateBrandListAdapter;
import com.veltanex.yrt.feas.adapter.ExpiredLeftListAdapter;
import com.veltanex.yrt.feas.adapter.ExpiredRightListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BigDateBrandEntity;
import com.veltanex.yrt.feas.network.response.ExpiredProductEntity;
import com.veltanex.yrt.feas.network.response.ProLibsSalesListEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static com.veltanex.yrt.feas.network.Protocol.ProtocolType.BIGDATE_BRAND;
import static com.veltanex.yrt.feas.network.Protocol.ProtocolType.COMMODITYLIFECYCLERULE;
import static com.veltanex.yrt.feas.network.Protocol.ProtocolType.GOODS_BIGDATE;
import static com.veltanex.yrt.feas.network.Protocol.ProtocolType.QUERYSALESBUSINESSLIST;

/**
 * 大日期商品
 */
public class ExpiredProductActivity extends BaseHttpActivity {

    @BindView(R.id.tv_sku)
    TextView tv_sku;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    /**
     * Holds the category and item lists. It and brand_list are toggled so only one shows, and the
     * brand reply reads its visibility to tell which tab is active.
     */
    @BindView(R.id.sku_layout)
    LinearLayout sku_layout;
    @BindView(R.id.brand_list)
    ListView brand_list;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.left_list)
    ListView leftListView;
    @BindView(R.id.right_list)
    ListView rightListView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Intent extra key under which the caller passes the store id that onCreate reads.
     */
    public static final String PRODUCT_STORE_ID = "ProductLibsFragment_PRODUCT_STORE_ID";
    public static final String BUSINESS_CODE = "ProductLibsActivity_BUSINESS_CODE";

    /**
     * Store id sent as storeId in all three requests.
     */
    private String tempStoreCode = "";
    /**
     * Code of the chosen sales business, set from the business reply or from the picker before the
     * goods request that uses it.
     */
    private String businessCode;
    private ExpiredLeftListAdapter leftAdapter;
    private ExpiredRightListAdapter rightAdapter;

    /**
     * Categories from the goods reply; each carries its own item list and a selected flag, which
     * the click handler sets on the clicked entry only.
     */
    private List<ExpiredProductEntity.LeftListBean> leftList = new ArrayList<>();
    /**
     * Items shown on the right, filled by copying the selected category's item list into it.
     */
    private List<ExpiredProductEntity.RightListBean> rightList = new ArrayList<>();
    /**
     * Last non-empty sales-business list, kept so the action-bar button can reopen the picker
     * without a new request.
     */
    private List<ProLibsSalesListEntity.ProLibsSalesList> proLibsSalesLists = new ArrayList<>();
    /**
     * True until the first successful, non-empty business reply; it decides between auto-selecting
     * entry 0 and opening the picker.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired_products);
        setActionBarTitle("大日期商品");
        ButterKnife.bind(this);

        // requireNonNull throws if getActivity() is null; a missing extra leaves tempStoreCode
        // null, and that null goes into every request's params.
        tempStoreCode = Objects.requireNonNull(getActivity()).getIntent().getStringExtra(PRODUCT_STORE_ID);

        /**
         * 大日期商品规则
         */
        tv_rule.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("title_name", "大日期商品规则");
            intent.putExtra("webview_url", Protocol.generateUrl(COMMODITYLIFECYCLERULE));
            UiUtils.startActivity(getActivity(), intent);
        });
        /**
         * 分类
         */
        tv_sku.setOnClickListener(v -> {
            // Selecting the category tab swaps colours with the brand tab and switches the visible
            // panel; tvNoData keeps whatever the last reply set.
            tv_sku.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
            tv_sku.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            tv_brand.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            tv_brand.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            sku_layout.setVisibility(View.VISIBLE);
            brand_list.setVisibility(View.GONE);
        });
        /**
         * 品牌
         */
        tv_brand.setOnClickListener(v -> {
            tv_sku.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            tv_sku.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tv_brand.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
            tv_brand.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            sku_layout.setVisibility(View.GONE);
            brand_list.setVisibility(View.VISIBLE);
        });

        // Starts the chain; the goods and brand lists load only after this reply settles on a
        // business code.
        requestSalesList();

    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        // With a business list already loaded the picker opens at once. Otherwise the list is
        // fetched again, and its reply auto-selects if no earlier reply cleared isFirst, or else
        // opens the picker.
        if (proLibsSalesLists != null && proLibsSalesLists.size() > 0) {
            initSalesList();
        } else {
            requestSalesList();
        }
    }

    private void requestSalesList() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        RSAUploadTask task = new RSAUploadTask(QUERYSALESBUSINESSLIST, params, ProLibsSalesListEntity.class);
        task.execute();
    }

    private void requestLeftMenu() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("salesBusinessCode", businessCode);
        RSAUploadTask task = new RSAUploadTask(GOODS_BIGDATE, params, ExpiredProductEntity.class);
        task.execute();
    }

    private void requestBigDateBrand() {
        Map<String, String> params = new HashMap<>();
        params.put("storeId", tempStoreCode);
        params.put("salesBusinessCode", businessCode);
        RSAUploadTask task = new RSAUploadTask(BIGDATE_BRAND, params, BigDateBrandEntity.class);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object nativeInfo) {
        super.onHttpSuccess(type, nativeInfo);
        if (type.equals(QUERYSALESBUSINESSLIST)) {// 查询门店业务列表
            ProLibsSalesListEntity entity = (ProLibsSalesListEntity) nativeInfo;
            // A code other than "0" goes to updateAndLogin; an empty data list changes nothing.
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null && entity.data.size() > 0) {
                    proLibsSalesLists.clear();
                    proLibsSalesLists.addAll(entity.data);
                    if (isFirst) {
                        isFirst = false;
                        // Entry 0 becomes the business, its name becomes the action-bar text, and
                        // the goods request follows.
                        businessCode = proLibsSalesLists.get(0).code;
                        setActionBarRightText(proLibsSalesLists.get(0).name);
                        requestLeftMenu();
                    } else {
                        // 选择门店不同的业务弹出选择框
                        initSalesList();
                    }
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        } else if (type.equals(GOODS_BIGDATE)) {    // 大日期商品
            ExpiredProductEntity entity = (ExpiredProductEntity) nativeInfo;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null && entity.data.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    leftListView.setVisibility(View.VISIBLE);
                    leftList.clear();
                    leftList.addAll(entity.data);
                    // The first category starts selected, matching the right list that is filled
                    // from it just below.
                    leftList.get(0).selected = true;
                    // If the first category has no items, rightList keeps its previous contents
                    // but its view is hidden.
                    if (entity.data.get(0).list != null && entity.data.get(0).list.size() > 0) {
                        rightList.clear();
                        rightList.addAll(entity.data.get(0).list);
                        rightListView.setVisibility(View.VISIBLE);
                    } else {
                        rightListView.setVisibility(View.GONE);
                    }
                    // New adapters are built on every goods reply, which also reattaches the
                    // category click handler.
                    initLeftAdapter();
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    leftListView.setVisibility(View.GONE);
                    rightListView.setVisibility(View.GONE);
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
            // Issued whatever the goods reply's code is, so each business change refreshes both
            // tabs.
            requestBigDateBrand();
        } else if (type.equals(BIGDATE_BRAND)) { // 大日期品牌
            BigDateBrandEntity entity = (BigDateBrandEntity) nativeInfo;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null && entity.data.size() > 0) {
                    // tvNoData is shared with the category result. The brand reply is always
                    // processed after the goods reply, so the visibility set here follows the tab
                    // shown and, on the SKU tab, the category list.
                    tvNoData.setVisibility(sku_layout.getVisibility() == View.VISIBLE && leftListView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    // The brand list shows only when the brand tab is active, that is, when
                    // sku_layout is hidden.
                    brand_list.setVisibility(sku_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    BigDateBrandListAdapter adapter = new BigDateBrandListAdapter(getActivity(), R.layout.list_item_big_date_brand, entity.data);
                    brand_list.setAdapter(adapter);
                } else {
                    // With no brands, the empty message shows unless the category tab is active
                    // and has categories; for example, brand tab active and no brands gives
                    // VISIBLE.
                    tvNoData.setVisibility(sku_layout.getVisibility() == View.VISIBLE && leftListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    brand_list.setVisibility(View.GONE);
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }


    private void initSalesList() {
        if (proLibsSalesLists != null && proLibsSalesLists.size() > 0) {
            List<String> lists = new ArrayList<>();
            for (int i = 0; i < proLibsSalesLists.size(); i++) {
                lists.add(proLibsSalesLists.get(i).name);
            }
            // Picker entries are the business names in list order, so the callback's position
            // indexes both lists and proLibsSalesLists; the cast holds because lists is an
            // ArrayList.
            DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) lists, (v, position) -> {
                setActionBarRightText(lists.get(position));
                businessCode = proLibsSalesLists.get(position).code;
                // A pick restarts the chain at the goods request, whose reply then triggers the
                // brand request.
                requestLeftMenu();
            }, 0);
        }
    }

    private void initLeftAdapter() {
        leftAdapter = new ExpiredLeftListAdapter(getActivity(), R.layout.brand_list_left_item_layout, leftList);
        leftListView.setAdapter(leftAdapter);
        rightAdapter = new ExpiredRightListAdapter(getActivity(), R.layout.list_item_expired_right_list, rightList);
        rightListView.setAdapter(rightAdapter);

        leftAdapter.setOnItemClickListener(position -> {
            // Marks the clicked entry selected and clears all others.
            for (int i = 0; i < leftList.size(); i++) {
                if (i == position) {
                    leftList.get(i).selected = true;
                } else {
                    leftList.get(i).selected = false;
                }
            }
            leftAdapter.notifyDataSetChanged();

            // A category with no items hides the right list and leaves its old contents in
            // rightList.
            if (leftList.get(position).list != null && leftList.get(position).list.size() > 0) {
                if (rightList != null) {
                    rightList.clear();
                }
                rightList.addAll(leftList.get(position).list);
                rightAdapter.notifyDataSetChanged();
                rightListView.setVisibility(View.VISIBLE);
            } else {
                rightListView.setVisibility(View.GONE);
            }
        });
    }

}
