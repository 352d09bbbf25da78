/*
 * Walks the order detail screens opened from the order-records tabs and checks which request each
 * action sends and with which parameters. Unpaid and accepted details load with queryType 0 and 1,
 * and cancelling sends orderStatus 1 or 2 to match. Each confirmed action either closes the screen
 * or starts a dial intent.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.OrderDetailActivity;

import org.junit.Test;

/** Job 2: an order's detail opened from 订单记录: track, pay by QR, cancel, return, call. */
public class OrderDetailTest extends OrdersTestBase {

    @Test
    public void unpaidOrderShowsGoodsPaysByQrAndCancels() {
        GeneralSubActivity host = openRecords();
        tapRow(list(tab(host, "type", "DZF")), "鑫源便利店 S330101");
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // For an unpaid order, the detail reaches the payment status request with no tap, and the
        // success toast is expected before any action is taken.
        awaitRequest(API + "order/pay/status");
        assertEquals("0", backend.last(API + "order/pendingOrderDetail").get("queryType"));
        assertEquals("支付成功", lastToast());
        rows(detail.findViewById(R.id.order_detail_product));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList("DD202405060001", "待付款", "￥268.00", "友润通APP")));
        assertTrue(texts(detail.findViewById(R.id.order_detail_product)).toString(),
                texts(detail.findViewById(R.id.order_detail_product)).contains("x4"));

        // Cancel asks for confirmation first. The positive button sends the order id with status 1
        // and closes the detail.
        tap(detail.findViewById(R.id.tv_cancel_order));
        dialogButton(android.R.id.button1);
        awaitRequest(API + "order/cancel");
        assertEquals("1001", backend.last(API + "order/cancel").get("orderId"));
        assertEquals("1", backend.last(API + "order/cancel").get("orderStatus"));
        assertEquals("取消成功", lastToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void acceptedOrderCancelsAsStatus2AndDeliveredOrderCallsAndReturns() {
        GeneralSubActivity host = openRecords();
        ListView accepted = showTab(host, 1, "DJD");
        tapRow(accepted, "家家福便利 S330104");
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // An order from the accepted tab is detailed with queryType 1, and its cancel sends
        // orderStatus 2 instead of 1.
        awaitRequest(API + "order/pendingOrderDetail");
        assertEquals("1", backend.last(API + "order/pendingOrderDetail").get("queryType"));
        tap(detail.findViewById(R.id.tv_cancel_order));
        dialogButton(android.R.id.button1);
        assertEquals("2", awaitRequest(API + "order/cancel").get("orderStatus"));

        tapRow(showTab(host, 4, "YSD"), "好又多超市 S330102");
        OrderDetailActivity delivered = next(OrderDetailActivity.class);
        assertEquals("申请退货", ((android.widget.TextView) delivered.findViewById(R.id.tv_order_return)).getText().toString());
        // The phone number asks for confirmation first, and only after that does a dial intent
        // carrying a tel: URI start.
        tap(delivered.findViewById(R.id.tv_merchant_phone));
        dialogButton(android.R.id.button1);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:13700000012", dial.getDataString());

        // From the detail, a return needs one confirmation. It sends the source order code, shows
        // a toast and closes the screen.
        tap(delivered.findViewById(R.id.tv_order_return));
        dialogButton(android.R.id.button1);
        awaitRequest(API + "ReturnedGoods/create");
        assertEquals("DD202405050002", backend.last(API + "ReturnedGoods/create").get("sourceOrderCode"));
        assertEquals("退货申请已提交", lastToast());
        assertTrue(delivered.isFinishing());
    }
}
