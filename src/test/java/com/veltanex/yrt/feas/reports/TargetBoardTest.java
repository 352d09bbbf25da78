/*
 * Checks the target board opened from the MBKB tile, starting with its first board request for the
 * logged-in user and the current month. The action bar holds two pickers, a person in its first
 * slot and a month in its second. Each pick reloads the board with both values, so a month change
 * keeps the chosen subordinate. The second test fails one board request on purpose and checks that
 * a refresh can still start afterwards.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.TargetFormActivity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import backend.Backend;

import java.util.Arrays;

import org.junit.Test;

/** Job 3: the target board of a subordinate for a month; a failed refresh. */
public class TargetBoardTest extends ReportsTestBase {
    static final String BOARD = "api/miniPrograms/yrtApp/data/target/board";

    @Test
    public void boardPerSubordinateAndMonth() {
        openTile("MBKB");
        TargetFormActivity target = next(TargetFormActivity.class);
        Backend.Request first = awaitRequest(BOARD);
        // The current month, in the form DateUtils.getDateMonth gives, is sent as queryMonth and
        // also shown in the month picker.
        String thisMonth = DateUtils.getDateMonth(System.currentTimeMillis());
        assertEquals("E1001", first.get("employeeCode"));
        assertEquals("ORG330100", first.get("employeeOrgCode"));
        // The logged-in user goes out with org type 2; the rep picked below goes out with type 4.
        assertEquals("2", first.get("employeeOrgType"));
        assertEquals(thisMonth, first.get("queryMonth"));
        assertEquals("王建国", text(target, R.id.action_bar_right_two_tv1));
        assertEquals(thisMonth, text(target, R.id.action_bar_right_two_tv2));
        ListView list = target.findViewById(R.id.activtiy_target_form_lv);
        // Each row holds the target name, the target, the amount achieved, the rate, the change
        // and last month's result.
        assertEquals(Arrays.asList(Arrays.asList("销售额", "50000", "41000", "82%", "+5%", "上月达成39000元，达成率78%")), rows(list));

        tap(target.findViewById(R.id.action_bar_right_two_tv_layout1));
        Backend.Request rep = after(BOARD, () -> pick("赵磊"));
        assertEquals("E1003", rep.get("employeeCode"));
        assertEquals("ORG330101", rep.get("employeeOrgCode"));
        assertEquals("4", rep.get("employeeOrgType"));
        assertEquals("拜访数", rows(list).get(0).get(0));

        tap(target.findViewById(R.id.action_bar_right_two_tv_layout2));
        Backend.Request april = after(BOARD, () -> pickDate(2024, 4, 1));
        // Picking any day sends only its month, here 2024-04, and the subordinate picked earlier
        // stays in the request.
        assertEquals("2024-04", april.get("queryMonth"));
        assertEquals("E1003", april.get("employeeCode"));
        assertEquals("2024-04", text(target, R.id.action_bar_right_two_tv2));

        // a subordinate without targets shows the no-data view
        tap(target.findViewById(R.id.action_bar_right_two_tv_layout1));
        after(BOARD, () -> pick("孙丽"));
        // An empty board hides the list and shows no_data_layout in its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, target.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void aFailedRefreshEndsSoTheBoardCanBePulledAgain() {
        openTile("MBKB");
        TargetFormActivity target = next(TargetFormActivity.class);
        awaitRequest(BOARD);
        SmartRefreshLayout refresh = target.findViewById(R.id.refreshLayout);
        // failNext makes the next board request fail. autoRefresh returns true only when a refresh
        // actually starts, so the second call passing shows the failed refresh was ended.
        backend.failNext(BOARD);
        after(BOARD, () -> assertTrue(refresh.autoRefresh()));
        after(BOARD, () -> assertTrue("still refreshing", refresh.autoRefresh()));
    }
}
