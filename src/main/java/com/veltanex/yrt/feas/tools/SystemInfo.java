/*
 * Reads the app's own versionName from the package manager, and returns an empty string when the
 * lookup throws NameNotFoundException.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemInfo {

    /**
     * 当前版本名（versionName），取不到时为 ""
     */
    public static String currentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
