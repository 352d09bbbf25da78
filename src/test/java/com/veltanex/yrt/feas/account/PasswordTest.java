/*
 * Covers two flows: resetting a forgotten password by SMS code in ForgetPwdActivity, and changing
 * it in ChangePasswordFragment hosted by GeneralSubActivitySingleTop. For valid input the tests
 * check the fields each request carries, the toast and whether the screen finishes. For invalid
 * input they check one toast at a time, then use backend.last to confirm that no request went out.
 * The three constants are the request paths that are compared against what the test backend
 * records.
 */
package com.veltanex.yrt.feas.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.ForgetPwdActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivitySingleTop;
import com.veltanex.yrt.feas.activity.MainActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.fragment.ChangePasswordFragment;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 and 2: reset a forgotten password by SMS code; change the password from the mine page. */
public class PasswordTest extends AccountTestBase {
    /**
     * Path of the SMS code request; the reset flow sends type "2" on it.
     */
    private static final String CAPTCHA = "api/miniPrograms/yrdApp/sendVerificationCode";
    /**
     * Path the forgotten-password screen submits to.
     */
    private static final String RESET = "api/miniPrograms/yrtApp/changePassword";
    /**
     * Path the change-password fragment submits to, both from the mine page and when opened with
     * the forgotten-flow extras.
     */
    private static final String MODIFY = "api/yrtEmployee/modifyPwd";

    /**
     * Runs the whole reset from the login screen: the forget link, a code request, a submit with
     * the code and matching passwords, and then a login with the new password.
     */
    @Test
    public void forgottenPasswordIsResetBySmsCodeThenLogsIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        tap(login.findViewById(R.id.tv_forget_old_pwd));
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        type(forget, R.id.et_phonenum, MOBILE);
        tap(forget.findViewById(R.id.tv_get_captcha));
        // A reset asks for its code with type "2".
        assertEquals("2", awaitRequest(CAPTCHA).get("type"));
        assertEquals("验证码已发送", lastToast());
        type(forget, R.id.et_captcha, "123456");
        type(forget, R.id.new_pwd_et, "newpass1");
        type(forget, R.id.confirm_pwd_et, "newpass1");
        tap(forget.findViewById(R.id.tv_submit));
        Backend.Request reset = awaitRequest(RESET);
        assertEquals(MOBILE, reset.get("mobile"));
        assertEquals("123456", reset.get("code"));
        assertEquals("newpass1", reset.get("password"));
        assertEquals("密码重置成功", lastToast());
        // A successful reset finishes ForgetPwdActivity, which leaves the login activity built at
        // the start ready for typeLogin.
        assertTrue(forget.isFinishing());

