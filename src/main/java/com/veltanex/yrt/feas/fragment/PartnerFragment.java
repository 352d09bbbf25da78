/*
 * Hosts a two-tab pager whose header is two clickable label groups: a click on a label moves the
 * ViewPager, and each page change records the position, calls onFragmentSelected on that page's
 * fragment and restyles the labels. The title bars are sized at runtime so they sit below the
 * status bar. When the host fragment is itself selected, the call is passed on to the child
 * fragment of the last recorded page.
 */
package com.veltanex.yrt.feas.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.UiUtils;

public class PartnerFragment extends BaseHttpFragment {

	private RelativeLayout relative_title_layout;
	private LinearLayout linear_title_layout;

	private ViewPager mViewPager;

	private LinearLayout mLl1;
	private View mView1;
	private TextView mTv1;

	private LinearLayout mLl2;
	private View mView2;
	private TextView mTv2;

	private MyPagerAdapter mPagerAdapter;

	public static PartnerFragment newInstance() {
		PartnerFragment fragment = new PartnerFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the container's params are not applied to
		// its root. Views are wired only while attached, because initView reads resources and the
		// status bar height through getActivity().
		View view = inflater.inflate(R.layout.fragment_partner, null);
		if (isAdded() && getActivity() != null) {
			initView(view);
		}
		return view;
	}

	/**
	 * Index of the page last reported by onPageSelected. It starts at 0 to match setCurrentItem(0)
	 * in initView, and it is read when the host fragment itself is selected.
	 */
	private int selectedPosition = 0;

	@Override
	public void onFragmentSelected() {
		super.onFragmentSelected();
		// mPagerAdapter is set only by initView, so this guard returns before the adapter is
		// touched when the fragment is not attached.
		if (getActivity() == null || !isAdded())
			return;
		// getItem returns the adapter's cached instance for the index and creates it on first use,
		// so repeated calls reach one object per tab.
		mPagerAdapter.getItem(selectedPosition).onFragmentSelected();
	}

	private void initView(View view) {
		relative_title_layout = (RelativeLayout) view.findViewById(R.id.relative_title_layout);
		FrameLayout.LayoutParams relative_ll = (FrameLayout.LayoutParams) relative_title_layout.getLayoutParams();
		// -1 is MATCH_PARENT. The height is the action bar dimension plus the status bar height;
		// for example 48px + 24px gives a 72px bar, so the action-bar strip stays whole under the
		// status bar.
		relative_ll.width = -1;
		relative_ll.height = getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) + UiUtils.getStatusBarHeight(getActivity());
		relative_title_layout.setLayoutParams(relative_ll);

		linear_title_layout = (LinearLayout) view.findViewById(R.id.linear_title_layout);
		FrameLayout.LayoutParams linear_ll = (FrameLayout.LayoutParams) linear_title_layout.getLayoutParams();
		// This is the same sum as the title bar height, so the tab row starts exactly where the
		// title bar ends.
		linear_ll.topMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.actionbar_height) + UiUtils.getStatusBarHeight(getActivity());
		linear_title_layout.setLayoutParams(linear_ll);

		mLl1 = view.findViewById(R.id.ll_1);
		// The lambdas read mViewPager only when clicked, so assigning it a few lines later works
		// as long as no click arrives first.
		mLl1.setOnClickListener(view1 -> mViewPager.setCurrentItem(0));
		mView1 = view.findViewById(R.id.view_1);
		mTv1 = view.findViewById(R.id.tv_1);
		mLl2 = view.findViewById(R.id.ll_2);
		mLl2.setOnClickListener(v -> mViewPager.setCurrentItem(1));
		mView2 = view.findViewById(R.id.view_2);
		mTv2 = view.findViewById(R.id.tv_2);

		mViewPager = view.findViewById(R.id.pager);

		mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		// Keeps one page on each side alive; with only two pages, both stay created.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setCurrentItem(0);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Stored before the page is notified, so a later selection of the host fragment is
				// passed on to this page.
				selectedPosition = position;
				mPagerAdapter.getItem(position).onFragmentSelected();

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

	/**
	 * Restyles both tab headers. The label at position is bold and #000000 and shows its
	 * indicator; the other is normal, #666666 and INVISIBLE, so it keeps its space and the row
	 * does not shift. Only positions 0 and 1 highlight anything.
	 */
	private void setPager(int position) {
		mTv1.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
		mTv1.setTextColor(position == 0 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
		mView1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

		mTv2.setTypeface(null, position == 1 ? Typeface.BOLD : Typeface.NORMAL);
		mTv2.setTextColor(position == 1 ? Color.parseColor("#000000") : Color.parseColor("#666666"));
		mView2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Keeps each tab fragment in a field so getItem returns the same object for an index on every
	 * call. getCount limits valid positions to 0 and 1; any other position yields null.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		YdPartnerFragment tab1Fragment;
		CdpPartnerFragment tab2Fragment;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public BaseFragment getItem(int position) {
			switch (position) {
				case 0:
					if (tab1Fragment == null) {
						tab1Fragment = YdPartnerFragment.newInstance();
					}
					return tab1Fragment;
				case 1:
					if (tab2Fragment == null) {
						tab2Fragment = CdpPartnerFragment.newInstance();
					}
					return tab2Fragment;
			}
			return null;
		}
	}

}
