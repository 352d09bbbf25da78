/*
 * Routes the app launch: without the stored agreement flag it opens the agreement screen and
 * closes. Otherwise it makes sure of the phone-state permission before reading the device id and
 * moving on to the login screen. toLogin always finishes this screen, so Back does not return to
 * it.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 启动页：首次启动先同意用户协议（LicenseAggrementActivity 同意后回到这里），再申请设备识别码权限，然后进入登录页。
 */
public class SplashActivity extends BaseActivity {

    private static final int REQUEST_PHONE_STATE = 102;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!PreferenceSettings.getSettingBoolean(this, PreferenceSettings.SettingsField.AGREEMENT_AGGRED_SPLASH, false)) {
            UiUtils.startActivity(this, new Intent(this, LicenseAggrementActivity.class));
            finish();
            return;
        }
        // When already granted, the device id is read first and toLogin runs as its callback;
        // otherwise login follows the permission answer in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        } else {
            UiUtils.getDevId(this, this::toLogin);
        }
    }

    /**
     * BaseActivity stores the device id for code 102, or, below Android 10, opens the settings and
     * finishes when it was denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isFinishing covers the case where the base class has already closed this screen after a
        // denial, so login is not opened then.
        if (requestCode == REQUEST_PHONE_STATE && !isFinishing()) {
            toLogin();
        }
    }

    private void toLogin() {
        UiUtils.startActivity(this, new Intent(this, UserLoginActivity.class));
        finish();
    }
}