        typeLogin(login, MOBILE, "newpass1");
        awaitRequest("api/miniPrograms/yrtApp/login");
        // Reaching MainActivity shows that the new password was accepted.
        next(MainActivity.class);
    }

    /**
     * Fields typed earlier stay filled, so each submit fixes only the previous error and exposes
     * the next check.
     */
    @Test
    public void resetChecksItsInputAndTheServerRefusesAnUnknownPhone() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Seven digits are refused while every other field is still empty, so the phone is checked
        // first.
        type(forget, R.id.et_phonenum, "1390000");
        tap(forget.findViewById(R.id.tv_submit));
        assertEquals("请输入正确的手机号", lastToast());
        type(forget, R.id.et_phonenum, MOBILE);
        tap(forget.findViewById(R.id.tv_submit));
        // The code field is still empty here, which gives the code-length toast.
        assertEquals("验证码位数不正确", lastToast());
        type(forget, R.id.et_captcha, "123456");
        type(forget, R.id.new_pwd_et, "newpass1");
        type(forget, R.id.confirm_pwd_et, "newpass2");
        tap(forget.findViewById(R.id.tv_submit));
        assertEquals("两次输入的新密码不一致", lastToast());
        // Three characters are under the six-character minimum; the length check only shows once
        // both passwords match.
        type(forget, R.id.new_pwd_et, "abc");
        type(forget, R.id.confirm_pwd_et, "abc");
        tap(forget.findViewById(R.id.tv_submit));
        assertEquals("密码不能少于6位", lastToast());
        // None of the refused submits reached the backend.
        assertNull(backend.last(RESET));

        // A well-formed phone number passes the local check; the refusal for an unregistered
        // number arrives as a toast after the code request.
        type(forget, R.id.et_phonenum, "13911112222");
        tap(forget.findViewById(R.id.tv_get_captcha));
        awaitRequest(CAPTCHA);
        assertEquals("该手机号未注册", lastToast());
    }

    /**
     * Opens the change screen from the mine page row and checks that each of the three password
     * fields is sent under its own name.
     */
    @Test
    public void passwordIsChangedFromMinePage() {
        MainActivity main = openMine();
        tap(main.findViewById(R.id.layout_xgmm));
        GeneralSubActivitySingleTop host = next(GeneralSubActivitySingleTop.class);
        type(host, R.id.old_pwd_et, PASSWORD);
        type(host, R.id.new_pwd_et, "newpass1");
        type(host, R.id.confirm_pwd_et, "newpass1");
        tap(host.findViewById(R.id.btn_change_pwd));
        Backend.Request modify = awaitRequest(MODIFY);
        assertEquals(PASSWORD, modify.get("oldPassword"));
        assertEquals("newpass1", modify.get("newPassword"));
        assertEquals("newpass1", modify.get("reNewPassword"));
        assertEquals("密码修改成功", lastToast());
        // A successful change empties the stored USER_PSWD setting and finishes the host.
        assertEquals("", setting(SettingsField.USER_PSWD));
        assertTrue(host.isFinishing());
    }

    /**
     * Hosts ChangePasswordFragment directly through the key_title and key_class extras, without
     * going through the mine page.
     */
    @Test
    public void changeChecksItsInputAndTheServerRefusesAWrongOldPassword() {
        login();
        Intent intent = new Intent(app, GeneralSubActivitySingleTop.class);
        intent.putExtra("key_title", "修改密码");
        intent.putExtra("key_class", ChangePasswordFragment.class.getName());
        GeneralSubActivitySingleTop host = Robolectric.buildActivity(GeneralSubActivitySingleTop.class, intent).setup().get();
        // With every field empty, the first toast is about the new password, so an empty old
        // password is not what stops the submit.
        tap(host.findViewById(R.id.btn_change_pwd));
        assertEquals("请输入新密码", lastToast());
        type(host, R.id.new_pwd_et, "newpass1");
        type(host, R.id.confirm_pwd_et, "newpass2");
        tap(host.findViewById(R.id.btn_change_pwd));
        assertEquals("两次输入的新密码不一致", lastToast());
        // "newpassword13" has 13 characters, one more than the 12-character maximum.
        type(host, R.id.new_pwd_et, "newpassword13");
        type(host, R.id.confirm_pwd_et, "newpassword13");
        tap(host.findViewById(R.id.btn_change_pwd));
        assertEquals("密码不能多于12位", lastToast());
        // The old password is still empty and no request has been sent.
        assertNull(backend.last(MODIFY));

        // A wrong old password only fails at the server; the screen stays open for another try.
        type(host, R.id.old_pwd_et, "wrong1");
        type(host, R.id.new_pwd_et, "newpass1");
        type(host, R.id.confirm_pwd_et, "newpass1");
        tap(host.findViewById(R.id.btn_change_pwd));
        awaitRequest(MODIFY);
        assertEquals("原密码错误", lastToast());
        assertFalse(host.isFinishing());

        // The forget link on this screen starts ForgetPwdActivity.
        tap(host.findViewById(R.id.tv_forget_old_pwd));
        assertEquals(ForgetPwdActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Given FORGET_PHONE_NUM and FORGET_CAPTCHA extras, the fragment sends the phone and code with
     * its modify request, and no old password is typed.
     */
    @Test
    public void changeOpenedFromTheForgottenFlowSendsThePhoneAndCode() {
        login();
        Intent intent = new Intent(app, GeneralSubActivitySingleTop.class);
        intent.putExtra("key_class", ChangePasswordFragment.class.getName());
        intent.putExtra(ChangePasswordFragment.FORGET_PHONE_NUM, MOBILE);
        intent.putExtra(ChangePasswordFragment.FORGET_CAPTCHA, "123456");
        GeneralSubActivitySingleTop host = Robolectric.buildActivity(GeneralSubActivitySingleTop.class, intent).setup().get();
        type(host, R.id.new_pwd_et, "newpass1");
        type(host, R.id.confirm_pwd_et, "newpass1");
        tap(host.findViewById(R.id.btn_change_pwd));
        Backend.Request modify = awaitRequest(MODIFY);
        assertEquals(MOBILE, modify.get("mobile"));
        assertEquals("123456", modify.get("code"));
    }
}
