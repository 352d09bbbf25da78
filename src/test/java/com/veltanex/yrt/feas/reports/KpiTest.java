/*
 * Tests the monthly KPI summary. It opens with sumType MONTH and an empty month. Picking a past
 * month resends it as PAST with that month and shows the month in a removable label. Tapping that
 * label goes back to the current summary. Most figures are read as a label and a value on two
 * lines.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.KpiActivity;

import backend.Backend;

import org.junit.Test;

/** Job 2: the monthly KPI summary, for this month or a picked past month. */
public class KpiTest extends ReportsTestBase {
    static final String KPI = "api/kpi/kpiSummary";

    @Test
    public void kpiForThisMonthAndAPastMonth() {
        openTile("KPI");
        KpiActivity kpi = next(KpiActivity.class);
        Backend.Request month = awaitRequest(KPI);
        assertEquals("MONTH", month.get("sumType"));
        // An empty month with MONTH asks for the current month's summary.
        assertEquals("", month.get("month"));
        assertEquals("2024-05-06 08:00", text(kpi, R.id.kpi_updata_time));
        assertEquals("目标\n100", text(kpi, R.id.kpi_order_target));
        assertEquals("达成率\n80%", text(kpi, R.id.kpi_order_rate));
        assertEquals("王建国", text(kpi, R.id.kpi_emp_order_username));
        assertEquals("27", text(kpi, R.id.kpi_emp_order_reach));
        assertEquals("差额\n9000", text(kpi, R.id.kpi_income_diff));
        assertEquals("92%", text(kpi, R.id.kpi_emp_visit_rate));
        assertEquals("差额\n15", text(kpi, R.id.kpi_store_diff));

        // a past month asks for its summary; sections it lacks keep their figures
        tap(kpi.findViewById(R.id.kpi_select_time));
        // pickDate confirms 2024-04-01; only the year and month reach the request.
        Backend.Request past = after(KPI, () -> pickDate(2024, 4, 1));
        assertEquals("PAST", past.get("sumType"));
        assertEquals("2024-04", past.get("month"));
        assertEquals("2024-04", text(kpi, R.id.kpi_del_select_time));
        assertEquals("达成\n95", text(kpi, R.id.kpi_order_reach));
        // A difference can be negative, and it shows as-is with no label.
        assertEquals("-1", text(kpi, R.id.kpi_emp_order_diff));
        assertEquals("目标\n50000", text(kpi, R.id.kpi_income_target));

        // tapping the shown month clears the filter
        Backend.Request again = after(KPI, () -> tap(kpi.findViewById(R.id.kpi_del_select_time)));
        assertEquals("MONTH", again.get("sumType"));
        assertEquals("", again.get("month"));
        assertEquals(View.GONE, kpi.findViewById(R.id.kpi_del_select_time).getVisibility());
        // The achieved count goes back to the current month's figure after the filter is cleared.
        assertEquals("达成\n80", text(kpi, R.id.kpi_order_reach));
    }
}
