/*
 * Tests the search with a cart that opens from the catalogue's search bar. openSearch logs in,
 * opens the catalogue for store S330101, waits for its first goods list and taps the search bar.
 * search types a keyword, lets the delay pass and checks the searchKey it sends. Quantities go in
 * through the dialog that the row's number field opens. The tests cover settling an order, the
 * purchase limit, emptying a quantity, and the cart that ProductDetailActivity hands back.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.activity.ProductDetailActivity;
import com.veltanex.yrt.feas.activity.ProductSearchActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Job 2: product search with a cart, opened from the catalogue's search bar. */
public class ProductSearchTest extends ProductsTestBase {

    @Test
    public void searchAddToCartAndSettle() {
        ProductSearchActivity search = openSearch();
        RecyclerView list = search("薯片", search);
        // The store code comes from the product_store_id extra that openCatalogue puts on the
        // intent.
        assertEquals("S330101", backend.last(API + "goods/searchGoodsByName").get("storeCode"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(row(list, 0), "脆香薯片 70g*20"));

        // Tapping the row's number opens a quantity dialog, and typeInDialog fills its text field
        // and presses the positive button.
        tap(row(list, 0).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("4");
        // With goods in the cart, the bottom button reads as a confirm button and sends the settle
        // request.
        assertEquals("确认", ((TextView) search.findViewById(R.id.tv_submit_order)).getText().toString());
        tap(search.findViewById(R.id.tv_submit_order));
        // cartItemList is sent as JSON text, so the check looks for the quantity and item id as
        // they appear inside it.
        assertTrue(awaitRequest(API + "order/settle").get("cartItemList").contains("\"cartAmount\":\"4\",\"itemId\":\"G1003\""));
        assertEquals("120.0", backend.last(API + "order/settle").get("orderMoney"));
        next(OrderSubmitActivityNew.class);

        // Going back returns the search's cart to the caller as a serializable extra with
        // RESULT_OK.
        search.onBackPressed();
        List<?> cart = (List<?>) shadowOf(search).getResultIntent().getSerializableExtra("search_cart_list");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(1, cart.size());
    }

    @Test
    public void emptiedQuantityLeavesTheCartAndLimitsHold() {
        ProductSearchActivity search = openSearch();
        RecyclerView list = search("橙汁", search);
        tap(row(list, 0).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("6");
        // Six goes over the limit of five; a toast reports it and the quantity is not taken.
        assertEquals("限购5件", lastToast());
        tap(row(list, 0).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("2");
        // The cart bar appears once any goods have a quantity.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_cart_page).getVisibility());
        tap(row(list, 0).findViewById(R.id.list_item_product_sp_num));
        // Confirming an empty quantity takes the goods out of the cart, and with nothing left the
        // bar hides.
        typeInDialog("");
        assertEquals(View.GONE, search.findViewById(R.id.ll_cart_page).getVisibility());
    }

    @Test
    public void aProductLeftOutOfTheDetailCartLosesItsCount() {
        ProductSearchActivity search = openSearch();
        // The keyword 0 returns at least two goods, with the chips in the second row.
        RecyclerView list = search("0", search);
        assertTrue(shows(row(list, 1), "脆香薯片 70g*20"));
        tap(row(list, 1).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("4");

        // the detail of the other row empties the cart and adds its own product
        tap(row(list, 0));
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        awaitRequest(API + "goods/goodsInfo");
        // Clearing the cart in the detail drops the chips added in the search, and only the
        // detail's own goods, one of them, are added.
        tap(detail.findViewById(R.id.tv_clear_cart));
        tap(detail.findViewById(R.id.iv_add_cart_detail));
        detail.onBackPressed();
        // The detail's result is handed to the search as onActivityResult would receive it, and
        // the search rewrites its row counts from the cart it gets back.
        shadowOf(search).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The chips, left out of the returned cart, lose their count and show an empty field.
        assertEquals("", ((TextView) row(list, 1).findViewById(R.id.list_item_product_sp_num)).getText().toString());
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.list_item_product_sp_num)).getText().toString());
    }

    /** Logs in and opens the search from the catalogue's search bar. */
    private ProductSearchActivity openSearch() {
        login();
        // The flag and value are null, so the catalogue opens without a flow extra.
        GeneralSubActivity shop = openCatalogue("S330101", null, null);
        // Waiting for the catalogue's first goods list keeps that request from being mistaken for
        // the search's request.
        awaitRequest(API + "goods/queryGoodsList");
        tap(shop.findViewById(R.id.ll_click_to_search));
        ProductSearchActivity search = next(ProductSearchActivity.class);
        return search;
    }

    /** Types the keyword, lets the one-second debounce pass and waits for the results. */
    private static RecyclerView search(String keyword, ProductSearchActivity search) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        // 1100 ms is just over the one-second debounce, so exactly one search request is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(keyword, awaitRequest(API + "goods/searchGoodsByName").get("searchKey"));
        return search.findViewById(R.id.search_list_view);
    }
}
