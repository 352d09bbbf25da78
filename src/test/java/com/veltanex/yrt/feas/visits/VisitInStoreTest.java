/*
 * Tests the enter-store page opened from the first planned customer in the visit list.
 * openEnterPage can store a latitude and longitude before the list opens, which the page then
 * shows as located, and it waits for the amounts request so the page has loaded. takePhotos takes
 * the door photo with the system camera and the head photo with the in-app camera, waiting for
 * each upload in turn. Without a location fix, submit stays disabled even with both photos, and
 * choosing a not-entered reason makes the remark required.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.VisitDetailInVisitActivity;
import com.veltanex.yrt.feas.activity.VisitListActivity;
import com.veltanex.yrt.feas.fragment.VisitDetailFragment;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.util.List;

import org.junit.Test;

/** Job 5: the enter-store page (photos, a not-entered reason) reached from the visit list's enter button. */
public class VisitInStoreTest extends VisitTestBase {
    static final String IN = "api/visit/inStore";

    /** Logs in with a location fix, opens the visit list and taps the first planned customer's enter button. */
    VisitDetailInVisitActivity openEnterPage(boolean located) {
        openHomeTile("拜访");
        // The coordinates are stored before the list opens, so the enter page can read them when
        // it starts.
        if (located) {
            PreferenceSettings.setSettingString(app, SettingsField.LAT, "30.2741");
            PreferenceSettings.setSettingString(app, SettingsField.LON, "120.1305");
        }
        next(VisitListActivity.class);
        awaitRequest(VisitListTest.PLAN);
        // Reads the plan page's inner ListView from the pull-to-refresh wrapper and taps the enter
        // button on its first row.
        ListView plan = ((PullToRefreshListView) VisitListTest.page(0).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        tap(row(plan, 0).findViewById(R.id.list_item_visitlist_layout_cus_in));
        VisitDetailInVisitActivity enter = next(VisitDetailInVisitActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/agreement/getOrderAmount");
        return enter;
    }

    void takePhotos(VisitDetailInVisitActivity enter) {
        // Both waits count from the upload total taken before the first tap, so the second wait
        // needs one more upload than the first.
        int before = backend.requests("api/fs/apiUpload").size();
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_take_photo_door));
        answerSystemCamera(enter);
        awaitNext("api/fs/apiUpload", before);
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_take_photo_head));
        answerZktCamera(enter);
        awaitNext("api/fs/apiUpload", before + 1);
    }

    @Test
    public void enterWithPhotosOpensTheInStorePage() {
        VisitDetailInVisitActivity enter = openEnterPage(true);
        assertEquals("1", backend.last("api/miniPrograms/yrtApp/agreement/getOrderAmount").get("storeId"));
        assertTrue(texts(enter).containsAll(List.of("12860.00元", "2100.00元", "860.00元", "已定位")));
        // With a location fix but no photos, submit is still disabled.
        assertFalse(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());

        takePhotos(enter);
        assertTrue(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        awaitRequest(IN);
        assertEquals("S330101", backend.last(IN).get("customerId"));
        assertEquals("30.2741", backend.last(IN).get("enterLat"));
        // A normal entry sends an empty reason, and the door image is the path from the first
        // upload of the test.
        assertEquals("", backend.last(IN).get("reason"));
        assertEquals(backend.requests("api/fs/apiUpload").get(0).files.get(0), backend.last(IN).get("doorImage"));
        // On success the page starts the in-store page as a general sub-activity hosting the visit
        // detail fragment, passing the visit id, the store name and source 0, and then finishes.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralSubActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(VisitDetailFragment.class.getName(), started.getStringExtra("key_class"));
        assertEquals("V5001", started.getStringExtra("visitLogId"));
        assertEquals("鑫源便利店", started.getStringExtra("storeName"));
        assertEquals("0", started.getStringExtra("fromWhere"));
        assertTrue(enter.isFinishing());
    }

    @Test
    public void submitNeedsLocationAndPhotosAndAReasonNeedsItsRemark() {
        VisitDetailInVisitActivity enter = openEnterPage(false);
        assertEquals("未定位", text(enter, R.id.activity_visit_detail_in_visit_gps));
        takePhotos(enter);
        assertFalse(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());

        // After only the latitude is stored and the fourth wheel entry is chosen as the
        // not-entered reason, submit becomes enabled. Without a remark, the submit is refused and
        // no in-store request is recorded.
        PreferenceSettings.setSettingString(app, SettingsField.LAT, "30.2741");
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout));
        pickWheel(3);
        assertTrue(enter.findViewById(R.id.activity_visit_detail_in_visit_submit).isEnabled());
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        assertEquals("备注不能为空", lastToast());
        assertNull(backend.last(IN));

        ((EditText) enter.findViewById(R.id.activity_visit_detail_in_visit_remark)).setText("店主不在");
        tap(enter.findViewById(R.id.activity_visit_detail_in_visit_submit));
        awaitRequest(IN);
        // With a remark, the reason and remark are sent, the toast repeats the reason, the page
        // finishes, and no in-store page is started.
        assertEquals("其它", backend.last(IN).get("reason"));
        assertEquals("店主不在", backend.last(IN).get("remark"));
        assertEquals("其它", lastToast());
        assertTrue(enter.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
