/*
 * Shows the licence agreement screen: a paragraph whose two bracketed titles are red, underlined
 * links, each opening CommonWebActivity on a protocol URL, plus agree and disagree buttons handled
 * in onClick. Agreeing shows a permission notice dialog. Confirming that dialog stores the
 * agreement flag in PreferenceSettings, opens SplashActivity and finishes this screen. Disagreeing
 * shows a two-button dialog whose left callback finishes the screen.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 许可协议
 */

public class LicenseAggrementActivity extends BaseActivity1 implements View.OnClickListener {

    private TextView btAgree;
    private TextView btDisagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aggrement);
        setActionBarTitle("");

        TextView aggrement = findViewById(R.id.tv_aggrement);
        btAgree = findViewById(R.id.bt_agree);
        btDisagree = findViewById(R.id.bt_disagree);
        btDisagree.setOnClickListener(this);
        btAgree.setOnClickListener(this);
        // The spans only react to taps because LinkMovementMethod is set on the same view on the
        // next line; without it ClickableSpan.onClick is never called and the titles are merely
        // coloured.
        aggrement.setText(getClickableSpan());
        aggrement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Styles the fixed string by character offset: 15 to 23 covers the opening title mark and the
     * user-agreement words, and 24 to 28 covers the privacy-terms words, leaving the joining
     * character at 23 and the closing mark unstyled. Editing the text means recounting these
     * offsets, or the links land on the wrong characters.
     */
    private SpannableString getClickableSpan() {
        String utils = "关于您个人信息的相关问题请详见《友润通用户协议和隐私条款》全文，请您认真阅读并充分理解。我们会不断完善技术和安全管理，保护您的个人信息。";
        SpannableString spannableString = new SpannableString(utils);
        // End offsets are exclusive, so 15 to 23 styles the eight characters at indices 15 through
        // 22; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(new UnderlineSpan(), 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置可点击的内容
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {//设置点击事件
                                        // The link acts only while the shared
                                        // UiUtils.isClickEnable flag is true; otherwise the tap is
                                        // ignored.
                                        if (UiUtils.isClickEnable) {
                                            //点击跳转
                                            Intent userProtocolIntent = new Intent(getActivity(), CommonWebActivity.class);
                                            userProtocolIntent.putExtra("title_name", "用户协议");
                                            // The same two extras are sent by the privacy link,
                                            // differing only in title and protocol type.
                                            userProtocolIntent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.USER_AGREEMENT));
                                            UiUtils.startActivity(getActivity(), userProtocolIntent);
                                        }
                                    }
                                },
                //设置可点击范围
                15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 15, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置可点击的内容
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {//设置点击事件
                                        // Same guard and extras as the user-agreement link, but
                                        // built from the privacy-policy protocol type.
                                        if (UiUtils.isClickEnable) {
                                            //点击跳转
                                            Intent privacyProtocolIntent = new Intent(getActivity(), CommonWebActivity.class);
                                            privacyProtocolIntent.putExtra("title_name", "隐私政策");
                                            privacyProtocolIntent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.PRIVACY_POLITY));
                                            UiUtils.startActivity(getActivity(), privacyProtocolIntent);
                                        }
                                    }
                                },
                //设置可点击范围
                24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_agree:
                // The flag is written only inside the dialog's callback, not on the button press
                // itself.
                UiUtils.showDialog(getActivity(), "提示", "为保证您正常、安全地使用App，需要获取设备识别码（部分手机提示为获取手机号码）使用权限，请允许。", v1 -> {
                    //同意之后要记录
                    PreferenceSettings.setSettingBoolean(this, PreferenceSettings.SettingsField.AGREEMENT_AGGRED_SPLASH, true);
                    UiUtils.startActivity(this, new Intent(this, SplashActivity.class));
                    finish();
                });
                break;
            case R.id.bt_disagree:
                // The dialog is shown first and its callback registered afterwards through the
                // static UiUtils.setCallback; the left-button handler finishes only this activity.
                UiUtils.showDialogTwoBtnCallBack(this, "十分抱歉，若您不同意《友润通注册协议和隐私条款》，我们将无法为您提供服务", "我再想想", "关闭应用");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {
                        finish();
                    }

                    @Override
                    public void rightClickListener() {

                    }

                    @Override
                    public void rightClickListener(String string) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
