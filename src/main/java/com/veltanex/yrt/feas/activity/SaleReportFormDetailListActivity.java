/*
 * Fetches an order list through the ORDER_REPORT_UNPAIDORDERLIS protocol and shows it. onCreate
 * binds the views and calls requestData, which builds the request parameters from six intent
 * extras and starts an RSAUploadTask. The result returns through onHttpSuccess, which switches
 * between the list and an empty-state layout and attaches the adapter.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.SaleReportFormDetailListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

/***
 * 未回款订单列表
 */

public class SaleReportFormDetailListActivity extends BaseHttpActivity {


    @BindView(R.id.listView)
    ListView listView;

    /**
     * Keys for the six extras the caller must supply; any extra left out is stored as a null value
     * in the parameter map.
     */
    public static final String ID = "SaleReportFormDetailListActivityID";
    public static final String START_TIME = "SaleReportFormDetailListActivitySTART_TIME";
    public static final String END_TIME = "SaleReportFormDetailListActivityEND_TIME";
    public static final String QUERYTYPE = "SaleReportFormDetailListActivityQUERYTYPE";
    public static final String QUERYCODE = "SaleReportFormDetailListActivityQUERYCODE";
    public static final String ORDERSOURCE = "SaleReportFormDetailListActivityORDERSOURCE";

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_report_form_detail_list);
        setActionBarTitle("未回款订单列表");

        ButterKnife.bind(this);

        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userCodeId", getIntent().getStringExtra(ID));
        paramMap.put("startTime", getIntent().getStringExtra(START_TIME));
        paramMap.put("endTime", getIntent().getStringExtra(END_TIME));
        paramMap.put("queryType", getIntent().getStringExtra(QUERYTYPE));
        paramMap.put("queryCode", getIntent().getStringExtra(QUERYCODE));
        paramMap.put("orderSource", getIntent().getStringExtra(ORDERSOURCE));
        // The response is parsed into SaleReportFormOrderListEntity, the same type that
        // onHttpSuccess casts to, so the two must stay in step.
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_UNPAIDORDERLIS, paramMap, SaleReportFormOrderListEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);

        // The callback receives a protocol type, so responses of any other type are ignored here.
        if (type.equals(Protocol.ProtocolType.ORDER_REPORT_UNPAIDORDERLIS)) {
            SaleReportFormOrderListEntity entity = (SaleReportFormOrderListEntity) response;
            // A code of "0" counts as success. Any other code, including null, is passed with the
            // message to UiUtils.updateAndLogin.
            if (TextUtils.equals(entity.code, "0")) {
                // A null or empty list hides the ListView and shows the empty-state layout; one or
                // more items does the reverse.
                if (entity.data != null && entity.data.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                // The adapter is set in both branches, so on an empty result it is built with a
                // null or empty list.
                SaleReportFormDetailListAdapter adapter = new SaleReportFormDetailListAdapter(mContext, R.layout.list_item_sale_report_form_detail_list, entity.data);
                listView.setAdapter(adapter);
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }
}
