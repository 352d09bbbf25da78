/*
 * Base for screens that host fragments. onCreate registers each instance with ActivityCollector
 * and onDestroy removes it, while onResume and onPause bracket every visit with analytics page
 * start and end under the class's simple name. The action bar helpers look views up in whatever
 * layout the subclass has set, so they must run after setContentView; their taps go to empty hook
 * methods that subclasses override. A touch outside a focused EditText hides the keyboard, and
 * permission denials for request codes 100, 101 and 104 send the user to the app's settings page.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.ActivityCollector;
import com.veltanex.yrt.feas.tools.KeyboardUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the screens that host androidx fragments. It offers the same custom action bar calls as
 * BaseActivity1, except that taps on the right text go to actionBarRightBtnPressed, like the right
 * image does.
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Static, so it refers to the most recently created instance.
     */
    protected static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.setAndroidNativeLightStatusBar(this, true);//设置状态栏黑色字体
        // Written on every create, so once a second screen of this kind opens, mContext points at
        // it even while an older one is still on the back stack.
        mContext = this;
        //把每个活动添加到活动管理数据list,方便随时干掉所有活动
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound here, after the subclass has set its content view.
        View iv_back = findViewById(R.id.action_bar_back);
        // Layouts without a back arrow get no listener; rebinding on each resume only replaces the
        // same listener.
        if (iv_back != null) {
            iv_back.setOnClickListener(v -> onBackPressed());
        }
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面停留时间
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same simple-name key as onPageStart in onResume so the page timing is
        // closed for this screen.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    protected Activity getActivity() {
        return this;
    }

    protected void setActionBarTitle(String title) {
        TextView titleTextView = (TextView) findViewById(R.id.action_bar_title);
        // In layouts without the custom action bar this call does nothing.
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(title);
    }

    protected void setActionBarRightText(String rightText) {
        LinearLayout llTvRight = (LinearLayout) findViewById(R.id.action_bar_right_text_layout);
        // The wrapper layout is optional, but tvRight is used directly below, so any layout that
        // calls this must contain action_bar_right_text.
        if (llTvRight != null) {
            llTvRight.setVisibility(View.VISIBLE);
        }
        TextView tvRight = (TextView) findViewById(R.id.action_bar_right_text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);
        tvRight.setOnClickListener(v -> actionBarRightBtnPressed());
    }

    protected void setActionBarRightBtnImg(int res) {
        LinearLayout llBtnRight = (LinearLayout) findViewById(R.id.action_bar_right_img_layout);
        if (llBtnRight != null) {
            llBtnRight.setVisibility(View.VISIBLE);
            // The click listener sits on the wrapper, so without action_bar_right_img_layout the
            // image is still set but taps on it do nothing.
            llBtnRight.setOnClickListener(v -> actionBarRightBtnPressed());
        }
        ImageView imgView = (ImageView) findViewById(R.id.action_bar_right_img);
        if (imgView == null) {
            return;
        }
        imgView.setImageResource(res);
    }

    /**
     * Each of the two slots is filled and wired on its own, and any missing view is skipped, so a
     * layout with only some of these ids still works for the parts it has.
     */
    protected void setActionBarRightTwoBtnImg(int res1, int res2) {
        LinearLayout llTwoBtnRight = (LinearLayout) findViewById(R.id.action_bar_right_two_btn_layout);
        if (llTwoBtnRight != null) {
            llTwoBtnRight.setVisibility(View.VISIBLE);
        }
        ImageView imgView1 = (ImageView) findViewById(R.id.action_bar_right_two_btn_img1);
        if (imgView1 != null) {
            imgView1.setImageResource(res1);
        }
        LinearLayout llBtnRight1 = (LinearLayout) findViewById(R.id.action_bar_right_two_btn_layout1);
        if (llBtnRight1 != null) {
            llBtnRight1.setOnClickListener(v -> actionBarRightTwoBtn1Pressed());
        }
        ImageView imgView2 = (ImageView) findViewById(R.id.action_bar_right_two_btn_img2);
        if (imgView2 != null) {
            imgView2.setImageResource(res2);
        }
        LinearLayout llBtnRight2 = (LinearLayout) findViewById(R.id.action_bar_right_two_btn_layout2);
        if (llBtnRight2 != null) {
            llBtnRight2.setOnClickListener(v -> actionBarRightTwoBtn2Pressed());
        }
    }

    /**
     * Empty hooks: a subclass overrides only the ones its action bar setup uses.
     */
    protected void actionBarRightBtnPressed() {
    }

    protected void actionBarRightTwoBtn1Pressed() {
    }

    protected void actionBarRightTwoBtn2Pressed() {
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is tested, so a drag that starts inside the field and ends
        // outside it keeps the keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                // The field's top-left corner, compared with the touch point using strict bounds,
                // so a touch exactly on the edge counts as outside. Example: a field at (40,300)
                // that is 600x80 covers x 40 to 640 and y 300 to 380; a touch at (50,200) lies
                // above it and hides the keyboard.
                int[] l = {0, 0};
                v.getLocationInWindow(l);
                if (!(ev.getX() > l[0] && ev.getX() < l[0] + v.getWidth()
                        && ev.getY() > l[1] && ev.getY() < l[1] + v.getHeight())) {
                    KeyboardUtils.hideKeyboard(this, v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view that was hit.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hosted fragments ask through ActivityCompat with this activity, so the denials of camera
     * (100), location (101) and storage (104) are handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Returns unless exactly one permission was asked for and it was denied on Android 6.0 or
        // later, where rationale checks exist.
        if (grantResults.length != 1 || grantResults[0] == PackageManager.PERMISSION_GRANTED
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // After a denial, a false rationale means the system will not show the request dialog
        // again, so the settings page is the only way left; a first denial that still allows a
        // rationale is left alone.
        if (requestCode == 100 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            UiUtils.showCrouton(getActivity(), "请打开App的相机权限");
            UiUtils.toSelfSetting(getActivity());
        }
        if (requestCode == 101 && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            UiUtils.showCrouton(getActivity(), "请打开App的定位权限");
            UiUtils.toSelfSetting(getActivity());
        }
        if (requestCode == 104 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            UiUtils.showCrouton(getActivity(), "请打开App的存储权限");
            UiUtils.toSelfSetting(getActivity());
        }
    }
}
