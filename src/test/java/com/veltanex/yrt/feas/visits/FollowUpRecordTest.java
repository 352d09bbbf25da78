/*
 * Exercises the follow-up record screen opened from the in-store page: the list request, adding
 * and editing through a dialog, deleting with a confirmation, and refusing an empty record. Each
 * change is followed by a list reload, so the test notes the list request count before acting and
 * waits for the next request before reading rows.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaiFangGenJinJiLuActivity;

import java.util.List;

import org.junit.Test;

/** Job 6: follow-up records of the visit: list, add, edit, delete. */
public class FollowUpRecordTest extends VisitTestBase {
    static final String LIST = "api/visit/getFollowRecordList";
    static final String SAVE = "api/visit/updateFollowRecord";

    @Test
    public void listAddEditDelete() {
        BaiFangGenJinJiLuActivity records = openTask(openInStorePage(), "拜访跟进记录", BaiFangGenJinJiLuActivity.class);
        awaitRequest(LIST);
        assertEquals("V5001", backend.last(LIST).get("visitId"));
        assertEquals("S330101", backend.last(LIST).get("storeCode"));
        ListView list = pullList(records);
        assertTrue(rows(list).get(0).containsAll(List.of("王建国", "YD1001", "2024-05-06 10:20", "店主希望增加冰柜")));

        int lists = backend.requests(LIST).size();
        tap(records.findViewById(R.id.action_bar_right_img_layout));
        dialogFields().get(0).setText("下周补货");
        dialogButton(android.R.id.button1);
        awaitNext(LIST, lists);
        assertEquals("V5001", backend.last(SAVE).get("visitId"));
        assertEquals("下周补货", backend.last(SAVE).get("followRecord"));
        assertEquals("保存成功", lastToast());
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(1).contains("下周补货"));

        // Tapping a row opens the same dialog prefilled with that record's text. The save then
        // carries the record's own id, 61, in the visitId field rather than the visit id V5001.
        tap(row(list, 0).findViewById(R.id.layout));
        assertEquals("店主希望增加冰柜", dialogFields().get(0).getText().toString());
        dialogFields().get(0).setText("店主希望增加两台冰柜");
        dialogButton(android.R.id.button1);
        awaitRequest(SAVE);
        assertEquals("61", backend.last(SAVE).get("visitId"));
        assertEquals("店主希望增加两台冰柜", backend.last(SAVE).get("followRecord"));

        lists = backend.requests(LIST).size();
        tap(row(list, 0).findViewById(R.id.tv_delete));
        dialogButton(android.R.id.button1);
        awaitNext(LIST, lists);
        // Delete also sends the record id in visitId, and the reload leaves only the record added
        // above.
        assertEquals("61", backend.last("api/visit/delFollowRecord").get("visitId"));
        assertEquals("删除成功", lastToast());
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("下周补货"));
    }

    @Test
    public void emptyRecordIsNotSent() {
        BaiFangGenJinJiLuActivity records = openTask(openInStorePage(), "拜访跟进记录", BaiFangGenJinJiLuActivity.class);
        awaitRequest(LIST);
        tap(records.findViewById(R.id.action_bar_right_img_layout));
        // Confirming the dialog with an empty field shows a prompt, and the backend records no
        // save request.
        dialogButton(android.R.id.button1);
        assertEquals("请输入内容", lastToast());
        assertTrue(backend.requests(SAVE).isEmpty());
    }
}
