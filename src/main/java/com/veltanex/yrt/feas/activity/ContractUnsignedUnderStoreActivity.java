/*
 * Shows one store's agreements in a paged, pull-to-refresh list and opens the editing screen for a
 * tapped row. onCreate reads the store name, code, id and tip flag from the launching Intent,
 * wires refresh to reset pageNo to 1 and load-more to advance it, then requests the first page.
 * requestContractCanSignList sends pageNo, a fixed page size of 50 and the store id; its callback
 * clears the shared list on page 1, appends otherwise, and notifies the adapter that renders from
 * that same list. A page shorter than 50 rows tells the footer there is no more data.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.response.MyAgreementBean;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractUnsignedUnderStoreActivity extends BaseHttpActivity
{

    private TextView tvStoreName;
    private TextView tvStoreNo;
    private TextView tvUnsignedTip;
    /**
     * Intent extra keys a caller fills in; STORE_ID is read on every request and on every row tap,
     * so starting without it leaves the storeId value in the request map null.
     */
    public static final String STORE_NAME = "ContractUnsignedUnderStoreActivity_STORE_NAME";
    public static final String STORE_ID = "ContractUnsignedUnderStoreActivity_STORE_ID";
    public static final String STORE_CODE = "ContractUnsignedUnderStoreActivity_STORE_CODE";
    public static final String IS_SHOW_UNSIGN_TIP = "ContractUnsignedUnderStoreActivity_IS_SHOW_UNSIGN_TIP";
    private ListView lvContractUnsign;
    private ContractUnSignedListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; it is only changed in place with clear and
     * addAll, so the adapter keeps seeing the same instance and picks up changes on
     * notifyDataSetChanged.
     */
    private List<MyAgreementBean.DataBean> list = new ArrayList<>();
    private ClassicsFooter mFooter;
    /**
     * One-based page index: refresh resets it to 1, load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int pageNo = 1;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_unsigned_under_store);
        setActionBarTitle("协议达成与执行");
        tvStoreName = (TextView)findViewById(R.id.tv_store_name);
        tvStoreNo = (TextView)findViewById(R.id.tv_store_no);
        tvUnsignedTip = (TextView)findViewById(R.id.tv_unsign_tip);
        lvContractUnsign = (ListView)findViewById(R.id.contract_unsign_listview);
        mRefreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);

        // The tip stays in its layout state unless the caller passes true; a missing extra counts
        // as false.
        if(this.getIntent().getBooleanExtra(IS_SHOW_UNSIGN_TIP, false))
        {
            findViewById(R.id.tv_unsign_tip).setVisibility(View.VISIBLE);
        }

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // Raised before the request so the callback sees the page it asked for, e.g. after
                // page 1 a load-more requests page 2 and takes the append branch.
                pageNo++;
                requestContractCanSignList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Back to page 1 so the callback clears the list before adding the fresh rows.
                pageNo = 1;
                requestContractCanSignList();
            }
        });
        mFooter = (ClassicsFooter)findViewById(R.id.footer);
        tvStoreName.setText(this.getIntent().getStringExtra(STORE_NAME));
        tvStoreNo.setText(this.getIntent().getStringExtra(STORE_CODE));

        adapter = new ContractUnSignedListAdapter(mContext, R.layout.contract_unsigned_list_adapter_layout,
                list);
        lvContractUnsign.setAdapter(adapter);
        lvContractUnsign.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), EditingProtocolActivity.class);
                // position indexes list directly, which matches the adapter's rows because both
                // hold the same list; the id becomes a String by concatenation with an empty
                // string.
                intent.putExtra("contractId", "" + list.get(position).getContractId());
                intent.putExtra("contractSignId",
                        "" + list.get(position).getContractId());
                intent.putExtra("storeId", getIntent().getStringExtra(STORE_ID));
                startActivity(intent);
            }
        });

        // First load runs with pageNo still 1, so it takes the clear-and-fill path.
        requestContractCanSignList();
    }

    /**
     * Builds the query from the current pageNo and issues it asynchronously; the callback reads
     * the pageNo field again when the response arrives rather than a copy taken here.
     */
    private void requestContractCanSignList()
    {
        setProgressShown(true);
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        // Must agree with the 50 in the callback's short-page checks: e.g. 50 rows back means more
        // may exist, 49 means the end has been reached.
        map.put("pageSize", "50");
        map.put("storeId", getIntent().getStringExtra(STORE_ID));

        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGetMyAgreementList.class)
                .getCall(map).enqueue(
                new MyRetrfitCallback<MyAgreementBean>(ContractUnsignedUnderStoreActivity.this)
                {
                    @Override
                    public void onApiSuccess(MyAgreementBean data)
                    {
                        setProgressShown(false);

                        if(data != null && data.getData() != null)
                        {
                            // Page 1 means a refresh or the initial load, so the response replaces
                            // the list instead of extending it.
                            if(pageNo == 1)
                            {
                                // first page replaces whatever was loaded before
                                list.clear();
                                // An empty first page shows the no-data layout and leaves the
                                // footer state untouched.
                                if(data.getData().isEmpty())
                                {
                                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                                } else
                                {
                                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                                    // e.g. 12 rows gives 12 < 50, so the footer is marked as
                                    // having no more data.
                                    mFooter.setNoMoreData(data.getData().size() < 50);
                                }
                                mRefreshLayout.finishRefresh();
                            } else
                            {
                                mFooter.setNoMoreData(data.getData().size() < 50);
                                mRefreshLayout.finishLoadMore();
                            }
                            // Runs after the clear on page 1, so page 1 ends up holding only this
                            // response while later pages add to what is there.
                            list.addAll(data.getData());
                        } else
                        {
                            // A null body or null data shows the no-data layout on any page and
                            // leaves the list as it was; only the matching gesture is finished.
                            findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                            if(pageNo == 1)
                            {
                                mRefreshLayout.finishRefresh();
                            } else
                            {
                                mRefreshLayout.finishLoadMore();
                            }
                        }

                        // Called on every success path so the list view redraws from the shared
                        // list.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onApiError(String errorMessage)
                    {
                        setProgressShown(false);
                        // Finishes whichever gesture started the request so its spinner stops.
                        if(pageNo == 1)
                        {
                            mRefreshLayout.finishRefresh();
                        } else
                        {
                            // Step back so the next load-more asks for the failed page again.
                            pageNo--;
                            mRefreshLayout.finishLoadMore();
                        }
                        UiUtils.showCrouton(getActivity(), errorMessage);
                    }
                });

    }

    /**
     * Row adapter over the activity's shared list, with one row per DataBean built from a
     * four-field holder.
     */
    private class ContractUnSignedListAdapter extends BaseCommonAdapter<MyAgreementBean.DataBean>
    {

        public ContractUnSignedListAdapter(Context mContext, int mLayoutId,
                                           List<MyAgreementBean.DataBean> mListDatas)
        {
            super(mContext, mLayoutId, mListDatas);
            // Sets the base adapter's context, inflater, layout id and data fields directly in
            // addition to passing the same values to super.
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
            this.mLayoutId = mLayoutId;
            this.mListDatas = mListDatas;
        }

        @Override
        protected Object createViewHolder(View convertView, Object object)
        {
            // Looks the four text views up once per row view so bindView can fill them without
            // further lookups.
            ViewHolder holder = new ViewHolder();
            holder.tvContractName = (TextView)convertView.findViewById(R.id.tv_contract_name);
            holder.tvTimeGap = (TextView)convertView.findViewById(R.id.tv_contract_time_gap);
            holder.tvMonthSaleAmountNeed = (TextView)convertView
                    .findViewById(R.id.tv_sale_amount_need);
            holder.tvRuleAll = (TextView)convertView.findViewById(R.id.tv_rule_all);
            return holder;
        }

        @Override
        protected void bindView(Object holder, int position, View convertView)
        {
            ViewHolder mHolder = (ViewHolder)holder;
            // mListDatas is the activity's list, so position lines up with the item-click
            // handler's list.get(position).
            MyAgreementBean.DataBean data = mListDatas.get(position);
            mHolder.tvContractName.setText(data.getContractName());
            // Shows the period, sales requirement and rule text exactly as the server sends them;
            // only the name goes through a getter.
            mHolder.tvTimeGap.setText(data.startEndTime);
            mHolder.tvMonthSaleAmountNeed.setText(data.saleDemand);
            mHolder.tvRuleAll.setText(data.protocolRule);
        }

        private class ViewHolder
        {
            public TextView tvContractName;
            public TextView tvTimeGap;
            public TextView tvMonthSaleAmountNeed;
            public TextView tvRuleAll;
        }

    }

 
}
