/*
 * Shows a sales report screen with four tabs: order counts, GMV, visits and gross profit. Each tab
 * is filled by a chain of server calls, where the success handler for one response sends the next
 * request. tabType records the active tab and decides which chain is restarted by a date pick, a
 * filter pick, an activity result or a pull-to-refresh. startTime, endTime, userCode and orgCode
 * are shared query fields that every request method reads at the moment it builds its map.
 * onHttpSuccess dispatches on the protocol type, resets and fills that tab's views, then continues
 * the chain. isdo and page decide which refresh-layout indicator has to be finished.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.SaleReportFormAdapter;
import com.veltanex.yrt.feas.adapter.SaleReportFormGmvOrderAdapter;
import com.veltanex.yrt.feas.adapter.YdbfmlrListAdater;
import com.veltanex.yrt.feas.adapter.YysmlrListAdater;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BusinessAbodeListRespEntity;
import com.veltanex.yrt.feas.network.response.QueryAllUserListEntity;
import com.veltanex.yrt.feas.network.response.SaleReportFormEntity;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;
import com.veltanex.yrt.feas.network.response.SaleReportFormV1Entity;
import com.veltanex.yrt.feas.network.response.SaleReportFormVisitV1Entity;
import com.veltanex.yrt.feas.network.response.SaleReportProfitBusinessStoreEntity;
import com.veltanex.yrt.feas.network.response.SaleReportProfitUsersEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server replies to the RSAUploadTask requests built below come back through onHttpSuccess or
 * onHttpFailure. The SmartRefreshLayout callbacks onRefresh and onLoadMore are registered on this
 * instance in initView.
 */
public class SaleReportFormActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {

    //是否跳转过去显示毛利销售
    public final static String SHOW_GROSS_PROFIT = "SaleReportFormActivity_SHOW_GROSS_PROFIT";

    //判断从哪个模块过来数据统计模块或者销售报表模块
    public final static String FROM_WHRER = "SaleReportFormActivity_FROM_WHRER";

    //判断从哪个模块过来数据统计模块下销售报表的跳转值
    public final static String FROM_XSBB = "SaleReportFormActivity_FROM_XSBB";
    //判断是否是数据统计模块下销售报表的跳转值
    public final static String FROM_XSBB_SUM = "SaleReportFormActivity_FROM_XSBB_SUM";

    /**
     * The four tab labels (order, GMV, visit and the gross profit label further down) are restyled
     * together by every tab click handler in initView. The active one gets the red round
     * background and red text; the other three get white and black.
     */
    @BindView(R.id.sale_report_form_order)
    TextView tvOrderTabType;
    @BindView(R.id.sale_report_form_gmv)
    TextView tvGmvTabType;
    @BindView(R.id.sale_report_form_visit)
    TextView tvVisitTabType;
    /**
     * Shows the active date range in one of three forms: a single yyyy-MM-dd day from initView or
     * the day picker, a yyyy-MM month from the month picker, or "start~end" from onActivityResult.
     */
    @BindView(R.id.sale_report_form_updata_time)
    TextView tvUpdataTime;
    //销售单数布局
    @BindView(R.id.activity_sale_report_form_order_count_sv)
    ScrollView svOrderCount;
    //销售GMV布局
    @BindView(R.id.activity_sale_report_form_gmv)
    ScrollView svGmv;
    //拜访布局
    @BindView(R.id.activity_sale_report_form_visit_count_sv)
    ScrollView svVisitCount;
    /**
     * The three count/ratio pairs are reset to "0" and "0%" on every ORDER_REPORT_FORM success.
     * They are then overwritten by orderSource: "1" fills the Yrt pair, "2" fills the Yrd pair and
     * "0" fills the Klgo pair.
     */
    @BindView(R.id.activity_sale_report_form_order_count_yrt)
    TextView tvOrderCountYrt;
    @BindView(R.id.activity_sale_report_form_order_count_yrt_ratio)
    TextView tvOrderCountYrtRatio;
    @BindView(R.id.activity_sale_report_form_order_count_yrd)
    TextView tvOrderCountYrd;
    @BindView(R.id.activity_sale_report_form_order_count_yrd_ratio)
    TextView tvOrderCountYrdRatio;
    @BindView(R.id.activity_sale_report_form_order_count_klgo)
    TextView tvOrderCountKlgo;
    @BindView(R.id.activity_sale_report_form_order_count_klgo_ratio)
    TextView tvOrderCountKlgoRatio;
    @BindView(R.id.activity_sale_report_form_gmv_yrt_ratio)
    TextView tvGmvYrtRatio;
    @BindView(R.id.activity_sale_report_form_gmv_klgo_ratio)
    TextView tvGmvKlgoRatio;
    /**
     * One filter label shared by two filters. On the order and GMV tabs it shows and picks a user
     * (userName/userCode). On the profit tab it shows and picks an org (orgName/orgCode). Its text
     * is swapped whenever the tab changes.
     */
    @BindView(R.id.sale_report_form_yd)
    TextView tvYd;
    @BindView(R.id.activity_sale_report_form_order_count_amount)
    TextView tvOrderCountAmount;
    @BindView(R.id.activity_sale_report_form_gmv_amount)
    TextView tvGmvAmount;
    /**
     * The COD views, the two ratio-COD views and the two Wfkdds views are filled only from
     * offlineOrderCountList. Which view receives a count depends on the pair orderSource ("0" or
     * "1") and payStatus ("2", "1" or "3").
     */
    @BindView(R.id.activity_sale_report_form_gmv_amount_COD)
    TextView tvGmvAmountCOD;
    @BindView(R.id.activity_sale_report_form_gmv_klgo)
    TextView tvGmvKlgo;
    @BindView(R.id.activity_sale_report_form_gmv_klgo_COD)
    TextView tvGmvKlgoCOD;
    @BindView(R.id.activity_sale_report_form_gmv_yrt)
    TextView tvGmvYrt;
    @BindView(R.id.activity_sale_report_form_gmv_yrt_COD)
    TextView tvGmvYrtCOD;

