/*
 * Tests the follow-up log screens reached from the home tile. openLogs loads the log list, and
 * openLog opens one log's detail. Each section of the detail opens its own screen, which requests
 * data by the log's followVisitId. These screens show the enter/leave info, the goods check and
 * the two assessments, and the assessment screens are the same ones used during a visit, opened
 * read-only. The second test searches by phone and opens a not-entered visit, which shows its
 * reason and has no store assessment.
 */
package com.veltanex.yrt.feas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.manager.logs.GoodsSpreadCheckActivity;
import com.veltanex.yrt.feas.manager.logs.SuiFangDetailActivity;
import com.veltanex.yrt.feas.manager.logs.SuiFangLogJldInfoActivity;
import com.veltanex.yrt.feas.manager.logs.SuiFangLogsListActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** Job 5: follow-up logs, a log's detail, its enter/leave info and its records. */
public class FollowUpLogsTest extends ManagerTestBase {
    /**
     * Base path shared by every log request below.
     */
    static final String LOGS = API + "followVisitLog/";

    SuiFangLogsListActivity openLogs() {
        openHomeTile("随访记录");
        SuiFangLogsListActivity logs = next(SuiFangLogsListActivity.class);
        awaitRequest(LOGS + "list");
        return logs;
    }

    /**
     * Clicks the data row at this position, offset past the headers. It then advances the looper
     * by 1.1 s so the delayed opening of the detail runs.
     */
    SuiFangDetailActivity openLog(SuiFangLogsListActivity logs, int position) {
        ListView list = pullList(logs.getWindow().getDecorView());
        list.performItemClick(null, list.getHeaderViewsCount() + position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return next(SuiFangDetailActivity.class);
    }

    @Test
    public void logDetailWithItsInfoAndRecords() {
        SuiFangLogsListActivity logs = openLogs();
        List<List<String>> rows = rows(pullList(logs.getWindow().getDecorView()));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("鑫源便利店", "S330101", "最近随访：2024-05-02 15:30", "已随访")));
        // The second log is a visit where the store was not entered.
        assertTrue(rows.get(1).containsAll(List.of("好又多超市", "未进店")));

        SuiFangDetailActivity detail = openLog(logs, 0);
        assertTrue(texts(detail).containsAll(List.of("鑫源便利店", "S330101", "13700000011", "杭州市西湖区文三路88号",
                "最近随访时间：2024-05-02 15:30")));

        tap(detail.findViewById(R.id.ll_store_enter_leave_info));
        SuiFangLogJldInfoActivity info = next(SuiFangLogJldInfoActivity.class);
        assertEquals("SF01", awaitRequest(LOGS + "baseInfo").get("followVisitId"));
        // Enter and leave times, the stay length and the distance all come from the baseInfo
        // response.
        assertTrue(texts(info).containsAll(List.of("2024-05-02 15:30", "2024-05-02 16:05", "35分钟", "12米")));
        // The reason row is hidden for a visit where the store was entered.
        assertEquals(View.GONE, info.findViewById(R.id.rl_reason).getVisibility());

        tap(detail.findViewById(R.id.ll_goods_check));
        GoodsSpreadCheckActivity goods = next(GoodsSpreadCheckActivity.class);
        assertEquals("SF01", awaitRequest(LOGS + "store/freightDetail").get("followVisitId"));
        // Viewing a recorded check is read-only, so its submit is hidden.
        assertEquals(View.GONE, goods.findViewById(R.id.tv_submit_result).getVisibility());
        ViewPager pager = goods.findViewById(R.id.view_pager);
        // Reads the list of the pager's first tab through its fragment.
        ListView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lv_right_goods_list);
        assertEquals(List.of("清泉矿泉水 550ml*24", "550ml*24", "是", "否"), rows(list).get(0));
        // The photo area is shown for the carried ("是") row and hidden for the row answered "否".
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_pics_upload_erea).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_pics_upload_erea).getVisibility());

        tap(detail.findViewById(R.id.ll_store_judement));
        GeneralSubActivity store = next(GeneralSubActivity.class);
        assertEquals("SF01", awaitRequest(LOGS + "store/assessDetail").get("followVisitId"));
        assertTrue(texts(store).containsAll(List.of("2024-05-02", "HCS,社区店", "饮料移至入口货架", "已调整")));
        // The store assessment screen opens read-only with its submit hidden.
        assertEquals(View.GONE, store.findViewById(R.id.fragment_suifang_store_assess_submit).getVisibility());

        tap(detail.findViewById(R.id.ll_clerk_jugement));
        GeneralSubActivity employee = next(GeneralSubActivity.class);
        assertEquals("SF01", awaitRequest(LOGS + "employee/assessDetail").get("followVisitId"));
        assertEquals("王建国 XH01", text(employee, R.id.fragment_suifang_employee_assess_name));
        // A delta of 0 demands the exact rating of 3.
        assertEquals(3f, ((RatingBar) employee.findViewById(R.id.fragment_suifang_employee_assess_stack_manage)).getRating(), 0);
        assertEquals("加强陈列", text(employee, R.id.fragment_suifang_employee_assess_remark));
        assertEquals(View.GONE, employee.findViewById(R.id.fragment_suifang_employee_assess_submit).getVisibility());
    }

    /** The search, a visit not entered (its reason shown) and one without a record. */
    @Test
    public void searchAReasonAndAMissingRecord() {
        SuiFangLogsListActivity logs = openLogs();
        // Remembers the request count so awaitNext waits for the search request.
        int before = backend.requests(LOGS + "list").size();
        ((EditText) logs.findViewById(R.id.et_orders_filter_serach)).setText("13700000012");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The search text is sent as customerInfo once the 1 s debounce has passed.
        assertEquals("13700000012", awaitNext(LOGS + "list", before).get("customerInfo"));
        List<List<String>> rows = rows(pullList(logs.getWindow().getDecorView()));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("好又多超市"));

        SuiFangDetailActivity detail = openLog(logs, 0);
        tap(detail.findViewById(R.id.ll_store_enter_leave_info));
        SuiFangLogJldInfoActivity info = next(SuiFangLogJldInfoActivity.class);
        assertEquals("SF02", awaitRequest(LOGS + "baseInfo").get("followVisitId"));
        // A not-entered visit shows its reason row with the reason text.
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_reason).getVisibility());
        assertEquals("客户临时歇业", text(info, R.id.tv_reason));

        tap(detail.findViewById(R.id.ll_store_judement));
        GeneralSubActivity store = next(GeneralSubActivity.class);
        awaitRequest(LOGS + "store/assessDetail");
        // With no store assessment on record, the empty layout replaces the scroll content.
        assertEquals(View.VISIBLE, store.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.scv_all).getVisibility());
    }
}
