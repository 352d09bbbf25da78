/*
 * Opens sub-screens of the customer board and checks what each one requests and lists. The
 * purchase-volume screen first shows its empty layout, and a date pick then sends a month filter
 * and reloads. The purchase orders and unpaid orders screens share one order endpoint and differ
 * only by the type parameter. Paying an unpaid order requests a payment link and then the pay
 * status, hides the payment area on success, and reloads the orders.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.look_board.GoodsIncomeActivity;
import com.veltanex.yrt.feas.activity.look_board.PurchaseOrderActivty;
import com.veltanex.yrt.feas.activity.look_board.RewardDetailsListActivty;
import com.veltanex.yrt.feas.activity.look_board.UnpaidOrdersListActivty;

import java.util.List;

import org.junit.Test;

/** Job 11: the board's sub-screens: purchase volume and orders by month, rewards, unpaid orders paid by QR. */
public class LookBoardTest extends VisitTestBase {
    static final String ORDERS = "api/miniPrograms/yrtApp/store/getStoreOrderInfo";

    @Test
    public void purchaseVolumeAndOrdersOfAPickedMonth() {
        CustomerBoardActivity board = openBoard();
        tap(board.findViewById(R.id.customer_board_byjhl_layout));
        GoodsIncomeActivity income = next(GoodsIncomeActivity.class);
        String purchases = "api/miniPrograms/yrtApp/store/getStorePurchaseInfo";
        awaitRequest(purchases);
        assertEquals("1", backend.last(purchases).get("storeId"));
        assertEquals(View.VISIBLE, income.findViewById(R.id.no_data_layout).getVisibility());
        tap(income.findViewById(R.id.tv_date_select));
        // The picked day is dropped: the request after the first load carries only the year and
        // month, and the date label shows the same value.
        pickDate(2024, 5, 6);
        assertEquals("2024-05", awaitNext(purchases, 1).get("month"));
        assertEquals("2024-05", text(income, R.id.tv_date_select));
        List<List<String>> rows = rows((ListView) income.findViewById(R.id.lv_goods_income));
        assertEquals(2, rows.size());
        // The row's text list is passed as the failure message, so a mismatch shows what the row
        // actually held.
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(List.of("2024-05-03 09:12", "冰红茶500ml", "24", "18%")));

        // The orders tile is tapped on the board instance kept from the start. This screen queries
        // the order endpoint with type 2, while the unpaid screen below uses type 1.
        tap(board.findViewById(R.id.customer_board_bydds_layout));
        PurchaseOrderActivty orders = next(PurchaseOrderActivty.class);
        awaitRequest(ORDERS);
        assertEquals("2", backend.last(ORDERS).get("type"));
        tap(orders.findViewById(R.id.tv_date_select));
        pickDate(2024, 5, 6);
        assertEquals("2024-05", awaitNext(ORDERS, 1).get("month"));
        List<String> order = rows((ListView) orders.findViewById(R.id.lv_purchase_orders)).get(0);
        assertTrue(order.toString(), order.containsAll(List.of("订单金额：72.00元", "订单状态：已完成")));
    }

    @Test
    public void rewardDetailsFromTheBoard() {
        CustomerBoardActivity board = openBoard();
        tap(board.findViewById(R.id.customer_board_jlff_detail_layout));
        RewardDetailsListActivty rewards = next(RewardDetailsListActivty.class);
        // Rewards are read with no wait on any request, and each row holds four values in display
        // order.
        assertEquals(List.of(List.of("2024-04", "清泉", "100", "已领取"), List.of("2024-05", "清泉", "50", "未领取")),
                rows((ListView) rewards.findViewById(R.id.lv_rewards_list)));
    }

    @Test
    public void unpaidOrderIsPaidByQrCode() {
        CustomerBoardActivity board = openBoard();
        tap(board.findViewById(R.id.customer_board_whkje_layout));
        UnpaidOrdersListActivty unpaid = next(UnpaidOrdersListActivty.class);
        awaitRequest(ORDERS);
        assertEquals("1", backend.last(ORDERS).get("type"));
        ListView list = unpaid.findViewById(R.id.lv_unpaid_orders);
        View order = row(list, 0);
        assertTrue(texts(order).contains("订单编号：DD202405060001"));
        // The payment-code button requests the link and the status for the same order. The wait is
        // on the status request, after which the success prompt shows, the payment area is gone,
        // and the orders reload once more.
        tap(order.findViewById(R.id.tv_shou_kuan_ma));
        awaitRequest("api/miniPrograms/yrtApp/order/delivered/pay/status");
        assertEquals("O9001", backend.last("api/miniPrograms/yrtApp/order/delivered/pay/link").get("orderId"));
        assertEquals("O9001", backend.last("api/miniPrograms/yrtApp/order/delivered/pay/status").get("orderId"));
        assertEquals("支付成功", lastToast());
        assertEquals(View.GONE, unpaid.findViewById(R.id.rl_payment_erea).getVisibility());
        awaitNext(ORDERS, 1);
    }
}
