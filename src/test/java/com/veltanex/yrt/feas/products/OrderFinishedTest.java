/*
 * Covers the page shown after an order is submitted. An online order shows the QR payment block,
 * loads recommended tasks for the store and polls the payment status. The page closes when the
 * poll reports payment. A cash-on-delivery order hides the QR block, never polls, and links to the
 * order records.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.OrderFinishedActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.fragment.AgoOrderMainFragment;

import org.junit.Test;

/** Job 7: the order-submitted page, its QR payment with status polling, and its links. */
public class OrderFinishedTest extends ProductsTestBase {

    @Test
    public void qrPaymentAndStatusPoll() {
        login();
        // A normal order from the confirm page, with no flow flag, is submitted straight away.
        tap(confirm(null, null).findViewById(R.id.bt_submit));
        awaitRequest(API + "order/submit");
        OrderFinishedActivity done = next(OrderFinishedActivity.class);
        View page = done.getWindow().getDecorView();
        assertTrue(shows(page, "恭喜您！鑫源便利店的订单提交成功"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.pay_layout).getVisibility());
        assertTrue(shows(page, "微信扫码支付"));
        // The countdown text is checked only up to its first digit.
        assertTrue(shows(page, "剩余支付时间 1"));

        // Recommended tasks are fetched for the order's store and listed under their own header.
        assertEquals("S330101", awaitRequest("yrd-app/task/list").get("storeId"));
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_recm_layout).getVisibility());
        assertTrue(shows(row((RecyclerView) done.findViewById(R.id.recv_recomend_tasks), 0), "新品陈列"));

        // the status poll answers paid: the page closes with the server's text
        assertEquals("9001", awaitRequest(API + "order/pay/status").get("orderId"));
        assertTrue(done.isFinishing());
        assertEquals("支付成功", lastToast());
    }

    @Test
    public void cashOnDeliveryHasNoQrAndLeadsToOrderRecords() {
        login();
        OrderSubmitActivityNew confirm = confirm(null, null);
        tap(confirm.findViewById(R.id.pay_type2_layout));
        // Choosing cash on delivery settles the order a second time, so the wait is for two settle
        // requests before submitting.
        waitUntil("re-settle", () -> backend.requests(API + "order/settle").size() == 2);
        tap(confirm.findViewById(R.id.bt_submit));
        assertEquals("2", awaitRequest(API + "order/submit").get("payType"));
        OrderFinishedActivity done = next(OrderFinishedActivity.class);
        assertEquals(View.GONE, done.findViewById(R.id.pay_layout).getVisibility());
        // After settling pending work, no status request has been recorded, so this payment type
        // has no poll.
        settle();
        assertNull(backend.last(API + "order/pay/status"));

        tap(done.findViewById(R.id.tv_to_order));
        Intent records = shadowOf(app).getNextStartedActivity();
        // The order-records screen is opened as a hosted fragment named by class in the intent,
        // and the finished page closes.
        assertEquals(AgoOrderMainFragment.class.getName(), records.getStringExtra("key_class"));
        assertTrue(done.isFinishing());
    }
}
