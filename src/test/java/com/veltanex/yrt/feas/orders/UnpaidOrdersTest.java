/*
 * Checks the unpaid-order tracking screen opened from the WHKDDZZ tile. In both its office view
 * and its salesman view, tapping a row's tv4 view opens a detail list, and each list is found by
 * the queryCode its request sends. A failed first tracking load must still leave the
 * pull-to-refresh able to start again.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.SaleReportFormDetailListActivity;
import com.veltanex.yrt.feas.activity.UnpayOrderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Test;

/** Job 8: unpaid-order tracking by office or salesman (home tile 未回款订单) and the order list; a failed first load. */
public class UnpaidOrdersTest extends OrdersTestBase {
    private static final String TRACKING = API + "orderReport/unpaidOrderTracking";
    private static final String LIST = API + "orderReport/unpaidOrderTrackingList";

    /**
     * Takes the next detail activity and waits for its list request with this queryCode. It then
     * lays the list out so rows exist before the caller reads them.
     */
    private ListView orders(String queryCode) {
        SaleReportFormDetailListActivity detail = next(SaleReportFormDetailListActivity.class);
        awaitWith(LIST, "queryCode", queryCode);
        ListView list = detail.findViewById(R.id.listView);
        rows(list);
        return list;
    }

    @Test
    public void officesAndSalesmenOpenTheirUnpaidOrders() {
        tapTile(login(), "WHKDDZZ");
        UnpayOrderActivity tracking = next(UnpayOrderActivity.class);
        // The first tracking load sends queryType 0, and the office rows follow from it.
        assertEquals("0", awaitRequest(TRACKING).get("queryType"));
        ListView rows = tracking.findViewById(R.id.listview);
        View office = row(rows, "西湖商圈(西湖业务所)");
        assertTrue(texts(office).containsAll(Arrays.asList("3200.00元", "860.50元", "2")));
        tap(office.findViewById(R.id.tv4));
        ListView officeOrders = orders("A01");
        // The office id OA01 goes out as userCodeId, beside queryCode A01.
        assertEquals("OA01", backend.last(LIST).get("userCodeId"));
        assertEquals(2, officeOrders.getAdapter().getCount());

        // ll_2 switches to the salesman view. awaitWith waits for the queryType 1 reload instead
        // of matching the first load, which is already logged.
        tap(tracking.findViewById(R.id.ll_2));
        awaitWith(TRACKING, "queryType", "1");
        assertEquals("业代", ((android.widget.TextView) tracking.findViewById(R.id.unpay_order_name)).getText().toString());
        tap(row(rows, "王建国").findViewById(R.id.tv4));
        ListView mine = orders("E1001");
        assertEquals("1", backend.last(LIST).get("queryType"));
        assertEquals(1, mine.getAdapter().getCount());
        assertTrue(texts(mine).containsAll(Arrays.asList("终端信息：好又多超市 S330102", "物流订单编号：PS202405050002",
                "实付金额：512.50元", "订单状态：已送达", "支付类型：货到付款")));
    }

    @Test
    public void aFailedFirstLoadEndsTheRefreshSoItCanBePulledAgain() {
        backend.failNext(TRACKING);
        tapTile(login(), "WHKDDZZ");
        UnpayOrderActivity tracking = next(UnpayOrderActivity.class);
        awaitRequest(TRACKING);
        SmartRefreshLayout refresh = tracking.findViewById(R.id.refreshLayout);
        // autoRefresh reports whether a new refresh began; false would mean the failed load had
        // left the layout stuck refreshing.
        assertTrue("still refreshing", refresh.autoRefresh());
        // The started refresh must send the tracking request again, and this time the office row
        // appears.
        awaitNext(TRACKING, 1);
        row((ListView) tracking.findViewById(R.id.listview), "西湖商圈(西湖业务所)");
    }
}
