/*
 * Shows orders in seven tabs, one list fragment per order state, inside a ViewPager driven by a
 * SlidingTabLayout. initView wires the pager to MyPagerAdapter and keeps every page alive. It also
 * tells each page when it becomes selected, and opens the tab whose index the host activity's
 * intent passes under SHOW_WHICH_PAGE. Each tab's fragment is built on first request with a fixed
 * status code and the intent's YDID extra, then reused.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.veltanex.yrt.feas.R;

public class AgoOrderMainFragment extends BaseFragment {
    private View view;
    private ViewPager mViewPager;

    /**
     * These are the tab titles. Their count sets getCount, and each index must match the getItem
     * switch case that builds that tab's fragment.
     */
    private String[] mTitles = {
            "待付款", "待接单", "待发货", "配送中", "已送达", "已完成","已取消"
    };
    private SlidingTabLayout tabLayout;
    private MyPagerAdapter mPagerAdapter;
    /**
     * These are intent extra keys read from the host activity's intent: an int tab index, and a
     * String id passed to every list fragment.
     */
    public static final String SHOW_WHICH_PAGE = "OrderMainFragment_SHOW_WHICH_PAGE";
    public static final String YDID = "OrderMainFragment_YDID";

    public static AgoOrderMainFragment newInstance() {
        AgoOrderMainFragment fragment = new AgoOrderMainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ago_fragment_order_manage, null);
        initView();
        return view;
    }

    private void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(mViewPager);

        // The limit equals the tab count (7), so with seven pages none is destroyed when the user
        // swipes away from it.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem hands back the fragment cached in MyPagerAdapter for this position,
                // creating it on first use, and that page is then told it was selected.
                mPagerAdapter.getItem(position).onFragmentSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //跳转到某一页面
        mViewPager.setCurrentItem(getActivity().getIntent().getIntExtra(SHOW_WHICH_PAGE, 0));
    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * One cached fragment per tab. getItem creates each lazily and keeps it for the adapter's
         * lifetime, so repeated calls return the same instance.
         */
        AgoOrderListFragment tab1Fragment, tab2Fragment, tab3Fragment,
                tab4Fragment, tab5Fragment, tab6Fragment, tab7Fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public BaseFragment getItem(int position) {
            // Each case builds its tab's fragment with a fixed status code, in title order, plus
            // the YDID extra, which is null if the intent lacks it.
            switch (position) {
                case 0:
                    if (tab1Fragment == null) {
                        tab1Fragment = AgoOrderListFragment.newInstance("DZF", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab1Fragment;
                case 1:
                    if (tab2Fragment == null) {
                        tab2Fragment = AgoOrderListFragment.newInstance("DJD", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab2Fragment;
                case 2:
                    if (tab3Fragment == null) {
                        tab3Fragment = AgoOrderListFragment.newInstance("DFH", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab3Fragment;
                case 3:
                    if (tab4Fragment == null) {
                        tab4Fragment = AgoOrderListFragment.newInstance("DSH", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab4Fragment;
                case 4:
                    if (tab5Fragment == null) {
                        tab5Fragment = AgoOrderListFragment.newInstance("YSD", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab5Fragment;
                case 5:
                    if (tab6Fragment == null) {
                        tab6Fragment = AgoOrderListFragment.newInstance("YWC", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab6Fragment;
                case 6:
                    if (tab7Fragment == null) {
                        tab7Fragment = AgoOrderListFragment.newInstance("YQX", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab7Fragment;
                // Positions outside 0 to 6 yield null, but getCount is 7, so the pager itself
                // never asks for them.
                default:
                    return null;

            }

        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
