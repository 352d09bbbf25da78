/*
 * Covers the login screen's side jobs and the register form. The terms tick is saved in a setting
 * as soon as it is tapped, and a new login screen starts from that saved value. The login button
 * is enabled only when the tick is on and the password mode has both fields typed. Five quick taps
 * on the header open the server address screen, which checks its input, writes the address and the
 * encryption flag to the debugsp preferences and finishes a second later. Registering checks its
 * fields one at a time and sends the phone and password only when all checks pass.
 */
package com.veltanex.yrt.feas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.DebugProtocolActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.activity.WaitingActivity;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3, 4 and 8 on the login screen: the server address, registering, the remembered terms tick, the login modes. */
public class LoginScreenTest extends AccountTestBase {
    /**
     * Unlike the other requests, the register path is not under api/miniPrograms.
     */
    private static final String REGISTER = "yrd-app/registered";

    @Test
    public void termsTickIsRemembered() {
        UserLoginActivity first = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        first.findViewById(R.id.iv_aggrement).performClick();
        // The tick is written to the settings at once, before any login.
        assertTrue(PreferenceSettings.getSettingBoolean(app, SettingsField.AGREEMENT_AGGRED_USER_LOGIN, false));

        // A second screen reads the saved tick, so typing the phone and password alone enables the
        // login button.
        UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(again, R.id.user_tel, MOBILE);
        type(again, R.id.user_password, PASSWORD);
        assertTrue(again.findViewById(R.id.user_btn_login).isEnabled());
        // Switching to code login disables the button with these fields; a second tap switches
        // back to password login and enables it again.
        again.findViewById(R.id.tv_login_by_code).performClick();
        assertFalse(again.findViewById(R.id.user_btn_login).isEnabled());
        again.findViewById(R.id.tv_login_by_code).performClick();
        assertTrue(again.findViewById(R.id.user_btn_login).isEnabled());
        again.findViewById(R.id.iv_aggrement).performClick();
        assertFalse(again.findViewById(R.id.user_btn_login).isEnabled());
        // Reading with a default of true shows that false was actually written when the tick was
        // removed, not that the key is missing.
        assertFalse(PreferenceSettings.getSettingBoolean(app, SettingsField.AGREEMENT_AGGRED_USER_LOGIN, true));
    }

    @Test
    public void quickTapsOnHeaderOpenServerAddressSetting() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // All five clicks run without the clock moving, so they count as quick taps.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.imageView).performClick();
        }
        DebugProtocolActivity debug = next(DebugProtocolActivity.class);
        // The address field starts with the server address the app is using now.
        assertEquals(baseUrl, text(debug, R.id.et_debug_protocol));
        // An empty address is refused with a toast.
        type(debug, R.id.et_debug_protocol, "");
        debug.findViewById(R.id.bt_save_debug).performClick();
        assertEquals("请检查输入", lastToast());

        type(debug, R.id.et_debug_protocol, "http://10.1.2.3:8183/");
        // One click leaves isenc false, as the read below shows, since its default of true would
        // otherwise come back.
        debug.findViewById(R.id.ck_encrypt).performClick();
        debug.findViewById(R.id.bt_save_debug).performClick();
        assertEquals("保存成功，1秒后重启生效", lastToast());
        SharedPreferences sp = app.getSharedPreferences("debugsp", Context.MODE_PRIVATE);
        assertEquals("http://10.1.2.3:8183/", sp.getString("debugprotocol", ""));
        assertFalse(sp.getBoolean("isenc", true));
        // The toast promises a restart after 1 second; idling 1000 ms lets the delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(debug.isFinishing());
    }

    @Test
    public void registerSendsPhoneAndPassword() {
        GeneralSubActivity host = openRegister();
        type(host, R.id.et_register_tel, "13911112222");
        type(host, R.id.et_regiest_pwd1, "reg12345");
        type(host, R.id.et_regiest_pwd2, "reg12345");
        // The terms must be ticked before next, or the form stops with the agreement toast and
        // sends nothing.
        tap(host.findViewById(R.id.iv_aggrement));
        tap(host.findViewById(R.id.fragment_user_register_next));
        Backend.Request register = awaitRequest(REGISTER);
        assertEquals("13911112222", register.get("mobile"));
        assertEquals("reg12345", register.get("password"));
        assertEquals("恭喜您注册成功。请登录体验吧", lastToast());
        // On success the register host finishes and WaitingActivity is started.
        assertTrue(host.isFinishing());
        next(WaitingActivity.class);
    }

    @Test
    public void registerChecksItsInput() {
        GeneralSubActivity host = openRegister();
        tap(host.findViewById(R.id.fragment_user_register_next));
        assertEquals("请输入手机号", lastToast());
        type(host, R.id.et_register_tel, "13911112222");
        tap(host.findViewById(R.id.fragment_user_register_next));
        assertEquals("请输入密码", lastToast());
        type(host, R.id.et_regiest_pwd1, "reg12");
        type(host, R.id.et_regiest_pwd2, "reg12");
        tap(host.findViewById(R.id.fragment_user_register_next));
        assertEquals("请先阅读并同意用户协议", lastToast());
        tap(host.findViewById(R.id.iv_aggrement));
        tap(host.findViewById(R.id.fragment_user_register_next));
        assertEquals("密码不能少于6位", lastToast());
        type(host, R.id.et_regiest_pwd1, "reg12345");
        type(host, R.id.et_regiest_pwd2, "reg12346");
        tap(host.findViewById(R.id.fragment_user_register_next));
        assertEquals("两次密码输入不一致", lastToast());
        // Settling lets any queued work run, so the null below shows no register request ever
        // reached the backend.
        settle();
        assertNull(backend.last(REGISTER));
    }

    /**
     * The register link opens the register form inside a GeneralSubActivity host.
     */
    private GeneralSubActivity openRegister() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_regist));
        return next(GeneralSubActivity.class);
    }
}
