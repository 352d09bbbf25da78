/*
 * Collects three photos with the system camera before an HCS customer agreement is signed: ID
 * front, ID back and the store door. Text is drawn onto each photo, which is then saved to app
 * storage and uploaded, and the server path that comes back fills the slot picked by picType.
 * Submit needs all three paths and forwards them to QmActivity. The activity also finishes itself
 * when the FINISH string is posted on the EventBus.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import icepick.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * HCS拍照
 */

public class HcsSignActivity extends BaseHttpActivity {
    @BindView(R.id.id_font)
    ImageView id_font;
    @BindView(R.id.id_font_del)
    ImageView id_font_del;
    @BindView(R.id.id_back)
    ImageView id_back;
    @BindView(R.id.id_back_del)
    ImageView id_back_del;
    @BindView(R.id.door)
    ImageView door;
    @BindView(R.id.door_del)
    ImageView door_del;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * An empty string means the slot has no photo yet. Taps, delete buttons and the submit check
     * all test these three paths for emptiness.
     */
    private String picPathIdFont = "";
    private String picPathIdBack = "";
    private String picPathDoor = "";
    /**
     * "1", "2" or "3" selects which slot the next successful upload fills. It is set on tap before
     * the camera starts and read only in onHttpSuccess.
     */
    @State
    String picType;
    public static final String ID_FONT = "HcsSignActivity_ID_FONT";
    public static final String ID_BACK = "HcsSignActivity_ID_BACK";
    public static final String DOOR = "HcsSignActivity_DOOR";
    public static final String FINISH = "HcsSignActivity_FINISH";
    private String phtotPath;
    private String filePath;
    /**
     * Temporary capture file path, read back in onActivityResult and deleted once the photo has
     * been processed.
     */
    @State
    String cameraPhtotPath;
    private String storeName;
    private String storeCode;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hcs_sing);
        setActionBarTitle("签署HCS客户协议");
        // Registered here and unregistered in onDestroy. Any String posted on the default bus
        // reaches onEvent, but only FINISH closes this screen.
        EventBus.getDefault().register(this);
        // Must follow setContentView and come before initView, since initView sets listeners on
        // the views bound here.
        ButterKnife.bind(this);
        initView();
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, FINISH)){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Both values are used only for the text drawn onto each photo.
        storeCode = getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE");
        storeName = getIntent().getStringExtra("CustomerBoardActivity_STORE_NAME");

        id_font.setOnClickListener(view -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                // An empty slot starts a capture; a slot that has a photo opens its uploaded image
                // in a viewer instead.
                if (TextUtils.isEmpty(picPathIdFont)) {
                    picType = "1";
                    // On API 23 and above, missing camera permission leads to a request with code
                    // 100 and a return without starting the camera. Otherwise a temp path is made
                    // and the camera starts with request code 1, which onActivityResult handles.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                            return;
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            File file = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                            Intent intent = UiUtils.launchSystemCamera(getActivity(), file);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        File file = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                        Intent intent = UiUtils.launchSystemCamera(getActivity(), file);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    UiUtils.showImgViewerSingle(mContext, id_font, UiUtils.picPath(getActivity(), picPathIdFont));
                }
            }
        });

        // Emptying the path makes the next tap on id_font capture again, and it puts the
        // placeholder back.
        id_font_del.setOnClickListener(view -> {
            picPathIdFont = "";
            id_font.setImageResource(R.drawable.icon_add_photo_contract);
            id_font_del.setVisibility(View.GONE);
        });


        // Same flow as the ID-front slot, but with picType "2" and picPathIdBack.
        id_back.setOnClickListener(view -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                if (TextUtils.isEmpty(picPathIdBack)) {
                    picType = "2";
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                            return;
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            File file = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                            Intent intent = UiUtils.launchSystemCamera(getActivity(), file);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        File file = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                        Intent intent = UiUtils.launchSystemCamera(getActivity(), file);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    UiUtils.showImgViewerSingle(mContext, id_back, UiUtils.picPath(getActivity(), picPathIdBack));
                }
            }
        });

        id_back_del.setOnClickListener(view -> {
            picPathIdBack = "";
            id_back.setImageResource(R.drawable.icon_add_photo_contract);
            id_back_del.setVisibility(View.GONE);
        });

        // Same flow as the ID-front slot, but with picType "3" and picPathDoor.
        door.setOnClickListener(view -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                if (TextUtils.isEmpty(picPathDoor)) {
                    picType = "3";
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                            return;
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            File file = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                            Intent intent = UiUtils.launchSystemCamera(getActivity(), file);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        File file = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                        Intent intent = UiUtils.launchSystemCamera(getActivity(), file);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    UiUtils.showImgViewerSingle(mContext, door, UiUtils.picPath(getActivity(), picPathDoor));
                }
            }
        });

        door_del.setOnClickListener(view -> {
            picPathDoor = "";
            door.setImageResource(R.drawable.icon_add_photo_contract);
            door_del.setVisibility(View.GONE);
        });

        submit.setOnClickListener(view -> {
            // For example, with front and back uploaded but the door slot empty, a crouton is
            // shown and nothing is started.
            if (TextUtils.isEmpty(picPathIdFont)||TextUtils.isEmpty(picPathIdBack)||TextUtils.isEmpty(picPathDoor)){
                UiUtils.showCrouton(getActivity(), "请拍摄全部照片");
                return;
            }else {
                Intent intent = new Intent(getActivity(), QmActivity.class);
                intent.putExtra(ID_FONT, picPathIdFont);
                intent.putExtra(ID_BACK, picPathIdBack);
                intent.putExtra("CustomerBoardActivity_STORE_CODE", getIntent().getStringExtra("CustomerBoardActivity_STORE_CODE"));
                intent.putExtra(DOOR, picPathDoor);
                UiUtils.startActivity(getActivity(), intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 1 is handled. Cancelled captures are ignored,
        // and their temp file is not deleted here.
        if (resultCode == getActivity().RESULT_OK) {
            Bitmap bitmap = null;
            switch (requestCode) {
                case 1:
                    // The bitmap is read before deleteSingleFile runs. getWhichPic has already
                    // written its own copy under filePath by the time the temp file is removed.
                    bitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath);
                    getWhichPic(bitmap, 60);
                    UiUtils.deleteSingleFile(cameraPhtotPath);
                    break;
            }
        }
    }

    /**
     * Each drawTextToCenterBottom call works on the bitmap returned by the call before it, so the
     * saved image carries all four lines: time, date with weekday, store code and name, and the
     * agreement title. Their last arguments differ: 40, 30, 20, 10. The file is named "agreement"
     * plus the current millisecond count plus ".jpg", under the app's files directory, and is
     * written at the given quality (60 from onActivityResult) before upload.
     */
    private void getWhichPic(Bitmap bitmap, int quality) {
        phtotPath = getActivity().getFilesDir() + "/";
        // A null bitmap shows a message and skips both the save and the upload.
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        } else {
            filePath = phtotPath + "agreement" +System.currentTimeMillis() + ".jpg";
            Bitmap bitmapTime = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, -1, 0, 40);
            Bitmap bitmapData = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapTime, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, -1, 0, 30);
            Bitmap bitmapStore = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapData, storeCode + "  " + storeName, 8, -1, 0, 20);
            Bitmap bitmapAgreement = ImageUtil.drawTextToCenterBottom(getActivity(), bitmapStore, "签署HCS客户协议", 8, -1, 0, 10);
            file = UiUtils.saveMyBitmap(filePath, bitmapAgreement, quality);
            D.loge("保存照片路径===>" + filePath);
            D.loge("保存照片文件===>" + file);
            requestUpPicNetwork(file);
        }
    }

    private void requestUpPicNetwork(File file) {
        Map<String, String> textParams = new HashMap<>();
        // targetId falls back to "" when no USER_ID setting is stored.
        textParams.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        textParams.put("targetFieldName", "inVisit");
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("targetFieldName", file);
        // The URL is the LOGIN_FILE_URL setting, then "/", then the APIUPLOAD name. With no stored
        // setting it begins with "/".
        String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask task = new UploadTask(url, textParams, fileParams, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity resp = (BaseEntity) result;
            // An empty returned path shows a failure message and leaves every slot unchanged.
            if (!TextUtils.isEmpty(resp.path)) {
                // Only "1", "2" or "3" fills a slot. In each case the local file at filePath is
                // deleted afterwards; filePath is the field last set by getWhichPic.
                if (TextUtils.equals("1", picType)) {
                    picPathIdFont = UiUtils.picPath(getActivity(), resp.path);
                    PicassoUtils.loadImg(picPathIdFont, id_font);
                    id_font_del.setVisibility(View.VISIBLE);
                    UiUtils.delectpath(filePath);
                } else if (TextUtils.equals("2", picType)) {
                    picPathIdBack = UiUtils.picPath(getActivity(), resp.path);
                    PicassoUtils.loadImg(picPathIdBack, id_back);
                    id_back_del.setVisibility(View.VISIBLE);
                    UiUtils.delectpath(filePath);
                } else if (TextUtils.equals("3", picType)) {
                    picPathDoor = UiUtils.picPath(getActivity(), resp.path);
                    PicassoUtils.loadImg(picPathDoor, door);
                    door_del.setVisibility(View.VISIBLE);
                    UiUtils.delectpath(filePath);
                }
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }
}
