/*
 * Drives the display-photo task screens of the in-store page through Robolectric against the test
 * backend, and checks both the requests the screens send and what they show. The helpers build on
 * each other: openTasks reaches the task list and waits for its first list request, openFirst taps
 * the first shown row to reach a task's detail screen, and takePhoto taps the last photo cell and
 * answers the camera until an upload request arrives. The tests count list requests, so each
 * number passed to a wait assumes every earlier list request in that test has already been made.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.VisitClpzDetailActivity;
import com.veltanex.yrt.feas.activity.VisitClpzListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import org.junit.Test;

/** Job 9: display-photo and agreement tasks of a store (current, history, search) and a display task's photos. */
public class DisplayPhotoTaskTest extends VisitTestBase {
    static final String LIST = "api/visit/getShowphotoTaskList";
    static final String SAVE = "api/visit/saveShowphotoTask";

    /**
     * Lays out the whole window first so the RecyclerView has built its row views before they are
     * read. It returns the texts of each attached row in order, so it sees only the rows currently
     * laid out, not the whole adapter.
     */
    static List<List<String>> shown(RecyclerView list) {
        layout(list.getRootView());
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    VisitClpzListActivity openTasks() {
        VisitClpzListActivity tasks = openTask(openInStorePage(), "陈列拍照", VisitClpzListActivity.class);
        awaitRequest(LIST);
        return tasks;
    }

    /**
     * Calls shown only for its layout side effect, so that the first row exists before it is
     * tapped.
     */
    VisitClpzDetailActivity openFirst(VisitClpzListActivity tasks) {
        RecyclerView list = tasks.findViewById(R.id.recycler_sdsf_location_checkoutlist);
        shown(list);
        tap(list.getChildAt(0));
        return next(VisitClpzDetailActivity.class);
    }

    /**
     * Records the upload count before the tap so that the wait ends only on an upload caused by
     * this photo. The last cell is tapped because the tests treat it as the add-photo cell.
     */
    void takePhoto(VisitClpzDetailActivity task) {
        RecyclerView photos = task.findViewById(R.id.rv_visit_task_detail_photo);
        int before = backend.requests("api/fs/apiUpload").size();
        layout(task.getWindow().getDecorView());
        tap(photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_mentou_pic));
        answerSystemCamera(task);
        awaitNext("api/fs/apiUpload", before);
    }

    @Test
    public void listSearchAgreementsAndSubmitADisplayTask() {
        VisitClpzListActivity tasks = openTasks();
        assertEquals("S330101", backend.last(LIST).get("customerId"));
        RecyclerView list = tasks.findViewById(R.id.recycler_sdsf_location_checkoutlist);
        List<List<String>> rows = shown(list);
        assertTrue(rows.get(0).containsAll(List.of("任务名称：冰柜陈列", "待完成")));
        assertTrue(rows.get(1).containsAll(List.of("任务名称：端架陈列", "合格")));
        // Pulling up on the refresh layout asks for the next page, so the request recorded after
        // the pull-up must carry page 2.
        assertEquals("2", after(LIST, () -> pullUp(tasks.findViewById(R.id.refreshLayout))).get("page"));

        ((EditText) tasks.findViewById(R.id.search_text)).setText("冰柜");
        // Advances the main looper clock past one second so a delayed search on the typed text can
        // fire. By now the list has been requested twice (first load and page 2), so the third
        // request is the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("冰柜", awaitNext(LIST, 2).get("keyWord"));
        assertEquals(1, shown(list).size());

        // The two tabs switch list sources. The first queries the agreement endpoint with the
        // keyword still applied, and the second returns to the display task list, which becomes
        // the fourth list request.
        tap(tasks.findViewById(R.id.ll_1));
        awaitRequest("api/miniPrograms/yrtApp/contact/execue/listByUserId");
        assertEquals("冰柜", backend.last("api/miniPrograms/yrtApp/contact/execue/listByUserId").get("keyWord"));
        tap(tasks.findViewById(R.id.ll_2));
        awaitNext(LIST, 3);

        VisitClpzDetailActivity task = openFirst(tasks);
        assertEquals("冰柜陈列", text(task, R.id.tv_visit_task_detail_name));
        takePhoto(task);
        ((EditText) task.findViewById(R.id.rv_visit_task_detail_remark)).setText("已整理冰柜");
        tap(task.findViewById(R.id.bt_sbumit));
        // A successful save reloads the task list as the fifth list request, and the test waits
        // for it before inspecting the save.
        awaitNext(LIST, 4);
        Backend.Request sent = backend.last(SAVE);
        assertEquals("S330101", sent.get("customerId"));
        assertEquals("V5001", sent.get("visitId"));
        String photo = backend.last("api/fs/apiUpload").files.get(0);
        // The photo list is sent as a JSON string, so the checks look for fragments of it: the
        // task id, the file path returned by the recorded upload, and the remark.
        assertTrue(sent.get("showPhotoList"), sent.get("showPhotoList").contains("\"showphotoId\":\"71\""));
        assertTrue(sent.get("showPhotoList").contains("\"photos\":[\"" + photo + "\"]"));
        assertTrue(sent.get("showPhotoList").contains("\"remark\":\"已整理冰柜\""));
        assertEquals("提交成功", lastToast());
        assertTrue(task.isFinishing());
    }

    @Test
    public void aTaskNeedsAPhotoAndTakesAtMostFive() {
        VisitClpzDetailActivity task = openFirst(openTasks());
        // Submitting with no photo is refused with a prompt.
        tap(task.findViewById(R.id.bt_sbumit));
        assertEquals("请拍摄任务要求内容", lastToast());
        for (int i = 0; i < 5; i++) {
            takePhoto(task);
        }
        RecyclerView photos = task.findViewById(R.id.rv_visit_task_detail_photo);
        layout(task.getWindow().getDecorView());
        // After five photos the grid holds exactly five cells. No add cell is left, and the fifth
        // cell is a removable photo with its delete icon shown.
        assertEquals(5, photos.getChildCount());
        assertEquals(View.VISIBLE, photos.getChildAt(4).findViewById(R.id.iv_pic_del).getVisibility());
    }

    @Test
    public void historyTasksAreReadOnly() {
        // History is reached from a home tile rather than the in-store page and uses its own
        // endpoint. Its rows carry the store name and open the detail screen read-only, with the
        // remark disabled and the submit button gone.
        openHomeTile("历史任务");
        VisitClpzListActivity history = next(VisitClpzListActivity.class);
        awaitRequest("api/yrtEmployee/getShowphotoTaskHistoryList");
        assertEquals("历史任务", text(history, R.id.toolbar_title));
        RecyclerView list = history.findViewById(R.id.recycler_sdsf_location_checkoutlist);
        assertTrue(shown(list).get(1).contains("鑫源便利店"));
        layout(list.getRootView());
        tap(list.getChildAt(1));
        VisitClpzDetailActivity task = next(VisitClpzDetailActivity.class);
        assertEquals("合格", text(task, R.id.tv_visit_task_detail_status));
        assertFalse(task.findViewById(R.id.rv_visit_task_detail_remark).isEnabled());
        assertEquals(View.GONE, task.findViewById(R.id.bt_sbumit).getVisibility());
    }
}
