/*
 * Lets the user finish a goods record for a scanned barcode: the barcode arrives pre-filled from
 * the launching intent, the user types a name and takes a photo, and the form is sent to the
 * server. A photo goes from the camera through onActivityResult to getWhichPic, which watermarks
 * and saves it, then to requestUpPicNetwork. The upload reply in onHttpSuccess stores the
 * server-side path in uploadPhotoPath. That field is the shared state: it switches a photo tap
 * between capture and preview, and submit refuses to run while it is empty. A successful submit
 * posts two finish events and closes the page.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import org.greenrobot.eventbus.EventBus;

/**搜索结果页面*/


public class HuoPanProductSubmitOrderSearchBarCodeActivity extends BaseHttpActivity {


    @BindView(R.id.barcode_search_barcode)
    EditText barcode_search_barcode;
    @BindView(R.id.barcode_search_name)
    EditText barcode_search_name;
    @BindView(R.id.barcode_search_take_photo)
    ImageView barcode_search_take_photo;
    @BindView(R.id.barcode_search_del_photo)
    ImageView barcode_search_del_photo;
    @BindView(R.id.barcode_search_submit)
    TextView barcode_search_submit;

    /**
     * Empty until an upload succeeds; it is set from the returned path in onHttpSuccess and
     * cleared by the delete button, so it alone decides whether a photo counts as taken.
     */
    private String uploadPhotoPath;
    /**
     * Local watermarked JPEG path, kept as a field so onHttpSuccess can delete that file once the
     * upload reports a path.
     */
    private String filePath;
    private String phtotPath;
    private File file;
    /**
     * Must outlive takePhoto because the camera result arrives later in onActivityResult, which
     * decodes and then deletes this file.
     */
    private String cameraPhtotPath; //相机拍照文件File地址
    private String storeCode;//门店id
    /**
     * Intent extra key under which the launching page passes the scanned barcode.
     */
    public static final String BAR_CODE = "HuoPanProductSubmitOrderSearchBarCodeActivity_BAR_CODE";
    private String barCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_pan_product_submit_order_barcodesearch);
        setActionBarTitle("搜索结果");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        storeCode  = getActivity().getIntent().getStringExtra("HuoPanFragment_STORE_CODE");
        barCode  = getActivity().getIntent().getStringExtra(BAR_CODE);
        //将扫描得到的barcode填到文本框中
        barcode_search_barcode.setText(barCode);

        // With no uploaded photo a tap opens the camera; once uploadPhotoPath is set, the same tap
        // shows that image enlarged instead.
        barcode_search_take_photo.setOnClickListener(view ->
        {
            if (TextUtils.isEmpty(uploadPhotoPath)) {
                takePhoto();//拍照
            }else{
                UiUtils.showImgViewerSingle(mContext, barcode_search_take_photo, uploadPhotoPath);//单张图片放大
            }
        });
        //删除图片
        barcode_search_del_photo.setOnClickListener(view ->
        {
            // Only the local reference is cleared and the placeholder icon restored; no request is
            // sent, and the next tap on the image takes a new photo.
            uploadPhotoPath = "";
            barcode_search_take_photo.setImageResource(R.drawable.icon_add_photo_contract);
            barcode_search_del_photo.setVisibility(View.GONE);
        });
        //提交
        barcode_search_submit.setOnClickListener(view ->
        {
            // Checks run in order name, barcode, photo, and the first failure shows its message
            // and stops, so at most one message appears per tap.
            if(TextUtils.isEmpty(barcode_search_name.getText().toString())){
                UiUtils.showCrouton(getActivity(),"请输入商品名称");
                return;
            }
            if(TextUtils.isEmpty(barcode_search_barcode.getText().toString())){
                UiUtils.showCrouton(getActivity(),"请输入商品69码");
                return;
            }
            if (TextUtils.isEmpty(uploadPhotoPath)) {
                UiUtils.showCrouton(getActivity(), "请输入拍摄商品图片");
                return;
            }
            requestSubmit();
        });

    }

    /**
     * 提交
     */
    private void requestSubmit() {
        // Values are read from the text fields at send time, so any edit to the pre-filled barcode
        // is what gets sent; goodsImage carries the server path from the upload reply, not the
        // local file.
        Map<String, Object> params = new HashMap<>();//存放键值对
        params.put("storeCode",storeCode);
        params.put("goodsName", barcode_search_name.getText().toString());
        params.put("goodsCode", barcode_search_barcode.getText().toString());
        params.put("goodsImage", uploadPhotoPath);
        RSAUploadTaskObject taskObject = new RSAUploadTaskObject(Protocol.ProtocolType.PALLET_ADD_GOODS, params, BaseEntity.class);
        setProgressShown(true);
        taskObject.execute();
    }

    /**
     * 点击拍照
     */
    private void takePhoto() {
        // The click gate is checked and then closed by continuousClicks, so a quick second tap
        // does nothing.
        if (UiUtils.isClickEnable) {//切换过快误触
            UiUtils.continuousClicks();
            // From API 23 the camera permission must be granted at run time; if it is missing,
            // this tap only requests it (code 100) and the camera does not open.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                    ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    // The temp path is stored before launching so the result handler can find the
                    // photo; the camera is started with request code 1.
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                }
            }else{
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // On success the temp photo is decoded with the UiUtils.IMAGE_MAX_SIZE cap, saved at
        // quality 60, and the temp file removed; a cancelled camera changes nothing.
        if (android.app.Activity.RESULT_OK == resultCode) {
            Bitmap bitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
            getWhichPic(bitmap,60);
            UiUtils.deleteSingleFile(cameraPhtotPath);//删除临时拍照文件
        }
    }

    /**
     * 给拍摄的商品图片加水印、保存并上传
     */
    private void getWhichPic(Bitmap bitmaPlus, int quality) {
        //获取路径
        phtotPath = getActivity().getFilesDir() + "/";
        Bitmap bitmap = bitmaPlus;
        // A bitmap that could not be decoded shows a message and stops, so nothing is saved or
        // uploaded.
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        } else {
            // The name is unique per millisecond, e.g. at 12345 ms it becomes files dir +
            // "/lihuo12345.jpg".
            filePath = phtotPath + "lihuo" + System.currentTimeMillis() + ".jpg";
            D.loge(DateUtils.sysTime());
            //添加时间水印
            bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, Color.WHITE, 0, 20);
            // Each draw returns a bitmap that the next call draws on, so both the time line and
            // the date-and-weekday line end up on the saved image.
            bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 10);
        }
        //保存照片并压缩
        file = UiUtils.saveMyBitmap(filePath, bitmap, quality);
        D.loge("保存照片路径===>" + filePath);
        D.loge("保存照片文件===>" + file);
        //调用上传图片接口传递文件
        requestUpPicNetwork(file);
    }
    /**
     * 调用上传图片接口传递文件
     */
    private void requestUpPicNetwork(File file) {
        // The user id from preferences is sent as targetId.
        Map<String, String> params = new HashMap<>();
        //上传文件的键值对
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "task");

        //上传的文件
        Map<String, File> fileFilesToUpload = new HashMap<>();//上传的文件名称，和文件
        // The file part reuses the "targetFieldName" key as its part name.
        fileFilesToUpload.put("targetFieldName", file);
        // The URL is the stored file-server base, a slash, then the APIUPLOAD protocol name.
        String uploadUrl = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask task = new UploadTask(uploadUrl, params, fileFilesToUpload, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocol, Object result) {
        super.onHttpSuccess(protocol, result);
        // Both requests in this page share this callback, so the protocol type picks the branch.
        if (protocol.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity baseEntity = (BaseEntity) result;
            // An empty path is treated as a failed upload; on success the local JPEG is deleted,
            // the returned path converted by UiUtils.picPath, shown in the photo view, and the
            // delete button revealed.
            if (!TextUtils.isEmpty(baseEntity.path)) {
                UiUtils.delectpath(filePath);
                uploadPhotoPath = UiUtils.picPath(getActivity(),  baseEntity.path);
                PicassoUtils.loadImg(uploadPhotoPath, barcode_search_take_photo);
                barcode_search_del_photo.setVisibility(View.VISIBLE);
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
        //输入信息并提交
        else if(protocol.equals(Protocol.ProtocolType.PALLET_ADD_GOODS)){
            BaseEntity model = (BaseEntity)result;
            // Only code "0" counts as success; the server message is shown either way.
            if(TextUtils.equals(model.code, "0")){
                UiUtils.showCrouton(getActivity(),model.message);

                // Two plain string events go out before this page finishes, so any subscriber
                // listening for them can react.
                EventBus.getDefault().post("QRscanActivity_FINISH");
                EventBus.getDefault().post("HuoPanProductSubmitOrderSearchActivity_FINISH");
                finish();
            }else{
                // Any other code is passed with its message to UiUtils.updateAndLogin.
                UiUtils.updateAndLogin(model.code, model.message, getActivity());
            }
        }
    }
}
