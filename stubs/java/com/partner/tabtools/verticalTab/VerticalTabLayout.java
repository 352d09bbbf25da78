// Stand-in for the vertical tab library's VerticalTabLayout: vertical tabs bound to a ViewPager.
package com.partner.tabtools.verticalTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class VerticalTabLayout extends ScrollView {
    private final LinearLayout mTabStrip;
    private ViewPager mViewPager;
    private TabAdapter mTabAdapter;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabSelected(position);
            }
        });
        populateTabs();
    }

    public void setTabAdapter(TabAdapter adapter) {
        mTabAdapter = adapter;
        populateTabs();
    }

    /** Tabs come from the TabAdapter once set, else from the pager's page titles. */
    private void populateTabs() {
        mTabStrip.removeAllViews();
        PagerAdapter pagerAdapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = mTabAdapter != null ? mTabAdapter.getCount() : pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            if (mTabAdapter != null) {
                tab.setTitle(mTabAdapter.getTitle(i));
                tab.setBackgroundColor(mTabAdapter.getBackground(i));
            } else {
                CharSequence title = pagerAdapter.getPageTitle(i);
                tab.setTitle(new TabView.TabTitle.Builder().setContent(title == null ? "" : title.toString()).build());
            }
            tab.setOnClickListener(v -> {
                setTabSelected(position);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        setTabSelected(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    private void setTabSelected(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TabView) mTabStrip.getChildAt(i)).setChecked(i == position);
        }
    }
}
