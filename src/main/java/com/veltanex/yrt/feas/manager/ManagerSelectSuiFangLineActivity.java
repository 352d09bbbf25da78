/*
 * Shows a paged, searchable list of follow-up lines fetched from the server and lets the user open
 * one to see its follow-up list. Typing in the search box restarts a one-second timer on mHandler;
 * when it fires, paging resets to page 1 and requestNetwork reloads, while load-more advances
 * currentPage and appends. requestCount fetches a separate total for the action bar text. A String
 * EventBus event equal to REFRESH resets paging and reloads both, which is why registration in
 * onCreate is paired with unregister in onDestroy. The right action bar button opens the
 * new-customer form only once GPS is on and, on API 23+, fine location is granted.
 */
package com.veltanex.yrt.feas.manager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseRefreshListActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.network.response.SuiFangCountRespEntity;
import com.veltanex.yrt.feas.network.response.SuiFangLinesListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ManagerSelectSuiFangLineActivity extends BaseRefreshListActivity {

    private View mView;
    /**
     * Backing list shared with lineListAdapter; requestNetwork clears it on page 1 and appends
     * later pages in place, so the adapter sees each change after notifyDataSetChanged.
     */
    private List<SuiFangLinesListRespEntity.DataBean> lineLists = new ArrayList<>();
    /**
     * EventBus payload that triggers a full reload in onEvent; any other String posted is ignored.
     */
    public static final String REFRESH = "ManagerSelectSuiFangLineActivity_refresh";
    private LineListAdapter lineListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("选择随访线路");

        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced search so handleMessage cannot call requestNetwork after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();

        Intent customIntent = new Intent(getActivity(), GeneralSubActivity.class);
        customIntent.putExtra("key_title", "新开客户");
        customIntent.putExtra("key_class", AddCustomerFragment.class.getName());
        startActivityBeforeGpsCheck(customIntent);
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(REFRESH, event)) {
            // The footer from the previous result set is removed before paging resets to 1;
            // addFooterView puts it back only when a short last page arrives.
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(searchEt.getText().toString().trim());
            requestCount();
        }
    }

    private void initView() {

        // Page size sent to the server and also the end-of-data threshold: a page with fewer than
        // 20 rows is treated as the last.
        pageSize = 20;
        // Inflated once and reused, so every removeFooterView(mView) call targets this same
        // instance.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);

        setRefreshListMode(PullToRefreshBase.Mode.DISABLED);
        //设置搜索框可见
        serachLayout.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入员工名称或线路编号");
        searchEt.addTextChangedListener(textWatcher);

        //避免下拉刷新和加载更多重新初始化界面
        listView.setVisibility(View.VISIBLE);
        //多次刷新时移除表尾,避免重复
        listView.removeFooterView(mView);
        currentPage = 1;
        lineListAdapter = new LineListAdapter(getActivity(), R.layout.list_item_line_select_layout, lineLists);
        listView.setAdapter(lineListAdapter);

        // The first load uses an empty search key; the count is fetched independently of the list.
        requestNetwork("");
        requestCount();
    }

    private void requestCount() {
        // The count request sends no parameters; only entity.data is shown, appended to the action
        // bar text.
        Map<String, String> requestDatas = new HashMap<>();
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSuiFangCount.class).getCall(requestDatas).enqueue(new MyRetrfitCallback<SuiFangCountRespEntity>(this) {
            @Override
            public void onApiSuccess(SuiFangCountRespEntity entity) {
                setActionBarRightBlackText("随访数量：" + entity.data);
            }

            @Override
            public void onApiError(String error) {
                UiUtils.showCrouton(getActivity(), error);
            }
        });
    }

    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        currentPage = 1;
        requestNetwork(searchEt.getText().toString().trim());
    }

    @Override
    protected void requestLoadMore() {
        currentPage++;
        requestNetwork(searchEt.getText().toString().trim());
    }


    private void requestNetwork(String searchkey) {
        hideNoDatas();
        setProgressShown(true);
        // Captures the page this request asked for, so a response can be recognized as stale once
        // currentPage has moved on.
        final int requestPage = currentPage;
        Map<String, String> requestDatas = new HashMap<>();
        requestDatas.put("userId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        requestDatas.put("searchKey", searchkey);
        requestDatas.put("pageNo", String.valueOf(currentPage));
        requestDatas.put("pageSize", String.valueOf(pageSize));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiSuiFangLineList.class).getCall(requestDatas).enqueue(new MyRetrfitCallback<SuiFangLinesListRespEntity>(this) {
            @Override
            public void onApiSuccess(SuiFangLinesListRespEntity entity) {
                setProgressShown(false);
                pullRefreshListView.onRefreshComplete();
                // A response for a page other than the current one is dropped, e.g. page 2
                // arriving after a new search has reset currentPage to 1.
                if (requestPage != currentPage) {
                    return;
                }
                if (entity.data == null) {
                    return;
                }
                // Holds the row count before appending; with 20 rows held and a new page added,
                // the selection later lands on row 20, the first new row.
                int totalPages = 0;
                if (entity.data != null) {
                    if (currentPage == 1) {
                        lineLists.clear();
                    }
                    totalPages = lineLists.size();
                    lineLists.addAll(entity.data);
                    // A short page, e.g. 7 rows against pageSize 20, ends paging: the footer shows
                    // if any rows exist and end-loading is switched off. A full page keeps
                    // end-loading on, so a total that is an exact multiple of 20 costs one more
                    // request returning fewer rows.
                    if (entity.data.size() < pageSize) {
                        if (lineLists.size() > 0) {
                            addFooterView();
                        }
                        pullFromEndEnable(false);
                    } else {
                        pullFromEndEnable(true);
                    }
                }
                refreshListView();
                //设置列表显示最后浏览的位置
                if (totalPages > 0) {
                    setListSelection(totalPages);
                }
            }

            @Override
            public void onApiError(String error) {
                setProgressShown(false);
                // Undoes the increment from requestLoadMore so the next load-more retries the same
                // page; page 1 and stale requests leave currentPage as it is.
                if (requestPage > 1 && requestPage == currentPage) {
                    currentPage--;
                }
                pullRefreshListView.onRefreshComplete();
                UiUtils.showCrouton(getActivity(), error);
            }
        });
    }

    private void addFooterView() {
        // Removing mView first prevents a duplicate; it is re-added only while at most one other
        // footer remains.
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    protected void onHttpFailure(String errNo, String errMsg) {
        super.onHttpFailure(errNo, errMsg);
        // After a server failure, the empty-data hint still follows whatever rows are currently
        // held.
        showNoDataHint();
    }


    private void refreshListView() {
        // The empty-state hint depends only on lineLists size, then the adapter redraws.
        showNoDataHint();
        lineListAdapter.notifyDataSetChanged();
    }

    private void showNoDataHint() {
        if (lineLists != null && lineLists.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit cancels the pending message and schedules a new one, so the search runs
            // 1000 ms after the last keystroke.
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Created during construction on the main thread, so handleMessage, and the view and network
     * calls it makes, run on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The text is read when the timer fires, not per keystroke, so only the latest key is
            // sent.
            String key = searchEt.getText().toString().trim();
            //避免下拉刷新和加载更多重新初始化界面
            listView.setVisibility(View.VISIBLE);
            //多次刷新时移除表尾,避免重复
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(key);
        }
    };

    /**
     * 需要GPS定位的需要检查，是否允许使用GPS，不允许要打开GPS
     */
    private void startActivityBeforeGpsCheck(Intent intent) {
        if (UiUtils.checkGPSIsOpen(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the permission with request code 101 and does not start the intent
                    // in this call.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                } else {
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                UiUtils.startActivity(getActivity(), intent);
            }
        } else {
            // With GPS off, the user is sent to the GPS settings screen instead.
            UiUtils.intentGPSSettings(getActivity());
        }
    }


    private class LineListAdapter extends BaseCommonAdapter {
        private List<SuiFangLinesListRespEntity.DataBean> list;

        /**
         * Keeps the same list reference the base adapter receives, so bindView reads the current
         * rows of lineLists.
         */
        public LineListAdapter(Context context, int layoutResId, List listDatas) {
            super(context, layoutResId, listDatas);
            this.list = listDatas;
        }

        @Override
        protected ViewHolder createViewHolder(View view, Object shopEntity) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_line_name);
            viewHolder.tvGoToVisitAction = (TextView) view.findViewById(R.id.tv_go_to_visit);
            return viewHolder;
        }

        @Override
        protected void bindView(Object holder, int position, View convertView) {
            ViewHolder mHolder = (ViewHolder) holder;
            final SuiFangLinesListRespEntity.DataBean entity = list.get(position);
            mHolder.tvName.setText(entity.viewName);
            mHolder.tvGoToVisitAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ManagerSuiFangListActivity.class);
                    // The clicked row's DataBean travels under the extra key entity to
                    // ManagerSuiFangListActivity, read from the list at click time.
                    intent.putExtra("entity", list.get(position));
                    startActivity(intent);
                }
            });
        }

        public class ViewHolder {
            TextView tvName;
            TextView tvGoToVisitAction;
        }

    }
}
