/*
 * Robolectric tests of the tally screens for the visited store: the plan list, a tally task,
 * picking or scanning a product into a task row, and the tally records. openPlans builds the plan
 * list with the store and visit extras and waits for its planList request. openTask then opens the
 * first plan's task through the same tap and parcelled intent a user would produce. The photo
 * helper takes one picture in a given grid and waits for its upload, so a task can be filled photo
 * by photo before it is submitted.
 */
package com.veltanex.yrt.feas.pallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.LiHuoActivity;
import com.veltanex.yrt.feas.activity.LiHuoDetailActivity;
import com.veltanex.yrt.feas.activity.LiHuoLogActivity;
import com.veltanex.yrt.feas.activity.LiHuoSpuListActivity;
import com.veltanex.yrt.feas.activity.QRscanActivity;

import backend.Backend;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5 (and the scan hand-back of job 6): the visited store's tally plans, a tally task, its records. */
public class TallyTest extends PalletTestBase {
    /**
     * Common path prefix of every tally request the tests wait for.
     */
    static final String TALLY = "api/miniPrograms/yrtApp/tally/";

    /** The plan list as the visit's task row "理货任务" opens it. */
    private LiHuoActivity openPlans() {
        login();
        Intent intent = new Intent(app, LiHuoActivity.class);
        intent.putExtra("storeId", "1");
        intent.putExtra("storeCode", STORE);
        intent.putExtra("storeName", STORE_NAME);
        intent.putExtra("visitLogId", VISIT);
        LiHuoActivity plans = Robolectric.buildActivity(LiHuoActivity.class, intent).setup().get();
        // The plan list's first request must carry the store code; later tests count planList
        // requests from this one.
        assertEquals(STORE, awaitRequest(TALLY + "planList").get("storeCode"));
        return plans;
    }

    /**
     * Opens the task of the first plan after checking that the row shows the expected plan name.
     */
    private LiHuoDetailActivity openTask() {
        ListView list = openPlans().findViewById(R.id.listview);
        View plan = row(list, 0);
        assertEquals("五月货架理货", ((TextView) plan.findViewById(R.id.tv1)).getText().toString());
        tap(plan.findViewById(R.id.layout));
        return open(LiHuoDetailActivity.class);
    }

