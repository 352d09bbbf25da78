/*
 * Checks the time study dashboard opened from the TIMESTUDY tile. On startup it loads the business
 * list for the user's org, then the summary and four table endpoints for today with no office
 * selected. The tab layouts switch which table block is visible. Picking an office, and then a
 * date, resends every endpoint with the new salesOrgCode or date. The requests of one reload
 * arrive in turn, so the test waits for the last one before reading.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.TimeStudyActivity;
import com.veltanex.yrt.feas.tools.DateUtils;

import java.util.Arrays;

import org.junit.Test;

/** Job 5: the time study dashboard for a date and an office, with its four tables. */
public class TimeStudyTest extends ReportsTestBase {
    static final String TS = "api/timestudy/";

    @Test
    public void dashboardPerOfficeAndDate() {
        openTile("TIMESTUDY");
        TimeStudyActivity study = next(TimeStudyActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/goodsLibrary/querySalesBusinessList");
        // tccData is awaited as the last startup request; once it arrives, all four tables are
        // filled.
        awaitRequest(TS + "tccData");
        assertEquals("ORG330100", backend.last("api/miniPrograms/yrtApp/goodsLibrary/querySalesBusinessList").get("storeId"));
        assertEquals(DateUtils.sysDate(), backend.last(TS + "summary").get("date"));
        assertEquals("", backend.last(TS + "summary").get("salesOrgCode"));
        assertEquals("11850.00", text(study, R.id.tv_gmv_amount));
        // Each diff label carries its own unit (元, 家 or 单), and the visit success rate diff is
        // INVISIBLE, so it keeps its space.
        assertEquals("比昨日+1200元", text(study, R.id.tv_gmv_amount_diff));
        assertEquals("比昨日-2家", text(study, R.id.tv_bfkhs_amount_diff));
        assertEquals("比昨日+1单", text(study, R.id.tv_dds_amount_diff));
        assertEquals(View.INVISIBLE, study.findViewById(R.id.tv_bfcgl_amount_diff).getVisibility());
        // A visit row holds the name followed by five figures, ending with the success rate.
        assertEquals(Arrays.asList("赵磊", "120", "02:30", "15", "9", "60%"), rows(study.findViewById(R.id.lv_bfsj)).get(0));

        tap(study.findViewById(R.id.activity_time_study_xy_layout));
        // The tabs swap blocks: the visit block goes GONE when the xy tab shows its own.
        assertEquals(View.GONE, study.findViewById(R.id.ll_bfsj).getVisibility());
        assertEquals(View.VISIBLE, study.findViewById(R.id.ll_xyqs).getVisibility());
        assertEquals(Arrays.asList("赵磊", "3", "1", "2"), rows(study.findViewById(R.id.lv_xysq)).get(0));
        tap(study.findViewById(R.id.activity_time_study_gmv_layout));
        assertEquals(Arrays.asList("赵磊", "12", "9", "7650.00", "850.00"), rows(study.findViewById(R.id.lv_gmv)).get(0));
        tap(study.findViewById(R.id.activity_time_study_tcc_layout));
        assertEquals(View.VISIBLE, study.findViewById(R.id.ll_tcc).getVisibility());
        assertEquals(Arrays.asList("赵磊", "1", "6", "48"), rows(study.findViewById(R.id.lv_tcc)).get(0));

        // an office and a date reload every figure for them
        tap(study.findViewById(R.id.tv_yys_select));
        // The office comes from a list popup held in listPopupWindow, and its code BZ01 goes out
        // on all five endpoints.
        after(TS + "tccData", () -> popupPick(study, "listPopupWindow", "便利店"));
        assertEquals("便利店", text(study, R.id.tv_yys_select));
        for (String path : Arrays.asList("summary", "visitData", "ctrData", "gmvData", "tccData")) {
            assertEquals("BZ01", backend.last(TS + path).get("salesOrgCode"));
        }
        tap(study.findViewById(R.id.tv_date_select));
        after(TS + "summary", () -> pickDate(2024, 5, 6));
        assertEquals("2024-05-06", text(study, R.id.tv_date_select));
        // after returns as soon as summary is sent, so waitUntil holds until tccData also carries
        // the new date before the other requests are checked.
        waitUntil("all tables", () -> "2024-05-06".equals(backend.last(TS + "tccData").get("date")));
        assertEquals("BZ01", backend.last(TS + "visitData").get("salesOrgCode"));
        assertEquals("2024-05-06", backend.last(TS + "visitData").get("date"));
    }
}
