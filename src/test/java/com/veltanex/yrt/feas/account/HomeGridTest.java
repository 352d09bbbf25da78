/*
 * Checks the home grid that getHomeData fills after login. The first test lays out the two
 * RecyclerViews, checks which server tiles land in which grid, and taps tiles to see their screens
 * start. The second test calls the grid adapter's onClick with plain Views tagged with menu codes,
 * so each code's target screen and extras can be checked without layout. It covers a code whose
 * screen depends on the job setting, an unknown code and the GPS check. The click helper moves the
 * main looper's clock past the adapter's click guard between calls.
 */
package com.veltanex.yrt.feas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.JieHuoJiLuActivity;
import com.veltanex.yrt.feas.activity.JieHuoShenPiActivity;
import com.veltanex.yrt.feas.activity.KpiActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.SaleReportFormActivity;
import com.veltanex.yrt.feas.activity.VisitClpzListActivity;
import com.veltanex.yrt.feas.activity.VisitListActivity;
import com.veltanex.yrt.feas.adapter.CommonHomeRvAdapter;
import com.veltanex.yrt.feas.fragment.CusListFragment;
import com.veltanex.yrt.feas.tools.PreferenceSettings;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

/** Job 5: the home grid from getHomeData; each tile opens its screen. */
public class HomeGridTest extends AccountTestBase {
    /**
     * Waiting for this request makes sure the tiles have arrived before the grids are laid out.
     */
    private static final String HOME = "api/miniPrograms/yrtApp/getHomeData";

    @Test
    public void gridShowsServerTilesAndOpensTheirScreens() {
        MainActivity main = login();
        awaitRequest(HOME);
        RecyclerView tools = main.findViewById(R.id.recyclerview1);
        RecyclerView query = main.findViewById(R.id.recyclerview2);
        // A RecyclerView makes its row views only when measured and laid out, so texts() would
        // find nothing before this.
        layout(tools);
        layout(query);
        assertTrue(texts(tools).containsAll(Arrays.asList("拜访", "代下单", "订单记录", "任务管理", "历史任务")));
        assertTrue(texts(query).containsAll(Arrays.asList("销售报表", "KPI", "目标看板", "团队数据")));
        // 拜访 must be in the tools grid only; finding it in the query grid would mean the server's
        // tiles were not split between the two grids.
        assertFalse(texts(query).contains("拜访"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_cygj).getVisibility());

        tap(find(tools, "拜访"));
        next(VisitListActivity.class);
        tap(find(query, "KPI"));
        next(KpiActivity.class);
        tap(find(tools, "代下单"));
        // 代下单 has no screen of its own: it opens GeneralSubActivity, which is told in key_class
        // which fragment to host, plus a string flag for that fragment.
        Intent dxd = started();
        assertEquals(GeneralSubActivity.class.getName(), dxd.getComponent().getClassName());
        assertEquals(CusListFragment.class.getName(), dxd.getStringExtra("key_class"));
        assertEquals("true", dxd.getStringExtra("CusListFragment_DXD"));
    }

    /** The code-to-screen rule: extras per code, the role rule of JHXS, the GPS check, unknown codes. */
    @Test
    public void tileCodesMapToScreens() {
        MainActivity main = login();
        awaitRequest(HOME);
        // The adapter itself is taken so its onClick can be fed tagged views directly.
        CommonHomeRvAdapter grid = (CommonHomeRvAdapter) ((RecyclerView) main.findViewById(R.id.recyclerview1)).getAdapter();

        // LSRW has no break before ZDSF; the click guard keeps it to one screen
        assertEquals("true", click(grid, main, "LSRW", VisitClpzListActivity.class).getStringExtra("VisitClpzListActivitySHOW_HISTORY"));
        // getNextStartedActivity takes started intents in order, so null here shows the LSRW tap
        // queued only the one intent taken above.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("SaleReportFormActivity_FROM_XSBB_SUM",
                click(grid, main, "XSZB", SaleReportFormActivity.class).getStringExtra("SaleReportFormActivity_FROM_WHRER"));
        click(grid, main, "JHXS", JieHuoJiLuActivity.class); // the user logged in has role 4
        // The JHXS target depends on JOB_ID at click time. Changing the setting here, with no new
        // login, switches the same tile to the approval screen.
        PreferenceSettings.setSettingString(app, PreferenceSettings.SettingsField.JOB_ID, "2");
        click(grid, main, "JHXS", JieHuoShenPiActivity.class);
        // An unknown code must start nothing; passing null makes click() assert exactly that.
        click(grid, main, "NONE", null);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the YDBF tile starts the system location settings instead.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // click() is not used here because this intent has an action and no component class to
        // compare.
        grid.onClick(tagged(main, "YDBF"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().getAction());
    }

    /**
     * Each call taps once and idles the main looper for 1100 ms. This runs posted work and moves
     * the clock far enough that the next call is not dropped by the click guard as a repeated tap.
     */
    private Intent click(CommonHomeRvAdapter grid, MainActivity main, String code, Class<?> screen) {
        grid.onClick(tagged(main, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A null screen means the caller expects no activity to be started.
        if (screen == null) {
            assertNull(intent);
            return null;
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The adapter picks the screen from the view's tag alone, so a new untagged-parent View
     * carrying the code is enough for onClick.
     */
    private static View tagged(MainActivity main, String code) {
        View view = new View(main);
        view.setTag(code);
        return view;
    }
}
