/*
 * Covers the order-records tile: status tabs, paying by QR from a row, the return dialog, ordering
 * again, and the search screen. Parameters are checked on the requests the backend recorded after
 * each action. The delivered and finished tabs are read from list views that are kept across taps,
 * and rows update in place after replies.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgoOrderMainSearchActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import org.junit.Test;

/** Job 1: own orders by status, search, payment QR, return and order again (home tile 订单记录). */
public class OrderRecordsTest extends OrdersTestBase {

    @Test
    public void unpaidTabPaysByQrAndSearchFindsAnyOrder() {
        GeneralSubActivity host = openRecords();
        // Opening the records loads the pending list with status 1, and the unpaid tab is the one
        // keyed by type DZF.
        assertEquals("1", backend.last(API + "order/pendingOrderList").get("status"));
        ListView unpaid = list(tab(host, "type", "DZF"));
        assertTrue(texts(row(unpaid, "鑫源便利店 S330101")).contains("状态：待付款"));

        // The row's QR icon requests a pay link for that order id, then checks the payment status,
        // ending with the success toast.
        tap(row(unpaid, "鑫源便利店 S330101").findViewById(R.id.iv_click_to_qrcode));
        awaitRequest(API + "order/pay/status");
        assertEquals("1001", backend.last(API + "order/pay/link").get("orderId"));
        assertEquals("支付成功", lastToast());

        tap(host.findViewById(R.id.action_bar_right_img_layout));
        AgoOrderMainSearchActivity search = next(AgoOrderMainSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_pro_edit)).setText("好又多");
        assertEquals("0", awaitWith(API + "order/orderList", "condition", "好又多").get("status"));
        ListView found = search.findViewById(android.R.id.list);
        assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
        // Looking up the row serves as the check that the matching store is listed.
        row(found, "好又多超市 S330102");
    }

    @Test
    public void deliveredOrderAppliesForReturnAndFinishedOrderIsOrderedAgain() {
        GeneralSubActivity host = openRecords();
        ListView delivered = showTab(host, 4, "YSD");
        tap(row(delivered, "好又多超市 S330102").findViewById(R.id.tv_order_return));
        // The return dialog is answered in order: delivery state, then reason, then free text.
        // These choices are sent as deliveryOrNot 2, typeForReturn 4 and reasonForReturn.
        tap(withText(dialogView(), "已送达"));
        tap(withText(dialogView(), "商品破损"));
        typeInDialog("外箱破损");
        dialogButton(android.R.id.button1);
        awaitRequest(API + "ReturnedGoods/create");
        assertEquals("退货申请已提交", lastToast());
        assertEquals("DD202405050002", backend.last(API + "ReturnedGoods/create").get("sourceOrderCode"));
        assertEquals("2", backend.last(API + "ReturnedGoods/create").get("deliveryOrNot"));
        assertEquals("4", backend.last(API + "ReturnedGoods/create").get("typeForReturn"));
        assertEquals("外箱破损", backend.last(API + "ReturnedGoods/create").get("reasonForReturn"));
        // The row is redrawn after the reply, so the check polls until the new state shows.
        waitUntil("row shows 退货中", () -> texts(row(delivered, "好又多超市 S330102")).contains("退货中"));

        ListView finished = showTab(host, 5, "YWC");
        // Ordering again calls placeAgainOrder and then starts the product picker for the order's
        // store id, with its goods saved in the temporary cart setting.
        tap(row(finished, "惠民食品商行 S330103").findViewById(R.id.tv_order_again));
        awaitRequest(API + "order/placeAgainOrder");
        Intent products = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductFragmentNew.class.getName(), products.getStringExtra("key_class"));
        assertEquals("S330103", products.getStringExtra("product_store_id"));
        assertTrue(setting(SettingsField.TEMP_CART_LIST).contains("怡泉苏打水"));

        // an order whose goods the server no longer has
        tap(row(finished, "阳光副食店").findViewById(R.id.tv_order_again));
        // The same request is sent here, but the reply ends in a toast and no activity starts.
        awaitRequest(API + "order/placeAgainOrder");
        assertEquals("订单商品已下架", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchWithoutTextSendsNothing() {
        GeneralSubActivity host = openRecords();
        tap(host.findViewById(R.id.action_bar_right_img_layout));
        AgoOrderMainSearchActivity search = next(AgoOrderMainSearchActivity.class);
        EditText box = search.findViewById(R.id.search_pro_edit);
        // Non-empty text sends a search. The count taken before the box is cleared shows that an
        // empty box sends nothing more.
        box.setText("惠民");
        awaitRequest(API + "order/orderList");
        int sent = backend.requests(API + "order/orderList").size();
        box.setText("");
        settle();
        assertEquals(sent, backend.requests(API + "order/orderList").size());
        // After the box is cleared, the content fragment's list no longer shows the earlier match.
        Fragment all = search.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        assertFalse(texts(list(all)).contains("惠民食品商行 S330103"));
    }
}
