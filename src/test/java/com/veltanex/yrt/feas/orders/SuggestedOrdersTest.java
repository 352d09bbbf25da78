/*
 * Drives the suggested-order screens against the test backend. One test goes from the SUGGEST home
 * tile through the customer list's right action-bar text into the history list, filters it by
 * store name and opens one order's detail. The other opens the home message icon and checks which
 * message taps send a detail request. Each step waits for the request its screen sends before
 * reading views, so the assertions see a handled reply rather than an empty list.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.HistorySuggestOrderActivity;
import com.veltanex.yrt.feas.activity.HistorySuggestOrderDetailActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.MessageListActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

/** Job 6: suggested orders: history (from 建议订单's customer list), detail, and the home messages. */
public class SuggestedOrdersTest extends OrdersTestBase {
    /**
     * The first load and every filtered search both use this path, so a search is told apart from
     * the first load by its storeName field.
     */
    private static final String HISTORY = API + "order/suggest/orderList";
    /**
     * This path sits outside the API prefix, and nothing in the test sends it until a paid message
     * is tapped.
     */
    private static final String DETAIL = "api/adviceOrder/queryAdviceOrderDetail";

    @Test
    public void historySearchesByStoreAndOpensADetail() {
        tapTile(login(), "SUGGEST");
        GeneralSubActivity customers = next(GeneralSubActivity.class);
        tap(customers.findViewById(R.id.action_bar_right_text));
        HistorySuggestOrderActivity history = next(HistorySuggestOrderActivity.class);
        awaitRequest(HISTORY);
        ListView list = history.findViewById(android.R.id.list);
        // row fails the test when no laid-out row shows the text, so this line asserts that the
        // unfiltered list holds this store.
        row(list, "好又多超市");

        ((EditText) history.findViewById(R.id.et_orders_filter_serach)).setText("鑫源");
        // The screen's text-change handling gets over a second of main-looper time, so the
        // filtered request is sent before it is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        awaitWith(HISTORY, "storeName", "鑫源");
        // Subtracting header and footer views leaves only data rows: exactly 1 means the filter
        // narrowed the list to a single store.
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        tap(row(list, "鑫源便利店").findViewById(R.id.layout));
        HistorySuggestOrderDetailActivity detail = next(HistorySuggestOrderDetailActivity.class);
        // The detail screen must ask for the order id of the tapped row, S5001.
        assertEquals("S5001", awaitRequest(API + "order/suggest/orderDetail").get("suggestOrderId"));
        // Called only to measure and lay out the goods list, so its children exist when
        // texts(detail) gathers the screen's strings.
        rows(detail.findViewById(R.id.lv_sugg_order_goods_act));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList(
                "JYDD202405060001", "鑫源便利店", "张伟", "未读", "可口可乐 500ml", "[赠品]开瓶器")));
    }

    @Test
    public void homeMessageIconListsMessagesAndReadsPaidOnes() {
        MainActivity main = login();
        awaitRequest(API + "getHomeData");
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_msg).getVisibility());
        tap(main.findViewById(R.id.home_msg));
        MessageListActivity messages = next(MessageListActivity.class);
        awaitRequest("api/adviceOrder/queryAdviceOrderList");
        assertEquals("1", backend.last("api/adviceOrder/queryAdviceOrderList").get("page"));
        View list = messages.findViewById(R.id.recycler_sdsf_location_checkoutlist);
        View paid = null;
        View viewed = null;
        // Each marker keeps the last row that shows it.
        for (View row : rows(list)) {
            paid = texts(row).contains("【建议订单已支付】") ? row : paid;
            viewed = texts(row).contains("【建议订单已查看】") ? row : viewed;
        }
        assertTrue(texts(paid).contains("鑫源便利店已支付建议订单JY202405060001"));

        // a viewed-message tap asks nothing; a paid one marks the message read
        tap(viewed.findViewById(R.id.list_item_message_layout));
        // Lets any request caused by the viewed-message tap run, so a null last(DETAIL) proves
        // that none was sent.
        settle();
        assertEquals(null, backend.last(DETAIL));
        tap(paid.findViewById(R.id.list_item_message_layout));
        // Both the message id and the order code in the detail request come from the paid message.
        assertEquals("M1", awaitRequest(DETAIL).get("messageId"));
        assertEquals("JY202405060001", backend.last(DETAIL).get("orderCode"));
    }
}
