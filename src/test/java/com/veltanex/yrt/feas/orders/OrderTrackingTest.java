/*
 * Follows the part-time reps' trace screen into two order lists and their detail. Each rep row has
 * two counters: one opens suggested orders keyed by partTimeId, the other opens agency orders
 * keyed by ydUserId. Both lists use the same hosting activity, which shows or hides one tab
 * depending on the list. Paying by QR, cancelling and the payment filter each send a request and
 * then update the list that is already open.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.OrderStatusDetailActivity;
import com.veltanex.yrt.feas.activity.OrderTraceActivity;

import java.util.Arrays;

import org.junit.Test;

/** Job 5: part-time reps' order trace (home tile 兼职业代订单), suggested and agency order lists, trace detail. */
public class OrderTrackingTest extends OrdersTestBase {
    /**
     * The suggested-order list sends partTimeId and, once filtered, paymentTypes. The agency list
     * sends ydUserId with status ALL.
     */
    private static final String ADVICE = "api/adviceOrder/list";
    private static final String AGENCY = "api/order/yrdOrderList";

    /**
     * Scans the built rows of the recycler list and returns the first whose texts contain the
     * given name. If none matches, it fails the test.
     */
    private View repRow(OrderTraceActivity trace, String name) {
        for (View row : rows(trace.findViewById(R.id.rv_list))) {
            if (texts(row).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no rep " + name);
    }

    private OrderTraceActivity openTrace() {
        tapTile(login(), "PARTTIME");
        OrderTraceActivity trace = next(OrderTraceActivity.class);
        // The counters in the header are read only after this employee request, because they are
        // bound from its reply.
        awaitRequest("api/yrtEmployee/queryAllEmployeeByParentId");
        return trace;
    }

    @Test
    public void suggestedOrdersOfARepFilterByPaymentAndShowTheTrace() {
        OrderTraceActivity trace = openTrace();
        assertEquals("3", ((TextView) trace.findViewById(R.id.tv_wd)).getText().toString());
        assertEquals("86", ((TextView) trace.findViewById(R.id.tv_fr)).getText().toString());
        tap(repRow(trace, "马超 13500000031").findViewById(R.id.tv_jy_num));
        GeneralSubActivity host = next(GeneralSubActivity.class);
        awaitRequest(ADVICE);
        assertEquals("2001", backend.last(ADVICE).get("partTimeId"));
        // For suggested orders the host hides this tab, while for agency orders it shows it.
        assertEquals(View.GONE, host.findViewById(R.id.tab_rb_8).getVisibility());
        ListView all = list(tab(host, "status", "0"));
        assertTrue(texts(row(all, "鑫源便利店 S330101")).contains("客户未读"));

        // The right action text opens a payment filter. Picking the third item re-queries with
        // paymentTypes HDFK and relabels the action text, leaving one data row.
        tap(host.findViewById(R.id.action_bar_right_text));
        pickInDialog(2);
        waitUntil("only cash-on-delivery orders", () -> !texts(all).contains("鑫源便利店 S330101"));
        assertEquals("HDFK", backend.last(ADVICE).get("paymentTypes"));
        assertEquals("货到付款", ((TextView) host.findViewById(R.id.action_bar_right_text)).getText().toString());
        assertEquals(1, all.getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());

        tapRow(all, "好又多超市 S330102");
        OrderStatusDetailActivity detail = next(OrderStatusDetailActivity.class);
        awaitRequest("api/adviceOrder/detail");
        // The detail is requested by the row's suggested-order id, not by its order code.
        assertEquals("A3002", backend.last("api/adviceOrder/detail").get("adviceOrderId"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList(
                "JY202405050002", "客户已下单", "DD202405050002", "待发货", "配送人：西湖配送仓")));
    }

    @Test
    public void unpaidAgencyOrderPaysByQrAndCancelsAndFinishedOneShowsItsGoods() {
        OrderTraceActivity trace = openTrace();
        tap(repRow(trace, "马超 13500000031").findViewById(R.id.tv_dxd_num));
        GeneralSubActivity host = next(GeneralSubActivity.class);
        assertEquals("2001", awaitWith(AGENCY, "status", "ALL").get("ydUserId"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tab_rb_8).getVisibility());
        ListView all = list(tab(host, "status", "ALL"));
        View unpaid = row(all, "鑫源便利店 S330101");
        assertTrue(texts(unpaid).contains("待付款"));
        // A finished order's row hides its cancel button, while the unpaid row shows one.
        assertFalse(row(all, "惠民食品商行 S330103").findViewById(R.id.tv_order_cancel).isShown());

        tap(unpaid.findViewById(R.id.iv_click_to_qrcode));
        awaitRequest(API + "order/pay/status");
        assertEquals("1001", backend.last(API + "order/pay/link").get("orderId"));
        assertEquals("支付成功", lastToast());

        // Cancelling from the agency list sends the order id after confirmation and shows a toast,
        // and the list stays open.
        tap(row(all, "鑫源便利店 S330101").findViewById(R.id.tv_order_cancel));
        dialogButton(android.R.id.button1);
        assertEquals("1001", awaitRequest(API + "order/cancel").get("orderId"));
        assertEquals("取消成功", lastToast());

        tapRow(all, "惠民食品商行 S330103");
        OrderStatusDetailActivity detail = next(OrderStatusDetailActivity.class);
        rows(detail.findViewById(R.id.rv_group));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList(
                "代下订单追踪", "DD202405010003", "怡泉苏打水 400ml", "纪念开瓶器")));
    }
}
