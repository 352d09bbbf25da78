/*
 * Lets the user photograph a store interior, stamps the picture with the time, the date, the store
 * and the user's name, uploads it, and then submits the returned path against a visit. The camera
 * result goes through onActivityResult into getWhichPic, which writes a JPEG and hands it to
 * requestUpPicNetwork. Both network replies come back in onHttpSuccess and are told apart by
 * protocol type. picPath is the shared state: only a successful APIUPLOAD reply sets it, the
 * delete button clears it, and it must be non-empty before requestSubmit can run.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.bean.TaskPicEntity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.pop.LookBigPicturePop;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 店内拍照
 */

public class StorePhotoActivity extends BaseHttpActivity {

    @BindView(R.id.activity_store_photo_pic)
    ImageView imgTakePic;// 拍摄照片
    @BindView(R.id.activity_store_photo_del)
    ImageView imgDelPic;//删除图片
    @BindView(R.id.activity_store_photo_submit)
    Button btnSubmit;//提交
    /**
     * Temporary file path given to the camera. It is set just before the camera launches and read
     * back in onActivityResult, which deletes that file after decoding it.
     */
    private String cameraPhtotPath;
    private LookBigPicturePop popWindow;

    /**
     * Holds the path from the upload reply, not the local file. An empty value means no photo yet,
     * and that value decides both what tapping the image does and whether submit is allowed.
     */
    private String picPath;//照片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_photos);
        setActionBarTitle("店内拍照");
        ButterKnife.bind(this);

        // With no uploaded photo, tapping starts the camera. Otherwise it opens the enlarged view
        // of the uploaded image.
        imgTakePic.setOnClickListener(v -> {
            if (TextUtils.isEmpty(picPath)) {
                startCam();
            } else {
                TaskPicEntity entity = new TaskPicEntity();
                entity.netUrl = picPath;
                // The pop is kept in a field so that the dismiss lambda can reach the same
                // instance.
                popWindow = new LookBigPicturePop(mContext, entity, view -> popWindow.dismiss());
                popWindow.showAtLocation((View) findViewById(R.id.activity_store_photo_layout), Gravity.NO_GRAVITY, 0, 0);
            }
        });
        imgDelPic.setOnClickListener(v -> {
            // Clearing picPath makes the next tap open the camera again and makes submit refuse
            // until a new upload succeeds.
            picPath = "";
            imgDelPic.setVisibility(View.GONE);
            imgTakePic.setImageResource(R.drawable.icon_click_take_photo);
        });
        btnSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(picPath)) {
                UiUtils.showCrouton(getActivity(), "请拍摄店内照片");
                return;
            }
            requestSubmit();
        });
    }

    private void startCam() {
        // From Android M on, camera permission is granted at run time. If it is missing, this call
        // only requests it with code 100 and does not open the camera, so the user has to tap
        // again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //申请相机权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                //直接调用相机
                cameraPhtotPath = UiUtils.getTempCamPath(this);
                // Request code 1 is the value onActivityResult checks before decoding the
                // temporary file.
                startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
            }
        } else {
            //直接调用相机
            cameraPhtotPath = UiUtils.getTempCamPath(this);
            startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled or failed capture returns here and leaves the current picPath and image as
        // they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (reqCode == 1) {
            if (!TextUtils.isEmpty(cameraPhtotPath)) {
                Bitmap bitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath);
                // The 60 is passed through to saveMyBitmap as the compression rate of the written
                // JPEG.
                getWhichPic(bitmap, 60);
                // The temporary file can be deleted at this point because getWhichPic has already
                // written a separate stamped copy under the app's files directory.
                UiUtils.deleteSingleFile(cameraPhtotPath);
            }
        }
    }

    /**
     * 添加水印
     */
    private void getWhichPic(Bitmap bitmap, int compressRate) {
        String filePath = getActivity().getFilesDir() + "/";
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The millisecond timestamp in the name keeps each capture from overwriting the file of an
        // earlier capture.
        String fileName = filePath + "storePhoto" +
                System.currentTimeMillis() + ".jpg";
        // The four calls are chained, so each one draws onto the bitmap returned by the previous
        // call. The last argument steps 40, 30, 20, 10 across the four lines.
        Bitmap newBp = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, Color.WHITE, 0, 40);
        newBp = ImageUtil.drawTextToCenterBottom(getActivity(), newBp, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 30);
        // getStringExtra returns null for a missing extra, so an absent storeCode or storeName is
        // drawn as the text "null".
        newBp = ImageUtil.drawTextToCenterBottom(getActivity(), newBp, getActivity().getIntent().getStringExtra("storeCode") + "  " + getActivity().getIntent().getStringExtra("storeName"), 8, Color.WHITE, 0, 20);
        newBp = ImageUtil.drawTextToCenterBottom(getActivity(), newBp, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "") + "  店内拍照", 8, Color.WHITE, 0, 10);

        File file = UiUtils.saveMyBitmap(fileName, newBp, compressRate);
        // The upload starts at once. picPath changes only when the reply arrives in onHttpSuccess.
        requestUpPicNetwork(file);
    }

    /**
     * 图片上传
     *
     * @param file 文件
     */
    private void requestUpPicNetwork(File file) {
        Map<String, String> params = new HashMap<>();
        // The stored user id is sent as the target, with an empty string when none is saved.
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "clpz");
        Map<String, File> paramsFile = new HashMap<String, File>();
        // The file part is keyed by the literal "targetFieldName", not by the value sent under
        // that name in params.
        paramsFile.put("targetFieldName", file);

        // The upload address is the stored file base URL, a slash, and the protocol's string form.
        String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask task = new UploadTask(url,
                params, paramsFile, "IMAGE",
                ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 门店提交
     */
    private void requestSubmit() {
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("imageUrl", picPath);
        // Links the image to the visit whose id the caller passed as the "visitLogId" extra.
        params.put("visitId", getIntent().getStringExtra("visitLogId"));
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.INSTOREIMAGE,
                params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        // An upload reply with an empty path shows the server message and leaves picPath and the
        // delete button unchanged.
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity entity = (BaseEntity) result;
            if (!TextUtils.isEmpty(entity.path)) {
                picPath = entity.path;
                imgDelPic.setVisibility(View.VISIBLE);
                // The image view is reloaded from the uploaded path, so it shows the server copy,
                // not the local bitmap.
                PicassoUtils.loadImg(UiUtils.picPath(mContext, picPath), imgTakePic);
            } else {
                UiUtils.showCrouton(getActivity(), entity.message);
            }
        }

        if (type == Protocol.ProtocolType.INSTOREIMAGE) {
            BaseEntity entity = (BaseEntity) result;
            // Code "0" means the submit succeeded: the message is shown and the screen closes. Any
            // other code goes to updateAndLogin, but only while an activity is still attached.
            if (TextUtils.equals(entity.code, "0")) {
                UiUtils.showCrouton(getActivity(), entity.message);
                finish();
            } else {
                if (getActivity() != null) {
                    UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
                }
            }
        }
    }

    @Override
    protected void onHttpFailure(String type, String errorInfo) {
        super.onHttpFailure(type, errorInfo);
        // Failures carry the URL string rather than the enum, so the upload is matched through
        // generateUrl. A failed submit gets no extra message here.
        if (TextUtils.equals(Protocol.generateUrl(Protocol.ProtocolType.APIUPLOAD), type)) {
            UiUtils.showCrouton(getActivity(), "图片上传失败");
        }
    }
}
