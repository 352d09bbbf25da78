/*
 * Runs a keyword search for places with the AMap PoiSearch service, scoped to the city stored in
 * preferences, and shows the results in a paged list. Each text change cancels the pending handler
 * message and schedules a new one 1000 ms later, which searches again from page 1. Pull-to-refresh
 * reloads page 1 and load-more asks for the next page. onPoiSearched either clears or appends to
 * the shared poiItems list. Tapping an item records its coordinates, address and region, and the
 * submit button posts them on EventBus before opening the new-customer form or closing.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.LocationAdapter;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.network.response.MoveMapLocationLatLon;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.EditTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 标注地位置=选择适合的门店位置
 */
public class PoiSearchActivity extends BaseHttpActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * String event that closes this screen through onEvent.
     */
    public static final String FINISH = "PoiSearchActivityFINISH";
    private EditTextView mSearchText;
    private ListView listView;
    private View empty_view;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsFooter mFooter;
    /**
     * Used both as the query page size and as the threshold for deciding there is no more data.
     */
    public int pageSize = 20;
    /**
     * 1-based page index; it is raised before a load-more and lowered back if that page fails.
     */
    public int pageNo = 1;
    /**
     * Text of the last search; refresh and load-more do nothing while it is empty.
     */
    private String keyWord = "";
    private LocationAdapter adapter;
    private PoiSearch.Query query;
    /**
     * The same list instance is given to the adapter, so it is cleared and filled in place,
     * followed by notifyDataSetChanged.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    private String title;
    /**
     * The *Up fields hold the tapped item; addressUp stays empty until a tap, which blocks
     * submitting.
     */
    private double latitudeUp;
    private double longitudeUp;

    private String addressUp;
    private String provinceUp;
    private String cityUp;
    private String adUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search);
        title = getIntent().getStringExtra("MoveMapLocationActivityTitle");
        setActionBarTitle(title);
        setActionBarRightText("提交");
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarRightBtnPressed();
        if (TextUtils.isEmpty(addressUp)) {
            UiUtils.showCrouton(getActivity(), "请选择店铺");
            return;
        }
        // Subscribers receive the chosen point before this screen navigates on.
        EventBus.getDefault().post(new MoveMapLocationLatLon(latitudeUp, longitudeUp, addressUp,provinceUp,cityUp,adUp));
        // Asks the outer map page to close itself.
        EventBus.getDefault().post("MoveMapLocationActivityFINISH");//提前关闭外层页面
        // Titles containing "新增" continue into the new-customer form; any other title, including
        // null, simply closes this screen.
        if (!TextUtils.isEmpty(title) && title.contains("新增")) {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "新开客户");
            intent.putExtra("key_class", AddCustomerFragment.class.getName());
            intent.putExtra("AddCustomerFragmentLONGITUDEUP", longitudeUp + "");
            intent.putExtra("AddCustomerFragmentLATITUDEUP", latitudeUp + "");
            // An address carrying the "当前经纬度：" marker sends empty address and region fields, and
            // only the coordinates are passed on.
            if (!TextUtils.isEmpty(addressUp) && addressUp.contains("当前经纬度：")){
                intent.putExtra("AddCustomerFragmentLADDRESSUP", "");
                intent.putExtra("AddCustomerFragmentLPROVINCEUP", "");
                intent.putExtra("AddCustomerFragmentLCITYUP", "");
                intent.putExtra("AddCustomerFragmentLADUP", "");
            }else {
                intent.putExtra("AddCustomerFragmentLADDRESSUP", addressUp);
                intent.putExtra("AddCustomerFragmentLPROVINCEUP", provinceUp);
                intent.putExtra("AddCustomerFragmentLCITYUP", cityUp);
                intent.putExtra("AddCustomerFragmentLADUP", adUp);
            }

            // Passed as the string "false", not as a boolean extra.
            intent.putExtra("AddCustomerFragmentSHOW_LOCATION", "false");
            UiUtils.startActivity(getActivity(), intent);
        } else {
            finish();
        }
    }

    @Subscribe
    public void onEvent(String update) {
        if (TextUtils.equals(update, FINISH)) {
            finish();
        }
    }

    private void initView() {
        mSearchText = (EditTextView) findViewById(R.id.search_text);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" and then "b" within a second removes the first pending
                // message, so one search runs 1000 ms after the last keystroke.
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.listview);
        empty_view = (View) findViewById(R.id.empty_view);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Without a searched keyword, the footer spinner is stopped at once and no page is
                // requested.
                if (!TextUtils.isEmpty(keyWord)) {
                    // Incremented before the query; the error branch of onPoiSearched decrements
                    // it again.
                    pageNo++;
                    setmPoiSearch();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!TextUtils.isEmpty(keyWord)) {
                    pageNo = 1;
                    setmPoiSearch();
                } else {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
        mFooter = (ClassicsFooter) findViewById(R.id.footer);
    }

    private void initData() {
        adapter = new LocationAdapter(getActivity(), poiItems);
        listView.setAdapter(adapter);
        // position indexes poiItems directly, because the adapter shows that same list.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Marks the row as checked and redraws so the highlight moves to it.
            adapter.setCheckposition(position);
            adapter.notifyDataSetChanged();
            longitudeUp = poiItems.get(position).getLatLonPoint().getLongitude();
            latitudeUp = poiItems.get(position).getLatLonPoint().getLatitude();
            addressUp = poiItems.get(position).getSnippet();

            provinceUp = poiItems.get(position).getProvinceName();
            cityUp = poiItems.get(position).getCityName();
            adUp = poiItems.get(position).getAdName();
            D.loge("选中的店铺===" + addressUp+"\n"+provinceUp+","+cityUp+","+adUp);
        });

    }

    // Debounces search text input: searches from the first page once typing pauses
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked; only message 1 is ever sent.
            pageNo = 1;
            setmPoiSearch();
        }
    };

    /**
     * Replaced with a new instance on every search.
     */
    private PoiSearch mPoiSearch = null;

    private void setmPoiSearch() {
        // Reads the current text, so refresh and load-more always search what is typed now.
        keyWord = mSearchText.getText().toString();
        if (!TextUtils.isEmpty(keyWord)) {
            listView.setVisibility(View.VISIBLE);
            // An empty category string, and the city comes from preferences, defaulting to "".
            query = new PoiSearch.Query(keyWord, "", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOCATION_CITY, ""));
            query.setPageSize(pageSize);
            query.setPageNum(pageNo);
            try {
                mPoiSearch = new PoiSearch(getActivity(), query);
                mPoiSearch.setOnPoiSearchListener(this);
                mPoiSearch.searchPOIAsyn();

            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else {
            // Cleared text hides the list without searching; the old items stay in the adapter.
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Page 1 is a fresh search, so old results are removed before the new ones are
                // appended below.
                if (pageNo == 1) {
                    mRefreshLayout.finishRefresh();
                    if (poiItems != null) {
                        poiItems.clear();
                    }
                    adapter.notifyDataSetChanged();
                    if (poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                        empty_view.setVisibility(View.VISIBLE);
                    } else {
                        empty_view.setVisibility(View.GONE);
                    }
                } else {
                    mRefreshLayout.finishLoadMore();
                }

                if (poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                    poiItems.addAll(poiResult.getPois());
                    adapter.notifyDataSetChanged();
                    // With pageSize 20, a page of 13 marks the end; a full page of 20 leaves
                    // load-more enabled, even if the next page turns out empty.
                    mFooter.setNoMoreData(poiResult.getPois().size() < pageSize);
                }
            } else {
                // A successful code with no result or query still stops the active spinner and
                // shows the empty view.
                if (pageNo == 1) {
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                UiUtils.showCrouton(getActivity(), "对不起，没有搜索到相关数据！");
                empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            if (pageNo == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
                // Undoing the increment means the next load-more requests the same failed page
                // again.
                pageNo--;
            }
            // The numeric AMap result code is shown as the message.
            UiUtils.showCrouton(getActivity(), String.valueOf(resultCode));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }
}
