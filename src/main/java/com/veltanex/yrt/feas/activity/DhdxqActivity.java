/*
 * Shows one order's detail: header text taken from intent extras, plus a list loaded from the
 * network. onCreate binds the views, fills the header, and sends one request. Which request is
 * sent depends on the OUTPUTID extra. When it is empty, a purchase-order detail query uses five id
 * and code extras. Otherwise, an allot-order detail query sends only outputId. onHttpSuccess
 * matches the response by protocol type, casts it to the entity class that request named, and puts
 * the matching adapter on the ListView. Response code "0" means success, and any other code goes
 * to UiUtils.updateAndLogin.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.DbdxqAdapter;
import com.veltanex.yrt.feas.adapter.DhdxqAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.DbdxqEntity;
import com.veltanex.yrt.feas.network.response.DhdxqEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class DhdxqActivity extends BaseHttpActivity {
    /**
     * Extra keys that callers put on the starting intent. TITLE through VALUE7 are shown as text,
     * and the remaining keys feed the request parameters.
     */
    public static final String TITLE = "DhdxqActivity_TITLE";
    public static final String CODE = "DhdxqActivity_CODE";
    public static final String STATUS = "DhdxqActivity_STATUS";
    public static final String VALUE1 = "DhdxqActivity_VALUE1";
    public static final String VALUE2 = "DhdxqActivity_VALUE2";
    public static final String VALUE3 = "DhdxqActivity_VALUE3";
    public static final String VALUE4 = "DhdxqActivity_VALUE4";
    public static final String VALUE5 = "DhdxqActivity_VALUE5";
    public static final String VALUE6 = "DhdxqActivity_VALUE6";
    public static final String VALUE7 = "DhdxqActivity_VALUE7";
    public static final String PURCHASEORDERID = "DhdxqActivity_purchaseOrderId";
    public static final String NYBCUSTOMERID = "DhdxqActivity_nybCustomerId";
    public static final String WAREHOUSEID = "DhdxqActivity_warehouseId";
    public static final String WAREHOUSECODE = "DhdxqActivity_warehouseCode";
    public static final String MAINPLANCODE = "DhdxqActivity_mainPlanCode";
    public static final String OUTPUTID = "DhdxqActivity_outputId";

    /**
     * These fields are filled by ButterKnife.bind through DhdxqActivity_ViewBinding. That class
     * assigns them directly, so they cannot be private.
     */
    @BindView(R.id.activity_dhdxq_code)
    TextView activity_dhdxq_code;
    @BindView(R.id.activity_dhdxq_status)
    TextView activity_dhdxq_status;
    @BindView(R.id.activity_dhdxq_tv1)
    TextView activity_dhdxq_tv1;
    @BindView(R.id.activity_dhdxq_tv2)
    TextView activity_dhdxq_tv2;
    @BindView(R.id.activity_dhdxq_tv3)
    TextView activity_dhdxq_tv3;
    @BindView(R.id.activity_dhdxq_tv4)
    TextView activity_dhdxq_tv4;
    @BindView(R.id.activity_dhdxq_tv5)
    TextView activity_dhdxq_tv5;
    @BindView(R.id.activity_dhdxq_tv6)
    TextView activity_dhdxq_tv6;
    @BindView(R.id.activity_dhdxq_tv7)
    TextView activity_dhdxq_tv7;
    @BindView(R.id.activity_dhdxq_lv)
    ListView activity_dhdxq_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhdxq);
        setActionBarTitle(getIntent().getStringExtra(TITLE));
        // Binding must come after setContentView and before initView. Otherwise the lookups find
        // no views, or initView dereferences null fields.
        ButterKnife.bind(this);
        initView();
        requestNetWork();
    }

    private void initView() {
        // A missing extra yields null, which the TextView shows as empty text.
        activity_dhdxq_code.setText(getIntent().getStringExtra(CODE));
        activity_dhdxq_status.setText(getIntent().getStringExtra(STATUS));
        activity_dhdxq_tv1.setText(getIntent().getStringExtra(VALUE1));
        activity_dhdxq_tv2.setText(getIntent().getStringExtra(VALUE2));
        activity_dhdxq_tv3.setText(getIntent().getStringExtra(VALUE3));
        activity_dhdxq_tv4.setText(getIntent().getStringExtra(VALUE4));
        activity_dhdxq_tv5.setText(getIntent().getStringExtra(VALUE5));
        activity_dhdxq_tv6.setText(getIntent().getStringExtra(VALUE6));
        activity_dhdxq_tv7.setText(getIntent().getStringExtra(VALUE7));
    }

    private void requestNetWork() {
        Map<String, String> pamas = new HashMap<>();
        setProgressShown(true);
        // Both null and "" count as empty. For example, an intent with outputId "" takes the
        // purchase-order branch.
        if (TextUtils.isEmpty(getIntent().getStringExtra(DhdxqActivity.OUTPUTID))) {
            //采购单id
            pamas.put("purchaseOrderId", getIntent().getStringExtra(DhdxqActivity.PURCHASEORDERID));
            //经销商id
            pamas.put("nybCustomerId", getIntent().getStringExtra(DhdxqActivity.NYBCUSTOMERID));
            //仓库id
            pamas.put("warehouseId", getIntent().getStringExtra(DhdxqActivity.WAREHOUSEID));
            //仓库code
            pamas.put("warehouseCode", getIntent().getStringExtra(DhdxqActivity.WAREHOUSECODE));
            //主计划code
            pamas.put("mainPlanCode", getIntent().getStringExtra(DhdxqActivity.MAINPLANCODE));
            // The entity class given here must match the cast in onHttpSuccess for
            // PURCHASE_ORDER_DETAIL.
            new RSAUploadTask(Protocol.ProtocolType.PURCHASE_ORDER_DETAIL, pamas, DhdxqEntity.class).execute();
        } else {
            pamas.put("outputId", getIntent().getStringExtra(DhdxqActivity.OUTPUTID));
            // Pairs ALLOT_ORDER_DETAIL with DbdxqEntity, which onHttpSuccess casts back to.
            new RSAUploadTask(Protocol.ProtocolType.ALLOT_ORDER_DETAIL, pamas, DbdxqEntity.class).execute();
        }
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        // Two independent type checks, each done before its cast. A response of any other type is
        // left to the superclass only.
        if (type.equals(Protocol.ProtocolType.PURCHASE_ORDER_DETAIL)) {
            DhdxqEntity mDhdxqEntity = (DhdxqEntity) result;
            // On success with null data, no adapter is set, so the list stays blank and no message
            // is shown.
            if (TextUtils.equals(mDhdxqEntity.code, "0")) {
                if (mDhdxqEntity.data != null) {
                    DhdxqAdapter mAdapter = new DhdxqAdapter(getActivity(), mDhdxqEntity.data);
                    activity_dhdxq_lv.setAdapter(mAdapter);
                }
            } else {
                // Non-zero codes hand the code and the server message to UiUtils.updateAndLogin.
                // The list is left unchanged.
                UiUtils.updateAndLogin(mDhdxqEntity.code, mDhdxqEntity.message, getActivity());
            }
        }
        if (type.equals(Protocol.ProtocolType.ALLOT_ORDER_DETAIL)) {
            DbdxqEntity mDbdxqEntity = (DbdxqEntity) result;
            if (TextUtils.equals(mDbdxqEntity.code, "0")) {
                if (mDbdxqEntity.data != null) {
                    // Same flow as the purchase branch, but with the allot-order entity and its
                    // own adapter.
                    DbdxqAdapter mAdapter = new DbdxqAdapter(getActivity(), mDbdxqEntity.data);
                    activity_dhdxq_lv.setAdapter(mAdapter);
                }
            } else {
                UiUtils.updateAndLogin(mDbdxqEntity.code, mDbdxqEntity.message, getActivity());
            }
        }
    }

}
