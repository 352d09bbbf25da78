/*
 * Shows a paged, searchable list of signed-agreement records filtered by the sign status given to
 * newInstance, and opens a detail screen when a row is tapped. Typing in the inherited search box
 * is debounced through mHandler, which resets to page 1 and calls requestRefresh; pulling at the
 * end calls requestLoadMore; both paths end in requestData, which sends the query and merges the
 * reply into data. The adapter holds that same data list, so replies change it in place rather
 * than replacing it, and refreshListView then notifies the adapter.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgreementDetailsActivity;
import com.veltanex.yrt.feas.network.response.SignRecordBean;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgreementManagementFragment extends BaseRefreshListFragment {

    private MyListAdapter myListAdapter;
    private String type;
    /**
     * Backing list held by reference in MyListAdapter; it is cleared and appended to but never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<SignRecordBean.DataBean> data = new ArrayList<>();
    /**
     * Search text sent as keyWord; it changes only when the debounce handler copies the trimmed
     * search box text into it.
     */
    private String keyWord = "";
    /**
     * Footer shown under the list once the last page is loaded; inflated again on each view
     * creation.
     */
    private View mView;

    /**
     * Stores the sign status under the "type" argument; the fragment must be built this way,
     * because onViewCreated reads that argument without a null check.
     */
    public static AgreementManagementFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        AgreementManagementFragment fragment = new AgreementManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stops before touching the activity or views while the fragment is detached.
        if (!isAdded() || getActivity() ==null) {
            return;
        }
        hideActionBar();
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_view, null);
        // Read before initView, because initView triggers the first request, which sends type as
        // signStatus.
        type = getArguments().getString("type");
        initView();

    }

    /**
     * Builds the query from the filter, keyword and paging state and sends it asynchronously;
     * pageNo and pageSize go as decimal strings, e.g. page 2 of size 10 becomes "2" and "10".
     */
    private void requestData(){
        setProgressShown(true);
        Map<String, String> map = new HashMap<>();
        map.put("signStatus",type);
        map.put("keyWord",keyWord);
        map.put("pageNo", "" + currentPage);
        map.put("pageSize", pageSize + "");
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGetSignRecord.class).getCall(map).enqueue(new MyRetrfitCallback<SignRecordBean>(getActivity()) {
                    @Override
                    public void onApiSuccess(SignRecordBean data) {
                        setProgressShown(false);
                        UiUtils.hideKeyboard(etOrderListSearch);
                        int currentSize = 0;
                        // A null payload leaves the list untouched but still completes the
                        // pull-to-refresh below.
                        if (data.getData() != null) {
                            if (AgreementManagementFragment.this.data != null) {
                                // Page 1 replaces the rows; later pages append to them.
                                if (currentPage == 1) {
                                    AgreementManagementFragment.this.data.clear();
                                }
                                // Row count before appending, used later to scroll to the first
                                // new row.
                                currentSize = AgreementManagementFragment.this.data.size();
                                AgreementManagementFragment.this.data.addAll(data.getData());
                                // A short page marks the end: with pageSize 10, if page 2 returns
                                // 4 rows after 10 are loaded, the list holds 14, the footer is
                                // shown and pulling for more is turned off; a full page keeps it
                                // on.
                                if (data.getData().size() < pageSize) {
                                    if (AgreementManagementFragment.this.data.size() > 0) {
                                        addFooterView();
                                    }
                                    pullFromEndEnable(false);
                                } else {
                                    pullFromEndEnable(true);
                                }
                            }
                            refreshListView();
                            // Only appended pages have currentSize above 0, so in the example
                            // above the list jumps to index 10, the first new row; page 1 keeps
                            // its position.
                            if (currentSize > 0) {
                                setListSelection(currentSize);
                            }
                        }
                        // Ends the refresh animation on every success path, including a null
                        // payload.
                        pullRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onApiError(String errorMsg) {
                        setProgressShown(false);
                        // Undoes the increment made by requestLoadMore, so the next load-more asks
                        // for the same page again; page 1 has nothing to undo.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        pullRefreshListView.onRefreshComplete();
                        UiUtils.showCrouton(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Removing first keeps mView from being added twice; it is then added as a non-selectable
     * footer only if at most one other footer is present.
     */
    private void addFooterView() {
        listView.removeFooterView(mView);
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(mView, null, false);
        }
    }

    /**
     * Updates the empty-state hint, then tells the adapter the shared list changed.
     */
    private void refreshListView() {
        showNoDataHint();
        myListAdapter.notifyDataSetChanged();
    }

    private void showNoDataHint() {
        if (data != null && data.size() > 0) {
            hideNoDatas();
        } else {
            showNoDatas();
        }
    }

    private void initView() {
        searchEt.setVisibility(View.VISIBLE);
        searchEt.setHint("请输入客户编号/客户名称/路线编号");
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels the pending search and schedules a new one 1000 ms later, so
                // edits at 0 ms and 300 ms give a single search at about 1300 ms.
                if (mHandler.hasMessages(1)){
                    mHandler.removeMessages(1);
                }
                mHandler.sendEmptyMessageDelayed(1,1000);
            }
        });
        // The adapter receives the same data list that the callbacks fill, then the first page is
        // requested.
        myListAdapter = new MyListAdapter(getActivity(), data);
        listView.setAdapter(myListAdapter);
        requestRefresh();
    }

    /**
     * Runs the debounced search: copies the trimmed text into keyWord, then reloads from page 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            keyWord = searchEt.getText().toString().trim();
            listView.setVisibility(View.VISIBLE);
            listView.removeFooterView(mView);
            currentPage = 1;
            requestRefresh();
        }
    };

    @Override
    protected void requestRefresh() {
        // Drops the end-of-list footer because a fresh first page may have more rows.
        listView.removeFooterView(mView);
        currentPage = 1;
        requestData();
    }

    @Override
    protected void requestLoadMore() {
        // Incremented before the request; onApiError rolls it back if the request fails.
        currentPage++;
        requestData();
    }

    /**
     * Binds each record of the shared list to a row view, recycling rows through a ViewHolder kept
     * in the view tag.
     */
    private class MyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        List<SignRecordBean.DataBean> list;

        public MyListAdapter(Activity activity, List<SignRecordBean.DataBean> list) {
            super();
            this.list = list;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the record; rows read records straight from list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View lookups run only for newly inflated rows; recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_agreement_mansgement, parent, false);
                holder = new ViewHolder();
                holder.mTvProtocolName = convertView.findViewById(R.id.tv_protocol_name);
                holder.mTvContractedShop = convertView.findViewById(R.id.tv_contracted_shop);
                holder.saleDemandLayout = convertView.findViewById(R.id.tv_saledemand_layout);
                holder.mTvSaleDemand = convertView.findViewById(R.id.tv_saledemand);
                holder.mTvSignatory = convertView.findViewById(R.id.tv_signatory);
                holder.mTvAddress = convertView.findViewById(R.id.tv_address);
                holder.mTvStatus = convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SignRecordBean.DataBean dataBean = list.get(position);
            holder.mTvProtocolName.setText(dataBean.getContractName());
            holder.mTvContractedShop.setText(dataBean.getBrandName());
            holder.mTvSaleDemand.setText(dataBean.getSaleDemand());
            // The sale-demand row is hidden when the value is null or empty and shown otherwise,
            // since a recycled row may carry the earlier visibility.
            if(TextUtils.isEmpty(dataBean.getSaleDemand())){
                holder.saleDemandLayout.setVisibility(View.GONE);
            }else {
                holder.saleDemandLayout.setVisibility(View.VISIBLE);
            }
            holder.mTvSignatory.setText(dataBean.getLinkMan() + " " + dataBean.getPhone());
            holder.mTvAddress.setText(dataBean.getAddress());
            //状态
            if (dataBean.getStatus() == 0) {
                // Status codes 0 to 4 each map to a label and a color: 0 and 1 yellow, 2 red, 3
                // and 4 gray.
                holder.mTvStatus.setText("待客户确认");
                holder.mTvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_status_yellow));
            } else if (dataBean.getStatus() == 1) {
                holder.mTvStatus.setText("待业务经理审批");
                holder.mTvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_status_yellow));
            } else if (dataBean.getStatus() == 1) {
            } else if (dataBean.getStatus() == 2) {
                holder.mTvStatus.setText("已签约");
                holder.mTvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_status_red));
            } else if (dataBean.getStatus() == 1) {
            } else if (dataBean.getStatus() == 3) {
                holder.mTvStatus.setText("审核未通过");
                holder.mTvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_status_gray));
            } else if (dataBean.getStatus() == 4) {
                holder.mTvStatus.setText("废止");
                holder.mTvStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_status_gray));
            }


            // Set on every bind so the listener captures this position's record rather than the
            // one a recycled row showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AgreementDetailsActivity.class);
                    Bundle extras = new Bundle();
                    // The detail screen receives the sign id as a string, with isSubmit set to 0.
                    extras.putString("contractsignId", dataBean.getContractSignId() + "");
                    extras.putInt("isSubmit", 0);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView mTvProtocolName, mTvContractedShop, mTvSaleDemand, mTvSignatory, mTvAddress, mTvStatus;
            LinearLayout saleDemandLayout;
        }
    }
}
