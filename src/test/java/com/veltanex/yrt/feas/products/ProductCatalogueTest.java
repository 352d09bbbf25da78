/*
 * Walks the store catalogue from its entry tiles through cart and settle in the normal, suggested,
 * supplementary and borrow flows. Each flow loads goods from its own endpoint and settles against
 * its own endpoint. Settle requests are checked for the exact cart lines and totals. Further tests
 * cover cart limits, sorting, brand filtering, a failed settle and a failed reload, and a helper
 * puts three of the first product in the cart and submits.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.OrderFinishedActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;

import org.junit.Test;

/** Job 1: a store's catalogue with categories, brands and a cart, in its four flows. */
public class ProductCatalogueTest extends ProductsTestBase {

    @Test
    public void orderTileToStoreCatalogueToSettle() {
        MainActivity main = login();
        tapTile(main, "DXD");
        GeneralSubActivity pick = next(GeneralSubActivity.class);
        awaitRequest(API + "store/queryStoreList");
        // The store picker is the first list view in the hosted page; picking the first store
        // opens its catalogue.
        tap(row(find(pick.getWindow().getDecorView(), ListView.class), 0).findViewById(R.id.list_item_cust_list_layout));
        GeneralSubActivity shop = next(GeneralSubActivity.class);
        assertEquals("C01", awaitRequest(API + "goods/queryGoodsList").get("nybCustomerId"));
        // The catalogue also asks for delivery info for the picked store.
        assertEquals("S330101", backend.last("api/order/deliveryInfo").get("storeId"));
        RecyclerView goods = shop.findViewById(R.id.product_list_view);
        assertTrue(shows(row(goods, 0), "清泉矿泉水 550ml*24"));

        tap(row(goods, 0).findViewById(R.id.list_item_product_sp_jia));
        TextView submit = shop.findViewById(R.id.tv_submit_order);
        assertEquals("1", ((TextView) shop.findViewById(R.id.tv_cart_nums)).getText().toString());
        // the minimum from getOrderLimit (100) holds the button until the cart reaches it
        assertEquals("最低起订额\n¥100.0", submit.getText().toString());
        // Typed counts replace the cart amount instead of adding to it: the first product goes
        // from 1 to 2.
        tap(row(goods, 0).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("2");
        tap(row(goods, 1).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("4");
        // With 2 × 36 + 4 × 48 = 264 the cart passes the 100 minimum and the button becomes a
        // plain confirm.
        assertEquals("确认", submit.getText().toString());
        assertEquals("预计分润合计¥10.56", ((TextView) shop.findViewById(R.id.tv_fenrun_1)).getText().toString());

        tap(submit);
        // Cart lines go out as a JSON array in cart order, with amounts as strings and a zero
        // coupon price.
        assertEquals("[{\"cartAmount\":\"2\",\"itemId\":\"G1001\",\"itemType\":\"1\",\"warehouseCode\":\"W01\",\"couponPrice\":0.0},"
                + "{\"cartAmount\":\"4\",\"itemId\":\"G1002\",\"itemType\":\"1\",\"warehouseCode\":\"W01\",\"couponPrice\":0.0}]",
                awaitRequest(API + "order/settle").get("cartItemList"));
        assertEquals("264.0", backend.last(API + "order/settle").get("orderMoney"));
        OrderSubmitActivityNew confirm = next(OrderSubmitActivityNew.class);
        assertTrue(shows(confirm.getWindow().getDecorView(), "张伟"));
        ListView items = confirm.findViewById(R.id.rv_order_prolist);
        layout(items);
        String lines = String.join("|", texts(items));
        assertTrue(lines, lines.contains("清泉矿泉水 550ml*24|550ml*24/箱|¥36.00|x2"));
        assertTrue(lines, lines.contains("果园橙汁 1L*12|1L*12/箱|¥48.00|x4"));
        assertEquals("¥264.00", ((TextView) confirm.findViewById(R.id.tv_pro_price)).getText().toString());
        assertEquals("¥15.00", ((TextView) confirm.findViewById(R.id.tv_discount_price)).getText().toString());
        // The 15 discount from settle gives 264 − 15 = 249 to pay.
        assertEquals("¥249.00", ((TextView) confirm.findViewById(R.id.tv_payment_price)).getText().toString());

        // the placed order is listed under 订单记录's 待付款
        tap(confirm.findViewById(R.id.bt_submit));
        awaitRequest(API + "order/submit");
        next(OrderFinishedActivity.class);
        tapTile(main, "DDJL");
        GeneralSubActivity records = next(GeneralSubActivity.class);
        awaitRequest(API + "order/pendingOrderList");
        // The record list is read only after pending work settles, so its rows are built.
        settle();
        ListView unpaid = find(records.getWindow().getDecorView(), ListView.class);
        layout(unpaid);
        assertTrue(String.join("|", texts(unpaid)), shows(unpaid, "鑫源便利店 S330101|状态：待付款") && shows(unpaid, "¥264.00"));
    }

    @Test
    public void suggestedSupplementaryAndBorrowFlowsUseTheirEndpoints() {
        login();
        // CusListFragment's 建议订单 branch
        GeneralSubActivity shop = openCatalogue("S330101", ProductFragmentNew.FROM_JYDD, "true");
        settleThree(shop);
        // The suggested flow settles through its own endpoint and passes its flag on to the
        // confirm page.
        awaitRequest(API + "order/suggest/settle");
        assertEquals("true", next(OrderSubmitActivityNew.class).getIntent().getStringExtra(ProductFragmentNew.FROM_JYDD));

        // CusListFragment's 补录订单 branch: leased menu and goods, verification before the settle
        shop = openCatalogue("S330101", ProductFragmentNew.FROM_BU_LU_DING_DAN, "BL001");
        // Both the leased goods and the leased brand list are requested with the supplementary
        // code.
        assertEquals("BL001", awaitRequest(API + "leasedGoods/queryUserLeasedGoods").get("orderCode"));
        assertEquals("BL001", backend.last(API + "leasedGoods/queryLeasedBrandList").get("orderCode"));
        settleThree(shop);
        // The verification request is awaited before the settle, and both carry the supplementary
        // code.
        assertEquals("BL001", awaitRequest(API + "leasedGoods/replenishOrderVerification").get("supplementaryOrderCode"));
        assertEquals("BL001", awaitRequest(API + "order/settle").get("supplementaryOrderCode"));
        next(OrderSubmitActivityNew.class);

        // JieHuoJiLuActivity's borrow order: no store
        shop = openCatalogue("", ProductFragmentNew.FROM_JIE_HUO, "true");
        // The borrow flow, with an empty store, loads leased goods and settles through the leased
        // endpoint.
        awaitRequest(API + "leasedGoods/goodsList");
        settleThree(shop);
        awaitRequest(API + "leasedGoods/settle");
        assertEquals("true", next(OrderSubmitActivityNew.class).getIntent().getStringExtra(ProductFragmentNew.FROM_JIE_HUO));
    }

    @Test
    public void cartLimitsSortsAndFilters() {
        login();
        GeneralSubActivity shop = openCatalogue("S330101", null, null);
        awaitRequest(API + "goods/queryGoodsList");
        // Submitting an empty cart only shows a toast.
        tap(shop.findViewById(R.id.tv_submit_order));
        assertEquals("没有添加购物车商品", lastToast());

        RecyclerView goods = shop.findViewById(R.id.product_list_view);
        tap(row(goods, 1).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("6");
        // Asking for 6 of a product limited to 5 is refused with a toast.
        assertEquals("限购5件", lastToast());
        // an emptied count is taken as 0: nothing enters the cart
        tap(row(goods, 1).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("");
        assertEquals(View.GONE, shop.findViewById(R.id.ll_cart_page).getVisibility());

        tap(shop.findViewById(R.id.order_by_lrl_layout));
        // Sorting by margin sends sort flag "1".
        assertEquals("1", awaitRequest(API + "goods/queryGoodsList").get("grossMarginRatioSort"));
        RecyclerView brands = shop.findViewById(R.id.screen_list_view);
        tap(row(brands, 2).findViewById(R.id.brand_name));
        assertEquals("B02", awaitRequest(API + "goods/queryGoodsList").get("brandId"));
        // Picking a brand sends its id and clears the margin sort, leaving one product.
        assertEquals("", backend.last(API + "goods/queryGoodsList").get("grossMarginRatioSort"));
        layout(goods);
        assertEquals(1, goods.getAdapter().getItemCount());
        assertTrue(shows(row(goods, 0), "果园橙汁 1L*12"));
    }

    @Test
    public void settleAndListFailures() throws Exception {
        login();
        // This store's data is set up so the settle fails on stock.
        GeneralSubActivity shop = openCatalogue("S330102", null, null);
        RecyclerView goods = shop.findViewById(R.id.product_list_view);
        waitUntil("goods", () -> goods.getAdapter().getItemCount() > 0);
        // 5 of 果园橙汁, which has 4 in stock
        tap(row(goods, 1).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("5");
        tap(shop.findViewById(R.id.tv_submit_order));
        awaitRequest(API + "order/settle");
        settle();
        assertEquals("库存不足，请调整购物车", lastToast());
        // After the failed settle no activity was started and the catalogue stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shop.isFinishing());

        View noData = shop.findViewById(R.id.tv_no_data);
        assertEquals(View.GONE, noData.getVisibility());
        // With the backend offline, a sort by stock fails and the empty-data view appears; the
        // wait polls for it.
        offline(() -> {
            tap(shop.findViewById(R.id.order_by_kc_layout));
            waitUntil("no-data view", () -> noData.getVisibility() == View.VISIBLE);
        });
    }

    /** Puts 3 of the first product in the cart and confirms. */
    private void settleThree(GeneralSubActivity shop) {
        RecyclerView goods = shop.findViewById(R.id.product_list_view);
        // Goods load asynchronously, so the helper waits for rows before tapping.
        waitUntil("goods", () -> goods.getAdapter().getItemCount() > 0);
        tap(row(goods, 0).findViewById(R.id.list_item_product_sp_num));
        typeInDialog("3");
        tap(shop.findViewById(R.id.tv_submit_order));
    }
}
