/*
 * Covers three tabs of the stock screen, reached by setting its ViewPager to pages 2, 3 and 4
 * through openTab. Plans are filtered by a status tab and by a typed number, and clicking a plan
 * starts the plan detail with its id and status as extras. Order and transfer rows both open
 * DhdxqActivity, which loads its own detail endpoint for each kind. The last test checks that
 * paging restarts on a status change and that a reused row view drops the status tag of the plan
 * it showed before.
 */
package com.veltanex.yrt.feas.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.DhdxqActivity;
import com.veltanex.yrt.feas.activity.stock_manage.CreateOrDetailAreaPurchasePlanActivity;
import com.veltanex.yrt.feas.activity.stock_manage.StockManageActivity;

import java.util.List;

import org.junit.Test;

/** Tabs 采购计划, 订货进度 and 调拨进度 of the stock screen, and the order/transfer detail. */
public class OrderListsTest extends StockTestBase {
    private static final String PLANS = SM + "purchase/plan/list";

    private View openTab(StockManageActivity stock, int tab, String path) {
        // Changing the page itself triggers the tab's list request, so the change runs inside
        // after; page then returns the view built for that position.
        after(path, () -> ((ViewPager) stock.findViewById(R.id.pager)).setCurrentItem(tab));
        return page(stock, tab);
    }

    @Test
    public void purchasePlansFilterByStatusAndNumber() {
        StockManageActivity stock = openStockManage().get();
        View plans = openTab(stock, 2, PLANS);
        ListView list = plans.findViewById(R.id.lv_content);
        // Rows are compared as lists of their texts, so contains matches one label together with
        // its value.
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).contains("区域采购计划号：QY20240501001"));
        assertTrue(rows.get(0).contains("待汇总"));
        assertTrue(rows.get(1).contains("主计划编号：ZJH20240421001"));

        // The dhz status tab sends planStatus 1 and leaves a single plan.
        assertEquals("1", after(PLANS, () -> tap(plans.findViewById(R.id.tv_purchase_plan_dhz))).get("planStatus"));
        assertEquals(1, rows(list).size());

        after(PLANS, () -> tap(plans.findViewById(R.id.tv_purchase_plan_all)));
        // The search fires after the typing pause; the text goes out as planCode, and only the
        // plan marked 已汇总 matches.
        assertEquals("0420", after(PLANS, () -> typeAndPause(plans.findViewById(R.id.et_search), "0420")).get("planCode"));
        rows = rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("已汇总"));

        // Clicking row 0 of the filtered list starts the detail with id P2 and status 2 as extras;
        // the intent is read from the application's recorded starts.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateOrDetailAreaPurchasePlanActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P2", detail.getStringExtra(CreateOrDetailAreaPurchasePlanActivity.DETAIL_PASS_ID));
        assertEquals("2", detail.getStringExtra(CreateOrDetailAreaPurchasePlanActivity.DETAIL_PASS_STATUS));
    }

    @Test
    public void orderAndTransferDetails() {
        StockManageActivity stock = openStockManage().get();
        View orders = openTab(stock, 3, SM + "purchase/brand/order");
        // The order list request is sent with tdpCode T3301.
        assertEquals("T3301", backend.last(SM + "purchase/brand/order").get("tdpCode"));
        ListView list = orders.findViewById(R.id.lv_content);
        assertEquals(2, rows(list).size());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The order detail loads by purchaseOrderId and shows the order number, its status and the
        // supplier.
        DhdxqActivity order = open(DhdxqActivity.class);
        assertEquals("PO1", awaitRequest(SM + "purchase/brand/order/detail").get("purchaseOrderId"));
        List<String> shown = texts(order);
        assertTrue(shown.contains("DH20240502001"));
        assertTrue(shown.contains("待发货"));
        assertTrue(shown.contains("供应商：杭州饮品经销商"));
        assertEquals(2, rows((ListView) order.findViewById(R.id.activity_dhdxq_lv)).size());

        View transfers = openTab(stock, 4, SM + "allot/order");
        list = transfers.findViewById(R.id.lv_content);
        assertTrue(rows(list).get(1).contains("调拨单号：DB20240410002"));
        // The same DhdxqActivity serves transfers: clicking the second row sends outputId OUT2 and
        // shows the title 调拨单详情.
        list.performItemClick(list.getChildAt(1), 1, 1);
        DhdxqActivity transfer = open(DhdxqActivity.class);
        assertEquals("OUT2", awaitRequest(SM + "allot/order/detail").get("outputId"));
        shown = texts(transfer);
        assertTrue(shown.contains("调拨单详情"));
        assertTrue(shown.contains("调入仓：杭州西湖仓"));
        assertTrue(rows((ListView) transfer.findViewById(R.id.activity_dhdxq_lv)).get(0).contains("6箱"));
    }

    @Test
    public void statusFilterRestartsAtFirstPageAndTagsFollowTheRow() {
        StockManageActivity stock = openStockManage().get();
        View plans = openTab(stock, 2, PLANS);
        ListView list = plans.findViewById(R.id.lv_content);
        // Pulling up asks for page 2 and the list still holds three rows; a status tab then
        // restarts at pageNo 1.
        assertEquals("2", after(PLANS, () -> pullUp(plans.findViewById(R.id.smart_refresh))).get("pageNo"));
        assertEquals(3, rows(list).size());
        assertEquals("1", after(PLANS, () -> tap(plans.findViewById(R.id.tv_purchase_plan_ywj))).get("pageNo"));
        assertEquals(1, rows(list).size());

        // a recycled row of status 待汇总 showing a plan of status 4 (已完结)
        after(PLANS, () -> tap(plans.findViewById(R.id.tv_purchase_plan_all)));
        // getView with a convertView reuses the row built for position 0 to show position 2, as
        // scrolling would, without laying out the list.
        View recycled = list.getAdapter().getView(0, null, list);
        View row = list.getAdapter().getView(2, recycled, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_status_tag)).getText().toString());
    }
}
