/*
 * Asks the app with package com.tencent.mm to open a mini program by querying its content provider
 * with the public fields as arguments. When that package is not installed, a two-button dialog
 * asks first, and only the right button proceeds.
 */
package com.veltanex.yrt.feas.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public class WXLaunchMiniUtil {


    public String appId = "";
    public String userName;
    public String path;
    public String miniprogramType;
    private final Activity mActivity;


    public WXLaunchMiniUtil(Activity activity) {
        mActivity = activity;
    }

    public void sendReq() {
        if (!UiUtils.isInstallByread(mActivity, "com.tencent.mm")) {
            UiUtils.showDialogTwoBtnCallBack(mActivity, "我们发现您似乎未安装微信，是否继续？", "确定", "取消");
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void rightClickListener(String type) {
                }

                @Override
                public void rightClickListener() {
                    toWeiXinMiniP();
                }

                @Override
                public void leftClickListener() {

                }
            });
        } else {
            toWeiXinMiniP();
        }

    }

    /**
     * The query itself is the request. The returned cursor is closed unread, so appId, userName,
     * path and miniprogramType must be set before sendReq.
     */
    private void toWeiXinMiniP() {
        Uri providerUri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram");
        ContentResolver contentResolver = mActivity.getContentResolver();
        Cursor cursor = contentResolver.query(providerUri, null, null, new String[]{appId, userName, path, miniprogramType, ""}, null);
        if (cursor != null) {
            cursor.close();
        }
    }

}
