/*
 * Drives the new-customer job: a login, a stored location and the fourth tab's new-customer entry
 * open the list, and the list's first request is awaited. One test opens an existing entry
 * read-only. The other two add a store: one from a place picked on the map after a marker tap
 * lists nearby stores, the other from a place found by keyword on the search screen. Both adding
 * paths end in fillAndSubmit, whose taps on submit check the form's validation order before the
 * register request. Search answers are built by places(...) and handed straight to each screen's
 * onPoiSearched.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.NewCustomerActivity;
import com.veltanex.yrt.feas.activity.PoiSearchActivity;
import com.veltanex.yrt.feas.activity.StoreGpsInstallMoveMapLocationActivity;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

/**
 * Job 3: new customers list, and adding one from a place picked on the map or found by search (the
 * map also lists the known stores near a tapped marker, to edit them).
 */
public class NewCustomerTest extends CustomersTestBase {
    private static final String NEW_LIST = "api/miniPrograms/yrtApp/store/newRegisterStoreListV1";
    private static final String NEARBY = "api/visit/getStoreListByDistance";
    private static final String REGISTER = "api/miniPrograms/yrtApp/store/registerStore";

    /**
     * Returns only after the first new-customer list request arrives, so later row lookups see
     * loaded data.
     */
    private NewCustomerActivity openNewCustomers() {
        MainActivity main = login();
        located("30.2741", "120.1305");
        tap(main.findViewById(R.id.ll_tab4));
        tap(main.findViewById(R.id.layout_xzkh));
        NewCustomerActivity list = next(NewCustomerActivity.class);
        awaitRequest(NEW_LIST);
        return list;
    }

