/*
 * Checks the near-expiry goods page opened from the home tile: categories on the left filter the
 * goods on the right, and a tab switches to a brand list. A dialog changes the sales business,
 * which reloads the goods with the new code. A link opens the rules page in a web view.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.ExpiredProductActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: near-expiry goods by category or brand, from the home tile. */
public class ExpiredProductTest extends ProductsTestBase {

    @Test
    public void categoriesBrandsAndBusiness() {
        tapTile(login(), "BIGDATE");
        ExpiredProductActivity expired = next(ExpiredProductActivity.class);
        // The first load uses the business code "BZ01"; the brand request is awaited too, so both
        // lists are filled.
        assertEquals("BZ01", awaitRequest(API + "goods/bigdate").get("salesBusinessCode"));
        awaitRequest(API + "goods/bigdateBrand");
        ListView left = expired.findViewById(R.id.left_list);
        ListView right = expired.findViewById(R.id.right_list);
        // The category label carries its goods count, which matches the two rows on the right.
        assertTrue(shows(row(left, 0), "饮料\n(2)"));
        assertEquals(2, right.getAdapter().getCount());
        assertTrue(shows(row(right, 0), "大日期\n￥432.00\n12箱"));

        // Tapping the second category narrows the right list to its one product.
        tap(row(left, 1).findViewById(R.id.brand_name_layout));
        assertEquals(1, right.getAdapter().getCount());
        assertTrue(shows(row(right, 0), "脆香薯片 70g*20"));

        // The brand tab shows the brand list and hides the goods layout; the list holds three
        // brands.
        tap(expired.findViewById(R.id.tv_brand));
        ListView brands = expired.findViewById(R.id.brand_list);
        assertEquals(View.VISIBLE, brands.getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.sku_layout).getVisibility());
        assertEquals(3, brands.getAdapter().getCount());
        assertTrue(shows(row(brands, 2), "脆香"));

        tap(expired.findViewById(R.id.action_bar_rigth_text));
        // Picking the second entry of the business dialog reloads the goods; the wait polls until
        // a request with "BZ02" is recorded.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        waitUntil("business", () -> "BZ02".equals(backend.last(API + "goods/bigdate").get("salesBusinessCode")));

        tap(expired.findViewById(R.id.tv_rule));
        Intent rule = shadowOf(app).getNextStartedActivity();
        // The rules URL is the backend base URL plus a fixed path, passed to the web view as an
        // extra.
        assertEquals(baseUrl + "api/h5/commodityLifeCycleRule", rule.getStringExtra("webview_url"));
    }
}
