/*
 * Opens a store's agreement achievement screen with the three store extras and follows each of its
 * exits: the execution task list, the per-SKU sales detail, and the list of agreements the store
 * can still sign, which ends on the signing screen. At each step the test checks the request the
 * new screen sends, whose parameters come from the store extras and from the tapped contract row.
 * It then checks what the screen lists from the answer.
 */
package com.veltanex.yrt.feas.agreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgreementTaskListActivity;
import com.veltanex.yrt.feas.activity.ContractAchieveAndExecuteActivity;
import com.veltanex.yrt.feas.activity.ContractSaleTaskDoDetailUnderStore;
import com.veltanex.yrt.feas.activity.ContractUnsignedUnderStoreActivity;
import com.veltanex.yrt.feas.activity.EditingProtocolActivity;

import backend.Backend;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A store's agreements: achievement and execution, sales per SKU, agreements it can sign. */
public class StoreAgreementTest extends AgreementTestBase {

    @Test
    public void storeAgreementsSalesAndSignable() {
        login();
        // the extras VisitDetailInVisitActivity passes
        Intent open = new Intent(app, ContractAchieveAndExecuteActivity.class)
                .putExtra(ContractAchieveAndExecuteActivity.STORE_ID, "1")
                .putExtra(ContractAchieveAndExecuteActivity.STORE_NAME, "鑫源便利店")
                .putExtra(ContractAchieveAndExecuteActivity.STORE_CODE, "S330101");
        ContractAchieveAndExecuteActivity store = Robolectric.buildActivity(ContractAchieveAndExecuteActivity.class, open).setup().get();
        // The STORE_ID extra is forwarded as the storeId parameter of the sign-log list request.
        assertEquals("1", awaitRequest("api/miniPrograms/yrtApp/agreement/getSignLogList").get("storeId"));
        List<View> contracts = rows(store.findViewById(R.id.contract_achieve_listview));
        List<String> running = texts(contracts.get(0));
        // The first row is the running contract, showing its name, status text and amount.
        assertTrue(running.contains("冰饮陈列协议") && running.contains("执行中") && running.contains("1199.50"));
        // On the second contract this block is not shown; isShown is false both when the view
        // itself is hidden and when an ancestor is.
        assertTrue(!contracts.get(1).findViewById(R.id.ll_gone_when_unables).isShown());

        // The status text of the first row opens the task list. That request combines the row's
        // contractId with the storeCode taken from the extras.
        tap(contracts.get(0).findViewById(R.id.tv_this_month_contract_do_status));
        AgreementTaskListActivity tasks = next(AgreementTaskListActivity.class);
        Backend.Request listed = awaitRequest("api/miniPrograms/yrtApp/contact/execue/listByUserId");
        assertEquals("101", listed.get("contractId"));
        assertEquals("S330101", listed.get("storeCode"));
        assertEquals(1, count(tasks.findViewById(R.id.rv_list)));

        // The sales area of the same row opens the sales detail for that contract and store.
        tap(contracts.get(0).findViewById(R.id.ll_sale_task_click));
        ContractSaleTaskDoDetailUnderStore sales = next(ContractSaleTaskDoDetailUnderStore.class);
        Backend.Request detail = awaitRequest("api/miniPrograms/yrtApp/agreement/getSignLogDetail");
        assertEquals("101", detail.get("contractId"));
        assertEquals("1", detail.get("storeId"));
        List<String> shown = texts(sales);
        assertTrue(shown.contains("2024-05-01至2024-05-31") && shown.contains("3000.00") && shown.contains("清泉矿泉水550ml"));

        // The red text on the right of the action bar opens the signable list, which asks for up
        // to 50 agreements of this store in one page.
        tap(store.findViewById(R.id.action_bar_rigth_red_text));
        ContractUnsignedUnderStoreActivity signable = next(ContractUnsignedUnderStoreActivity.class);
        Backend.Request can = awaitRequest("api/miniPrograms/yrtApp/agreement/canSignAgreement");
        assertEquals("1", can.get("storeId"));
        assertEquals("50", can.get("pageSize"));
        ListView list = signable.findViewById(R.id.contract_unsign_listview);
        assertTrue(texts(rows(list).get(1)).contains("端架陈列"));
        // The signing screen gets the chosen row's contractId (102) and the store's storeId as
        // intent extras, not through a request.
        tapListRow(list, 1);
        EditingProtocolActivity sign = next(EditingProtocolActivity.class);
        assertEquals("102", sign.getIntent().getStringExtra("contractId"));
        assertEquals("1", sign.getIntent().getStringExtra("storeId"));
    }
}
