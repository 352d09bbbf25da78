/*
 * Shown after an order is submitted. It displays a success message with the shop name in red and
 * loads recommended tasks for the store into a two-column grid. When PAY_TYPE is "1", it shows QR
 * payment codes and checks the payment status every two seconds until the status is final, then
 * posts a refresh for the order list and closes. isActivityShowing decides whether those status
 * checks go on. onDestroy clears it, stops the QR timer and unregisters from EventBus. The bottom
 * buttons post EventBus strings that close the product pages, then either open the order records
 * or just finish.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.task.TaskDetailActivity;
import com.veltanex.yrt.feas.adapter.RecomendTasksRecvAdapter;
import com.veltanex.yrt.feas.fragment.AgoOrderMainFragment;
import com.veltanex.yrt.feas.help.QrcodeInitalBiz;
import com.veltanex.yrt.feas.network.response.OrderPaymentStatusRespEntity;
import com.veltanex.yrt.feas.network.response.TaskListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.GridItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 提交成功页
 */
public class OrderFinishedActivity extends BaseHttpActivity {

    @BindView(R.id.submit_order_msg)
    TextView tvShopString;
    @BindView(R.id.submit_order_next_msg)
    TextView tvTips;
    @BindView(R.id.submit_order_next_msg1)
    TextView tvTips1;

    @BindView(R.id.tv_to_order_detail)
    TextView tvToOrderDetail;


    @BindView(R.id.tv_to_order)
    TextView tvToOrder;
    @BindView(R.id.tv_go_shopping)
    TextView tvGoShopping;


    @BindView(R.id.pay_layout)
    RelativeLayout payLayout;

    @BindView(R.id.recv_recomend_tasks)
    RecyclerView recvRecomendTask;

    /**
     * This and the keys below are Intent extras read once in onCreate. All values are read as
     * strings.
     */
    public static final String SHOP_NAME = "OrderFinishedActivity_SHOP_NAME";
    public static final String THIS_ORDER_PROFIT = "OrderFinishedActivity_THIS_ORDER_PROFIT";
    public static final String THIS_MONTH_PROFIT = "OrderFinishedActivity_THIS_MONTH_PROFIT";

    /**
     * The value "1" shows the payment panel and starts status polling; any other value, or none,
     * hides the panel.
     */
    public static final String PAY_TYPE = "OrderFinishedActivity_PAY_TYPE";
    public static final String PAY_LINK_WX = "OrderFinishedActivity_PAY_LINK_WX";
    public static final String PAY_LINK_AL = "OrderFinishedActivity_PAY_LINK_AL";
    /**
     * Read as a decimal string and parsed to a long; a missing or empty value leaves payOutTime at
     * 0.
     */
    public static final String PAY_OUT_TIME = "OrderFinishedActivity_PAY_OUT_TIME";

    public static final String STORE_ID = "OrderFinishedActivity_STORE_ID";
    public static final String ORDER_ID = "OrderFinishedActivity_ORDER_ID";
    /**
     * Posting this exact string on the default EventBus closes this page, through onEvent.
     */
    public static final String EVENT_FINISH = "OrderFinishedActivity_EVENT_FINISH";

    /**
     * Created only when PAY_TYPE is "1"; otherwise it stays null, which is why onDestroy checks
     * it.
     */
    private QrcodeInitalBiz qrBiz;

    private String shopName;
    private String thisOrderProfit;
    private String thisMonthProfit;

    private String payLinkWx;
    private String payLinkAl;
    private long payOutTime;

    private String storeId;
    private String orderId;

