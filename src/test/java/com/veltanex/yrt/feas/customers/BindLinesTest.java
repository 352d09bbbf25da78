/*
 * Tests the brand-line binding screen, built directly with a storeId extra. The left list holds
 * brands and the right list holds the lines of the selected brand. The screen loads the store's
 * brands, then the lines of the first brand, and loads lines again when another brand is chosen or
 * a search term is typed. Lines chosen under different brands are counted together and sent in one
 * submit, after which the brand list is requested again. The second test makes each of the two
 * loads fail in turn and checks which views remain visible.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BindLinesActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 6: bind brand lines to a store, opened as the in-store page opens it for a store without
 * lines (extra storeId); failed brand and line requests.
 */
public class BindLinesTest extends CustomersTestBase {
    /**
     * One endpoint serves both a brand's lines (brandId) and the search (brandLineName).
     */
    private static final String LINES = "brand/line/search/brandLineByName";

    @Test
    public void chooseLinesOfTwoBrandsAndBind() {
        login();
        BindLinesActivity bind = open();
        assertEquals("1", awaitRequest("brand/line/get/brand/list").get("storeId"));
        assertEquals("B01", awaitRequest(LINES).get("brandId"));
        RecyclerView lines = bind.findViewById(R.id.activity_bind_lines_lv2);
        // Submitting with nothing chosen only shows a toast.
        tap(bind.findViewById(R.id.activity_bind_lines_submit));
        assertEquals("请选择线路", lastToast());

        // Tapping the same line three times toggles it on, off and on again. When nothing is
        // chosen the counter becomes INVISIBLE, not GONE, so it keeps its space in the layout.
        tap(row(lines, "可乐西湖一线").findViewById(R.id.list_item_bind_lines_r_layout));
        assertEquals("已选择1条线路", text(bind, R.id.activity_bind_lines_num));
        tap(row(lines, "可乐西湖一线").findViewById(R.id.list_item_bind_lines_r_layout));
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.activity_bind_lines_num).getVisibility());
        tap(row(lines, "可乐西湖一线").findViewById(R.id.list_item_bind_lines_r_layout));
        assertEquals("已选择1条线路", text(bind, R.id.activity_bind_lines_num));
        tap(row((RecyclerView) bind.findViewById(R.id.activity_bind_lines_lv1), "雪碧").findViewById(R.id.brand_lines_l_layout));
        // Index 1 waits for the second lines request, because the first one was the initial load
        // for B01.
        assertEquals("B02", awaitNext(LINES, 1).get("brandId"));
        tap(row(lines, "雪碧西湖线").findViewById(R.id.list_item_bind_lines_r_layout));
        // The line chosen under B01 stays selected after switching brands, so the count is 2.
        assertEquals("已选择2条线路", text(bind, R.id.activity_bind_lines_num));

        ((EditText) bind.findViewById(R.id.activity_bind_lines_search)).setText("二线");
        // The search is delayed after typing, and idling the main looper for 1000 ms lets it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("二线", awaitNext(LINES, 2).get("brandLineName"));
        // No line matches the term, so the no-data view is shown.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.no_data_layout).getVisibility());

        tap(bind.findViewById(R.id.activity_bind_lines_submit));
        // Both chosen ids, 101 from the first brand and 201 from the second, are sent as a JSON
        // array string. The search in between did not clear them.
        assertEquals("[101,201]", awaitRequest("brand/line/batch/binging").get("brandLineIds"));
        assertEquals("1", backend.last("brand/line/batch/binging").get("storeId"));
        // The brand list is requested a second time (index 1) after binding, before the success
        // toast is checked.
        awaitNext("brand/line/get/brand/list", 1);
        assertEquals("绑定成功", lastToast());
    }

    @Test
    public void failedRequestsShowTheNoDataView() {
        login();
        // When only the lines request fails, the brand list stays visible while the line list is
        // GONE and the no-data view is shown.
        backend.failNext(LINES);
        BindLinesActivity bind = open();
        awaitRequest(LINES);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.activity_bind_lines_lv1).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.activity_bind_lines_lv2).getVisibility());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.no_data_layout).getVisibility());

        // A fresh screen is opened with a failing brand request, and both lists are hidden. Index
        // 1 is used because the first screen already made one brand request.
        backend.failNext("brand/line/get/brand/list");
        bind = open();
        awaitNext("brand/line/get/brand/list", 1);
        assertEquals(View.GONE, bind.findViewById(R.id.activity_bind_lines_lv1).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.activity_bind_lines_lv2).getVisibility());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.no_data_layout).getVisibility());
    }

    /**
     * Builds the screen through its full lifecycle with the storeId extra it reads.
     */
    private BindLinesActivity open() {
        return Robolectric.buildActivity(BindLinesActivity.class,
                new Intent(app, BindLinesActivity.class).putExtra("storeId", "1")).setup().get();
    }
}
