/*
 * Robolectric tests of counting a CDP's stock. openCounts goes from the partner detail to the
 * counts screen and waits for its brand menu and first brand's goods. Counts are typed with enter,
 * which shrinks and restores the display height around the typing so that the screen's
 * global-layout listeners see the keyboard open and close. The next button either refuses or moves
 * on to StockCollectionActivity, where a stock photo and a remark are added and one submitCollect
 * request carries everything counted across brands.
 */
package com.veltanex.yrt.feas.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.StockCollectionActivity;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

/** Job 3: a CDP's stock counted per product (box, loose, long-age), stock photos, submit. */
public class StockCollectionTest extends PartnersTestBase {
    private static final String MENU = "api/goods/odpGoodsMenu";
    private static final String GOODS = "api/goods/getOdpGoods";
    private static final String SUBMIT = "api/goods/submitCollect";

    @Test
    public void countsWithLongAgeAndPhotoAreSubmitted() {
        GeneralSubActivity counts = openCounts();
        assertEquals("CDP01", text(counts, R.id.normal_product_list_id));
        assertEquals("杭州市西湖区转塘街道仓储园1号", text(counts, R.id.normal_product_list_address));
        View water = row(counts.findViewById(R.id.product_list_view), "清泉矿泉水");
        enter(counts, water, R.id.et_stock_box_count, "5");
        enter(counts, water, R.id.et_long_age_box_count, "2");
        tap(row(counts.findViewById(R.id.product_name_list), "果园").findViewById(R.id.product_name_list_item_name));
        // awaitNext with 1 waits for the second goods request, the one for the brand just tapped.
        assertEquals("B02", awaitNext(GOODS, 1).get("brandId"));
        enter(counts, row(counts.findViewById(R.id.product_list_view), "果园橙汁"), R.id.et_loose_stock_box_count, "3");
        tap(counts.findViewById(R.id.tv_kccj_next));
        // The counts typed for the first brand stay after switching brands: both brands' entries
        // are listed on the photo screen and sent in collectArr.
        assertEquals("保存成功", lastToast());

        StockCollectionActivity photos = next(StockCollectionActivity.class);
        tap(photos.findViewById(R.id.activity_stock_collection_layout));
        View listedView = photos.findViewById(R.id.stock_recyclerView);
        layout(listedView);
        String listed = texts(listedView).toString();
        // Five boxes, two long-age boxes and three loose boxes each appear in the listed counts.
        assertTrue(listed, listed.contains("5整") && listed.contains("2整") && listed.contains("3散"));
        tap(photos.findViewById(R.id.save_sub_btn));
        // Submitting with no stock photo is refused.
        assertEquals("请拍摄库存照片", lastToast());
        ViewGroup grid = photos.findViewById(R.id.nscr_grid_view);
        layout(grid);
        tap(grid.getChildAt(0).findViewById(R.id.list_item_task_command_take_pic_detail_gv_take_pic));
        shootPhoto(photos);
        ((EditText) photos.findViewById(R.id.remark_edit)).setText("月初盘点");
        tap(photos.findViewById(R.id.save_sub_btn));

        Backend.Request submit = awaitRequest(SUBMIT);
        assertEquals("C9001", submit.get("storeId"));
        assertEquals("CDP01", submit.get("cdpNum"));
        assertEquals("西湖配送仓", submit.get("cdpName"));
        assertEquals("月初盘点", submit.get("remark"));
        // collectImages carries the first upload's relative path, not a URL under baseUrl.
        assertEquals("files/u1.jpg", submit.get("collectImages"));
        JsonArray arr = JsonParser.parseString(submit.get("collectArr")).getAsJsonArray();
        // Only the two products with counts are sent, in the order they were counted. The first,
        // K101, holds its stock and long-age amounts; the second holds its loose amount.
        assertEquals(2, arr.size());
        JsonObject first = arr.get(0).getAsJsonObject();
        assertEquals("K101", first.get("skuId").getAsString());
        assertEquals("5", first.get("stockAmt").getAsString());
        assertEquals("2", first.get("longCargoAge").getAsString());
        assertEquals("3", arr.get(1).getAsJsonObject().get("looseStockAmt").getAsString());
        assertEquals("提交成功", lastToast());
        assertTrue(photos.isFinishing());
        // A successful submit finishes both the photo screen and the counts screen.
        assertTrue(counts.isFinishing());
    }

    /** Nothing counted; a long age with no stock. Neither goes on to the photos. */
    @Test
    public void countsNeedStock() {
        GeneralSubActivity counts = openCounts();
        tap(counts.findViewById(R.id.tv_kccj_next));
        // Nothing counted is refused with a toast.
        assertEquals("请至少填写一个商品的库存", lastToast());
        enter(counts, row(counts.findViewById(R.id.product_list_view), "清泉苏打水"), R.id.et_long_age_box_count, "4");
        tap(counts.findViewById(R.id.tv_kccj_next));
        // A long age with no stock brings a dialog naming the product, then a blank line, then the
        // message.
        assertEquals("清泉苏打水\r\n\r\n库存不能为空",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        // Neither refusal starts the photo screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private GeneralSubActivity openCounts() {
        GeneralSubActivity detail = openPartner(login(), "西湖配送仓");
        awaitRequest("api/visit/getTagAndVisit");
        tap(detail.findViewById(R.id.fragment_cdp_detail_collect));
        GeneralSubActivity counts = next(GeneralSubActivity.class);
        assertEquals("西湖配送仓", text(counts, R.id.action_bar_title));
        Backend.Request menu = awaitRequest(MENU);
        assertEquals("C9001", menu.get("storeId"));
        assertEquals("CDP01", menu.get("cdpNum"));
        assertEquals("B01", awaitRequest(GOODS).get("brandId"));
        return counts;
    }

    /** Types a count as a user does: focus the field (the keyboard opens), type, close the keyboard. */
    private static void enter(Activity activity, View row, int field, String value) {
        // Focus must succeed before typing, or the keyboard change below would reach no focused
        // field.
        EditText et = row.findViewById(field);
        assertTrue(et.requestFocus());
        keyboard(activity, 300);
        et.setText(value);
        keyboard(activity, -300);
    }

    /** The keyboard opens (or closes): the window's visible height shrinks by it (or grows back). */
    private static void keyboard(Activity activity, int height) {
        Display display = ShadowDisplay.getDefaultDisplay();
        Rect frame = new Rect();
        display.getRectSize(frame);
        // Sets the display to its current height minus the given amount. For example, 1920 becomes
        // 1620 with 300 and goes back to 1920 with -300.
        shadowOf(display).setHeight(frame.height() - height);
        // Dispatches a global layout and idles the main looper, so listeners on the view tree
        // react to the new height before the test continues.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
    }
}
