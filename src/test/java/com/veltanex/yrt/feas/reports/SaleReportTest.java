/*
 * Drives the sales report screen opened from home tiles and checks what each tab requests from the
 * scripted backend and what it shows. The first test walks the order, GMV and visit tabs in turn.
 * Along the way it opens one order's detail from the GMV order list and filters that list through
 * the salesman picker. The second test opens the same activity from another tile, where the
 * gross-profit tab can be used, and filters it by division and by month. Each step first triggers
 * a change inside after, or waits with awaitRequest, and only then reads the views, so assertions
 * see the response just served.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.SaleReportFormActivity;
import com.veltanex.yrt.feas.activity.SaleReportFormDetailActivity;
import com.veltanex.yrt.feas.tools.DateUtils;

import backend.Backend;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Job 1: the sales report (order, GMV, visit and gross-profit tabs) and an order's detail. */
public class SaleReportTest extends ReportsTestBase {
    /**
     * Path prefixes for the order report and time study endpoints; lookups join them with an
     * endpoint name, as in OR + "orderNumber".
     */
    static final String OR = "api/miniPrograms/yrtApp/orderReport/";
    static final String TS = "api/timestudy/";

    @Test
    public void salesReportTabsAndOrderDetail() {
        // Opened from the XSBB tile, the gross-profit tab stays GONE; this is checked once the
        // user list has loaded.
        openTile("XSBB");
        SaleReportFormActivity report = next(SaleReportFormActivity.class);
        awaitRequest(OR + "queryAllUserList");
        assertEquals(View.GONE, report.findViewById(R.id.sale_report_form_gross_profit).getVisibility());
        // The summary of the default ORDER tab starts at today's date as DateUtils.sysDate formats
        // it.
        Backend.Request summary = backend.last(OR + "orderNumber");
        assertEquals(DateUtils.sysDate(), summary.get("startTime"));
        assertEquals("ORDER", summary.get("tabType"));
        assertEquals("36", text(report, R.id.activity_sale_report_form_order_count_amount));
        assertEquals("20", text(report, R.id.activity_sale_report_form_order_count_yrt));
        assertEquals("28%", text(report, R.id.activity_sale_report_form_order_count_yrd_ratio));
        assertEquals("6", text(report, R.id.activity_sale_report_form_order_count_klgo));
        // The rep list has a single row: the name, the rep's own order count and the team total.
        assertEquals(Collections.singletonList(Arrays.asList("王建国", "12", "团队：36")),
                rows(report.findViewById(R.id.activity_sale_report_form_order_count_lv)));

        // Tapping the GMV tab requests the first page of the order list with tabType GMV, and
        // after hands back that request.
        Backend.Request orders = after(OR + "orderList", () -> tap(report.findViewById(R.id.sale_report_form_gmv)));
        assertEquals("GMV", orders.get("tabType"));
        assertEquals("1", orders.get("page"));
        assertEquals("￥8650.00", text(report, R.id.activity_sale_report_form_gmv_amount));
        assertEquals("￥3200.00", text(report, R.id.activity_sale_report_form_gmv_amount_COD));
        assertEquals("2", text(report, R.id.activity_sale_report_form_gmv_wfkdds));
        assertEquals("1", text(report, R.id.activity_sale_report_form_gmv_yrt_ratio_COD));
        assertEquals("0", text(report, R.id.activity_sale_report_form_gmv_yrt_COD));
        assertEquals(Arrays.asList("王建国", "￥4200.00", "团队：￥11850.00"),
                rows(report.findViewById(R.id.activity_sale_report_form_gmv_lv)).get(0));
        ListView orderList = report.findViewById(R.id.activity_sale_report_form_gmv_order_lv);
        assertEquals(Arrays.asList(Arrays.asList("1", "王建国", "紫林醋", "520.00"), Arrays.asList("2", "赵磊", "乌江榨菜", "260.00")),
                rows(orderList));

        // Tapping the first order row opens its detail screen, whose header fields arrive with
        // their labels already prefixed.
        tap(row(orderList, 0).findViewById(R.id.list_item_sale_report_form_gmv_order_layout));
        SaleReportFormDetailActivity detail = next(SaleReportFormDetailActivity.class);
        assertEquals("终端信息：鑫源便利店 S330101", text(detail, R.id.activity_sale_report_form_detail_store_info));
        assertEquals("物流订单编号：WL20240501001", text(detail, R.id.activity_sale_report_form_detail_code));
        assertEquals("实付金额：520.00元", text(detail, R.id.activity_sale_report_form_detail_price));
        assertEquals("订单状态：已完成", text(detail, R.id.activity_sale_report_form_detail_status));
        assertEquals("支付类型：在线支付", text(detail, R.id.activity_sale_report_form_detail_type));
        assertEquals(1, rows(detail.findViewById(R.id.activity_sale_report_form_detail_lv)).size());

        // the salesman picker filters the order list; one without orders hides it
        tap(report.findViewById(R.id.sale_report_form_yd));
        // Picking a salesman sends their code as userCode and narrows the list to that salesman's
        // one order; the picker label takes the chosen name.
        assertEquals("E1003", after(OR + "orderList", () -> pick("赵磊")).get("userCode"));
        assertEquals("赵磊", text(report, R.id.sale_report_form_yd));
        assertEquals(Collections.singletonList(Arrays.asList("1", "赵磊", "乌江榨菜", "260.00")), rows(orderList));
        tap(report.findViewById(R.id.sale_report_form_yd));
        // A salesman with no orders still causes a list request, and the whole order layout goes
        // GONE instead of showing an empty list.
        after(OR + "orderList", () -> pick("孙丽"));
        assertEquals(View.GONE, report.findViewById(R.id.activity_sale_report_form_gmv_order_layout).getVisibility());

        // The visit tab sends visitV1 with tabType VISIT; the test waits for visitSuccessV1 before
        // it reads counts, which carry a 个 suffix.
        after(OR + "visitSuccessV1", () -> tap(report.findViewById(R.id.sale_report_form_visit)));
        assertEquals("VISIT", backend.last(OR + "visitV1").get("tabType"));
        assertEquals("15个", text(report, R.id.activity_sale_report_form_visit_count_amount));
        assertEquals("9个", text(report, R.id.activity_sale_report_form_visit_success_count_amount));
        assertEquals(Arrays.asList("王建国", "6个", "团队：15个"),
                rows(report.findViewById(R.id.activity_sale_report_form_visit_count_lv)).get(0));
        // The salesman picker is hidden while the visit tab is shown.
        assertEquals(View.GONE, report.findViewById(R.id.sale_report_form_yd).getVisibility());
    }