    //标题,未付款订单数,宣融通微信
    @BindView(R.id.activity_sale_report_form_gmv_order_lv)
    ListView lvGmvOrder;
    //标题,未付款订单数,宣融通微信的父布局
    @BindView(R.id.activity_sale_report_form_gmv_order_layout)
    LinearLayout llGmvOrder;
    /**
     * Filled from the offline entry with orderSource "0" and payStatus "3". Tapping it opens the
     * detail list with ORDERSOURCE "0", so the count shown and the list opened share the same
     * source code.
     */
    @BindView(R.id.activity_sale_report_form_gmv_wfkdds)
    TextView tvGmvWfkdds;//标题,未付款订单数,宣融通微信的--未付款订单数
    /**
     * The orderSource "1" counterpart of tvGmvWfkdds. It is filled from the offline entry with
     * payStatus "3" and opens the detail list with ORDERSOURCE "1".
     */
    @BindView(R.id.activity_sale_report_form_gmv_yrt_wfkdds)
    TextView tvGmvYrtWfkdds;//标题,未付款订单数,宣融通微信的--未付款订单数
    @BindView(R.id.activity_sale_report_form_gmv_klgo_ratio_COD)
    TextView tvGmvKlgoRatioCOD;
    @BindView(R.id.activity_sale_report_form_gmv_yrt_ratio_COD)
    TextView tvGmvYrtRatioCOD;

    /**
     * Each tab's request chain ends its pull-to-refresh animation with finishRefresh, but only
     * while isdo is "refresh". The GMV order list also uses this layout's load-more footer.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Gets a brand-new SaleReportFormAdapter on every successful ORDER_REPORT_STAFFORDERNUMBER
     * reply. lvGmv, lvVisitCount and lvVisitSuccessCount are treated the same way by their own
     * replies.
     */
    @BindView(R.id.activity_sale_report_form_order_count_lv)
    ListView lvOrderCount;

    @BindView(R.id.activity_sale_report_form_gmv_lv)
    ListView lvGmv;
    @BindView(R.id.activity_sale_report_form_visit_count_lv)
    ListView lvVisitCount;
    @BindView(R.id.activity_sale_report_form_visit_count_amount)
    TextView tvVisitCountAmount;
    @BindView(R.id.activity_sale_report_form_visit_success_count_amount)
    TextView tvVisitSuccessCountAmount;
    @BindView(R.id.activity_sale_report_form_visit_success_count_lv)
    ListView lvVisitSuccessCount;

    //销售毛利销售布局
    @BindView(R.id.activity_sale_report_form_gross_profit_sv)
    ScrollView svGrossProfit;
    //销售毛利销售需要的布局字段
    @BindView(R.id.sale_report_form_gross_profit)
    TextView tvGrossProfitTabType;
    /**
     * The profit-tab values and their "Diff" partners are set only by the PROFIT_SUM_REPORT_FORM
     * reply. The Diff text prefix depends on timeMode.
     */
    @BindView(R.id.tv_gmv_amount)
    TextView tvGrossProfitGmvAmount;//GMV
    @BindView(R.id.tv_gmv_amount_diff)
    TextView tvGmvAmountDiff;//对比GMV
    @BindView(R.id.tv_mlr_amount)
    TextView tvMlrAmount;//毛利润
    @BindView(R.id.tv_mlr_amount_diff)
    TextView tvMlrAmountDiff;//对比毛利润
    @BindView(R.id.tv_mlrl_amount)
    TextView tvMlrlAmount;//毛利率
    @BindView(R.id.tv_mlrl_amount_diff)
    TextView tvMlrlAmountDiff;//对比毛利率
    @BindView(R.id.tv_bfs_amount)
    TextView tvBfsAmount;//拜访回款门店/商户
    @BindView(R.id.tv_bfs_amount_diff)
    TextView tvBfsAmountDiff;//对比拜访回款门店/商户

    //业代毛利水平
    @BindView(R.id.lv_ydbfmlr)
    ListView lvYdbfmlr;
    //运营商门利润
    @BindView(R.id.lv_yysmlr)
    ListView lvYysmlr;
    /**
     * Both adapters are created once in initView over ydbfmlrList and yysmlrList. The reply
     * handlers then refill those two lists in place and call notifyDataSetChanged, so each adapter
     * must keep the same list instance.
     */
    private YdbfmlrListAdater ydbfmlrListAdapter;
    private YysmlrListAdater yysmlrListAdapter;

    /**
     * Holds "ORDER", "GMV", "VISIT" or "PROFIT". It is also sent as a request parameter by most
     * order and visit calls. Every dispatch in this class treats any value other than GMV, VISIT
     * or PROFIT as the order tab, including the initial empty string.
     */
    private String tabType = "";
    /**
     * An empty string is sent as userCode until a user is picked from the tvYd wheel. That wheel's
     * first entry is the 全部 item built from an empty string in the QUERYALLUSERLIST handler.
     */
    private String userCode = "";
    /**
     * Restored onto tvYd when the user returns to the order or GMV tab. On the profit tab the same
     * view shows orgName instead.
     */
    private String userName = "全部";

    /**
     * startTime and endTime are read by every request method and passed to every detail screen.
     * They change in four places: initView (today), the day picker (both set to the same day), the
     * month picker (first and last day of the month) and onActivityResult (any returned range).
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Only "refresh" and "loadmore" are assigned. It tells the reply handlers and onHttpFailure
     * whether to end the refresh or the load-more indicator, and whether SELECTMAINORDERLIST
     * replaces allResult or appends to it.
     */
    private String isdo = "refresh";
    /**
     * Sent with each order-list page. A reply shorter than this marks the footer as having no more
     * data. For example, 15 rows allow another load, while 7 rows end the list.
     */
    private int pageSize = 15;
    /**
     * Reset to 1 by onRefresh and by the STAFFORDERGMV handler; onLoadMore raises it by one before
     * requesting.
     */
    private int page = 1;
    /**
     * Holds only the latest page from SELECTMAINORDERLIST. A null data field becomes an empty
     * list, so the size check after it stays safe from a null value.
     */
    private List<SaleReportFormOrderListEntity.SaleReportFormOrderListBean> result;
    /**
     * Backing list for the GMV order adapter. A refresh clears and refills it; a load-more appends
     * to it. llGmvOrder is hidden whenever it ends up empty.
     */
    private List<SaleReportFormOrderListEntity.SaleReportFormOrderListBean> allResult = new ArrayList<>();
    private SaleReportFormGmvOrderAdapter adapter;
    /**
     * Index-aligned with queryAllUserStrList: position i of the name wheel maps to
     * queryAllUserList.get(i).employeeCode. That is why both lists are filled in the same loop,
     * starting with the 全部 entry.
     */
    private List<QueryAllUserListEntity.QueryAllUser> queryAllUserList = new ArrayList<QueryAllUserListEntity.QueryAllUser>();
    /**
     * Emptiness of this list decides whether the order chain fetches users. While it is empty,
     * each order reload ends by calling requestDataOrderReportQueryAllUserList. Once it has names,
     * that call is skipped and the chain finishes its refresh there instead.
     */
    private List<String> queryAllUserStrList = new ArrayList<String>();
    /**
     * Computed once in initView from the current time and handed to the month picker as its final
     * argument.
     */
    private String cwMonth = "";
    /**
     * Stays empty until a month is actually selected. Until then, dismissing the month picker does
     * nothing.
     */
    private String yyyyMM = "";

