/*
 * Drives the visit list screen under Robolectric and checks both what it shows and the requests
 * the test backend recorded on the plan path. Each test opens the list from the home tile and
 * waits for the first plan request. Pages come from the activity's static pager, and their rows
 * are built from each page's pull-to-refresh list adapter. One test moves from the planned tab to
 * the all-customers tab and searches it; the other picks choices in the filter dialog and checks
 * the filter sent and the narrowed plan page.
 */
package com.veltanex.yrt.feas.visits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.VisitListActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the visit list, planned and all, its filter dialog. */
public class VisitListTest extends VisitTestBase {
    /**
     * One path serves both tabs, the search and the filter, told apart by request fields such as
     * visitListType; the other visit tests reuse it as VisitListTest.PLAN.
     */
    static final String PLAN = "api/visit/getTodayVisitPlan";

    static View page(int position) {
        // Fragment.getView gives null for a page whose view was never created, so this only works
        // for pages the pager has laid out.
        return ((FragmentStatePagerAdapter) VisitListActivity.mViewPager.getAdapter()).getItem(position).getView();
    }

    static List<List<String>> pageRows(int position) {
        return rows(((PullToRefreshListView) page(position).findViewById(R.id.pull_refresh_list)).getRefreshableView());
    }

    VisitListActivity openList() {
        openHomeTile("拜访");
        VisitListActivity list = next(VisitListActivity.class);
        awaitRequest(PLAN);
        return list;
    }

    @Test
    public void planTabThenAllTabWithSearch() {
        VisitListActivity list = openList();
        assertEquals("today", backend.last(PLAN).get("visitListType"));
        assertEquals("今日拜访(2)", text(list, R.id.tab_rb_1));
        assertEquals("客户清单(4)", text(list, R.id.tab_rb_2));
        List<List<String>> plan = pageRows(0);
        assertEquals(2, plan.size());
        assertTrue(plan.get(0).containsAll(List.of("鑫源便利店", "S330101", "当月已进货", "已拜访")));
        assertTrue(plan.get(1).containsAll(List.of("好又多超市", "未拜访")));

        // Counted before the tap, so the request the tab sends is not yet among them.
        int before = backend.requests(PLAN).size();
        tap(list.findViewById(R.id.tab_rb_2));
        assertEquals("all", awaitNext(PLAN, before).get("visitListType"));
        assertEquals(4, pageRows(1).size());

        before = backend.requests(PLAN).size();
        ((EditText) page(1).findViewById(R.id.pull_refresh_list_search_edit)).setText("惠民");
        // Advances the main looper's clock by 1.1 s and runs what was posted for that span, so
        // delayed work started by the text change can run before the request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("惠民", awaitNext(PLAN, before).get("customerInfo"));
        List<List<String>> found = pageRows(1);
        assertEquals(1, found.size());
        assertTrue(found.get(0).contains("惠民食品商行"));
    }

    @Test
    public void filterKeepsOneChoicePerGroupAndFiltersTheList() {
        VisitListActivity list = openList();
        tap(list.findViewById(R.id.action_bar_right_two_btn_layout1));
        awaitRequest("api/miniPrograms/yrtApp/store/getFilters");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView groups = dialog.findViewById(R.id.dialog_visitlist_sx_listview);
        // The adapter builds the row view at group position 1 afresh rather than it being found on
        // screen, so the clicks go to the grid inside that new view.
        GridView status = groups.getAdapter().getView(1, null, groups).findViewById(R.id.list_item_sx_list_gridview);
        status.performItemClick(null, 0, 0);
        // Two choices fall in the same group; the submitted filter must keep only the later one,
        // giving a single stockFlag.
        status.performItemClick(null, 2, 2);
        int before = backend.requests(PLAN).size();
        tap(dialog.findViewById(R.id.my_visit_list_submit));
        // The filter reaches the server twice: as JSON text in filterParams and as its own
        // stockFlag field.
        assertEquals("{\"stockFlag\":\"2\"}", awaitNext(PLAN, before).get("filterParams"));
        assertEquals("2", backend.last(PLAN).get("stockFlag"));
        List<List<String>> plan = pageRows(0);
        assertEquals(1, plan.size());
        assertTrue(plan.get(0).contains("好又多超市"));
    }
}
