/*
 * Opens a store's visit-log detail from the visit map's shop panel. It checks the header texts and
 * the visitLogId the detail request sent, then follows the agreement row and the display-task row
 * to the screens they start.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgreementDetailsActivity;
import com.veltanex.yrt.feas.activity.MapForVisitListActivity;
import com.veltanex.yrt.feas.activity.VisitClpzDetailActivity;
import com.veltanex.yrt.feas.activity.VisitLogDetailOfStoreActivity;

import java.util.List;

import org.junit.Test;

/** Job 10: a store's visit-log detail, opened from the visit map, with its links. */
public class VisitLogDetailTest extends VisitTestBase {

    @Test
    public void visitLogOfAStoreWithAgreementAndDisplayTaskLinks() {
        MapForVisitListActivity map = openVisitMap();
        // The marker is selected by its period through the click listener VisitTestBase finds on
        // the map, not by touching the map view.
        tapMarker(map.findViewById(R.id.mapview), 2);
        tap(map.findViewById(R.id.rl_shop_info));
        VisitLogDetailOfStoreActivity log = next(VisitLogDetailOfStoreActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/store/map/store/visitPlanShowDetail");
        assertEquals("VL01", backend.last("api/miniPrograms/yrtApp/store/map/store/visitPlanShowDetail").get("visitLogId"));
        assertTrue(texts(log).containsAll(List.of("鑫源便利店", "S330101", "联系人：张伟", "便利店", "A级", "去下单")));
        // containsAll above ignores order, so this separately checks that the window's first text
        // is the title ending in the visit-record word.
        assertTrue(texts(log).get(0).endsWith("拜访记录"));

        ListView agreements = log.findViewById(R.id.customer_board_xygl_after_can_lv);
        assertEquals(List.of("冰柜陈列协议", "已签署"), rows(agreements).get(0));
        // Position 0 is the first data row only while the list has no header views; openTask adds
        // the header count, but these calls do not.
        agreements.performItemClick(null, 0, 0);
        Intent agreement = next(AgreementDetailsActivity.class).getIntent();
        assertEquals("31", agreement.getStringExtra("contractsignId"));

        ListView tasks = log.findViewById(R.id.customer_board_clrw_lv);
        tasks.performItemClick(null, 0, 0);
        VisitClpzDetailActivity task = next(VisitClpzDetailActivity.class);
        assertEquals("端架陈列", text(task, R.id.tv_visit_task_detail_name));
        assertEquals("合格", text(task, R.id.tv_visit_task_detail_status));
        assertEquals("已整理", text(task, R.id.rv_visit_task_detail_remark));
    }
}
