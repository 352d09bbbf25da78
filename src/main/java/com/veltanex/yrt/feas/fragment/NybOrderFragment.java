/*
 * Hosts four order-list pages as tabs: a radio group of four buttons and a view pager kept in
 * step, with a red indicator line slid under the checked tab. Checking a button moves the pager,
 * and swiping the pager checks the matching button and tells the newly selected list page to load.
 * Both paths share preX and currentX, so each slide animation starts where the previous one ended.
 * The first page shown comes from the host activity's intent extra SHOW_WHICH_PAGE, and the YDID
 * extra is handed to each list page.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;

public class NybOrderFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * These fields are overwritten by every initView call, so they always hold the buttons of the
     * most recently created view. The shared firstBtn is cleared when its view is destroyed.
     */
    public static RadioButton firstBtn;
    private RadioButton secondBtn, thirdBtn, fourthBtn;
    /**
     * Intent extra key, read from the host activity's intent by the adapter and passed as the ydId
     * argument of each list page.
     */
    public static final String YDID = "NybOrderFragment_YDID";
    /**
     * Intent extra key holding the index of the page to show first, 0 to 3; it defaults to 0 when
     * absent.
     */
    public static final String SHOW_WHICH_PAGE = "NybOrderFragment_SHOW_WHICH_PAGE";

    /**
     * Measured once in initView; each tab and each indicator step is a quarter of this width.
     */
    private int SCREEN_WIDTH;
    private ImageView mRedlineIV;// tab的红色指示线控件
    private RadioGroup rg;
    private ViewPager mViewPager;// 页卡内容
    private MyPagerAdapter mPagerAdapter;
    /**
     * Indicator offset in pixels for the checked tab; preX keeps the offset before the latest
     * change and is used as the animation start.
     */
    private float currentX;
    private float preX;
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_nyb_order, null);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Compared by reference, so the static is cleared only if it still points at this view's
        // button and a newer instance's button is left alone.
        if (view != null && firstBtn == view.findViewById(R.id.tab_rb_1)) {
            firstBtn = null;
        }
    }

    public static NybOrderFragment newInstance() {
        NybOrderFragment fragment = new NybOrderFragment();
        return fragment;
    }

    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        // Needs an attached activity, as the screen width is read from its window manager.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        SCREEN_WIDTH = dm.widthPixels;
        rg = (RadioGroup) view.findViewById(R.id.tab_rg_menu);
        firstBtn = (RadioButton) view.findViewById(R.id.tab_rb_1);
        secondBtn = (RadioButton) view.findViewById(R.id.tab_rb_2);
        thirdBtn = (RadioButton) view.findViewById(R.id.tab_rb_3);
        fourthBtn = (RadioButton) view.findViewById(R.id.tab_rb_4);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mRedlineIV = (ImageView) view.findViewById(R.id.tab_menu_red_line);
        // Indicator width is a quarter of the screen minus 100 px, and the 50 px margin centres it
        // under the first tab: for 1080 px, the width is 170 and the gaps are 50 on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SCREEN_WIDTH / 4 - 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = 50;
        mRedlineIV.setLayoutParams(layoutParams);
        // The listener is set before the first button is checked, so that check runs
        // onCheckedChanged with preX and currentX both 0.
        rg.setOnCheckedChangeListener(this);
        firstBtn.setChecked(true);
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 4 covers more than the three neighbours of any page, so all four list pages
        // stay alive while swiping.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reaches the adapter's cached page instance, which reloads its list from page 1.
                mPagerAdapter.getItem(position).onFragmentSelected();
                preX = currentX;
                if (position == 0) {
                    rg.check(R.id.tab_rb_1);
                    currentX = 0;
                }
                if (position == 1) {
                    rg.check(R.id.tab_rb_2);
                    // Offsets step by a quarter width: on a 1080 px screen, positions 0 to 3 give
                    // 0, 270, 540 and 810.
                    currentX = SCREEN_WIDTH * 1 / 4;
                }
                if (position == 2) {
                    rg.check(R.id.tab_rb_3);
                    currentX = SCREEN_WIDTH * 2 / 4;
                }
                if (position == 3) {
                    rg.check(R.id.tab_rb_4);
                    currentX = SCREEN_WIDTH * 3 / 4;
                }
                // The translation is relative to the line's laid-out position, so it moves from
                // the old tab's offset to the new one and, with fill-after, stays there.
                TranslateAnimation animation = new TranslateAnimation(preX, currentX, 0, 0);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                mRedlineIV.setAnimation(animation);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // ViewPager clamps the index to the 0 to 3 range of the adapter.
        mViewPager.setCurrentItem(getActivity().getIntent().getIntExtra(SHOW_WHICH_PAGE, 0));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        TranslateAnimation animation = null;
        switch (checkedId) {
            case R.id.tab_rb_1:
                preX = currentX;
                mViewPager.setCurrentItem(0);
                currentX = 0;
                break;
            case R.id.tab_rb_2:
                preX = currentX;
                mViewPager.setCurrentItem(1);
                currentX = SCREEN_WIDTH * 1 / 4;
                break;
            case R.id.tab_rb_3:
                preX = currentX;
                mViewPager.setCurrentItem(2);
                currentX = SCREEN_WIDTH * 2 / 4;
                break;
            case R.id.tab_rb_4:
                preX = currentX;
                mViewPager.setCurrentItem(3);
                currentX = SCREEN_WIDTH * 3 / 4;
                break;
        }
        animation = new TranslateAnimation(preX, currentX, 0, 0);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        mRedlineIV.setAnimation(animation);
    }

    /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Each page is created once and cached, so getItem returns the same instance each time,
         * and onPageSelected relies on that to reach the live page; the status string passed
         * equals the position.
         */
        NybOrderListFragment tab1Fragment;
        NybOrderListFragment tab2Fragment;
        NybOrderListFragment tab3Fragment;
        NybOrderListFragment tab4Fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
                case 0:
                    if (tab1Fragment == null) {
                        tab1Fragment = NybOrderListFragment.newInstance("0", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab1Fragment;
                case 1:
                    if (tab2Fragment == null) {
                        tab2Fragment = NybOrderListFragment.newInstance("1", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab2Fragment;
                case 2:
                    if (tab3Fragment == null) {
                        tab3Fragment = NybOrderListFragment.newInstance("2", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab3Fragment;
                case 3:
                    if (tab4Fragment == null) {
                        tab4Fragment = NybOrderListFragment.newInstance("3", getActivity().getIntent().getStringExtra(YDID));
                    }
                    return tab4Fragment;
            }
            // Positions outside 0 to 3 get null.
            return null;
        }
    }


}
