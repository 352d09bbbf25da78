/*
 * Tests the profit-share board for both roles. A rep logged in as E1002 gets their own board from
 * kanban, with its reward rules and monthly bill. The default login, E1001, gets the team board
 * from kanbanJL and a drop-down to pick a rep, which switches the board to kanban for that rep.
 * after runs a UI action and returns the request it sent, so each picker step is checked by the
 * fields it sends.
 */
package com.veltanex.yrt.feas.reports;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.FenRunJiangLiGuiZeActivity;
import com.veltanex.yrt.feas.activity.FenRunKanBanActivity;
import com.veltanex.yrt.feas.activity.FrzdActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.tools.DateUtils;

import backend.Backend;

import java.util.Arrays;

import org.junit.Test;

/** Job 6: the profit-share board of a rep or a manager, its reward rules and the monthly bill. */
public class FenRunTest extends ReportsTestBase {
    /**
     * The shared path prefix of the kanban, kanbanJL, rule and bill endpoints.
     */
    static final String BKGE = "api/miniPrograms/yrtApp/bkge/";

    /** A rep sees their own board; the bill rows show each row's own reward. */
    @Test
    public void repBoardRulesAndBill() {
        // loginAs types these credentials into a freshly built login screen and waits for the
        // login request.
        MainActivity main = loginAs("13900000002", "abc12345");
        tile(main, "FRKB");
        FenRunKanBanActivity board = next(FenRunKanBanActivity.class);
        Backend.Request own = awaitRequest(BKGE + "kanban");
        assertEquals("E1002", own.get("employeeCode"));
        // With no month picked, the board asks for the current month, formatted by
        // DateUtils.getDateMonth.
        assertEquals(DateUtils.getDateMonth(System.currentTimeMillis()), own.get("bkgeMonth"));
        // A rep's board has no rep filter, and the active-store section stays hidden.
        assertEquals(View.GONE, board.findViewById(R.id.tv_filter).getVisibility());
        assertEquals("1860.00", text(board, R.id.tv_income_money));
        assertEquals("总计销量32000,拜访店铺96,签署协议4,协议执行3", text(board, R.id.activity_frkb_order_count));
        assertEquals("30000", text(board, R.id.tv_xsdbfr_text_1));
        assertEquals("192.00", text(board, R.id.tv_bffr_text_5));
        assertEquals(View.GONE, board.findViewById(R.id.ll_hymdfr).getVisibility());

        tap(board.findViewById(R.id.tv_jiangli_guize));
        FenRunJiangLiGuiZeActivity rules = next(FenRunJiangLiGuiZeActivity.class);
        assertEquals("E1002", awaitRequest(BKGE + "rule").get("employeeCode"));
        ListView ruleList = rules.findViewById(R.id.lv_list);
        // rows binds every adapter row and reads its texts; the rule list's first, third and
        // fourth rows are checked.
        assertEquals(Arrays.asList("商品销售分润", "1、商品销售额的1%计入分润"), rows(ruleList).get(0));
        assertEquals(Arrays.asList("拜访分润", "1、每拜访一家店铺奖励2元\n2、拜访且下单的店铺再奖励5元"), rows(ruleList).get(2));
        assertEquals(Arrays.asList("活跃门店分润", "1、活跃店铺每家奖励10元"), rows(ruleList).get(3));

        tap(board.findViewById(R.id.tv_ferun_zhangdan));
        FrzdActivity bill = next(FrzdActivity.class);
        assertEquals("E1002", awaitRequest(BKGE + "bill").get("employeeCode"));
        assertEquals("¥1860.00", text(bill, R.id.activity_frzd_income));
        // Each bill row reads store or reward name, date, type or amount, and then amount or note.
        assertEquals(Arrays.asList(
                Arrays.asList("鑫源便利店 S330101", "2024-05-03", "GMV分润", "180.00"),
                Arrays.asList("华联超市 S330102", "2024-05-04", "GMV分润", "130.00"),
                Arrays.asList("拜访奖励", "2024-05-31", "192.00", "已拜访店铺96")), rows(bill.findViewById(R.id.rv_list)));
        tap(bill.findViewById(R.id.activity_frzd_date));
        // pickDate takes months counted from 1 and subtracts one for the picker, so (2024, 4, 1)
        // shows and sends 2024-04.
        assertEquals("2024-04", after(BKGE + "bill", () -> pickDate(2024, 4, 1)).get("bkgeMonth"));
        assertEquals("2024-04", text(bill, R.id.activity_frzd_date));
    }

    /** A manager sees the team board and picks a rep, whose links carry the rep; a rep without data gets the server's message. */
    @Test
    public void managerPicksRep() {
        // openTile logs in as the default user, waits for getHomeData and taps the tile in the
        // second home grid.
        openTile("FRKB");
        FenRunKanBanActivity board = next(FenRunKanBanActivity.class);
        assertEquals("E1001", awaitRequest(BKGE + "kanbanJL").get("employeeCode"));
        assertEquals("5230.00", text(board, R.id.tv_income_money));
        // The team board hides the bill link until a single rep is picked.
        assertEquals(View.GONE, board.findViewById(R.id.tv_ferun_zhangdan).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_manager_xsdbfr).getVisibility());
        assertEquals("1800.00", text(board, R.id.tv_manager_xsdbfr_text_2));

        tap(board.findViewById(R.id.tv_filter));
        // popupPick reads the board's private listPopupWindow field by reflection, asserts that it
        // is showing and clicks the entry with this text.
        Backend.Request rep = after(BKGE + "kanban", () -> popupPick(board, "listPopupWindow", "赵磊"));
        assertEquals("E1003", rep.get("employeeCode"));
        assertEquals("2400.00", text(board, R.id.tv_income_money));
        assertEquals(View.VISIBLE, board.findViewById(R.id.ll_xsdbfr).getVisibility());
        tap(board.findViewById(R.id.tv_ferun_zhangdan));
        FrzdActivity bill = next(FrzdActivity.class);
        assertEquals("分润账单 (赵磊)", text(bill, R.id.action_bar_title));
        assertEquals("E1003", awaitRequest(BKGE + "bill").get("employeeCode"));
        // The bill for this rep has no data, so the screen shows the server's message as a toast.
        assertEquals("未找到账单", lastToast());

        tap(board.findViewById(R.id.tv_filter));
        assertEquals("E1004", after(BKGE + "kanban", () -> popupPick(board, "listPopupWindow", "孙丽")).get("employeeCode"));
        assertEquals("未找到分润数据", lastToast());
        tap(board.findViewById(R.id.tv_filter));
        // The all entry switches the board back to the team request.
        after(BKGE + "kanbanJL", () -> popupPick(board, "listPopupWindow", "全部兼职"));
        assertEquals("5230.00", text(board, R.id.tv_income_money));
    }
}
