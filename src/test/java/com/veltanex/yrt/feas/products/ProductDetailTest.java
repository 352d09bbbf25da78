/*
 * Tests the product detail page and the pages it links to, and the goods detail page for packages.
 * Cart changes made on a linked page come back through an activity result, which the tests pass to
 * the opener by hand. The ranking and package pages settle straight from their own cart. Leaving a
 * goods detail whose load failed keeps the catalogue's cart.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.GoodsDetailActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.activity.ProductDetailActivity;
import com.veltanex.yrt.feas.activity.ProductHuoDongActivity;
import com.veltanex.yrt.feas.activity.ProductSalesRankingActivity;

import org.junit.Test;

/** Job 3: product detail with its cart, promotion package and ranking; goods detail with profit estimate. */
public class ProductDetailTest extends ProductsTestBase {

    @Test
    public void detailThenPromotionPackageHandsTheCartBack() {
        ProductDetailActivity detail = openDetail(0);
        // The detail is loaded by goods id, then its series with type "1".
        assertEquals("G1001", backend.last(API + "goods/goodsInfo").get("goodsId"));
        assertEquals("1", awaitRequest(API + "goods/goodsInfoBySeries").get("type"));
        assertEquals("清泉矿泉水 550ml*24", ((TextView) detail.findViewById(R.id.product_name)).getText().toString());
        TextView num = detail.findViewById(R.id.list_item_product_sp_num);
        tap(detail.findViewById(R.id.iv_add_cart_detail));
        assertEquals("1", num.getText().toString());

        AdapterView<ListAdapter> tags = detail.findViewById(R.id.horizontal_lv);
        // The tag row is built from the adapter directly and its layout tapped to open the
        // promotion package.
        tap(tags.getAdapter().getView(0, null, tags).findViewById(R.id.layout));
        ProductHuoDongActivity pack = next(ProductHuoDongActivity.class);
        assertEquals("A01", awaitRequest(API + "goods/packageZoneList").get("id"));
        assertTrue(shows(pack.getWindow().getDecorView(), "夏日畅饮套餐"));
        GridView grid = pack.findViewById(R.id.gv_product_huo_dong);
        tap(row(grid, 0).findViewById(R.id.list_item_product_sp_jia));
        // take the detail's product out of the cart here
        tap(row((RecyclerView) pack.findViewById(R.id.rv_cart), 0).findViewById(R.id.list_item_selected_product_jian));
        pack.onBackPressed();

        // The package's result is passed to the detail by hand. Removing its product hides the
        // detail's count, while the cart still holds the one package item.
        shadowOf(detail).receiveResult(pack.getIntent(), Activity.RESULT_OK, shadowOf(pack).getResultIntent());
        assertEquals(View.INVISIBLE, num.getVisibility());
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_cart_nums)).getText().toString());
    }

    @Test
    public void rankingLinkAddsToCartAndSettles() {
        ProductDetailActivity detail = openDetail(0);
        // the code hides the ranking row once the detail has loaded; its link is still set
        detail.findViewById(R.id.pai_hang_layout).performClick();
        ProductSalesRankingActivity ranking = next(ProductSalesRankingActivity.class);
        // The ranking is requested for the product's category.
        assertEquals("C01", awaitRequest(API + "goods/salesRanking").get("productCategoryId"));
        ListView rows = ranking.findViewById(R.id.lv_product_sales_ranking);
        assertTrue(shows(row(rows, 1), "果园橙汁 1L*12"));
        for (int i = 0; i < 3; i++) {
            // Three taps on add give an amount of 3 for that product in the settle request.
            tap(row(rows, 1).findViewById(R.id.list_item_product_sp_jia));
        }
        tap(ranking.findViewById(R.id.tv_submit_order));
        assertTrue(awaitRequest(API + "order/settle").get("cartItemList").contains("\"cartAmount\":\"3\",\"itemId\":\"G1002\""));
        next(OrderSubmitActivityNew.class);
    }

    @Test
    public void packageGoodsDetailEstimatesProfitAndSettles() {
        login();
        GeneralSubActivity shop = openCatalogue("S330101", null, null);
        awaitRequest(API + "goods/queryGoodsList");
        // The third catalogue row is a package and opens the goods detail instead of the product
        // detail.
        tap(row((RecyclerView) shop.findViewById(R.id.product_list_view), 2).findViewById(R.id.list_item_product_layout));
        GoodsDetailActivity goods = next(GoodsDetailActivity.class);
        assertEquals("P2001", awaitRequest(API + "goods/goodsInfo").get("goodsId"));
        assertTrue(shows(goods.getWindow().getDecorView(), "剩余5套"));
        tap(goods.findViewById(R.id.iv_add_cart_detail));
        tap(goods.findViewById(R.id.iv_add_cart_detail));
        assertEquals("2", ((TextView) goods.findViewById(R.id.list_item_product_sp_num)).getText().toString());
        // default ratio 1%: 198.00 * 0.01
        assertEquals("预计分润合计¥1.98", ((TextView) goods.findViewById(R.id.tv_fenrun_1)).getText().toString());
        tap(goods.findViewById(R.id.tv_submit_order));
        // Packages go into the cart with item type "3".
        assertTrue(awaitRequest(API + "order/settle").get("cartItemList").contains("\"cartAmount\":\"2\",\"itemId\":\"P2001\",\"itemType\":\"3\""));
        Intent submit = next(OrderSubmitActivityNew.class).getIntent();
        // Two sets make 198, so one set is 99; the total reaches the confirm page as a string
        // extra.
        assertEquals("198.0", submit.getStringExtra("order_total_price"));
    }

    @Test
    public void leavingGoodsDetailBeforeItLoadsKeepsTheCart() {
        login();
        GeneralSubActivity shop = openCatalogue("S330101", null, null);
        awaitRequest(API + "goods/queryGoodsList");
        RecyclerView list = shop.findViewById(R.id.product_list_view);
        tap(row(list, 0).findViewById(R.id.list_item_product_sp_jia));
        // The next goods info request fails, so the detail is left before it loads.
        backend.failNext(API + "goods/goodsInfo");
        tap(row(list, 2).findViewById(R.id.list_item_product_layout));
        GoodsDetailActivity goods = next(GoodsDetailActivity.class);
        awaitRequest(API + "goods/goodsInfo");
        goods.onBackPressed();
        // Whatever result the detail set is handed back, and the catalogue's cart count stays
        // visible.
        shadowOf(shop).receiveResult(goods.getIntent(), shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_cart_nums).getVisibility());
    }

    /**
     * Logs in, opens the catalogue for a fixed store and taps the row at the given position. It
     * returns once the detail's goods info has been requested.
     */
    private ProductDetailActivity openDetail(int position) {
        login();
        GeneralSubActivity shop = openCatalogue("S330101", null, null);
        awaitRequest(API + "goods/queryGoodsList");
        tap(row((RecyclerView) shop.findViewById(R.id.product_list_view), position).findViewById(R.id.list_item_product_layout));
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        awaitRequest(API + "goods/goodsInfo");
        return detail;
    }
}