    /**
     * 业代毛利列表
     */
    private List<SaleReportProfitUsersEntity.DataBean> ydbfmlrList = new ArrayList<>();
    /**
     * 运营商毛利润
     */
    private List<SaleReportProfitBusinessStoreEntity.DataBean> yysmlrList = new ArrayList<>();

    /**
     * Written by actionBarDayWeekMonthPressed before the matching picker opens. The profit reply
     * uses it to choose its comparison wording: 1 gives "比昨日", and any other value, including 2,
     * gives "比上月".
     */
    private int timeMode = 1;// 1 天 2 周 3月

    /**
     * 事业部id
     */
    private String orgCode = "";

    /**
     * 事业部选择中的下拉列表
     */
    private String orgName = "全部";
    /**
     * 事业部列表数据
     */
    private List<BusinessAbodeListRespEntity.DataBean> orgList = new ArrayList<>();

    /**
     * The tab and layout defaults are set by initView first. Only afterwards does a
     * SHOW_GROSS_PROFIT extra switch the screen to the profit tab, so the first request always
     * matches the tab that is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_report_form);
        setActionBarTitle("销售报表");
        // Binding must happen before initView, because initView sets listeners and text on the
        // @BindView fields.
        ButterKnife.bind(this);
        setActionBarRightDayWeekMonthText(1, 0, View.GONE, 0);
        initView();

        // Any non-empty value of this extra selects the profit tab. This block repeats the styling
        // of the profit tab click handler so that opening straight into it looks the same as
        // tapping it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(SHOW_GROSS_PROFIT))) {//毛利销售数据
            tabType = "PROFIT";
            //毛利润布局显示,其他的布局隐藏,样式修改
            tvOrderTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvOrderTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvGmvTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvGmvTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvVisitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvVisitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvGrossProfitTabType.setBackgroundResource(R.drawable.sale_report_form_red_round_bg);
            tvGrossProfitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            svOrderCount.setVisibility(View.GONE);
            svGmv.setVisibility(View.GONE);
            svVisitCount.setVisibility(View.GONE);
            tvYd.setVisibility(View.VISIBLE);
            tvYd.setText(orgName);
            svGrossProfit.setVisibility(View.VISIBLE);
            requestDataProfit();
        } else {//订单销售数据
            // Without the extra, the screen stays on the ORDER tab that initView chose and starts
            // the order chain.
            requestDataOrderReport();
        }

    }

    /**
     * 请求事业部列表
     */
    private void requestQueryBusinessAbode() {
        // Sends an empty parameter map. Its reply rebuilds orgList for the profit filter wheel and
        // then starts the store profit request, so it is the third step of the profit chain.
        Map<String, String> requestContent = new HashMap<>();
        RSAUploadTask rsaUploadTask = new RSAUploadTask(
                Protocol.ProtocolType.QUERY_BUSINESS_ABODE,
                requestContent, BusinessAbodeListRespEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * position is stored in timeMode before the switch. Because of that, a later profit reply
     * labels its comparisons even when the picker is dismissed without a selection.
     */
    @Override
    protected void actionBarDayWeekMonthPressed(int position) {
        super.actionBarDayWeekMonthPressed(position);
        timeMode = position;
        switch (position) {
            case 1:
                setActionBarRightDayWeekMonthText(1, 0, View.GONE, 0);
                // Day mode: the chosen yyyy-MM-dd day becomes both startTime and endTime, so the
                // query covers one day.
                DateUtils.alertTimerPickerAnyWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        startTime = time;
                        endTime = time;
                    }

                    @Override
                    public void onPickerDismiss() {
                        // startTime keeps its earlier value when no day is picked, so this guard
                        // only blocks the reload when that value is empty. Otherwise the current
                        // tab reloads with the old range.
                        if (TextUtils.isEmpty(startTime)) {
                            return;
                        }
                        tvUpdataTime.setText(startTime);
                        // This dispatch by tabType appears in several places: each branch starts
                        // the first request of that tab's chain, and the rest of the chain follows
                        // from onHttpSuccess.
                        if (TextUtils.equals("GMV", tabType)) {
                            requestDataOrderReportGMV();
                        } else if (TextUtils.equals("VISIT", tabType)) {
                            requestDataVisit();
                        } else if (TextUtils.equals("PROFIT", tabType)) {
                            requestDataProfit();
                        } else {
                            requestDataOrderReport();
                        }
                    }
                });
                break;
            // Position 2 only updates timeMode; no picker opens and nothing reloads.
            case 2:
                break;
            case 3:
                setActionBarRightDayWeekMonthText(3, 0, View.GONE, 0);
                // Month mode: the picker returns yyyy-MM, and "-01" is appended so DateUtils can
                // parse it as a date before deriving the month's first and last days.
                DateUtils.alertTimerYdRedPacketWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        yyyyMM = time;
                        startTime = DateUtils.getfirstDate(DateUtils.getStringToDate(time + "-01"));
                        endTime = DateUtils.getLastDate(DateUtils.getStringToDate(time + "-01"));
                    }

