/*
 * Shows one order's audit details and lets the user approve or reject it. onCreate reads the order
 * code from the intent, finds the views, and attaches the adapter to the shared goodsList. It then
 * requests the details. Both the detail request and the submit request go through RSAUploadTask,
 * and onHttpSuccess handles each result according to its protocol type. The detail result fills
 * the text fields and the goods list. A successful submit posts a refresh event on the EventBus
 * and closes the screen.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.JieHuoShenPiXiangQingAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.LeasedGoodsAuditDetailEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JieHuoShenPiXiangQingActivity extends BaseHttpActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller passes the order code. If the extra is absent,
     * orderCode is null, and null is what both requests send.
     */
    public static final String ORDER_CODE = "JieHuoShenPiXiangQingActivityORDER_CODE";

    private TextView tvStatus, tv1, tv2, tv3,tv4, tv5, tvReject, tvAgree;
    private ListView listView;
    private EditText etRemark;
    private LinearLayout layout;

    private String orderCode;
    private JieHuoShenPiXiangQingAdapter adapter;

    /**
     * The adapter is given this same list instance, so adding items here and calling
     * notifyDataSetChanged updates the ListView. Each detail response is appended rather than
     * replacing the list.
     */
    private List<LeasedGoodsAuditDetailEntity.SpuGoods> goodsList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_huo_shen_pi_xiang_qing);

        orderCode = getIntent().getStringExtra(ORDER_CODE);

        // Must run before setAdapter, because listView is only assigned inside initViews.
        initViews();

        adapter = new JieHuoShenPiXiangQingAdapter<LeasedGoodsAuditDetailEntity.SpuGoods>(getActivity(), R.layout.list_item_jie_huo_shen_pi_xiang_qing, goodsList);
        listView.setAdapter(adapter);

        // The result arrives in onHttpSuccess with type LEASEDGOODSORDERAUDITDETAIL.
        requestNetWork();

    }

    private void initViews(){
        tvStatus = findViewById(R.id.activity_jhspxq_status);
        tv1 = findViewById(R.id.activity_jhspxq_tv1);
        tv2 = findViewById(R.id.activity_jhspxq_tv2);
        tv3 = findViewById(R.id.activity_jhspxq_tv3);
        tv4 = findViewById(R.id.activity_jhspxq_tv4);
        tv5 = findViewById(R.id.activity_jhspxq_tv5);
        listView = findViewById(R.id.activity_jhspxq_lv);
        etRemark = findViewById(R.id.activity_jhspxq_remark);
        tvReject = findViewById(R.id.activity_jhspxq_reject);
        tvAgree = findViewById(R.id.activity_jhspxq_agree);
        layout = findViewById(R.id.activity_jhspxq_layout);

        tvReject.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }

    private void requestNetWork(){
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("orderCode",orderCode);
        BaseHttpActivity.RSAUploadTask task=new BaseHttpActivity.RSAUploadTask(Protocol.ProtocolType.LEASEDGOODSORDERAUDITDETAIL,hashMap,LeasedGoodsAuditDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * onClick sends orderStatus "2" to approve and "3" to reject, and the remark text goes in
     * rejectReason in both cases.
     */
    private void requestNetWorkSubmit(String orderStatus,String rejectReason){
        Map<String,String> hashMap=new HashMap<>();
        hashMap.put("orderCode",orderCode);
        hashMap.put("orderStatus",orderStatus);
        hashMap.put("rejectReason",rejectReason);
        BaseHttpActivity.RSAUploadTask task=new BaseHttpActivity.RSAUploadTask(Protocol.ProtocolType.LEASEDGOODSORDERAUDIT,hashMap,BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // The two type checks are independent ifs, and each casts the response to the entity class
        // its request was created with.
        if(type.equals(Protocol.ProtocolType.LEASEDGOODSORDERAUDITDETAIL)){
            LeasedGoodsAuditDetailEntity entity= (LeasedGoodsAuditDetailEntity) response;
            // A code of "0" counts as success. Any other code is passed to UiUtils.updateAndLogin
            // together with the server message.
            if(TextUtils.equals(entity.code,"0")){
                if(entity.data!=null){
                    // When the status is empty, the action layout is hidden and the remark is
                    // locked.
                    if(TextUtils.isEmpty(entity.data.orderStatus)){
                        tvStatus.setText("");
                        layout.setVisibility(View.GONE);
                        etRemark.setEnabled(false);
                    }else {
                        // Only status "1" shows the approve/reject layout, with a cleared,
                        // editable remark. Statuses "2" to "5" show the stored rejectReason
                        // read-only. Any other value skips every case and leaves these three views
                        // as they were.
                        switch (entity.data.orderStatus){
                            case "1":
                                tvStatus.setText("审批中");
                                layout.setVisibility(View.VISIBLE);
                                etRemark.setText("");
                                etRemark.setEnabled(true);
                                break;
                            case "2":
                                tvStatus.setText("已审批");
                                layout.setVisibility(View.GONE);
                                etRemark.setText(entity.data.rejectReason);
                                etRemark.setEnabled(false);
                                break;
                            case "3":
                                tvStatus.setText("不通过");
                                layout.setVisibility(View.GONE);
                                etRemark.setText(entity.data.rejectReason);
                                etRemark.setEnabled(false);
                                break;
                            case "4":
                                tvStatus.setText("已完成");
                                layout.setVisibility(View.GONE);
                                etRemark.setText(entity.data.rejectReason);
                                etRemark.setEnabled(false);
                                break;
                            case "5":
                                tvStatus.setText("已售馨");
                                layout.setVisibility(View.GONE);
                                etRemark.setText(entity.data.rejectReason);
                                etRemark.setEnabled(false);
                                break;
                        }
                    }
                    tv1.setText(entity.data.userName);
                    // Appends 元 to the amount, so an orderMoney of "100" shows as "100元", and a
                    // null value shows as "null元".
                    tv2.setText(String.format("%s元", entity.data.orderMoney));
                    tv3.setText(String.format("%s元", entity.data.lastMoney));
                    tv4.setText(entity.data.lastTime);
                    // Only a leasedReason of exactly "1" gives the first label. Any other value,
                    // including null, gives the second.
                    tv5.setText(TextUtils.equals("1",entity.data.leasedReason)?"试吃试用":"车销");

                    // A null goods list leaves the current items untouched.
                    if(entity.data.spuGoods!=null){
                        goodsList.addAll(entity.data.spuGoods);
                        adapter.notifyDataSetChanged();
                    }
                }
            }else{
                UiUtils.updateAndLogin(entity.code,entity.message,this);
            }
        }
        if (type.equals(Protocol.ProtocolType.LEASEDGOODSORDERAUDIT)){
            BaseEntity entity= (BaseEntity) response;
            if(TextUtils.equals(entity.code,"0")){
                // Posts a plain string on the default EventBus before finishing, so any subscriber
                // matching that string is told the audit went through.
                EventBus.getDefault().post("JieHuoShenPiActivityRefresh");
                this.finish();
            }else{
                UiUtils.updateAndLogin(entity.code,entity.message,this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_jhspxq_reject:
                // TextUtils.isEmpty checks length only, so a remark of just spaces passes this
                // check and is sent as the reason.
                if(TextUtils.isEmpty(etRemark.getText().toString())){
                    UiUtils.showCrouton(getActivity(), "请输入拒绝原因");
                }else{
                    // "3" is the rejected status, as shown in the detail view
                    requestNetWorkSubmit("3",etRemark.getText().toString());
                }
                break;
            case R.id.activity_jhspxq_agree:
                // Approval has no remark check, so an empty remark is sent as an empty
                // rejectReason.
                requestNetWorkSubmit("2",etRemark.getText().toString());
                break;
        }
    }
}
