/*
 * Drives the product library end to end: each test logs in, taps the home tile with code SPK and
 * follows the activities the app starts. Along the way it checks the fields the app sends to the
 * goodsLibrary endpoints and what the screens show from the replies. The first test goes from the
 * list into a goods detail, marks the goods learned and checks that leaving refreshes the list.
 * The second test switches category, searches by name with the backend up and then stopped, and
 * changes the business through the action bar's picker. awaitRequest reads a request the screen is
 * about to send, and backend.last reads one already recorded.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.ProLibsGoodsDetailActivity;
import com.veltanex.yrt.feas.activity.ProductLibsActivity;
import com.veltanex.yrt.feas.activity.ProductLibsSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the product library from its home tile: browse, search, study and mark learned. */
public class ProductLibsTest extends ProductsTestBase {

    @Test
    public void browseStudyAndMarkLearned() {
        // tapTile waits until the first home grid has items, then takes the first view tagged SPK
        // from either grid.
        tapTile(login(), "SPK");
        ProductLibsActivity libs = next(ProductLibsActivity.class);
        // The first list load carries a category and a brand, and the brand list request carries
        // the business code, so a single screen load sends all three endpoints.
        assertEquals("LC1", awaitRequest(API + "goodsLibrary/queryGoodsList").get("categoryId"));
        assertEquals("B01", backend.last(API + "goodsLibrary/queryGoodsList").get("brandId"));
        assertEquals("BZ01", backend.last(API + "goodsLibrary/queryBrandList").get("businessCode"));
        // The action bar's right text names the business whose code went out with the brand list.
        assertEquals("便利店", ((TextView) libs.findViewById(R.id.action_bar_rigth_text)).getText().toString());
        RecyclerView rows = libs.findViewById(R.id.product_list_view);
        assertEquals(2, rows.getAdapter().getItemCount());

        tap(row(rows, 0).findViewById(R.id.relative_layout));
        // Unlike next, nextStarted keeps the ActivityController, so the test can later drive the
        // detail's pause, stop and destroy itself.
        ActivityController<ProLibsGoodsDetailActivity> controller = nextStarted(ProLibsGoodsDetailActivity.class);
        View detail = controller.get().getWindow().getDecorView();
        assertEquals("L1", awaitRequest(API + "goodsLibrary/goodsInfo").get("goodsId"));
        assertTrue(shows(detail, "清泉矿泉水 550ml*24"));
        // The submit button sends learnGoods for the goods on display, together with the current
        // business code.
        tap(detail.findViewById(R.id.tv_goods_submit));
        assertEquals("L1", awaitRequest(API + "goodsLibrary/learnGoods").get("goodsId"));
        assertEquals("BZ01", backend.last(API + "goodsLibrary/learnGoods").get("businessCode"));
        // steps on to the next product of the list
        assertTrue(shows(detail, "清泉矿泉水 1.5L*12"));
        // After learning, the button's text counts the goods learned so far, here one.
        assertEquals("我已学习该商品信息（已学习1个商品）", ((TextView) detail.findViewById(R.id.tv_goods_submit)).getText().toString());

        // leaving the detail refreshes the list, which now marks the product learned
        int before = backend.requests(API + "goodsLibrary/queryGoodsList").size();
        // The request count is taken before the detail is destroyed, so the wait below only passes
        // on a new list request that leaving the detail causes.
        controller.pause().stop().destroy();
        waitUntil("list refresh", () -> backend.requests(API + "goodsLibrary/queryGoodsList").size() > before);
        // settle lets the refreshed reply bind to the rows before the marker is read.
        settle();
        // The first row's learned marker shows only after the refreshed list arrives.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.list_item_product_sp_yx).getVisibility());
    }

    @Test
    public void categorySearchBusinessAndFailures() throws Exception {
        tapTile(login(), "SPK");
        ProductLibsActivity libs = next(ProductLibsActivity.class);
        awaitRequest(API + "goodsLibrary/queryGoodsList");
        // The expand list's first row holds a nested list of subcategories; row builds it through
        // the adapter, so its click listeners are attached without a layout pass.
        ListView categories = row((ListView) libs.findViewById(R.id.expand_list), 0).findViewById(R.id.category_info_vo_list);
        // Tapping the second subcategory reloads the goods with that category's id.
        tap(row(categories, 1).findViewById(R.id.layout));
        assertEquals("LC2", awaitRequest(API + "goodsLibrary/queryGoodsList").get("categoryId"));
        assertTrue(shows(row((RecyclerView) libs.findViewById(R.id.product_list_view), 0), "果园橙汁 1L*12"));

        tap(libs.findViewById(R.id.ll_click_to_search));
        ProductLibsSearchActivity search = next(ProductLibsSearchActivity.class);
        ((EditText) search.findViewById(R.id.edittext)).setText("清泉");
        // Advancing the main looper by 1100 ms lets the search that typing schedules run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("清泉", awaitRequest(API + "goodsLibrary/searchGoodsByName").get("goodsName"));
        assertEquals("BZ01", backend.last(API + "goodsLibrary/searchGoodsByName").get("businessCode"));
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.product_list_view)).getAdapter().getItemCount());
        View searchNoData = search.findViewById(R.id.tv_no_data);
        View libsNoData = libs.findViewById(R.id.tv_no_data);
        // offline stops the backend and restarts it on the same port in a finally block, so the
        // requests inside fail in transport and a failed wait still leaves the backend up for
        // later tests.
        offline(() -> {
            ((EditText) search.findViewById(R.id.edittext)).setText("果园");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            waitUntil("search no-data view", () -> searchNoData.getVisibility() == View.VISIBLE);
            // Reloading the first category while the backend is down must leave the library's own
            // no-data view showing.
            tap(row(categories, 0).findViewById(R.id.layout));
            waitUntil("list no-data view", () -> libsNoData.getVisibility() == View.VISIBLE);
        });

        // the business picker behind the action bar's right text
        tap(libs.findViewById(R.id.action_bar_rigth_text));
        // The business picker is the AlertDialog shown last; clicking its second entry reloads
        // brands and then goods with the new business code.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("BZ02", awaitRequest(API + "goodsLibrary/queryBrandList").get("businessCode"));
        assertEquals("BZ02", awaitRequest(API + "goodsLibrary/queryGoodsList").get("businessCode"));
        assertEquals("商超", ((TextView) libs.findViewById(R.id.action_bar_rigth_text)).getText().toString());
    }
}
