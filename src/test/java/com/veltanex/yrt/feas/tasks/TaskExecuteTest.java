/*
 * Exercises a received task's detail screen: a photo task executed with one photo and a remark,
 * and a submit refused without a photo. It also covers read-only cases: a notice, a withdrawn task
 * and a task awaiting approval. Each test starts from openTasks, taps a tab row with tapItem and
 * takes the detail screen with next. Request counts taken before an action let awaitNext pick the
 * request that action sends, since the detail and list endpoints are both hit repeatedly.
 */
package com.veltanex.yrt.feas.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveDspFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveDzxFragment;

import backend.Backend;

import org.junit.Test;

/** Job 2: a received task's detail, executed with photos and a remark. */
public class TaskExecuteTest extends TasksTestBase {
    private static final String DETAIL = "api/task/getDetail";
    private static final String COMMIT = "api/task/submitTask";

    @Test
    public void executePhotoTask() {
        GeneralSubActivity tasks = openTasks();
        tapItem(tab(tasks, TaskCommandReceiveDzxFragment.class), "新品陈列拍照");
        GeneralSubActivity detail = next(GeneralSubActivity.class);
        // The detail is loaded by task id, J1 for this row.
        assertEquals("J1", awaitRequest(DETAIL).get("taskId"));
        assertEquals("任务详情", text(detail, R.id.action_bar_title));
        assertEquals("待执行", text(detail, R.id.fragment_task_command_take_pic_detail_task_info_status));
        assertEquals("客户地址：杭州市西湖区文三路100号(鑫源便利店)", text(detail, R.id.task_info_detail_address));
        assertEquals("新品上架端架陈列，拍摄端架全景", text(detail, R.id.task_info_detail_task_des));
        assertEquals("任务照片：", text(detail, R.id.task_info_detail_task_pic_example_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_task_command_take_pic_detail_task_todo).getVisibility());

        ViewGroup photos = detail.findViewById(R.id.task_todo_gv);
        // The photo grid needs a layout before its first cell, which holds the take-photo control,
        // can be reached.
        layout(photos);
        tap(photos.getChildAt(0).findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic));
        shootPhoto(detail);
        // Laid out again so that the grid shows the new photo; after one photo it has two cells.
        layout(photos);
        assertEquals(2, photos.getChildCount());
        ((EditText) detail.findViewById(R.id.task_todo_remark)).setText(" 已陈列 ");
        // Counted before submit so that the list reload after the commit can be awaited.
        int lists = backend.requests(JOBS).size();
        tap(detail.findViewById(R.id.fragment_task_command_take_pic_detail_submit));

        Backend.Request commit = awaitRequest(COMMIT);
        assertEquals("J1", commit.get("taskId"));
        assertEquals("已陈列", commit.get("remark"));
        // With a single photo, taskImages is just that one uploaded path.
        assertEquals("files/u1.jpg", commit.get("taskImages"));
        assertEquals("提交成功", lastToast());
        assertTrue(detail.isFinishing());
        // the waiting list reloads without the task, which now waits for approval
        assertEquals("WAITEXEC", awaitNext(JOBS, lists).get("status"));
        ViewGroup waiting = tab(tasks, TaskCommandReceiveDzxFragment.class);
        // Laid out again so that the reloaded rows are the ones read.
        layout(waiting);
        assertTrue(texts(waiting).toString(), texts(waiting).contains("端午节放假通知"));
        assertFalse(texts(waiting).contains("新品陈列拍照"));
        tap(tasks.findViewById(R.id.ll_2));
        // The second tab's request follows the reload after the commit, hence lists + 1.
        awaitNext(JOBS, lists + 1);
        // row fails the test if the task is missing, so this checks it moved to the second tab.
        row(tab(tasks, TaskCommandReceiveDspFragment.class), "新品陈列拍照");
    }

    /** A photo task without a photo is refused, and nothing is sent. */
    @Test
    public void photoTaskNeedsAPhoto() {
        GeneralSubActivity tasks = openTasks();
        tapItem(tab(tasks, TaskCommandReceiveDzxFragment.class), "新品陈列拍照");
        GeneralSubActivity detail = next(GeneralSubActivity.class);
        awaitRequest(DETAIL);
        tap(detail.findViewById(R.id.fragment_task_command_take_pic_detail_submit));
        // The refusal comes before any request: settle drains pending work, and still no commit is
        // recorded and the screen stays open.
        assertEquals("至少拍摄一张照片", lastToast());
        settle();
        assertTrue(backend.requests(COMMIT).isEmpty());
        assertFalse(detail.isFinishing());
    }

    /** A notice has nothing to execute, a task awaiting approval is read-only, a withdrawn one fails. */
    @Test
    public void noticesReadOnlyAndWithdrawn() {
        GeneralSubActivity tasks = openTasks();
        int lists = backend.requests(JOBS).size();
        tapItem(tab(tasks, TaskCommandReceiveDzxFragment.class), "端午节放假通知");
        GeneralSubActivity notice = next(GeneralSubActivity.class);
        assertEquals("J2", awaitRequest(DETAIL).get("taskId"));
        assertEquals("通知详情", text(notice, R.id.task_info_detail_task_detail));
        assertEquals(View.GONE, notice.findViewById(R.id.fragment_task_command_take_pic_detail_task_todo).getVisibility());
        // reading the notice refreshes the waiting list
        awaitNext(JOBS, lists);

        tapItem(tab(tasks, TaskCommandReceiveDzxFragment.class), "旧品清退通知");
        next(GeneralSubActivity.class);
        // Index 1 waits for the second detail request, since the notice caused the first.
        assertEquals("J7", awaitNext(DETAIL, 1).get("taskId"));
        // For J7 the backend answers that the task was withdrawn, and the message is shown as a
        // toast.
        assertEquals("任务已撤回", lastToast());

        tap(tasks.findViewById(R.id.ll_2));
        // lists + 1, because reading the notice already caused one list reload.
        awaitNext(JOBS, lists + 1);
        tapItem(tab(tasks, TaskCommandReceiveDspFragment.class), "冰柜陈列拍照");
        GeneralSubActivity waiting = next(GeneralSubActivity.class);
        // Third detail request of the test, so index 2.
        assertEquals("J3", awaitNext(DETAIL, 2).get("taskId"));
        assertEquals("待审核", text(waiting, R.id.fragment_task_command_take_pic_detail_task_info_status));
        assertEquals(View.GONE, waiting.findViewById(R.id.fragment_task_command_take_pic_detail_task_todo).getVisibility());
        // A task awaiting approval lists earlier feedback, including the remark, in this list.
        View feedback = waiting.findViewById(R.id.task_execute_detail_lv);
        layout(feedback);
        assertTrue(texts(feedback).toString(), texts(feedback).contains("已陈列"));
    }
}
