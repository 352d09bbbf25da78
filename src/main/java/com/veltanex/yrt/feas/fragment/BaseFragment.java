/*
 * Base fragment that reports page start and end to MobclickAgent under the concrete class's simple
 * name, offers string and color lookups that check the fragment is attached, and gives subclasses
 * two hooks: bindClickEvent, called from onViewCreated, and onFragmentSelected. It also reacts to
 * denied camera, location and storage permissions by sending the user to the app's settings.
 */
package com.veltanex.yrt.feas.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.veltanex.yrt.feas.tools.UiUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //点击事件
        bindClickEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    //获取string
    protected String fragmentGetString(int id) {
		// Returns an empty string while detached instead of reading from a null activity.
		if (isAdded() && getActivity() != null) {
			return getActivity().getString(id);
		} else {
			return "";
		}
    }

    //获取color
    protected int fragmentGetColor(int id) {
        // Returns 0 while detached.
        if (isAdded() && getActivity() != null) {
            return ContextCompat.getColor(getActivity(), id);
        } else {
            return 0x00;
        }
    }

    /**
     * Empty hook run on each onViewCreated; subclasses bind their listeners here.
     */
    protected void bindClickEvent() {

    }

    /**
     * Empty hook for when the fragment becomes the selected page; AllVisitFragment uses it to load
     * page 1.
     */
    public void onFragmentSelected() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //相机
        if (requestCode == 100) {
            // Acts only on a single denied result; when the system no longer offers a rationale,
            // asking again would not prompt, so the user is sent to the app's settings instead.
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    UiUtils.showCrouton(getActivity(), "请打开App的相机权限");
                    UiUtils.toSelfSetting(getContext());
                }
            }
        }
        //定位
        if (requestCode == 101) {
            // Request code 101 follows the same path for fine location.
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    UiUtils.showCrouton(getActivity(), "请打开App的定位权限");
                    UiUtils.toSelfSetting(getContext());
                }
            }
        }
        //存储
        if (requestCode == 104) {
            // Request code 104 follows the same path for external storage writes.
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UiUtils.showCrouton(getActivity(), "请打开App的存储权限");
                    UiUtils.toSelfSetting(getContext());
                }
            }
        }
    }
}
