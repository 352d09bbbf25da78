/*
 * Covers the customers tab of the main screen and the customer picker that reuses the same list.
 * customersTab switches to the tab and waits for both the list and the board-count requests, so
 * each test starts from a loaded tab. The tests search through the delayed search box and apply a
 * filter after a failed filter load. They show favourites and toggle a star, open navigation and
 * the store board from the picker, list one rep's stores from the partners tab, and show the
 * re-login dialog after the token is replaced.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the customers tab and the "选择客户" picker: search, filters, favourites, board counts. */
public class CustomerListTest extends CustomersTestBase {
    /**
     * Supplies the counts shown on the board above the list.
     */
    private static final String BOARD = "api/miniPrograms/yrtApp/store/customer/board";

    /**
     * Reading the counts or rows is only meaningful after both requests have been answered, so
     * both are awaited.
     */
    private View customersTab(MainActivity main) {
        tap(main.findViewById(R.id.ll_tab2));
        awaitRequest(CUS_LIST);
        awaitRequest(BOARD);
        return main.findViewById(R.id.fl_fragment);
    }

    /**
     * The actual ListView is the inner android.R.id.list inside the pull-to-refresh wrapper.
     */
    private static List<String> rowsOf(View tab) {
        return rows((ListView) tab.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list));
    }

    @Test
    public void tabListsStoresSearchesAndFilters() {
        View tab = customersTab(login());
        // Each board cell shows its label and its count on two lines.
        assertEquals("服务客户\n6", text(tab, R.id.kanban_tv1));
        assertEquals("HCS客户\n2", text(tab, R.id.kanban_tv4));
        assertEquals(6, rowsOf(tab).size());
        assertTrue(rowsOf(tab).get(0).contains("鑫源便利店"));

        // before counts the list requests made so far, so awaitNext(CUS_LIST, before) waits for
        // the next one and does not match the initial load.
        int before = count(CUS_LIST);
        ((EditText) tab.findViewById(R.id.pull_refresh_list_search_edit)).setText("好又");
        // The search runs only after a delay, and idling 1000 ms lets it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("好又", awaitNext(CUS_LIST, before).get("keyWords"));
        assertEquals(1, rowsOf(tab).size());
        assertTrue(rowsOf(tab).get(0).contains("好又多超市"));

        ((EditText) tab.findViewById(R.id.pull_refresh_list_search_edit)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Clearing the box sends one more request (before + 1) and restores the full list before
        // the filter step; before is then recounted.
        awaitNext(CUS_LIST, before + 1);
        before = count(CUS_LIST);
        // a failed filter request leaves the button usable
        backend.failNext("api/miniPrograms/yrtApp/store/getFilters");
        tap(tab.findViewById(R.id.customer_list_sx));
        awaitRequest("api/miniPrograms/yrtApp/store/getFilters");
        // The first tap only triggered the failing request. The second tap must request the
        // filters again, and the dialog opens once that request succeeds.
        after("api/miniPrograms/yrtApp/store/getFilters", () -> tap(tab.findViewById(R.id.customer_list_sx)));
        Dialog filters = ShadowDialog.getLatestDialog();
        ListView groups = filters.findViewById(R.id.dialog_visitlist_sx_listview);
        GridView types = row(groups, "客户类型").findViewById(R.id.list_item_sx_list_gridview);
        tapItem(types, "活跃客户");
        tap(filters.findViewById(R.id.my_visit_list_submit));
        // The chosen filter is sent as a JSON object in filterParams.
        assertEquals("{\"activeStatus\":\"HYKH\"}", awaitNext(CUS_LIST, before).get("filterParams"));
        assertEquals(1, rowsOf(tab).size());
        assertTrue(rowsOf(tab).get(0).contains("惠民食品商行"));
    }

    @Test
    public void starMakesAFavourite() {
        View tab = customersTab(login());
        // This request is index 1 because the tab already loaded once; the favourites view sends
        // isCollected=true.
        tap(tab.findViewById(R.id.ll_2));
        assertEquals("true", awaitNext(CUS_LIST, 1).get("isCollected"));
        assertEquals(2, rowsOf(tab).size());

        ListView list = tab.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // The star sends the store's code, the list reloads (index 2), and the store leaves the
        // favourites, so one of the two rows remains.
        tap(row(list, "鑫源便利店").findViewById(R.id.img_star));
        assertEquals("S330101", awaitRequest("api/miniPrograms/yrtApp/store/collectStore").get("storeCode"));
        awaitNext(CUS_LIST, 2);
        assertEquals("操作成功", lastToast());
        assertEquals(1, rowsOf(tab).size());
        assertTrue(rowsOf(tab).get(0).contains("阳光副食店"));
    }

    @Test
    public void pickerOpensTheChosenStoresBoard() {
        MainActivity main = login();
        tap(main.findViewById(R.id.ll_tab4));
        tap(main.findViewById(R.id.layout_kzk));
        GeneralSubActivity picker = next(GeneralSubActivity.class);
        awaitRequest(CUS_LIST);
        ListView list = picker.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
        // A package is installed on the shadow package manager so that the map tap has a
        // navigation app to target. The intent then names that package and carries the store's
        // coordinates.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        tap(row(list, "家家福便利").findViewById(R.id.layout_open_map));
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString().contains("latlng:30.2084,120.2119"));
        // Tapping the row body, not the map icon, starts the store board with the store's code.
        tap(row(list, "家家福便利").findViewById(R.id.list_item_cust_list_layout));
        Intent board = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("S330104", board.getStringExtra("CustomerBoardActivity_STORE_CODE"));
    }

    @Test
    public void aRepsStoresFromThePartnersTab() {
        MainActivity main = login();
        View partners = partners(main);
        awaitRequest("api/miniPrograms/yrtApp/userEmployee/listUserEmployeeStoreCount");
        ListView reps = partners.findViewById(R.id.pager).findViewById(android.R.id.list);
        // The tapped rep's stores come from the employee-store request keyed by
        // sidelineEmployeeCode; the general customer list is never requested.
        tap(row(reps, "马超").findViewById(R.id.tv4));
        GeneralSubActivity stores = next(GeneralSubActivity.class);
        assertEquals("P2001", awaitRequest("api/miniPrograms/yrtApp/userEmployee/listEmployeeStore").get("sidelineEmployeeCode"));
        List<String> rows = rows((ListView) stores.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).contains("好又多超市"));
        assertEquals(null, backend.last(CUS_LIST));
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() {
        MainActivity main = login();
        // The stored token is replaced with one the backend treats as expired, so the next list
        // load produces the re-login dialog.
        PreferenceSettings.setSettingString(app, SettingsField.TOKEN, "tk-old");
        tap(main.findViewById(R.id.ll_tab2));
        awaitRequest(CUS_LIST);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
