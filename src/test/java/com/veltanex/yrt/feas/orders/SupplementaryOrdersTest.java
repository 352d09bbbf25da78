/*
 * Reaches the supplementary-order list from the borrow records screen behind the JHXS tile. It
 * checks the list request and its single row, then both outcomes of the submit button. One user
 * has an open borrow order, which lets a new order start; the default user has none, which gives a
 * toast.
 */
package com.veltanex.yrt.feas.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.JieHuoJiLuActivity;
import com.veltanex.yrt.feas.fragment.CusListFragment;

import org.junit.Test;

/** Job 4: supplementary orders (补录订单 on the borrow records screen): list and start a new one. */
public class SupplementaryOrdersTest extends OrdersTestBase {
    /**
     * The submit button sends this lookup before anything else starts.
     */
    private static final String VALID = API + "leasedGoods/queryUserValidLeasedOrder";

    /**
     * Logs in with the given mobile and a fixed password and opens the records screen, whose right
     * action-bar text opens the host. Returns once the first order-list request has come in, so
     * callers can read both the request and the list.
     */
    private GeneralSubActivity openSupplementary(String mobile) {
        tapTile(loginAs(mobile, "123456"), "JHXS");
        JieHuoJiLuActivity records = next(JieHuoJiLuActivity.class);
        awaitRequest(API + "leasedGoods/salesStatistics");
        tap(records.findViewById(R.id.action_bar_rigth_text));
        GeneralSubActivity host = next(GeneralSubActivity.class);
        awaitRequest(API + "order/orderList");
        return host;
    }

    @Test
    public void listsSupplementaryOrdersAndStartsOneForTheOpenBorrowOrder() {
        GeneralSubActivity host = openSupplementary("13900000003");
        // The list request is marked as supplementary and asks for status 6.
        assertEquals("true", backend.last(API + "order/orderList").get("supplementaryFlag"));
        assertEquals("6", backend.last(API + "order/orderList").get("status"));
        ListView list = host.findViewById(android.R.id.list);
        // the order has no code: the row names the shop, not the status
        assertTrue(texts(row(list, "阳光副食店")).contains("状态：已完成"));
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        tap(host.findViewById(R.id.activity_bu_lu_ding_dan_tv_submit));
        awaitRequest(VALID);
        // The started intent must open the customer list fragment and pass along the open borrow
        // order's code.
        Intent customers = shadowOf(app).getNextStartedActivity();
        assertEquals(CusListFragment.class.getName(), customers.getStringExtra("key_class"));
        assertEquals("JH202405060021", customers.getStringExtra("FROM_BU_LU_DING_DAN"));
    }

    @Test
    public void withoutAnOpenBorrowOrderNoSupplementaryOrderStarts() {
        GeneralSubActivity host = openSupplementary(MOBILE);
        tap(host.findViewById(R.id.activity_bu_lu_ding_dan_tv_submit));
        awaitRequest(VALID);
        // Without an open borrow order, the lookup reply ends in this toast and no activity is
        // started.
        assertEquals("借货单号为空", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