    /**
     * Counts uploads before taking the photo and waits until the count grows. This way the second
     * photo of a task is not satisfied by the first one's upload. The settle then lets the
     * returned URL reach the grid.
     */
    private static void photo(LiHuoDetailActivity task, int grid) {
        int before = backend.requests("api/fs/apiUpload").size();
        GridView photos = task.findViewById(grid);
        tap(photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_takephoto));
        answerCamera(task);
        waitUntil("upload", () -> backend.requests("api/fs/apiUpload").size() > before);
        settle();
    }

    @Test
    public void doAndSubmitATallyTask() {
        LiHuoDetailActivity task = openTask();
        assertTrue(texts(task).containsAll(Arrays.asList("终端理货", "整理货架，拍摄理货前后照片")));
        View submit = task.findViewById(R.id.tv_submit);
        // Submit is refused with one toast while neither grid has a photo, and with another once
        // only gv_before has one.
        tap(submit);
        assertEquals("请拍摄理货前照片", lastToast());
        photo(task, R.id.gv_before);
        tap(submit);
        assertEquals("请拍摄理货后照片", lastToast());
        photo(task, R.id.gv_after);
        ((EditText) task.findViewById(R.id.et_other)).setText("端架已补满");
        tap(submit);
        Backend.Request sent = awaitRequest(TALLY + "submit");
        assertEquals("TP1", sent.get("planId"));
        assertEquals(STORE, sent.get("storeCode"));
        assertEquals(VISIT, sent.get("visitLogId"));
        assertEquals("端架已补满", sent.get("remark"));
        assertTrue(sent.get("beforeTallyPhotoUrl").startsWith(baseUrl + "files/u"));
        assertTrue(sent.get("afterTallyPhotoUrl").startsWith(baseUrl + "files/u"));
        // items is a serialized JSON string matched as raw substrings, so key order and the
        // absence of spaces in its serialized form matter to this check.
        assertTrue(sent.get("items"), sent.get("items").contains("\"categoryName\":\"碳酸饮料\",\"photoUrlList\":[\"\"],\"checkType\":\"4\"")
                && sent.get("items").contains("\"checkType\":\"5\""));
        assertEquals("提交成功", lastToast());
        assertTrue(task.isFinishing());
        // Finishing the task makes the plan list ask for its plans again, giving a second planList
        // request.
        waitUntil("plans reloaded", () -> backend.requests(TALLY + "planList").size() == 2);
    }

    @Test
    public void pickAProductForABigGoodsRow() {
        LiHuoDetailActivity task = openTask();
        tap(task.findViewById(R.id.tv_add_big_data));
        ListView rows = task.findViewById(R.id.lv_big_date_product);
        // Choosing a unit before a product is refused, so the row's product must be picked first.
        tap(row(rows, 0).findViewById(R.id.tv_unit));
        assertEquals("请先选择商品", lastToast());
        tap(row(rows, 0).findViewById(R.id.tv_spu_name));
        LiHuoSpuListActivity pick = open(LiHuoSpuListActivity.class);
        assertEquals(STORE, awaitRequest(TALLY + "shoppingList").get("storeCode"));
        // search waits out the picker's debounce; the wait below then holds until the last
        // shoppingList request carries the keyword.
        search(pick.findViewById(R.id.lihuo_search_text), "矿泉水");
        waitUntil("search", () -> "矿泉水".equals(backend.last(TALLY + "shoppingList").get("keyword")));
        settle();
        ListView list = pick.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping a result closes the picker and writes the product name into the big-goods row
        // that opened it.
        tap(row(list, 0).findViewById(R.id.layout));
        assertTrue(pick.isFinishing());
        assertEquals("清爽矿泉水550ml", ((TextView) row(rows, 0).findViewById(R.id.tv_spu_name)).getText().toString());
    }

    @Test
    public void scannedCodeFillsAProductRow() {
        LiHuoDetailActivity task = openTask();
        tap(task.findViewById(R.id.tv_add_product));
        ListView rows = task.findViewById(R.id.lv_product);
        tap(row(rows, 0).findViewById(R.id.tv_scan_code));
        QRscanActivity scan = open(QRscanActivity.class);
        ((ZXingView) scan.findViewById(R.id.zxingview)).onDecoded("6901000000042");
        assertTrue(scan.isFinishing());
        // The scanned code is looked up by barCode, and the answer fills both the name and the
        // code fields of the same row.
        assertEquals("6901000000042", awaitRequest(TALLY + "searchSkuName").get("barCode"));
        assertEquals("清爽矿泉水550ml", ((EditText) row(rows, 0).findViewById(R.id.et_spu_name)).getText().toString());
        assertEquals("6901000000042", ((EditText) row(rows, 0).findViewById(R.id.et_69code)).getText().toString());

        tap(row(rows, 0).findViewById(R.id.tv_scan_code));
        ((ZXingView) open(QRscanActivity.class).findViewById(R.id.zxingview)).onDecoded("6900000000000");
        // The second scan must be the second searchSkuName request; an unknown code leaves a toast
        // instead of filling the row.
        waitUntil("lookup", () -> backend.requests(TALLY + "searchSkuName").size() == 2);
        settle();
        assertEquals("未查询到该商品", lastToast());
    }

    @Test
    public void viewARejectedTallyRecord() {
        LiHuoActivity plans = openPlans();
        // The records screen opens from the plan list's action-bar text, under its id as spelled.
        tap(plans.findViewById(R.id.action_bar_rigth_text));
        LiHuoLogActivity records = open(LiHuoLogActivity.class);
        Backend.Request query = awaitRequest(TALLY + "logList");
        assertEquals(STORE, query.get("storeCode"));
        // Records are asked for in pages of 15; the backend answers with two.
        assertEquals("15", query.get("pageSize"));
        ListView list = records.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View record = row(list, 0);
        assertTrue(texts(record).containsAll(Arrays.asList("四月货架理货", "2024-04-20 15:30", "未通过", "理货后照片不清晰")));
        tap(record.findViewById(R.id.layout));
        LiHuoDetailActivity detail = open(LiHuoDetailActivity.class);
        assertEquals("TL1", awaitRequest(TALLY + "logDetail").get("logId"));
        assertTrue(texts(detail).containsAll(Arrays.asList("理货记录详情", "未通过", "原因：理货后照片不清晰", "意见：请重新拍摄", "已整理端架")));
        // A record's detail is read-only: the submit area is gone, while the reason, opinion,
        // remark and saved rows are shown.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_submit).getVisibility());
        assertEquals("冰爽可乐330ml", ((TextView) row((ListView) detail.findViewById(R.id.lv_big_date_product), 0)
                .findViewById(R.id.tv_spu_name)).getText().toString());
    }
}
