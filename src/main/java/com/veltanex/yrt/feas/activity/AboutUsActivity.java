/*
 * Shows the about screen: sets the action bar title, then puts the installed version from
 * SystemInfo.currentVersion, prefixed "版本号：V", into the about_us_version text view.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.SystemInfo;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity1 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setActionBarTitle("关于我们");
        ((TextView) findViewById(R.id.about_us_version)).setText("版本号：V" + SystemInfo.currentVersion(this));
    }
}
