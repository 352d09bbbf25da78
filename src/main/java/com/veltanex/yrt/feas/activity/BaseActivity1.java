/*
 * Provides a base Activity that other screens extend to share window styling, a custom action bar,
 * keyboard dismissal, analytics paging and permission handling. onCreate applies edge-to-edge
 * system UI flags and registers the activity with ActivityCollector, and onDestroy removes it
 * again. Each onResume rebinds the back button and opens an analytics page, which onPause closes
 * under the same class name. Action bar setters find views by id, show them and route clicks to
 * empty protected hooks that subclasses override. Location permissions are requested with code
 * 101, and onRequestPermissionsResult turns a denial into a settings prompt or the
 * onLocationPermissionOK hook.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.ActivityCollector;
import com.veltanex.yrt.feas.tools.KeyboardUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.umeng.analytics.MobclickAgent;

import icepick.Icepick;

public class BaseActivity1 extends Activity {
    /**
     * Static and shared by every subclass, so it holds whichever BaseActivity1 instance ran
     * onCreate most recently, not necessarily the one currently reading it.
     */
    protected static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Icepick fills the @State fields of the runtime subclass from the saved bundle, so this
        // runs before any setup that might read those fields.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Both arguments are true, so neither hiding flag is added; only the layout and immersive
        // flags are set and the bars are made transparent.
        setFullscreen(true, true);
        // This runs after setFullscreen and setSystemUiVisibility replaces the whole flag set, so
        // the flags chosen here are the ones left on the decor view.
        setAndroidNativeLightStatusBar(BaseActivity1.this, true);//设置状态栏黑色字体
        mContext = this;
        //把每个活动添加到活动管理数据list,方便随时干掉所有活动
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; fields must be written here for Icepick to bring
        // them back after the process or activity is recreated.
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding on every resume rather than in onCreate means the lookup happens after the
        // subclass's own onCreate, once its layout can contain the back view.
        bindActionBarEvent();
        // Analytics page timing is keyed by the simple class name, so the matching onPageEnd in
        // onPause must use exactly the same string.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面停留时间
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the custom exit animation replaces the default one
        // for the finishing activity.
        overridePendingTransition(R.anim.back_from_left, R.anim.back_to_right);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate so the collector does not keep destroyed activities.
        ActivityCollector.removeActivity(this);
    }

    protected Activity getActivity() {
        return this;
    }

    protected void setGoneActionBar() {
        // No null check: calling this on a layout without tabbar_layout throws a
        // NullPointerException.
        FrameLayout tabbar_layout = (FrameLayout) this.findViewById(R.id.tabbar_layout);
        tabbar_layout.setVisibility(View.GONE);
    }

    protected void setActionBarTitle(String title) {
        TextView titleTextView = (TextView) this.findViewById(R.id.action_bar_title);
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(title);
    }
    /**
     * Replaces the plain title with a three-tab header and highlights tab number 1, 2 or 3 (black
     * bold text plus a visible underline view); any other number leaves the tab styles as they are
     * but still binds the clicks.
     */
    protected void setActionBarTitleForProductDetail(int number) {
        TextView titleTextView = (TextView) this.findViewById(R.id.action_bar_title);
        if (titleTextView != null) {
            titleTextView.setVisibility(View.GONE);
        }
        LinearLayout llTitle = (LinearLayout) this.findViewById(R.id.product_detail_title);
        if(llTitle != null){
            llTitle.setVisibility(View.VISIBLE);
        }
        // Only the title text and the header container are null-checked; the nine tab views below
        // must all exist in the layout or the listener and style calls throw.
        RelativeLayout llTitle1 = (RelativeLayout) this.findViewById(R.id.product_detail_title_ll_1);
        TextView tvTitle1 = (TextView) this.findViewById(R.id.product_detail_title_tv_1);
        View vTitle1 = (View) this.findViewById(R.id.product_detail_title_view_1);
        RelativeLayout llTitle2 = (RelativeLayout) this.findViewById(R.id.product_detail_title_ll_2);
        TextView tvTitle2 = (TextView) this.findViewById(R.id.product_detail_title_tv_2);
        View vTitle2 = (View) this.findViewById(R.id.product_detail_title_view_2);
        RelativeLayout llTitle3 = (RelativeLayout) this.findViewById(R.id.product_detail_title_ll_3);
        TextView tvTitle3 = (TextView) this.findViewById(R.id.product_detail_title_tv_3);
        View vTitle3 = (View) this.findViewById(R.id.product_detail_title_view_3);
        // A tap only reports the tab number; the highlight moves only if the overriding hook calls
        // this method again with that number.
        llTitle1.setOnClickListener( v -> {
            actionBarForProductDetail(1);
        });
        llTitle2.setOnClickListener( v -> {
            actionBarForProductDetail(2);
        });
        llTitle3.setOnClickListener( v -> {
            actionBarForProductDetail(3);
        });
        switch (number){
            case 1:
                tvTitle1.setTextColor(Color.parseColor("#FF000000"));
                tvTitle1.setTypeface(null, Typeface.BOLD);
                vTitle1.setVisibility(View.VISIBLE);
                tvTitle2.setTextColor(Color.parseColor("#FF666666"));
                tvTitle2.setTypeface(null, Typeface.NORMAL);
                vTitle2.setVisibility(View.GONE);
                tvTitle3.setTextColor(Color.parseColor("#FF666666"));
                tvTitle3.setTypeface(null, Typeface.NORMAL);
                vTitle3.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle1.setTextColor(Color.parseColor("#FF666666"));
                tvTitle1.setTypeface(null, Typeface.NORMAL);
                vTitle1.setVisibility(View.GONE);
                tvTitle2.setTextColor(Color.parseColor("#FF000000"));
                tvTitle2.setTypeface(null, Typeface.BOLD);
                vTitle2.setVisibility(View.VISIBLE);
                tvTitle3.setTextColor(Color.parseColor("#FF666666"));
                tvTitle3.setTypeface(null, Typeface.NORMAL);
                vTitle3.setVisibility(View.GONE);
                break;
            case 3:
                tvTitle1.setTextColor(Color.parseColor("#FF666666"));
                tvTitle1.setTypeface(null, Typeface.NORMAL);
                vTitle1.setVisibility(View.GONE);
                tvTitle2.setTextColor(Color.parseColor("#FF666666"));
                tvTitle2.setTypeface(null, Typeface.NORMAL);
                vTitle2.setVisibility(View.GONE);
                tvTitle3.setTextColor(Color.parseColor("#FF000000"));
                tvTitle3.setTypeface(null, Typeface.BOLD);
                vTitle3.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Empty hook receiving 1, 2 or 3 from the product detail tabs.
     */
    protected void actionBarForProductDetail(int number) {
    }
    protected void hideBackActionBar() {
        // Returns quietly when the layout has no back view, so screens without an action bar can
        // call it.
        View iv_back = (View) this.findViewById(R.id.action_bar_back);
        if (iv_back == null) {
            return;
        }
        iv_back.setVisibility(View.GONE);
    }

    private void bindActionBarEvent() {
        View iv_back = (View) this.findViewById(R.id.action_bar_back);

        if (iv_back == null) {
            return;
        }

        // Routes the back view through onBackPressed so it gets the same exit animation as the
        // system back key.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Kept as a field only because the lookup result is stored; each call of the setter looks the
     * view up again.
     */
    private TextView actionBarText;
    protected void setActionBarRightText(String rightText) {
        actionBarText = (TextView) this.findViewById(R.id.action_bar_rigth_text);
        if (actionBarText == null) {
            return;
        }
        actionBarText.setVisibility(View.VISIBLE);
        actionBarText.setText(rightText);

        // The plain, red and black right-hand texts all call the same actionBarGoPressed hook, so
        // a screen using more than one cannot tell them apart.
        actionBarText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarGoPressed();
            }
        });
    }

    protected void setActionBarRightBtnImg(int res) {
        LinearLayout llBtnRight = (LinearLayout) this.findViewById(R.id.action_bar_right_img_layout);
        if(llBtnRight != null){
            // The layout is shown and its click bound even when the image view is missing; the
            // early return below only skips setting the image.
            llBtnRight.setVisibility(View.VISIBLE);
            //点击事件
            llBtnRight.setOnClickListener( v -> {
                actionBarRightBtnPressed();
            });
        }

        ImageView imgView = (ImageView) this.findViewById(R.id.action_bar_right_img);
        if (imgView == null) {
            return;
        }
        imgView.setImageResource(res);
    }

    /**
     * Each of the two buttons is null-checked separately, so a layout with only one of them still
     * gets that one's image and click.
     */
    protected void setActionBarRightTwoBtnImg(int res1,int res2) {
        LinearLayout llTwoBtnRight = (LinearLayout) this.findViewById(R.id.action_bar_right_two_btn_layout);
        if(llTwoBtnRight != null){
            llTwoBtnRight.setVisibility(View.VISIBLE);
        }

        ImageView imgView1 = (ImageView) this.findViewById(R.id.action_bar_right_two_btn_img1);
        if (imgView1 != null) {
            imgView1.setImageResource(res1);
        }
        LinearLayout llBtnRight1 = (LinearLayout) this.findViewById(R.id.action_bar_right_two_btn_layout1);
        if(llBtnRight1 != null){
            llBtnRight1.setOnClickListener( v -> {
                actionBarRightTwoBtn1Pressed();
            });
        }
        ImageView imgView2 = (ImageView) this.findViewById(R.id.action_bar_right_two_btn_img2);
        if (imgView2 != null) {
            imgView2.setImageResource(res2);
        }
        LinearLayout llBtnRight2 = (LinearLayout) this.findViewById(R.id.action_bar_right_two_btn_layout2);
        if(llBtnRight2 != null){
            llBtnRight2.setOnClickListener( v -> {
                actionBarRightTwoBtn2Pressed();
            });
        }
    }

    /**
     * Uses the same two hooks as the two-image variant, so actionBarRightTwoBtn1Pressed and
     * actionBarRightTwoBtn2Pressed serve whichever pair the layout has.
     */
    protected void setActionBarRightTwoTv(String res1,String res2) {
        LinearLayout llTwoTvRight = (LinearLayout) this.findViewById(R.id.action_bar_right_two_tv_layout);
        if(llTwoTvRight != null){
            llTwoTvRight.setVisibility(View.VISIBLE);
        }

        TextView imgView1 = (TextView) this.findViewById(R.id.action_bar_right_two_tv1);
        if (imgView1 != null) {
            imgView1.setText(res1);
        }
        LinearLayout llBtnRight1 = (LinearLayout) this.findViewById(R.id.action_bar_right_two_tv_layout1);
        if(llBtnRight1 != null){
            llBtnRight1.setOnClickListener( v -> {
                actionBarRightTwoBtn1Pressed();
            });
        }
        TextView imgView2 = (TextView) this.findViewById(R.id.action_bar_right_two_tv2);
        if (imgView2 != null) {
            imgView2.setText(res2);
        }
        LinearLayout llBtnRight2 = (LinearLayout) this.findViewById(R.id.action_bar_right_two_tv_layout2);
        if(llBtnRight2 != null){
            llBtnRight2.setOnClickListener( v -> {
                actionBarRightTwoBtn2Pressed();
            });
        }
    }

    /**
     * Empty hooks for the right-hand buttons; subclasses override only those they show.
     */
    protected void actionBarRightBtnPressed() {
    }

    protected void actionBarRightTwoBtn1Pressed() {
    }

    protected void actionBarRightTwoBtn2Pressed() {
    }

    private TextView actionBarRedText;
    protected void setActionBarRightRedText(String rightText) {
        actionBarRedText = (TextView) this.findViewById(R.id.action_bar_rigth_red_text);
        if (actionBarRedText == null) {
            return;
        }
        actionBarRedText.setVisibility(View.VISIBLE);
        actionBarRedText.setText(rightText);

        actionBarRedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarGoPressed();
            }
        });
    }

    protected void setActionBarRightBlackText(String rightText) {
        // The container is shown before the text lookup, so it becomes visible even if the text
        // view is absent.
        LinearLayout llTvRight = (LinearLayout) this.findViewById(R.id.action_bar_right_text_layout);
        if(llTvRight != null){
            llTvRight.setVisibility(View.VISIBLE);
        }
        TextView tvRight = (TextView) this.findViewById(R.id.action_bar_right_text);
        if (tvRight == null) {
            return;
        }
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(rightText);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBarGoPressed();
            }
        });

    }
    /**
     * The three show arguments go straight into setVisibility, so they must be View.VISIBLE,
     * View.INVISIBLE or View.GONE; type 0 paints all three black, 1 to 3 paints that one red, and
     * other values keep the current colours.
     */
    protected void setActionBarRightDayWeekMonthText(int type, int showDay, int showWeek, int showMonth) { // 0，不选中；1,日；2，周；3，月
        LinearLayout llDayWeekMonth = (LinearLayout) this.findViewById(R.id.action_bar_right_dayweekmonth_text_layout);
        if(llDayWeekMonth != null){
            llDayWeekMonth.setVisibility(View.VISIBLE);
        }
        // The three text views are not null-checked, so this must only be used with a layout that
        // contains them.
        TextView tvRight1 = (TextView) this.findViewById(R.id.action_bar_right_dayweekmonth_day);
        tvRight1.setVisibility(showDay);

        TextView tvRight2 = (TextView) this.findViewById(R.id.action_bar_right_dayweekmonth_week);
        tvRight2.setVisibility(showWeek);

        TextView tvRight3 = (TextView) this.findViewById(R.id.action_bar_right_dayweekmonth_month);
        tvRight3.setVisibility(showMonth);
        switch (type){
            case 0:
                tvRight1.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                tvRight2.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                tvRight3.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                break;
            case 1:
                tvRight1.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_red));
                tvRight2.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                tvRight3.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                break;
            case 2:
                tvRight1.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                tvRight2.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_red));
                tvRight3.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                break;
            case 3:
                tvRight1.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                tvRight2.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_black));
                tvRight3.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.common_red));
                break;
            default:
                break;
        }
        //将选中与取消做监听，通知外部方法改变选项状态
        tvRight1.setOnClickListener(view -> {
            actionBarDayWeekMonthPressed(1);
        });
        tvRight2.setOnClickListener(view -> {
            actionBarDayWeekMonthPressed(2);
        });
        tvRight3.setOnClickListener(view -> {
            actionBarDayWeekMonthPressed(3);
        });
    }

    /**
     * Empty hooks for the right-hand text taps and the day/week/month selector.
     */
    protected void actionBarGoPressed() {

    }
    protected void actionBarDayWeekMonthPressed(int type) {

    }

    /**
     *  软件盘处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger-down of a gesture is checked, so moves and lifts never close the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                // v is non-null here because isShouldHideKeyboard returns false for a null view.
                KeyboardUtils.hideKeyboard(this,v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its rectangle
     * in window coordinates; for example an EditText at (100, 200) sized 300 by 50 spans x 100 to
     * 400 and y 200 to 250, so a touch at (150, 220) keeps the keyboard and (50, 220) hides it.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // closes the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 显示位置需要的权限初始化
     */
    public void initPermissions() {
        // The request is made if any one of the five permissions is missing, and it asks for all
        // five again, including those already granted.
        if (lacksPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            // Request code 101 is the one the location branch of onRequestPermissionsResult
            // handles.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
        } else {
            onLocationPermissionOK();
        }
    }

    /**
     * Stops at the first permission that is not granted; an empty array returns false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty hook that subclasses override to continue once location access is settled.
     */
    public void onLocationPermissionOK() {
        //子activity根据需要引用
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch acts only when exactly one result came back and it was a denial; granted
        // results fall through with no action.
        if (requestCode == 100) {
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // shouldShowRequestPermissionRationale is false when the user has chosen not
                    // to be asked again, so the app shows a message and opens its own settings
                    // page.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        UiUtils.showCrouton(this.getActivity(), "请打开App的相机权限");
                        UiUtils.toSelfSetting(this.getActivity());
                    }
                }
            }
        }
        // Location handling: on a denial where a rationale may still be shown, and on devices
        // before API 23, onLocationPermissionOK is still called.
        if (requestCode == 101) {
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        UiUtils.showCrouton(this.getActivity(), "请打开App的定位权限");
                        UiUtils.toSelfSetting(this.getActivity());
                    } else {
                        onLocationPermissionOK();
                    }
                } else {
                    onLocationPermissionOK();
                }
            }
        }
        // Storage denial follows the same pattern as the camera branch, showing a message and
        // opening settings only when the system will not ask again.
        if (requestCode == 104) {
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        UiUtils.showCrouton(this.getActivity(), "请打开App的存储权限");
                        UiUtils.toSelfSetting(this.getActivity());
                    }
                }
            }
        }
    }

    public void setFullscreen(boolean fullscreen, boolean statusBar) {
        // The base flags let content draw under the status and navigation bars and keep those bars
        // out of the way in sticky immersive mode.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Passing false for fullscreen adds the flag that hides the status bar, and passing false
        // for statusBar adds the flag that hides the navigation bar.
        flag = !fullscreen ? flag | View.SYSTEM_UI_FLAG_FULLSCREEN : flag;
        flag = !statusBar ? flag | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : flag;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        // Transparent bars let the content drawn beneath them show through.
        setNavigationStatusColor(Color.TRANSPARENT);
    }

    /**
     * 5.0 动态改变底部导航栏和状态栏颜色
     */
    public void setNavigationStatusColor(int color) {
        // Bar colours can be set only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // on for the colours to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
        }
    }
    /**
     * 设置状态栏字体黑色
     *
     * @param isDeepMode true：开启黑色字体  false：开启白色字体
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean isDeepMode) {
        // Both branches replace every system UI flag on the decor view rather than adding to them,
        // so any earlier flags, such as those from setFullscreen, are dropped.
        View decor = activity.getWindow().getDecorView();
        if (isDeepMode) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
