/*
 * Robolectric test of the partners tab on the main screen. The tab opens on the part-time reps
 * page and loads its first page of reps; a tap then switches the pager to the CDP partners page
 * and loads its list. The page helper finds each page's list among the partner fragment's child
 * fragments, so rows are read from the page that actually holds them.
 */
package com.veltanex.yrt.feas.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.fragment.CdpPartnerFragment;
import com.veltanex.yrt.feas.fragment.PartnerFragment;
import com.veltanex.yrt.feas.fragment.YdPartnerFragment;

import org.junit.Test;

/** Job 1: the partners tab, its part-time reps page and its CDP partners page. */
public class PartnerTabsTest extends PartnersTestBase {
    private static final String REPS = "api/miniPrograms/yrtApp/userEmployee/listUserEmployeeStoreCount";
    private static final String CDPS = "api/miniPrograms/yrtApp/userEmployee/listTDPDtos";

    @Test
    public void partnersTabShowsRepsThenCdps() {
        MainActivity main = login();
        tap(main.findViewById(R.id.ll_tab3));
        // The reps page starts at page 1.
        assertEquals("1", awaitRequest(REPS).get("pageNo"));
        PartnerFragment partners = (PartnerFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        View tab = partners.getView();
        ListView reps = page(partners, YdPartnerFragment.class);
        String rep = String.join(" | ", texts(row(reps, "马超")));
        assertTrue(rep, rep.contains("兼职业代") && rep.contains("13500000031") && rep.contains("客户数：2"));

        // awaitNext waits for a CDP request beyond this count, so any earlier CDP request does not
        // satisfy the wait.
        int before = backend.requests(CDPS).size();
        tap(tab.findViewById(R.id.ll_2));
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.pager)).getCurrentItem());
        awaitNext(CDPS, before);
        ListView cdps = page(partners, CdpPartnerFragment.class);
        String cdp = String.join(" | ", texts(row(cdps, "西湖配送仓")));
        assertTrue(cdp, cdp.contains("王建国") && cdp.contains("13600000021") && cdp.contains("转塘街道"));
        layout(cdps);
        // The list is laid out first. Headers and footers are subtracted from the adapter count,
        // leaving only the two partner rows.
        assertEquals(2, cdps.getAdapter().getCount() - cdps.getFooterViewsCount() - cdps.getHeaderViewsCount());
    }

    /**
     * Returns the android.R.id.list of the first child fragment of the given type. It fails the
     * test with an AssertionError when no such page exists.
     */
    private static ListView page(PartnerFragment partners, Class<? extends Fragment> type) {
        for (Fragment f : partners.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(android.R.id.list);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
