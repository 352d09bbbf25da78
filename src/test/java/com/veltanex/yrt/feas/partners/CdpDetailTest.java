/*
 * Robolectric test of a CDP partner's detail, reached from the home tile and the partner list
 * through openPartner. The test checks the header fields filled from getTagAndVisit, then opens
 * the tag grid, which loads getCdpTagList. Tags are toggled in that grid and saved through
 * saveCustomerTag, after which the grid hides and the stock-collection entry shows.
 */
package com.veltanex.yrt.feas.partners;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;

import backend.Backend;

import org.junit.Test;

/** Job 2: a CDP partner picked from the 盘库 tile, its detail and tags. */
public class CdpDetailTest extends PartnersTestBase {

    @Test
    public void pickPartnerAndSaveItsTags() {
        GeneralSubActivity detail = openPartner(login(), "西湖配送仓");
        assertEquals("C9001", awaitRequest("api/visit/getTagAndVisit").get("storeId"));
        assertEquals("西湖配送仓", text(detail, R.id.action_bar_title));
        assertEquals("伙伴编号：CDP01", text(detail, R.id.fragment_cdp_detail_cust_id));
        assertEquals("联系人：吴刚", text(detail, R.id.fragment_cdp_detail_linkman));
        assertEquals("电话：13600000021", text(detail, R.id.fragment_cdp_detail_phone));
        assertEquals("地址：杭州市西湖区转塘街道仓储园1号", text(detail, R.id.fragment_cdp_detail_address));

        tap(detail.findViewById(R.id.fragment_cdp_detail_set_tag));
        assertEquals("C9001", awaitRequest("api/tag/getCdpTagList").get("storeId"));
        GridView grid = detail.findViewById(R.id.fragment_cdp_detail_select_tag);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Saving with no tag chosen is refused.
        tap(detail.findViewById(R.id.fragment_cdp_detail_save_tag));
        assertEquals("请选择标签", lastToast());

        // Tapping a tag toggles it, so the first tag tapped twice ends up unselected. The shown
        // list keeps the remaining two in the order they were picked.
        tap(row(grid, "社区仓").findViewById(R.id.list_item_customer_detail_show_tag_tv));
        tap(row(grid, "夜间配送").findViewById(R.id.list_item_customer_detail_show_tag_tv));
        tap(row(grid, "冷链配送").findViewById(R.id.list_item_customer_detail_show_tag_tv));
        tap(row(grid, "社区仓").findViewById(R.id.list_item_customer_detail_show_tag_tv));
        assertEquals("[夜间配送, 冷链配送]", texts(detail.findViewById(R.id.fragment_cdp_detail_show_tag)).toString());
        tap(detail.findViewById(R.id.fragment_cdp_detail_save_tag));
        Backend.Request save = awaitRequest("api/tag/saveCustomerTag");
        assertEquals("C9001", save.get("storeId"));
        // The saved names are the selected tags joined with a comma and a space, in selection
        // order.
        assertEquals("夜间配送, 冷链配送", save.get("tagNames"));
        assertEquals("保存成功", lastToast());
        // A successful save hides the grid and shows the collect button.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fragment_cdp_detail_collect).getVisibility());
    }
}