    /** The profit tab of the sales summary: divisions filter the rep list; a month becomes its first to last day. */
    @Test
    public void grossProfitByDivisionAndMonth() {
        // The XSZB tile opens the same report activity, but here the gross-profit tab can be
        // tapped, and its scroll view shows once store margins load.
        openTile("XSZB");
        SaleReportFormActivity report = next(SaleReportFormActivity.class);
        awaitRequest(OR + "queryAllUserList");
        after(TS + "orderGrossMarginByBusinessStore", () -> tap(report.findViewById(R.id.sale_report_form_gross_profit)));
        assertEquals(View.VISIBLE, report.findViewById(R.id.activity_sale_report_form_gross_profit_sv).getVisibility());
        assertEquals("11850.00", text(report, R.id.tv_gmv_amount));
        // While a day is selected, diffs are measured against the previous day, so they read 比昨日.
        assertEquals("比昨日+1200.00", text(report, R.id.tv_gmv_amount_diff));
        assertEquals("20%", text(report, R.id.tv_mlrl_amount));
        assertEquals("比昨日-2", text(report, R.id.tv_bfs_amount_diff));
        ListView reps = report.findViewById(R.id.lv_ydbfmlr);
        // Rep rows hold the name, a count, GMV and margin; the operator table is a separate list.
        assertEquals(Arrays.asList(Arrays.asList("赵磊", "9", "¥7650.00", "¥1530.00"), Arrays.asList("孙丽", "6", "¥4200.00", "¥840.00")),
                rows(reps));
        assertEquals(Collections.singletonList(Arrays.asList("西湖运营商", "赵磊", "¥6800.00", "¥1360.00")),
                rows(report.findViewById(R.id.lv_yysmlr)));

        tap(report.findViewById(R.id.sale_report_form_yd));
        // Picking a division reloads store margins, sends its code as salesOrgCode on the per-rep
        // request and cuts the rep list to that division's one rep.
        after(TS + "orderGrossMarginByBusinessStore", () -> pick("滨江业务所"));
        assertEquals("ORG330102", backend.last(TS + "orderGrossMarginByUserList").get("salesOrgCode"));
        assertEquals("滨江业务所", text(report, R.id.sale_report_form_yd));
        assertEquals(Collections.singletonList(Arrays.asList("孙丽", "6", "¥4200.00", "¥840.00")), rows(reps));

        tap(report.findViewById(R.id.action_bar_right_dayweekmonth_month));
        // In month mode any picked day stands for its whole month, with months counted from 1. For
        // example, 2024-02-10 gives startTime 2024-02-01 and endTime 2024-02-29, the leap-year
        // last day, and the division code carries over to the collect request.
        Backend.Request month = after(TS + "orderGrossMarginByBusinessStore", () -> pickDate(2024, 2, 10));
        assertEquals("2024-02-01", month.get("startTime"));
        assertEquals("2024-02-29", month.get("endTime"));
        assertEquals("ORG330102", backend.last(TS + "orderGrossMarginCollect").get("salesOrgCode"));
        assertEquals("2024-02", text(report, R.id.sale_report_form_updata_time));
        // Once a month is selected, the diff label switches to 比上月.
        assertEquals("比上月+1200.00", text(report, R.id.tv_gmv_amount_diff));
    }
}
