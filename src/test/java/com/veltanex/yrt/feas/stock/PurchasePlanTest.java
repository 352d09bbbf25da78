/*
 * Drives the regional purchase plan screens reached from the stock screen. The first test creates
 * a plan from the 缺货商品 tab, adds goods for the second tdp page on the add-goods screen, and checks
 * they merge into the plan's SKU and quantity totals before it saves. The second opens a pending
 * plan from the plan list, re-enters a quantity, deletes a line on the server and saves the rest
 * with modify. The cart test adds goods from the list and from the search screen, then removes
 * them from the cart. Saves are confirmed through the latest dialog, and the goods lists sent are
 * summed with quantities.
 */
package com.veltanex.yrt.feas.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.stock_manage.CreateAreaPurchasePlanAddGoodsAcctivity;
import com.veltanex.yrt.feas.activity.stock_manage.CreateOrDetailAreaPurchasePlanActivity;
import com.veltanex.yrt.feas.activity.stock_manage.GoodsSearchActivty;
import com.veltanex.yrt.feas.activity.stock_manage.StockManageActivity;

import backend.Backend;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Regional purchase plans: create with added goods, edit a pending one, the add-goods cart. */
public class PurchasePlanTest extends StockTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The cart badge of the add-goods screen (rows of its list have their own tv_cart_nums). */
    private static String badge(CreateAreaPurchasePlanAddGoodsAcctivity add) {
        // The search starts at the bar that holds the cart icon, so it finds that bar's count
        // rather than the first row's tv_cart_nums.
        View bar = (View) add.findViewById(R.id.iv_shopcart_all).getParent();
        return ((TextView) bar.findViewById(R.id.tv_cart_nums)).getText().toString();
    }

    /**
     * Sums confirmPurchaseQuantity across a JSON array of goods. Gson's get returns null for a
     * missing field, so an element without it throws NullPointerException.
     */
    private static int quantities(String goodsJson) {
        int sum = 0;
        for (JsonElement e : JsonParser.parseString(goodsJson).getAsJsonArray()) {
            sum += e.getAsJsonObject().get("confirmPurchaseQuantity").getAsInt();
        }
        return sum;
    }

    /** From the stock screen's 缺货商品 tab, 前往补货 opens the plan creation. */
    private CreateOrDetailAreaPurchasePlanActivity openCreate(StockManageActivity stock) {
        tap(page(stock, 0).findViewById(R.id.tv_go_stock_replenish));
        CreateOrDetailAreaPurchasePlanActivity plan = open(CreateOrDetailAreaPurchasePlanActivity.class);
        awaitRequest(SM + "stockout/goods/all");
        // layout forces a measure and layout pass, so the pager pages and their rows exist as
        // child views before they are read.
        layout(plan.getWindow().getDecorView());
        return plan;
    }

    @Test
    public void createPlanWithGoodsAddedOnTheSecondTdp() {
        ActivityController<StockManageActivity> stockScreen = openStockManage();
        CreateOrDetailAreaPurchasePlanActivity plan = openCreate(stockScreen.get());
        // The plan starts from the shortage goods: 3 SKUs needing 80 in all.
        assertEquals("3", text(plan, R.id.tv_sku_total_num));
        assertEquals("80", text(plan, R.id.tv_replenish_total_num));

        ((ViewPager) plan.findViewById(R.id.pager)).setCurrentItem(1);
        tap(plan.findViewById(R.id.tv_add_goods));
        // Pausing and stopping the stock screen puts it in the background, so the later restart
        // and resume run its return path, which requests overview.
        stockScreen.pause().stop();
        CreateAreaPurchasePlanAddGoodsAcctivity add = open(CreateAreaPurchasePlanAddGoodsAcctivity.class);
        // The add-goods list leaves out goods already in the plan, sent as existGoodsList, and
        // uses the second page's tdpCode.
        assertEquals("[\"SKU2001\"]", awaitRequest(SM + "add/goods/list").get("existGoodsList"));
        assertEquals("T3302", backend.last(SM + "add/goods/list").get("tdpCode"));
        RecyclerView goods = add.findViewById(R.id.product_list_view);
        List<List<String>> rows = rows(goods);
        assertTrue(rows.get(1).contains("SKU2002"));
        tap(goods.getChildAt(1).findViewById(R.id.iv_shopcart_item));
        enterInDialog("12");
        assertEquals("12箱", text(add, R.id.tv_total_box));
        tap(add.findViewById(R.id.tv_confirm_add));

        // Confirming merges the added line back into the plan: 3 + 1 = 4 SKUs, and 80 + 12 = 92 in
        // quantity.
        assertEquals("4", text(plan, R.id.tv_sku_total_num));
        assertEquals("92", text(plan, R.id.tv_replenish_total_num));
        tap(plan.findViewById(R.id.tv_save));
        // button1 is the dialog's positive button, which confirms the save.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String sent = awaitRequest(SM + "purchase/plan/create").get("goodsList");
        assertTrue(sent.contains("SKU2002"));
        assertEquals(92, quantities(sent));
        // After create, the plan screen finishes, and the stock screen moves to page 2 and reloads
        // the plan list.
        assertTrue(plan.isFinishing());

        // the stock screen has switched to 采购计划 and reloaded it; it refreshes on return
        StockManageActivity stock = stockScreen.get();
        assertEquals(2, ((ViewPager) stock.findViewById(R.id.pager)).getCurrentItem());
        awaitRequest(SM + "purchase/plan/list");
        after(SM + "overview", () -> stockScreen.restart().resume());
        // Back on the stock screen, the new plan appears as the fourth row.
        List<List<String>> plans = rows(page(stock, 2).findViewById(R.id.lv_content));
        assertTrue(plans.get(3).contains("区域采购计划号：QY20240508004"));
    }

    @Test
    public void editAPendingPlan() {
        StockManageActivity stock = openStockManage().get();
        after(SM + "purchase/plan/list", () -> ((ViewPager) stock.findViewById(R.id.pager)).setCurrentItem(2));
        ListView list = page(stock, 2).findViewById(R.id.lv_content);
        // Rows exist as children only after layout, so performItemClick gets a real view.
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        CreateOrDetailAreaPurchasePlanActivity plan = open(CreateOrDetailAreaPurchasePlanActivity.class);
        assertEquals("P1", awaitRequest(SM + "purchase/plan/detail").get("purchasePlanId"));
        layout(plan.getWindow().getDecorView());
        assertEquals("区域计划编号：QY20240501001", text(plan, R.id.tv_plan_no));
        assertEquals("待汇总", text(plan, R.id.tv_status));
        RecyclerView goods = plan.findViewById(R.id.product_list_view);
        layout(goods);
        assertEquals(2, goods.getChildCount());

        tap(goods.getChildAt(0).findViewById(R.id.et_replenish_num));
        enterInDialog("0");
        // Entering 0 is refused with a toast and the dialog accepts 35 next; the total of 55 means
        // the other line holds 20.
        assertEquals("数量必须大于0", lastToast());
        enterInDialog("35");
        assertEquals("55", text(plan, R.id.tv_replenish_total_num));

        layout(goods);
        // Deleting the second line asks for confirmation and then calls del with plan id A1 and
        // detail id D2; the total drops back to 35.
        tap(goods.getChildAt(1).findViewById(R.id.tv_del));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Backend.Request del = awaitRequest(SM + "purchase/plan/detail/del");
        assertEquals("A1", del.get("planId"));
        assertEquals("D2", del.get("detailId"));
        assertEquals(1, rows(goods).size());
        assertEquals("35", text(plan, R.id.tv_replenish_total_num));

        tap(plan.findViewById(R.id.tv_save));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Backend.Request saved = awaitRequest(SM + "purchase/plan/modify");
        assertEquals("P1", saved.get("purchasePlanId"));
        // SKU1003 is absent from the modify list, and the quantities sent sum to the 35 shown.
        assertFalse(saved.get("detailList").contains("SKU1003"));
        assertEquals(35, quantities(saved.get("detailList")));
        assertEquals("修改成功", lastToast());
    }

    @Test
    public void cartBadgeFollowsPickedAndRemovedGoods() {
        StockManageActivity stock = openStockManage().get();
        CreateOrDetailAreaPurchasePlanActivity plan = openCreate(stock);
        tap(plan.findViewById(R.id.tv_add_goods));
        CreateAreaPurchasePlanAddGoodsAcctivity add = open(CreateAreaPurchasePlanAddGoodsAcctivity.class);
        awaitRequest(SM + "add/goods/list");
        // Tapping the cart icon with nothing picked only shows a toast.
        tap(add.findViewById(R.id.iv_shopcart_all));
        assertEquals("购物车没有数据", lastToast());

        RecyclerView goods = add.findViewById(R.id.product_list_view);
        layout(goods);
        tap(goods.getChildAt(0).findViewById(R.id.iv_shopcart_item));
        enterInDialog("1");
        // Goods picked on the search screen count in the same cart: two goods make badge 2, and 1
        // + 2 make 3箱.
        tap(add.findViewById(R.id.ll_click_to_search));
        GoodsSearchActivty search = open(GoodsSearchActivty.class);
        after(SM + "add/goods/list", () -> typeAndPause(search.findViewById(R.id.et_search), "橙汁"));
        RecyclerView found = search.findViewById(R.id.product_list_view);
        assertTrue(rows(found).get(0).contains("SKU1004"));
        tap(found.getChildAt(0).findViewById(R.id.iv_shopcart_item));
        enterInDialog("2");
        assertEquals("2", badge(add));
        assertEquals("3箱", text(add, R.id.tv_total_box));

        tap(add.findViewById(R.id.iv_shopcart_all));
        RecyclerView cart = add.findViewById(R.id.rv_cart);
        layout(cart);
        // The cart is laid out again between taps because a tap can change its rows; two minus
        // taps on the first cart row leave one row, badge 1 and 2箱.
        tap(cart.getChildAt(0).findViewById(R.id.list_item_selected_product_jian));
        layout(cart);
        tap(cart.getChildAt(0).findViewById(R.id.list_item_selected_product_jian));
        assertEquals(1, rows(cart).size());
        assertEquals("1", badge(add));
        assertEquals("2箱", text(add, R.id.tv_total_box));
    }
}
