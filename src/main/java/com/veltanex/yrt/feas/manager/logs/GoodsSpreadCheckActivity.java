/*
 * Shows a store's goods in one vertical tab per category, either to record a status for each good
 * or to load recorded results. requestGoodsList picks the endpoint by the isCheck extra and builds
 * one GoodsSpreadCheckRightFragment for each returned category. Only then does it call initViews
 * to attach the pager and tab adapter, because both read tabsTitle and mFragments. When isCheck is
 * false, the submit button runs submitResult. That method gathers every fragment's goods and
 * checks that each good with status "1" has a photo. It then stores the result as JSON in
 * PreferenceSettings under GOODS_SPREAD and finishes.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.network.response.SuiFangFinishSubmitEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLogsGoodSpreadDetailRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.BizUtil;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.partner.tabtools.verticalTab.TabAdapter;
import com.partner.tabtools.verticalTab.TabView;
import com.partner.tabtools.verticalTab.VerticalTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSpreadCheckActivity extends BaseHttpFragmentActivity {


    @BindView(R.id.verticalTabLayout)
    VerticalTabLayout verticalTabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private TabAdapter adapter;
    private MyPagerAdapter mPagerAdapter;
    private String followVisitId;
    /**
     * Categories from the server. Entry i matches mFragments.get(i) and tab i, because both lists
     * are built in one loop.
     */
    private List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean> tabsTitle = new ArrayList<>();//商品大类
    private List<GoodsSpreadCheckRightFragment> mFragments = new ArrayList<>();
    /**
     * Working lists that submitResult refills; only submitList is saved.
     */
    private List<SuiFangLogsGoodSpreadDetailRespEntity.DataBean.GoodListBean> resultList = new ArrayList<>();
    private List<SuiFangFinishSubmitEntity.StoreFreight> submitList = new ArrayList<>();
    /**
     * From the isCheck extra. true loads results by followVisitId, hides submit and titles tabs by
     * brandName. false loads categories by store, shows submit and titles tabs by nickName.
     */
    private boolean isCheck;
    private String storeId;
    private String storeCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_spread_check);
        setActionBarTitle("检查铺货");
        ButterKnife.bind(this);
        followVisitId = getIntent().getStringExtra("followVisitId");
        storeId = getIntent().getStringExtra("storeId");
        storeCode = getIntent().getStringExtra("storeCode");
        isCheck = getIntent().getBooleanExtra("isCheck", false);
        // The tabs stay empty until the response arrives and initViews runs.
        requestGoodsList();//获取商品列表

        if (isCheck)
            findViewById(R.id.tv_submit_result).setVisibility(View.GONE);
        else {
            findViewById(R.id.tv_submit_result).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_submit_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitResult();
                }
            });
        }

    }

    private void submitResult() {
        // resultList and submitList are rebuilt from the fragments on each attempt.
        if (resultList != null) resultList.clear();
        submitList.clear();
        // With no fragments, meaning no response yet or no categories, there is nothing to gather.
        if (mFragments == null || mFragments.size() <= 0) {
            UiUtils.showCrouton(getActivity(), "数据源是空");
            return;
        }
        boolean yesStatusOk = true;//第一步：判断状态是否是"是"，如果是，那么必须拍摄图片
        // Collects every category's goods into one list, in tab order.
        for (int i = 0; i < mFragments.size(); i++) {
            resultList.addAll(mFragments.get(i).getGoodList());
        }
        D.loge(new Gson().toJson(resultList));
        for (int i = 0; i < resultList.size(); i++) {
            // Goods with an empty isFreight are left out. Any value other than "1" is submitted
            // with null images.
            if (!TextUtils.isEmpty(resultList.get(i).isFreight)) {
                if (TextUtils.equals(resultList.get(i).isFreight, "1")) {//1为是
                    // At least one non-empty entry is required. Empty entries are skipped in a
                    // copy, so the fragment data is left as it is.
                    ArrayList<String> imgs = new ArrayList<>();
                    if (resultList.get(i).freightImgs != null) {
                        //第二步，去除空图片，用逗号拼接成字符串
                        for (int j = 0; j < resultList.get(i).freightImgs.size(); j++) {
                            if (!TextUtils.isEmpty(resultList.get(i).freightImgs.get(j)))
                                imgs.add(resultList.get(i).freightImgs.get(j));
                        }
                    }
                    // For example, freightImgs ["", "a.jpg"] gives imgs ["a.jpg"] and the good is
                    // submitted. ["", null] gives no images, fails the check and stops the loop at
                    // this good.
                    if (imgs.size() > 0) {
                        submitList.add(new SuiFangFinishSubmitEntity.StoreFreight(resultList.get(i), BizUtil.commaSplitconvert(imgs)));
                    } else {
                        yesStatusOk = false;
                        // Stopping at the first failure leaves submitList partly filled, but it is
                        // not saved because yesStatusOk is false.
                        break;
                    }
                } else
                    submitList.add(new SuiFangFinishSubmitEntity.StoreFreight(resultList.get(i), null));
            }
        }
        // The result is saved only when every "1" good has an image and at least one good has a
        // status. Otherwise the message names the rule that failed.
        if (yesStatusOk && submitList != null && submitList.size() > 0) {
            PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.GOODS_SPREAD, new Gson().toJson(submitList));
            Log.i("GoodsSpreadCheckResult", new Gson().toJson(submitList));
            finish();
        } else if (!yesStatusOk)
            UiUtils.showCrouton(getActivity(), "选择铺货状态为\"是\"的商品请拍摄图片");
        else
            UiUtils.showCrouton(getActivity(), "请编辑铺货结果");
    }

    private void initViews() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count keeps every category page in range, so the
        // pager does not tear any of them down when tabs switch.
        viewPager.setOffscreenPageLimit(tabsTitle.size());
        verticalTabLayout.setupWithViewPager(viewPager);
        adapter = new TabAdapter() {

            @Override
            public int getCount() {
                return tabsTitle.size();
            }

            @Override
            public TabView.TabBadge getBadge(int position) {
                return null;
            }

            @Override
            public TabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public TabView.TabTitle getTitle(int position) {

                if (isCheck)
                    return new TabView.TabTitle.Builder()
                            .setContent(tabsTitle.get(position).brandName)
                            .setTextSize(DensityUtil.dp2px(15))
                            .setTextColor(0xfff11a1a, 0xff555555)
                            .build();
                else
                    return new TabView.TabTitle.Builder()
                            .setContent(tabsTitle.get(position).nickName)
                            .setTextSize(DensityUtil.dp2px(15))
                            .setTextColor(0xfff11a1a, 0xff555555)
                            .build();
            }

            @Override
            public int getBackground(int position) {
                return getResources().getColor(R.color.common_white);
            }
        };
        verticalTabLayout.setTabAdapter(adapter);
    }

    private void requestGoodsList() {
        setProgressShown(true);
        // Review mode: each category arrives with its goods, so every fragment gets its goodList
        // directly.
        if (getIntent().getBooleanExtra("isCheck", false)) {
            Map<String, String> params = new HashMap<>();
            params.put("followVisitId", followVisitId);
            RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGoodsSpreadInfo.class).getCall(params).enqueue(new MyRetrfitCallback<SuiFangLogsGoodSpreadDetailRespEntity>(this) {

                @Override
                public void onApiSuccess(SuiFangLogsGoodSpreadDetailRespEntity dataEntity) {
                    setProgressShown(false);
                    // A null data field shows neither tabs nor the empty layout. An empty list
                    // sets up zero tabs and shows no_data_layout.
                    if (dataEntity.data != null) {
                        tabsTitle.addAll(dataEntity.data);
                        for (int i = 0; i < tabsTitle.size(); i++) {
                            GoodsSpreadCheckRightFragment rightFragment = GoodsSpreadCheckRightFragment.newInstance();
                            rightFragment.setData(tabsTitle.get(i).goodList, isCheck, null, storeId, storeCode);
                            mFragments.add(rightFragment);
                        }
                        // initViews runs only after mFragments is filled, because the pager
                        // adapter reads it.
                        initViews();
                        if (tabsTitle.size() == 0)
                            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onApiError(String errMsg) {
                    setProgressShown(false);
                    UiUtils.showCrouton(GoodsSpreadCheckActivity.this.getActivity(), errMsg);
                }
            });
        } else {
            // Edit mode: each fragment gets its category id instead of a goods list, along with
            // storeId and storeCode.
            Map<String, String> params = new HashMap<>();
            params.put("storeId", storeId);
            params.put("storeCode", storeCode);
            RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSuiFangStoreCate.class).getCall(params).enqueue(new MyRetrfitCallback<SuiFangLogsGoodSpreadDetailRespEntity>(this) {

                @Override
                public void onApiSuccess(SuiFangLogsGoodSpreadDetailRespEntity dataEntity) {
                    setProgressShown(false);
                    if (dataEntity.data != null) {
                        tabsTitle.addAll(dataEntity.data);
                        for (int i = 0; i < tabsTitle.size(); i++) {
                            GoodsSpreadCheckRightFragment rightFragment = GoodsSpreadCheckRightFragment.newInstance();
                            rightFragment.setData(null, getIntent().getBooleanExtra("isCheck", false), tabsTitle.get(i).id, storeId, storeCode);
                            mFragments.add(rightFragment);
                        }
                        initViews();
                        if (tabsTitle.size() == 0)
                            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onApiError(String errMsg) {
                    setProgressShown(false);
                    UiUtils.showCrouton(GoodsSpreadCheckActivity.this.getActivity(), errMsg);
                }
            });
        }
    }


    /**
     * Serves the fragments built in requestGoodsList. getCount uses tabsTitle, which has the same
     * size as mFragments.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabsTitle.size();
        }

    }
}
