/*
 * Shows one return order from an OrderListEntity.ResultBean passed in the launching intent, and
 * lets the user cancel the return or approve or reject it. onCreate finds the views, fills them
 * from the bean, then requests the order's goods, which are appended to the list behind the
 * product adapter. The cancel and audit buttons open a dialog whose callback sends an upload task.
 * Its result arrives in onHttpSuccess, which on code "0" posts a refresh string on EventBus and
 * closes the screen. auditStatus and reasonReject carry the chosen decision from the dialog
 * callbacks into requestDataAudit.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.OrderDetailListAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.OrderDetailGoodsEntity;
import com.veltanex.yrt.feas.network.response.OrderListEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 退货详情
 */
public class OrderReturnDetailActivity extends BaseHttpActivity {

    /**
     * Set once in initData from the intent extra; every later step reads it, so it must be
     * non-null before requestOrderDetail runs.
     */
    OrderListEntity.ResultBean bean;

    private LinearLayout svLayout;
    private ListView lvOrderDetailProduct;
    private OrderDetailListAdapter orderDetailProductAdapter;
    /**
     * Backing list handed to orderDetailProductAdapter; requestOrderDetail appends to it and then
     * notifies the adapter.
     */
    private List<OrderDetailGoodsEntity.OrderDetailBean> goodsList = new ArrayList<>();
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tv12;
    private TextView tv13;

    private LinearLayout layout14;//驳回原因
    private TextView tv14;

    private LinearLayout btnLayout;
    private TextView tvBtn1;
    private TextView tvBtn2;
    private TextView tvBtn3;

    /**
     * Written by the approve or reject callback just before requestDataAudit puts it into the
     * request.
     */
    String auditStatus;//审核状态 1:通过 2:驳回
    /**
     * Only the reject callback sets it; an approval sends whatever value it holds, which is null
     * unless a rejection was submitted earlier on this screen.
     */
    String reasonReject;//驳回理由

