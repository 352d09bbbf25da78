/*
 * Drives the app's start screens through Robolectric and checks what each step leaves behind. A
 * first run goes from the splash to the agreement screen, confirms a dialog, returns to the splash
 * and ends on the login screen. A password login reaches the main screen, keeps the token and
 * empties the saved password. A later login screen logs in again by itself with that token. A
 * wrong password keeps the login screen with the server's message and no token.
 */
package com.veltanex.yrt.feas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.veltanex.yrt.feas.activity.LicenseAggrementActivity;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.SplashActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, the first-run agreement, login, and the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunAgreesThenReachesLogin() {
        // setup() takes the splash through create, start and resume; on a first run it has already
        // finished itself by then and started the agreement screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        LicenseAggrementActivity license = next(LicenseAggrementActivity.class);
        tap(license.findViewById(R.id.bt_agree));
        // The agree tap opens a dialog whose positive button (button1) confirms, which restarts
        // the splash; the splash then starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        next(SplashActivity.class);
        UserLoginActivity login = next(UserLoginActivity.class);
        assertTrue(texts(login).contains("登录"));
    }

    @Test
    public void passwordLoginOpensMainWithFourTabs() {
        MainActivity main = login();
        // loginType "1" is what a typed password login sends; the token login below sends "3".
        assertEquals("1", backend.last("api/miniPrograms/yrtApp/login").get("loginType"));
        assertEquals("tk-1001-a1b2c3", setting(SettingsField.TOKEN));
        // After a successful login only the token is kept: the saved password setting is emptied.
        assertEquals("", setting(SettingsField.USER_PSWD));
        for (int id : new int[]{R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // Putting the four tab labels in a set checks they all differ, because any repeated label
        // would leave fewer than 4 entries.
        assertEquals(4, new java.util.HashSet<>(java.util.Arrays.asList(
                ((TextView) main.findViewById(R.id.bf_tv1)).getText().toString(),
                ((TextView) main.findViewById(R.id.bf_tv2)).getText().toString(),
                ((TextView) main.findViewById(R.id.bf_tv3)).getText().toString(),
                ((TextView) main.findViewById(R.id.bf_tv4)).getText().toString())).size());
    }

    @Test
    public void nextStartLogsInAgainWithTheSavedToken() {
        login();
        // Counting the login requests first lets awaitNext wait for a request sent after this
        // point, not the one login() already made.
        int before = backend.requests("api/miniPrograms/yrtApp/login").size();
        // No typing here: a new login screen that finds a saved token must send the login request
        // on its own.
        Robolectric.buildActivity(UserLoginActivity.class).setup();
        Backend.Request again = awaitNext("api/miniPrograms/yrtApp/login", before);
        assertEquals("3", again.get("loginType"));
        // The saved token travels in loginValidCode, so the same value must come back.
        assertEquals("tk-1001-a1b2c3", again.get("loginValidCode"));
        next(MainActivity.class);
    }

    @Test
    public void wrongPasswordStaysOnLoginWithServerMessage() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        typeLogin(login, MOBILE, "wrong1");
        awaitRequest("api/miniPrograms/yrtApp/login");
        // The server's answer is shown as a dialog, and its message view holds the server's text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号或密码错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // getNextStartedActivity is null only if no activity was started, so the login screen
        // stays where it is.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A failed login must leave the token setting empty.
        assertEquals("", setting(SettingsField.TOKEN));
    }
}
