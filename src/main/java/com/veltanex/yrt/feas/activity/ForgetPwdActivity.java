/*
 * A password reset screen driven by an SMS code. Edits to the phone field turn the get-code button
 * on or off. Tapping the button sends a SEND_CAPTCHA request, and submitting checks the phone, the
 * code and the two password fields before sending CHANGEPASSWORD. Replies come back through
 * onHttpSuccess, which branches on the protocol type: a successful send starts a 60-second
 * countdown on the button, and a successful change closes the screen. The handler tick and the
 * countdown timer are shared fields, and onDestroy stops both.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.CountDownTimerUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：忘记密码
 */
public class ForgetPwdActivity extends BaseHttpActivity implements View.OnClickListener{
    /**
     * True while the new password is shown in plain text; onClick reads it to decide which
     * transformation to apply next and then flips it.
     */
    private boolean isShowPwd;//是否显示密码
    private EditText etNewPwd;//密码
    private TextView hintPwd;//隐藏密码按钮
    /**
     * Same toggle flag as isShowPwd, but for the confirm field and hintPwd1.
     */
    private boolean isShowPwd1;//是否显示密码
    private EditText etConfirmPwd;//确认密码
    private TextView hintPwd1;//隐藏密码按钮
    //手机号码
    private String userPhoneNum;
    private EditText etPhone;
    //验证码
    private EditText etCaptcha;
    //获取验证码按钮
    private TextView tvGetCaptcha;
    private TextView btSubmit;
    private TextView tvForgetOldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setActionBarTitle(getString(R.string.forget_old_pwd));
        initView();
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.et_phonenum);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        tvGetCaptcha = (TextView) findViewById(R.id.tv_get_captcha);
        btSubmit = (TextView) findViewById(R.id.tv_submit);

        etPhone.setClickable(false);

        // Both buttons go through onClick, which dispatches on the view id.
        tvGetCaptcha.setOnClickListener(this::onClick);
        btSubmit.setOnClickListener(this::onClick);

        // The button state is recomputed after every edit: a valid number enables it, and deleting
        // one digit from it disables it again.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is checked here, while both requests check the trimmed text.
                if (UiUtils.isPhone(s.toString())) {
                    enableGetCapBtn();
                } else {
                    disableGetCapBtn();
                }
            }
        });


        etNewPwd = (EditText)findViewById(R.id.new_pwd_et);
        hintPwd = (TextView)findViewById(R.id.change_pwd_hint_pwd);
        hintPwd.setOnClickListener(this);
        etConfirmPwd = (EditText)findViewById(R.id.confirm_pwd_et);
        hintPwd1 = (TextView)findViewById(R.id.change_pwd_hint_pwd1);
        hintPwd1.setOnClickListener(this);
    }

    //获取验证码
    private void requestGetCaptcha() {
        // The number is checked again at click time, and a failure shows a message instead of
        // sending anything.
        String phoneNumText = etPhone.getText().toString().trim();
        if (!UiUtils.isPhone(phoneNumText)) {
            UiUtils.showCrouton(getActivity(), getString(R.string.user_findpwd_tel_error));
            return;
        }
        Map<String, String> parms = new HashMap<>();
        // The trimmed number is read again from the field rather than reusing phoneNumText; both
        // hold the same value.
        parms.put("mobile", etPhone.getText().toString().trim());
        parms.put("type","2");
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SEND_CAPTCHA, parms, BaseEntity.class);
        // The progress indicator is turned on before the task starts.
        setProgressShown(true);
        task.execute();
    }

    //校验验证码,提交修改密码
    private void requestCheckCapcha() {
        // Checks run in a fixed order: phone, code, both passwords non-empty, equality, then
        // length. The first failure shows its message and returns without any request.
        String phoneNumText = etPhone.getText().toString().trim();
        if (!UiUtils.isPhone(phoneNumText)) {
            UiUtils.showCrouton(getActivity(), getString(R.string.user_findpwd_tel_error));
            return;
        }
        String captcha = etCaptcha.getText().toString().trim();

        if(TextUtils.isEmpty(captcha)){
            UiUtils.showCrouton(this,getText(R.string.user_findpwd_captcha_too_short));
            return;
        }

        // Passwords are not trimmed, unlike the phone and the code, so spaces count toward
        // equality and length.
        final String newPwd = etNewPwd.getText().toString();
        final String conPwd = etConfirmPwd.getText().toString();

        if (TextUtils.isEmpty(newPwd)) {
            UiUtils.showCrouton(getActivity(), R.string.new_pwd_empty_hint);
            return;
        }

        if (TextUtils.isEmpty(conPwd)) {
            UiUtils.showCrouton(getActivity(), R.string.new_pwd_empty_hint);
            return;
        }

        // Equality is tested before length, so a short mismatched pair reports the mismatch first.
        if (!TextUtils.equals(conPwd, newPwd)) {
            UiUtils.showCrouton(getActivity(), R.string.new_pwd_unequal_hint);
            return;
        }
        //判断新密码是否少于6位。
        if (newPwd.length() < 6) {
            // Accepted lengths run from 6 to 12 inclusive: 5 characters is rejected here, 12
            // passes, and 13 is rejected by the next branch.
            UiUtils.showCrouton(getActivity(), getString(R.string.user_findpwd_pwd_error1));
            return;
        }
        //判断新密码是否大于12位。
        else if (newPwd.length() > 12) {
            UiUtils.showCrouton(getActivity(), getString(R.string.user_findpwd_pwd_error2));
            return;
        }
        // The request carries the trimmed phone, the trimmed code and the unmodified new password.
        Map<String, String> parms = new HashMap<>();
        parms.put("mobile", etPhone.getText().toString().trim());
        parms.put("code", captcha);
        parms.put("password", newPwd);

        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.CHANGEPASSWORD, parms, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void setBtnClick() {
    }

    /**
     * Restores the label, makes the button clickable and enabled, and uses the red background; the
     * gray background marks the disabled state.
     */
    private void enableGetCapBtn() {
        tvGetCaptcha.setText(" 获取验证码 ");
        tvGetCaptcha.setClickable(true);
        tvGetCaptcha.setEnabled(true);
        tvGetCaptcha.setTextColor(getResources().getColor(R.color.common_white));
        tvGetCaptcha.setBackgroundResource(R.drawable.round_red);
    }

    /**
     * Reset to 60 after each successful send; runnable lowers it by one per second until it
     * reaches 0.
     */
    private int recLen = 60;//60s时间
    Handler handler = new Handler();
    private CountDownTimerUtils countDownTimer;

    /**
     * Reposts itself every 1000 ms only while recLen is above 0, so a run started at 60 posts 60
     * more times and then stops.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            if (recLen > 0) {
                recLen--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Mirror of enableGetCapBtn: same label, but not clickable, disabled and gray.
     */
    private void disableGetCapBtn() {
        tvGetCaptcha.setText(" 获取验证码 ");
        tvGetCaptcha.setClickable(false);
        tvGetCaptcha.setEnabled(false);
        tvGetCaptcha.setTextColor(getResources().getColor(R.color.common_white));
        tvGetCaptcha.setBackgroundResource(R.drawable.round_gray);

    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);
        // A code of "0" means the code was sent. Any other code goes to updateAndLogin, and the
        // button is re-enabled so the user can retry.
        if (protocolType.equals(Protocol.ProtocolType.SEND_CAPTCHA)) {
            BaseEntity base = (BaseEntity) object;
            if (TextUtils.equals(base.code, "0")) {
                //启动定时器
                UiUtils.showCrouton(getActivity(), base.message);
                recLen = 60;
                handler.postDelayed(runnable, 1000); // 每隔1s执行
                // The timer runs on tvGetCaptcha for 60000 ms with 1000 ms ticks, i.e. 60 steps.
                countDownTimer = new CountDownTimerUtils(tvGetCaptcha, 60000, 1000);
                countDownTimer.start();
            }else {
                UiUtils.updateAndLogin(base.code, base.message, ForgetPwdActivity.this);
                enableGetCapBtn();
            }
        }
        // On "0" the server message is shown and the screen finishes; otherwise the code and
        // message go to updateAndLogin and the screen stays open.
        if (protocolType.equals(Protocol.ProtocolType.CHANGEPASSWORD)) {
            BaseEntity base = (BaseEntity) object;
            if (TextUtils.equals(base.code, "0")) {
                UiUtils.showCrouton(getActivity(), base.message);
                finish();
            } else {
                UiUtils.updateAndLogin(base.code, base.message,ForgetPwdActivity.this);
            }
        }
    }

    @Override
    protected void onHttpFailure(String errorCode, String errorMsg) {
        super.onHttpFailure(errorCode, errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops the self-reposting runnable. The timer exists only after a
        // successful send, so it may still be null here.
        handler.removeCallbacks(runnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_captcha:
                requestGetCaptcha();
                break;
            case R.id.tv_submit:
                requestCheckCapcha();
                break;
            case R.id.change_pwd_hint_pwd:
                // Showing switches to HideReturnsTransformationMethod and the hint_no_pwd icon,
                // and hiding switches back to PasswordTransformationMethod. Either way the cursor
                // is then moved to the end of the text.
                if(isShowPwd){
                    isShowPwd = false;
                    hintPwd.setBackgroundResource(R.drawable.hint_pwd);
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPwd.setSelection(etNewPwd.getText().toString().length());
                }else{
                    isShowPwd = true;
                    hintPwd.setBackgroundResource(R.drawable.hint_no_pwd);
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPwd.setSelection(etNewPwd.getText().toString().length());
                }
                break;
            // Same toggle as above, applied to the confirm field with its own flag and icon.
            case R.id.change_pwd_hint_pwd1:
                if(isShowPwd1){
                    isShowPwd1 = false;
                    hintPwd1.setBackgroundResource(R.drawable.hint_pwd);
                    etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etConfirmPwd.setSelection(etConfirmPwd.getText().toString().length());
                }else{
                    isShowPwd1 = true;
                    hintPwd1.setBackgroundResource(R.drawable.hint_no_pwd);
                    etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfirmPwd.setSelection(etConfirmPwd.getText().toString().length());
                }
                break;
        }
    }
}