                    @Override
                    public void onPickerDismiss() {
                        // The guard checks yyyyMM, not startTime, because yyyyMM stays empty until
                        // a month is chosen. Dismissing the month picker before any choice
                        // therefore skips the reload.
                        if (TextUtils.isEmpty(yyyyMM)) {
                            return;
                        }
                        tvUpdataTime.setText(yyyyMM);
                        if (TextUtils.equals("GMV", tabType)) {
                            requestDataOrderReportGMV();
                        } else if (TextUtils.equals("VISIT", tabType)) {
                            requestDataVisit();
                        } else if (TextUtils.equals("PROFIT", tabType)) {
                            requestDataProfit();
                        } else {
                            requestDataOrderReport();
                        }
                    }
                }, cwMonth);
                break;
        }
    }

    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
    }


    /**
     * Accepts any result carrying non-empty "start" and "end" extras, whatever the request code.
     * The pair becomes the new range, is shown as "start~end", and reloads the current tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String startDate = data.getStringExtra("start");
        String endDate = data.getStringExtra("end");
        // A missing or empty bound on either side leaves the current range and data untouched.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        startTime = startDate;
        endTime = endDate;
        tvUpdataTime.setText(String.format("%s~%s", startTime, endTime));
        if (TextUtils.equals("GMV", tabType)) {
            requestDataOrderReportGMV();
        } else if (TextUtils.equals("VISIT", tabType)) {
            requestDataVisit();
        } else if (TextUtils.equals("PROFIT", tabType)) {
            requestDataProfit();
        } else {
            requestDataOrderReport();
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // The defaults give today as a single-day range. This is why the day picker's
        // empty-startTime guard does not fire on a first dismissal.
        cwMonth = DateUtils.getDateMonth(System.currentTimeMillis());
        startTime = DateUtils.sysDate();
        endTime = DateUtils.sysDate();
        tvUpdataTime.setText(startTime);
        // The filter listener checks tabType when clicked, not when registered. One view therefore
        // serves both the org wheel on the profit tab and the user wheel on the other tabs.
        tvYd.setOnClickListener((v) -> {
            if (TextUtils.equals("PROFIT", tabType)) {
                // orgList is filled only by the QUERY_BUSINESS_ABODE reply, which comes third in
                // the profit chain. Before that reply, this wheel is built from an empty list.
                DateUtils.alertBottomWheelOption(getActivity(), (ArrayList) orgList, (v1, position) -> {
                    tvYd.setText(orgList.get(position).name);
                    orgName = orgList.get(position).name;
                    // Picking an org changes only orgCode. Both the profit summary and the user
                    // profit request send it as salesOrgCode; the store profit request does not.
                    orgCode = orgList.get(position).code;
                    requestDataProfit();
                }, 0);
            } else {
                DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) queryAllUserStrList, (v1, position) -> {
                    tvYd.setText(queryAllUserStrList.get(position));
                    userName = queryAllUserStrList.get(position);
                    // position indexes both lists because queryAllUserStrList was built by walking
                    // queryAllUserList in order. Picking position 0 selects the 全部 entry.
                    userCode = queryAllUserList.get(position).employeeCode;
                    if (TextUtils.equals("GMV", tabType)) {
                        requestDataOrderReportGMV();
                    } else if (TextUtils.equals("VISIT", tabType)) {
                        requestDataVisit();
                    } else if (TextUtils.equals("PROFIT", tabType)) {
                        requestDataProfit();
                    } else {
                        requestDataOrderReport();
                    }
                }, 0);
            }
        });
        // The order tab is the default. Visibility is set here directly rather than through the
        // tab click handler, so no request is sent until onCreate picks one.
        tabType = "ORDER";
        svOrderCount.setVisibility(View.VISIBLE);
        svGmv.setVisibility(View.GONE);
        svVisitCount.setVisibility(View.GONE);
        svGrossProfit.setVisibility(View.GONE);
        // The profit tab label is hidden only when FROM_WHRER carries exactly FROM_XSBB. A missing
        // extra leaves it visible.
        if (TextUtils.equals(getIntent().getStringExtra(FROM_WHRER), FROM_XSBB)) {//如果从销售报表跳转过来
            tvGrossProfitTabType.setVisibility(View.GONE);
        } else {
            tvGrossProfitTabType.setVisibility(View.VISIBLE);
        }
        // Each tab handler restyles all four labels, shows only its own ScrollView, sets tvYd for
        // its filter and starts its chain. A new tab must be added to all four handlers and to
        // every tabType dispatch.
        tvOrderTabType.setOnClickListener((v) -> {
            tabType = "ORDER";
            tvOrderTabType.setBackgroundResource(R.drawable.sale_report_form_red_round_bg);
            tvOrderTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvGmvTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvGmvTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvVisitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvVisitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvGrossProfitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvGrossProfitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            svOrderCount.setVisibility(View.VISIBLE);
            svGmv.setVisibility(View.GONE);
            svVisitCount.setVisibility(View.GONE);
            tvYd.setVisibility(View.VISIBLE);
            tvYd.setText(userName);
            svGrossProfit.setVisibility(View.GONE);
            requestDataOrderReport();
        });
        tvGmvTabType.setOnClickListener((v) -> {
            tabType = "GMV";
            tvOrderTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvOrderTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvGmvTabType.setBackgroundResource(R.drawable.sale_report_form_red_round_bg);
            tvGmvTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvVisitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvVisitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvGrossProfitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvGrossProfitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            svOrderCount.setVisibility(View.GONE);
            svGmv.setVisibility(View.VISIBLE);
            svVisitCount.setVisibility(View.GONE);
            tvYd.setVisibility(View.VISIBLE);
            tvYd.setText(userName);
            svGrossProfit.setVisibility(View.GONE);
            requestDataOrderReportGMV();
        });
        tvVisitTabType.setOnClickListener((v) -> {
            tabType = "VISIT";
            tvOrderTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvOrderTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvGmvTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvGmvTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvVisitTabType.setBackgroundResource(R.drawable.sale_report_form_red_round_bg);
            tvVisitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvGrossProfitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
            tvGrossProfitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            svOrderCount.setVisibility(View.GONE);
            svGmv.setVisibility(View.GONE);
            svVisitCount.setVisibility(View.VISIBLE);
            // The visit requests send no userCode, so the filter label is hidden on this tab
            // instead of showing a filter that would have no effect.
            tvYd.setVisibility(View.GONE);
            svGrossProfit.setVisibility(View.GONE);
            requestDataVisit();
        });


        tvGrossProfitTabType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabType = "PROFIT";
                tvOrderTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
                tvOrderTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                tvGmvTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
                tvGmvTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                tvVisitTabType.setBackgroundResource(R.drawable.sale_report_form_white_round_bg);
                tvVisitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                tvGrossProfitTabType.setBackgroundResource(R.drawable.sale_report_form_red_round_bg);
                tvGrossProfitTabType.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
                svOrderCount.setVisibility(View.GONE);
                svGmv.setVisibility(View.GONE);
                svVisitCount.setVisibility(View.GONE);
                tvYd.setVisibility(View.VISIBLE);
                tvYd.setText(orgName);
                svGrossProfit.setVisibility(View.VISIBLE);
                requestDataProfit();
            }
        });

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Load-more is turned off on the layout here. The footer set next is used by the
        // finishLoadMore and no-more-data calls in the order-list reply.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The adapter is bound to allResult; later pages change that list in place rather than
        // replacing the adapter.
        adapter = new SaleReportFormGmvOrderAdapter<SaleReportFormOrderListEntity.SaleReportFormOrderListBean>(getActivity(), R.layout.list_item_sale_report_form_gmv_order, allResult);
        lvGmvOrder.setAdapter(adapter);

        // startTime and endTime are read when tapped, not when the listener is set, so the detail
        // screen always gets the range currently on screen.
        tvGmvWfkdds.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SaleReportFormDetailListActivity.class);
            intent.putExtra("SaleReportFormDetailListActivitySTART_TIME", startTime);
            intent.putExtra("SaleReportFormDetailListActivityEND_TIME", endTime);
            intent.putExtra("SaleReportFormDetailListActivityORDERSOURCE", "0");
            UiUtils.startActivity(getActivity(), intent);
        });
        tvGmvYrtWfkdds.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), SaleReportFormDetailListActivity.class);
            intent.putExtra("SaleReportFormDetailListActivitySTART_TIME", startTime);
            intent.putExtra("SaleReportFormDetailListActivityEND_TIME", endTime);
            intent.putExtra("SaleReportFormDetailListActivityORDERSOURCE", "1");
            UiUtils.startActivity(getActivity(), intent);
        });

        ydbfmlrListAdapter = new YdbfmlrListAdater(getActivity(), ydbfmlrList);
        lvYdbfmlr.setAdapter(ydbfmlrListAdapter);
        // position indexes ydbfmlrList directly, which the PROFIT_USERS reply keeps in step with
        // the adapter. The detail screen is opened in employee mode with the current range.
        lvYdbfmlr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
                intent.putExtra("GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_KEY",
                        "GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_EMPLOYEE");
                //登录名
                intent.putExtra("employeeCode", ydbfmlrList.get(position).employeeCode);
                //姓名
                intent.putExtra("employeeName", ydbfmlrList.get(position).employeeName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
            }
        });

        yysmlrListAdapter = new YysmlrListAdater(getActivity(), yysmlrList);
        lvYysmlr.setAdapter(yysmlrListAdapter);
        // Same as the employee list above but in business-store mode, with the store code and name
        // taken from yysmlrList at position.
        lvYysmlr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
                intent.putExtra("GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_KEY",
                        "GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_BUSINESS_STORE");
                //客户编号
                intent.putExtra("businessStoreCode", yysmlrList.get(position).businessStoreCode);
                //客户名称
                intent.putExtra("businessStoreName", yysmlrList.get(position).businessStoreName);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
            }
        });
    }

    /**
     * 毛利销售接口
     */
    private void requestDataProfit() {
        // The first step of the profit chain: its reply fills the summary and then requests user
        // profit, which requests the org list, which requests store profit.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("salesOrgCode", orgCode);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.PROFIT_SUM_REPORT_FORM,
                requestContent, SaleReportFormEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 订单统计
     */
    private void requestDataOrderReport() {
        // The first step of the order chain. It is followed by the per-staff counts and, while
        // queryAllUserStrList is empty, by the user list.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        requestContent.put("userCode", userCode);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_FORM,
                requestContent, SaleReportFormEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 人员单数列表
     */
    private void requestDataOrderReportStaffOrderNumber() {
        // Its reply either ends the order chain or extends it to the user-list request.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        requestContent.put("userCode", userCode);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_STAFFORDERNUMBER,
                requestContent, SaleReportFormV1Entity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 查询业务员
     */
    private void requestDataOrderReportQueryAllUserList() {
        // Sends no parameters. The reply appends to queryAllUserList and queryAllUserStrList, so
        // it is requested only while the name list is empty.
        Map<String, String> requestContent = new HashMap<>();
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_QUERYALLUSERLIST,
                requestContent, QueryAllUserListEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * GMV数据
     */
    private void requestDataOrderReportGMV() {
        // The first step of the GMV chain: totals, then per-staff GMV, then page 1 of the order
        // list.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        requestContent.put("userCode", userCode);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_GMV,
                requestContent, SaleReportFormEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * GMV列表数据
     */
    private void requestDataOrderReportStaffOrderGmv() {
        // Its reply always resets paging to page 1 in refresh mode before asking for the order
        // list.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        requestContent.put("userCode", userCode);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_STAFFORDERGMV,
                requestContent, SaleReportFormV1Entity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 订单列表信息
     */
    private void requestDataOrderList() {
        // Page numbers start at 1 and are sent as strings together with pageSize. The reply
        // handler decides whether to replace or append rows based on isdo.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        requestContent.put("pageSize", "" + pageSize);
        requestContent.put("page", "" + page);
        requestContent.put("userCode", userCode);

        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.SELECTMAINORDERLIST,
                requestContent, SaleReportFormOrderListEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 拜访次数
     */
    private void requestDataVisit() {
        // Sends only the range and tabType, without userCode or orgCode. Its reply then asks for
        // the successful-visit counts.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_VISIT,
                requestContent, SaleReportFormVisitV1Entity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 成功拜访次数
     */
    private void requestDataVisitSuccess() {
        // The final step of the visit chain; its reply ends the refresh animation.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("tabType", tabType);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.ORDER_REPORT_VISIT_SUCCESS,
                requestContent, SaleReportFormVisitV1Entity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * Exactly one branch matches per reply, since the ifs test different protocol types. Most
     * branches send the next request after the code check, so the chain continues even when code
     * is not "0". Only an HTTP failure, handled by onHttpFailure, stops it.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);
        if (protocolType.equals(Protocol.ProtocolType.QUERY_BUSINESS_ABODE)) {
            BusinessAbodeListRespEntity businessAbodeListRespEntity = (BusinessAbodeListRespEntity) object;
            // A "0" code with null data leaves orgList as it was. Otherwise the list is rebuilt
            // with an extra first entry made from an empty string and 全部, which the org wheel
            // shows at position 0.
            if (TextUtils.equals(businessAbodeListRespEntity.code, "0")) {
                if (businessAbodeListRespEntity.data != null) {
                    orgList.clear();
                    orgList.add(new BusinessAbodeListRespEntity.DataBean("", "全部"));
                    orgList.addAll(businessAbodeListRespEntity.data);
                }
            }

            // Store profit is requested whatever the org reply contained. It is the last request
            // of the profit chain.
            requestProfitBusinessStoreList();
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_FORM)) {
            SaleReportFormEntity entity = (SaleReportFormEntity) object;
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    tvOrderCountAmount.setText(entity.data.orderCount);
                    // The counters are reset before the loop, so a source missing from
                    // orderReportList shows 0 instead of the previous query's value.
                    tvOrderCountYrt.setText("0");
                    tvOrderCountYrtRatio.setText("0%");
                    tvOrderCountYrd.setText("0");
                    tvOrderCountYrdRatio.setText("0%");
                    tvOrderCountKlgo.setText("0");
                    tvOrderCountKlgoRatio.setText("0%");
                    if (entity.data.orderReportList != null && entity.data.orderReportList.size() > 0) {
                        for (int i = 0; i < entity.data.orderReportList.size(); i++) {
                            if (TextUtils.equals("1", entity.data.orderReportList.get(i).orderSource)) {//宣融通
                                tvOrderCountYrt.setText(entity.data.orderReportList.get(i).countVal);
                                tvOrderCountYrtRatio.setText(entity.data.orderReportList.get(i).ratio);
                            } else if (TextUtils.equals("2", entity.data.orderReportList.get(i).orderSource)) {//宣导购
                                tvOrderCountYrd.setText(entity.data.orderReportList.get(i).countVal);
                                tvOrderCountYrdRatio.setText(entity.data.orderReportList.get(i).ratio);
                            } else if (TextUtils.equals("0", entity.data.orderReportList.get(i).orderSource)) {//客路公司
                                tvOrderCountKlgo.setText(entity.data.orderReportList.get(i).countVal);
                                tvOrderCountKlgoRatio.setText(entity.data.orderReportList.get(i).ratio);
                            }
                        }
                    }
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // The per-staff request is sent even after a non-"0" code, so the staff list still
            // reloads.
            requestDataOrderReportStaffOrderNumber();
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_STAFFORDERNUMBER)) {
            SaleReportFormV1Entity entity = (SaleReportFormV1Entity) object;
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    SaleReportFormAdapter adapter = new SaleReportFormAdapter<>(getActivity(), R.layout.list_item_sale_report_form, entity.data, tabType);
                    lvOrderCount.setAdapter(adapter);
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // The refresh ends here only when users are already loaded. Otherwise the
            // QUERYALLUSERLIST reply ends it instead.
            if (queryAllUserStrList != null && queryAllUserStrList.isEmpty() == false) {
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.finishRefresh();
                }
            } else {
                requestDataOrderReportQueryAllUserList();
            }
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_QUERYALLUSERLIST)) {
            QueryAllUserListEntity entity = (QueryAllUserListEntity) object;
            // The refresh finishes before the code check because this is the last reply of the
            // order chain on its first run.
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
            }
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    // Appends rather than replaces. The request is only sent while
                    // queryAllUserStrList is empty, and both lists grow together, so their indexes
                    // stay aligned.
                    queryAllUserList.add(new QueryAllUserListEntity.QueryAllUser("全部", ""));
                    queryAllUserList.addAll(entity.data);
                    for (int i = 0; i < queryAllUserList.size(); i++) {
                        queryAllUserStrList.add(queryAllUserList.get(i).name);
                    }
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_GMV)) {
            SaleReportFormEntity entity = (SaleReportFormEntity) object;
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    // An empty amount shows a blank rather than the ￥ sign alone.
                    tvGmvAmount.setText(TextUtils.isEmpty(entity.data.onlineVal) ? "" : "￥" + entity.data.onlineVal);
                    tvGmvAmountCOD.setText(TextUtils.isEmpty(entity.data.offlineVal) ? "" : "￥" + entity.data.offlineVal);
                    // All twelve counters are zeroed first, so any source or pay status missing
                    // from the lists below shows 0 instead of stale data.
                    tvGmvYrt.setText("0");
                    tvGmvYrtRatio.setText("0%");
                    tvGmvKlgo.setText("0");
                    tvGmvKlgoRatio.setText("0%");

                    tvGmvKlgoCOD.setText("0");
                    tvGmvKlgoRatioCOD.setText("0");
                    tvGmvWfkdds.setText("0");
                    tvGmvYrtCOD.setText("0");
                    tvGmvYrtRatioCOD.setText("0");
                    tvGmvYrtWfkdds.setText("0");

                    // The online list is matched only on orderSource: "1" fills the Yrt pair and
                    // "0" fills the Klgo pair. Any other source is ignored.
                    if (entity.data.onlineOrderCountList != null && entity.data.onlineOrderCountList.size() > 0) {
                        for (int i = 0; i < entity.data.onlineOrderCountList.size(); i++) {
                            if (TextUtils.equals("1", entity.data.onlineOrderCountList.get(i).orderSource)) {//宣融通
                                tvGmvYrt.setText(entity.data.onlineOrderCountList.get(i).countVal);//宣融通宣融通线上单数
                                tvGmvYrtRatio.setText(entity.data.onlineOrderCountList.get(i).ratio);//宣融通宣融通线上订单占比
                            }
                            if (TextUtils.equals("0", entity.data.onlineOrderCountList.get(i).orderSource)) {//客路宣融通
                                tvGmvKlgo.setText(entity.data.onlineOrderCountList.get(i).countVal);//客路宣融通宣融通线上单数
                                tvGmvKlgoRatio.setText(entity.data.onlineOrderCountList.get(i).ratio);//客路宣融通宣融通线上订单占比
                            }
                        }
                    }

                    // Each offline entry is matched on the pair orderSource and payStatus. For
                    // example, source "1" with status "3" fills tvGmvYrtWfkdds. Other combinations
                    // are ignored.
                    if (entity.data.offlineOrderCountList != null && entity.data.offlineOrderCountList.size() > 0) {
                        for (int i = 0; i < entity.data.offlineOrderCountList.size(); i++) {
                            if (TextUtils.equals("0", entity.data.offlineOrderCountList.get(i).orderSource)) {//客路宣融通
                                if (TextUtils.equals("2", entity.data.offlineOrderCountList.get(i).payStatus)) {//已付款
                                    tvGmvKlgoCOD.setText(entity.data.offlineOrderCountList.get(i).countVal);//客路已付款订单
                                } else if (TextUtils.equals("1", entity.data.offlineOrderCountList.get(i).payStatus)) {//部分付款
                                    tvGmvKlgoRatioCOD.setText(entity.data.offlineOrderCountList.get(i).countVal);//客路部分付款(待支付)
                                } else if (TextUtils.equals("3", entity.data.offlineOrderCountList.get(i).payStatus)) {//未付款
                                    tvGmvWfkdds.setText(entity.data.offlineOrderCountList.get(i).countVal);//客路未付款订单
                                }
                            } else if (TextUtils.equals("1", entity.data.offlineOrderCountList.get(i).orderSource)) {//宣融通
                                if (TextUtils.equals("2", entity.data.offlineOrderCountList.get(i).payStatus)) {//已付款
                                    tvGmvYrtCOD.setText(entity.data.offlineOrderCountList.get(i).countVal);//宣融通已付款订单
                                } else if (TextUtils.equals("1", entity.data.offlineOrderCountList.get(i).payStatus)) {//部分付款
                                    tvGmvYrtRatioCOD.setText(entity.data.offlineOrderCountList.get(i).countVal);//宣融通部分付款(待支付)
                                } else if (TextUtils.equals("3", entity.data.offlineOrderCountList.get(i).payStatus)) {//未付款
                                    tvGmvYrtWfkdds.setText(entity.data.offlineOrderCountList.get(i).countVal);//宣融通未付款订单
                                }
                            }
                        }
                    }
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // Per-staff GMV is requested whatever the outcome, keeping the chain going.
            requestDataOrderReportStaffOrderGmv();
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_STAFFORDERGMV)) {
            SaleReportFormV1Entity entity = (SaleReportFormV1Entity) object;
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    SaleReportFormAdapter adapter = new SaleReportFormAdapter<>(getActivity(), R.layout.list_item_sale_report_form, entity.data, tabType);
                    lvGmv.setAdapter(adapter);
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // The order list always restarts from page 1 in refresh mode after the GMV totals
            // reload, even if the chain began with a load-more.
            isdo = "refresh";
            page = 1;
            requestDataOrderList();
        }
        if (protocolType.equals(Protocol.ProtocolType.SELECTMAINORDERLIST)) {
            SaleReportFormOrderListEntity entity = (SaleReportFormOrderListEntity) object;
            if (TextUtils.equals(entity.code, "0")) {//成功
                // A null data field is turned into an empty list, so the size checks below always
                // have a list to read.
                result = entity.data != null ? entity.data : new ArrayList<>();
                // Refresh replaces the accumulated rows; load-more appends this page to them.
                if (isdo.equals("refresh")) {
                    smartRefreshLayout.finishRefresh();
                    allResult.clear();
                    allResult.addAll(result);
                } else if (isdo.equals("loadmore")) {
                    smartRefreshLayout.finishLoadMore();
                    allResult.addAll(result);
                }
                if (isdo.equals("refresh")) {
                    adapter.notifyDataSetChanged();
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishRefresh();
                } else if (isdo.equals("loadmore")) {
                    adapter.notifyDataSetChanged();
                }
                // For example, with pageSize 15, page 1 returning 15 rows leaves load-more open;
                // page 2 returning 7 rows brings allResult to 22 and marks the footer as having no
                // more data.
                if (result != null && result.size() >= pageSize) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The order list block appears only when there is at least one accumulated row.
                if (allResult != null && allResult.size() > 0) {
                    llGmvOrder.setVisibility(View.VISIBLE);
                } else {
                    llGmvOrder.setVisibility(View.GONE);
                }
            } else {
                // On an error code, the list block is hidden and whichever indicator isdo names is
                // finished, so neither animation stays running.
                llGmvOrder.setVisibility(View.GONE);
                UiUtils.updateAndLogin(entity.code, entity.message, this);
                if (isdo != null && !TextUtils.isEmpty(isdo)) {
                    if (isdo.equals("refresh")) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                    } else if (isdo.equals("loadmore")) {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
            }
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_VISIT)) {
            SaleReportFormVisitV1Entity entity = (SaleReportFormVisitV1Entity) object;
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    // An empty total shows a blank; otherwise the "个" suffix is appended.
                    tvVisitCountAmount.setText(TextUtils.isEmpty(entity.data.total) ? "" : entity.data.total + "个");
                    SaleReportFormAdapter adapter = new SaleReportFormAdapter<>(getActivity(), R.layout.list_item_sale_report_form, entity.data.list, tabType);
                    lvVisitCount.setAdapter(adapter);
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // Successful visits are requested whatever the outcome of the total-visit reply.
            requestDataVisitSuccess();
        }
        if (protocolType.equals(Protocol.ProtocolType.ORDER_REPORT_VISIT_SUCCESS)) {
            SaleReportFormVisitV1Entity entity = (SaleReportFormVisitV1Entity) object;
            // This is the last reply of the visit chain, so it ends the pull-to-refresh.
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
            }
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    tvVisitSuccessCountAmount.setText(TextUtils.isEmpty(entity.data.total) ? "" : entity.data.total + "个");
                    SaleReportFormAdapter adapter = new SaleReportFormAdapter<>(getActivity(), R.layout.list_item_sale_report_form, entity.data.list, tabType);
                    lvVisitSuccessCount.setAdapter(adapter);
                }
            } else {//授权失败
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
        //毛利销售接口
        if (protocolType.equals(Protocol.ProtocolType.PROFIT_SUM_REPORT_FORM)) {
            SaleReportFormEntity entity = (SaleReportFormEntity) object;
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
            }
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    // The profit values are shown as the server sends them; only the Diff views
                    // gain the timeMode prefix.
                    tvGrossProfitGmvAmount.setText(entity.data.gmv);

                    // timeMode 1 compares with the day before ("比昨日"). Any other mode, including
                    // 2, which opens no picker, compares with the month before ("比上月").
                    if (timeMode == 1) {
                        tvGmvAmountDiff.setText("比昨日" + entity.data.gmvLastDay);
                    } else {
                        tvGmvAmountDiff.setText("比上月" + entity.data.gmvLastDay);
                    }

                    tvMlrAmount.setText(entity.data.grossMargin);

                    if (timeMode == 1) {
                        tvMlrAmountDiff.setText("比昨日" + entity.data.grossMarginLastDay);
                    } else {
                        tvMlrAmountDiff.setText("比上月" + entity.data.grossMarginLastDay);
                    }

                    tvMlrlAmount.setText(entity.data.grossMarginRate);
                    if (timeMode == 1) {
                        tvMlrlAmountDiff.setText("比昨日" + entity.data.grossMarginRateLastDay);
                    } else {
                        tvMlrlAmountDiff.setText("比上月" + entity.data.grossMarginRateLastDay);
                    }

                    tvBfsAmount.setText(entity.data.visitStoreCount);
                    if (timeMode == 1) {
                        tvBfsAmountDiff.setText("比昨日" + entity.data.visitStoreCountLastDay);
                    } else {
                        tvBfsAmountDiff.setText("比上月" + entity.data.visitStoreCountLastDay);
                    }
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // User profit is requested even after an error code. That is the second step of the
            // profit chain.
            requestDataProfitUsers();
        }

        //业代毛利水平
        if (protocolType.equals(Protocol.ProtocolType.PROFIT_USERS_REPORT_FORM)) {
            SaleReportProfitUsersEntity entity = (SaleReportProfitUsersEntity) object;
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
            }
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    // The list is refilled in place so the adapter created in initView sees the
                    // new rows. The section and its title are hidden when no rows come back.
                    ydbfmlrList.clear();
                    ydbfmlrList.addAll(entity.data);
                    ydbfmlrListAdapter.notifyDataSetChanged();
                    if (ydbfmlrList.size() == 0) {
                        findViewById(R.id.ll_ydbfmlr_layout).setVisibility(View.GONE);
                        findViewById(R.id.tv_title_ydbfmlr).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_ydbfmlr_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_title_ydbfmlr).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
            // The org list request follows user profit, so orgList is refreshed on every profit
            // reload.
            requestQueryBusinessAbode();
        }

        //运营商门利润
        if (protocolType.equals(Protocol.ProtocolType.PROFIT_BUSINESS_STORE_REPORT_FORM)) {
            SaleReportProfitBusinessStoreEntity entity = (SaleReportProfitBusinessStoreEntity) object;
            if (isdo.equals("refresh")) {
                smartRefreshLayout.finishRefresh();
            }
            if (TextUtils.equals(entity.code, "0")) {//成功
                if (entity.data != null) {
                    // The same in-place refill as ydbfmlrList. An empty reply hides the store
                    // section and its title.
                    yysmlrList.clear();
                    yysmlrList.addAll(entity.data);
                    yysmlrListAdapter.notifyDataSetChanged();
                    if (yysmlrList.size() == 0) {
                        findViewById(R.id.ll_yysmlr_layout).setVisibility(View.GONE);
                        findViewById(R.id.tv_title_yysmlr).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_yysmlr_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_title_yysmlr).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, this);
            }
        }
    }

    /**
     * 获取运营商门利润
     */
    private void requestProfitBusinessStoreList() {
        // Sends only the date range; the selected org does not narrow this list.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.PROFIT_BUSINESS_STORE_REPORT_FORM,
                requestContent, SaleReportProfitBusinessStoreEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * 获取业代毛利水平
     */
    private void requestDataProfitUsers() {
        // Sends salesOrgCode from orgCode, so the user profit list follows the org picked on tvYd.
        Map<String, String> requestContent = new HashMap<>();
        requestContent.put("startTime", startTime);
        requestContent.put("endTime", endTime);
        requestContent.put("salesOrgCode", orgCode);
        RSAUploadTask rsaUploadTask = new RSAUploadTask(Protocol.ProtocolType.PROFIT_USERS_REPORT_FORM,
                requestContent, SaleReportProfitUsersEntity.class);
        setProgressShown(true);
        rsaUploadTask.execute();
    }

    /**
     * Pages forward in the order list only, whatever tab is showing. page is raised before the
     * request so the reply appends the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isdo = "loadmore";
        ++page;
        requestDataOrderList();
    }

    /**
     * Restarts the current tab's full chain from its first request, with page back at 1. The
     * chain's last reply ends the animation.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isdo = "refresh";
        page = 1;
        if (TextUtils.equals("GMV", tabType)) {
            requestDataOrderReportGMV();
        } else if (TextUtils.equals("VISIT", tabType)) {
            requestDataVisit();
        } else if (TextUtils.equals("PROFIT", tabType)) {
            requestDataProfit();
        } else {
            requestDataOrderReport();
        }
    }

    /**
     * A failed request stops its chain, because the next request is only sent from onHttpSuccess.
     * Ending the indicator named by isdo keeps the refresh or load-more animation from being left
     * running.
     */
    @Override
    protected void onHttpFailure(String code, String msg) {
        super.onHttpFailure(code, msg);
        if (isdo.equals("refresh")) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(false);
        } else if (isdo.equals("loadmore")) {
            smartRefreshLayout.finishLoadMore();
        }
    }

}
