/*
 * Shows one store's purchase statistics under two tabs and asks the server again whenever a tab is
 * tapped. tabType holds the current tab as "analysis" or "history"; it is sent as searchType
 * together with the store id from the Intent, and is also passed to the list adapter so rows
 * render for that tab. requestData starts an RSAUploadTask whose result returns through
 * onHttpSuccess or onHttpFailure; a response with code "0" fills the list, while any other code or
 * a failure shows the empty layout.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CustOrderDetailAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.CustOrderDetailEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class CustOrderDetailActivity extends BaseHttpActivity
{
    public static final String STORE_ID = "CustOrderDetailActivitySTORE_ID";
    /**
     * Starts as "analysis", which is what the request made from onCreate sends.
     */
    private String tabType = "analysis";
    @BindView(R.id.cust_order_detail_jhfx_layout)
    LinearLayout llJhfx;
    @BindView(R.id.cust_order_detail_jhfx)
    TextView tvJhfx;
    @BindView(R.id.cust_order_detail_jhfx_line)
    View lineJhfx;
    @BindView(R.id.cust_order_detail_lsjhxq_layout)
    LinearLayout llLsjhxq;
    @BindView(R.id.cust_order_detail_lsjhxq)
    TextView tvLsjhxq;
    @BindView(R.id.cust_order_detail_lsjhxq_line)
    View lineLsjhxq;

    @BindView(R.id.cust_order_detail_jhfx_tag_layout)
    LinearLayout llJhfxTag;
    @BindView(R.id.cust_order_detail_lsjhxq_tag_layout)
    LinearLayout llLsjhxqTag;
    @BindView(R.id.cust_order_detail_listview)
    ListView listView;
    @BindView(R.id.no_data_layout)
    LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_order_detail);
        setActionBarTitle("终端进货详情");
        initView();
        requestData();
    }

    private void initView()
    {
        // Must run before the listeners below, because llJhfx and llLsjhxq stay null until bound.
        ButterKnife.bind(this);
        // Each tab handler sets tabType first, then swaps the red and black colours, the underline
        // and the tag row, and only then requests, because requestData reads tabType.
        llJhfx.setOnClickListener(v -> {
            tabType = "analysis";
            tvJhfx.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            lineJhfx.setVisibility(View.VISIBLE);
            tvLsjhxq.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            lineLsjhxq.setVisibility(View.INVISIBLE);
            llJhfxTag.setVisibility(View.VISIBLE);
            llLsjhxqTag.setVisibility(View.GONE);
            requestData();
        });

        llLsjhxq.setOnClickListener(v -> {
            tabType = "history";
            tvJhfx.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            lineJhfx.setVisibility(View.INVISIBLE);
            tvLsjhxq.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            lineLsjhxq.setVisibility(View.VISIBLE);
            llJhfxTag.setVisibility(View.GONE);
            llLsjhxqTag.setVisibility(View.VISIBLE);
            requestData();
        });
    }

    private void requestData()
    {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", this.getIntent().getStringExtra(STORE_ID));
        map.put("searchType", tabType);

        // The protocol type passed here is what onHttpSuccess compares against to pick out this
        // response.
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.GETSTORESTATISTICSDATA, map,
                CustOrderDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object data)
    {
        super.onHttpSuccess(type, data);
        // Responses for other protocol types go only to the super implementation.
        if(type.equals(Protocol.ProtocolType.GETSTORESTATISTICSDATA))
        {
            CustOrderDetailEntity mCustDetailEntity = (CustOrderDetailEntity)data;
            // Code "0" means success; any other code hides the list and hands the code and message
            // to UiUtils.updateAndLogin.
            if(TextUtils.equals(mCustDetailEntity.code, "0"))
            {
                initData(mCustDetailEntity);
            } else
            {
                listView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                UiUtils.updateAndLogin(mCustDetailEntity.code, mCustDetailEntity.message,
                        CustOrderDetailActivity.this);
            }
        }
    }

    private void initData(CustOrderDetailEntity mCustDetailEntity)
    {
        // Null or empty data shows the no-data layout instead of an empty list.
        if(mCustDetailEntity.data != null && mCustDetailEntity.data.size() > 0)
        {
            // A new adapter is built for every response with the current tabType, so switching
            // tabs replaces the rows instead of merging them.
            CustOrderDetailAdapter adapter = new CustOrderDetailAdapter(getActivity(),
                    R.layout.list_item_cust_order_detail, mCustDetailEntity.data, tabType);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else
        {
            listView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onHttpFailure(String code, String msg)
    {
        super.onHttpFailure(code, msg);
        // The list is hidden on failure, though any adapter set by an earlier response stays
        // attached.
        listView.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);
    }
}
