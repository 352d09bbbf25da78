/*
 * Shows one order found by the code in the ORDER_CODE extra. onCreate finds the views, attaches an
 * adapter backed by goodsList and sends a single LEASEDGOODSORDERDETAIL request. onHttpSuccess
 * then fills the seven text views from the reply and adds its goods rows to goodsList.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderDetailListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.LeasedGoodsOrderDetailEntity;
import com.veltanex.yrt.feas.network.response.OrderDetailGoodsEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JieHuoDanXiangQingActivity extends BaseHttpActivity {

    /**
     * Intent extra key for the order code; if it is missing, the null value is sent in the request
     * as it is.
     */
    public static final String ORDER_CODE = "JieHuoDanXiangQingORDER_CODE";

    private String orderCode;

    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    private ListView listView;
    /**
     * The adapter holds this same list, so rows are added to it and the adapter is told; replacing
     * the list would cut it off from the adapter.
     */
    private List<OrderDetailGoodsEntity.OrderDetailBean> goodsList = new ArrayList<>();
    private OrderDetailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_huo_dan_xiang_qing);

        orderCode = getIntent().getStringExtra(ORDER_CODE);
        // The views have to be found first, because the adapter is attached to listView right
        // after.
        initViews();
        adapter =
            new OrderDetailListAdapter<OrderDetailGoodsEntity.OrderDetailBean>(getActivity(), R.layout.list_item_order_detail_list, goodsList);
        listView.setAdapter(adapter);
        requestNetWork();
    }

    private void initViews() {
        tv1 = findViewById(R.id.activity_jhdxq_tv1);
        tv2 = findViewById(R.id.activity_jhdxq_tv2);
        tv3 = findViewById(R.id.activity_jhdxq_tv3);
        tv4 = findViewById(R.id.activity_jhdxq_tv4);
        tv5 = findViewById(R.id.activity_jhdxq_tv5);
        tv6 = findViewById(R.id.activity_jhdxq_tv6);
        tv7 = findViewById(R.id.activity_jhdxq_tv7);
        listView = findViewById(R.id.activity_jhdxq_lv);
    }

    private void requestNetWork() {
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", orderCode);
        RSAUploadTask request =
            new RSAUploadTask(Protocol.ProtocolType.LEASEDGOODSORDERDETAIL, params, LeasedGoodsOrderDetailEntity.class);
        setProgressShown(true);
        request.execute();
    }

    // 处理网络回调结果
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.LEASEDGOODSORDERDETAIL)) {
            LeasedGoodsOrderDetailEntity entity = (LeasedGoodsOrderDetailEntity)result;
            // Only code "0" fills the screen; any other code and message go to
            // UiUtils.updateAndLogin.
            if (TextUtils.equals(entity.code, "0")) {// 成功

                if (entity.data != null) {
                    tv1.setText(entity.data.orderCode);// 编号
                    tv2.setText(entity.data.goodsAmount + "件");// 数量
                    tv3.setText(entity.data.orderMoney);// 原价
                    tv4.setText(entity.data.discountMoney);// 折后价
                    tv5.setText(entity.data.leasedMoney);
                    // TextUtils.equals accepts null, so any leasedReason other than "1", null
                    // included, shows 车销.
                    tv6.setText(TextUtils.equals("1", entity.data.leasedReason) ? "试吃试用" : "车销");// 用途

                    // An empty or null status shows nothing. A status outside "1" to "5" matches
                    // no case and leaves tv7's current text.
                    if (TextUtils.isEmpty(entity.data.orderStatus)) {// 订单状态
                        tv7.setText("");
                    } else {
                        switch (entity.data.orderStatus) {
                            case "1":
                                tv7.setText("审批中");
                                break;
                            case "2":
                                tv7.setText("已审批");
                                break;
                            case "3":
                                tv7.setText("不通过");
                                break;
                            case "4":
                                tv7.setText("已完成");
                                break;
                            case "5":
                                tv7.setText("已售馨");
                                break;
                        }
                    }

                    if (entity.data.goodsList != null && !entity.data.goodsList.isEmpty()) {
                        // Rows are added only when the reply has goods; a null or empty goodsList
                        // leaves the list as it was.
                        goodsList.addAll(entity.data.goodsList);
                        adapter.notifyDataSetChanged();
                    }

                }

            } else {// 失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }
}
