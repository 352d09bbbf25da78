/*
 * Checks the stock-manage screen opened from the home grid: its tab titles, the overview numbers
 * for the selected TDP, switching TDP through a picker dialog, and the first two goods tabs. The
 * goods-tab test covers the brand filter, keyword search, a row tap into the SKU detail and the
 * second tab's list. Both tests start from openStockManage in StockTestBase, which waits for the
 * first overview request. Later steps wait for each reload with after or awaitRequest before
 * reading views, and page finds a tab's view by the tag FragmentPagerAdapter gives its fragment.
 */
package com.veltanex.yrt.feas.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.KcmxSpxqActivity;
import com.veltanex.yrt.feas.activity.stock_manage.StockManageActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 库存管理 from the home grid: the overview per TDP and the 缺货商品 / 呆滞商品 tabs. */
public class StockManageTest extends StockTestBase {

    /**
     * Reads the current text of the view with this id; the cast throws ClassCastException if that
     * view is not a TextView.
     */
    private static String text(StockManageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewFollowsTheChosenTdp() {
        StockManageActivity stock = openStockManage().get();
        // texts on the TabLayout collects its labels in order; of the five tabs, these tests use
        // the first two.
        assertEquals(Arrays.asList("缺货商品", "呆滞商品", "采购计划", "订货进度", "调拨进度"),
                texts(stock.findViewById(R.id.tablayout)));
        assertEquals("T3301", backend.last(SM + "overview").get("tdpCode"));
        assertEquals("杭州西湖仓", text(stock, R.id.action_bar_right_text));
        assertEquals("110", text(stock, R.id.tv_stock_num_total));
        assertEquals("98", text(stock, R.id.tv_stock_num_can_sale));

        // The right action-bar text names the current TDP and also opens the picker.
        tap(stock.findViewById(R.id.action_bar_right_text));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the picker is the second TDP. The test waits for the overview reload that the
        // click triggers, and only then are the new numbers (40 total) read.
        after(SM + "overview", () -> picker.getListView().performItemClick(null, 1, 1));
        assertEquals("T3302", backend.last(SM + "overview").get("tdpCode"));
        assertEquals("杭州滨江仓", text(stock, R.id.action_bar_right_text));
        assertEquals("40", text(stock, R.id.tv_stock_num_total));
        // Switching TDP also reloads the first tab's out-of-stock list with the new code.
        assertEquals("T3302", awaitRequest(SM + "stockout/goods/list").get("tdpCode"));
    }

    @Test
    public void outOfStockAndUnsalableTabs() {
        StockManageActivity stock = openStockManage().get();
        View lack = page(stock, 0);
        RecyclerView goods = lack.findViewById(R.id.product_list_view);
        List<List<String>> rows = rows(goods);
        assertEquals(2, rows.size());
        // Each row shows the SKU id, the sellable boxes, the 30-day sales and a separate text 30.
        assertTrue(rows.get(0).containsAll(Arrays.asList("SKU1001", "可售：10箱", "近30日销量：260箱", "30")));
        assertTrue(rows.get(1).contains("SKU1002"));

        RecyclerView brands = lack.findViewById(R.id.screen_list_view);
        layout(brands);
        // Brand items need a layout before getChildAt works. The second brand has no goods here,
        // so the list empties and the no-data view shows.
        tap(brands.getChildAt(1).findViewById(R.id.brand_name));
        assertEquals(0, rows(goods).size());
        assertTrue(lack.findViewById(R.id.tv_no_data).isShown());

        // Back on the first brand, the keyword 百事 narrows the list to one row, which the started
        // intent shows is SKU1002.
        tap(brands.getChildAt(0).findViewById(R.id.brand_name));
        ((EditText) lack.findViewById(R.id.et_search)).setText("百事");
        tap(lack.findViewById(R.id.tv_search_action));
        assertEquals(1, rows(goods).size());
        tap(goods.getChildAt(0).findViewById(R.id.relative_layout));
        // The row tap is checked only through the intent it starts, which carries the SKU and the
        // current TDP; the detail activity is not built.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(KcmxSpxqActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SKU1002", detail.getStringExtra(KcmxSpxqActivity.SKUID));
        assertEquals("T3301", detail.getStringExtra(KcmxSpxqActivity.TDPID));

        // Moving the pager to page 1 sends the dull-goods list request, and the test waits for it
        // before reading that page.
        after(SM + "dull/goods/list", () -> ((ViewPager) stock.findViewById(R.id.pager)).setCurrentItem(1));
        View dull = page(stock, 1);
        rows = rows((RecyclerView) dull.findViewById(R.id.product_list_view));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).containsAll(Arrays.asList("SKU1003", "临期：5箱", ">60")));
        // The replenish action is hidden on the dull-goods tab.
        assertFalse(dull.findViewById(R.id.tv_go_stock_replenish).isShown());
    }
}
