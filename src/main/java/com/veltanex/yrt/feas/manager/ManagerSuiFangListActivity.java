/*
 * Shows two pager tabs of store lists for one line entity, plus a search box and a count on each
 * tab label. The entity arrives as the "entity" intent extra and is used by every network request
 * and by both list fragments. Each text change restarts a one-second handler delay. When the delay
 * ends, both fragments reload with the trimmed keyword and the tab counts are fetched again. The
 * map button loads the line's store list, posts it as a sticky EventBus event, then starts the map
 * activity.
 */
package com.veltanex.yrt.feas.manager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpFragmentActivity;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.network.bean.ShopListEventWrapper;
import com.veltanex.yrt.feas.network.response.MapStoreListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLinesListRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangTabsCountRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ManagerSuiFangListActivity extends BaseHttpFragmentActivity {
    /**
     * Posting exactly this string on the default EventBus makes onEvent fetch the tab counts
     * again, using the last keyword.
     */
    public static final String REFRESH_COUNT = "ManagerSuiFangListActivity_REFRESH_COUNT";

    @BindView(R.id.tv_select_name_and_line)
    TextView tvSelectNameAndLine;
    @BindView(R.id.pull_refresh_list_search_edit)
    EditText searchEt;
    @BindView(R.id.tv_tab_left)
    TextView tvTabLeft;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    /**
     * Read from the "entity" extra, and onCreate dereferences it straight away, so the extra must
     * be present when the activity is started.
     */
    private SuiFangLinesListRespEntity.DataBean entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_sui_fang_list);
        // Unregistered in onDestroy, so onEvent only receives strings between these two calls.
        EventBus.getDefault().register(this);
        setActionBarTitle("选择随访终端");
        ButterKnife.bind(this);
        setActionBarRightBtnImg(R.drawable.map);
        entity = (SuiFangLinesListRespEntity.DataBean) getIntent().getSerializableExtra("entity");
        tvSelectNameAndLine.setText(entity.viewName);
        initViews();
        // The first count request uses an empty keyword, which also sets mKeyword to "" for any
        // later refresh event.
        requestCount("");
    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        //地图跳转
        requestNetWorkByDistance();

    }

    //通过距离进行
    private void requestNetWorkByDistance() {
        // Both callbacks hide the progress indicator again, on success and on error.
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("lineId", entity.lineId);
        Call<MapStoreListRespEntity> uninterruptedCall = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiMapStoreList.class).getCall(params);
        uninterruptedCall.enqueue(new MyRetrfitCallback<MapStoreListRespEntity>(this) {

            @Override
            public void onApiSuccess(final MapStoreListRespEntity result) {
                setProgressShown(false);
                // The map opens only when the store list is non-null and non-empty; null data, a
                // null list or an empty list shows the server message instead.
                if (result.data != null && result.data.storeList != null && result.data.storeList.size() > 0) {
                    ShopListEventWrapper wrapper = new ShopListEventWrapper(result.data.storeList, result.data.total, result.data.visitId, result.data.runningMsg, result.data.runningId);
                    // Posted sticky, so EventBus keeps the wrapper for subscribers that register
                    // after this call.
                    EventBus.getDefault().postSticky(wrapper);
                    //跳转到地图
                    Intent intent = new Intent(getActivity(), SuiFangMapActivity.class);
                    intent.putExtra("entity", entity);
                    startActivity(intent);

                } else {
                    UiUtils.showCrouton(getActivity(), result.message);
                }
            }

            @Override
            public void onApiError(final String errorMsg) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMsg);
            }
        });
    }


    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(REFRESH_COUNT, event)) {
            // mKeyword holds the keyword of the last requestCount call, so a refresh keeps the
            // current search filter.
            requestCount(mKeyword);
        }
    }

    private String mKeyword;

    /**
     * Sends the user id, the line and employee ids and the keyword, then writes todayCount and
     * storeCount in brackets after each tab label. Unlike the map request, it shows no progress
     * indicator.
     */
    private void requestCount(String keyword) {
        mKeyword = keyword;
        Map<String, String> params = new HashMap<>();
        params.put("userId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("lineId", entity.lineId);
        params.put("lineEmployeeId", entity.employeeId);
        params.put("searchKey", keyword);
        Call<SuiFangTabsCountRespEntity> uninterruptedCall = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSuiFangStoreCount.class).getCall(params);
        uninterruptedCall.enqueue(new MyRetrfitCallback<SuiFangTabsCountRespEntity>(this) {

            @Override
            public void onApiSuccess(final SuiFangTabsCountRespEntity result) {
                tvTabLeft.setText("今日随访计划 (" + result.data.todayCount + ")");
                tvTabRight.setText("终端客资清单 (" + result.data.storeCount + ")");
            }

            @Override
            public void onApiError(final String errorMsg) {
                UiUtils.showCrouton(getActivity(), errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any search still pending, so handleMessage cannot fire after the activity is
        // destroyed.
        mHandler.removeMessages(1);
    }

    private void initViews() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // With two pages and a limit of 1, both pages stay instantiated, so both fragment fields
        // get filled and a search reaches both tabs.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }

            @Override
            public void onPageSelected(final int pos) {
                // getItem returns the cached fragment when one exists, so the selected tab's
                // existing instance is notified.
                mPagerAdapter.getItem(pos).onFragmentSelected();
                // Keeps the tab styling in step with swipes. The setCurrentItem inside
                // onCheckedChanged targets the page already shown, so ViewPager does not call
                // onPageSelected again.
                if (pos == 0) {
                    onCheckedChanged(R.id.tv_tab_left);
                }
                if (pos == 1) {
                    onCheckedChanged(R.id.tv_tab_right);
                }
            }
        });
        tvTabLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckedChanged(v.getId());
            }
        });
        tvTabRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckedChanged(v.getId());
            }
        });
        searchEt.setHint("请输入终端客资编号或名称");
        searchEt.addTextChangedListener(textWatcher);
    }

    /**
     * Maps a tab id to page 0 or 1 and swaps the text colour and background between the two tabs,
     * so only the chosen tab has the highlight style. Any other id does nothing.
     */
    public void onCheckedChanged(int id) {
        switch (id) {
            case R.id.tv_tab_left:
                mViewPager.setCurrentItem(0);
                tvTabLeft.setTextColor(Color.parseColor("#df2f26"));
                tvTabLeft.setBackgroundResource(R.drawable.full_round_corner_bg_light_red_38dp);
                tvTabRight.setTextColor(Color.parseColor("#323333"));
                tvTabRight.setBackgroundResource(R.drawable.full_round_corner_bg_white_38dp);
                break;
            case R.id.tv_tab_right:
                mViewPager.setCurrentItem(1);
                tvTabLeft.setTextColor(Color.parseColor("#323333"));
                tvTabLeft.setBackgroundResource(R.drawable.full_round_corner_bg_white_38dp);
                tvTabRight.setTextColor(Color.parseColor("#df2f26"));
                tvTabRight.setBackgroundResource(R.drawable.full_round_corner_bg_light_red_38dp);
                break;
        }
    }



    /**
     * Cached tab fragments, read by getItem and by the search handler. instantiateItem overwrites
     * them with the instance the pager actually attached, which after a state restore can be a
     * restored fragment rather than one built in getItem.
     */
    SuiFangListFragment tab1Fragement;
    SuiFangListFragment tab2Fragement;

    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(final int position) {
            if (position == 0) {
                if (tab1Fragement == null) {
                    tab1Fragement = SuiFangListFragment.newInstance("SuiFangListFragment_TYPE_PLAN_TODAY", entity);
                }
                return tab1Fragement;
            } else {
                if (tab2Fragement == null) {
                    tab2Fragement = SuiFangListFragment.newInstance("SuiFangListFragment_TYPE_CUS_LIST_ALL", entity);
                }
                return tab2Fragement;
            }
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // super may return a fragment it already holds instead of calling getItem, so the
            // fields are refreshed from its result.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                tab1Fragement = (SuiFangListFragment) item;
            } else {
                tab2Fragement = (SuiFangListFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Only positions 0 and 1 exist, so the else branches above handle position 1.
            return 2;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        //输入停止1秒后再搜索
        @Override
        public void afterTextChanged(Editable s) {
            // Each edit cancels the pending search and schedules a new one. For example, typing
            // "a" then "b" 300 ms apart runs a single search 1000 ms after the "b".
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Created with the default constructor while the activity is built on the main thread, so
     * handleMessage runs there and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the box when the delay ends, not when the edit happened, so the newest text is
            // searched. trim makes input of only spaces search as an empty keyword.
            String keyword = searchEt.getText().toString().trim();
            // A tab whose fragment has not been created yet is skipped.
            if (tab1Fragement != null) {
                tab1Fragement.requestData(keyword, true);
            }
            if (tab2Fragement != null) {
                tab2Fragement.requestData(keyword, true);
            }
            // Also stores keyword in mKeyword for later refresh events.
            requestCount(keyword);
        }
    };
}
