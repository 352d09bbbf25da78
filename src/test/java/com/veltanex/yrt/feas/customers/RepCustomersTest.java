/*
 * Drives the part-time rep job from the partners tab. openRep waits for the reps list, opens one
 * rep and waits for that rep's terminal-customer list. One test searches the rep's customers and
 * removes one, which reloads both the terminal list and the reps list. The other test opens the
 * add screen, filters it by a distribution point and adds a selected customer after a confirm
 * dialog. Request counts are taken before each action, so awaitNext waits only for requests the
 * action caused.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AddCusActivity;
import com.veltanex.yrt.feas.activity.EditCusActivity;
import com.veltanex.yrt.feas.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: a part-time rep's customers from the partners tab: list, search, remove, add. */
public class RepCustomersTest extends CustomersTestBase {
    private static final String REPS = "api/miniPrograms/yrtApp/userEmployee/listUserEmployeeStoreCount";
    private static final String TERMINALS = "api/yrtEmployee/terminalCustomerList";

    private EditCusActivity openRep(MainActivity main) {
        View tab = partners(main);
        awaitRequest(REPS);
        // The reps list is a ListView inside the tab's pager, found by the platform's list id.
        ListView reps = tab.findViewById(R.id.pager).findViewById(android.R.id.list);
        tap(row(reps, "马超"));
        EditCusActivity rep = next(EditCusActivity.class);
        awaitRequest(TERMINALS);
        return rep;
    }

    @Test
    public void searchAndRemoveARepsCustomer() {
        MainActivity main = login();
        EditCusActivity rep = openRep(main);
        assertEquals("P2001", backend.last(TERMINALS).get("ydId"));
        // The rep's own customers are requested with ydId P2001 and type "1".
        assertEquals("1", backend.last(TERMINALS).get("type"));
        ListView list = rep.findViewById(R.id.activity_edit_cus_list);
        assertEquals(2, rows(list).size());

        ((EditText) rep.findViewById(R.id.activity_edit_cus_search_edit)).setText("好又");
        // The search is sent only after the main looper runs 1000 ms forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("好又", awaitNext(TERMINALS, 1).get("customerInfo"));
        // The list is looked up again after the reload before its rows are counted.
        list = rep.findViewById(R.id.activity_edit_cus_list);
        assertEquals(1, rows(list).size());

        // The reps count is taken before the removal, so awaitNext can wait for the reps list
        // refresh the removal triggers.
        int reps = count(REPS);
        tap(row(list, "好又多超市").findViewById(R.id.list_item_edit_cus_delete));
        // The removal request names customer "2" and the rep.
        assertEquals("2", awaitRequest("api/yrtEmployee/removeCustomerForYd").get("customerId"));
        assertEquals("P2001", backend.last("api/yrtEmployee/removeCustomerForYd").get("ydId"));
        awaitNext(TERMINALS, 2);
        awaitNext(REPS, reps);
        assertEquals("移除成功", lastToast());
        // With the single filtered customer removed, the no-data view is shown.
        assertEquals(View.VISIBLE, rep.findViewById(R.id.activity_edit_cus_nodata).getVisibility());
    }

    @Test
    public void addCustomersOfACdpToARep() {
        MainActivity main = login();
        EditCusActivity rep = openRep(main);
        tap(rep.findViewById(R.id.action_bar_right_img_layout));
        AddCusActivity add = next(AddCusActivity.class);
        // The add screen requests terminals with type "2", unlike the rep's own list with type
        // "1".
        assertEquals("2", awaitNext(TERMINALS, 1).get("type"));
        ListView list = add.findViewById(R.id.activity_add_cus_list);
        assertEquals(2, rows(list).size());
        // Submitting with nothing selected shows a toast and sends nothing.
        tap(add.findViewById(R.id.activity_add_cus_sbumit));
        assertEquals("请选择客户", lastToast());

        tap(add.findViewById(R.id.activity_add_cus_type));
        awaitRequest("api/yrtEmployee/cdpList");
        pick("西湖配送仓");
        // Picking a distribution point reloads the terminals filtered by its cdpId and narrows the
        // list to one row.
        assertEquals("CDP01", awaitNext(TERMINALS, 2).get("cdpId"));
        assertEquals("西湖配送仓", ((TextView) add.findViewById(R.id.activity_add_cus_type)).getText().toString());
        assertEquals(1, rows(list).size());
        tap(row(list, "家家福便利").findViewById(R.id.list_item_add_cus_layout));
        tap(add.findViewById(R.id.activity_add_cus_sbumit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm message states how many terminals are about to be added, here 1.
        assertEquals("您将添加1家终端", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        int before = count(TERMINALS);
        // The add runs from button2, the dialog's negative-button slot.
        confirm.findViewById(android.R.id.button2).performClick();
        String added = awaitRequest("api/yrtEmployee/addCustomerForYd").get("customerList");
        // The selected customers are sent as a JSON list, together with the rep's name and mobile.
        assertTrue(added, added.startsWith("[{\"customerId\":\"4\""));
        assertEquals("马超", backend.last("api/yrtEmployee/addCustomerForYd").get("ydName"));
        assertEquals("13500000031", backend.last("api/yrtEmployee/addCustomerForYd").get("ydMobile"));
        // Waits for a terminals request beyond the count taken before the confirm tap, that is,
        // the reload after the add.
        awaitNext(TERMINALS, before);
        assertEquals("添加成功", lastToast());
        assertTrue(add.isFinishing());
    }
}
