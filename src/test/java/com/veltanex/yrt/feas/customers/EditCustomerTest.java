/*
 * Drives the edit-customer job through Robolectric, starting with a login, a stored location, the
 * fourth tab and its edit entry, and waiting for the customer list to load. The first test opens a
 * store's form and moves its address on the map screen. It then edits the contact and submits a
 * change request, whose recorded parameters are checked field by field. The second test opens the
 * change records, searches them, retries a failed load-more and opens a record read-only. The
 * backend helpers hand back each request's parameters as a map, so each assertion reads what the
 * app actually sent.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.ClientModificationRecordActivity;
import com.veltanex.yrt.feas.activity.EditClientListActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.StoreGpsInstallMoveMapLocationActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

/** Job 4: edit a customer (a change request), relocating it on the map, and the change records. */
public class EditCustomerTest extends CustomersTestBase {
    private static final String AMEND = "api/miniPrograms/yrtApp/store/infoAmendment";
    private static final String RECORDS = "api/miniPrograms/yrtApp/store/infoAmendmentListV1";

    /**
     * Shared entry for both tests: the position is stored before the list screen opens, and the
     * method returns only after the customer-list request arrives, so rows are already there for
     * row(...) to find.
     */
    private EditClientListActivity openEditList() {
        MainActivity main = login();
        located("30.2741", "120.1305");
        tap(main.findViewById(R.id.ll_tab4));
        tap(main.findViewById(R.id.layout_xgkh));
        EditClientListActivity list = next(EditClientListActivity.class);
        awaitRequest(CUS_LIST);
        return list;
    }

    @Test
    public void editRelocateAndSubmitAChangeRequest() {
        EditClientListActivity list = openEditList();
        tap(row((RecyclerView) list.findViewById(R.id.rv_list), "好又多超市"));
        GeneralSubActivity form = next(GeneralSubActivity.class);
        // Opening a row makes the form load that store's details by its code, and the returned
        // parameters show which store was asked for.
        assertEquals("S330102", awaitRequest("api/miniPrograms/yrtApp/store/getStoreInfo").get("storeCode"));
        assertEquals("刘芳", text(form, R.id.fragment_add_customer_linkman));
        assertEquals("拱墅区", text(form, R.id.fragment_add_customer_region));

        tap(form.findViewById(R.id.fragment_add_customer_address_detail_location));
        StoreGpsInstallMoveMapLocationActivity map = next(StoreGpsInstallMoveMapLocationActivity.class);
        assertEquals("店铺定位", text(map, R.id.action_bar_title));
        // Feeds onCameraChangeFinish to every camera listener the app registered on the map, at
        // the stored location and zoom 18, standing for a finished drag.
        cameraSettled(map, 30.2741, 120.1305);
        PoiItem place = new PoiItem("B02", new LatLonPoint(30.2961, 120.1398), "莫干山路口", "莫干山路128号");
        place.setProvinceName("浙江省");
        place.setCityName("杭州市");
        place.setAdName("拱墅区");
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(place);
        // The place answer is built around the screen's own query, read by reflection, because the
        // result carries its query back to the screen; it is delivered with code 1000, the code
        // every success path in these tests uses.
        map.onPoiSearched(PoiResult.createPagedResult(placeQuery(map), null, null, null, 30, 1, places), 1000);
        tapItem(map.findViewById(R.id.activity_gengraphy_location_nearby), "莫干山路口");
        // Confirming the picked place finishes the map screen and hands its address back to the
        // form still open underneath.
        tap(map.findViewById(R.id.action_bar_rigth_text));
        assertTrue(map.isFinishing());
        assertEquals("莫干山路128号", text(form, R.id.fragment_add_customer_address_detail));

        ((EditText) form.findViewById(R.id.fragment_add_customer_linkman)).setText("刘芳芳");
        tap(form.findViewById(R.id.fragment_add_customer_submit));
        // The submitted fields combine the edit and the relocation: latitude 30.2961 comes from
        // the picked place, not from the 30.2741 camera point.
        assertEquals("S330102", awaitRequest(AMEND).get("storeCode"));
        assertEquals("刘芳芳", backend.last(AMEND).get("linkName"));
        assertEquals("30.2961", backend.last(AMEND).get("latitude"));
        assertEquals("莫干山路128号", backend.last(AMEND).get("detailAddress"));
        assertEquals("L01", backend.last(AMEND).get("visitLineCode"));
        // A count of 1 waits for the list request after the one openEditList already saw, that is,
        // the reload that follows a successful submit.
        awaitNext(CUS_LIST, 1);
        assertTrue(toasted("修改申请已提交"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void changeRecordsSearchAndOpenReadOnly() {
        EditClientListActivity list = openEditList();
        // The right-hand action-bar text of the edit list opens the change records.
        tap(list.findViewById(R.id.action_bar_rigth_text));
        ClientModificationRecordActivity records = next(ClientModificationRecordActivity.class);
        awaitRequest(RECORDS);
        RecyclerView rv = records.findViewById(R.id.rv_list);
        // Each record row shows the store name and code separated by two spaces.
        View record = row(rv, "好又多超市  S330102");
        assertTrue(texts(record).contains("已通过"));

        ((EditText) records.findViewById(R.id.search_text)).setText("万家");
        // The search is sent only once the main looper has run 1000 ms forward, which is why the
        // clock is advanced after each text change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("万家", awaitNext(RECORDS, 1).get("searchKey"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty_view).getVisibility());
        ((EditText) records.findViewById(R.id.search_text)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Clearing the search sends a third records request, after the two counted so far.
        awaitNext(RECORDS, 2);
        // a failed load-more is asked again for the same page
        backend.failNext(RECORDS);
        after(RECORDS, () -> pullUp(records.findViewById(R.id.refreshLayout)));
        // The retry must ask for page 2 again, proving the page counter did not advance on the
        // failed attempt.
        assertEquals("2", after(RECORDS, () -> pullUp(records.findViewById(R.id.refreshLayout))).get("pageNo"));

        tap(row(rv, "好又多超市  S330102"));
        GeneralSubActivity form = next(GeneralSubActivity.class);
        // The address shown here comes from the record itself, not from the change submitted in
        // the other test.
        assertEquals("莫干山路120号", text(form, R.id.fragment_add_customer_address_detail));
        // A form opened from a record hides both the photo upload and the submit button, so it can
        // only be viewed.
        assertEquals(View.GONE, form.findViewById(R.id.fragment_add_customer_upload_photo_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.fragment_add_customer_submit).getVisibility());
    }
}
