/*
 * Drives the store-tags job by starting GeneralSubActivity directly with the extras the
 * enter-store page passes. The screen loads the tags by store id and shows the store code and last
 * visit time. The test then submits repeatedly to check the validation order: store photo, then
 * store type, then business area. It picks the type on a nested choice screen, types the area and
 * checks the JSON sent by the save request. The photo goes through shootPhoto, whose upload path
 * is sent back as the image URL.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.CustomerTagFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 7: a store's tags with its door photo, opened with the extras the enter-store page passes. */
public class StoreTagsTest extends CustomersTestBase {
    private static final String SAVE = "api/yrtUserTag/updateUserTag";

    @Test
    public void chooseAndWriteTagsWithADoorPhoto() {
        login();
        // key_class names the fragment the hosting activity shows, and the CustomerTagFragment_
        // extras fill the store's contact, phone, address and door photo path.
        Intent intent = new Intent(app, GeneralSubActivity.class)
                .putExtra("key_title", "鑫源便利店")
                .putExtra("key_class", CustomerTagFragment.class.getName())
                .putExtra("storeName", "鑫源便利店").putExtra("storeCode", "S330101").putExtra("storeId", "1")
                .putExtra("CustomerTagFragment_LINK_MAN", "张伟").putExtra("CustomerTagFragment_PHONE", "13700000011")
                .putExtra("CustomerTagFragment_ADDRESS", "文三路88号").putExtra("CustomerTagFragment_PICPATHDOOR", "");
        // Built directly rather than reached by navigation, so the test does not depend on the
        // enter-store page.
        GeneralSubActivity tags = Robolectric.buildActivity(GeneralSubActivity.class, intent).setup().get();
        assertEquals("1", awaitRequest("api/yrtUserTag/getAllTags").get("storeId"));
        assertEquals("客户编号：S330101", text(tags, R.id.fragment_customer_tag_cust_id));
        // Both header texts come from the tags answer, prefixed by their labels.
        assertEquals("最近拜访时间：2024-05-06 10:00:00", text(tags, R.id.fragment_customer_tag_last_time));

        tap(tags.findViewById(R.id.fragment_customer_tag_submit));
        assertEquals("请拍摄店铺照片", lastToast());
        tap(tags.findViewById(R.id.activity_visit_detail_in_visit_take_photo_door));
        shootPhoto(tags);
        tap(tags.findViewById(R.id.fragment_customer_tag_submit));
        assertEquals("请选择店铺类型", lastToast());

        ListView list = tags.findViewById(R.id.fragment_customer_tag_lv);
        // Choosing a tag opens a second GeneralSubActivity holding a grid of options.
        tap(row(list, "店铺类型").findViewById(R.id.list_item_customer_tag_choice));
        GeneralSubActivity choice = next(GeneralSubActivity.class);
        GridView options = choice.findViewById(R.id.fragment_customer_tag_choice_gv);
        tap(row(options, "超市").findViewById(R.id.list_item_customer_detail_show_tag_tv));
        tap(choice.findViewById(R.id.fragment_customer_tag_choice_submit));
        assertTrue(choice.isFinishing());
        // Once the choice screen closes, the chosen option shows in the tag's row.
        assertTrue(String.join(",", texts(row(list, "店铺类型"))).contains("超市"));

        tap(tags.findViewById(R.id.fragment_customer_tag_submit));
        assertEquals("请填写经营面积", lastToast());
        EditText area = row(list, "经营面积").findViewById(R.id.list_item_customer_tag_edit_et);
        area.requestFocus();
        area.setText("80平米");
        tap(tags.findViewById(R.id.fragment_customer_tag_submit));

        // The image URL sent is the path the photo upload returned.
        assertEquals("files/u1.jpg", awaitRequest(SAVE).get("imgUrl"));
        String sent = backend.last(SAVE).get("tags");
        // The chosen type is sent by tag id with its option ids in selectId, and the typed area
        // goes in as subtagText.
        assertTrue(sent, sent.contains("\"id\":\"1\",\"type\":\"1\",\"selectId\":[\"12\"]"));
        assertTrue(sent, sent.contains("\"subtagText\":\"80平米\""));
        assertEquals("保存成功", lastToast());
        assertTrue(tags.isFinishing());
    }
}
