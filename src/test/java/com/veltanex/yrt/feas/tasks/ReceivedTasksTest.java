/*
 * Walks the received-task screen opened by TasksTestBase across its five tabs. The open helper
 * taps a tab header, waits for the list request that follows and checks its status. It then taps a
 * photo task and checks the extras of the detail intent. Counting earlier requests with
 * backend.requests before each tap lets awaitNext wait for that tap's request, since every tab
 * uses the same list endpoint.
 */
package com.veltanex.yrt.feas.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveDspFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveDzxFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveWwcFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveYbhFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveYwcFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandTakeDetailFragment;

import org.junit.Test;

/** Job 1: received tasks and notices in five tabs, each opening the task's detail. */
public class ReceivedTasksTest extends TasksTestBase {

    @Test
    public void fiveTabsListTheirTasks() {
        GeneralSubActivity tasks = openTasks();
        // The list is requested with listType R, in pages of 15.
        assertEquals("R", backend.last(JOBS).get("listType"));
        assertEquals("15", backend.last(JOBS).get("pageSize"));
        ListView waiting = tab(tasks, TaskCommandReceiveDzxFragment.class);
        // Row texts are joined so that a failing assertion prints the whole row.
        String row = String.join(" | ", texts(row(waiting, "新品陈列拍照")));
        assertTrue(row, row.contains("待执行") && row.contains("张经理") && row.contains("2024-05-31"));
        // Called only to assert that the notice row is present in the same tab.
        row(waiting, "端午节放假通知");

        // each tab asks for its own status; a photo task opens as 任务详情 from every tab
        open(tasks, R.id.ll_2, "WAITCHECK", TaskCommandReceiveDspFragment.class, "冰柜陈列拍照", "DSP", "J3");
        open(tasks, R.id.ll_3, "REJECT", TaskCommandReceiveYbhFragment.class, "堆头陈列拍照", "YBH", "J4");
        open(tasks, R.id.ll_4, "FINISH", TaskCommandReceiveYwcFragment.class, "价签更换拍照", "YWC", "J5");
        open(tasks, R.id.ll_5, "EXPIRE", TaskCommandReceiveWwcFragment.class, "门头清洁拍照", "WWC", "J6");
        // The first tab is visited last, so its reload is also checked for the WAITEXEC status.
        open(tasks, R.id.ll_1, "WAITEXEC", TaskCommandReceiveDzxFragment.class, "新品陈列拍照", "DZX", "J1");
        tapItem(tab(tasks, TaskCommandReceiveDzxFragment.class), "端午节放假通知");
        // A notice opens under the title 通知详情 instead of 任务详情.
        assertEquals("通知详情", started().getStringExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE));
    }

    private void open(GeneralSubActivity tasks, int tab, String status, Class<? extends Fragment> type,
                      String task, String from, String id) {
        // Counted before the tap so that awaitNext picks the request this tab change sends, not an
        // earlier one.
        int before = backend.requests(JOBS).size();
        tap(tasks.findViewById(tab));
        assertEquals(status, awaitNext(JOBS, before).get("status"));
        tapItem(tab(tasks, type), task);
        Intent detail = started();
        // Each detail opens GeneralSubActivity hosting TaskCommandTakeDetailFragment by class
        // name; the extras carry the tab code, the task id and PHOTO.
        assertEquals(TaskCommandTakeDetailFragment.class.getName(), detail.getStringExtra(GeneralSubActivity.KEY_CLASS_NAME));
        assertEquals("任务详情", detail.getStringExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE));
        assertEquals(from, detail.getStringExtra(TaskCommandTakeDetailFragment.STATUS));
        assertEquals(id, detail.getStringExtra(TaskCommandTakeDetailFragment.TASK_ID));
        assertEquals("PHOTO", detail.getStringExtra(TaskCommandTakeDetailFragment.TASK_STATUS));
    }

    /**
     * Takes the next started intent and fails the test if nothing was started.
     */
    private Intent started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }
}
