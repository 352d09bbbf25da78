/*
 * Shows inventory totals for a selected TDP above five tabbed list pages. onCreate requests the
 * TDP list; its success picks the first entry, builds the views and pager in initView, and then
 * requests the overview totals for that code. Changing the TDP through the action-bar wheel, or
 * any resume after the first, re-requests the totals and tells the current tab fragment it is
 * selected. Progress display is reference-counted across overlapping requests, and an EventBus
 * string can switch the pager to the purchase-plan tab.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.network.response.StockManageOverviewRespEntity;
import com.veltanex.yrt.feas.network.response.StockManageTdpListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.ProgressHandler;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 库存管理页
 */
public class StockManageActivity extends BaseHttpFragmentActivity implements ProgressHandler {

    /**
     * When posted on the default EventBus, onEvent switches the pager to index 2, the
     * purchase-plan tab.
     */
    public static final String TO_CAI_GOU = "StockManageActivity_TO_CAI_GOU";

    private TextView tv_stock_num_total, tv_stock_num_total_money, tv_stock_num_can_sale, tv_stock_num_can_sale_money;
    private GradientSlidingTabLayout tabLayout;
    /**
     * Tab titles; their count is the page count from getCount and the offscreen limit, and their
     * order matches the getItem positions.
     */
    private String[] mTitles = {
            "缺货商品",
            "呆滞商品",
            "采购计划",
            "订货进度",
            "调拨进度"
    };
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private ArrayList<StockManageTdpListRespEntity.DataBean> list = new ArrayList<>();
    public String mTdpCode;
    /**
     * True until the first onResume, so the resume that directly follows onCreate does not refresh
     * while the initial requests are still running.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_manage);
        setActionBarTitle("库存管理");
        EventBus.getDefault().register(this);
        requestTdpList();
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, TO_CAI_GOU)) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPagerAdapter is set only in initView, so no refresh happens before the TDP list request
        // has succeeded.
        if (!isFirst && mPagerAdapter != null) {
            refreshData();
        }
        isFirst = false;
    }

    @Override
    public void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        // Picking an entry sets the right action-bar text and mTdpCode from the same list
        // position, then refreshes the totals and the visible tab.
        DateUtils.alertBottomWheelOption(getActivity(), list, (view, position) -> {
            setActionBarRightText(list.get(position).name);
            mTdpCode = list.get(position).code;
            refreshData();
        }, 0);
    }

    private void requestStockOverview() {
        // Each request adds one to the progress count and each response path removes one, so the
        // progress view stays up until every pending request has answered.
        showProgress();
        Map<String, String> map = new HashMap<>();
        // If the TDP list came back empty, mTdpCode is null and the map holds a null value for
        // this key.
        map.put("tdpCode", mTdpCode);
        RetrfitUtil.getRetrfitInstance(mContext)
                .create(API.ApiStockManageOverview.class)
                .getCall(map)
                .enqueue(new MyRetrfitCallback<StockManageOverviewRespEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(StockManageOverviewRespEntity httpEntity) {
                        hideProgress();
                        // When data is null, the four views keep their previous text. Inventory
                        // counts are shown as received; amounts get the currency symbol resource
                        // as a prefix and are formatted by PriceTool.
                        if (httpEntity.data != null) {
                            //库存箱数和总金额
                            tv_stock_num_total.setText(httpEntity.data.totalInventory);
                            tv_stock_num_total_money.setText(getString(R.string.rmb_symbol) + PriceTool.format(httpEntity.data.totalAmount));
                            //可销售库存箱数和金额
                            tv_stock_num_can_sale.setText(httpEntity.data.availableInventory);
                            tv_stock_num_can_sale_money.setText(getString(R.string.rmb_symbol) + PriceTool.format(httpEntity.data.availableAmount));
                        }
                    }

                    @Override
                    public void onApiError(String errorMsg) {
                        hideProgress();
                        UiUtils.showCrouton(StockManageActivity.this.getActivity(), errorMsg);
                    }
                });
    }

    private void requestTdpList() {
        showProgress();
        //请求 TDP 数据
        HashMap<String, String> params = new HashMap<>();
        RetrfitUtil.getRetrfitInstance(mContext)
                .create(API.ApiStockManageTdpList.class)
                .getCall(params)
                .enqueue(new MyRetrfitCallback<StockManageTdpListRespEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(StockManageTdpListRespEntity httpEntity) {
                        // The count drops from 1 to 0 here and the view is hidden;
                        // requestStockOverview below then raises it back to 1 and shows it again.
                        hideProgress();
                        if (httpEntity.data != null) {
                            list.addAll(httpEntity.data);
                        }
                        // Nothing is preselected from an intent extra here, so the first entry is
                        // the initial TDP.
                        if (list.size() > 0) {
                            mTdpCode = list.get(0).code;
                            setActionBarRightText(list.get(0).name);
                        }
                        // initView must come before requestStockOverview because the overview
                        // callback writes into the TextViews that initView looks up; it also runs
                        // when the list is empty.
                        initView();
                        //更新界面
                        requestStockOverview();
                    }

                    @Override
                    public void onApiError(String errorMsg) {
                        hideProgress();
                        UiUtils.showCrouton(StockManageActivity.this.getActivity(), errorMsg);
                    }
                });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        requestStockOverview();
        // For a tab that already exists, getItem calls onFragmentSelected itself and returns the
        // cached fragment, which is then told it is selected again here.
        mPagerAdapter.getItem(mViewPager.getCurrentItem()).onFragmentSelected();
    }


    private void initView() {
        //初始化,库存概览
        tv_stock_num_total = (TextView) findViewById(R.id.tv_stock_num_total);
        tv_stock_num_total_money = (TextView) findViewById(R.id.tv_stock_num_total_money);
        tv_stock_num_can_sale = (TextView) findViewById(R.id.tv_stock_num_can_sale);
        tv_stock_num_can_sale_money = (TextView) findViewById(R.id.tv_stock_num_can_sale_money);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (GradientSlidingTabLayout) findViewById(R.id.tablayout);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(mViewPager);
        // With a limit equal to the page count, pages are not destroyed when scrolled away;
        // reloading on a tab switch comes from onFragmentSelected in onPageSelected.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //选中 page 回调,刷新 fragment
                ((BaseFragment) mPagerAdapter.instantiateItem(mViewPager, position)).onFragmentSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setCurrentItem(0);

        //查看全部库存清单
        findViewById(R.id.tv_check_stock_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StockManageActivity.this.getActivity(), StockDetailsActivity.class);
                // Sends the current TDP code as "id" so StockDetailsActivity preselects the same
                // entry once its list loads.
                intent.putExtra("id", mTdpCode);
                startActivity(intent);
            }
        });
    }


    /**
     * Keeps one instance per tab in its fields. getItem creates a fragment the first time a
     * position is requested; on later requests it calls onFragmentSelected on the cached one
     * before returning it.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Tabs 0 and 1 share one fragment class and are told apart by the page-type string given
         * to newInstance; tabs 2 to 4 do the same with another class.
         */
        StockLackGoodsOrUnsalableGoodsFragment tab1Fragment, tab2Fragment;
        OrderStyleListReusableFragment tab3Fragment, tab4Fragment, tab5Fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
                case 0: {
                    if (tab1Fragment == null) {
                        tab1Fragment = StockLackGoodsOrUnsalableGoodsFragment.newInstance("SM_StockLackGoodsOrUnsalableGoodsFragment_PAGE_TYPE_STOCK_LACK");
                    } else {
                        tab1Fragment.onFragmentSelected();
                    }
                    return tab1Fragment;
                }
                case 1: {
                    if (tab2Fragment == null) {
                        tab2Fragment = StockLackGoodsOrUnsalableGoodsFragment.newInstance("SM_StockLackGoodsOrUnsalableGoodsFragment_PAGE_TYPE_UNSALABLE");
                    } else {
                        tab2Fragment.onFragmentSelected();
                    }
                    return tab2Fragment;
                }
                case 2: {
                    if (tab3Fragment == null) {
                        tab3Fragment = OrderStyleListReusableFragment.newInstance("SM_PurchasePlanFragment_TYPE_PURCHASE");
                    } else {
                        tab3Fragment.onFragmentSelected();
                    }
                    return tab3Fragment;
                }
                case 3: {
                    if (tab4Fragment == null) {
                        tab4Fragment = OrderStyleListReusableFragment.newInstance("SM_PurchasePlanFragment_TYPE_ORDER");
                    } else {
                        tab4Fragment.onFragmentSelected();
                    }
                    return tab4Fragment;
                }
                case 4: {
                    if (tab5Fragment == null) {
                        tab5Fragment = OrderStyleListReusableFragment.newInstance("SM_PurchasePlanFragment_TYPE_TRANSFER");
                    } else {
                        tab5Fragment.onFragmentSelected();
                    }
                    return tab5Fragment;
                }
            }
            // Reached only for positions outside 0 to 4; getCount keeps the pager within that
            // range.
            return null;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.i("MyPagerAdapter", mTitles[position]);
            return mTitles[position];
        }
    }

    @Override
    public void showProgress() {
        // Only the change from 0 to 1 shows the view. For example, two overlapping overview
        // requests raise the count to 2; the first reply lowers it to 1 and the view stays shown
        // until the second reply brings it to 0.
        progressRefCount++;
        if (progressRefCount == 1) {
            setProgressShown(true);
        }
    }

    @Override
    public void hideProgress() {
        progressRefCount--;
        // The check is <= 0 rather than == 0, so the view is hidden even if hides have outnumbered
        // shows and the count has gone negative.
        if (progressRefCount <= 0) {
            setProgressShown(false);
        }
    }

    /**
     * Number of showProgress calls not yet matched by hideProgress; field initializers run at
     * construction, so it is 0 before onCreate starts any request.
     */
    private int progressRefCount = 0;
}
