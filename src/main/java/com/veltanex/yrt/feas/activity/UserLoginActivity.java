/*
 * Runs the login screen. It collects an account plus either a password or an SMS code, and sends
 * the login or code request through RSAUploadTask. The login button is enabled only while the
 * current mode's fields are filled and the agreement box is ticked. On creation it refills the
 * fields from PreferenceSettings and logs in at once when a stored account exists. A successful
 * login reply is copied field by field into PreferenceSettings, and GPS and fine-location
 * permission are checked before MainActivity starts and this screen finishes. The flags
 * isPassword, isHaveZh, isHaveMm, isHaveCaptcha and isAgree are written by the text watchers and
 * click handlers, and read by setBtnClick and requestLogin.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.UserRegistFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.NewLoginEntity;
import com.veltanex.yrt.feas.tools.ActivityCollector;
import com.veltanex.yrt.feas.tools.CountDownTimerUtils;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录界面
 *
 */
public class UserLoginActivity extends BaseHttpActivity implements OnClickListener {

    public static final String TAG = "UserLoginActivity";
    public final static String USER_NAME = "userName";
    public final static String USER_ID = "userId";
    /**
     * Arrives as a plain String on the default EventBus; onEvent finishes this screen when it sees
     * this value.
     */
    public static final String EVENT_FINISH = "event_exit";
    // === Variable ===
    private int mSecretNumber = 0; // 第几次点击
    /**
     * Taps on the header image closer together than this many milliseconds add to mSecretNumber; a
     * slower tap resets the count to zero.
     */
    private static final long MIN_CLICK_INTERVAL = 600; // 最大连击时间间隔
    private Toast mExitToast;
    private long mLastClickTime;
    /**
     * Set by the first back press and cleared by mCancelExitHandler 1500 ms later, so only a
     * second press inside that window leaves the app.
     */
    private boolean mToExitYcard = false;
    // UI变量
    private TextView tvForgetPwd, tvPhoneInputName, tv_get_captcha;
    private TextView hintMm;
    private ImageView headImg;
    private EditText etZh, etMm, et_captcha;
    private TextView tvLogin, tv_login_by_code;
    private InputMethodManager imm;
    private String strMm, strZh;// 用户输入的账号密码
    private LinearLayout fl_pwd;
    private RelativeLayout fl_captcha;
    private boolean isShowPwd;// 是否显示密码
    /**
     * True while the trimmed account field is non-empty; kept up to date by the etZh text watcher.
     */
    private boolean isHaveZh;
    private boolean isHaveMm;
    private boolean isHaveCaptcha;
    /**
     * Chooses between password mode and code mode for setBtnClick and requestLogin. Besides the
     * mode toggle, editing the password field sets it to true and editing the code field sets it
     * to false, so the field edited last also decides the mode.
     */
    private boolean isPassword = true;
    /**
     * Seconds left in the code countdown; reset to 60 on a successful code request and lowered
     * once per second by runnable.
     */
    private int recLen = 60;
    private boolean roleCodeChanged = true;
    /**
     * Mirrors the stored agreement setting; setBtnClick refuses to enable login while it is false.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Paired with the unregister in onDestroy, so EVENT_FINISH can close this screen from
        // elsewhere.
        EventBus.getDefault().register(this);
        hideBackActionBar();
        setActionBarTitle(getString(R.string.title_login));
        initView();
        // Must run after initView, because it writes into the EditTexts and relies on their text
        // watchers already being attached.
        requestAutoLogin();
    }

    @Subscribe
    public void onEvent(String event) {
        if (event.equals(EVENT_FINISH)) {
            finish();
        }
    }

    /**
     * UI布局相关
     */
    private void initView() {
        ImageView ivAggrement = (ImageView) findViewById(R.id.iv_aggrement);
        TextView tvAggrement = (TextView) findViewById(R.id.tv_aggrement);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headImg = (ImageView) findViewById(R.id.imageView);
        etZh = (EditText) findViewById(R.id.user_tel);
        etMm = (EditText) findViewById(R.id.user_password);
        hintMm = (TextView) findViewById(R.id.hint_pwd);
        tvLogin = (TextView) findViewById(R.id.user_btn_login);
        tv_login_by_code = (TextView) findViewById(R.id.tv_login_by_code);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_old_pwd);
        tvPhoneInputName = (TextView) findViewById(R.id.tv_phone_input_name);
        fl_pwd = (LinearLayout) findViewById(R.id.fl_pwd);
        fl_captcha = (RelativeLayout) findViewById(R.id.fl_captcha);
        et_captcha = (EditText) findViewById(R.id.et_captcha);
        tv_get_captcha = (TextView) findViewById(R.id.tv_get_captcha);
        hintMm.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tv_login_by_code.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tv_get_captcha.setOnClickListener(this);
        if (D.DEBUG) {
            headImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    long clickTime = SystemClock.uptimeMillis();
                    long interval = clickTime - mLastClickTime;
                    mLastClickTime = clickTime;
                    // Example: mSecretNumber starts at 0 and the first tap after a pause resets
                    // it. Four more taps each under 600 ms apart raise it to 1, 2, 3 and then 4,
                    // and the fourth of these opens DebugProtocolActivity. Further quick taps push
                    // the count past 4, so the screen does not open again until a slow tap resets
                    // it.
                    if (interval < MIN_CLICK_INTERVAL) {
                        ++mSecretNumber;
                        if (4 == mSecretNumber) {
                            try {
                                Intent intent = new Intent(UserLoginActivity.this, DebugProtocolActivity.class);
                                startActivity(intent);
                            } catch (Exception e) {
                                Log.i(TAG, e.toString());
                            }
                        }
                    } else {
                        mSecretNumber = 0;
                    }
                }
            });
        }
        // 获取用户账号，EditText内容变化监听器
        etZh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means an account of only spaces counts as empty. The code button
                // follows this field's state alone; the phone format is checked only when the code
                // is requested.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    isHaveZh = true;
                    setBtnClick();
                    enableGetCapBtn();
                } else {
                    isHaveZh = false;
                    setBtnEnClick();
                    disableGetCapBtn();
                }
            }
        });
        etMm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText in requestAutoLogin also fires this watcher, which is why
                // requestAutoLogin sets isPassword again after filling the fields.
                isPassword = true;
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    isHaveMm = true;
                    setBtnClick();
                } else {
                    isHaveMm = false;
                    setBtnEnClick();
                }
            }
        });
        et_captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit here, including clearing the field, switches the button check to code
                // mode.
                isPassword = false;
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    isHaveCaptcha = true;
                    setBtnClick();
                } else {
                    isHaveCaptcha = false;
                    setBtnEnClick();
                }
            }
        });
        // Opens registration as UserRegistFragment hosted in GeneralSubActivity, with the class
        // name and title passed as extras.
        findViewById(R.id.tv_regist).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "注册");
            intent.putExtra("key_class", UserRegistFragment.class.getName());
            UiUtils.startActivity(getActivity(), intent);
        });
        tvAggrement.setText(getClickableSpan());
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvAggrement.setMovementMethod(LinkMovementMethod.getInstance());
        //是否同意用户协议
        isAgree = PreferenceSettings.getSettingBoolean(getActivity(), PreferenceSettings.SettingsField.AGREEMENT_AGGRED_USER_LOGIN, false);
        if (isAgree) {
            ivAggrement.setImageResource(R.drawable.iv_release_msg_checkbox_checked);
            setBtnClick();
        } else {
            ivAggrement.setImageResource(R.drawable.iv_release_msg_checkbox_unchecked);
            setBtnEnClick();
        }
        // Each tap flips isAgree, saves it straight away and updates the image, so the choice
        // survives the next launch.
        ivAggrement.setOnClickListener(v -> {
            if (isAgree) {
                isAgree = false;
                PreferenceSettings.setSettingBoolean(getActivity(), PreferenceSettings.SettingsField.AGREEMENT_AGGRED_USER_LOGIN, isAgree);
                ivAggrement.setImageResource(R.drawable.iv_release_msg_checkbox_unchecked);
                setBtnEnClick();
            } else {
                isAgree = true;
                PreferenceSettings.setSettingBoolean(getActivity(), PreferenceSettings.SettingsField.AGREEMENT_AGGRED_USER_LOGIN, isAgree);
                ivAggrement.setImageResource(R.drawable.iv_release_msg_checkbox_checked);
                setBtnClick();
            }
        });
    }

    private SpannableString getClickableSpan() {
        // The span offsets are end-exclusive. [2,8) covers the first bracketed title including
        // both brackets, and [9,15) covers the second, so the offsets must change if this text
        // changes.
        String content = "同意《隐私政策》和《用户协议》";
        SpannableString spanableInfo = new SpannableString(content);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.RED), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.RED), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both clickable spans open CommonWebActivity with a title and a URL built by
        // Protocol.generateUrl for their own ProtocolType.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("title_name", "隐私政策");
                intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.PRIVACY_POLITY));
                UiUtils.startActivity(getActivity(), intent);
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("title_name", "用户协议");
                intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.USER_AGREEMENT));
                UiUtils.startActivity(getActivity(), intent);
            }
        }, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Message 1 ends the double-back window started in onBackPressed.
     */
    private Handler mCancelExitHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null) {
                int msgID = msg.what;
                switch (msgID) {
                    case 1:
                        mToExitYcard = false;
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Drops any pending clear from an earlier press, so the new 1500 ms window is not cut
        // short.
        mCancelExitHandler.removeMessages(1);
        if (mToExitYcard) {
            super.onBackPressed();
            // After the normal back handling, every activity tracked by ActivityCollector is
            // finished as well.
            ActivityCollector.finishAll();
        } else {
            mToExitYcard = true;
            mCancelExitHandler.sendEmptyMessageDelayed(1, 1500);
            // The toast is built once and reused, so repeated presses show the same instance.
            if (mExitToast == null) {
                mExitToast = Toast.makeText(this, R.string.press_back_to_exit,
                        Toast.LENGTH_SHORT);
            }
            mExitToast.show();
        }
    }

    /**
     * Always disables; setBtnClick can only enable, so callers that need a fresh check disable
     * first.
     */
    private void setBtnEnClick() {
        tvLogin.setBackgroundResource(R.drawable.shape_rounded_squre_20dp_light);
        tvLogin.setEnabled(false);
    }

    /**
     * Checks the account, then the password in password mode or the code in code mode, and always
     * isAgree. Example: account filled, password filled, isAgree false leaves the button
     * unchanged. If nothing disabled it earlier, it may still be enabled.
     */
    private void setBtnClick() {
        if (isPassword) {
            if (isHaveZh & isHaveMm && isAgree) {
                tvLogin.setBackgroundResource(R.drawable.shape_rounded_squre_20dp);
                tvLogin.setEnabled(true);
            }
        } else {
            if (isHaveZh & isHaveCaptcha && isAgree) {
                tvLogin.setBackgroundResource(R.drawable.shape_rounded_squre_20dp);
                tvLogin.setEnabled(true);
            }
        }
    }

    /**
     * Restores MOBILE and USER_PSWD from preferences. With an account but no saved password it
     * logs in in code mode, and requestLogin(true) then sends the stored TOKEN as the code.
     */
    public void requestAutoLogin() {
        etZh.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, ""));
        etMm.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_PSWD, ""));
        strZh = etZh.getText().toString().trim();
        strMm = etMm.getText().toString().trim();
        // With no stored account nothing is sent, and the user fills the form by hand.
        if (!TextUtils.isEmpty(strZh)) {
            if (TextUtils.isEmpty(strMm)) {
                isPassword = false;
            } else {
                isPassword = true;
            }
            requestLogin(true);
        }
    }

    /**
     * Both modes require the account to pass UiUtils.isPhone; otherwise a dialog is shown and no
     * request is sent.
     */
    public void requestLoginWithPwd() {
        if (!UiUtils.isPhone(etZh.getText().toString().trim())) {
            UiUtils.showOneDialog(this, "提示", "请输入正确的手机号", null);
            return;
        }
        strZh = etZh.getText().toString().trim();
        strMm = etMm.getText().toString().trim();
        requestLogin(false);
    }

    /**
     * Sends the mobile and password on every call, even in code mode. loginType is "1" in password
     * mode, "3" for automatic code-mode login with the saved TOKEN, and "2" for manual code login
     * with the typed code. The reply comes back to onHttpSuccess as ProtocolType.LOGIN.
     */
    private void requestLogin(boolean isAutoLogin) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("mobile", strZh);
        data.put("password", strMm);
        if (isPassword) {
            data.put("loginType", "1");
        } else {
            if (isAutoLogin) {
                data.put("loginType", "3");
                data.put("loginValidCode", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.TOKEN, ""));
            } else {
                data.put("loginType", "2");
                data.put("loginValidCode", et_captcha.getText().toString());
            }

        }
        RSAUploadTask login = new RSAUploadTask(ProtocolType.LOGIN, data,
                NewLoginEntity.class);
        // The progress indicator is shown before the task starts; the HTTP callbacks of the base
        // class take over from there.
        setProgressShown(true);
        login.execute();
    }

    /**
     * Validates the phone format before sending. The request uses type "1", and the reply is
     * handled by the SEND_CAPTCHA branch of onHttpSuccess.
     */
    private void requestGetCaptcha() {
        if (!UiUtils.isPhone(etZh.getText().toString().trim())) {
            UiUtils.showCrouton(getActivity(), getString(R.string.user_findpwd_tel_error));
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("mobile", etZh.getText().toString().trim());
        data.put("type", "1");
        RSAUploadTask task = new RSAUploadTask(ProtocolType.SEND_CAPTCHA,
                data, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(ProtocolType type, Object entity) {
        super.onHttpSuccess(type, entity);
        if (type.equals(ProtocolType.LOGIN)) {
            // 登录
            final NewLoginEntity loginEntity = (NewLoginEntity) entity;
            // Only code "0" counts as success and stores the session.
            if (TextUtils.equals(loginEntity.code, "0")) {
                // Compares with the previously stored MOBILE before it is overwritten below, so
                // the cart is cleared only when a different account logs in.
                if (!TextUtils.equals(loginEntity.data.mobile, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, ""))) {
                    UiUtils.clearCartData(getActivity());
                }
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.TOKEN, loginEntity.data.token);
                // Concatenating with "" turns the id into a String for storage.
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, "" + loginEntity.data.id);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, loginEntity.data.name);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.USER_NUM, loginEntity.data.num);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, loginEntity.data.employeeCode);
                // MOBILE still holds the old value here, so the org fields are replaced only on an
                // account change. Moving the MOBILE write above this would stop them from ever
                // updating.
                if (!TextUtils.equals(loginEntity.data.mobile, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, ""))) {
                    PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_CODE, loginEntity.data.orgCode);
                    PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_NAME, loginEntity.data.orgName);
                    PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_TYPE, loginEntity.data.orgType);
                }
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, loginEntity.data.mobile);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.REGION, loginEntity.data.region);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.REGION_CODE, loginEntity.data.regioncode);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.OSSURL, loginEntity.data.ossUrl);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, loginEntity.data.fileUrl);
                PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.JOB_ID, loginEntity.data.role);

                // Runs after every preference write, so the next screen reads the new session
                // values.
                goToMainPage();
            }
            else if (TextUtils.equals("401", loginEntity.code)) {
                UiUtils.showDialog(getActivity(), "提示", loginEntity.message, v -> {
                });
            } else {
                UiUtils.updateAndLogin(loginEntity.code, loginEntity.message,
                        this);
            }
        }
        // A separate if rather than an else, but the two types cannot both match one call.
        if (type.equals(ProtocolType.SEND_CAPTCHA)) {
            final BaseEntity baseEntity = (BaseEntity) entity;
            if (TextUtils.equals(baseEntity.code, "0")) {
                UiUtils.showCrouton(getActivity(), baseEntity.message);
                recLen = 60;
                // Two countdowns start together: runnable lowers recLen each second, and
                // CountDownTimerUtils drives tv_get_captcha for 60000 ms in 1000 ms ticks.
                handler.postDelayed(runnable, 1000);
                countDownTimer = new CountDownTimerUtils(tv_get_captcha, 60 * 1000, 1000);
                countDownTimer.start();
            } else {
                UiUtils.updateAndLogin(baseEntity.code, baseEntity.message,
                        this);
                // A failed code request makes the button usable again straight away.
                enableGetCapBtn();
            }
        }
    }

    /**
     * Carries the isNotificationClick extra from this screen's intent (false when absent) on to
     * MainActivity.
     */
    private void goToMainPage() {
        Intent intent = new Intent(UserLoginActivity.this,
                MainActivity.class);
        intent.putExtra("isNotificationClick", getIntent().getBooleanExtra("isNotificationClick", false));
        startActivityBeforeGpsCheck(intent);
    }

    @Override
    protected void onHttpFailure(String type, String message) {
        super.onHttpFailure(type, message);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_btn_login:
                // Runs only while UiUtils.isClickEnable is true, and calls continuousClicks before
                // sending the request.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    requestLoginWithPwd();
                }
                break;
            case R.id.tv_forget_old_pwd:// 忘记密码
                UiUtils.startActivity(this, new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.hint_pwd:
                // Switching the transformation method changes how the text is shown, and
                // setSelection puts the cursor back at the end of the text.
                if (isShowPwd) {
                    isShowPwd = false;
                    hintMm.setBackgroundResource(R.drawable.hint_pwd);
                    etMm.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    etMm.setSelection(etMm.getText().toString().length());

                } else {
                    isShowPwd = true;
                    hintMm.setBackgroundResource(R.drawable.hint_no_pwd);
                    etMm.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    etMm.setSelection(etMm.getText().toString().length());
                }
                break;
            // Switching to code mode hides the password row and the forgot-password link, shows
            // the code row, and sets the account field to phone input; switching back reverses
            // each change.
            case R.id.tv_login_by_code:
                if (isPassword) {
                    isPassword = false;
                    tv_login_by_code.setText("账号密码登录");
                    tvForgetPwd.setVisibility(View.GONE);
                    fl_pwd.setVisibility(View.GONE);
                    fl_captcha.setVisibility(View.VISIBLE);
                    tvPhoneInputName.setText("手机号");
                    etZh.setInputType(InputType.TYPE_CLASS_PHONE);

                } else {
                    isPassword = true;
                    tv_login_by_code.setText("手机快捷登录");
                    tvForgetPwd.setVisibility(View.VISIBLE);
                    fl_pwd.setVisibility(View.VISIBLE);
                    fl_captcha.setVisibility(View.GONE);
                    tvPhoneInputName.setText("账号");
                    etZh.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // Disabling first lets setBtnClick decide again for the new mode, since it cannot
                // disable on its own.
                setBtnEnClick();
                setBtnClick();
                break;
            case R.id.tv_get_captcha:
                requestGetCaptcha();
                break;
        }
    }

    /**
     * Enabling and disabling both reset the label; only clickability and the background differ.
     */
    private void enableGetCapBtn() {
        tv_get_captcha.setText(" 获取验证码 ");
        tv_get_captcha.setClickable(true);
        tv_get_captcha.setEnabled(true);
        tv_get_captcha.setTextColor(getResources().getColor(R.color.common_white));
        tv_get_captcha.setBackgroundResource(R.drawable.round_red);
    }

    private void disableGetCapBtn() {
        tv_get_captcha.setText(" 获取验证码 ");
        tv_get_captcha.setClickable(false);
        tv_get_captcha.setEnabled(false);
        tv_get_captcha.setTextColor(getResources().getColor(R.color.common_white));
        tv_get_captcha.setBackgroundResource(R.drawable.round_gray);
    }

    /**
     * Runs runnable on the main thread; onDestroy removes its callbacks.
     */
    Handler handler = new Handler();
    private CountDownTimerUtils countDownTimer;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself every second until recLen reaches 0, so one post from onHttpSuccess
            // drives the whole 60-second count.
            if (recLen > 0) {
                recLen--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * MainActivity starts only when GPS is on and, from API 23, fine location is granted;
     * otherwise the user is sent to settings or asked for the permission.
     */
    private void startActivityBeforeGpsCheck(Intent intent) {
        //进入前先检查gps
        if (UiUtils.checkGPSIsOpen(getActivity())) {
            // 当前安卓系统版本 6.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //已经开启权限
                    UiUtils.startActivity(getActivity(), intent);
                    finish();
                } else {   // 没有权限验证权限申请
                    // Request code 101 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                }
            } else {//版本低于6.0
                // Below API 23 location permission is granted at install time, so the activity
                // starts directly.
                UiUtils.startActivity(getActivity(), intent);
                finish();
            }
        } else {
            // GPS未打开，跳转到GPS设置
            UiUtils.intentGPSSettings(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. A denial does nothing, so the user stays on this
        // screen until they log in again.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            goToMainPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting runnable and the countdown before teardown, so neither keeps
        // ticking after this activity is gone.
        handler.removeCallbacks(runnable);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        // Unregistering ends EventBus delivery to this instance.
        EventBus.getDefault().unregister(this);
    }
}
