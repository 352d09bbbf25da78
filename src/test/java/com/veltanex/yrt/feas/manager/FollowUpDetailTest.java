/*
 * Tests the page for entering a store and the follow-up detail page it opens. The first test goes
 * from a row of today's list to the enter page, takes both photos, and checks the store/into
 * request. It then checks the detail page's header and tasks, and the ordering task's request and
 * the screen it starts. The second test shows that the submit button needs both a location fix and
 * both photos. It also checks that choosing a not-entered reason sends it and closes the page
 * without opening a detail, and that one reason needs a remark.
 */
package com.veltanex.yrt.feas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Job 2: entering a store from the line's list opens the follow-up detail; its order task. */
public class FollowUpDetailTest extends ManagerTestBase {

    @Test
    public void enterWithPhotosOpensTheDetail() {
        ManagerSuiFangListActivity stores = openStores();
        // tab1Fragement holds the today's-plan list.
        ListView today = pullList(stores.tab1Fragement.getView());
        tap(row(today, 0).findViewById(R.id.list_item_visitlist_layout));
        SuiFangMentouActivty enter = next(SuiFangMentouActivty.class);
        // The three amounts shown come from the getOrderAmount response.
        awaitRequest(API + "agreement/getOrderAmount");
        assertTrue(texts(enter).containsAll(List.of("12860.00元", "2100.00元", "860.00元", "已定位")));
        // Submit stays disabled until both photos are taken.
        assertFalse(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());

        takePhotos(enter);
        assertTrue(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        awaitRequest(INTO);
        assertEquals("L01", backend.last(INTO).get("lineId"));
        assertEquals("1", backend.last(INTO).get("storeId"));
        assertEquals("S330101", backend.last(INTO).get("colaNum"));
        assertEquals("30.2741", backend.last(INTO).get("lat"));
        // A store that was actually entered is sent with an empty reason.
        assertEquals("", backend.last(INTO).get("reason"));
        // takePhotos takes the door photo first, so the first upload's file becomes doorImage and
        // the second becomes bigImage.
        assertEquals(backend.requests(UPLOAD).get(0).files.get(0), backend.last(INTO).get("doorImage"));
        assertEquals(backend.requests(UPLOAD).get(1).files.get(0), backend.last(INTO).get("bigImage"));
        assertTrue(enter.isFinishing());

        GeneralSubActivity detail = next(GeneralSubActivity.class);
        assertEquals(SuiFangDetailFragment.class.getName(), detail.getIntent().getStringExtra("key_class"));
        // The visitLogId extra comes from the store/into response and identifies the running
        // visit.
        assertEquals("9003", detail.getIntent().getStringExtra("visitLogId"));
        awaitRequest(API + "agreement/getOrderAmount");
        ListView tasks = detail.findViewById(R.id.fragment_suifang_detail_lv);
        // The list is laid out so its rows exist before their texts are read.
        layout(tasks);
        // The first four texts are the store name, code, address and phone, in that order.
        assertEquals(List.of("鑫源便利店", "S330101", "杭州市西湖区文三路88号", "13700000011"), texts(tasks).subList(0, 4));
        assertTrue(texts(tasks).containsAll(List.of("最近随访日期时间：2024-05-02 15:30", "首次拜访日：2024-03-01",
                "拜访间隔：7天", "12860.00元", "检查铺货", "终端评估", "员工评估", "代下单")));

        // 代下单 asks how many brand lines the store has, then opens ordering for the store
        tasks.performItemClick(null, tasks.getHeaderViewsCount() + 3, 3);
        // Advances the main looper by 1.1 s so that work the click posted with a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("1", awaitRequest("brand/line/get/store/binding/number").get("storeId"));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductFragmentNew.class.getName(), order.getStringExtra("key_class"));
        assertEquals("S330101", order.getStringExtra("product_store_id"));
        assertEquals("鑫源便利店", order.getStringExtra("product_cus_name"));

        // No assessment has been done yet, so finishing is refused and no finish request is sent.
        tap(detail.findViewById(R.id.fragment_suifang_detail_submit));
        assertEquals("请进行终端评估", lastToast());
        assertNull(backend.last(FINISH));
    }

    /** Submitting needs a location and both photos; a not-entered reason closes the page, 其它 needs a remark. */
    @Test
    public void notEnteredReasonAndItsRules() {
        loginManager();
        // An empty latitude setting counts as having no location fix.
        PreferenceSettings.setSettingString(app, SettingsField.LAT, "");
        SuiFangMentouActivty enter = openEnterPage();
        assertEquals("未定位", text(enter, R.id.activity_visit_detail_in_visit_gps));
        takePhotos(enter);
        // Both photos without a location fix still leave submit disabled.
        assertFalse(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());

        PreferenceSettings.setSettingString(app, SettingsField.LAT, "30.2935");
        // Refresh reads the latitude setting again, so the value set just above turns the status
        // to located.
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_gps_refresh));
        assertEquals("已定位", text(enter, R.id.activity_visit_detail_in_visit_gps));
        assertTrue(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout));
        // Wheel item 3 is the reason that needs a remark, and submit stays enabled while it is
        // chosen.
        pickWheel(3);
        assertTrue(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        // The missing remark is caught only on submit, and no store/into request goes out.
        assertEquals("备注不能为空", lastToast());
        assertNull(backend.last(INTO));

        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout));
        // Wheel item 2 is the reason sent below and shown as the toast.
        pickWheel(2);
        ((EditText) enter.findViewById(R.id.activity_visit_detail_in_visit_remark)).setText("卷帘门未开");
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        awaitRequest(INTO);
        assertEquals("客户临时歇业", backend.last(INTO).get("reason"));
        assertEquals("卷帘门未开", backend.last(INTO).get("remark"));
        // The latitude sent is the refreshed setting, not the value from login.
        assertEquals("30.2935", backend.last(INTO).get("lat"));
        assertEquals("2", backend.last(INTO).get("storeId"));
        assertEquals("客户临时歇业", lastToast());
        assertTrue(enter.isFinishing());
        // A not-entered visit closes the page without starting the detail page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