    /**
     * Intent extra key under which callers must put the ResultBean.
     */
    public static final String DATA = "OrderReturnDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_return_detail);
        setActionBarTitle("订单记录");
        // Order matters: initData reads the views found by initViews, and requestOrderDetail reads
        // the bean that initData loads.
        initViews();
        initData();
        requestOrderDetail();
    }

    private void initViews() {
        svLayout = (LinearLayout) findViewById(R.id.scrollview_layout);
        lvOrderDetailProduct = (ListView) findViewById(R.id.order_detail_product);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        tv11 = (TextView) findViewById(R.id.tv11);
        tv12 = (TextView) findViewById(R.id.tv12);
        tv13 = (TextView) findViewById(R.id.tv13);

        layout14 = (LinearLayout) findViewById(R.id.layout14);
        tv14 = (TextView) findViewById(R.id.tv14);

        btnLayout = (LinearLayout) findViewById(R.id.tv_order_return_detail_btn_layout);
        tvBtn1 = (TextView) findViewById(R.id.tv_order_return_detail_btn1);
        tvBtn2 = (TextView) findViewById(R.id.tv_order_return_detail_btn2);
        tvBtn3 = (TextView) findViewById(R.id.tv_order_return_detail_btn3);
    }

    private void initData() {

        // The launching intent must carry a serializable ResultBean under DATA; with none, bean is
        // null and the reads below throw a NullPointerException.
        bean = (OrderListEntity.ResultBean) getIntent().getSerializableExtra(DATA);

        // The adapter is given goodsList, which stays empty until requestOrderDetail fills it.
        orderDetailProductAdapter = new OrderDetailListAdapter<OrderDetailGoodsEntity.OrderDetailBean>(getActivity(), R.layout.list_item_order_detail_list, goodsList);
        lvOrderDetailProduct.setAdapter(orderDetailProductAdapter);

        tv1.setText(bean.sourceOrderCode);
        tv2.setText(bean.createTime);
        tv3.setText(bean.storeName);

        tv4.setText(bean.postAddress);
        tv5.setText(bean.postName);
        tv6.setText(bean.postPhone);
        tv7.setText(bean.warehouseName);
        tv8.setText(bean.linkPhone);

        tv9.setText(bean.returnOrderCode);
        tv10.setText(bean.applyTime);
        // Only the exact string "1" reads as not delivered; any other value, including null or "",
        // shows delivered.
        tv11.setText(TextUtils.equals("1", bean.deliveryOrNot) ? "未送达" : "已送达");

        //1不想要了 2收到商品缺失 3发错货 4商品破损 5其它原因
        if (TextUtils.isEmpty(bean.typeForReturn)) {
            tv12.setText("");
        } else {
            // A code outside 1 to 5 matches no case, so tv12 keeps whatever text it had before.
            switch (bean.typeForReturn) {
                case "1":
                    tv12.setText("不想要了");
                    break;
                case "2":
                    tv12.setText("收到商品缺失");
                    break;
                case "3":
                    tv12.setText("发错货");
                    break;
                case "4":
                    tv12.setText("商品破损");
                    break;
                case "5":
                    tv12.setText("其它原因");
                    break;
            }
        }

        //退货状态：1待审批 2待退货 3已完成 4已取消 5已驳回
        if (TextUtils.isEmpty(bean.returnStatus)) {
            tv13.setText("");
        } else {
            // As with tv12, a status outside 1 to 5 leaves tv13 unchanged.
            switch (bean.returnStatus) {
                case "1":
                    tv13.setText("待审批");
                    break;
                case "2":
                    tv13.setText("待退货");
                    break;
                case "3":
                    tv13.setText("已完成");
                    break;
                case "4":
                    tv13.setText("已取消");
                    break;
                case "5":
                    tv13.setText("已驳回");
                    break;
            }
        }

        // The reason row shows only when a rejection reason exists; tv14 receives the text either
        // way.
        if (TextUtils.isEmpty(bean.reasonReject)) {
            layout14.setVisibility(View.GONE);
        } else {
            layout14.setVisibility(View.VISIBLE);
        }
        tv14.setText(bean.reasonReject);

        //设置按钮
        if (bean.isShowCancelFlag) {
            tvBtn1.setVisibility(View.VISIBLE);
        } else {
            tvBtn1.setVisibility(View.GONE);
        }
        //是否显示审核按钮
        if (bean.isShowAudit) {
            tvBtn2.setVisibility(View.VISIBLE);
            tvBtn3.setVisibility(View.VISIBLE);
        } else {
            tvBtn2.setVisibility(View.GONE);
            tvBtn3.setVisibility(View.GONE);
        }

        //整体布局高度设置
        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bar is hidden only when all three buttons are hidden; otherwise the scroll content
        // gets a 50 dp bottom margin, converted to pixels by dip2px, leaving room for the bar.
        if (tvBtn1.getVisibility() == View.GONE && tvBtn2.getVisibility() == View.GONE && tvBtn3.getVisibility() == View.GONE) {
            btnLayout.setVisibility(View.GONE);
            fl.setMargins(0, 0, 0, 0);
            svLayout.setLayoutParams(fl);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            fl.setMargins(0, 0, 0, UiUtils.dip2px(getActivity(), 50));
            svLayout.setLayoutParams(fl);
        }

        //事件处理
        tvBtn1.setOnClickListener(view -> {//取消申请
            // The dialog reports through the callback registered next; only the no-argument
            // rightClickListener sends the cancel request, and the other two methods do nothing.
            UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认取消申请退货吗？", "确定", "稍后再说");
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void rightClickListener() {
                    requestDataCancel(bean.returnOrderCode);
                }

                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener(String rightClickString) {

                }
            });
        });

        tvBtn2.setOnClickListener(view -> {//审核通过
            UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认通过该退货申请吗？", "确定", "取消");
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void rightClickListener() {
                    // Set before the call because requestDataAudit reads the field, not a
                    // parameter.
                    auditStatus = "1";
                    requestDataAudit(bean.returnOrderCode);
                }

                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener(String rightClickString) {

                }
            });
        });

        tvBtn3.setOnClickListener(view -> {//审核驳回
            // This dialog returns the typed rejection reason through rightClickListener(String),
            // so that overload is the one that acts here.
            UiUtils.showDialogOrderReturnAudit(getActivity());
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void rightClickListener(String rightClickString) {
                    auditStatus = "2";
                    reasonReject = rightClickString;
                    requestDataAudit(bean.returnOrderCode);
                }

                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {

                }
            });
        });
    }

    //查询订单详情
    private void requestOrderDetail() {
        // Asks for the goods of bean.orderId; results are appended rather than replacing earlier
        // entries, so a second call would list them twice.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", bean.orderId);
        params.put("queryType", "1");
        RetrfitUtil.getRetrfitInstance(getActivity())
                .create(API.OrderDetail.class)
                .getCall(params)
                .enqueue(new MyRetrfitCallback<OrderDetailGoodsEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(OrderDetailGoodsEntity data) {
                        // A null data list leaves the product list empty.
                        if (data.data != null) {
                            goodsList.addAll(data.data);
                            orderDetailProductAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onApiError(String message) {
                        // Failures only show the message; the screen stays open with whatever
                        // goods it already has.
                        UiUtils.showCrouton(OrderReturnDetailActivity.this.getActivity(), message);
                    }
                });
    }

    /**
     * The outcome is handled in onHttpSuccess under RETURNORDERCANCEL; the progress indicator is
     * turned on before the task starts.
     */
    final void requestDataCancel(String orderIDs) {
        Map<String, String> params = new HashMap<>();
        //退货单号
        params.put("returnOrderCode", orderIDs);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.RETURNORDERCANCEL, params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Sends returnOrderCode with auditStatus and reasonReject as they stand at the call: "1" for
     * an approval, or "2" plus the typed reason for a rejection.
     */
    final void requestDataAudit(String orderIDs) {
        Map<String, String> params = new HashMap<>();
        //退货单号
        params.put("returnOrderCode", orderIDs);
        params.put("auditStatus", auditStatus);
        params.put("reasonReject", reasonReject);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.RETURNORDERAUDIT, params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object data) {
        // The superclass runs first for every type; the checks below act only on the two upload
        // types this screen sends.
        super.onHttpSuccess(type, data);
        if (type.equals(Protocol.ProtocolType.RETURNORDERCANCEL)) {
            BaseEntity entity = (BaseEntity) data;
            // Code "0" is success: show the server message, post the string
            // "OrderReturnListFragment_REFRESH" to String subscribers on the default EventBus,
            // then close. Any other code goes to updateAndLogin with the code and message.
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                EventBus.getDefault().post("OrderReturnListFragment_REFRESH");
                finish();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        // Same handling for the audit result, whether it was an approval or a rejection.
        if (type.equals(Protocol.ProtocolType.RETURNORDERAUDIT)) {
            BaseEntity entity = (BaseEntity) data;
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                EventBus.getDefault().post("OrderReturnListFragment_REFRESH");
                finish();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }
}
