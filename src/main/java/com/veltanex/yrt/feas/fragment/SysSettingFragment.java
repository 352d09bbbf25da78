/*
 * Builds the settings screen: onCreateView inflates the layout, and initView fills in the version,
 * IMEI, phone and cache-size texts and wires a click handler for each row. Most rows open another
 * activity. The cache row clears the cache in place, and the logout row wipes stored preferences
 * and returns to the login screen. The version row sends a check-update request through
 * RSAUploadTask, and the reply comes back to onHttpSuccess, which either offers a download dialog
 * or shows the server message. The phone and cache rows appear only when the stored
 * LOGIN_YD_STATUS is non-empty.
 */
package com.veltanex.yrt.feas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.AboutUsActivity;
import com.veltanex.yrt.feas.activity.CommonWebActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivitySingleTop;
import com.veltanex.yrt.feas.activity.RecommendActivity;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.VersionCheckUpdate;
import com.veltanex.yrt.feas.tools.ActivityCollector;
import com.veltanex.yrt.feas.tools.GlideCacheUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.SystemInfo;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitTimeUtil;

import java.util.HashMap;
import java.util.Map;

public class SysSettingFragment extends BaseHttpFragment {
    /**
     * Root view inflated in onCreateView; initView finds every row inside it, so this must be
     * assigned before initView runs.
     */
    private View view;
    /**
     * Kept as a field so the cache-clear click handler can rewrite the size label after clearing.
     */
    private TextView cacheSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sys_setting, null);
        initView();
        return view;
    }

    private void initView() {
        // An empty or missing login status hides the phone and cache rows, and any non-empty value
        // shows them. Because logout clears all preferences, this reads as empty again on the next
        // build.
        String state = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_YD_STATUS, "");
        if (TextUtils.isEmpty(state)) {
            view.findViewById(R.id.fragment_phone_layout).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_cache_clear_layout).setVisibility(View.GONE);

        } else {
            view.findViewById(R.id.fragment_phone_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fragment_cache_clear_layout).setVisibility(View.VISIBLE);

        }

        TextView phone = (TextView) view.findViewById(R.id.fragment_sys_setting_phone);

        cacheSize = (TextView) view.findViewById(R.id.fragment_cache_clear);

        // 缓存清理
        view.findViewById(R.id.fragment_cache_clear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache is cleared first and the size is read back afterwards, so the label
                // shows the value after clearing rather than the old one.
                GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
                UiUtils.showCrouton(getActivity(), "缓存已清空");
                cacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));
            }
        });

        // 关于友润通
        ((TextView) view.findViewById(R.id.fragment_sys_setting_about)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A click can arrive after the fragment is detached; this check keeps a null
               // getActivity() from being used to build the Intent.
               if(isAdded() && getActivity() != null) {
                   Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                   getActivity().startActivity(intent);
               }
            }
        });

        // 修改密码
        ((TextView) view.findViewById(R.id.fragment_sys_setting_change_pwd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAdded() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), GeneralSubActivitySingleTop.class);
                    // GeneralSubActivitySingleTop receives the screen title and the class name of
                    // the fragment to host, here ChangePasswordFragment.
                    intent.putExtra("key_title", fragmentGetString(R.string.fragment_sys_setting_change_pwd));
                    intent.putExtra("key_class", ChangePasswordFragment.class.getName());
                    UiUtils.startActivity(getActivity(), intent);
                }
            }
        });

        // 其他
        view.findViewById(R.id.fragment_sys_setting_other_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAdded() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), GeneralSubActivitySingleTop.class);
                    intent.putExtra("key_title", fragmentGetString(R.string.fragment_sys_setting_others));
                    UiUtils.startActivity(getActivity(), intent);
                }
            }
        });

        //退出登录
        ((TextView) view.findViewById(R.id.fragment_sys_setting_exit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is registered through UiUtils after the dialog is shown; of its
                // three handlers, only the no-argument rightClickListener acts.
                UiUtils.showDialogTwoBtnCallBack(getActivity(), "确认退出吗？", "确定", "取消");
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {
                    }

                    @Override
                    public void rightClickListener() {
                        /**
                         * 登录退出后，关闭计时器
                         */
                        VisitTimeUtil.closeTiming(getActivity());

                        // 清除登录标志
                        PreferenceSettings.clearAll(getActivity());
                        // This activity is finished first, then those held by ActivityCollector,
                        // and the login screen is started last from the same getActivity()
                        // reference.
                        getActivity().finish();
                        ActivityCollector.finishAll();
                        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                        UiUtils.startActivity(getActivity(), intent);

                    }

                    @Override
                    public void rightClickListener(String text) {

                    }
                });
            }
        });

        // 版本更新
        ((LinearLayout) view.findViewById(R.id.fragment_sys_setting_version_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new check, and the reply is handled in onHttpSuccess.
                requestNetwork();
            }
        });

        ((TextView) view.findViewById(R.id.fragment_sys_setting_version)).setText(SystemInfo.currentVersion(getActivity()));

        // IMEI
        ((TextView) view.findViewById(R.id.fragment_sys_setting_imei)).setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.IMEI, ""));
        // IMEI and phone come from stored preferences with an empty default, so the fields are
        // blank when nothing is stored. They are read only when the view is built.
        phone.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.MOBILE, ""));
        // This sets the initial size text; afterwards only the cache-clear handler refreshes it.
        cacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));

        //用户协议和隐私条款
        ((LinearLayout) view.findViewById(R.id.fragment_sys_setting_aggrement_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap inside UiUtils' fast-click window is dropped, so the web page does
                // not open twice.
                if (UiUtils.isFastDoubleClick())
                    return;
                Intent intent = new Intent(getContext(), CommonWebActivity.class);
                intent.putExtra("title_name", "用户协议和隐私条款");
                intent.putExtra("webview_url", Protocol.generateUrl(Protocol.ProtocolType.USER_LICENSE_H5));
                // The flag is put as the String "true", not as a boolean extra.
                intent.putExtra("is_has_parameter", "true");
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        //意见反馈
        ((LinearLayout) view.findViewById(R.id.fragment_sys_setting_fk_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecommendActivity.class);
                UiUtils.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * Sends the running app version and phoneType "android" for YEYUN_CHECK_UPDATE. The reply is
     * parsed into VersionCheckUpdate and delivered to onHttpSuccess together with its JSON.
     */
    private void requestNetwork() {
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("version", SystemInfo.currentVersion(getActivity()));
        params.put("phoneType", "android");
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.YEYUN_CHECK_UPDATE, params, VersionCheckUpdate.class);
        setProgressShown(true);
        task.execute();

    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object, String json) {
        super.onHttpSuccess(protocolType, object, json);
        // 友润通版本数据接受刷新
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // The guard above stops the dialog and crouton calls from running once the fragment has
        // lost its activity.
        if (protocolType == Protocol.ProtocolType.YEYUN_CHECK_UPDATE) {

            final VersionCheckUpdate entity = (VersionCheckUpdate) object;

            // Code "0" with no data shows the server message. With data and a non-empty newVerUrl,
            // a dialog shows the version, e.g. "…发现新版本" followed by data.newVersion, and its
            // button downloads from that URL. With an empty URL, only the message is shown.
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data == null) {
                    UiUtils.showCrouton(getActivity(), entity.message);
                } else {
                    if (!TextUtils.isEmpty(entity.data.newVerUrl)) {
                        UiUtils.showDialog(getActivity(), "提示", "友润通App发现新版本" + entity.data.newVersion, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // entity is final so this later click can still read newVerUrl;
                                // getActivity() is read at click time, not when the dialog opened.
                                UiUtils.downloadApk(entity.data.newVerUrl, getActivity());
                            }
                        });
                    } else {
                        UiUtils.showCrouton(getActivity(), entity.message);
                    }
                }
            } else {
                if(!isAdded() || getActivity() == null){
                    return;
                }
                // Any code other than "0" passes the success flag and message to
                // UiUtils.updateAndLogin, which the list fragments also call on a failed reply.
                UiUtils.updateAndLogin(entity.success,entity.message,getActivity());
            }

        }
    }
}
