/*
 * Hosts SysSettingFragment in GeneralSubActivitySingleTop through openSettings and drives its
 * rows: the version check, the about screen, logging out and feedback. The feedback test shows
 * that the feedback screen sends nothing to the backend and confirms only after a delay.
 */
package com.veltanex.yrt.feas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AboutUsActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivitySingleTop;
import com.veltanex.yrt.feas.activity.RecommendActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.fragment.SysSettingFragment;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 7: settings, about and feedback. Nothing in the app opens SysSettingFragment; it is hosted here
 * the way its own rows open their screens.
 */
public class SettingsTest extends AccountTestBase {

    /**
     * Checks that the about screen shows the same version as the settings row, with the "版本号：V"
     * prefix added.
     */
    @Test
    public void settingsChecksVersionOpensAboutAndLogsOut() {
        login();
        GeneralSubActivitySingleTop settings = openSettings();
        tap(settings.findViewById(R.id.fragment_sys_setting_version_layout));
        awaitRequest("api/miniPrograms/yrtApp/checkForUpdates");
        assertEquals("当前已是最新版本", lastToast());
        tap(settings.findViewById(R.id.fragment_sys_setting_about));
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("版本号：V" + text(settings, R.id.fragment_sys_setting_version), text(about, R.id.about_us_version));

        // Once the dialog is confirmed, logout empties the token, finishes the host and opens the
        // login screen.
        tap(settings.findViewById(R.id.fragment_sys_setting_exit));
        confirm();
        assertTrue(settings.isFinishing());
        assertEquals("", setting(SettingsField.TOKEN));
        next(UserLoginActivity.class);
    }

    /**
     * Runs without logging in; the test backend must see no request at all.
     */
    @Test
    public void feedbackNeedsTextAndSendsNothing() {
        GeneralSubActivitySingleTop settings = openSettings();
        tap(settings.findViewById(R.id.fragment_sys_setting_fk_layout));
        RecommendActivity feedback = next(RecommendActivity.class);
        // Empty feedback is refused with a toast and the screen stays open.
        tap(feedback.findViewById(R.id.action_bar_rigth_text));
        assertEquals("请输入反馈内容", lastToast());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.edit_content, "希望增加夜间模式");
        // Clicks directly, then advances the main looper by one second before the success toast
        // and the finish are checked.
        feedback.findViewById(R.id.action_bar_rigth_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("发送成功！", lastToast());
        assertTrue(feedback.isFinishing());
        // The feedback text never reaches the backend.
        assertTrue(backend.requests().isEmpty());
    }

    /**
     * Each call builds a new host activity for the fragment.
     */
    private GeneralSubActivitySingleTop openSettings() {
        Intent intent = new Intent(app, GeneralSubActivitySingleTop.class);
        intent.putExtra("key_title", "设置");
        intent.putExtra("key_class", SysSettingFragment.class.getName());
        return Robolectric.buildActivity(GeneralSubActivitySingleTop.class, intent).setup().get();
    }
}
