/*
 * Drives the full stock list reached from the stock-manage screen against the test backend: the
 * list request and its totals, a scope filter that re-queries, the goods search, one SKU's detail
 * with its seven-point sales chart, and a server message for an unknown SKU. openDetails is the
 * shared entry and builds on openStockManage from StockTestBase. Each test then reads request
 * parameters through backend.last or awaitRequest, and screen text through rows and texts.
 */
package com.veltanex.yrt.feas.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.KcmxSpxqActivity;
import com.veltanex.yrt.feas.activity.stock_manage.GoodsSearchActivty;
import com.veltanex.yrt.feas.activity.stock_manage.StockDetailsActivity;
import com.veltanex.yrt.feas.activity.stock_manage.StockManageActivity;

import backend.Backend;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** 查看全部库存清单: the full stock list, its filters, the goods search and one SKU's detail. */
public class StockDetailsTest extends StockTestBase {
    /**
     * Path of the stock list request; SM already ends with a slash, so this sits under the
     * stockManage prefix.
     */
    private static final String DETAIL = SM + "stockDetail";

    /**
     * Order matters: the tap must start the intent before open takes it as the next started
     * activity. The wait for DETAIL makes the list data present before the caller reads rows.
     */
    private StockDetailsActivity openDetails() {
        StockManageActivity stock = openStockManage().get();
        tap(stock.findViewById(R.id.tv_check_stock_details));
        StockDetailsActivity details = open(StockDetailsActivity.class);
        awaitRequest(DETAIL);
        return details;
    }

    @Test
    public void stockListByCategoryWithFilterAndSearch() {
        StockDetailsActivity details = openDetails();
        // Both requests are scoped: the category tree by the TDP code chosen on the overview, the
        // list by a third-level category id.
        assertEquals("T3301", backend.last(SM + "categoryTree").get("tdpCode"));
        assertEquals("B1", backend.last(DETAIL).get("category3Id"));
        RecyclerView goods = details.findViewById(R.id.product_list_view);
        List<List<String>> rows = rows(goods);
        // rows lays the RecyclerView out at 1080x1920 before reading its children, so only rows
        // laid out in that area are counted; two goods are expected here.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("库存：12箱/624元"));
        // The totals come from the header views, not from summing rows; 110 is also the overview's
        // total stock on the manage screen.
        assertEquals("110", ((TextView) details.findViewById(R.id.tv_total_stock)).getText().toString());
        assertEquals("¥5344", ((TextView) details.findViewById(R.id.tv_total_amount)).getText().toString());

        tap(details.findViewById(R.id.iv_filter));
        Dialog filter = ShadowDialog.getLatestDialog();
        ListView groups = filter.findViewById(R.id.dialog_visitlist_sx_listview);
        // The filter ListView has no children until it is laid out, so getChildAt(3) would return
        // null without this.
        layout(groups);
        GridView scope = groups.getChildAt(3).findViewById(R.id.list_item_sx_list_gridview);
        // performItemClick with a null view picks position 1 in the fourth group's grid. The test
        // expects the submit to send goodsScope 2, and the reloaded list to show only SKU1002.
        scope.performItemClick(null, 1, 1);
        assertEquals("2", after(DETAIL, () -> tap(filter.findViewById(R.id.my_visit_list_submit))).get("goodsScope"));
        rows = rows(goods);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("SKU1002"));

        // The search box is on its own activity. typeAndPause waits out its one-second debounce so
        // that the DETAIL request is sent and can be awaited.
        tap(details.findViewById(R.id.ll_click_to_search));
        GoodsSearchActivty search = open(GoodsSearchActivty.class);
        after(DETAIL, () -> typeAndPause(search.findViewById(R.id.et_search), "雪碧"));
        // Search reuses the stockDetail endpoint with searchKey set, and it keeps the overview's
        // TDP code T3301.
        assertEquals("雪碧", backend.last(DETAIL).get("searchKey"));
        assertEquals("T3301", backend.last(DETAIL).get("tdpCode"));
        rows = rows((RecyclerView) search.findViewById(R.id.product_list_view));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("SKU1003"));
        // Search rows also show the unsold-days bucket, here >60 days.
        assertTrue(rows.get(0).contains("滞销天数：>60天"));
    }

    @Test
    public void skuDetailWithSalesChart() {
        StockDetailsActivity details = openDetails();
        RecyclerView goods = details.findViewById(R.id.product_list_view);
        // Laid out first so that getChildAt(0) exists; the detail request below shows this first
        // row is SKU1001.
        layout(goods);
        tap(goods.getChildAt(0).findViewById(R.id.relative_layout));
        KcmxSpxqActivity sku = open(KcmxSpxqActivity.class);
        // The detail request names the TDP as tdpId, while the list requests use tdpCode.
        Backend.Request sent = awaitRequest(SM + "goods/detail");
        assertEquals("SKU1001", sent.get("skuId"));
        assertEquals("T3301", sent.get("tdpId"));
        List<String> shown = texts(sku);
        assertTrue(shown.contains("饮料--碳酸饮料--可乐"));
        assertTrue(shown.contains("总库存(箱)：12"));
        assertTrue(shown.contains("库存上下限(箱)：20/120"));
        assertTrue(shown.contains("销售状态：上架中"));
        assertTrue(shown.contains("近7日GMV：￥3120"));
        LineChart chart = sku.findViewById(R.id.activity_kcmx_spxq_chart);
        // The first data set is the sales line: seven entries, with Y value 12 at index 1.
        LineDataSet sales = (LineDataSet) chart.getData().getDataSets().get(0);
        assertEquals(7, sales.getEntryCount());
        assertEquals(12f, sales.getEntryForIndex(1).getY(), 0f);
    }

    @Test
    public void unknownSkuShowsTheServerMessage() {
        // Builds the SKU screen straight from an intent rather than from the list, so that an id
        // the backend does not know can be passed.
        Intent intent = new Intent(app, KcmxSpxqActivity.class)
                .putExtra(KcmxSpxqActivity.TDPID, "T3301").putExtra(KcmxSpxqActivity.SKUID, "SKU9999");
        // login runs before setup, because setup sends the detail request awaited below.
        login();
        Robolectric.buildActivity(KcmxSpxqActivity.class, intent).setup();
        awaitRequest(SM + "goods/detail");
        // The toast shows the message the server returned for SKU9999.
        assertEquals("商品不存在", lastToast());
    }
}
