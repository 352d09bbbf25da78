/*
 * Shows a regional purchase plan, either being created or opened for viewing and editing, with one
 * tab and goods fragment for each entry of the loaded tdpArr. The TYPE intent extra chooses the
 * mode. onCreate registers on EventBus, builds an empty pager and requests the plan data. The
 * shared callback fills mEntity, mTitles and fragments at matching indexes and then rebuilds the
 * pager. Add-goods events and refresh tags arrive through EventBus; they copy the current tab's
 * rows back into its goodsList and recompute the bottom totals across all tabs. Saving gathers
 * every fragment's rows and sends them as a new plan in create mode, or as an update of
 * purchasePlanId otherwise.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.network.bean.CreateAreaPurchasePlanPageAddGoodsEventBean;
import com.veltanex.yrt.feas.network.bean.CreateAreaPurchasePlanSubmitBean;
import com.veltanex.yrt.feas.network.bean.VerifyAreaPurchasePlanSubmitBean;
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.VerifyAreaPurchasePlanSubmitRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.ExceptionEngine;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtilNoPreJudgeResponse;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.JsonUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOrDetailAreaPurchasePlanActivity extends BaseHttpFragmentActivity {
    /**
     * Intent extra key. TYPE_CREATE selects create mode; any other value, or no value, selects
     * detail mode.
     */
    public static final String TYPE = "CreateAreaPurchasePlanActivity_TYPE";
    public static final String TYPE_CREATE = "CreateAreaPurchasePlanActivity_TYPE_CREATE";
    public static final String TYPE_DETAIL = "CreateAreaPurchasePlanActivity_TYPE_DETAIL";
    /**
     * Extra keys used in detail mode: the plan id sent as purchasePlanId, the plan status compared
     * with "1", "2" and "3", and the plan code shown in the header.
     */
    public static final String DETAIL_PASS_ID = "CreateAreaPurchasePlanActivity_DETAIL_PASS_ID";
    public static final String DETAIL_PASS_STATUS = "CreateAreaPurchasePlanActivity_DETAIL_PASS_STATUS";
    public static final String DETAIL_PASS_CODE = "CreateOrDetailAreaPurchasePlanActivity_DETAIL_PASS_CODE";
    /**
     * An EventBus string tag, not an intent extra; onEvent(String) acts only on posts equal to it.
     */
    public static final String REFRESH_PURCHASE_COUNT = "CreateOrDetailAreaPurchasePlanActivity_REFRESH_PURCHASE_COUNT";

    private ViewPager mViewPager;
    private GradientSlidingTabLayout tabLayout;
    private MyPagerAdapter mPagerAdapter;


    /**
     * Tab entries, filled once from the loaded tdpArr. They are the same objects as in
     * mEntity.tdpArr, so a goodsList changed through either list is seen through both. The entry
     * at index i pairs with the fragment at index i.
     */
    private List<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO> mTitles = new ArrayList<>();
    /**
     * One goods fragment per tab, built in onApiSuccess in tdpArr order. The pager adapter and
     * both submit methods read rows from here.
     */
    private List<CreateAreaPurchasePlanGoodsFragment> fragments = new ArrayList<>();

    private TextView tvPlanNo;
    private TextView tvStatus;
    private TextView tvPurchaseSkuCount;
    private TextView tvPurchaseTotalCount;

    /**
     * Set only in detail mode, from DETAIL_PASS_ID and DETAIL_PASS_STATUS; in create mode both
     * stay null.
     */
    private String detailId;
    private String detailPlanStatus;

    /**
     * Stays null until a load succeeds with non-null data, and the add-goods button checks it
     * before doing anything.
     */
    private ApiCreateAreaPurchasePlanDataRespEntity.DataDTO mEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_area_purchase_plan);

        if(TextUtils.equals(getIntent().getStringExtra(TYPE),TYPE_CREATE)){
            setActionBarTitle("创建区域采购计划");
        }else {
            setActionBarTitle("区域采购计划详情");
            detailId = getIntent().getStringExtra(DETAIL_PASS_ID);
            detailPlanStatus = getIntent().getStringExtra(DETAIL_PASS_STATUS);
        }

        // Registered here and removed in onDestroy. While registered, onEvent(String) receives
        // every String posted on the default bus, including the two tags requestCreateSubmit
        // posts, and it ignores all but REFRESH_PURCHASE_COUNT.
        EventBus.getDefault().register(this);

        // This first initView runs with mTitles empty, so the pager starts with no pages;
        // onApiSuccess calls initView again once the tabs exist.
        initView();
        requestData();
    }


    /**
     * Goods always go to the tab showing when the event arrives, and a null shopcartList is
     * ignored. refreshBottom then copies that tab's rows back and redoes the totals.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe
    public void onEvent(CreateAreaPurchasePlanPageAddGoodsEventBean bean) {
        // 收到 添加商品 的 回调
        if (bean.shopcartList != null) {

            fragments.get(mViewPager.getCurrentItem()).addGoods(bean.shopcartList);
            refreshBottom();
        }
    }

    /**
     * Copies the current fragment's rows into its tab entry, then sums over every tab: the SKU
     * total is the number of rows and the quantity total is the sum of confirmPurchaseQuantity.
     * Other tabs keep the rows last copied into them. For example, tab A with rows of 3 and 5 and
     * tab B with one row of 4 gives 3 SKUs and a total of 12.
     */
    @SuppressLint("SetTextI18n")
    public void refreshBottom(){

        mTitles.get(mViewPager.getCurrentItem()).goodsList.clear();
        mTitles.get(mViewPager.getCurrentItem()).goodsList.addAll(fragments.get(mViewPager.getCurrentItem()).getProdList());

        int tip_totalSku = 0;
        int tip_totalQuantity = 0;
        // 统计 totalSku 和 totalQuantity
        for (int i = 0; i < mTitles.size(); ++i) {
            tip_totalSku += mTitles.get(i).goodsList.size();
            for (int j = 0; j < mTitles.get(i).goodsList.size(); j++) {
                tip_totalQuantity += mTitles.get(i).goodsList.get(j).confirmPurchaseQuantity;
            }
        }

        ((TextView) findViewById(R.id.tv_sku_total_num)).setText(String.valueOf(tip_totalSku));
        ((TextView) findViewById(R.id.tv_replenish_total_num)).setText(String.valueOf(tip_totalQuantity));

    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    public void onEvent(String tag) {
        // 收到 刷新通知 的 回调 再从fragment获取数据
        if (TextUtils.equals(tag, REFRESH_PURCHASE_COUNT)) {

            // Writes through mEntity.tdpArr, which holds the same entry objects as mTitles, so
            // refreshBottom's own copy of the same rows repeats this step.
            mEntity.tdpArr.get(mViewPager.getCurrentItem()).goodsList.clear();
            mEntity.tdpArr.get(mViewPager.getCurrentItem()).goodsList.addAll(fragments.get(mViewPager.getCurrentItem()).getProdList());

            refreshBottom();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering lets the bus drop its reference to this activity; without it, events would
        // still be delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);

    }

    /**
     * One callback serves both modes. Create mode sends an empty parameter map and detail mode
     * sends purchasePlanId from detailId. The request runs asynchronously, and the callback
     * updates the views when it returns.
     */
    private void requestData() {
        setProgressShown(true);

        Callback<ApiCreateAreaPurchasePlanDataRespEntity> callback = new Callback<ApiCreateAreaPurchasePlanDataRespEntity>() {
            @Override
            public void onResponse(Call<ApiCreateAreaPurchasePlanDataRespEntity> call, Response<ApiCreateAreaPurchasePlanDataRespEntity> response) {
                // The HTTP status is checked first: 401 and any status other than 200 show an
                // error, and only a 200 reaches the body checks.
                if (response.raw().code() == 401) {
                    BaseEntity body = response.body();
                    onApiError("参数错误");
                } else if (response.raw().code() == 200) {
                    if (response.isSuccess()) {
                        BaseEntity baseEntity = response.body();
                        if (baseEntity == null) {
                            onApiError("解析错误");
                        } else {
                            // The body code splits three ways: success loads the screen, code
                            // "300" means a summary plan already exists and offers to open it, and
                            // anything else shows the server's message.
                            if (baseEntity.isSuccess()) {
                                onApiSuccess(response.body());
                                D.loge(new Gson().toJson(response.body()));
                            } else if(TextUtils.equals(baseEntity.code, "300")){
                                // 这里就是已经存在汇总计划
                                UiUtils.showDialogTwoBtn(getActivity(), "温馨提示", "已持有汇总采购计划，请勿重复创建，计划号："+response.body().data.purchasePlanCode+"如需调整订货商品，请修改计划", "去修改", "确定");
                                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                                    @Override
                                    public void leftClickListener() {
                                        // Opens a new instance in detail mode for the existing
                                        // plan, passing its id, code and status from the response,
                                        // and closes this one.
                                        Intent intent = new Intent(getActivity(), CreateOrDetailAreaPurchasePlanActivity.class);
                                        intent.putExtra(TYPE, TYPE_DETAIL);
                                        intent.putExtra(DETAIL_PASS_ID, response.body().data.purchasePlanId);
                                        intent.putExtra(DETAIL_PASS_CODE, response.body().data.purchasePlanCode);
                                        intent.putExtra(DETAIL_PASS_STATUS,response.body().data.planStatus);
                                        startActivity(intent);
                                        finish();
                                    }

                                    // Both right-button variants just close the screen.
                                    @Override
                                    public void rightClickListener() {
                                        finish();
                                    }

                                    @Override
                                    public void rightClickListener(String switchcontent) {
                                        finish();
                                    }
                                 });
                            }else {
                                onApiError(baseEntity.message);
                            }
                        }
                    } else {
                        Log.i("Retrofit", "onResponse but failed" + response.code());
                        onApiError("服务器内部错误" + response.code());
                    }
                } else {
                    Log.i("Retrofit", "http status failed" + response.raw().code());
                    onApiError("网络通讯错误" + response.raw().code());
                }
            }

            @Override
            public void onFailure(Call<ApiCreateAreaPurchasePlanDataRespEntity> call, Throwable t) {
                Log.i("Retrofit", "onFailure" + t.toString());
                // Falls back to a generic message when the mapped exception carries none.
                String errormsg = ExceptionEngine.handleException(getActivity(), t).message;
                errormsg = TextUtils.isEmpty(errormsg) ? "服务器内部错误" : errormsg;
                onApiError(errormsg);
            }

            // Every error path ends here, hiding the progress indicator before showing the
            // message.
            private void onApiError(String errorMsg) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMsg);
            }

            @SuppressLint("SetTextI18n")
            private void onApiSuccess(ApiCreateAreaPurchasePlanDataRespEntity entity) {
                setProgressShown(false);
                // With null data the method stops before mEntity is set, so the add-goods button
                // stays inert.
                if (entity.data == null) {
                    UiUtils.showCrouton(getActivity(), "数据错误");
                    return;
                }
                mEntity = entity.data;

                tvPlanNo = findViewById(R.id.tv_plan_no);
                tvStatus = findViewById(R.id.tv_status);
                tvPurchaseSkuCount = findViewById(R.id.tv_purchase_sku_count);
                tvPurchaseTotalCount = findViewById(R.id.tv_purchase_total_count);


                // The header's code and status come from the intent extras, not from the response.
                // A status other than 1, 2 or 3 leaves the status text as it was.
                tvPlanNo.setText("区域计划编号："+getIntent().getStringExtra(DETAIL_PASS_CODE));

                // 1 代表 待汇总
                if(TextUtils.equals("1",getIntent().getStringExtra(DETAIL_PASS_STATUS))){
                    tvStatus.setText("待汇总");
                    // 待汇总的单子 不显示该布局
                    findViewById(R.id.ll_yhz_show).setVisibility(View.GONE);
                    // 2 代表 已汇总
                }else if(TextUtils.equals("2",getIntent().getStringExtra(DETAIL_PASS_STATUS))){
                    tvStatus.setText("已汇总");
                    // 3 代表已作废
                }else if(TextUtils.equals("3",getIntent().getStringExtra(DETAIL_PASS_STATUS))){
                    tvStatus.setText("已作废");
                }
                // The header counts and the bottom totals start from the server's skuCount and
                // purchaseCount; refreshBottom later replaces the bottom ones with local sums.
                tvPurchaseSkuCount.setText(entity.data.skuCount);
                tvPurchaseTotalCount.setText(entity.data.purchaseCount);


                // mTitles must be filled before initView, since getCount and setOffscreenPageLimit
                // read its size.
                mTitles.addAll(entity.data.tdpArr);

                for(int i=0;i<entity.data.tdpArr.size();i++){
                    CreateAreaPurchasePlanGoodsFragment fragment = CreateAreaPurchasePlanGoodsFragment.newInstance();
                    // Each fragment gets its tab entry, the shared withoutPurchaseReasonArr list,
                    // and the mode and status extras.
                    fragment.setFragmentData(entity.data.tdpArr.get(i),entity.data.withoutPurchaseReasonArr,getIntent().getStringExtra(TYPE),getIntent().getStringExtra(DETAIL_PASS_STATUS));
                    fragments.add(fragment);
                }

                // The pager is rebuilt only now, so that getItem can index fragments and getCount
                // can see the new tabs. Both lists have one element per tdpArr entry.
                initView();

                ((TextView) findViewById(R.id.tv_sku_total_num)).setText(entity.data.skuCount);
                ((TextView) findViewById(R.id.tv_replenish_total_num)).setText(entity.data.purchaseCount);

                // 把第一个 tab 显示的商品缓存起来
                cacheShowingGoods(0);

            }
        };

        if(TextUtils.equals(getIntent().getStringExtra(TYPE),TYPE_CREATE)){
            Map<String, String> params = new HashMap<>();
            Call call = RetrfitUtilNoPreJudgeResponse.getRetrfitInstance(mContext).create(API.ApiCreateAreaPurchasePlanData.class).getCall(params);
            call.enqueue(callback);
        }else {
            Map<String, String> params = new HashMap<>();
            params.put("purchasePlanId",detailId);
            Call call = RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiDetailAreaPurchasePlanData.class).getCall(params);
            call.enqueue(callback);
        }
    }

    /**
     * 把当前展示的 tab 下的 商品缓存起来
     *
     * @param position pager
     */
    private void cacheShowingGoods(int position) {
        // Stores the tab fragment's current rows as JSON under a preference key. A null goodsList
        // is replaced with an empty list first, so later copies from it find a list. With no
        // tabs, an empty list is stored.
        List<Object> cacheShopCartList = new ArrayList<>();
        if (mEntity.tdpArr != null && mEntity.tdpArr.size() > 0) {
            if (mEntity.tdpArr.get(position).goodsList == null) {
                mEntity.tdpArr.get(position).goodsList = new ArrayList<>();
            }
            cacheShopCartList.addAll(fragments.get(position).getProdList());
        }
        PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.CREATE_AREA_PURCHASE_PLAN_EXIST_SKUIDS_TMP_CACHE, JsonUtil.toJson(cacheShopCartList));
    }

    private void initView() {
        tvPlanNo = findViewById(R.id.tv_plan_no);
        tvStatus = findViewById(R.id.tv_status);
        tvPurchaseSkuCount = findViewById(R.id.tv_purchase_sku_count);
        tvPurchaseTotalCount = findViewById(R.id.tv_purchase_total_count);

        mViewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (GradientSlidingTabLayout) findViewById(R.id.tablayout);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(mViewPager);
        // Keeping every tab in memory keeps each fragment and its edited rows alive while the user
        // switches tabs. The first call passes 0, which ViewPager raises to 1.
        mViewPager.setOffscreenPageLimit(mTitles.size());

        // Create mode hides the detail block.
        if(TextUtils.equals(getIntent().getStringExtra(TYPE),TYPE_CREATE)){
            findViewById(R.id.ll_detail_show).setVisibility(View.GONE);
        }else {
            // 如果状态是 已汇总 或者 已作废 去掉 底部悬浮 框
            if(TextUtils.equals("2",detailPlanStatus)|| TextUtils.equals("3",detailPlanStatus)){
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            }
        }

        findViewById(R.id.tv_add_goods).setOnClickListener(v->{
            // Ignored until data has loaded and at least one tab exists.
            if (mEntity == null || mTitles.isEmpty()) {
                return;
            }
            // The cache is rewritten for the tab shown now, because getItem may have last written
            // it for another tab while the pager built its pages.
            cacheShowingGoods(mViewPager.getCurrentItem());
            Intent intent = new Intent(getActivity(),CreateAreaPurchasePlanAddGoodsAcctivity.class);
            // The current tab's tdpId goes to the add-goods screen. Goods reported back through
            // the add-goods event are added to whichever tab is current when that event arrives.
            intent.putExtra("CreateAreaPurchasePlanAddGoodsAcctivity_TDP_CODE",mTitles.get(mViewPager.getCurrentItem()).tdpId);
            startActivity(intent);
        });

        // 保存
        findViewById(R.id.tv_save).setOnClickListener(v->{
            // Only the dialog's rightClickListener submits, with the mode extra choosing create or
            // update; the other two callbacks do nothing.
            UiUtils.showDialogTwoBtnCallBack(getActivity(),"确认保存吗？","确定","取消");
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void rightClickListener() {
                    if(TextUtils.equals(getIntent().getStringExtra(TYPE),TYPE_CREATE)){
                        // 走创建 保存 方法
                        requestCreateSubmit();
                    }else {
                        // 走编辑 保存 方法
                        requestVerifySubmit();
                    }
                }
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener(String switchcontent) {

                }
            });
        });

    }

    /**
     * Sends the rows of all tabs, in tab order, as detailList for the plan id from the intent. The
     * organisation and employee values come from preferences and default to empty strings. On
     * success the screen stays open and only shows a message.
     */
    final void requestVerifySubmit() {
        setProgressShown(true);
        VerifyAreaPurchasePlanSubmitBean bean = new VerifyAreaPurchasePlanSubmitBean();
        bean.orgCode = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_CODE, "");
        bean.orgType = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, "");
        bean.employeeCode = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, "");

        bean.detailList = new ArrayList<>();
        for(int i=0;i<fragments.size();i++){
            bean.detailList.addAll(fragments.get(i).getProdList());
        }

        bean.purchasePlanId =getIntent().getStringExtra(DETAIL_PASS_ID);

        Call call = RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiVerifyAreaPurchasePlanSubmit.class).getCall(bean);
        call.enqueue(new MyRetrfitCallback<VerifyAreaPurchasePlanSubmitRespEntity>(getActivity()) {
            public void onApiSuccess(VerifyAreaPurchasePlanSubmitRespEntity response) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), "修改成功");
            }

            public void onApiError(String error_msg) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), error_msg);
            }
        });
    }

    /**
     * Sends the rows of all tabs as goodsList for a new plan, with the same preference values. On
     * success it posts two tag strings on EventBus for other subscribers and closes the screen.
     */
    final void requestCreateSubmit() {
        setProgressShown(true);
        CreateAreaPurchasePlanSubmitBean bean = new CreateAreaPurchasePlanSubmitBean();
        bean.orgCode = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_CODE, "");
        bean.orgType = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, "");
        bean.employeeCode = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, "");

        bean.goodsList = new ArrayList<>();
        for(int i=0;i<fragments.size();i++){
            bean.goodsList.addAll(fragments.get(i).getProdList());
        }

        Call call = RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiCreateAreaPurchasePlanSubmit.class).getCall(bean);
        call.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
            public void onApiSuccess(BaseEntity baseEntity) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), "创建成功");
                EventBus.getDefault().post("StockDetailsActivity_FINISH_TAG");
                EventBus.getDefault().post("StockManageActivity_TO_CAI_GOU");
                finish();
            }

            public void onApiError(String error_msg) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), error_msg);
            }
        });
    }

    /**
     * Pages map by index onto mTitles for the count and title and onto fragments for the content,
     * so both lists must stay the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            // Each time the adapter creates a page, it rewrites the goods cache for that position.
            cacheShowingGoods(position);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).tdpName;
        }
    }

}
