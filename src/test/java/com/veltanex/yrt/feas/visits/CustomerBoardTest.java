/*
 * Covers the customer board for one store. It checks the data shown before entering, the enter
 * panel that needs a door photo and a group photo, the after-enter board with orders and tasks,
 * and leaving with a remark. It also covers entering without photos or with a chosen reason, and a
 * store the server does not know. takePhotos takes the two photos through different camera paths
 * and waits for each upload in turn; the tests then read the inStore request to see which uploaded
 * file went into which field.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerBoardActivity;
import com.veltanex.yrt.feas.activity.VisitListActivity;

import java.util.List;

import org.junit.Test;

/** Job 3: the customer board before entering, a visit started with two photos, the board after, leaving. */
public class CustomerBoardTest extends VisitTestBase {
    /**
     * Endpoint of the enter-store request.
     */
    static final String IN = "api/visit/inStore";

    /** Opens the enter panel and takes the door photo (system camera) and the group photo (app camera). */
    void takePhotos(CustomerBoardActivity board) {
        tap(board.findViewById(R.id.customer_board_enter));
        // The count is taken once: the door photo is the first upload after it, and the group
        // photo the second, hence before + 1.
        int before = backend.requests("api/fs/apiUpload").size();
        tap(board.findViewById(R.id.activity_visit_detail_in_visit_take_photo_door));
        // The door photo is answered through answerSystemCamera and the group photo through
        // answerZktCamera.
        answerSystemCamera(board);
        awaitNext("api/fs/apiUpload", before);
        tap(board.findViewById(R.id.activity_visit_detail_in_visit_take_photo_head));
        answerZktCamera(board);
        awaitNext("api/fs/apiUpload", before + 1);
    }

    @Test
    public void enterWithPhotosShowsAfterBoardThenLeave() {
        CustomerBoardActivity board = openBoard();
        // The board is loaded by the store code S330101.
        assertEquals("S330101", backend.last("api/miniPrograms/yrtApp/store/beforeEnterStore").get("storeCode"));
        List<String> before = texts(board);
        assertTrue(before.toString(), before.containsAll(List.of("鑫源便利店", "联系人：张伟", "便利店", "860.00元", "2单",
                "最后一次维护时间：2024-05-02，货盘内共有商品12个", "已发放奖励累计150元，未领取奖励累计20元")));

        takePhotos(board);
        tap(board.findViewById(R.id.customer_board_enter_dialog));
        // Entering sends inStore and then loads the after-enter board.
        awaitRequest("api/miniPrograms/yrtApp/store/afterEnterStore");
        assertEquals("S330101", backend.last(IN).get("customerId"));
        // customerId carries the store code, while storeId is 1.
        assertEquals("1", backend.last(IN).get("storeId"));
        assertEquals("BF", backend.last(IN).get("type"));
        // doorImage is the file of the test's first upload, and bigImage the file of its last
        // upload, the group photo.
        List<String> files = backend.requests("api/fs/apiUpload").get(0).files;
        assertEquals(files.get(0), backend.last(IN).get("doorImage"));
        assertEquals(backend.last("api/fs/apiUpload").files.get(0), backend.last(IN).get("bigImage"));
        // The enter panel is hidden once entered.
        assertEquals(View.GONE, board.findViewById(R.id.customer_board_enter_layout).getVisibility());
        List<String> after = texts(board);
        assertTrue(after.toString(), after.containsAll(List.of("共1个订单，货值120.00元", "去下单", "当前客户可进行HCS客户签约")));
        // The first display-task row starts with its name followed by its action.
        assertEquals(List.of("冰柜陈列", "去执行"), rows((ListView) board.findViewById(R.id.customer_board_clrw_lv)).get(0).subList(0, 2));

        ((EditText) board.findViewById(R.id.customer_board_leave_et)).setText("已补货");
        // Leaving reloads the board; counting first makes awaitNext wait for that reload rather
        // than the initial load.
        int boards = backend.requests("api/miniPrograms/yrtApp/store/beforeEnterStore").size();
        tap(board.findViewById(R.id.customer_board_leave));
        awaitNext("api/miniPrograms/yrtApp/store/beforeEnterStore", boards);
        assertEquals("V5001", backend.last("api/visit/leaveStore").get("visitId"));
        assertEquals("已补货", backend.last("api/visit/leaveStore").get("remark"));
        assertEquals("拜访完成", lastToast());
        // The enter button shows again after leaving.
        assertEquals(View.VISIBLE, board.findViewById(R.id.customer_board_enter).getVisibility());
    }

    @Test
    public void enterNeedsPhotosAndARemarkForOtherReasons() {
        CustomerBoardActivity board = openBoard();
        tap(board.findViewById(R.id.customer_board_enter));
        // With no photos and no reason, entering is refused for the missing photos.
        tap(board.findViewById(R.id.customer_board_enter_dialog));
        assertEquals("请拍摄门头照和门头合照", lastToast());
        tap(board.findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout));
        // Once the reason at wheel position 3 is chosen, the refusal switches to the empty remark,
        // even though the photos are still missing.
        pickWheel(3);
        tap(board.findViewById(R.id.customer_board_enter_dialog));
        assertEquals("备注不能为空", lastToast());

        takePhotos(board);
        tap(board.findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout));
        // The reason at position 1 becomes the enter button's text and is sent as the inStore
        // reason.
        pickWheel(1);
        assertEquals("门店不存在", text(board, R.id.customer_board_enter_dialog));
        int boards = backend.requests("api/miniPrograms/yrtApp/store/beforeEnterStore").size();
        // With this reason the board reloads instead of moving on, and afterEnterStore is never
        // requested.
        tap(board.findViewById(R.id.customer_board_enter_dialog));
        awaitNext("api/miniPrograms/yrtApp/store/beforeEnterStore", boards);
        assertEquals("门店不存在", backend.last(IN).get("reason"));
        assertEquals("门店不存在", lastToast());
        assertTrue(backend.requests("api/miniPrograms/yrtApp/store/afterEnterStore").isEmpty());
    }

    @Test
    public void storeWithoutBoardShowsServerMessage() {
        // openHomeTile opens the visit list; row 1 of the plan page leads to a store whose board
        // request returns the message 未找到该门店.
        openHomeTile("拜访");
        next(VisitListActivity.class);
        awaitRequest(VisitListTest.PLAN);
        // The pull-to-refresh widget wraps the ListView, so getRefreshableView is needed to reach
        // its rows.
        ListView plan = ((PullToRefreshListView) VisitListTest.page(0).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        tap(row(plan, 1).findViewById(R.id.list_item_visitlist_layout));
        next(CustomerBoardActivity.class);
        awaitRequest("api/miniPrograms/yrtApp/store/beforeEnterStore");
        assertEquals("未找到该门店", lastToast());
    }
}
