/*
 * Drives the order confirm page in its four forms: normal, suggested, supplementary and borrow.
 * The normal order adds a goods-line coupon and edits the customer coupons; the totals are checked
 * after each step and again in the submitted request. The other forms differ in button label,
 * title, endpoint and extra fields. The borrow form also needs a reason picked from a dialog
 * before it submits.
 */
package com.veltanex.yrt.feas.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.OrderFinishedActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitActivityNew;
import com.veltanex.yrt.feas.activity.OrderSubmitCustYhqActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitEditYhqActivity;
import com.veltanex.yrt.feas.activity.OrderSubmitYhqActivity;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: confirm and submit an order in its four forms, with item and customer coupons. */
public class OrderSubmitTest extends ProductsTestBase {

    @Test
    public void normalOrderWithItemAndCustomerCoupons() {
        login();
        OrderSubmitActivityNew confirm = confirm(null, null);
        assertEquals("订单确认", text(confirm, R.id.action_bar_title));
        // Starting totals: a 15 customer coupon on a 108 order, so 108 − 15 leaves 93 to pay.
        assertEquals("￥15.0", text(confirm, R.id.tv_cust_yhq));
        assertEquals("¥15.00", text(confirm, R.id.tv_discount_price));
        assertEquals("¥93.00", text(confirm, R.id.tv_payment_price));

        // a coupon on the goods line: 10 of the 10.80 its 10% allows
        ListView lines = confirm.findViewById(R.id.rv_order_prolist);
        ListView goods = row(lines, 0).findViewById(R.id.order_prolist);
        tap(row(goods, 0).findViewById(R.id.list_item_product_yhq));
        OrderSubmitEditYhqActivity amount = next(OrderSubmitEditYhqActivity.class);
        // The coupon page shows 50 available, yet 20 is refused below: the per-line cap, not this
        // balance, limits the amount.
        assertEquals("*可用金额50.0元", text(amount, R.id.msg));
        ((EditText) amount.findViewById(R.id.edit)).setText("20");
        tap(amount.findViewById(R.id.bt_submit));
        assertEquals("额度不足", lastToast());
        ((EditText) amount.findViewById(R.id.edit)).setText("10");
        tap(amount.findViewById(R.id.bt_submit));
        // An accepted amount leads to the coupon pick page; picking one closes the amount page as
        // well.
        OrderSubmitYhqActivity chosen = next(OrderSubmitYhqActivity.class);
        tap(chosen.findViewById(R.id.layout));
        assertTrue(amount.isFinishing());
        // Discount becomes 15 + 10 = 25, and payment 108 − 25 = 83.
        assertEquals("¥25.00", text(confirm, R.id.tv_discount_price));
        assertEquals("¥83.00", text(confirm, R.id.tv_payment_price));

        // customer coupons: drop the 5 one, confirm while the unusable tab is open
        tap(confirm.findViewById(R.id.tv_cust_yhq_layout));
        OrderSubmitCustYhqActivity coupons = next(OrderSubmitCustYhqActivity.class);
        tap(row((RecyclerView) coupons.findViewById(R.id.recylerview), 1));
        // The unusable-coupons tab is opened before confirming; the choice made on the first tab
        // still applies.
        tap(coupons.findViewById(R.id.ll_2));
        tap(coupons.findViewById(R.id.tv_submit));
        // With the 5 coupon dropped only 10 remains: discount 10 + 10 = 20 and payment 108 − 20 =
        // 88, now shown with one decimal.
        assertEquals("¥10.0", text(confirm, R.id.tv_cust_yhq));
        assertEquals("¥20.0", text(confirm, R.id.tv_discount_price));
        assertEquals("¥88.0", text(confirm, R.id.tv_payment_price));

        ((EditText) confirm.findViewById(R.id.et_order_remark)).setText("上午送货");
        tap(confirm.findViewById(R.id.bt_submit));
        // Only the remaining customer coupon id is sent.
        assertEquals("[\"CP1\"]", awaitRequest(API + "order/submit").get("selectedCouponIds"));
        assertEquals("上午送货", backend.last(API + "order/submit").get("remark"));
        assertEquals("1", backend.last(API + "order/submit").get("payType"));
        assertEquals("1", backend.last(API + "order/submit").get("yrtOrderSource"));
        // The order amount is the total before any coupon; the goods-line coupon travels inside
        // that line as "couponPrice".
        assertEquals("108.0", backend.last(API + "order/submit").get("orderMoney"));
        assertTrue(backend.last(API + "order/submit").get("cartItemList").contains("\"itemId\":\"G1001\",\"itemType\":\"1\",\"warehouseCode\":\"W01\",\"couponPrice\":10.0"));
        assertEquals("下单成功", lastToast());
        // The order id from the submit answer is handed to the finished page.
        assertEquals("9001", next(OrderFinishedActivity.class).getIntent().getStringExtra(OrderFinishedActivity.ORDER_ID));
    }

    @Test
    public void suggestedSupplementaryAndBorrowOrders() {
        login();
        // A suggested order relabels the button, posts to the suggest endpoint and closes the page
        // instead of opening the finished page.
        OrderSubmitActivityNew confirm = confirm(ProductFragmentNew.FROM_JYDD, "true");
        assertEquals("推送至美店达", text(confirm, R.id.bt_submit));
        tap(confirm.findViewById(R.id.bt_submit));
        awaitRequest(API + "order/suggest/submit");
        assertEquals("已推送至门店", lastToast());
        assertTrue(confirm.isFinishing());

        confirm = confirm(ProductFragmentNew.FROM_BU_LU_DING_DAN, "BL001");
        tap(confirm.findViewById(R.id.bt_submit));
        // A supplementary order sends its code and omits the order-source field; the code is also
        // passed on to the finished page.
        assertEquals("BL001", awaitRequest(API + "order/submit").get("supplementaryOrderCode"));
        assertNull(backend.last(API + "order/submit").get("yrtOrderSource"));
        assertEquals("BL001", next(OrderFinishedActivity.class).getIntent().getStringExtra("FROM_BU_LU_DING_DAN"));

        confirm = confirm(ProductFragmentNew.FROM_JIE_HUO, "true");
        assertEquals("借货单确认", text(confirm, R.id.action_bar_title));
        tap(confirm.findViewById(R.id.bt_submit));
        // A borrow order without a reason only shows a toast, and no create request is recorded.
        assertEquals("请选择借货原因", lastToast());
        assertNull(backend.last(API + "leasedGoods/createOrder"));
        tap(confirm.findViewById(R.id.tv_jie_huo_reason));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("车销", text(confirm, R.id.tv_jie_huo_reason));
        tap(confirm.findViewById(R.id.bt_submit));
        // The dialog entry at position 1 is sent as reason "2".
        assertEquals("2", awaitRequest(API + "leasedGoods/createOrder").get("leasedReason"));
        assertTrue(confirm.isFinishing());

        confirm = confirm(null, null);
        // The back arrow closes a normal confirm page.
        tap(confirm.findViewById(R.id.back_img));
        assertTrue(confirm.isFinishing());
    }
}
