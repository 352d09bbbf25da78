/*
 * Hosts four bottom tabs in one fragment container and keeps location updates running while this
 * screen lives. Tab fragments are created lazily by selectTab, cached in fragments and afterwards
 * only hidden and shown, with currentTab tracking the visible one; the labels are recoloured on
 * every switch. On a restore, fragments the system put back into the container are removed first,
 * so the array and the container start in step. The location client writes the coordinates and
 * city to preferences once a minute until onDestroy stops it.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.ServiceSettings;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.BaseFragment;
import com.veltanex.yrt.feas.fragment.CusListFragment;
import com.veltanex.yrt.feas.fragment.MenDianFragment;
import com.veltanex.yrt.feas.fragment.MineFragment;
import com.veltanex.yrt.feas.fragment.PartnerFragment;
import com.veltanex.yrt.feas.fragment.TaskCommandReceiveListFragment;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 首页：门店、客户、伙伴、我的四个底部标签。同时定位，把经纬度和城市写入 LAT/LON/LOCATION_CITY。
 */
public class MainActivity extends BaseActivity {

    // Bound by MainActivity_ViewBinding.
    FrameLayout flFragment;
    LottieAnimationView bfIv1, bfIv2, bfIv3, bfIv4;
    TextView bfTv1, bfTv2, bfTv3, bfTv4;
    LinearLayout llTab1, llTab2, llTab3, llTab4;

    /**
     * Indexed by tab position, matching createTab; an entry stays null until that tab is first
     * opened.
     */
    private final BaseFragment[] fragments = new BaseFragment[4];
    /**
     * -1 means no tab has been shown yet, so the first selectTab(0) skips the hide step.
     */
    private int currentTab = -1;
    private AMapLocationClient locationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored fragments would sit in the container unknown to the empty array, with a new tab
        // 0 added on top of them; removing them at once with commitNow lets selectTab start clean.
        if (savedInstanceState != null) {
            FragmentTransaction restoredFt = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.fl_fragment) {
                    restoredFt.remove(restored);
                }
            }
            restoredFt.commitNow();
        }
        selectTab(0);
        startLocation();
        // 从通知进入时打开任务指令列表
        if (getIntent().getBooleanExtra("isNotificationClick", false)) {
            Intent intent = new Intent(this, GeneralSubActivity.class);
            intent.putExtra(GeneralSubActivity.KEY_ACTIVITY_TITLE, "任务指令");
            intent.putExtra(GeneralSubActivity.KEY_CLASS_NAME, TaskCommandReceiveListFragment.class.getName());
            UiUtils.startActivity(this, intent);
        }
    }

    /**
     * The icon, label and whole row of a tab all select the same index; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bf_iv1:
            case R.id.bf_tv1:
            case R.id.ll_tab1:
                selectTab(0);
                break;
            case R.id.bf_iv2:
            case R.id.bf_tv2:
            case R.id.ll_tab2:
                selectTab(1);
                break;
            case R.id.bf_iv3:
            case R.id.bf_tv3:
            case R.id.ll_tab3:
                selectTab(2);
                break;
            case R.id.bf_iv4:
            case R.id.bf_tv4:
            case R.id.ll_tab4:
                selectTab(3);
                break;
        }
    }

    /**
     * Fragments are created on first selection; their first load runs from their own
     * onViewCreated. Showing an existing one again calls onFragmentSelected to reload it.
     */
    private void selectTab(int index) {
        // Tapping the visible tab again does nothing: no reload and no new fragment.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // Hidden rather than removed, so the old fragment keeps its view and state for when it
            // is shown again.
            ft.hide(fragments[currentTab]);
        }
        boolean isNew = fragments[index] == null;
        if (isNew) {
            fragments[index] = createTab(index);
            ft.add(R.id.fl_fragment, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        // Allows a switch after the state has been saved instead of throwing.
        ft.commitAllowingStateLoss();
        currentTab = index;
        TextView[] labels = {bfTv1, bfTv2, bfTv3, bfTv4};
        for (int i = 0; i < labels.length; i++) {
            // The selected tab's label turns common_red and the other three turn gray_999999.
            labels[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.common_red : R.color.gray_999999));
        }
        // A new fragment does its first load itself, so only one that is shown again is told to
        // reload.
        if (!isNew) {
            fragments[index].onFragmentSelected();
        }
    }

    private BaseFragment createTab(int index) {
        switch (index) {
            case 0:
                return MenDianFragment.newInstance();
            case 1:
                // Created right before it is added: the title flag it sets is read by its view.
                return CusListFragment.newInstance(true);
            case 2:
                return PartnerFragment.newInstance();
            // Any index other than 0 to 2 falls through to the last tab.
            default:
                return MineFragment.newInstance();
        }
    }

    /**
     * Keeps LAT/LON/LOCATION_CITY current for the requests and maps that read them.
     */
    private void startLocation() {
        // The user accepted the privacy terms on the agreement screen.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The place search of the map pickers asks the same.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        try {
            // Construction can throw; in that case no location runs and locationClient stays null,
            // which onDestroy checks.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode with address lookup, so a fix can carry a city; a new fix is
        // requested every 60 × 1000 = 60000 ms.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setInterval(60 * 1000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            // A failed fix (null, or a nonzero error code) leaves the values stored earlier
            // untouched.
            if (location == null || location.getErrorCode() != 0) {
                return;
            }
            // Stored as strings, so a latitude of 31.23 is saved as "31.23".
            PreferenceSettings.setSettingString(this, SettingsField.LAT, String.valueOf(location.getLatitude()));
            PreferenceSettings.setSettingString(this, SettingsField.LON, String.valueOf(location.getLongitude()));
            PreferenceSettings.setSettingString(this, SettingsField.LOCATION_CITY, location.getCity());
        });
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops the updates and frees the client before the activity goes away.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
