/*
 * Runs a store task from the order-finished page through to submission. The page loads recommended
 * tasks, a tap opens the task detail, and submit is refused until both the door photo and the task
 * photo have been taken and uploaded. orderFinished and openTask each count earlier requests
 * first, so awaitNext waits for the request their own action sends. That lets the test open the
 * same task a second time and see its new status.
 */
package com.veltanex.yrt.feas.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.OrderFinishedActivity;
import com.veltanex.yrt.feas.activity.task.TaskDetailActivity;

import backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 3: a store task recommended after an order, its detail, its two photos and submit. */
public class TaskDetailTest extends TasksTestBase {
    /**
     * Prefix of the task endpoints used here: list, taskDetail and taskSubmit.
     */
    private static final String TASK = "yrd-app/task/";

    @Test
    public void recommendedTaskIsDoneWithTwoPhotos() {
        // login must come first, because orderFinished builds its activity directly instead of
        // reaching it through the app.
        login();
        OrderFinishedActivity finished = orderFinished();
        TaskDetailActivity task = openTask(finished);
        assertEquals("新品陈列", text(task, R.id.task_detail_name));
        assertEquals("待完成", text(task, R.id.task_detail_status));
        String info = text(task, R.id.task_detail_info);
        assertTrue(info, info.contains("门店：鑫源便利店") && info.contains("2024-05-01~2024-05-31") && info.contains("奖励：￥20.00"));
        assertEquals(View.VISIBLE, task.findViewById(R.id.task_detail_submit).getVisibility());

        // Submit checks the photos in order: first it asks for the door photo, then for the task
        // photo.
        tap(task.findViewById(R.id.task_detail_submit));
        assertEquals("请拍摄门头照", lastToast());
        tap(task.findViewById(R.id.task_detail_head_img));
        // shootPhoto answers the camera and waits for the upload request it causes.
        shootPhoto(task);
        tap(task.findViewById(R.id.task_detail_submit));
        assertEquals("请拍摄任务照", lastToast());
        tap(task.findViewById(R.id.task_detail_task_img));
        shootPhoto(task);
        tap(task.findViewById(R.id.task_detail_submit));

        Backend.Request submit = awaitRequest(TASK + "taskSubmit");
        assertEquals("T01", submit.get("taskId"));
        assertEquals("S330101", submit.get("storeId"));
        assertEquals("1001", submit.get("yrdUserId"));
        // The submit sends the paths the uploads returned: u1 from the first photo as headImg, u2
        // from the second as taskImg.
        assertEquals("files/u1.jpg", submit.get("headImg"));
        assertEquals("files/u2.jpg", submit.get("taskImg"));
        assertEquals("提交成功，等待审核", lastToast());
        // the order-finished page closes with it
        assertTrue(finished.isFinishing());
        // The task page closes after a delay; idling 2100 ms of main-looper time lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(task.isFinishing());

        // opened again, the task waits for approval and shows its photos
        task = openTask(orderFinished());
        // On the second visit the backend reports the task as 待审核, and the submit button is gone.
        assertEquals("待审核", text(task, R.id.task_detail_status));
        assertEquals(View.GONE, task.findViewById(R.id.task_detail_submit).getVisibility());
    }

    /** The page its caller (the order confirmation) opens after a cash-on-delivery order. */
    private OrderFinishedActivity orderFinished() {
        // Counting list requests before building the page lets awaitNext wait for this page's own
        // load, also on the second visit.
        int before = backend.requests(TASK + "list").size();
        Intent intent = new Intent(app, OrderFinishedActivity.class)
                .putExtra(OrderFinishedActivity.STORE_ID, "S330101")
                .putExtra(OrderFinishedActivity.SHOP_NAME, "鑫源便利店")
                .putExtra(OrderFinishedActivity.PAY_TYPE, "2");
        OrderFinishedActivity finished = Robolectric.buildActivity(OrderFinishedActivity.class, intent).setup().get();
        awaitNext(TASK + "list", before);
        return finished;
    }

    /** Taps the recommended task on the page: its detail, loaded. */
    private TaskDetailActivity openTask(OrderFinishedActivity finished) {
        int before = backend.requests(TASK + "taskDetail").size();
        // row finds the recommended task by its text in the RecyclerView.
        tap(row(finished.findViewById(R.id.recv_recomend_tasks), "新品陈列"));
        TaskDetailActivity task = next(TaskDetailActivity.class);
        Backend.Request detail = awaitNext(TASK + "taskDetail", before);
        // The detail request carries type 0, the task id and the store id from the intent.
        assertEquals("0", detail.get("type"));
        assertEquals("T01", detail.get("taskId"));
        assertEquals("S330101", detail.get("storeId"));
        return task;
    }
}
