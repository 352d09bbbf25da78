/*
 * Opens the store map from a board count on the customers tab and drives it: level buttons, marker
 * taps, the store panel with its navigation and board links, the delayed search and the business
 * picker. For an office login it also drives the line dialog that assigns or removes a store's
 * line. openMap waits for the tab's list and the map's first listV1 request. panel returns the
 * selected store's name or empty text, so each check shows which store a marker tap selected.
 * Reloads after the first are awaited by index with awaitNext.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.MapForStoreListActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the customer map from the board counts: levels, search, business, store panel, lines. */
public class CustomerMapTest extends CustomersTestBase {
    /**
     * A path prefix; each use appends the endpoint name.
     */
    private static final String MAP = "api/miniPrograms/yrtApp/store/map/store/";

    /**
     * boardCount is the view id of the board cell to tap, which decides the level the map opens
     * with.
     */
    private MapForStoreListActivity openMap(MainActivity main, int boardCount) {
        tap(main.findViewById(R.id.ll_tab2));
        awaitRequest(CUS_LIST);
        tap(main.findViewById(boardCount));
        MapForStoreListActivity map = next(MapForStoreListActivity.class);
        awaitRequest(MAP + "listV1");
        return map;
    }

    private static String panel(MapForStoreListActivity map) {
        View info = map.findViewById(R.id.rl_shop_info);
        // A hidden panel yields "", so "nothing selected" compares equal to the empty string.
        return info.getVisibility() == View.VISIBLE ? text(info, R.id.cus_store_name) : "";
    }

    @Test
    public void levelsSearchBusinessAndNavigation() {
        MapForStoreListActivity map = openMap(login(), R.id.kanban_tv1);
        // The first load uses business A01, whose name appears as the right action-bar text.
        assertEquals("A01", backend.last(MAP + "listV1").get("businessCode"));
        assertEquals("西湖商圈", text(map, R.id.action_bar_rigth_text));
        assertEquals("服务客户（2）", text(map, R.id.map_fwkh));
        assertEquals("", panel(map));
        // Before any marker is tapped the panel is empty; tapping marker 2 fills it.
        tapMarker(map, 2);
        assertEquals("好又多超市", panel(map));

        // Switching to the map_hcs level changes which store marker 2 holds.
        tap(map.findViewById(R.id.map_hcs));
        tapMarker(map, 2);
        assertEquals("鑫源便利店", panel(map));
        // With the package from gaode() installed, tapping the distance launches navigation with
        // the store's lat and lon.
        shadowOf(app.getPackageManager()).installPackage(gaode());
        tap(map.findViewById(R.id.tv_distance));
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertTrue(nav.getDataString().contains("&lat=30.2741&lon=120.1305"));
        tap(map.findViewById(R.id.rl_shop_info));
        assertEquals("S330101", next(CustomerBoardActivity.class).getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"));

        ((EditText) map.findViewById(R.id.search_text)).setText("惠民");
        // After the delayed search, marker 2 is the matching store; a term with no match shows a
        // toast instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        tapMarker(map, 2);
        assertEquals("惠民食品商行", panel(map));
        ((EditText) map.findViewById(R.id.search_text)).setText("不存在");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("未查询到该店铺", lastToast());

        tap(map.findViewById(R.id.action_bar_rigth_text));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The second wheel set to 1 selects business A02, which reloads the map (index 1) and
        // updates the action-bar text.
        wheel(picker, 1).setValue(1);
        picker.findViewById(android.R.id.button1).performClick();
        assertEquals("A02", awaitNext(MAP + "listV1", 1).get("businessCode"));
        assertEquals("滨江商圈", text(map, R.id.action_bar_rigth_text));
    }

    @Test
    public void officeAssignsAndRemovesAStoresLine() {
        MapForStoreListActivity map = openMap(login("13900000003", "123456"), R.id.kanban_tv4);
        // For this login the area-and-business request is never sent.
        assertEquals(null, backend.last("api/miniPrograms/yrtApp/store//getAreaAndBusiness"));
        tapMarker(map, 2);
        assertEquals("鑫源便利店", panel(map));
        tap(map.findViewById(R.id.tv_edit_line));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lines = dialog.findViewById(R.id.dialog_map_lv);
        tap(row(lines, "西湖二线").findViewById(R.id.list_item_map_fpxl_layout));
        tap(dialog.findViewById(R.id.btn_sure));
        // Choosing a line sends its lineCode with the store's code. The map reloads (index 1) and
        // the panel is cleared.
        assertEquals("L02", awaitRequest(MAP + "updateStoreLine").get("lineCode"));
        assertEquals("S330101", backend.last(MAP + "updateStoreLine").get("storeCode"));
        awaitNext(MAP + "listV1", 1);
        assertEquals("分配线路成功", lastToast());
        assertEquals("", panel(map));

        tapMarker(map, 2);
        tap(map.findViewById(R.id.tv_edit_line));
        dialog = ShadowDialog.getLatestDialog();
        // The remove option sends unBindStoreLine, and the reload is the third map request (index
        // 2).
        tap(dialog.findViewById(R.id.dialog_map_ycxl));
        tap(dialog.findViewById(R.id.btn_sure));
        assertEquals("S330101", awaitRequest(MAP + "unBindStoreLine").get("storeCode"));
        awaitNext(MAP + "listV1", 2);
        assertEquals("移出线路成功", lastToast());

        tapMarker(map, 2);
        tap(map.findViewById(R.id.tv_edit_line));
        dialog = ShadowDialog.getLatestDialog();
        // Confirming with no choice only shows a toast; the dialog stays open with its lines.
        tap(dialog.findViewById(R.id.btn_sure));
        assertEquals("请选择线路", lastToast());
        assertTrue(dialog.isShowing());
        assertFalse(rows((ListView) dialog.findViewById(R.id.dialog_map_lv)).isEmpty());
    }

    private static PackageInfo gaode() {
        // Only the package name is needed for the install to make the app resolvable.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.autonavi.minimap";
        return info;
    }

    /** The picker's wheels sit side by side in one row. */
    private static NumberPicker wheel(Dialog dialog, int index) {
        // find returns the first NumberPicker in the dialog, and its parent is the row of wheels,
        // so index counts wheels from the left. If no NumberPicker exists, find returns null and
        // getParent throws a NullPointerException.
        ViewGroup row = (ViewGroup) find(dialog.getWindow().getDecorView()).getParent();
        return (NumberPicker) row.getChildAt(index);
    }

    /**
     * Depth-first search in child order that returns the first NumberPicker found. The loop
     * condition re-checks ViewGroup on each pass, so a leaf view never enters the loop and yields
     * null.
     */
    private static View find(View view) {
        if (view instanceof NumberPicker) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
