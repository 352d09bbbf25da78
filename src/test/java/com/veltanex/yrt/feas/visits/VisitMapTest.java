/*
 * Exercises two map screens against the test backend: the nearby-customers map reached from the
 * visit list, and the line visit map reached from the customers tab. Markers are selected by
 * period through the map's own click listener. After that, the shop panel's texts are checked, and
 * tapping the panel opens the customer board or the visit log. The line-map tests cover the status
 * filter, a relocation with no stored latitude, assigning and unbinding a store's line, and
 * refusing a too-old date while a line pick reloads with the kept date.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.MapForVisitListActivity;
import com.veltanex.yrt.feas.activity.VisitListActivity;
import com.veltanex.yrt.feas.activity.VisitLogDetailOfStoreActivity;
import com.veltanex.yrt.feas.activity.VisitMapActivity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: nearby customers on a map with their panel, and one line's visits of a day on the visit map, relocated with no location yet. */
public class VisitMapTest extends VisitTestBase {
    /**
     * Here the plan is the visit map's load path, not the list's plan path, which this class
     * reaches as VisitListTest.PLAN.
     */
    static final String PLAN = VISIT_MAP;

    @Test
    public void nearbyCustomersOnTheMapOpenTheirBoard() {
        openHomeTile("拜访");
        VisitListActivity list = next(VisitListActivity.class);
        awaitRequest(VisitListTest.PLAN);
        tap(list.findViewById(R.id.action_bar_right_two_btn_layout2));
        awaitRequest("api/visit/getCustomerByDistance");
        VisitMapActivity map = next(VisitMapActivity.class);
        assertEquals("附近4家客户，共4家客户", text(map, R.id.tv_sum_info));
        tapMarker(map.findViewById(R.id.mapview), 3);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_shop_info).getVisibility());
        assertEquals("好又多超市", text(map, R.id.cus_store_name));
        assertEquals("杭州市拱墅区莫干山路120号", text(map, R.id.cus_store_address));
        tap(map.findViewById(R.id.rl_shop_info));
        assertEquals("S330102", next(CustomerBoardActivity.class).getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"));
    }

    @Test
    public void visitMapOfALineFiltersByStatusAndOpensStores() {
        MapForVisitListActivity map = openVisitMap();
        assertEquals("L01", backend.last(PLAN).get("lineCode"));
        // The first load must ask for today's date, written in the DateUtils.formatDate1 form.
        assertEquals(DateUtils.formatDate1(new Date()), backend.last(PLAN).get("visitDate"));
        assertEquals("西湖一线", text(map, R.id.tv_line_selected));
        assertTrue(texts(map).containsAll(List.of("计划外拜访客户（1）", "已拜访客户（1）", "未拜访客户（1）", "全部客户（3）")));

        tapMarker(map.findViewById(R.id.mapview), 2);
        assertEquals("鑫源便利店", text(map, R.id.cus_store_name));
        assertEquals("联系人：张伟", text(map, R.id.cus_store_linkname));
        tap(map.findViewById(R.id.rl_shop_info));
        VisitLogDetailOfStoreActivity log = next(VisitLogDetailOfStoreActivity.class);
        assertEquals("VL01", log.getIntent().getStringExtra(VisitLogDetailOfStoreActivity.VISIT_LOG_ID));

        tap(map.findViewById(R.id.map_jykh));
        // After the status button, the same period 2 picks 好又多超市 instead of 鑫源便利店, so the store
        // behind a period follows the filter in force.
        tapMarker(map.findViewById(R.id.mapview), 2);
        assertEquals("好又多超市", text(map, R.id.cus_store_name));
        tap(map.findViewById(R.id.rl_shop_info));
        assertEquals("S330102", next(CustomerBoardActivity.class).getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"));

        // An empty stored latitude makes the refresh run with no location, and the selected line
        // must survive it.
        PreferenceSettings.setSettingString(app, SettingsField.LAT, "");
        tap(map.findViewById(R.id.rl_refresh_location));
        assertEquals("西湖一线", text(map, R.id.tv_line_selected));
    }

    @Test
    public void lineDialogAssignsAndRemovesAndAnOldDateIsRefused() {
        MapForVisitListActivity map = openVisitMap();
        // The org type changes only after the map has opened, so only code that reads it later can
        // see the new value.
        PreferenceSettings.setSettingString(app, SettingsField.ORG_TYPE, "4");
        tapMarker(map.findViewById(R.id.mapview), 2);
        tap(map.findViewById(R.id.tv_edit_line));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lines = dialog.findViewById(R.id.dialog_map_lv);
        // The adapter builds row 1 of the line list afresh and its layout is clicked; the confirm
        // then sends L02 for the selected store.
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.list_item_map_fpxl_layout).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        // 1, 2 and 3 below count the map loads already recorded, in the same way as the before
        // counts in the list test: one for the opening load, then one more per confirmed change.
        awaitNext(PLAN, 1);
        String update = "api/miniPrograms/yrtApp/store/map/store/updateStoreLine";
        assertEquals("S330101", backend.last(update).get("storeCode"));
        assertEquals("L02", backend.last(update).get("lineCode"));
        assertEquals(View.GONE, map.findViewById(R.id.rl_shop_info).getVisibility());

        // After the reload, period 2 gives 好又多超市 instead of the store just moved to L02.
        tapMarker(map.findViewById(R.id.mapview), 2);
        assertEquals("好又多超市", text(map, R.id.cus_store_name));
        tap(map.findViewById(R.id.tv_edit_line));
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_map_ycxl).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        awaitNext(PLAN, 2);
        assertEquals("S330102", backend.last("api/miniPrograms/yrtApp/store/map/store/unBindStoreLine").get("storeCode"));

        String today = text(map, R.id.tv_time_date);
        tap(map.findViewById(R.id.tv_time_date));
        // pickDate takes a 1-based month and passes month - 1, because DatePickerDialog counts
        // months from 0; this date lies far more than 90 days back.
        pickDate(2020, 1, 6);
        assertEquals("请选择90天之内的时间", lastToast());
        // The refused date leaves the shown date unchanged, and the later reload must carry that
        // same date.
        assertEquals(today, text(map, R.id.tv_time_date));
        tap(map.findViewById(R.id.tv_line_selected));
        pickWheel(1);
        // Wheel item 1 selects line L02, and the reload sends that line code together with the
        // kept date.
        assertEquals("L02", awaitNext(PLAN, 3).get("lineCode"));
        assertEquals(today, backend.last(PLAN).get("visitDate"));
    }
}
