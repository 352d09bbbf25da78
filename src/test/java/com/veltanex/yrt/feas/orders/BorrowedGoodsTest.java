/*
 * Drives the borrowed-goods screens against the recorded backend. A rep's login and tile lead to
 * the records screen, and a manager's login and the same tile lead to the approvals screen
 * instead. Each step waits for the request it depends on before reading views, because the screens
 * fill in only after a reply arrives. The records tab, the detail and the submit flow share one
 * activity instance, so later steps read views that earlier steps have already loaded.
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

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.JieHuoDanXiangQingActivity;
import com.veltanex.yrt.feas.activity.JieHuoJiLuActivity;
import com.veltanex.yrt.feas.activity.JieHuoShenPiActivity;
import com.veltanex.yrt.feas.activity.JieHuoShenPiXiangQingActivity;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;

import java.util.Arrays;

import org.junit.Test;

/** Job 9: borrowed goods (home tile 借货): a rep's records and new borrow, a manager's approvals. */
public class BorrowedGoodsTest extends OrdersTestBase {
    /**
     * A rep's new borrow goes through this check first, and its reply decides whether the product
     * picker starts or a toast is shown.
     */
    private static final String VALID = API + "leasedGoods/queryUserValidLeasedOrder";
    private static final String AUDIT_LIST = API + "leasedGoods/orderAuditList";

    /**
     * Logs in with the given mobile and the shared password, then opens the tile. It returns only
     * after the statistics request has been seen, so the totals are already bound when callers
     * read them.
     */
    private JieHuoJiLuActivity openRecords(String mobile) {
        tapTile(loginAs(mobile, "123456"), "JHXS");
        JieHuoJiLuActivity records = next(JieHuoJiLuActivity.class);
        awaitRequest(API + "leasedGoods/salesStatistics");
        return records;
    }

    @Test
    public void repSeesSalesAndOwnBorrowOrdersAndStartsABorrowOrder() {
        JieHuoJiLuActivity records = openRecords(MOBILE);
        assertTrue(texts(records).containsAll(Arrays.asList("1280.00元", "600.00元")));
        // The sales row is found by its amount, and it must show two values joined by a newline in
        // a single text view.
        assertTrue(texts(row(records.findViewById(R.id.activity_jhjl_lv2), "198.00")).contains("CDP：夏日畅饮套餐\n畅饮套餐A"));

        // The second tab loads its orders with a separate request, so the list is read only after
        // that request has been seen.
        tap(records.findViewById(R.id.ll_2));
        awaitRequest(API + "leasedGoods/orderList");
        ListView orders = records.findViewById(R.id.activity_jhjl_ysp);
        assertTrue(texts(row(orders, "借货单号：JH202405060021")).contains("审批中"));
        // The detail opens from the row's layout view, and its detail request must carry the same
        // order code that the row shows.
        tap(row(orders, "借货单号：JH202405060021").findViewById(R.id.layout));
        JieHuoDanXiangQingActivity detail = next(JieHuoDanXiangQingActivity.class);
        assertEquals("JH202405060021", awaitRequest(API + "leasedGoods/orderDetail").get("orderCode"));
        assertTrue(texts(detail).containsAll(Arrays.asList("JH202405060021", "12件", "680.00", "620.00", "600.00", "车销", "审批中")));

        // With no open order, the validity check lets the picker start. The picker is hosted by
        // class name through key_class, and the borrow flag is the string "true", not a boolean.
        tap(records.findViewById(R.id.activity_jie_huo_jl_tv_submit));
        awaitRequest(VALID);
        Intent products = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductFragmentNew.class.getName(), products.getStringExtra("key_class"));
        assertEquals("true", products.getStringExtra("FROM_JIE_HUO"));
    }

    @Test
    public void repWithAnOpenBorrowOrderCannotStartAnother() {
        // This account's validity reply reports an open order, so a toast appears instead of the
        // picker and no activity is started.
        JieHuoJiLuActivity records = openRecords("13900000003");
        tap(records.findViewById(R.id.activity_jie_huo_jl_tv_submit));
        awaitRequest(VALID);
        assertEquals("您有未完成的借货单JH202405060021，请先补录订单", lastToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void managerRejectsOnlyWithAReason() {
        // Another account with its own password opens the same tile but reaches approvals. The
        // first list request asks for queryStatus 1.
        tapTile(loginAs("13900000002", "abc12345"), "JHXS");
        JieHuoShenPiActivity approvals = next(JieHuoShenPiActivity.class);
        assertEquals("1", awaitRequest(AUDIT_LIST).get("queryStatus"));
        ListView list = approvals.findViewById(R.id.activity_jhsp_lv);
        tap(row(list, "申请人：王建国").findViewById(R.id.list_item_tv5));
        JieHuoShenPiXiangQingActivity detail = next(JieHuoShenPiXiangQingActivity.class);
        awaitRequest(API + "leasedGoods/auditDetail");
        assertTrue(texts(detail).containsAll(Arrays.asList("审批中", "王建国", "680.00元", "350.00元", "车销")));

        // An empty remark is refused on the device: a toast appears and no audit request is
        // recorded.
        tap(detail.findViewById(R.id.activity_jhspxq_reject));
        assertEquals("请输入拒绝原因", lastToast());
        assertNull(backend.last(API + "leasedGoods/audit"));
        ((EditText) detail.findViewById(R.id.activity_jhspxq_remark)).setText("额度不足");
        tap(detail.findViewById(R.id.activity_jhspxq_reject));
        awaitRequest(API + "leasedGoods/audit");
        // The reject sends orderStatus 3 with the typed remark as rejectReason, and then the
        // detail finishes.
        assertEquals("3", backend.last(API + "leasedGoods/audit").get("orderStatus"));
        assertEquals("额度不足", backend.last(API + "leasedGoods/audit").get("rejectReason"));
        assertTrue(detail.isFinishing());
        // After the detail closes, the list is requested a second time. Waiting for that request
        // and then settling ensures the rejected row has left the pending list.
        waitUntil("pending list reloaded", () -> backend.requests(AUDIT_LIST).size() == 2);
        settle();
        assertFalse(texts(list).contains("申请人：王建国"));

        // The second tab reloads the same list view with queryStatus 2, after which it holds two
        // rows.
        tap(approvals.findViewById(R.id.ll_2));
        awaitWith(AUDIT_LIST, "queryStatus", "2");
        assertEquals(2, list.getAdapter().getCount());
    }
}
