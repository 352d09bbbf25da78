/*
 * Shows a searchable, paged list of newly opened customer stores on top of
 * BaseRefreshListActivity, driving its listView, searchEt, currentPage and pageSize. Every load
 * goes through requestNetwork, which sends the search text and page for NEW_CUSTOMER_LIST.
 * onHttpSuccess then merges the result into newCustomerLists, the list backing the adapter, and
 * updates the end footer, the load-from-end state and the empty hint. Refresh, a debounced search
 * edit and a REFRESH string on EventBus each reset to page 1 and remove the end footer first.
 * Load-more advances the page, and failures roll it back. Tapping a row opens a read-only customer
 * form.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.NewCustomerListAdapter;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GetStoreInfoEntity;
import com.veltanex.yrt.feas.network.response.NewCustomerListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新客户
 */

public class NewCustomerActivity extends BaseRefreshListActivity {
    /**
     * Backing list shared with the adapter. It is cleared for page 1 and appended for later pages,
     * after which the adapter is notified.
     */
    private List<GetStoreInfoEntity.GetStoreInfo> newCustomerLists = new ArrayList<>();
    /**
     * Footer view inflated once and reused. It is removed before every reload and added once the
     * last page is reached.
     */
    private View mView;
    private NewCustomerListAdapter newCustomerListAdapter;
    /**
     * Posting this string on the default EventBus makes the activity reload page 1 using the
     * current search text.
     */
    public static final String REFRESH = "NewCustomerActivity_REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("新开客户列表");
        setActionBarRightBtnImg(R.drawable.icon_add_men_dian);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        Intent intent = new Intent(getActivity(), StoreGpsInstallMoveMapLocationActivity.class);
        intent.putExtra("MoveMapLocationActivityTitle", "新增客资");
        UiUtils.startActivity(getActivity(), intent);
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(REFRESH, event)) {
            // Follows the same steps as requestRefresh: drop the footer, return to page 1, and
            // reload with the trimmed search text.
            listView.removeFooterView(mView);
            super.currentPage = 1;
            String searchKeyWord = searchEt.getText().toString().trim();
            requestNetwork(searchKeyWord);
        }
    }

    private void initView() {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // Pull-to-refresh starts disabled; pullFromEndEnable later decides whether loading from
        // the end is allowed.
        setRefreshListMode(PullToRefreshBase.Mode.DISABLED);
        serachLayout.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入店铺名称/手机号");
        searchEt.addTextChangedListener(textWatcher);
        listView.setDivider(null);
        listView.setVisibility(View.VISIBLE);
        listView.removeFooterView(mView);
        super.currentPage = 1;
        newCustomerListAdapter = new NewCustomerListAdapter(getActivity(), R.layout.list_item_new_customer_list, newCustomerLists);
        listView.setAdapter(newCustomerListAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps are ignored while UiUtils.isClickEnable is false. Each accepted tap calls
            // continuousClicks.
            if (!UiUtils.isClickEnable) return;
            UiUtils.continuousClicks();

            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            // The row position is one ahead of the list index, so tapping position 1 reads element
            // 0 of newCustomerLists.
            intent.putExtra("key_title", newCustomerLists.get(position - 1).storeName);
            intent.putExtra("key_class", AddCustomerFragment.class.getName());
            intent.putExtra("AddCustomerFragmentFROM_READ_ONLY", "true");
            // Passes the entry object itself as an extra, along with the string "true" as the
            // read-only flag.
            intent.putExtra("AddCustomerFragmentLDATA", newCustomerLists.get(position - 1));
            UiUtils.startActivity(getActivity(), intent);
        });
        String searchStr = "";
        requestNetwork(searchStr);
    }

    @Override
    protected void requestRefresh() {
        listView.removeFooterView(mView);
        super.currentPage = 1;
        String searchKeyWord = searchEt.getText().toString().trim();
        requestNetwork(searchKeyWord);
    }

    @Override
    protected void requestLoadMore() {
        super.currentPage++;
        String searchKeyWord = searchEt.getText().toString().trim();
        requestNetwork(searchKeyWord);
    }

    private void requestNetwork(String searchKeyWord) {
        HashMap<String, String> param = new HashMap<>();
        // searchKey is always sent, as an empty string when nothing has been typed.
        param.put("searchKey", searchKeyWord);
        param.put("pageNo", String.valueOf(super.currentPage));
        param.put("pageSize", String.valueOf(super.pageSize));
        RSAUploadTask requestTask = new RSAUploadTask(Protocol.ProtocolType.NEW_CUSTOMER_LIST, param, NewCustomerListEntity.class);
        setProgressShown(true);
        requestTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object result, String id) {
        super.onHttpSuccess(protocolType, result, id);
        if (getActivity() == null) return;
        if (protocolType == Protocol.ProtocolType.NEW_CUSTOMER_LIST) {
            NewCustomerListEntity mNewCustomerListEntity = (NewCustomerListEntity) result;
            // A code of "0" means success. Any other code goes to UiUtils.updateAndLogin with the
            // server message and undoes a load-more page advance.
            if (TextUtils.equals("0", mNewCustomerListEntity.code)) {
                if (null != mNewCustomerListEntity.data) {
                    int startTop;
                    if (null != mNewCustomerListEntity.data) {
                        if (super.currentPage == 1) {
                            // A first page replaces the old rows, so startTop becomes 0 and the
                            // list is not scrolled afterwards.
                            newCustomerLists.clear();
                        }
                        // startTop is the index of the first newly appended row. For example, with
                        // 10 rows shown and 10 more loaded, startTop is 10 and
                        // setListSelection(10) moves to the first new row.
                        startTop = newCustomerLists.size();
                        newCustomerLists.addAll(mNewCustomerListEntity.data);
                        // A page shorter than pageSize is the last one. The footer is shown if the
                        // list has any rows, and loading from the end is turned off. A full page
                        // keeps loading from the end enabled.
                        if (null != mNewCustomerListEntity.data && mNewCustomerListEntity.data.size() < super.pageSize) {
                            if (newCustomerLists.size() > 0) {
                                addFooterView();
                            }
                            pullFromEndEnable(false);
                        } else {
                            pullFromEndEnable(true);
                        }
                    } else {
                        startTop = 0;
                    }
                    refreshListView();
                    if (startTop > 0) {
                        setListSelection(startTop);
                    }
                }
            } else {
                UiUtils.updateAndLogin(mNewCustomerListEntity.code, mNewCustomerListEntity.message, getActivity());
                if (super.currentPage > 1) super.currentPage--;
            }
        }
    }

    private void addFooterView() {
        listView.removeFooterView(mView);
        // After this footer is removed, it is added again only if at most one other footer
        // remains, so repeated calls never stack copies of it.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    @Override
    protected void onHttpFailure(String errCode, String errMsg) {
        super.onHttpFailure(errCode, errMsg);
        // Undoes the advance made in requestLoadMore so the same page is requested again. Page 1
        // is never decremented.
        if (super.currentPage > 1) super.currentPage--;
        showNoDataHint();
    }

    private void refreshListView() {
        showNoDataHint();
        newCustomerListAdapter.notifyDataSetChanged();
    }

    // 显示无数据提示
    private void showNoDataHint() {
        // The empty hint is shown when the backing list has no rows and hidden otherwise.
        if (null != newCustomerLists && newCustomerLists.size() > 0) {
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
        public void afterTextChanged(Editable s) {
            // Debounce: each edit cancels the pending search and schedules a new one after 1000
            // ms, so only a pause in typing sends a request.
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String searchKey = searchEt.getText().toString().trim();
            listView.setVisibility(View.VISIBLE);
            // A new search starts without the end footer and re-shows the list before reloading
            // page 1.
            listView.removeFooterView(mView);
            currentPage = 1;
            requestNetwork(searchKey);
        }
    };

    /**
     * Starts the intent only when GPS is on and, on API 23 or later, fine location is already
     * granted. If the permission is missing, it requests it with code 101 and does not start the
     * intent. If GPS is off, it opens the GPS settings instead.
     */
    private void startActivityBeforeGpsCheck(Intent intent) {
        if (UiUtils.checkGPSIsOpen(getActivity())) {
            if (Build.VERSION.SDK_INT >= 23) {
                int checkLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);

                } else {//有权限去访问
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                UiUtils.startActivity(getActivity(), intent);
            }
        } else {
            UiUtils.intentGPSSettings(getActivity());
        }

    }
}
