/*
 * Covers the manager's path from follow-up lines to a line's stores. openLines loads the lines;
 * tapping a row's visit button opens the store list screen, which requests the store count,
 * today's plan and all stores for that line. Tests check the rows and tab titles, the extras a
 * store row or a map marker passes to the enter page, the debounced line search, and that a failed
 * refresh of a pull list still ends its loading state.
 */
package com.veltanex.yrt.feas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Job 1: follow-up lines, the line's store lists and its store map. */
public class FollowUpListsTest extends ManagerTestBase {
    @Test
    public void linesThenTheLinesStoreListsAndARowTap() {
        ManagerSelectSuiFangLineActivity lines = openLines();
        // The lines request is keyed by the logged-in manager's user id.
        assertEquals("1002", backend.last(LINES).get("userId"));
        assertEquals(List.of(List.of("王建国 XH01 西湖一线", "拜访"), List.of("赵磊 XH02 西湖二线", "拜访")),
                rows(pullList(lines.getWindow().getDecorView())));
        assertEquals("随访数量：3", text(lines, R.id.action_bar_right_text));

        tap(row(pullList(lines.getWindow().getDecorView()), 0).findViewById(R.id.tv_go_to_visit));
        ManagerSuiFangListActivity stores = next(ManagerSuiFangListActivity.class);
        // Opening the store screen issues three requests: the count, today's list and the full
        // list.
        awaitRequest(API + "follow/visit/store/count");
        awaitRequest(TODAY);
        awaitRequest(ALL);
        assertEquals("王建国 XH01 西湖一线", text(stores, R.id.tv_select_name_and_line));
        // Each tab title carries the size of its list, matching one row today and two in the full
        // list.
        assertEquals("今日随访计划 (1)", text(stores, R.id.tv_tab_left));
        assertEquals("终端客资清单 (2)", text(stores, R.id.tv_tab_right));
        // Today's list is requested for the employee of the tapped line.
        assertEquals("E1001", backend.last(TODAY).get("lineEmployeeId"));
        List<List<String>> today = rows(pullList(stores.tab1Fragement.getView()));
        assertEquals(1, today.size());
        assertTrue(today.get(0).containsAll(List.of("鑫源便利店", "S330101", "当月已进货", "最近随访：2024-05-02 15:30", "已随访")));
        ListView all = pullList(stores.tab2Fragement.getView());
        assertEquals(2, rows(all).size());
        assertTrue(rows(all).get(1).containsAll(List.of("好又多超市", "当月未进货", "未随访")));

        // a tap beside the row's own layout opens the enter page with the row's extras too
        all.performItemClick(null, all.getHeaderViewsCount() + 1, 1);
        Intent enter = shadowOf(app).getNextStartedActivity();
        assertEquals(SuiFangMentouActivty.class.getName(), enter.getComponent().getClassName());
        assertEquals("2", enter.getStringExtra("storeId"));
        assertEquals("S330102", enter.getStringExtra("storeCode"));
        assertEquals("好又多超市", enter.getStringExtra("storeName"));
        assertEquals("L01", enter.getStringExtra("lineId"));
        assertEquals("王建国", enter.getStringExtra("employeeName"));
    }

    @Test
    public void mapShowsTheLinesStoresAndOpensTheEnterPage() throws Exception {
        ManagerSuiFangListActivity stores = openStores();
        tap(stores.findViewById(R.id.action_bar_right_img_layout));
        // The map's nearby-store request is keyed by the current line id.
        assertEquals("L01", awaitRequest(API + "follow/visit/nearby/store/list").get("lineId"));
        SuiFangMapActivity map = next(SuiFangMapActivity.class);
        // Fires the map's marker click listeners with a marker of period 3. The page answers by
        // showing the second store's card, as the assertions show.
        tapMarker(map, 3);
        assertEquals("好又多超市", text(map, R.id.cus_store_name));
        assertEquals("0.83km", text(map, R.id.tv_distance));
        tap(map.findViewById(R.id.rl_shop_info));
        Intent enter = shadowOf(app).getNextStartedActivity();
        assertEquals(SuiFangMentouActivty.class.getName(), enter.getComponent().getClassName());
        assertEquals("2", enter.getStringExtra("storeId"));
        assertEquals("L01", enter.getStringExtra("lineId"));
        assertEquals("XH01", enter.getStringExtra("lineNum"));
    }

    /** Searching lines; a failed reload of a store list still ends the pull. */
    @Test
    public void lineSearchAndAFailedReload() {
        ManagerSelectSuiFangLineActivity lines = openLines();
        // Remembers how many line requests were made, so awaitNext waits for one made after the
        // search.
        int before = backend.requests(LINES).size();
        ((EditText) lines.findViewById(R.id.et_orders_filter_serach)).setText("赵磊");
        // Typing in the search box triggers a line request; advancing the looper by 1 s lets it go
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("赵磊", awaitNext(LINES, before).get("searchKey"));
        ListView found = pullList(lines.getWindow().getDecorView());
        assertEquals(List.of(List.of("赵磊 XH02 西湖二线", "拜访")), rows(found));

        tap(row(found, 0).findViewById(R.id.tv_go_to_visit));
        ManagerSuiFangListActivity stores = next(ManagerSuiFangListActivity.class);
        assertEquals("L02", awaitRequest(TODAY).get("lineId"));
        assertTrue(rows(pullList(stores.tab1Fragement.getView())).get(0).contains("惠民食品商行"));

        // With this token the backend answers with the expired-login result shown by the toast
        // below.
        PreferenceSettings.setSettingString(app, SettingsField.TOKEN, "tk-old");
        PullToRefreshListView pull = stores.tab1Fragement.getView().findViewById(R.id.pull_refresh_list);
        before = backend.requests(TODAY).size();
        pullDown(pull);
        // While reloading, the pull list shows its loading text.
        assertTrue(texts(pull).contains("正在载入..."));
        awaitNext(TODAY, before);
        assertEquals("登录已失效，请重新登录", lastToast());
        // The failed request still ends the refresh, so the loading text goes away.
        assertFalse(texts(pull).contains("正在载入..."));
    }
}
