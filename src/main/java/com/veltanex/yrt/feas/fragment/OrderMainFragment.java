/*
 * Shows order lists in tabs: a RadioGroup of up to eight buttons drives a ViewPager of
 * OrderListFragment pages, and a red line image slides under the checked button. The "type"
 * argument chooses between six relabelled tabs (type 0) and eight tabs, and every page gets type
 * and "ydId". Tapping a button moves the pager through onCheckedChanged, and a page change runs
 * the page's onFragmentSelected and setAnimation, which checks the matching button and moves the
 * line, so both controls stay in step. count is read by the line width, the animation offset and
 * the adapter's page count, and is set before the adapter is attached.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;

public class OrderMainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private ImageView mRedlineIV;
    /**
     * Pixel offset of the red line after the last setAnimation; preX keeps the one before it, so
     * each animation starts where the line last stopped.
     */
    private float currentX;
    private float preX;
    private ViewPager mViewPager;
    private RadioGroup rg;
    /**
     * Static, so it outlives this fragment instance.
     */
    public static RadioButton firstBtn;
    private RadioButton secondBtn;
    private RadioButton thirdBtn;
    private RadioButton fourthBtn;
    private RadioButton fifthBtn;
    private RadioButton sixthBtn;
    private RadioButton seventhBtn;
    private RadioButton eighthBtn;
    private View view;
    private TextView toolbarTitle;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Width of the default display in pixels, read once in initView.
     */
    private int SCREEN_WIDTH;
    /**
     * Number of tabs and pages: 6 for type 0, otherwise 8.
     */
    private int count = 6;
    private int type;
    private String ydId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_manage, null);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The static button is cleared only if it still belongs to this fragment's view, so a
        // button set by a newer view is left alone.
        if (view != null && firstBtn == view.findViewById(R.id.tab_rb_1)) {
            firstBtn = null;
        }
        super.onDestroyView();
    }

    public static OrderMainFragment newInstance() {
        return new OrderMainFragment();
    }

    private void initView() {

        // With no arguments, type stays 0 and ydId stays null, so the six-tab layout is used.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getInt("type", 0);
            ydId = bundle.getString("ydId");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SCREEN_WIDTH = displayMetrics.widthPixels;
        rg = (RadioGroup) view.findViewById(R.id.tab_rg_menu);
        firstBtn = (RadioButton) view.findViewById(R.id.tab_rb_1);
        secondBtn = (RadioButton) view.findViewById(R.id.tab_rb_2);
        thirdBtn = (RadioButton) view.findViewById(R.id.tab_rb_3);
        fourthBtn = (RadioButton) view.findViewById(R.id.tab_rb_4);
        fifthBtn = (RadioButton) view.findViewById(R.id.tab_rb_5);
        sixthBtn = (RadioButton) view.findViewById(R.id.tab_rb_6);
        seventhBtn = (RadioButton) view.findViewById(R.id.tab_rb_7);
        eighthBtn = (RadioButton) view.findViewById(R.id.tab_rb_8);

        // Type 0 reuses the first six buttons with its own labels and hides the last two.
        if (type == 0) {
            count = 6;
            seventhBtn.setVisibility(View.GONE);
            eighthBtn.setVisibility(View.GONE);
            firstBtn.setText("全部");
            secondBtn.setText("未读");
            thirdBtn.setText("已读");
            fourthBtn.setText("已下单");
            fifthBtn.setText("分润完成");
            sixthBtn.setText("已取消");
        } else {
            count = 8;
        }

        mViewPager = (ViewPager) view.findViewById(R.id.pager);

        mRedlineIV = (ImageView) view.findViewById(R.id.tab_menu_red_line);
        // The line is one tab slot wide minus 100 pixels, with a 50-pixel left margin. Example:
        // width 1080 and count 6 give 1080 / 6 - 100 = 80 pixels, and 50 + 80 + 50 = 180 centres
        // it in the first slot.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(SCREEN_WIDTH / count - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = 50;
        mRedlineIV.setLayoutParams(params1);

        // The listener is attached before the first button is checked, so that check runs
        // onCheckedChanged before the adapter exists. Page 0 is selected again at the end, once
        // the pager has its adapter.
        rg.setOnCheckedChangeListener(this);

        firstBtn.setChecked(true);
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Goes straight to the adapter rather than through the pager; because each page is
                // cached in a field, this returns the same instance that was created for that
                // position.
                mPagerAdapter.getItem(position).onFragmentSelected();

                setAnimation(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mViewPager.setCurrentItem(0);
    }


    /**
     * Maps a page index to its button; indices outside 0 to 7 change nothing. After a tap, the
     * button is already checked.
     */
    private void setRadioButtonChecked(int position) {
        switch (position) {
            case 0:
                firstBtn.setChecked(true);
                break;
            case 1:
                secondBtn.setChecked(true);
                break;
            case 2:
                thirdBtn.setChecked(true);
                break;
            case 3:
                fourthBtn.setChecked(true);
                break;
            case 4:
                fifthBtn.setChecked(true);
                break;
            case 5:
                sixthBtn.setChecked(true);
                break;
            case 6:
                seventhBtn.setChecked(true);
                break;
            case 7:
                eighthBtn.setChecked(true);
                break;
        }
    }


    private void setAnimation(int position) {

        preX = currentX;

        // The product is taken in int before dividing. Example: width 1080, count 8 and position 3
        // give 3240 / 8 = 405 pixels.
        currentX = (SCREEN_WIDTH * position / count);

        setRadioButtonChecked(position);

        // The offsets are relative to the line's laid-out spot under the first tab. fillAfter
        // leaves the line at currentX when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(preX, currentX, 0, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        mRedlineIV.setAnimation(translateAnimation);
    }

    /**
     * Creates each tab's OrderListFragment on the first getItem for that position and keeps it in
     * a field. Each page gets type, a status value picked by type, and ydId.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        OrderListFragment tab1Fragment;
        OrderListFragment tab2Fragment;
        OrderListFragment tab3Fragment;
        OrderListFragment tab4Fragment;
        OrderListFragment tab5Fragment;
        OrderListFragment tab6Fragment;
        OrderListFragment tab7Fragment;
        OrderListFragment tab8Fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
                case 0:
                    if (tab1Fragment == null) {
                        // Type 0 passes numeric status strings and other types pass letter codes;
                        // position 0 is the first tab in both cases.
                        tab1Fragment = OrderListFragment.newInstance(type, type == 0 ? "0" : "ALL", ydId);
                    }
                    return tab1Fragment;

                case 1:
                    if (tab2Fragment == null) {
                        tab2Fragment = OrderListFragment.newInstance(type, type == 0 ? "1" : "DZF", ydId);
                    }
                    return tab2Fragment;

                case 2:
                    if (tab3Fragment == null) {
                        tab3Fragment = OrderListFragment.newInstance(type, type == 0 ? "2" : "DJD", ydId);
                    }
                    return tab3Fragment;

                case 3:
                    if (tab4Fragment == null) {
                        tab4Fragment = OrderListFragment.newInstance(type, type == 0 ? "3" : "DFH", ydId);
                    }
                    return tab4Fragment;


                case 4:
                    if (tab5Fragment == null) {
                        tab5Fragment = OrderListFragment.newInstance(type, type == 0 ? "4" : "DSH",ydId);
                    }
                    return tab5Fragment;


                case 5:
                    if (tab6Fragment == null) {
                        tab6Fragment = OrderListFragment.newInstance(type, type == 0 ? "5" : "YSD",ydId);
                    }
                    return tab6Fragment;

                case 6:
                    if (tab7Fragment == null) {
                        // Positions 6 and 7 are only reached when count is 8, so type 0 never asks
                        // for them.
                        tab7Fragment = OrderListFragment.newInstance(type, type == 0 ? "" : "YWC",ydId);
                    }
                    return tab7Fragment;

                case 7:
                    if (tab8Fragment == null) {
                        tab8Fragment = OrderListFragment.newInstance(type, type == 0 ? "" : "YQX",ydId);
                    }
                    return tab8Fragment;

                // Any position above 7 gives null.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Reads count live, so it follows the value set in initView.
            return count;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id selects the page with the same index. The pager's page listener then
        // moves the line.
        switch (checkedId) {
            case R.id.tab_rb_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tab_rb_2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tab_rb_3:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tab_rb_4:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.tab_rb_5:
                mViewPager.setCurrentItem(4);
                break;
            case R.id.tab_rb_6:
                mViewPager.setCurrentItem(5);
                break;
            case R.id.tab_rb_7:
                mViewPager.setCurrentItem(6);
                break;
            case R.id.tab_rb_8:
                mViewPager.setCurrentItem(7);
                break;
        }
    }
}
