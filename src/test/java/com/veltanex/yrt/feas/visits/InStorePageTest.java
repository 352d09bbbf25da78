/*
 * Checks the in-store page hosted by the general sub-activity: the header with store, amounts and
 * last visit, the task rows, the channel confirmation dialog shown on opening, the visit interval
 * setting, the ordering entry, and leaving the store. header builds the view at adapter position 0
 * of the task list directly, and the tests read the header values from that view.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.ProductFragmentNew;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the in-store page: its tasks, amounts, channel check, visit settings and finishing the visit. */
public class InStorePageTest extends VisitTestBase {

    static List<String> header(GeneralSubActivity page) {
        ListView tasks = page.findViewById(R.id.fragment_visit_detail_lv);
        return texts(tasks.getAdapter().getView(0, null, tasks));
    }

    @Test
    public void tasksAmountsChannelCheckAndFinish() {
        GeneralSubActivity page = openInStorePage();
        assertEquals("S330101", backend.last("api/visit/getVisitTaskList").get("customerId"));
        assertTrue(header(page).containsAll(List.of("鑫源便利店", "S330101", "12860.00元", "2100.00元", "860.00元", "最近拜访：2024-05-06")));
        assertEquals(8, rows((ListView) page.findViewById(R.id.fragment_visit_detail_lv)).size());

        // The channel question is the latest dialog shown while the page opened. Confirming it
        // with the positive button sends the store code to the channel check.
        Dialog channel = ShadowDialog.getLatestDialog();
        assertEquals("客户当前渠道为便利店，是否准确？", ((TextView) channel.findViewById(android.R.id.message)).getText().toString());
        channel.findViewById(android.R.id.button1).performClick();
        awaitRequest("api/miniPrograms/yrtApp/store/checkchannel");
        assertEquals("S330101", backend.last("api/miniPrograms/yrtApp/store/checkchannel").get("storeCode"));
        assertEquals("渠道已确认", lastToast());

        // Leaving the store sends both the visit id and the customer id, and then the page closes.
        tap(page.findViewById(R.id.fragment_visit_detail_submit));
        awaitRequest("api/visit/leaveStore");
        assertEquals("V5001", backend.last("api/visit/leaveStore").get("visitId"));
        assertEquals("S330101", backend.last("api/visit/leaveStore").get("customerId"));
        assertEquals("拜访完成", lastToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void visitSettingsAndOrderingAskTheServer() {
        GeneralSubActivity page = openInStorePage();
        awaitRequest("api/visit/getTagAndVisit");
        ListView tasks = page.findViewById(R.id.fragment_visit_detail_lv);
        // The header is rebuilt from the adapter, and its interval field starts unset. Picking the
        // second wheel entry saves a 14-day interval, sent with the store code in the colaNum
        // field, and the field then shows the chosen value.
        TextView interval = tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.fragment_visit_detail_lv_headview_set_interval);
        assertEquals("请选择", interval.getText().toString());
        tap(interval);
        pickWheel(1);
        awaitRequest("api/visit/saveVisitConfig");
        assertEquals("14", backend.last("api/visit/saveVisitConfig").get("visitInterval"));
        assertEquals("S330101", backend.last("api/visit/saveVisitConfig").get("colaNum"));
        assertEquals("14天", interval.getText().toString());

        // Clicking list position 3 with id 2 opens ordering. It first queries the brand binding
        // endpoint with the store id, then starts the product fragment with the store code and an
        // empty source extra.
        tasks.performItemClick(null, 3, 2);
        awaitRequest("brand/line/get/store/binding/number");
        assertEquals("1", backend.last("brand/line/get/store/binding/number").get("storeId"));
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(ProductFragmentNew.class.getName(), order.getStringExtra("key_class"));
        assertEquals("S330101", order.getStringExtra("product_store_id"));
        assertEquals("", order.getStringExtra("ProductFragment_FROM_JYDD"));
    }
}
