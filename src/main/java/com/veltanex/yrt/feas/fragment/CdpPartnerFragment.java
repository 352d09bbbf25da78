/*
 * Shows a paged, pull-to-refresh list of partners from the PARTNER_CDP_LIST request, filtered by a
 * keyword. requestRefresh resets to page 1 and requestLoadMore advances the page; both go through
 * requestData. onHttpSuccess replaces resultList on page 1 and appends to it otherwise. The
 * adapter holds the same resultList instance, so each response needs only a notifyDataSetChanged.
 * Tapping a row opens CdpDetailFragment with the partner's fields as intent extras.
 */
package com.veltanex.yrt.feas.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.CdpPartnerEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CDP伙伴列表
 */
public class CdpPartnerFragment extends BaseRefreshListFragment {

    /**
     * Shares resultList with the fragment; resultList is only cleared and appended to, never
     * replaced, so the adapter keeps seeing current rows.
     */
    private CdpPartnerAdapter adapter;
    private List<CdpPartnerEntity.CdpPartnerList> resultList = new ArrayList<>();
    /**
     * Sent as keywords on every request; it starts empty and changes only when mHandler handles a
     * message.
     */
    private String keyWord = "";

    public static CdpPartnerFragment newInstance() {
        CdpPartnerFragment fragment = new CdpPartnerFragment();
        return fragment;
    }

    /**
     * Footer row inflated once in onViewCreated, then added and removed by reference.
     */
    private View mView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null || !isAdded()) {
            return;
        }

        hideActionBar();
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // The search field is hidden, but it keeps its hint and its watcher.
        searchEt.setVisibility(View.GONE);
        searchEt.setHint("请输入CDP名称/手机号");

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止一秒后再搜索
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });

        adapter = new CdpPartnerAdapter(getActivity(), resultList);
        listView.setAdapter(adapter);
        // Only pulling down from the top triggers a refresh; later pages come through
        // requestLoadMore.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // First load on view creation; onFragmentSelected reloads page 1 each time this page is
        // selected.
        requestRefresh();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
        if (getActivity() == null || !isAdded()) {
            return;
        }
        requestRefresh();
    }

    @Override
    protected void requestRefresh() {
        // The footer is removed before page 1 and returns only once a response leaves rows in the
        // list.
        listView.removeFooterView(mView);
        currentPage = 1;
        requestData();
    }

    @Override
    protected void requestLoadMore() {
        // If the request fails, onHttpSuccess or onHttpFailure undoes this increment.
        currentPage++;
        requestData();
    }

    private void requestData() {
        Map<String, String> mapSearch = new HashMap<>();
        // pageNo and pageSize are sent as decimal strings.
        mapSearch.put("pageNo", "" + currentPage);
        mapSearch.put("pageSize", "" + pageSize);
        mapSearch.put("keywords", keyWord);
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.PARTNER_CDP_LIST, mapSearch, CdpPartnerEntity.class);
        uploadTask.execute();
        setProgressShown(true);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (type == Protocol.ProtocolType.PARTNER_CDP_LIST) {
            CdpPartnerEntity entity = (CdpPartnerEntity) response;
            UiUtils.hideKeyboard(etOrderListSearch);
            // Success here is code "0"; any other code goes to UiUtils.updateAndLogin and rolls
            // back the page.
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data == null) {
                    return;
                }
                List<CdpPartnerEntity.CdpPartnerList> partnerList = entity.data;
                // prevListSize holds the row count before appending, which is where the new page
                // starts; e.g. 20 rows plus a second page of 20 selects row 20, the first new one.
                // On page 1 the list is cleared first, so it stays 0 and no scroll happens.
                int prevListSize = 0;
                if (partnerList != null) {
                    if (currentPage == 1) {
                        resultList.clear();
                    }
                    prevListSize = resultList.size();
                    resultList.addAll(partnerList);
                    if (resultList.size() > 0) {
                        addFooterView();
                    }
                }

                refreshListView();
                if (prevListSize > 0) {
                    setListSelection(prevListSize);
                }
            } else {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                // Rolling back makes the next load-more ask for the same page again; e.g. a failed
                // page 3 returns currentPage to 2.
                if (currentPage > 1) currentPage--;
            }
        }
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        // Transport failures get the same rollback; page 1 is never decremented.
        if (currentPage > 1) currentPage--;
    }

    private void refreshListView() {
        showNoDataHint();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty-state hint when no rows are held, and hides it otherwise.
     */
    private void showNoDataHint() {
        if (resultList != null && resultList.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    private void addFooterView() {
        // Removing first keeps the footer from being added twice; it is then added,
        // non-selectable, only while the list holds at most one footer.
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    private class CdpPartnerAdapter extends BaseAdapter {
        private List<CdpPartnerEntity.CdpPartnerList> list;
        private LayoutInflater mInflater;

        public CdpPartnerAdapter(Activity context, List<CdpPartnerEntity.CdpPartnerList> resultList) {
            this.list = resultList;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the partner; getView reads rows from list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHoler = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_tdp_partner, parent, false);
                viewHoler = new ViewHolder();
                viewHoler.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHoler.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHoler.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHoler.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                convertView.setTag(viewHoler);
            } else {
                viewHoler = (ViewHolder) convertView.getTag();
            }

            CdpPartnerEntity.CdpPartnerList partnerList = list.get(position);

            viewHoler.tv1.setText(partnerList.userWarehouseName);
            viewHoler.tv2.setText(partnerList.salesName);
            viewHoler.tv3.setText(partnerList.linkPhone);
            viewHoler.tv4.setText(partnerList.address);

            // The listener is set on every bind so that a recycled row opens the partner now shown
            // in it; the extras match the keys CdpDetailFragment reads, including LINK_MAN for the
            // contact name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 盘库伙伴详情
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, partnerList.userWarehouseName);
                    intent.putExtra(GeneralSubActivity.KEY_CLASS_NAME, CdpDetailFragment.class.getName());
                    intent.putExtra(ProductListFragment.CUSTOMER_ID, partnerList.customerId);
                    intent.putExtra(ProductListFragment.CDP_NUM, partnerList.cdpNum);
                    intent.putExtra(ProductListFragment.CDP_NAME, partnerList.userWarehouseName);
                    intent.putExtra(ProductListFragment.CDP_MOBILE, partnerList.linkPhone);
                    intent.putExtra(ProductListFragment.CDP_ADDRESS, partnerList.address);
                    intent.putExtra(CdpDetailFragment.LINK_MAN, partnerList.linkName);
                    UiUtils.startActivity(getActivity(), intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
        }
    }

    /**
     * Any message reruns the search: it stores the trimmed text in keyWord, makes the list visible
     * and reloads from page 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyWord = searchEt.getText().toString().trim();
            listView.setVisibility(View.VISIBLE);
            listView.removeFooterView(mView);
            currentPage = 1;
            Log.i("handleMessage", keyWord);
            requestRefresh();
        }
    };

}