    private static ListView listOf(NewCustomerActivity list) {
        // The list sits inside a pull-to-refresh wrapper, so the inner ListView is looked up by
        // the platform's list id.
        return list.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list);
    }

    /** The search SDK's answer: places around the map centre or for a keyword. */
    private static PoiResult places(PoiSearch.Query query) {
        // The single place's coordinates and address reappear in the form and in the register
        // request, which is how the tests tell where the form's values came from.
        PoiItem item = new PoiItem("B01", new LatLonPoint(30.2752, 120.1318), "文三数码大厦", "文三路90号");
        item.setProvinceName("浙江省");
        item.setCityName("杭州市");
        item.setAdName("西湖区");
        ArrayList<PoiItem> items = new ArrayList<>();
        items.add(item);
        return PoiResult.createPagedResult(query, null, null, null, 30, 1, items);
    }

    /** Picks a line, takes the door photo, chooses the required label and submits. */
    private static void fillAndSubmit(GeneralSubActivity form) {
        // Submit is tapped between steps to prove the validation order after the fields already
        // filled: line, then door photo, then the required store-area label; only the final tap
        // reaches the register request.
        tap(form.findViewById(R.id.fragment_add_customer_bind_line));
        // The line choices come from this request, so it is awaited before pick looks for an entry
        // in the dialog.
        awaitRequest("api/miniPrograms/yrtApp/store/getVisitLineAndBusinessCode");
        pick("西湖二线");
        tap(form.findViewById(R.id.fragment_add_customer_submit));
        assertTrue(toasted("请拍摄门头照"));
        tap(form.findViewById(R.id.fragment_add_customer_door));
        // shootPhoto answers the camera with a JPEG and waits for the upload, whose returned path
        // later becomes storeImage.
        shootPhoto(form);
        tap(form.findViewById(R.id.fragment_add_customer_submit));
        assertTrue(toasted("请选择门店面积"));
        ListView labels = form.findViewById(R.id.fragment_add_customer_bqcj);
        // The asterisk marks the required label; tapping its second text opens a single-choice
        // dialog for the value.
        tap(row(labels, "*门店面积").findViewById(R.id.list_item_bqcj_tv2));
        pick("50平米以下");
        tap(form.findViewById(R.id.fragment_add_customer_submit));
    }

    @Test
    public void listShowsNewCustomersReadOnly() {
        NewCustomerActivity list = openNewCustomers();
        // The first list load sends an empty search key.
        assertEquals("", backend.last(NEW_LIST).get("searchKey"));
        tapItem(listOf(list), "新华便利店");
        GeneralSubActivity form = next(GeneralSubActivity.class);
        assertEquals("钱多多", text(form, R.id.fragment_add_customer_linkman));
        assertEquals("西湖一线", text(form, R.id.fragment_add_customer_bind_line));
        assertFalse(form.findViewById(R.id.fragment_add_customer_store_name).isEnabled());
        // An entry opened from the list has a disabled name field and no visible submit button.
        assertFalse(form.findViewById(R.id.fragment_add_customer_submit).isShown());
    }

    @Test
    public void addACustomerAtAPlacePickedOnTheMap() {
        NewCustomerActivity list = openNewCustomers();
        tap(list.findViewById(R.id.action_bar_right_img_layout));
        StoreGpsInstallMoveMapLocationActivity map = next(StoreGpsInstallMoveMapLocationActivity.class);
        // The map screen asks for nearby stores as soon as it opens, before any camera report.
        awaitRequest(NEARBY);
        cameraSettled(map, 30.2741, 120.1305);
        map.onPoiSearched(places(placeQuery(map)), 1000);
        // The camera report sends a second nearby request using the settled latitude.
        assertEquals("30.2741", awaitNext(NEARBY, 1).get("lat"));
        // Builds a Marker carrying period 3 and passes it to every marker-click listener the app
        // set on the map; the stores near it then fill the near-customer list.
        tapMarker(map, 3);
        ListView stores = map.findViewById(R.id.near_customer_list_lv);
        assertTrue(rows(stores).get(0).contains("好又多超市"));
        tapItem(stores, "好又多超市");
        // The started intent is only read, not launched, so the map screen stays in front for the
        // rest of the test.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("S330102", edit.getStringExtra(AddCustomerFragment.STORE_CODE));
        // FROM_EDIT is passed as the string "true", not as a boolean extra.
        assertEquals("true", edit.getStringExtra(AddCustomerFragment.FROM_EDIT));
        ListView nearby = map.findViewById(R.id.activity_gengraphy_location_nearby);
        assertEquals(2, rows(nearby).size());
        tapItem(nearby, "文三数码大厦");
        tap(map.findViewById(R.id.action_bar_rigth_text));

        GeneralSubActivity form = next(GeneralSubActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/store/getUserLabelInfo");
        assertEquals("西湖区", text(form, R.id.fragment_add_customer_region));
        assertEquals("文三路90号", text(form, R.id.fragment_add_customer_address_detail));
        assertFalse(form.findViewById(R.id.fragment_add_customer_address_detail_location).isShown());
        ((EditText) form.findViewById(R.id.fragment_add_customer_mobile)).setText("1370000");
        tap(form.findViewById(R.id.fragment_add_customer_submit));
        assertTrue(toasted("请输入店铺名称"));
        ((EditText) form.findViewById(R.id.fragment_add_customer_store_name)).setText("文三便利店");
        ((EditText) form.findViewById(R.id.fragment_add_customer_linkman)).setText("孙丽");
        tap(form.findViewById(R.id.fragment_add_customer_submit));
        assertTrue(toasted("请输入正确的手机号"));
        ((EditText) form.findViewById(R.id.fragment_add_customer_mobile)).setText("13700000031");
        tap(form.findViewById(R.id.fragment_add_customer_submit));
        assertTrue(toasted("请选择绑定线路"));
        fillAndSubmit(form);

        assertEquals("文三便利店", awaitRequest(REGISTER).get("storeName"));
        // Latitude 30.2752 is the picked place's, not the 30.2741 camera point.
        assertEquals("30.2752", backend.last(REGISTER).get("latitude"));
        assertEquals("L02", backend.last(REGISTER).get("visitLineCode"));
        assertEquals("files/u1.jpg", backend.last(REGISTER).get("storeImage"));
        // The label list is sent as JSON, and the area label chosen in fillAndSubmit shows as
        // checked.
        assertTrue(backend.last(REGISTER).get("labelList").contains("\"isChecked\":\"1\""));
        // After a successful register the new-customer list is fetched again, and both the form
        // and the map screen finish.
        awaitNext(NEW_LIST, 1);
        assertTrue(toasted("提交成功，等待审核"));
        assertTrue(form.isFinishing());
        assertTrue(map.isFinishing());
        // The new store shows in the second row of the reloaded list.
        assertTrue(rows(listOf(list)).get(1).contains("文三便利店"));
    }

    @Test
    public void addACustomerAtAPlaceFoundBySearch() {
        NewCustomerActivity list = openNewCustomers();
        tap(list.findViewById(R.id.action_bar_right_img_layout));
        StoreGpsInstallMoveMapLocationActivity map = next(StoreGpsInstallMoveMapLocationActivity.class);
        tap(map.findViewById(R.id.map_location_search_edit));
        PoiSearchActivity search = next(PoiSearchActivity.class);
        // Confirming with no place chosen only shows a toast and stays on the search screen.
        tap(search.findViewById(R.id.action_bar_rigth_text));
        assertTrue(toasted("请选择店铺"));
        ((EditText) search.findViewById(R.id.search_text)).setText("文三");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The query is built with the same keyword, the city stored by located, page size 20 and
        // page 1, so the answer matches what the screen asked for.
        PoiSearch.Query query = new PoiSearch.Query("文三", "", "杭州市");
        query.setPageSize(20);
        query.setPageNum(1);
        search.onPoiSearched(places(query), 1000);
        // A null result with a non-success code shows the code itself as a toast.
        search.onPoiSearched(null, 1806);
        assertTrue(toasted("1806"));
        tapItem(search.findViewById(R.id.listview), "文三数码大厦");
        tap(search.findViewById(R.id.action_bar_rigth_text));
        // Confirming a searched place finishes the map screen as well, so the form opens on top of
        // the list.
        assertTrue(map.isFinishing());

        GeneralSubActivity form = next(GeneralSubActivity.class);
        assertEquals("文三路90号", text(form, R.id.fragment_add_customer_address_detail));
        assertEquals(View.GONE, form.findViewById(R.id.fragment_add_customer_address_detail_location).getVisibility());
        ((EditText) form.findViewById(R.id.fragment_add_customer_store_name)).setText("文三便利店");
        ((EditText) form.findViewById(R.id.fragment_add_customer_linkman)).setText("孙丽");
        ((EditText) form.findViewById(R.id.fragment_add_customer_mobile)).setText("13700000031");
        fillAndSubmit(form);
        assertEquals("120.1318", awaitRequest(REGISTER).get("longitude"));
        // settle lets the work after the register answer run before the finishing checks.
        settle();
        assertTrue(form.isFinishing());
        assertTrue(search.isFinishing());
    }
}
