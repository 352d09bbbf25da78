/*
 * Opens the customer overview as a fragment hosted by GeneralSubActivity, which is chosen by the
 * key_class extra, and passes the contact and store extras the fragment reads. The test checks the
 * store detail request and header, then edits the contact through the menu. It then expects the
 * overview, still open underneath, to show the new contact. Finally it opens the purchase
 * statistics and switches from the analysis view to the history view.
 */
package com.veltanex.yrt.feas.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustOrderDetailActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.fragment.CustomerDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 8: a customer's overview with its menu (an edit shows at once) and purchase statistics, opened
 * with the extras the suggested-order customer list passes.
 */
public class CustomerDetailTest extends CustomersTestBase {
    /**
     * Both statistics views use this endpoint and differ only in the searchType parameter.
     */
    private static final String STATS = "api/miniPrograms/yrtApp/agreement/getStoreStatisticsData";

    @Test
    public void overviewMenuAndPurchaseStatistics() {
        login();
        Intent intent = new Intent(app, GeneralSubActivity.class)
                .putExtra("key_title", "鑫源便利店").putExtra("key_class", CustomerDetailFragment.class.getName())
                .putExtra("CustomerDetailFragment_TITLE", "鑫源便利店").putExtra("CustomerDetailFragment_LINK_MAN", "张伟")
                .putExtra("CustomerDetailFragment_PHONE", "13700000011").putExtra("CustomerDetailFragment_ADDRESS", "文三路88号")
                .putExtra("CustomerDetailFragmentId", "1").putExtra("product_store_id", "S330101")
                .putExtra("product_cus_name", "鑫源便利店").putExtra("product_is_only_look", "0");
        GeneralSubActivity detail = Robolectric.buildActivity(GeneralSubActivity.class, intent).setup().get();
        // The CustomerDetailFragmentId extra is sent as storeId, while product_store_id appears as
        // the customer number.
        assertEquals("1", awaitRequest("api/miniPrograms/yrtApp/store/getStoreDetail").get("storeId"));
        assertEquals("客户编号：S330101", text(detail, R.id.fragment_customer_detail_cust_id));
        assertEquals("1260.00元", text(detail, R.id.fragment_visit_detail_byjhl));

        // The menu entry opens another GeneralSubActivity, this time hosting AddCustomerFragment,
        // which loads the store info by its code.
        tapItem((ListView) detail.findViewById(R.id.listview), "修改客户信息");
        GeneralSubActivity edit = next(GeneralSubActivity.class);
        assertEquals(AddCustomerFragment.class.getName(), edit.getIntent().getStringExtra("key_class"));
        assertEquals("S330101", awaitRequest("api/miniPrograms/yrtApp/store/getStoreInfo").get("storeCode"));
        ((EditText) edit.findViewById(R.id.fragment_add_customer_linkman)).setText("张伟伟");
        tap(edit.findViewById(R.id.fragment_add_customer_submit));
        awaitRequest("api/miniPrograms/yrtApp/store/infoAmendment");
        // Once the amendment is answered, the earlier overview already shows the edited contact
        // name.
        assertEquals("联系人：张伟伟", text(detail, R.id.fragment_customer_detail_linkman));

        tap(detail.findViewById(R.id.fragment_visit_detail_jhl_layout));
        CustOrderDetailActivity stats = next(CustOrderDetailActivity.class);
        // The statistics screen opens in analysis mode for the same store.
        assertEquals("1", awaitRequest(STATS).get("storeId"));
        assertEquals("analysis", backend.last(STATS).get("searchType"));
        ListView rows = stats.findViewById(R.id.cust_order_detail_listview);
        // Each row is compared as its texts joined by " | ".
        assertTrue(rows(rows).get(0).contains("可口可乐330ml | 可口可乐 | ￥1260.00"));
        tap(stats.findViewById(R.id.cust_order_detail_lsjhxq_layout));
        // The history tap sends a second statistics request (index 1) and replaces the rows.
        assertEquals("history", awaitNext(STATS, 1).get("searchType"));
        assertTrue(rows((ListView) stats.findViewById(R.id.cust_order_detail_listview)).get(0).contains("2024-04-28 | 雪碧500ml | 24瓶"));
    }
}
