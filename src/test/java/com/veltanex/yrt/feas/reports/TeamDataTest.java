/*
 * Exercises the team data screen, opened from the TDSJ tile, in two modes. On load it requests the
 * execution report for the current day and its chart for the current year. Each terminal row
 * expands to the people under it, a toggle drops one line from the trend chart, and a custom date
 * range is picked on a separate popup activity whose result the test hands back itself. The second
 * test switches to brand sales, reads the share pie and filters by brand. series flattens the line
 * chart so that whole charts can be compared with assertEquals.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.PopupWindowActivity;
import com.veltanex.yrt.feas.activity.TeamDataActivity;

import backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 4: team data, terminal list with its trend chart, brand sales with the share pie, the date range. */
public class TeamDataTest extends ReportsTestBase {
    static final String TD = "api/teamData/";

    @Test
    public void terminalListAndTrendChart() {
        openTile("TDSJ");
        TeamDataActivity team = next(TeamDataActivity.class);
        // The list and the chart use separate date types: currentDay for execReport and
        // currentYear for the chart.
        Backend.Request chartRequest = awaitRequest(TD + "execReport/chart");
        assertEquals("currentDay", backend.last(TD + "execReport").get("dateType"));
        assertEquals("currentYear", chartRequest.get("dateType"));
        ListView list = team.findViewById(R.id.activity_team_data_lv);
        assertEquals(Arrays.asList(Arrays.asList("王建国", "E1001", "15", "9")), rows(list));
        // Tapping a row's layout expands a nested list of the people below that row.
        tap(row(list, 0).findViewById(R.id.list_item_exec_report_layout));
        assertEquals(Arrays.asList(Arrays.asList("赵磊", "E1003", "9", "5")),
                rows(row(list, 0).findViewById(R.id.list_item_exec_report_lv)));

        LineChart chart = team.findViewById(R.id.activity_team_data_chart);
        assertEquals(Arrays.asList(Arrays.asList(12f, 18f, 15f, 20f), Arrays.asList(6f, 9f, 8f, 11f)), series(chart));
        // Toggling show_bfzdsl removes the first series and keeps only the second.
        tap(team.findViewById(R.id.activity_team_data_show_bfzdsl));
        assertEquals(Arrays.asList(Arrays.asList(6f, 9f, 8f, 11f)), series(chart));

        tap(team.findViewById(R.id.activity_team_data_date_for_chart));
        // The chart has its own date picker; choosing 上月 sends lastMonth on the chart request.
        assertEquals("lastMonth", after(TD + "execReport/chart", () -> pick("上月")).get("dateType"));

        // a custom range comes back from the date-range screen; an end before the start is refused
        tap(team.findViewById(R.id.activity_team_data_date));
        pick("自定义");
        // Robolectric only records the started activity, so the popup is built from the recorded
        // intent, and its result is later delivered with receiveResult.
        ShadowActivity.IntentForResult range = shadowOf(team).getNextStartedActivityForResult();
        PopupWindowActivity popup = Robolectric.buildActivity(PopupWindowActivity.class, range.intent).setup().get();
        // tv_open sets the start date and tv_close sets the end date. A range from 05-10 back to
        // 05-01 is refused with a toast, and the popup stays open.
        tap(popup.findViewById(R.id.tv_open));
        pickDate(2024, 5, 10);
        tap(popup.findViewById(R.id.tv_close));
        pickDate(2024, 5, 1);
        tap(popup.findViewById(R.id.action_bar_right_text));
        assertEquals("开始时间不能大于结束时间", lastToast());
        assertFalse(popup.isFinishing());
        tap(popup.findViewById(R.id.tv_close));
        pickDate(2024, 5, 20);
        // With the end moved to 05-20, confirming finishes the popup; its result code and intent
        // then go to the team screen.
        tap(popup.findViewById(R.id.action_bar_right_text));
        assertTrue(popup.isFinishing());
        // Comparing the chart request count before and after shows that the custom range reloads
        // only the list, not the chart.
        int charts = backend.requests(TD + "execReport/chart").size();
        Backend.Request custom = after(TD + "execReport", () -> shadowOf(team).receiveResult(range.intent,
                shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent()));
        assertEquals("customDate", custom.get("dateType"));
        assertEquals("2024-05-10", custom.get("startTime"));
        assertEquals("2024-05-20", custom.get("endTime"));
        // The date field shows the two ends joined by ~.
        assertEquals("2024-05-10~2024-05-20", text(team, R.id.activity_team_data_date));
        assertEquals(charts, backend.requests(TD + "execReport/chart").size());
    }

    @Test
    public void brandSalesAndSharePie() {
        openTile("TDSJ");
        TeamDataActivity team = next(TeamDataActivity.class);
        awaitRequest(TD + "execReport/chart");
        // The brand-sales layout loads the brand report and its chart. The date field shows 今日,
        // and with no brand chosen, brandId is sent empty.
        after(TD + "brandSaleReport/chart", () -> tap(team.findViewById(R.id.activity_team_data_xssj_layout)));
        assertEquals("今日", text(team, R.id.activity_team_data_date));
        assertEquals("", backend.last(TD + "brandSaleReport").get("brandId"));
        ListView list = team.findViewById(R.id.activity_team_data_lv);
        assertEquals(Arrays.asList(Arrays.asList("王建国", "E1001", "6000.00"), Arrays.asList("赵磊", "E1003", "2500.00")), rows(list));
        // each brand's share of the total, in percent; brands with no sales get no slice
        PieChart pie = team.findViewById(R.id.activity_team_data_pie_chart);
        // Each slice is read as its label plus its value, so the order and the percentages are
        // compared together.
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < pie.getData().getDataSets().get(0).getEntryCount(); i++) {
            PieEntry e = pie.getData().getDataSets().get(0).getEntryForIndex(i);
            slices.add(e.getLabel() + " " + e.getValue());
        }
        assertEquals(Arrays.asList("紫林醋 60.0", "乌江榨菜 25.0", "好人家 15.0"), slices);

        tap(team.findViewById(R.id.activity_team_data_brand));
        // The brand picker first loads the brand list. Picking a brand sends its id as brandId and
        // leaves only the rep with sales of it.
        awaitRequest(TD + "brandList");
        assertEquals("B02", after(TD + "brandSaleReport", () -> pick("乌江榨菜")).get("brandId"));
        assertEquals("乌江榨菜", text(team, R.id.activity_team_data_brand));
        assertEquals(Arrays.asList(Arrays.asList("赵磊", "E1003", "2500.00")), rows(list));
    }

    /**
     * Collects the y values of each data set in chart order and ignores x values; it reads
     * chart.getData, so the chart must already hold data.
     */
    private static List<List<Float>> series(LineChart chart) {
        List<List<Float>> out = new ArrayList<>();
        for (ILineDataSet set : chart.getData().getDataSets()) {
            List<Float> ys = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                ys.add(set.getEntryForIndex(i).getY());
            }
            out.add(ys);
        }
        return out;
    }
}