    private RecomendTasksRecvAdapter adapter;
    /**
     * Not changed in this class, so it stays 1 and every requestTasks response replaces the list
     * instead of adding to it.
     */
    private int currentPage = 1;
    /**
     * The adapter is built on this same list, so the list is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<TaskListRespEntity.ResultBean.DataBean.ListBean> recmlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finished);
        ButterKnife.bind(this);
        // Registration needs a @Subscribe method, which onEvent provides. It is undone in
        // onDestroy so the bus stops holding this activity.
        EventBus.getDefault().register(this);
        setActionBarTitle("提交订单");

        shopName = getIntent().getStringExtra(SHOP_NAME);
        thisOrderProfit = getIntent().getStringExtra(THIS_ORDER_PROFIT);
        thisMonthProfit = getIntent().getStringExtra(THIS_MONTH_PROFIT);

        payLinkWx = getIntent().getStringExtra(PAY_LINK_WX);
        payLinkAl = getIntent().getStringExtra(PAY_LINK_AL);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(PAY_OUT_TIME)))
            payOutTime = Long.parseLong(getIntent().getStringExtra(PAY_OUT_TIME));

        storeId = getIntent().getStringExtra(STORE_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);

        // initView has to run before requestTasks, because the task callback calls
        // notifyDataSetChanged on the adapter that initView creates.
        initView();
        requestTasks();
        if (TextUtils.equals("1", getIntent().getStringExtra(PAY_TYPE))) {
            payLayout.setVisibility(View.VISIBLE);
            qrBiz = new QrcodeInitalBiz(this);
            // The callback given here posts the order-list refresh event and closes this page.
            qrBiz.initView(findViewById(R.id.ll_qr_layout_view), payOutTime, payLinkWx, payLinkAl, () -> {
                EventBus.getDefault().post("OrderListFragment_REFRESH");
                finish();
            });
            // The first status check; every further one is scheduled from its own response.
            requestOrderPayStatus();
        } else {
            payLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives every String posted on the default bus; all strings except EVENT_FINISH are
     * ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, EVENT_FINISH))
            finish();
    }

    /**
     * Set to true in onResume and false only in onDestroy. Once it is false, status responses are
     * dropped and no further check is scheduled, which ends the polling loop.
     */
    private boolean isActivityShowing = true;

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShowing = true;
    }

    /**
     * Drives the payment polling loop. Status "1" waits 2 s and checks again. Status "5" first
     * swaps in new WeChat and Alipay QR links, then checks again after 2 s. Status "2" and any
     * other non-empty value show payStatusDesc, post the order-list refresh and finish. Missing
     * data or an empty status shows "状态错误" ("status error") and ends the loop.
     */
    private void requestOrderPayStatus() {
        Map<String, String> texts = new HashMap<>();
        texts.put("orderId", orderId);
        RetrfitUtil
                .getRetrfitInstance(getActivity())
                .create(API.ApiQueryOrderStatus.class)
                .getCall(texts)
                .enqueue(new MyRetrfitCallback<OrderPaymentStatusRespEntity>(getActivity()) {

                    @Override
                    public void onApiSuccess(OrderPaymentStatusRespEntity result) {
                        // Drops the response if the activity is gone, so no message is shown and
                        // no new check is scheduled.
                        if (getActivity() == null)
                            return;
                        if (!isActivityShowing)
                            return;
                        if (result.data == null || TextUtils.isEmpty(result.data.payStatus)) {
                            UiUtils.showCrouton(getActivity(), "状态错误");
                            return;
                        }
                        if (TextUtils.equals(result.data.payStatus, "1")) {
                            // The Handler belongs to the thread running this callback; the delay
                            // is 2 × 1000 = 2000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestOrderPayStatus();
                                }
                            }, 2 * 1000);
                        } else if (TextUtils.equals(result.data.payStatus, "2")) {
                            UiUtils.showCrouton(getActivity(), result.data.payStatusDesc);
                            EventBus.getDefault().post("OrderListFragment_REFRESH");
                            finish();
                        } else if (TextUtils.equals(result.data.payStatus, "5")) {
                            // qrBiz cannot be null here, because polling is only started in the
                            // PAY_TYPE "1" branch, which creates it first.
                            qrBiz.refreshQrcode(result.data.wxqrLink, result.data.alqrLink);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestOrderPayStatus();
                                }
                            }, 2 * 1000);
                        } else {
                            UiUtils.showCrouton(getActivity(), result.data.payStatusDesc);
                            EventBus.getDefault().post("OrderListFragment_REFRESH");
                            finish();
                        }
                    }

                    @Override
                    public void onApiError(String errorMsg) {
                        // An API error schedules no new check, so polling stops after the message.
                        UiUtils.showCrouton(getActivity(), errorMsg);
                    }
                });
    }


    private void initView() {
        // "恭喜您！" is four characters long, so the shop name starts at index 4. For example, with
        // "ABC" the red span covers indices 4–6. With INCLUSIVE_EXCLUSIVE, text inserted at the
        // start of the span takes the color and text inserted at the end does not.
        SpannableString spanString = new SpannableString("恭喜您！" + this.shopName + "的订单提交成功");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        spanString.setSpan(span, 4, 4 + this.shopName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShopString.setText(spanString);

        tvTips.setVisibility(View.GONE);
        tvTips1.setVisibility(View.GONE);

        // Two columns, with vertical scrolling turned off, so the grid does not scroll on its own.
        recvRecomendTask.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Adds 12 dp of transparent spacing between grid cells.
        recvRecomendTask.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(this)
                .size(DensityUtil.dp2px(12))
                .color(android.R.color.transparent)));
        // 推荐任务
        adapter = new RecomendTasksRecvAdapter(R.layout.item_layout_recomend_task, recmlist);
        recvRecomendTask.setAdapter(adapter);
        // Opens the task detail with type "0", the id of the clicked task, this page's store id,
        // and "orderFinishedCountDownPage" as the origin. The position indexes recmlist, which is
        // the adapter's own list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("TaskDetailActivity_TYPE_EXTRA_KEY", "0");
                intent.putExtra("TaskDetailActivity_ID_EXTRA_KEY", recmlist.get(position).taskId);
                intent.putExtra("storeId", storeId);
                intent.putExtra("from", "orderFinishedCountDownPage");
                startActivity(intent);
            }
        });


        tvToOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Asks for the first page of up to 15 recommended tasks of type "0" for this store.
     */
    private void requestTasks() {
        Map<String, String> texts = new HashMap<>();
        texts.put("type", "0");
        texts.put("page", currentPage + "");
        texts.put("size", "15");
        texts.put("storeId", storeId);
        RetrfitUtil
                .getRetrfitInstance(getActivity())
                .create(API.ApiTaskList.class).getCall(texts)
                .enqueue(new MyRetrfitCallback<TaskListRespEntity>(this) {

                    @Override
                    public void onApiSuccess(TaskListRespEntity result) {
                        // On page 1, the old items are cleared first, so a repeated request does
                        // not duplicate them.
                        if (currentPage == 1)
                            recmlist.clear();
                        // The section is shown before the items are added and hidden again below
                        // if none arrived, so an empty result leaves it hidden.
                        findViewById(R.id.ll_recm_layout).setVisibility(View.VISIBLE);
                        recmlist.addAll(result.result.data.list);
                        adapter.notifyDataSetChanged();
                        if (recmlist.size() == 0)
                            findViewById(R.id.ll_recm_layout).setVisibility(View.GONE);
                    }

                    @Override
                    public void onApiError(String errorMsg) {
                        UiUtils.showCrouton(getActivity(), errorMsg);
                    }
                });
    }

    /**
     * Both buttons post EventBus strings that close the product pages subscribed to them; what
     * happens next depends on the FROM_BU_LU_DING_DAN extra.
     */
    @OnClick({R.id.tv_go_shopping, R.id.tv_to_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_to_order:
                EventBus.getDefault().post("ProductFragment_PAGE_FINISH");
                EventBus.getDefault().post("GoodsDetailActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductDetailActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductHuoDongActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductSalesRankingActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductSearchActivity_PAGE_FINISH");

                // A non-empty FROM_BU_LU_DING_DAN extra means the caller's fragment is refreshed
                // and this page simply closes. Otherwise, the order records ("订单记录") open in
                // GeneralSubActivity, hosting AgoOrderMainFragment.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_BU_LU_DING_DAN"))) {
                    EventBus.getDefault().post("BuLuDingDanFragmentREFRESH");
                    finish();
                } else {
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", "订单记录");
                    intent.putExtra("key_class", AgoOrderMainFragment.class.getName());
                    UiUtils.startActivity(getActivity(), intent);
                    finish();
                }
                break;
            case R.id.tv_go_shopping:
                // The same close events as tv_to_order except ProductFragment's, so that page
                // stays open when the user goes back to shopping.
                EventBus.getDefault().post("GoodsDetailActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductDetailActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductHuoDongActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductSalesRankingActivity_PAGE_FINISH");
                EventBus.getDefault().post("ProductSearchActivity_PAGE_FINISH");

                if (!TextUtils.isEmpty(getIntent().getStringExtra("FROM_BU_LU_DING_DAN")))
                    EventBus.getDefault().post("BuLuDingDanFragmentREFRESH");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes any status response still in flight get dropped, so no new check
        // is scheduled after destruction.
        isActivityShowing = false;
        if (qrBiz != null)
            qrBiz.recycleTimer();
        EventBus.getDefault().unregister(this);
    }
}
