/*
 * Shows return orders in six tabs, each an OrderReturnListFragment created with a different string
 * argument and paged by a ViewPager. Tapping a header row moves the pager to its page. A page
 * change calls setPager, which tells that page's fragment it was selected and highlights its
 * header through the text color and an underline view. MyPagerAdapter creates each tab's fragment
 * at most once per adapter instance and keeps it in a field.
 */
package com.veltanex.yrt.feas.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.fragment.OrderReturnListFragment;

import java.util.List;

/**
 * 退货管理
 */
public class OrderReturnManagementActivity extends BaseHttpFragmentActivity {

    /**
     * Header rows for tabs 0 to 5; each click handler moves the pager to its own index.
     */
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private LinearLayout mLl3;
    private LinearLayout mLl4;
    private LinearLayout mLl5;
    private LinearLayout mLl6;

    /**
     * Underline views; setPager shows only the selected page's one and sets the rest to INVISIBLE,
     * so they keep their space.
     */
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;
    private View mView5;
    private View mView6;

    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;

    private ViewPager mViewpager;

    private MyPagerAdapter mPagerAdapter;
    private List<Fragment> fragments;

    public static final String YDID = "OrderMainFragment_YDID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_return_management);

        setActionBarTitle("退货管理");
        initView();

    }

    private void initView() {
        mLl1 = (LinearLayout) findViewById(R.id.ll_1);
        // The lambda reads mViewpager when clicked, not now, so assigning the pager further down
        // works as long as it happens before any click.
        mLl1.setOnClickListener(v -> mViewpager.setCurrentItem(0));

        mView1 = findViewById(R.id.view_1);
        mLl2 = (LinearLayout) findViewById(R.id.ll_2);
        mLl2.setOnClickListener(v -> mViewpager.setCurrentItem(1));

        mView2 = findViewById(R.id.view_2);
        mLl3 = (LinearLayout) findViewById(R.id.ll_3);
        mLl3.setOnClickListener(v -> mViewpager.setCurrentItem(2));

        mView3 = findViewById(R.id.view_3);
        mLl4 = (LinearLayout) findViewById(R.id.ll_4);
        mLl4.setOnClickListener(v -> mViewpager.setCurrentItem(3));

        mView4 = findViewById(R.id.view_4);
        mLl5 = (LinearLayout) findViewById(R.id.ll_5);
        mLl5.setOnClickListener(v -> mViewpager.setCurrentItem(4));

        mView5 = findViewById(R.id.view_5);
        mLl6 = (LinearLayout) findViewById(R.id.ll_6);
        mLl6.setOnClickListener(v -> mViewpager.setCurrentItem(5));

        mView6 = findViewById(R.id.view_6);


        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mTv4 = (TextView) findViewById(R.id.tv_4);
        mTv5 = (TextView) findViewById(R.id.tv_5);
        mTv6 = (TextView) findViewById(R.id.tv_6);

        // The support fragment manager owns the tab fragments that the adapter supplies.
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        mViewpager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current page alive; pages further away are removed by
        // the pager and come back through getItem.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Fires when a swipe or a header click changes the page.
                setPager(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    private void setPager(int position) {
        // Uses the fragment the adapter already holds for this page. A position outside 0 to 5
        // has no fragment and this call throws.
        ((BaseFragment) mPagerAdapter.instantiateItem(mViewpager, position)).onFragmentSelected();
        //position=0,是第一页；1：第二页...
        mTv1.setTextColor(position == 0 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        mTv2.setTextColor(position == 1 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);

        mTv3.setTextColor(position == 2 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView3.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);

        mTv4.setTextColor(position == 3 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView4.setVisibility(position == 3 ? View.VISIBLE : View.INVISIBLE);

        mTv5.setTextColor(position == 4 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView5.setVisibility(position == 4 ? View.VISIBLE : View.INVISIBLE);

        mTv6.setTextColor(position == 5 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView6.setVisibility(position == 5 ? View.VISIBLE : View.INVISIBLE);

    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * One cached fragment per tab, made on first request and reused after, so getItem returns
         * the same instance for a page each time.
         */
        OrderReturnListFragment tab1Fragment;
        OrderReturnListFragment tab2Fragment;
        OrderReturnListFragment tab3Fragment;
        OrderReturnListFragment tab4Fragment;
        OrderReturnListFragment tab5Fragment;
        OrderReturnListFragment tab6Fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the six header rows and the positions 0 to 5 handled by getItem and
            // setPager.
            return 6;
        }

        @Override
        public BaseFragment getItem(int position) {
            // Tab 1 passes an empty string; tabs 2 to 6 pass "1" to "5", the same strings that
            // OrderReturnDetailActivity reads as return status codes.
            switch (position) {
                case 0:
                    if (tab1Fragment == null)
                        tab1Fragment = OrderReturnListFragment.newInstance("");
                    return tab1Fragment;

                case 1:
                    if (tab2Fragment == null)
                        tab2Fragment = OrderReturnListFragment.newInstance("1");
                    return tab2Fragment;

                case 2:
                    if (tab3Fragment == null)
                        tab3Fragment = OrderReturnListFragment.newInstance("2");
                    return tab3Fragment;

                case 3:
                    if (tab4Fragment == null)
                        tab4Fragment = OrderReturnListFragment.newInstance("3");
                    return tab4Fragment;

                case 4:
                    if (tab5Fragment == null)
                        tab5Fragment = OrderReturnListFragment.newInstance("4");
                    return tab5Fragment;

                case 5:
                    if (tab6Fragment == null)
                        tab6Fragment = OrderReturnListFragment.newInstance("5");
                    return tab6Fragment;
                default:
                    break;
            }
            // Reached only for a position outside 0 to 5, which getCount never produces.
            return null;
        }
    }
}
