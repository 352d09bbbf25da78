/*
 * Drives the mine page of MainActivity, opened by openMine(), through its shown figures, the
 * organisation switch, the version check, the about and privacy links, and logging out. Each step
 * taps a row, then checks the request the test backend recorded, the toast, the stored settings or
 * the activity or intent that follows.
 */
package com.veltanex.yrt.feas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AboutUsActivity;
import com.veltanex.yrt.feas.activity.CommonWebActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the mine page, its figures and links, and logging out. */
public class MineTest extends AccountTestBase {

    /**
     * Reads each figure as text, then switches organisation and follows each link row in turn.
     */
    @Test
    public void mineShowsFiguresAndSwitchesOrganisation() {
        MainActivity main = openMine();
        assertEquals("王建国", text(main, R.id.tv_mine_name));
        assertEquals("杭州分公司", text(main, R.id.tv_mine_business_abode_name));
        assertEquals(MOBILE, text(main, R.id.tv_mine_mobile));
        assertEquals("24", text(main, R.id.tv_bfkhs));
        assertEquals("36", text(main, R.id.tv_dds));
        assertEquals("12860.50", text(main, R.id.tv_dde));
        assertEquals("18.6", text(main, R.id.tv_kdj));
        assertEquals("2", text(main, R.id.tv_mine_order_dfh));
        assertEquals("30", text(main, R.id.tv_mine_order_ywc));

        // Tapping layout_qhjs first requests the organisation list, so the dialog is read only
        // after that request is seen.
        tap(main.findViewById(R.id.layout_qhjs));
        awaitRequest("api/miniPrograms/yrtApp/employee/organization/list");
        AlertDialog orgs = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second entry of the list; the switch shows its name and also stores
        // its code in the ORG_CODE setting.
        orgs.getListView().performItemClick(null, 1, 1);
        assertEquals("宁波分公司", text(main, R.id.tv_mine_business_abode_name));
        assertEquals("ORG330200", setting(SettingsField.ORG_CODE));
        // The summary is requested again after the switch; waiting for its orgCode shows that the
        // new code was sent, not only stored.
        waitUntil("summary for the new org", () -> "ORG330200".equals(backend.last(SUMMARY).get("orgCode")));

        tap(main.findViewById(R.id.layout_bbgx));
        awaitRequest("api/miniPrograms/yrtApp/checkForUpdates");
        // This toast is the answer when no newer version exists.
        assertEquals("当前已是最新版本", lastToast());
        tap(main.findViewById(R.id.layout_gywm));
        // Only the prefix is checked, so the test does not depend on the version number itself.
        assertTrue(text(next(AboutUsActivity.class), R.id.about_us_version).startsWith("版本号：V"));
        tap(main.findViewById(R.id.tab_my_yszc));
        Intent privacy = started();
        assertEquals(CommonWebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy URL is passed under "webview_url" and built from baseUrl.
        assertEquals(baseUrl + "api/h5/userPrivacy", privacy.getStringExtra("webview_url"));
    }

    /**
     * The logout row needs confirming; after that the token setting is empty, MainActivity
     * finishes and the login screen opens empty with its login button disabled.
     */
    @Test
    public void logoutReturnsToLogin() {
        MainActivity main = openMine();
        tap(main.findViewById(R.id.layout_tcdl));
        // The checks below hold only once the logout dialog has been confirmed.
        confirm();
        assertTrue(main.isFinishing());
        assertEquals("", setting(SettingsField.TOKEN));
        UserLoginActivity login = next(UserLoginActivity.class);
        assertEquals("", text(login, R.id.user_tel));
        assertFalse(login.findViewById(R.id.user_btn_login).isEnabled());
    }
}
