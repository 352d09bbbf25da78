/*
 * Follows the new-customer list into a read-only customer form and taps its location icon. It then
 * checks the map screen: the latitude extra, the title, and a marker at the store's coordinates.
 * Finally it reports a device position with located and taps the request button without any
 * assertion, so that step only requires the tap to complete without throwing.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerLocationActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.NewCustomerActivity;

import org.junit.Test;

/** Job 9: a customer's location on the map, from the location icon of its read-only form. */
public class CustomerLocationTest extends CustomersTestBase {

    @Test
    public void readOnlyFormShowsTheStoreOnTheMap() {
        MainActivity main = login();
        tap(main.findViewById(R.id.ll_tab4));
        tap(main.findViewById(R.id.layout_xzkh));
        NewCustomerActivity list = next(NewCustomerActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/store/newRegisterStoreListV1");
        tapItem((ListView) list.findViewById(R.id.pull_refresh_list).findViewById(android.R.id.list), "新华便利店");
        GeneralSubActivity form = next(GeneralSubActivity.class);
        tap(form.findViewById(R.id.fragment_add_customer_address_detail_location));

        CustomerLocationActivity location = next(CustomerLocationActivity.class);
        assertEquals("30.2812", location.getIntent().getStringExtra(CustomerLocationActivity.LAT));
        assertEquals("新华便利店", text(location, R.id.action_bar_title));
        // LatLng equals compares the exact coordinates, so the marker must sit exactly at the
        // store's values.
        assertTrue(markers(location).stream().map(Marker::getPosition)
                .anyMatch(p -> p.equals(new LatLng(30.2812, 120.1023))));
        // Supplies a current position before the request button uses it.
        located("30.2741", "120.1305");
        tap(location.findViewById(R.id.activity_customer_location_request));
    }
}
