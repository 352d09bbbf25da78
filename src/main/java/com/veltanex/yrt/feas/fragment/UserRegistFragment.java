/*
 * Runs a sign-up screen where a phone field, two password fields and an agreement checkbox gate a
 * register request. onCreateView inflates the layout, binds views through ButterKnife and
 * registers on the default EventBus. onViewCreated then attaches the text watchers and the
 * agreement link text, and onDestroyView undoes the bus registration and the binding. The text
 * watchers and the checkbox set flags that onViewClicked reads before checkCaptcha validates the
 * passwords and starts an RSAUploadTask. Its result arrives in onHttpSuccess, which either opens
 * WaitingActivity or hands the server's code and message to UiUtils.updateAndLogin.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CommonWebActivity;
import com.veltanex.yrt.feas.activity.WaitingActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserRegistFragment extends BaseHttpFragment {
    @BindView(R.id.et_register_tel)
    EditText etRegisterTel;
    @BindView(R.id.tv_regiest_pwd_hint_logo1)
    TextView tvRegiestPwdHintLogo1;
    @BindView(R.id.et_regiest_pwd1)
    EditText etRegiestPwd1;
    @BindView(R.id.tv_regiest_pwd_hint_logo2)
    TextView tvRegiestPwdHintLogo2;
    @BindView(R.id.et_regiest_pwd2)
    EditText etRegiestPwd2;
    @BindView(R.id.fragment_user_register_next)
    TextView fragmentUserRegisterNext;
	@BindView(R.id.iv_aggrement)
	ImageView ivAggrement;
	@BindView(R.id.tv_aggrement)
 	TextView tvAggrement;

    private View view;
    /**
     * Set by the phone field's watcher: true while that field is non-empty.
     */
    private boolean isHavePhone;
    /**
     * Both password fields write this one flag, so it follows whichever field was edited last;
     * typing in the first field and then clearing the second leaves it false.
     */
    private boolean isHavePwd;
    /**
     * Whether each password field currently shows plain text; each flag is flipped by its hint
     * icon in onViewClicked.
     */
    private boolean isShowPwd1;
    private boolean isShowPwd2;
    /**
     * Agreement checkbox state, false until the icon is tapped; the next button will not proceed
     * while it is false.
     */
    private boolean isAgreed;
    Unbinder unbinder;
    private final int PHONE = 0;
    private final int CAPTCHA = 1;
    private final int PWD = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; this root is what ButterKnife binds and what the fragment
        // returns.
        view = inflater.inflate(R.layout.activity_user_regist, null);
        unbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView, so bus events are delivered only while the
        // view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, "waiting_finish")) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Only the PHONE and PWD types are passed; the watcher's switch has no branch for any
        // other value.
        setTextWatcher(etRegisterTel, PHONE);
        setTextWatcher(etRegiestPwd1, PWD);
        setTextWatcher(etRegiestPwd2, PWD);
		// LinkMovementMethod is required for the ClickableSpans in this text to receive taps.
		tvAggrement.setText(getClickableSpan());
		tvAggrement.setMovementMethod(LinkMovementMethod.getInstance());
		// Each tap flips isAgreed and swaps the checkbox image to match.
		ivAggrement.setOnClickListener(v -> {
			if (isAgreed) {
				isAgreed = false;
				ivAggrement.setImageResource(R.drawable.iv_release_msg_checkbox_unchecked);
			} else {
				isAgreed = true;
				ivAggrement.setImageResource(R.drawable.iv_release_msg_checkbox_checked);
			}
		});
    }

    private void setTextWatcher(EditText ed, int type) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothings
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Do nothings
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the matching flag after every edit; checkCaptcha reads the text again
                // from the fields themselves.
                switch (type) {
                    case PHONE:
                        if (!TextUtils.isEmpty(s.toString())) {
                            isHavePhone = true;
                        } else {
                            isHavePhone = false;
                        }
                        break;
                    case PWD:
                        isHavePwd = !TextUtils.isEmpty(s.toString());
                        break;
                }
            }
        });
    }

    private SpannableString getClickableSpan() {
        // Offsets count characters: 2 to 8 covers the first bracketed title 《隐私政策》 at indices 2–7,
        // and 9 to 15 covers 《用户协议》 at 9–14, ending at the string length of 15. Changing this text
        // means changing all four offset pairs.
        SpannableString spanStr = new SpannableString("同意《隐私政策》和《用户协议》");
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each clickable range opens CommonWebActivity with a title and a URL that
        // Protocol.generateUrl builds for its protocol type.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("title_name", "隐私政策");
                intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.PRIVACY_POLITY));
                UiUtils.startActivity(getActivity(), intent);
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("title_name", "用户协议");
                intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.USER_AGREEMENT));
                UiUtils.startActivity(getActivity(), intent);
            }
        }, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Checks run in order and stop at the first failure: length below 6, length above 12, then
     * mismatch. A password of 6 to 12 characters passes and is sent with the phone. Only the first
     * field is length-checked; equality then holds the second to the same range.
     */
    private void checkCaptcha() {
        // Does nothing when the fragment is detached, because the croutons and the upload both
        // need the activity.
        if (getActivity() != null && isAdded()) {
            if (etRegiestPwd1.getText().toString().length() < 6) {
                UiUtils.showCrouton(getActivity(), fragmentGetString(R.string.user_findpwd_pwd_error1));
                return;
            }
            if (etRegiestPwd1.getText().toString().length() > 12) {
                UiUtils.showCrouton(getActivity(), fragmentGetString(R.string.user_findpwd_pwd_error2));
                return;
            }

            if (!TextUtils.equals(etRegiestPwd1.getText().toString(), etRegiestPwd2.getText().toString())) {
                UiUtils.showCrouton(getActivity(), "两次密码输入不一致");
                return;
            }

            Map<String, String> map = new HashMap<>();
            // The phone number is trimmed, but the password is sent exactly as typed, spaces
            // included.
            map.put("mobile", etRegisterTel.getText().toString().trim());
            map.put("password", etRegiestPwd1.getText().toString());
            // Progress is shown before the task starts; SUBMIT_REGISTER is the type that
            // onHttpSuccess later matches on.
            setProgressShown(true);
            new RSAUploadTask(Protocol.ProtocolType.SUBMIT_REGISTER, map, BaseEntity.class).execute();
        }
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object meta) {
        super.onHttpSuccess(protocolType, meta);
        // The response can arrive after the user has left the screen, so it is dropped when the
        // fragment is detached.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // Other protocol types get only the superclass handling.
        if (protocolType.equals(Protocol.ProtocolType.SUBMIT_REGISTER)) {
            BaseEntity register = (BaseEntity) meta;
            // A success value of "1" shows a message, opens WaitingActivity and finishes this
            // activity. Any other value, including null, goes to UiUtils.updateAndLogin together
            // with the server message.
            if (TextUtils.equals(register.success, "1")) {
                UiUtils.showCrouton(getActivity(), "恭喜您注册成功。请登录体验吧");
                UiUtils.startActivity(getActivity(), new Intent(getActivity(), WaitingActivity.class));
                getActivity().finish();
            } else {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                UiUtils.updateAndLogin(register.success, register.message, getActivity());
            }
        }
    }

    @OnClick({R.id.fragment_user_register_next, R.id.tv_regiest_pwd_hint_logo1, R.id.tv_regiest_pwd_hint_logo2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_user_register_next:
                // The click is ignored entirely while UiUtils.isClickEnable is false. Otherwise
                // phone, password and agreement are checked in that order, and each failure shows
                // its own crouton and stops.
                if (UiUtils.isClickEnable) {
                    if (!isHavePhone) {
                        UiUtils.showCrouton(getActivity(), R.string.btn_register_sq_tel);
                        return;
                    }
                    if (!isHavePwd) {
                        UiUtils.showCrouton(getActivity(), R.string.user_login_mm_hint);
                        return;
                    }
					if (!isAgreed) {
						UiUtils.showCrouton(getActivity(), R.string.btn_register_sq_agree);
						return;
					}
                    // continuousClicks is called only after all three checks pass, just before
                    // checkCaptcha.
                    UiUtils.continuousClicks();
					checkCaptcha();
                }
                break;
            // Toggles masking of the first password. Swapping the transformation method can move
            // the cursor, so setSelection puts it back at the end of the text.
            case R.id.tv_regiest_pwd_hint_logo1:
                if (isShowPwd1) {
                    isShowPwd1 = false;
                    tvRegiestPwdHintLogo1.setBackgroundResource(R.drawable.hint_pwd);
                    etRegiestPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etRegiestPwd1.setSelection(etRegiestPwd1.getText().toString().length());
                } else {
                    tvRegiestPwdHintLogo1.setBackgroundResource(R.drawable.hint_no_pwd);
                    etRegiestPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etRegiestPwd1.setSelection(etRegiestPwd1.getText().toString().length());
                    isShowPwd1 = true;
                }
                break;
            // Same toggle for the second password field, using its own isShowPwd2 flag.
            case R.id.tv_regiest_pwd_hint_logo2:
                if (isShowPwd2) {
                    isShowPwd2 = false;
                    tvRegiestPwdHintLogo2.setBackgroundResource(R.drawable.hint_pwd);
                    etRegiestPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etRegiestPwd2.setSelection(etRegiestPwd2.getText().toString().length());
                } else {
                    tvRegiestPwdHintLogo2.setBackgroundResource(R.drawable.hint_no_pwd);
                    etRegiestPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etRegiestPwd2.setSelection(etRegiestPwd2.getText().toString().length());
                    isShowPwd2 = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with onCreateView. unbind nulls the bound fields, so no handler
        // may touch them after this point.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
