/*
 * Collects the photos needed to submit an agreement task and sends them with the per-item image
 * paths handed over by the previous screen. There are two photo strips, "door" and "other", each
 * backed by a list of server paths in which empty strings mark slots still to be filled. Tapping
 * an empty slot opens the camera. onActivityResult watermarks the shot, saves it and uploads it,
 * and onHttpSuccess writes the returned path into the slot remembered when the camera was opened.
 * Submit requires a door photo, sends everything in one request, broadcasts refresh events and
 * closes the screen.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementTaskDetailTakePhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailEntity;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailSubmitBean;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AgreementTaskDetailSubmitActivity extends BaseHttpActivity {
    /**
     * Intent extra keys for the store name and code. A store line is drawn on the photo only when
     * both extras are present.
     */
    public static final String STORE_NAME = "AgreementTaskDetailSubmitActivity_STORE_NAME";
    public static final String STORE_CODE = "AgreementTaskDetailSubmitActivity_STORE_CODE";
    private RecyclerView rvDoorTakePhoto;
    private ImageView ivDoor;
    private AgreementTaskDetailTakePhotoAdapter adapterTakePhotoDoor;
    private RecyclerView rvOtherTakePhoto;
    private ImageView ivOther;
    private AgreementTaskDetailTakePhotoAdapter adapterTakePhotoOther;
    private TextView tvSubmit;
    private File file;
    private String filePath;
    private String phtotPath;
    private List<AgreementTaskDetailEntity.AgreementTaskDetailItemBean> agreementTaskDetailItems;
    /**
     * Index into agreementTaskDetailItems whose itemName decides whether the brand watermark is
     * drawn.
     */
    private int selectPosition = 0;//当前选择拍照商品的下标
    private String contractId;
    private LinearLayout mFragmentBigPicLayout;
    private ImageView mFragmentBigPic;
    /**
     * Server paths of uploaded door photos. An empty string is a placeholder slot that the adapter
     * shows as "take photo".
     */
    private List<String> imgPathDoorList;
    private List<String> imgPathOtherList;
    /**
     * takePhotoPosition and takePhotoDoorOrOther are set before the camera opens and read after
     * the upload returns. They tie the asynchronous result to the right slot, so a second photo
     * started before the first upload finishes would overwrite them.
     */
    private int takePhotoPosition = 0;
    private int takePhotoDoorOrOther = 0;//为0 表示为门头拍照  ，为1表示的是其他相关拍照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_task_detail_submit);
        setActionBarTitle("上传资料");
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        // May be null when the extra is absent. The submit click then does nothing.
        agreementTaskDetailItems = (List<AgreementTaskDetailEntity.AgreementTaskDetailItemBean>) intent.getSerializableExtra("submitData");

        ivDoor = (ImageView) this.findViewById(R.id.iv_door_image);
        rvDoorTakePhoto = (RecyclerView) this.findViewById(R.id.rv_door);
        ivOther = (ImageView) this.findViewById(R.id.iv_other_image);
        rvOtherTakePhoto = (RecyclerView) this.findViewById(R.id.rv_other);
        this.findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        tvSubmit = (TextView) this.findViewById(R.id.tv_submit);
        mFragmentBigPicLayout = (LinearLayout) findViewById(R.id.fragment_big_pic_layout);
        mFragmentBigPic = (ImageView) findViewById(R.id.fragment_big_pic);
        mFragmentBigPicLayout.setOnClickListener(v -> mFragmentBigPicLayout.setVisibility(View.GONE));
        ivDoor.setOnClickListener(view -> {
            mFragmentBigPicLayout.setVisibility(View.VISIBLE);
            mFragmentBigPic.setImageResource(R.drawable.agreement_task_door);
        });
        ivOther.setOnClickListener(view -> {
            mFragmentBigPicLayout.setVisibility(View.VISIBLE);
            mFragmentBigPic.setImageResource(R.drawable.agreement_task_other);
        });
        // Only items that already have an image path are sent. For example, with three items of
        // which two have imgPath, itemParams gets two beans carrying just id and imgPath.
        tvSubmit.setOnClickListener(view -> {
            if (agreementTaskDetailItems != null) {
                List<AgreementTaskDetailSubmitBean> itemParams = new ArrayList<>();
                for (int i = 0; i < agreementTaskDetailItems.size(); i++) {
                    if (!TextUtils.isEmpty(agreementTaskDetailItems.get(i).imgPath)) {
                        AgreementTaskDetailSubmitBean bean = new AgreementTaskDetailSubmitBean();
                        bean.id = agreementTaskDetailItems.get(i).id;
                        bean.imgPath = agreementTaskDetailItems.get(i).imgPath;
                        itemParams.add(bean);
                    }
                }
                // Each strip's list is joined into one comma-separated string, and placeholder
                // entries are dropped.
                submitData(itemParams
                        , imgPath(imgPathDoorList)
                        , imgPath(imgPathOtherList)
                );
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterTakePhotoDoor = new AgreementTaskDetailTakePhotoAdapter(getActivity(), true);
        rvDoorTakePhoto.setLayoutManager(layoutManager);
        rvDoorTakePhoto.setAdapter(adapterTakePhotoDoor);
        // A tap on an empty slot opens the camera for that slot. A tap on a filled slot shows the
        // uploaded photo enlarged.
        AgreementTaskDetailTakePhotoAdapter.CallBack callBack = new AgreementTaskDetailTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(int position) {
                if (imgPathDoorList != null) {
                    if (TextUtils.isEmpty(imgPathDoorList.get(position))) {
                        takePhotoDoorOrOther = 0;
                        takePhotoPosition = position;
                        takePhoto();
                    } else {
                        mFragmentBigPicLayout.setVisibility(View.VISIBLE);
                        PicassoUtils.loadImg(UiUtils.picPath(getActivity(), imgPathDoorList.get(position)), mFragmentBigPic);
                    }
                }
            }

            @Override
            public void delClick(int position) {
                // UiUtils.delectpath is given the server path, then the entry is removed.
                // addEmptyData restores a placeholder, so with ["p1"] the list becomes [] and then
                // [""].
                UiUtils.delectpath(imgPathDoorList.get(position));
                imgPathDoorList.remove(position);
                addEmptyData();
                adapterTakePhotoDoor.replaceData(imgPathDoorList);
            }
        };
        adapterTakePhotoDoor.setCallBack(callBack);

        LinearLayoutManager layoutManagerOther = new LinearLayoutManager(getActivity());
        layoutManagerOther.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapterTakePhotoOther = new AgreementTaskDetailTakePhotoAdapter(getActivity(), true);
        rvOtherTakePhoto.setLayoutManager(layoutManagerOther);
        rvOtherTakePhoto.setAdapter(adapterTakePhotoOther);
        AgreementTaskDetailTakePhotoAdapter.CallBack callBack2 = new AgreementTaskDetailTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(int position) {
                if (imgPathOtherList != null) {
                    if (TextUtils.isEmpty(imgPathOtherList.get(position))) {
                        takePhotoDoorOrOther = 1;
                        takePhotoPosition = position;
                        takePhoto();
                    } else {
                        mFragmentBigPicLayout.setVisibility(View.VISIBLE);
                        PicassoUtils.loadImg(UiUtils.picPath(getActivity(), imgPathOtherList.get(position)), mFragmentBigPic);
                    }
                }
            }

            @Override
            public void delClick(int position) {
                UiUtils.delectpath(imgPathOtherList.get(position));
                imgPathOtherList.remove(position);
                addEmptyData();
                adapterTakePhotoOther.replaceData(imgPathOtherList);
            }
        };
        adapterTakePhotoOther.setCallBack(callBack2);
        // Both lists start as [""], so each strip first shows a single empty slot.
        addEmptyData();
        adapterTakePhotoDoor.replaceData(imgPathDoorList);
        adapterTakePhotoOther.replaceData(imgPathOtherList);
    }

    private void submitData(List<AgreementTaskDetailSubmitBean> itemParams, String doorPic, String otherPic) {
        // A door photo is mandatory. otherPic may be an empty string.
        if (TextUtils.isEmpty(doorPic)) {
            UiUtils.showCrouton(getActivity(), "请拍摄门头照");
            return;
        }
        setProgressShown(true);
        Map<String, Object> map = new HashMap<>();
        // The request always carries type "2" together with the task's logId.
        map.put("type", "2");
        map.put("logId", contractId);
        map.put("itemParams", itemParams);
        map.put("doorPic", doorPic);
        map.put("otherPic", otherPic);
        Call<BaseEntity> postCall = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiAgreementTaskDetailSubmit.class).getCall(map);
        postCall.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
            @Override
            public void onApiSuccess(BaseEntity entity) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), entity.message);
                // These plain-string events reach whichever screens subscribe to them, so they can
                // close or reload. This screen then finishes.
                EventBus.getDefault().post("AgreementTaskDetailActivityFinish");
                EventBus.getDefault().post("AgreementTaskListActivityRefresh");
                EventBus.getDefault().post("VisitClpzListActivityREFRESH");
                EventBus.getDefault().post("CustomerBoardActivity_REFRESH");
                finish();
            }

            @Override
            public void onApiError(String errorMessage) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Path of the temporary camera file. It is kept between launching the camera and
     * onActivityResult, which reads and then deletes it.
     */
    private String cameraPhtotPath;

    private void takePhoto() {
        // UiUtils.continuousClicks gates repeated taps through UiUtils.isClickEnable, so only a
        // tap that is let through opens the camera.
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            //检查系统版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 检查该权限是否已经获取
                int i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予该权限，就去提示用户请求
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    //打开系统相机
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    // Request code 1 starts the system camera writing to the temporary file named
                    // by cameraPhtotPath.
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                }
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
            }
        }
    }

    /**
     * 给imgPathList添加默认项
     */
    private void addEmptyData() {
        // Each list keeps at least one entry. The door list only grows through this method, so it
        // stays at one slot.
        if (imgPathDoorList == null) {
            imgPathDoorList = new ArrayList<>();
        }
        if (imgPathDoorList.isEmpty()) {
            imgPathDoorList.add("");
        }
        if (imgPathOtherList == null) {
            imgPathOtherList = new ArrayList<>();
        }
        if (imgPathOtherList.isEmpty()) {
            imgPathOtherList.add("");
        }
        // The other list gets a new empty slot only when none is left and it has fewer than 3
        // entries. For example, ["a","b"] becomes ["a","b",""], while ["a","b","c"] stays full at
        // three photos.
        boolean isExist = false;
        for (int i = 0; i < imgPathOtherList.size(); i++) {
            if (TextUtils.isEmpty(imgPathOtherList.get(i))) {
                isExist = true;
            }
        }
        if (!isExist && imgPathOtherList.size() < 3) {
            imgPathOtherList.add("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // 相机返回图片
        switch (resultCode) {
            // Only resultCode is checked, so any OK result is treated as a camera shot taken with
            // cameraPhtotPath.
            case Activity.RESULT_OK:
                //从sd卡以bitmap方式读取图片文件
                Bitmap bitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
                // The bitmap is read with the IMAGE_MAX_SIZE limit, and 60 is passed on as the
                // zoom for saveMyBitmap.
                getWhichPic(bitmap, 60);
                // The temporary camera file is deleted once read. The watermarked copy written in
                // getWhichPic is what gets uploaded.
                UiUtils.deleteSingleFile(cameraPhtotPath);
                break;
            default:
                break;
        }
    }

    private void getWhichPic(Bitmap markBitmap, int zoom) {
        phtotPath = getActivity().getFilesDir() + "/";

        if (markBitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        } else {
            // The current time in milliseconds keeps successive file names in the app files dir
            // distinct.
            filePath = phtotPath + "addCustomer" + System.currentTimeMillis() + ".jpg";

            //品牌商品打水印
            if (!TextUtils.isEmpty(agreementTaskDetailItems.get(selectPosition).itemName) && agreementTaskDetailItems.get(selectPosition).itemName.contains("紫林")) {
                // The brand watermark is added only when the selected item's name contains a fixed
                // marker text.
                markBitmap = ImageUtil.createWaterMaskRightBottom(getActivity(), markBitmap, BitmapFactory.decodeResource(getResources(), R.drawable.zilin), 10, 50);
            }

            //添加时间地址
            D.loge(DateUtils.sysTime());
            // The text lines differ only in their last argument (40, 30, 20, 10), so time, date
            // with weekday, address and store each get their own row.
            markBitmap = ImageUtil.drawTextToRightBottom(getActivity(), markBitmap, DateUtils.sysTime(), 8, Color.WHITE, 10, 40);
            markBitmap = ImageUtil.drawTextToRightBottom(getActivity(), markBitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 10, 30);
            // The address row is drawn only if an "ADDRESS" extra was passed. The store row needs
            // both STORE_NAME and STORE_CODE.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("ADDRESS"))) {
                markBitmap = ImageUtil.drawTextToRightBottom(getActivity(), markBitmap, getIntent().getStringExtra("ADDRESS"), 8, Color.WHITE, 10, 20);
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra(STORE_NAME)) && !TextUtils.isEmpty(getIntent().getStringExtra(STORE_CODE))) {
                markBitmap = ImageUtil.drawTextToRightBottom(getActivity(), markBitmap, getIntent().getStringExtra(STORE_NAME) + " " + getIntent().getStringExtra(STORE_CODE), 8, Color.WHITE, 10, 10);
            }

            file = UiUtils.saveMyBitmap(filePath, markBitmap, zoom);
            D.loge("保存照片路径===>" + filePath);
            D.loge("保存照片文件===>" + file);
            // The saved file is uploaded at once, and the slot is only filled when onHttpSuccess
            // gets a path back.
            requestUpPicNetwork(file);
        }
    }

    private void requestUpPicNetwork(File file) {
        Map<String, String> pathParmar = new HashMap<String, String>();
        // The upload is tagged with the logged-in user id from preferences, with "" as the
        // fallback, and the field name "task".
        pathParmar.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        pathParmar.put("targetFieldName", "task");

        Map<String, File> fileParmar = new HashMap<String, File>();
        fileParmar.put("targetFieldName", file);

        // The URL is the stored file-server base, then "/", then the APIUPLOAD protocol name.
        String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/"
                + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask uploadTask = new UploadTask(url, pathParmar, fileParmar, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD,
                BaseEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType antype, Object response) {
        super.onHttpSuccess(antype, response);

        //上传照片
        if (antype.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity bean = (BaseEntity) response;
            // With a returned path, the local watermarked file is deleted and the path goes into
            // the remembered slot of the remembered strip. addEmptyData may then append a new
            // placeholder. Without a path, the local file is kept and the slot stays empty.
            if (!TextUtils.isEmpty(bean.path)) {
                UiUtils.delectpath(filePath);
                switch (takePhotoDoorOrOther) {
                    case 0://门头照相关
                        imgPathDoorList.set(takePhotoPosition, bean.path);
                        addEmptyData();
                        adapterTakePhotoDoor.replaceData(imgPathDoorList);
                        break;
                    case 1://其它相关
                        imgPathOtherList.set(takePhotoPosition, bean.path);
                        addEmptyData();
                        adapterTakePhotoOther.replaceData(imgPathOtherList);
                        break;
                }
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    /**
     * Joins the non-empty entries with commas and trims the trailing comma. For example,
     * ["a","","b"] builds "a,b," and returns "a,b". A list of only placeholders returns "".
     */
    private String imgPath(List<String> imgList) {
        String joinedPaths = "";
        String addString;
        for (int i = 0; i < imgList.size(); i++) {
            if (!TextUtils.isEmpty(imgList.get(i))) {
                addString = joinedPaths + imgList.get(i) + ",";
                joinedPaths = addString;
            }
        }
        if (!TextUtils.isEmpty(joinedPaths)) {
            joinedPaths = joinedPaths.substring(0, joinedPaths.length() - 1);
        }
        D.loge("stringList=" + joinedPaths);
        return joinedPaths;
    }
}
