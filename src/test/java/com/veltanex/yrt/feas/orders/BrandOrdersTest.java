/*
 * Checks the brand-order screens. The tile opens a hosting activity whose tabs each load the order
 * list with their own status value, and a row's time area opens a detail screen that is queried by
 * order code. Rows are located by their timestamp text.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.NybOrderDetailActivity;

import java.util.Arrays;

import org.junit.Test;

/** Job 7: brand orders (home tile 品牌订货): status tabs and an order's detail. */
public class BrandOrdersTest extends OrdersTestBase {
    /**
     * Each tab sends this request with its status: 0 for the first tab and 2 for the third.
     */
    private static final String LIST = "api/cdpPurchaseOrder/getOrderList";

    @Test
    public void tabsListByStatusAndTheTimeRowOpensTheDetail() {
        tapTile(login(), "PPDH");
        GeneralSubActivity host = next(GeneralSubActivity.class);
        awaitWith(LIST, "status", "0");
        ListView all = list(tab(host, "type", "0"));
        assertTrue(texts(row(all, "2024-05-06 08:00:00")).containsAll(Arrays.asList("待收货", "共4件")));

        tap(host.findViewById(R.id.tab_rb_3));
        awaitWith(LIST, "status", "2");
        ListView done = list(tab(host, "type", "2"));
        // Header and footer views are subtracted, so exactly one data row must remain.
        assertEquals(1, done.getCount() - done.getHeaderViewsCount() - done.getFooterViewsCount());
        assertTrue(texts(row(done, "2024-04-28 09:00:00")).containsAll(Arrays.asList("已完成", "共1件")));

        // The first tab's list view is still held from before the switch, and the time layout
        // inside its row is the target that opens the detail.
        tap(row(all, "2024-05-06 08:00:00").findViewById(R.id.list_item_nyb_order_list_time_layout));
        NybOrderDetailActivity detail = next(NybOrderDetailActivity.class);
        assertEquals("PP202405060001", awaitRequest("api/cdpPurchaseOrder/getOrderDetailByCode").get("orderCode"));
        rows(detail.findViewById(R.id.nyb_order_detail_lv));
        // the reply has an empty message; its data is still shown
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList(
                "PP202405060001", "西湖配送仓", "吴刚", "13600000021", "待收货", "无", "可口可乐 500ml", "20")));
    }
}
