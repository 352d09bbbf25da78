/*
 * Tests the goods check opened from the follow-up detail page. openCheck waits for the brand list
 * request and for the goods requests of both categories before returning. The tests answer rows
 * with answer(), take a photo through the row's image slot, and submit. saved() parses the
 * GOODS_SPREAD setting that a successful submit writes for the finish request. A blocked submit
 * keeps the screen open and writes nothing.
 */
package com.veltanex.yrt.feas.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.manager.logs.GoodsSpreadCheckActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.util.List;

import org.junit.Test;

/** Job 4: checking which goods a store carries, from the follow-up detail. */
public class GoodsSpreadTest extends ManagerTestBase {
    /**
     * Requested once per category, each with its own nybCustomerId.
     */
    static final String GOODS = API + "goods/queryGoodsListV1";

    GoodsSpreadCheckActivity openCheck() {
        loginManager();
        GeneralSubActivity page = openDetail("SF03");
        GoodsSpreadCheckActivity check = openTask(page, "检查铺货", GoodsSpreadCheckActivity.class);
        awaitRequest("api/miniPrograms/yrdApp/goods/queryFollowBrandList");
        // Both goods requests must have arrived, and settle() must run, before the two tabs' lists
        // can be read.
        waitUntil("goods of both categories", () -> backend.requests(GOODS).size() == 2);
        settle();
        return check;
    }

    /**
     * Returns the goods list on the pager tab at this index, read through the tab's fragment.
     */
    static ListView goods(GoodsSpreadCheckActivity check, int tab) {
        ViewPager pager = check.findViewById(R.id.view_pager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.lv_right_goods_list);
    }

    /**
     * Taps the row's yes or no button.
     */
    static void answer(ListView list, int position, boolean carried) {
        tap(row(list, position).findViewById(carried ? R.id.is_good_spread_yes : R.id.is_good_spread_no));
    }

    static JsonArray saved() {
        return JsonParser.parseString(setting(SettingsField.GOODS_SPREAD)).getAsJsonArray();
    }

    @Test
    public void answersAndAPhotoAreSavedForTheFinish() {
        GoodsSpreadCheckActivity check = openCheck();
        assertEquals("鑫源便利店", check.getIntent().getStringExtra("storeName"));
        assertEquals("S330101", backend.last("api/miniPrograms/yrdApp/goods/queryFollowBrandList").get("storeCode"));
        // The customer ids are sorted because the two requests may arrive in either order.
        assertEquals(List.of("C01", "C02"), backend.requests(GOODS).stream().map(r -> r.get("nybCustomerId")).sorted().toList());
        ListView drinks = goods(check, 0);
        assertEquals(List.of("清泉矿泉水 550ml*24", "550ml*24", "是", "否"), rows(drinks).get(0));
        assertEquals(2, rows(drinks).size());
        assertEquals("脆香薯片 70g*20", rows(goods(check, 1)).get(0).get(0));

        answer(drinks, 0, true);
        View carried = row(drinks, 0);
        // The row is laid out so its photo recycler has a child; tapping that child starts the
        // system camera.
        layout(carried);
        tap(((RecyclerView) carried.findViewById(R.id.rev_imgs)).getChildAt(0));
        answerSystemCamera(check);
        answer(drinks, 1, false);
        tap(check.findViewById(R.id.tv_submit_result));
        assertTrue(check.isFinishing());
        JsonArray saved = saved();
        // One saved entry for each answered good.
        assertEquals(2, saved.size());
        JsonObject water = saved.get(0).getAsJsonObject();
        assertEquals("G1001", water.get("goodsId").getAsString());
        assertEquals("1", water.get("isFreight").getAsString());
        // freightImg is the file name returned by the photo's upload.
        assertEquals(backend.last(UPLOAD).files.get(0), water.get("freightImg").getAsString());
        assertEquals("0", saved.get(1).getAsJsonObject().get("isFreight").getAsString());
    }

    /** Nothing answered, or "carried" without a photo, saves nothing; a blocked try leaves no extra entries. */
    @Test
    public void carriedGoodsNeedAPhoto() {
        GoodsSpreadCheckActivity check = openCheck();
        tap(check.findViewById(R.id.tv_submit_result));
        // Submitting with nothing answered is refused.
        assertEquals("请编辑铺货结果", lastToast());

        ListView drinks = goods(check, 0);
        answer(drinks, 0, false);
        answer(drinks, 1, true);
        tap(check.findViewById(R.id.tv_submit_result));
        // A good answered "yes" without a photo blocks the submit, and nothing is saved.
        assertEquals("选择铺货状态为\"是\"的商品请拍摄图片", lastToast());
        assertFalse(check.isFinishing());
        assertEquals("", setting(SettingsField.GOODS_SPREAD));

        // Once the good is switched to "no" it needs no photo, and exactly the two answered goods
        // are saved.
        answer(drinks, 1, false);
        tap(check.findViewById(R.id.tv_submit_result));
        assertTrue(check.isFinishing());
        assertEquals(2, saved().size());
    }
}
