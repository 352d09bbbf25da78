/*
 * Exercises the return-management tile. A list screen has tabs keyed by returnStatus, and rows
 * there can be approved, rejected or cancelled, either directly or from a detail screen. Approve
 * and reject both go through one audit request and differ only in auditStatus, and cancel uses its
 * own request. Rows change in place after each reply, so checks on them poll.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.OrderReturnDetailActivity;
import com.veltanex.yrt.feas.activity.OrderReturnManagementActivity;

import java.util.Arrays;

import org.junit.Test;

/** Job 3: return management (home tile 退货审批): tabs, detail, approve, reject, cancel. */
public class OrderReturnsTest extends OrdersTestBase {
    private static final String LIST = API + "ReturnedGoods/returnOrderList";
    private static final String AUDIT = API + "ReturnedGoods/audit";

    /**
     * Opens the tile and returns only after the first list request, so the all tab is already
     * filled.
     */
    private OrderReturnManagementActivity openReturns() {
        tapTile(login(), "THSP");
        OrderReturnManagementActivity returns = next(OrderReturnManagementActivity.class);
        awaitRequest(LIST);
        return returns;
    }

    @Test
    public void pendingTabDetailApprovesAndListRejectsWithReason() {
        OrderReturnManagementActivity returns = openReturns();
        // The all tab is keyed by an empty returnStatus, and the pending tab by 1.
        ListView all = list(tab(returns, "returnStatus", ""));
        assertTrue(texts(row(all, "鑫源便利店 S330101")).contains("已驳回"));

        tap(returns.findViewById(R.id.ll_2));
        awaitWith(LIST, "returnStatus", "1");
        ListView pending = list(tab(returns, "returnStatus", "1"));
        assertFalse(texts(pending).contains("鑫源便利店 S330101"));

        // A pending row shows this action button, and after approval the check waits for it to be
        // hidden.
        assertTrue(row(pending, "万家乐超市 S330106").findViewById(R.id.tv_order_return_2).isShown());
        tapRow(pending, "万家乐超市 S330106");
        OrderReturnDetailActivity detail = next(OrderReturnDetailActivity.class);
        // The return detail is loaded through the order detail request using the order id, not the
        // return code.
        awaitRequest(API + "order/pendingOrderDetail");
        assertEquals("1011", backend.last(API + "order/pendingOrderDetail").get("orderId"));
        assertTrue(texts(detail).containsAll(Arrays.asList("DD202405030011", "TH202405070001", "已送达", "商品破损", "待审批")));
        // Approving from the detail sends the return code with auditStatus 1 after confirmation,
        // then closes the detail.
        tap(detail.findViewById(R.id.tv_order_return_detail_btn2));
        dialogButton(android.R.id.button1);
        awaitRequest(AUDIT);
        assertEquals("TH202405070001", backend.last(AUDIT).get("returnOrderCode"));
        assertEquals("1", backend.last(AUDIT).get("auditStatus"));
        assertEquals("审核成功", lastToast());
        assertTrue(detail.isFinishing());
        waitUntil("approved row loses its buttons",
                () -> !row(pending, "万家乐超市 S330106").findViewById(R.id.tv_order_return_2).isShown());

        // Rejecting from the list needs a typed reason, which is sent as reasonReject with
        // auditStatus 2.
        tap(row(pending, "惠民食品商行 S330103").findViewById(R.id.tv_order_return_3));
        typeInDialog("商品已开封");
        dialogButton(android.R.id.button1);
        assertEquals("商品已开封", awaitWith(AUDIT, "auditStatus", "2").get("reasonReject"));
        assertEquals("TH202405080003", backend.last(AUDIT).get("returnOrderCode"));
    }

    @Test
    public void applicantCancelsFromTheList() {
        OrderReturnManagementActivity returns = openReturns();
        ListView all = list(tab(returns, "returnStatus", ""));
        // After confirmation, this button sends the return code to the cancel request, and the row
        // then shows the cancelled state.
        tap(row(all, "惠民食品商行 S330103").findViewById(R.id.tv_order_return_1));
        dialogButton(android.R.id.button1);
        awaitRequest(API + "ReturnedGoods/cancel");
        assertEquals("TH202405080003", backend.last(API + "ReturnedGoods/cancel").get("returnOrderCode"));
        assertEquals("已取消退货申请", lastToast());
        waitUntil("row shows 已取消", () -> texts(row(all, "惠民食品商行 S330103")).contains("已取消"));
    }
}
