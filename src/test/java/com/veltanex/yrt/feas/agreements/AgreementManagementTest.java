/*
 * Covers the sign-record screen reached from MyAgreementActivity and the read-only detail screen
 * of a signed agreement. Each tab of the record screen is a fragment told apart by its "type"
 * argument, which is also the signStatus its request sends. fragment finds a tab by that argument
 * and records reaches the tab's list, so rows can be read per tab. The detail test opens a known
 * agreement and an unknown one and checks that only the known one opens a PDF.
 */
package com.veltanex.yrt.feas.agreements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AgreementDetailsActivity;
import com.veltanex.yrt.feas.activity.AgreementManagementActivity;
import com.veltanex.yrt.feas.activity.MyAgreementActivity;
import com.veltanex.yrt.feas.activity.PDFDatabaseActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Agreement management: sign records in three tabs, and a signed agreement read-only. */
public class AgreementManagementTest extends AgreementTestBase {

    /**
     * Path for the record lists; signStatus selects the tab.
     */
    private static final String RECORDS = "api/miniPrograms/yrtApp/agreement/agreementCustomerList";

    /**
     * Checks the first two tabs, then the third with a search, and opens one signed record.
     */
    @Test
    public void threeTabsListSignRecordsWithSearch() {
        login();
        MyAgreementActivity agreements = Robolectric.buildActivity(MyAgreementActivity.class).setup().get();
        tap(agreements.findViewById(R.id.agreement_history));
        AgreementManagementActivity m = next(AgreementManagementActivity.class);
        // the first tab and its neighbour load
        waitUntil("two tabs", () -> backend.requests(RECORDS).size() == 2);
        settle();
        // the two requests go out on separate threads, so they may reach the stand-in in either order
        assertEquals(List.of("1", "2"), backend.requests(RECORDS).stream().map(r -> r.get("signStatus")).sorted().collect(Collectors.toList()));
        // row 0 is the list's pull header
        List<String> first = texts(rows(records(m, "1")).get(1));
        assertTrue(first.contains("冰饮陈列协议") && first.contains("待客户确认") && first.contains("张伟 13800000101"));
        assertTrue(texts(rows(records(m, "2")).get(1)).contains("待业务经理审批"));

        // Recorded requests are cleared, so only the request the third tab sends after this point
        // can be found.
        backend.reset();
        tap(m.findViewById(R.id.ll_3));
        assertEquals("3", awaitRequest(RECORDS).get("signStatus"));
        ListView signed = records(m, "3");
        // Two rows show the signed status; row 0, the pull header, does not count.
        assertEquals(2, rows(signed).stream().filter(r -> texts(r).contains("已签约")).count());
        // The keyword typed into the third tab's search box is sent as keyWord.
        assertEquals("惠民", search(fragment(m, "3").getView().findViewById(R.id.pull_refresh_list_search_edit), "惠民", RECORDS).get("keyWord"));
        View row = rows(signed).get(1);
        assertTrue(texts(row).contains("杭州市滨江区江南大道5号"));
        // A signed record opens its details read-only: isSubmit is 0 and contractsignId carries
        // its id.
        tap(row);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5203", detail.getStringExtra("contractsignId"));
        assertEquals(0, detail.getIntExtra("isSubmit", -1));
    }

    /**
     * Opens a signed agreement by id and checks what it shows, what it hides and the file it links
     * to, then repeats with an id that has no agreement.
     */
    @Test
    public void signedAgreementIsReadOnlyAndOpensItsFile() {
        login();
        Intent open = new Intent(app, AgreementDetailsActivity.class).putExtra("contractsignId", "5203").putExtra("isSubmit", 0);
        AgreementDetailsActivity detail = Robolectric.buildActivity(AgreementDetailsActivity.class, open).setup().get();
        assertEquals("5203", awaitRequest("api/miniPrograms/yrtApp/agreement/agreementCustomerDetail").get("contractSignId"));
        List<String> shown = texts(detail);
        assertTrue(shown.contains("清泉饮料") && shown.contains("李强 13800000103"));
        // The submit button is not shown for a signed agreement.
        assertTrue(!detail.findViewById(R.id.tv_submit).isShown());
        assertEquals(1, count(detail.findViewById(R.id.rv_photos)));
        // One photo and two approval nodes are listed.
        assertEquals(2, count(detail.findViewById(R.id.rv_Approval_node)));
        tap(detail.findViewById(R.id.ll_agreement_file));
        PDFDatabaseActivity pdf = next(PDFDatabaseActivity.class);
        // The PDF path is baseUrl followed by the file's relative path, passed under PDF_FILEPATH.
        assertEquals(baseUrl + "files/agreement5203.pdf", pdf.getIntent().getStringExtra(PDFDatabaseActivity.PDF_FILEPATH));

        // The same intent is reused with an unknown id; the detail request already sent for 5203
        // is skipped so that the new one is checked.
        open.putExtra("contractsignId", "5999");
        AgreementDetailsActivity missing = Robolectric.buildActivity(AgreementDetailsActivity.class, open).setup().get();
        assertEquals("5999", awaitNext("api/miniPrograms/yrtApp/agreement/agreementCustomerDetail", 1).get("contractSignId"));
        tap(missing.findViewById(R.id.ll_agreement_file));
        // Without a file, tapping the file row starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Every fragment in the manager is read through its arguments; if no type matches, the test
     * fails and names the missing tab.
     */
    private static Fragment fragment(AgreementManagementActivity m, String type) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Goes from the tab fragment to the ListView inside its PullToRefreshListView, whose rows
     * include the pull header.
     */
    private static ListView records(AgreementManagementActivity m, String type) {
        return ((PullToRefreshListView) fragment(m, type).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
