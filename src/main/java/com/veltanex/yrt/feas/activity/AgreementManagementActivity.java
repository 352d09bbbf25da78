/*
 * Shows agreements in three swipeable tabs, each an AgreementManagementFragment created with the
 * argument "1", "2" or "3". Tapping a tab header sets the ViewPager's current page. Each page
 * change, by tap or swipe, goes through the page-change listener to setPager, which restyles the
 * three headers. The header views, indicators and pager are all fields that initView fills once.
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
import com.veltanex.yrt.feas.fragment.AgreementManagementFragment;
import com.veltanex.yrt.feas.fragment.BaseFragment;

import java.util.List;

public class AgreementManagementActivity extends BaseHttpFragmentActivity {
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private View mView1;
    private View mView2;
    private View mView3;
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private LinearLayout mLl3;
    private ViewPager mViewpager;
    private MyPagerAdapter mPagerAdapter;
    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_agreement_management);
        setActionBarTitle("协议管理");
        initView();
    }

    private void initView() {
        mLl1 = (LinearLayout) findViewById(R.id.ll_1);
        // The click listeners read mViewpager only when tapped, so assigning the pager further
        // down is enough, as long as initView finishes before any tap.
        mLl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewpager.setCurrentItem(0);
            }
        });
        mView1 = (View) findViewById(R.id.view_1);
        mLl2 = (LinearLayout) findViewById(R.id.ll_2);
        mLl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewpager.setCurrentItem(1);
            }
        });
        mView2 = (View) findViewById(R.id.view_2);
        mLl3 = (LinearLayout) findViewById(R.id.ll_3);
        mLl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewpager.setCurrentItem(2);
            }
        });
        mView3 = (View) findViewById(R.id.view_3);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mTv1 = (TextView) findViewById(R.id.tv_1);
        mTv2 = (TextView) findViewById(R.id.tv_2);
        mTv3 = (TextView) findViewById(R.id.tv_3);
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPagerAdapter);
        // With three pages, one page on each side means that from the middle tab all three stay
        // loaded.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setPager(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Highlights header i and dims the others. For example, i = 1 makes mTv2 black with mView2
     * visible, while tabs 1 and 3 turn grey with their indicators INVISIBLE, which keeps their
     * layout space.
     */
    private void setPager(int i) {
        mTv1.setTextColor(i == 0 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView1.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        mTv2.setTextColor(i == 1 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView2.setVisibility(i == 1 ? View.VISIBLE : View.INVISIBLE);
        mTv3.setTextColor(i == 2 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
        mView3.setVisibility(i == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Each tab's fragment is kept in a field, so repeated getItem calls for a position return the
     * same instance rather than a new one.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        AgreementManagementFragment tab1Fragment;
        AgreementManagementFragment tab2Fragment;
        AgreementManagementFragment tab3Fragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This must match the three positions that getItem handles and the three headers in
            // setPager.
            return 3;
        }

        @Override
        public BaseFragment getItem(int position) {
            switch (position) {
                case 0:
                    if (tab1Fragment == null) {
                        tab1Fragment = AgreementManagementFragment.newInstance("1");
                    }
                    return tab1Fragment;
                case 1:
                    if (tab2Fragment == null) {
                        tab2Fragment = AgreementManagementFragment.newInstance("2");
                    }
                    return tab2Fragment;
                case 2:
                    if (tab3Fragment == null) {
                        tab3Fragment = AgreementManagementFragment.newInstance("3");
                    }
                    return tab3Fragment;
            }
            // This is reached only for positions outside 0 to 2, which a count of 3 keeps the
            // pager from requesting.
            return null;
        }

    }
}
