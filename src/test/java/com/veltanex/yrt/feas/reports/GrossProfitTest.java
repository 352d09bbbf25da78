/*
 * Tests the gross-profit order list screen, which opens from two places. From the sales report's
 * profit tab, a rep row or a business-store row opens it with the rep's or store's request,
 * starting today. From the mine tab it opens the user's own orders, starting on the first of the
 * month, and a second link opens the paged goods commission detail with a month picker. Each step
 * checks the request fields and then the rows as the adapters bind them.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GrossProfitOrdersListByEmployeeOrBusinessStoreActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.SaleReportFormActivity;
import com.veltanex.yrt.feas.activity.look_board.GoodsPercentageActivity;
import com.veltanex.yrt.feas.tools.DateUtils;

import backend.Backend;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Job 7: gross-profit orders of a rep or a business store, and the goods commission detail. */
public class GrossProfitTest extends ReportsTestBase {
    /**
     * Path prefix of the gross-margin endpoints.
     */
    static final String TS = "api/timestudy/";

    @Test
    public void ordersOfRepOrStoreFromTheProfitTab() {
        openTile("XSZB");
        SaleReportFormActivity report = next(SaleReportFormActivity.class);
        // The report's user list has to load before the profit tab is tapped; after then waits for
        // the business-store request that the tap sends.
        awaitRequest("api/miniPrograms/yrtApp/orderReport/queryAllUserList");
        after(TS + "orderGrossMarginByBusinessStore", () -> tap(report.findViewById(R.id.sale_report_form_gross_profit)));

        ListView reps = report.findViewById(R.id.lv_ydbfmlr);
        // performItemClick calls the list's item listener directly; the first rep row belongs to
        // E1003.
        reps.performItemClick(null, 0, 0);
        GrossProfitOrdersListByEmployeeOrBusinessStoreActivity orders = next(GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
        Backend.Request byRep = awaitRequest(TS + "orderGrossMarginListByUserCode");
        assertEquals("E1003", byRep.get("employeeCode"));
        // Opened from the report, the order list starts from DateUtils.sysDate; from the mine tab
        // it starts on the first of the month.
        assertEquals(DateUtils.sysDate(), byRep.get("startTime"));
        assertEquals("赵磊", text(orders, R.id.action_bar_title));
        ListView list = orders.findViewById(R.id.lv_ydbfmlr_details);
        assertEquals(Collections.singletonList(Arrays.asList("DD20240501001", "¥520.00", "¥104.00", "20%")), rows(list));
        // rows rebuilds each row from the adapter with no view to reuse, so the store line seen
        // afterward shows that the expansion is kept in the adapter's data, not in the tapped
        // view.
        row(list, 0).findViewById(R.id.iv_arrow).performClick();
        assertTrue(rows(list).get(0).contains("鑫源便利店 S330101"));
        // The expanded row holds a nested goods list whose first row is read the same way.
        assertEquals(Arrays.asList("紫林老陈醋", "¥520.00", "10", "¥20%", "104.00"),
                rows(row(list, 0).findViewById(R.id.lv_ydbfmlr_goods_details)).get(0));

        // a rep without orders shows the no-data view
        reps.performItemClick(null, 1, 1);
        GrossProfitOrdersListByEmployeeOrBusinessStoreActivity none = next(GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
        assertEquals("E1004", awaitRequest(TS + "orderGrossMarginListByUserCode").get("employeeCode"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_data_layout).getVisibility());
        // With no orders, the container is hidden and only the no-data layout shows.
        assertEquals(View.GONE, none.findViewById(R.id.ll_container).getVisibility());

        ((ListView) report.findViewById(R.id.lv_yysmlr)).performItemClick(null, 0, 0);
        GrossProfitOrdersListByEmployeeOrBusinessStoreActivity store = next(GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
        // A business-store row asks by its sales organisation code instead of an employee code.
        assertEquals("BS3301", awaitRequest(TS + "orderGrossMarginListByBusinessStore").get("salesOrgCode"));
        assertEquals("西湖运营商", text(store, R.id.action_bar_title));
        assertEquals(2, rows(store.findViewById(R.id.lv_ydbfmlr_details)).size());
    }

    /** The mine tab opens the user's own gross-profit orders for this month and the goods commission detail. */
    @Test
    public void mineTabOpensOwnOrdersAndCommission() {
        MainActivity main = login();
        // The fourth tab loads summaryData before its links are used.
        tap(main.findViewById(R.id.ll_tab4));
        awaitRequest("api/miniPrograms/yrtApp/user/summaryData");
        tap(main.findViewById(R.id.layout_kdj));
        GrossProfitOrdersListByEmployeeOrBusinessStoreActivity orders = next(GrossProfitOrdersListByEmployeeOrBusinessStoreActivity.class);
        Backend.Request own = awaitRequest(TS + "orderGrossMarginListByUserCode");
        assertEquals("E1001", own.get("employeeCode"));
        // The mine route sends the current month with -01 appended as the start date.
        assertEquals(DateUtils.getDateMonth(System.currentTimeMillis()) + "-01", own.get("startTime"));
        assertEquals("DD20240502001", rows(orders.findViewById(R.id.lv_ydbfmlr_details)).get(0).get(0));

        tap(main.findViewById(R.id.tv_goods_percentage));
        GoodsPercentageActivity goods = next(GoodsPercentageActivity.class);
        Backend.Request page = awaitRequest("api/miniPrograms/yrtApp/userEmployee/queryBrokerageDetail");
        assertEquals(DateUtils.getDateMonth(System.currentTimeMillis()), page.get("queryDate"));
        // The commission detail asks for the first page of 30 rows.
        assertEquals("1", page.get("pageNo"));
        assertEquals("30", page.get("pageSize"));
        assertEquals("收入总计：￥186.50", text(goods, R.id.tv_income_total));
        assertEquals(Arrays.asList(Arrays.asList("紫林老陈醋 x 10", "2024-05-01 10:00:00", "DD20240501001 S330101", "120.00元"),
                Arrays.asList("乌江榨菜 x 5", "2024-05-02 11:00:00", "DD20240502001 S330102", "66.50元")),
                rows(goods.findViewById(R.id.lv_goods_percentage)));
        tap(goods.findViewById(R.id.tv_month_select));
        // Picking April resends the query with that month, and the selector shows it.
        Backend.Request april = after("api/miniPrograms/yrtApp/userEmployee/queryBrokerageDetail", () -> pickDate(2024, 4, 1));
        assertEquals("2024-04", april.get("queryDate"));
        assertEquals("2024-04", text(goods, R.id.tv_month_select));
    }
}
