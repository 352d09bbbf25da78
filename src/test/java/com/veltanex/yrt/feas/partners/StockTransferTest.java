/*
 * Exercises the stock-transfer screens under two accounts: the default login sees the request list
 * and confirms steps, while the second account uploads vouchers, exports, imports and resets. Each
 * test opens the list from the home tile and acts on rows found by their transfer code. It then
 * checks the parameters the backend recorded for each request, and the row text after the list
 * reloads. Confirm dialogs are answered through one helper that checks the title before tapping a
 * button.
 */
package com.veltanex.yrt.feas.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CdpdhActivity;
import com.veltanex.yrt.feas.activity.CdpdhDetailActivity;
import com.veltanex.yrt.feas.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: CDP stock transfers: list and search, vouchers, export and import, confirm, reset, detail. */
public class StockTransferTest extends PartnersTestBase {
    /**
     * Endpoint of the transfer list; the tests wait on it, and count its reloads, to know when
     * rows show the server's new state.
     */
    private static final String LIST = "api/stock/revise/list";
    /**
     * Prefix for every per-transfer action; suffixes such as "detail", "export/reset" or
     * "import/confirm" select the action.
     */
    private static final String REVISE = "api/stock/revise/";

    /**
     * The unfiltered list has five rows and sends an empty keyword; a search for "0503" narrows it
     * to one row, whose detail is then checked field by field.
     */
    @Test
    public void searchTransfersAndOpenOne() {
        CdpdhActivity transfers = open(login());
        assertEquals("CDP调货申请", text(transfers, R.id.toolbar_title));
        assertEquals("", backend.last(LIST).get("keyWord"));
        assertEquals(5, list(transfers).getChildCount());

        ((EditText) transfers.findViewById(R.id.search_text)).setText("0503");
        // Typing does not search at once; advancing the main looper by a second lets the search
        // that follows the text change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("0503", awaitNext(LIST, 1).get("keyWord"));
        ViewGroup list = list(transfers);
        assertEquals(1, list.getChildCount());
        tap(list.getChildAt(0).findViewById(R.id.list_item_cdpdh_layout));

        CdpdhDetailActivity detail = next(CdpdhDetailActivity.class);
        // The detail request carries the id of the tapped row, so "R3" ties the filtered row to
        // its transfer.
        assertEquals("R3", awaitRequest(REVISE + "detail").get("stockReviseId"));
        assertEquals("发布日期：2024-05-03 09:00:00", text(detail, R.id.activity_cdpdh_detail_time));
        assertEquals("调出CDP：滨江配送仓", text(detail, R.id.activity_cdpdh_detail_out_cdp));
        assertEquals("调入执行人：吴刚", text(detail, R.id.activity_cdpdh_detail_enter_executor));
        assertEquals("临期优先", text(detail, R.id.activity_cdpdh_detail_remark));
        View lines = detail.findViewById(R.id.activity_cdpdh_detail_rv);
        layout(lines);
        // The single goods line renders as position, name and quantity with unit, read in view
        // order.
        assertEquals("[1, 果园橙汁, 8(箱)]", texts(lines).toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_cdpdh_detail_out_pic).getVisibility());
        // An export picture is shown while the import side shows its empty placeholder, because
        // only the export voucher exists yet.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_cdpdh_detail_enter_pic_empty).getVisibility());
    }

    /** The CDP's executor (role 2) exports with a voucher, resets, and imports. */
    @Test
    public void executorSendsVouchers() {
        // This account gets a different toolbar title and the per-step voucher buttons instead of
        // the confirm buttons.
        CdpdhActivity transfers = open(login("13900000002", "abc12345"));
        assertEquals("CDP调货", text(transfers, R.id.toolbar_title));
        View out = row(list(transfers), "DH0501");
        tap(out.findViewById(R.id.list_item_cdpdh_ch_submit));
        // Submitting an export before any photo only shows a toast; the photo must be taken first.
        assertEquals("请先上传单据凭证", lastToast());
        tap(out.findViewById(R.id.list_item_cdpdh_ch_takepic));
        shootPhoto(transfers);
        // The row is looked up again after the photo rather than reusing the earlier view
        // reference.
        out = row(list(transfers), "DH0501");
        assertEquals(View.VISIBLE, out.findViewById(R.id.list_item_cdpdh_ch_showpic).getVisibility());
        tap(out.findViewById(R.id.list_item_cdpdh_ch_submit));
        answer("已调出", R.id.btn_sure);
        // The export request sends the path the photo was uploaded to, together with the transfer
        // id.
        assertEquals("files/u1.jpg", awaitRequest(REVISE + "export").get("outStockFile"));
        assertEquals("R1", backend.last(REVISE + "export").get("stockReviseId"));
        assertEquals("调出成功", lastToast());
        awaitNext(LIST, 1);
        out = row(list(transfers), "DH0501");
        assertEquals("已调出，待城市运营经理确认", text(out, R.id.list_item_cdpdh_ch_msg));

        // Resetting the export sends the same id and puts the row back to its take-photo state
        // with the export label.
        tap(out.findViewById(R.id.list_item_cdpdh_ch_del));
        assertEquals("R1", awaitRequest(REVISE + "export/reset").get("stockReviseId"));
        out = row(list(transfers), "DH0501");
        assertEquals(View.VISIBLE, out.findViewById(R.id.list_item_cdpdh_ch_takepic).getVisibility());
        assertEquals("调出货品", text(out, R.id.list_item_cdpdh_ch_submit));

        View in = row(list(transfers), "DH0503");
        // This row is at the import step, so its picture prompt asks for the inbound slip instead.
        assertEquals("上传入库单", text(in, R.id.list_item_cdpdh_ch_pic_msg));
        tap(in.findViewById(R.id.list_item_cdpdh_ch_takepic));
        shootPhoto(transfers);
        tap(row(list(transfers), "DH0503").findViewById(R.id.list_item_cdpdh_ch_submit));
        answer("已调入", R.id.btn_sure);
        assertEquals("files/u2.jpg", awaitRequest(REVISE + "import").get("inputStockFile"));
        awaitNext(LIST, 2);
        assertEquals("已调入，待城市运营经理确认", text(row(list(transfers), "DH0503"), R.id.list_item_cdpdh_ch_msg));

        // Resetting an import works like the export reset, against the "import/reset" endpoint.
        tap(row(list(transfers), "DH0504").findViewById(R.id.list_item_cdpdh_ch_del));
        assertEquals("R4", awaitRequest(REVISE + "import/reset").get("stockReviseId"));
        assertEquals("调入货品", text(row(list(transfers), "DH0504"), R.id.list_item_cdpdh_ch_submit));
    }

    /** The city manager confirms an export and an import; a cancelled dialog sends nothing. */
    @Test
    public void managerConfirms() {
        // The default login acts as the city manager and gets the confirm buttons.
        CdpdhActivity transfers = open(login());
        View out = row(list(transfers), "DH0502");
        tap(out.findViewById(R.id.list_item_cdpdh_qr_submit));
        // Cancelling the first dialog must send nothing: the single confirm request asserted below
        // proves it.
        answer("确认调出", R.id.btn_cancel);
        tap(out.findViewById(R.id.list_item_cdpdh_qr_submit));
        answer("确认调出", R.id.btn_sure);
        assertEquals("R2", awaitRequest(REVISE + "export/confirm").get("stockReviseId"));
        assertEquals(1, backend.requests(REVISE + "export/confirm").size());
        awaitNext(LIST, 1);
        assertEquals("已调出待调入", text(row(list(transfers), "DH0502"), R.id.list_item_cdpdh_qr_msg));

        tap(row(list(transfers), "DH0504").findViewById(R.id.list_item_cdpdh_qr_submit));
        answer("确认调入", R.id.btn_sure);
        assertEquals("R4", awaitRequest(REVISE + "import/confirm").get("stockReviseId"));
        assertEquals("已确认调入", lastToast());
        awaitNext(LIST, 2);
        // A finished transfer shows its status in a different view from the confirm rows.
        assertEquals("已完成", text(row(list(transfers), "DH0504"), R.id.list_item_cdpdh_ywc_status));
    }

    /**
     * Waiting for the first list request means every caller starts from a loaded list.
     */
    private CdpdhActivity open(MainActivity main) {
        tile(main, "CDP调货");
        CdpdhActivity transfers = next(CdpdhActivity.class);
        awaitRequest(LIST);
        return transfers;
    }

    /**
     * Lays the recycler out before returning, so its children, and counts over them, match the
     * current adapter data.
     */
    private static ViewGroup list(CdpdhActivity transfers) {
        ViewGroup list = transfers.findViewById(R.id.recycler_cdpdh);
        layout(list);
        return list;
    }

    /** Taps a button of the confirm dialog, after checking its title. */
    private static void answer(String title, int button) {
        // The dialog is the latest one shown; after either button it must no longer be showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, text(dialog.findViewById(R.id.txt_title)));
        tap(dialog.findViewById(button));
        assertTrue(!dialog.isShowing());
    }
}
