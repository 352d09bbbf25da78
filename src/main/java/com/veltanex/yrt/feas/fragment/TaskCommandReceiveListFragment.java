/*
 * Holds five pages of received task-command lists in a pager, with a row of five tab headers above
 * it. Tapping a header moves the pager to that page. Each page change does two things: it calls
 * onFragmentSelected on the page's fragment so the page reloads, and it recolours the headers
 * through setPager. The adapter creates each page fragment on first request and keeps it in a
 * field, so later lookups get the same instance. While registered on the default EventBus, a
 * SHOW_FIRST_PAGE string sends the pager back to page 0.
 */
package com.veltanex.yrt.feas.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 全部的接收任务命令接口
public class TaskCommandReceiveListFragment extends BaseHttpFragment {
    /**
     * Root of the inflated layout; initView finds every tab and the pager through it, so it must
     * be set before initView runs.
     */
    private View view;

    /**
     * A String equal to this, posted on the default EventBus, makes onEvent select page 0.
     */
    public static final String SHOW_FIRST_PAGE = "TaskCommandReceiveListFragmentShowFirstPage";

    // tabs
    private LinearLayout mLl1;
    /**
     * mViewN is tab N's indicator, visible only while its page is selected. mTvN is its label,
     * black when selected and grey otherwise; setPager updates both.
     */
    private View mView1;
    private TextView mTv1;
    private LinearLayout mLl2;
    private View mView2;
    private TextView mTv2;
    private LinearLayout mLl3;
    private View mView3;
    private TextView mTv3;
    private LinearLayout mLl4;
    private View mView4;
    private TextView mTv4;
    private LinearLayout mLl5;
    private View mView5;
    private TextView mTv5;

    /**
     * Looked up in initView after the tab listeners are attached, so a tab tap before then would
     * find it null.
     */
    private CustomViewPager mViewPager;

    /**
     * Created by getItem on first use and reused after that, so the page listener's getItem call
     * returns the same fragment that the pager shows.
     */
    TaskCommandReceiveDzxFragment tab1Fragement;
    TaskCommandReceiveDspFragment tab2Fragement;
    TaskCommandReceiveYbhFragment tab3Fragement;
    TaskCommandReceiveYwcFragment tab4Fragement;
    TaskCommandReceiveWwcFragment tab5Fragement;
    private MyPagerAdapter mPagerAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment hands this view back to the system, which
        // attaches it.
        view = inflater.inflate(R.layout.fragment_receive_task_command_list,
                container, false);
        // 注册订阅者
        EventBus.getDefault().register(this);
        // Must run after view is assigned, because every findViewById call below goes through it.
        initView();
        return view;
    }

    /**
     * Receives every String posted on the default bus while registered; only SHOW_FIRST_PAGE is
     * acted on.
     */
    @Subscribe
    public void onEvent(String s) {
        if (TextUtils.equals(s, SHOW_FIRST_PAGE)) {
            // 切回到第一页
            if (null != mViewPager) {
                // The null check covers an event that arrives before initView has assigned the
                // pager.
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销订阅者
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tabs map to pages in order, from ll_1 to page 0 through ll_5 to page 4; these indexes must
     * match the order of getItem and of setPager.
     */
    private void initView() {

        /***tab***/

        // tab 1
        mLl1 = (LinearLayout) view.findViewById(R.id.ll_1);
        mLl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });
        mView1 = (View) view.findViewById(R.id.view_1);
        mTv1 = (TextView) view.findViewById(R.id.tv_1);

        // tab 2
        mLl2 = (LinearLayout) view.findViewById(R.id.ll_2);
        mLl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        mView2 = (View) view.findViewById(R.id.view_2);
        mTv2 = (TextView) view.findViewById(R.id.tv_2);

        // tab 3
        mLl3 = (LinearLayout) view.findViewById(R.id.ll_3);
        mLl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
            }
        });
        mView3 = (View) view.findViewById(R.id.view_3);
        mTv3 = (TextView) view.findViewById(R.id.tv_3);

        // tab 4
        mLl4 = view.findViewById(R.id.ll_4);
        mLl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
            }
        });
        mView4 = view.findViewById(R.id.view_4);
        mTv4 = view.findViewById(R.id.tv_4);

        // tab 5
        mLl5 = view.findViewById(R.id.ll_5);
        mLl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(4);
            }
        });
        mView5 = view.findViewById(R.id.view_5);
        mTv5 = view.findViewById(R.id.tv_5);

        /***viewpager***/
        mViewPager = (CustomViewPager)view. findViewById(R.id.pager_inner);
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current one alive when it is off screen.
        mViewPager.setOffscreenPageLimit(1);
        // The page listener is added after this call, so neither onFragmentSelected nor setPager
        // runs for the initial page 0.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Fetches the cached fragment for the new position and triggers its reload, then
            // restyles the headers. For example, moving to page 2 reloads the Ybh list and turns
            // tv_3 black with view_3 visible.
            @Override
            public void onPageSelected(int position) {
                // 更新状态
                mPagerAdapter.getItem(position).onFragmentSelected();
                setPager(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 修改选中状态
     */
    private void setPager(int i) {
        // Each tab whose index equals i gets black text and a VISIBLE indicator; every other tab
        // gets grey text and INVISIBLE, which keeps its layout space. An i outside 0..4 leaves all
        // five tabs grey.
        mTv1.setTextColor(i == 0 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView1.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        mTv2.setTextColor(i == 1 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView2.setVisibility(i == 1 ? View.VISIBLE : View.INVISIBLE);
        mTv3.setTextColor(i == 2 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView3.setVisibility(i == 2 ? View.VISIBLE : View.INVISIBLE);
        mTv4.setTextColor(i == 3 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView4.setVisibility(i == 3 ? View.VISIBLE : View.INVISIBLE);
        mTv5.setTextColor(i == 4 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView5.setVisibility(i == 4 ? View.VISIBLE : View.INVISIBLE);
    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 3 each have their own branch, and every other position falls to the final
         * else and gets the Wwc fragment; with getCount at 5, only position 4 reaches that branch.
         */
        @Override
        public BaseFragment getItem(int position) {
            if (position == 0) {
                if (null == tab1Fragement) {
                    tab1Fragement = new TaskCommandReceiveDzxFragment();
                }
                return tab1Fragement;
            } else if (position == 1) {
                if (null == tab2Fragement) {
                    tab2Fragement = new TaskCommandReceiveDspFragment();
                }
                return tab2Fragement;
            } else if (position == 2) {
                if (null == tab3Fragement) {
                    tab3Fragement = new TaskCommandReceiveYbhFragment();
                }
                return tab3Fragement;
            } else if (position == 3) {
                if (null == tab4Fragement) {
                    tab4Fragement = new TaskCommandReceiveYwcFragment();
                }
                return tab4Fragement;
            } else {
                if (null == tab5Fragement) {
                    tab5Fragement = new TaskCommandReceiveWwcFragment();
                }
                return tab5Fragement;
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of tabs wired in initView and styled in setPager.
            return 5;
        }
    }
}
