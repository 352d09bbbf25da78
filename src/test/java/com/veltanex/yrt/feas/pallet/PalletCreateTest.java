/*
 * Builds a store pallet on the create screen. Goods from the first category get a quantity and a
 * price, and more goods come from a search screen whose result is fed back to the host. A preview
 * screen then shows the pallet and submits it after confirmation. The search screen is built by
 * hand from the intent the host started for a result, and its result intent is delivered back with
 * receiveResult. The second test fails the goods requests and expects the no-data text on both
 * screens.
 */
package com.veltanex.yrt.feas.pallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.HuoPanSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: create a store's pallet from the category list and a search, preview it and submit; failed goods requests. */
public class PalletCreateTest extends PalletTestBase {

    @Test
    public void createPalletWithSearchedGoodsThenPreviewAndSubmit() {
        GeneralSubActivity host = openPalletCreate();
        awaitRequest(PALLET + "create/categories");
        // Once the categories arrive, the first goods load asks for categoryId2 C11.
        assertEquals("C11", awaitRequest(PALLET + "create/prolist").get("categoryId2"));
        RecyclerView list = host.findViewById(R.id.product_list_view);
        assertTrue(texts(row(list, 0)).contains("冰爽可乐330ml"));
        tap(row(list, 0).findViewById(R.id.list_item_huo_pan_product_add));
        type(row(list, 0).findViewById(R.id.list_item_huo_pan_product_cgsl), "10");
        // The quantity 10 and price 46.5 typed here are what the final create request must carry
        // for this goods.
        type(row(list, 0).findViewById(R.id.list_item_huo_pan_product_jhjg), "46.5");

        tap(host.findViewById(R.id.ll_click_to_search));
        Intent toSearch = shadowOf(host).getNextStartedActivityForResult().intent;
        HuoPanSearchActivity search = Robolectric.buildActivity(HuoPanSearchActivity.class, parcelled(toSearch)).setup().get();
        search(search.findViewById(R.id.search), "橙汁");
        assertEquals("橙汁", awaitRequest(PALLET + "create/prolist").get("keyword"));
        RecyclerView found = search.findViewById(R.id.product_list_view);
        tap(row(found, 0).findViewById(R.id.list_item_huo_pan_product_add));
        type(row(found, 0).findViewById(R.id.list_item_huo_pan_product_cgsl), "5");
        // Backing out ends the search screen; its result intent is then handed to the host as
        // RESULT_OK.
        search.onBackPressed();
        shadowOf(host).receiveResult(toSearch, Activity.RESULT_OK, parcelled(shadowOf(search).getResultIntent()));

        tap(host.findViewById(R.id.huo_pan_yu_lan));
        GeneralSubActivity preview = next(GeneralSubActivity.class);
        // The preview title is the store name followed by S1 and 预览.
        assertEquals("惠民食品商行S1预览", texts(preview).get(0));
        String sent = awaitRequest(PALLET + "create/preview").get("productList");
        // The preview request must hold both SKU1001 from the category list and SKU1003 from the
        // search.
        assertTrue(sent, sent.contains("SKU1001") && sent.contains("SKU1003"));
        assertTrue(texts(row((RecyclerView) preview.findViewById(R.id.product_list_view), 0)).contains("10"));
        tap(preview.findViewById(R.id.huo_pan_create));
        // Submitting first shows a confirmation dialog; the create request goes out only after it
        // is confirmed.
        confirmDialog();
        String pallet = awaitRequest(PALLET + "create").get("productList");
        assertEquals("S330103", backend.last(PALLET + "create").get("storeCode"));
        // buyNum and buyPrice are sent as JSON strings of the typed text.
        assertTrue(pallet, pallet.contains("\"buyNum\":\"10\"") && pallet.contains("\"buyPrice\":\"46.5\"") && pallet.contains("SKU1003"));
        assertEquals("提交成功", lastToast());
        // A successful create closes both the preview and the create screen under it.
        assertTrue(preview.isFinishing() && host.isFinishing());
    }

    @Test
    public void failedGoodsRequestsShowTheNoDataText() {
        // Only the next goods request fails, so the host's first goods load gets an error reply.
        backend.failNext(PALLET + "create/prolist");
        GeneralSubActivity host = openPalletCreate();
        awaitRequest(PALLET + "create/prolist");
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_no_data).getVisibility());

        tap(host.findViewById(R.id.ll_click_to_search));
        Intent toSearch = shadowOf(host).getNextStartedActivityForResult().intent;
        HuoPanSearchActivity search = Robolectric.buildActivity(HuoPanSearchActivity.class, parcelled(toSearch)).setup().get();
        backend.failNext(PALLET + "create/prolist");
        search(search.findViewById(R.id.search), "橙汁");
        // Index 1 waits for the second goods request, the search's own, which was also set to
        // fail.
        assertEquals("橙汁", awaitNext(PALLET + "create/prolist", 1).get("keyword"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_data).getVisibility());
    }
}
