/*
 * Covers the agreement task list reached from MyAgreementActivity and two task screens: carrying
 * out a pending task and viewing the result of a finished one. The list test pages, refreshes,
 * searches and switches tabs, and checks the status, pageNum and keyWord each list request
 * carries. The carry-out test uploads one photo per item and then the door and other photos.
 * Uploads are numbered u1 to u4 in the order they happen, which the submit request shows.
 */
package com.veltanex.yrt.feas.agreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgreementTaskDetailActivity;
import com.veltanex.yrt.feas.activity.AgreementTaskDetailResultActivity;
import com.veltanex.yrt.feas.activity.AgreementTaskDetailSubmitActivity;
import com.veltanex.yrt.feas.activity.AgreementTaskListActivity;
import com.veltanex.yrt.feas.activity.MyAgreementActivity;

import backend.Backend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Agreement tasks: the list with its tabs and search, carrying one out, and a done one's result. */
public class AgreementTaskTest extends AgreementTestBase {

    /**
     * Path for the task list; status selects the tab.
     */
    private static final String TASKS = "api/miniPrograms/yrtApp/contact/execue/listByUserId";
    /**
     * Path for one task's detail, keyed by logId.
     */
    private static final String DETAIL = "api/miniPrograms/yrtApp/contact/execue/yrtDetail";
    /**
     * Path of the final submit of a carried-out task.
     */
    private static final String EXECUTE = "api/miniPrograms/yrtApp/contact/execue/execute";

    /**
     * Exercises paging, refresh, search and the second tab, then opens one finished task's result.
     */
    @Test
    public void taskListTabsSearchAndResult() {
        login();
        MyAgreementActivity agreements = Robolectric.buildActivity(MyAgreementActivity.class).setup().get();
        tap(agreements.findViewById(R.id.action_bar_rigth_text));
        AgreementTaskListActivity list = next(AgreementTaskListActivity.class);
        Backend.Request first = awaitRequest(TASKS);
        assertEquals("1", first.get("status"));
        // The first load is not filtered by store.
        assertNull(first.get("storeCode"));
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(2, count(rv));

        // a failed load-more is asked again for the same page; a refresh event starts again at page 1
        backend.failNext(TASKS);
        // The first pull-up fails; the next one asks for page 2 again, so the failed page was not
        // counted as loaded.
        after(TASKS, () -> pullUp(list.findViewById(R.id.refreshLayout)));
        assertEquals("2", after(TASKS, () -> pullUp(list.findViewById(R.id.refreshLayout))).get("pageNum"));
        // Posting REFRESH on the default EventBus starts the list again at page 1.
        assertEquals("1", after(TASKS, () -> EventBus.getDefault().post(AgreementTaskListActivity.REFRESH)).get("pageNum"));

        assertEquals("好又多", search(list.findViewById(R.id.search_text), "好又多", TASKS).get("keyWord"));
        // The search narrows the list to one pending task.
        assertEquals(1, count(rv));
        assertTrue(texts(rows(rv).get(0)).contains("待执行"));

        // The search is cleared and recorded requests are dropped before switching tabs, so the
        // next request read belongs to the second tab.
        search(list.findViewById(R.id.search_text), "", TASKS);
        backend.reset();
        tap(list.findViewById(R.id.ll_2));
        assertEquals("2", awaitRequest(TASKS).get("status"));
        assertEquals(1, count(rv));
        // Tapping a finished task opens the result screen, which requests its detail by logId
        // 7003.
        tap(rows(rv).get(0));
        AgreementTaskDetailResultActivity result = next(AgreementTaskDetailResultActivity.class);
        assertEquals("7003", awaitRequest(DETAIL).get("logId"));
        List<String> shown = texts(result);
        assertTrue(shown.contains("冰饮陈列协议4月执行") && shown.contains("执行时间：2024-04-20 10:05:00"));
        assertEquals(1, count(result.findViewById(R.id.recycler_view)));
    }

    /**
     * Selects each item, uploads its photo, then adds the door and other photos and submits.
     */
    @Test
    public void carryOutTaskWithPhotosThenSubmit() {
        login();
        Intent open = new Intent(app, AgreementTaskDetailActivity.class).putExtra("contractId", "7001")
                .putExtra("ADDRESS", "杭州市西湖区文三路88号");
        // The task is opened by contractId, with its address passed as an extra.
        AgreementTaskDetailActivity task = Robolectric.buildActivity(AgreementTaskDetailActivity.class, open).setup().get();
        awaitRequest(DETAIL);
        assertTrue(texts(task).contains("鑫源便利店  S330101"));
        tap(task.findViewById(R.id.activity_agreement_task_detail_submit));
        // Submitting before any photo reports 0 of 2 items uploaded.
        assertEquals("已上传0个执行项，还有2个未上传", lastToast());

        RecyclerView items = task.findViewById(R.id.activity_agreement_task_detail_lv_left);
        // Each pass selects item i and fills the first photo slot of the photo list, giving
        // uploads u1 and u2.
        for (int i = 0; i < 2; i++) {
            tap(rows(items).get(i));
            tap(rows(task.findViewById(R.id.activity_agreement_task_detail_take_photo)).get(0).findViewById(R.id.iv_takephoto));
            uploadPhoto(task);
        }
        tap(task.findViewById(R.id.activity_agreement_task_detail_submit));
        AgreementTaskDetailSubmitActivity submit = next(AgreementTaskDetailSubmitActivity.class);
        tap(submit.findViewById(R.id.tv_submit));
        // The door photo is asked for before anything is sent.
        assertEquals("请拍摄门头照", lastToast());
        assertNull(backend.last(EXECUTE));
        photo(submit, R.id.rv_door);
        photo(submit, R.id.rv_other);
        tap(submit.findViewById(R.id.tv_submit));
        Backend.Request sent = awaitRequest(EXECUTE);
        assertEquals("7001", sent.get("logId"));
        assertEquals("2", sent.get("type"));
        // Here the door and other photos are sent as relative paths, without baseUrl.
        assertEquals("files/u3.jpg", sent.get("doorPic"));
        assertEquals("files/u4.jpg", sent.get("otherPic"));
        assertTrue(sent.get("itemParams").contains("files/u1.jpg") && sent.get("itemParams").contains("files/u2.jpg"));
        assertEquals("提交成功", lastToast());
        // A successful submit finishes both the submit screen and the task screen.
        assertTrue(submit.isFinishing() && task.isFinishing());
    }

    /**
     * Fills the first slot of the given photo list with one camera upload.
     */
    private static void photo(AgreementTaskDetailSubmitActivity submit, int list) {
        View slot = rows(submit.findViewById(list)).get(0);
        tap(slot.findViewById(R.id.iv_takephoto));
        uploadPhoto(submit);
    }
}
