/*
 * Shows one agreement task's details and lets the user photograph, upload and review evidence for
 * each of its items, then hands the result to a submit screen. getData loads the task by
 * contractId, fills the header and stores the item list. initData then rebuilds the left item list
 * and the horizontal photo strip for the item at selectPosition. A camera capture flows through
 * takePhoto, onActivityResult, getWhichPic (text stamping and saving) and requestUpPicNetwork.
 * onHttpSuccess then writes the server path back into imgPathList and the item's imgPath. Every
 * change to photos ends in addEmptyData and count, which refresh the placeholder slot and the
 * progress text that gates submission.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementTaskDetailLeftAdapter;
import com.veltanex.yrt.feas.adapter.AgreementTaskDetailTakePhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailEntity;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 协议任务详情
 */

public class AgreementTaskDetailActivity extends BaseHttpActivity {

    /**
     * Message string that, when posted on the default EventBus, makes onEvent close this activity.
     */
    public static final String FINISH = "AgreementTaskDetailActivityFinish";

    /**
     * Intent extra key; its value is forwarded to the submit screen and stamped onto photos by
     * getWhichPic.
     */
    public static final String ADDRESS = "ADDRESS";
    private TextView mTvNameId;
    private TextView mTvTime;
    private TextView mTvNumber;
    private TextView mTvPrice;
    private RecyclerView mActivitySelectAgreementLvLeft;
    private TextView mActivitySelectAgreementInfo;
    private TextView mActivitySelectAgreementSubmit;
    private TextView mTvNoData;
    private TextView mTvTitle;
    private ImageView mIvImage;
    private RecyclerView mRvTakePhoto;
    private TextView mTvRule;
    private ImageView mFragmentBigPic;
    private LinearLayout mFragmentBigPicLayout;

    private AgreementTaskDetailLeftAdapter adapterLeft;//左侧adapter
    /**
     * Index into agreementTaskDetailItems; starts at 0 and changes only through a left-list click.
     */
    private int selectPosition = 0;//选中位置
    /**
     * Entries are server paths; an empty string is a slot that opens the camera when tapped
     * instead of the enlarged view.
     */
    private List<String> imgPathList;//拍摄数据集合
    private AgreementTaskDetailTakePhotoAdapter adapterTakePhoto;//拍摄adapter

    /**
     * Null until getData succeeds, which is why the share button returns early while it is null.
     */
    private AgreementTaskDetailEntity.AgreementTaskDetailBean data;
    private String contractId;
    /**
     * Same list as data.items, so imgPath edits made here are what the submit screen receives.
     */
    private List<AgreementTaskDetailEntity.AgreementTaskDetailItemBean> agreementTaskDetailItems;//子项数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file path so a capture result delivered after recreation can
        // still find the photo.
        if (null != savedInstanceState) {
            cameraPhtotPath = savedInstanceState.getString("cameraPhtotPath");
        }
        setContentView(R.layout.activity_agreement_task_detail);
        setActionBarTitle("任务执行");
        setActionBarRightBtnImg(R.drawable.btn_share);
        // Registered before any event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        getData();
    }

    /**
     * 微信分享
     */
    @Override
    protected void actionBarRightBtnPressed() {
        super.actionBarRightBtnPressed();
        // Nothing to share until task details have loaded.
        if (null == data) {
            return;
        }
        if (!UiUtils.isInstallByread(getActivity(), "com.tencent.mm")) {
            //没有安装微信
            UiUtils.showCrouton(getActivity(), "您还没有安装微信，请先安装微信客户端");
        } else {
            // The first item's example image is downloaded to a file and used to build the share
            // thumbnail; if that item has no example image, nothing is shared.
            if (!TextUtils.isEmpty(agreementTaskDetailItems.get(0).exampleImgPath)) {
                String url = agreementTaskDetailItems.get(0).exampleImgPath;
                setProgressShown(true);
                Glide.with(getActivity())
                        .downloadOnly()
                        .load(url)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                setProgressShown(false);
                                //下载失败
                                UiUtils.showCrouton(getActivity(), "下载失败");
                                // Returning false lets Glide continue its normal failure handling
                                // after the spinner is hidden.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                setProgressShown(false);

                                // The shared page path carries contractId as logId and the store
                                // code loaded by getData.
                                String path = "/pagesA/plantformAgreement/taskInfo/taskList?logId=" + contractId + "&customerId=" + storeCode;
                                UiUtils.sharWx(getActivity()
                                        , path
                                        , data.saleRequirement
                                        , data.saleRequirement
                                        , UiUtils.getThumb(resource.getAbsolutePath()));
                                return false;
                            }
                        })
                        .preload();
            }

        }
    }

    private void initView() {
        // contractId is sent to the server as logId and passed on to the submit screen.
        contractId = getIntent().getStringExtra("contractId");
        mTvNameId = (TextView) findViewById(R.id.tv_name_id);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mActivitySelectAgreementLvLeft = (RecyclerView) findViewById(R.id.activity_agreement_task_detail_lv_left);
        mActivitySelectAgreementInfo = (TextView) findViewById(R.id.activity_agreement_task_detail_info);
        mActivitySelectAgreementSubmit = (TextView) findViewById(R.id.activity_agreement_task_detail_submit);

        mActivitySelectAgreementSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is allowed only when count() has produced text reporting zero items
                // left. For example, 3 items all with photos give "已上传3个执行项，还有0个未上传". Otherwise
                // the same progress text is shown as the warning.
                if (!TextUtils.isEmpty(mActivitySelectAgreementInfo.getText().toString())
                        && mActivitySelectAgreementInfo.getText().toString().contains("还有0个未上传")) {
                    //提交
                    Intent intent = new Intent(getActivity(), AgreementTaskDetailSubmitActivity.class);
                    // Passes the item list, including each item's edited comma-joined imgPath.
                    intent.putExtra("submitData", (Serializable) agreementTaskDetailItems);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra(ADDRESS,getIntent().getStringExtra(ADDRESS));
                    intent.putExtra("AgreementTaskDetailSubmitActivity_STORE_NAME",storeName);
                    intent.putExtra("AgreementTaskDetailSubmitActivity_STORE_CODE",storeCode);
                    UiUtils.startActivity(getActivity(), intent);
                } else {
                    UiUtils.showCrouton(getActivity(), mActivitySelectAgreementInfo.getText().toString());
                }
            }
        });
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvImage = (ImageView) findViewById(R.id.iv_image);

        mIvImage.setOnClickListener(pView -> {
            // Guards against tapping the example image before items have loaded.
            if (null == agreementTaskDetailItems || agreementTaskDetailItems.isEmpty()) {
                return;
            }
            mFragmentBigPicLayout.setVisibility(View.VISIBLE);
            PicassoUtils.loadImg(agreementTaskDetailItems.get(selectPosition).exampleImgPath, mFragmentBigPic);
        });

        mRvTakePhoto = (RecyclerView) findViewById(R.id.activity_agreement_task_detail_take_photo);
        mTvRule = (TextView) findViewById(R.id.tv_rule);
        mFragmentBigPicLayout = (LinearLayout) findViewById(R.id.fragment_big_pic_layout);
        // Tapping anywhere on the enlarged-image overlay hides it again.
        mFragmentBigPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentBigPicLayout.setVisibility(View.GONE);
            }
        });
        mFragmentBigPic = (ImageView) findViewById(R.id.fragment_big_pic);

        //分类
        adapterLeft = new AgreementTaskDetailLeftAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mActivitySelectAgreementLvLeft.setLayoutManager(linearLayoutManager);
        mActivitySelectAgreementLvLeft.setAdapter(adapterLeft);
        adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks before items load are ignored; otherwise the right side is rebuilt for
                // the clicked item.
                if (null != agreementTaskDetailItems) {
                    selectPosition = position;
                    initData();
                }
            }
        });
    }

    /**
     * Empty until getData succeeds; getWhichPic stamps the store line only when both this and
     * storeCode are non-empty.
     */
    private String storeName="";
    private String storeCode="";
    @Subscribe
    public void onEvent(String msg) {
        // Any String posted on the bus arrives here; only the FINISH message acts.
        if (msg.equals(FINISH)) {
            finish();
        }
    }

    private void getData() {
        // The spinner is hidden on both the success and error paths.
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("logId", contractId);
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiAgreementTaskDetail.class).getCall(params)
                .enqueue(new MyRetrfitCallback<AgreementTaskDetailEntity>(getActivity()) {
                    @Override
                    public void onApiSuccess(AgreementTaskDetailEntity pData) {
                        setProgressShown(false);
                        // A response without data hides the spinner and leaves the screen
                        // unfilled.
                        if (null != pData.data) {
                            data = pData.data;
                            storeName=data.customerName;
                            storeCode=data.customerId;
                            mTvNameId.setText(data.customerName + "  " + data.customerId);
                            mTvTime.setText("签约时间：" + data.signingTime);
                            mTvNumber.setText("奖励发放方式：" + data.awardingWayStr);
                            mTvPrice.setText("销量要求：" + data.saleRequirement);

                            // The items must be stored before initData runs, because initData
                            // returns early on a null or empty list.
                            agreementTaskDetailItems = data.items;
                            initData();
                        }
                    }

                    @Override
                    public void onApiError(String msg) {
                        setProgressShown(false);
                        //获取任务详情失败
                        UiUtils.showCrouton(getActivity(), msg);
                    }
                });
    }

    private void initData() {
        // Returning here also skips count(), so the progress text stays in its layout state.
        if (null == agreementTaskDetailItems || agreementTaskDetailItems.isEmpty()) {
            return;
        }
        //选择的
        for (int i = 0; i < agreementTaskDetailItems.size(); i++) {
            if (i == selectPosition) {
                agreementTaskDetailItems.get(i).isSelect = true;
            } else {
                agreementTaskDetailItems.get(i).isSelect = false;
            }
        }

        //绑定数据
        mTvTitle.setText(agreementTaskDetailItems.get(selectPosition).itemName);
        PicassoUtils.loadImg(agreementTaskDetailItems.get(selectPosition).exampleImgPath, mIvImage);
        mTvRule.setText(agreementTaskDetailItems.get(selectPosition).salesExecRestrict);
        // Refreshes the left list so the new selection flags are drawn.
        adapterLeft.replaceData(agreementTaskDetailItems);

        //图片集合
        if (imgPathList == null) {
            imgPathList = new ArrayList<>();
        }
        // The list is reused across selections, so it is emptied before the newly selected item's
        // paths are loaded.
        imgPathList.clear();
        if (!TextUtils.isEmpty(agreementTaskDetailItems.get(selectPosition).imgPath)) {
            // For example, imgPath "a.jpg,b.jpg" becomes two entries, and addEmptyData may then
            // append an empty camera slot.
            String[] imgs = agreementTaskDetailItems.get(selectPosition).imgPath.split(",");
            imgPathList.addAll(Arrays.asList(imgs));
        }
        addEmptyData();

        //绑定右侧
        adapterTakePhoto = new AgreementTaskDetailTakePhotoAdapter(getActivity()
                , isCanTakePhoto(data.logStatus
                , agreementTaskDetailItems.get(selectPosition).itemStatus
                , agreementTaskDetailItems.get(selectPosition).twiceExecution));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTakePhoto.setLayoutManager(linearLayoutManager);
        mRvTakePhoto.setAdapter(adapterTakePhoto);
        AgreementTaskDetailTakePhotoAdapter.CallBack callBack = new AgreementTaskDetailTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(int position) {
                if (null != imgPathList) {
                    // The tapped slot index is remembered so onHttpSuccess knows which entry to
                    // replace once the upload returns.
                    if (TextUtils.isEmpty(imgPathList.get(position))) {
                        takePhotoPosition = position;
                        //去拍照
                        takePhoto();
                    } else {
                        mFragmentBigPicLayout.setVisibility(View.VISIBLE);
                        PicassoUtils.loadImg(UiUtils.picPath(getActivity(), imgPathList.get(position)), mFragmentBigPic);
                    }
                }
            }

            @Override
            public void delClick(int position) {
                // Deletes the stored path, then rebuilds the item's imgPath from the remaining
                // entries and re-adds a placeholder if one is allowed.
                UiUtils.delectpath(imgPathList.get(position));
                imgPathList.remove(position);
                agreementTaskDetailItems.get(selectPosition).imgPath = imgPath();
                addEmptyData();
                adapterTakePhoto.replaceData(imgPathList);
            }
        };
        adapterTakePhoto.setCallBack(callBack);
        adapterTakePhoto.replaceData(imgPathList);
    }

    /**
     * Capture is allowed when logStatus is "0". It is also allowed when logStatus is "4",
     * itemStatus is "3" and twiceExecution is "1" together. Any other combination, including
     * nulls, returns false.
     */
    private boolean isCanTakePhoto(String logStatus, String itemStatus, String twiceExecution) {
        if (TextUtils.equals(logStatus, "0")) {
            return true;
        } else if (TextUtils.equals(logStatus, "4")
                && TextUtils.equals(itemStatus, "3")
                && TextUtils.equals(twiceExecution, "1")) {
            return true;
        } else {
            return false;
        }
    }


    private void takePhoto() {
        // UiUtils.isClickEnable plus continuousClicks throttle repeated taps so the camera is not
        // launched twice.
        if (UiUtils.isClickEnable) {
            //防止连续点击
            UiUtils.continuousClicks();
            // From API 23 the camera permission must be granted at runtime. When it is missing,
            // only the request is made and no capture starts on this tap.
            if (Build.VERSION.SDK_INT >= 23) {
                // 检查该权限是否已经获取
                if (ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授予该权限，就去提示用户请求
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    // 跳转到调用系统相机
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    File dir = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(), dir),
                            1);
                }
            } else {
                // 跳转到调用系统相机
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                File dir = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                startActivityForResult(UiUtils.launchSystemCamera(getActivity(), dir),
                        1);
            }
        }
    }

    private void addEmptyData() {
        //拍摄的增加数据
        if (isCanTakePhoto(data.logStatus
                , agreementTaskDetailItems.get(selectPosition).itemStatus
                , agreementTaskDetailItems.get(selectPosition).twiceExecution)) {
            if (null == imgPathList) {
                imgPathList = new ArrayList<>();
            }
            // An item with no photos still gets one empty slot to tap.
            if (imgPathList.isEmpty()) {
                imgPathList.add("");
            }
            boolean isCanAdd = false;
            for (int i = 0; i < imgPathList.size(); i++) {
                if (TextUtils.isEmpty(imgPathList.get(i))) {
                    isCanAdd = true;
                }
            }
            // An empty slot is appended only when none exists and fewer than 10 entries are
            // present. For example, 2 filled paths become 3 entries, but 10 filled paths get no
            // new slot.
            if (!isCanAdd && imgPathList.size() < 10) {
                imgPathList.add("");
            }
        }
        // Runs even when capture is not allowed, so the progress text always reflects the current
        // imgPath values.
        count();
    }

    private String cameraPhtotPath;//系统相机临时照片路径

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore the pending camera path if the activity is recreated while
        // the camera is open.
        outState.putString("cameraPhtotPath", cameraPhtotPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or failed capture leaves everything unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 从系统相机中返回图片
        Bitmap bm = UiUtils.getBitmapFromCamer(cameraPhtotPath,
                UiUtils.IMAGE_MAX_SIZE);
        getWhichPic(bm, 60);
        // The temporary camera file is deleted once decoding is done, whatever the decode result
        // was.
        UiUtils.deleteSingleFile(cameraPhtotPath);
    }


    private String phtotPath;// 照片路径
    private String filePath;// 照片本地路径
    private File file;//最终上传的file

    // 保存拍照并绘制到图片上
    private void getWhichPic(Bitmap scalePic, int quality) {
        // Stamped photos are written under the app's private files directory.
        phtotPath = getActivity().getFilesDir() + "/";
        if (scalePic == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The current millisecond timestamp in the name keeps successive captures from overwriting
        // each other.
        filePath = phtotPath + "addCustomer" + System.currentTimeMillis() + ".jpg";

        // A logo image is drawn at the bottom right only when the item title contains the given
        // keyword.
        if (!TextUtils.isEmpty(mTvTitle.getText().toString())
                && mTvTitle.getText().toString().contains("紫林")) {
            scalePic = ImageUtil.createWaterMaskRightBottom(getActivity(), scalePic,
                    BitmapFactory.decodeResource(getResources(), R.drawable.zilin), 10, 50);
        }
        D.loge(DateUtils.sysTime());
        // Text lines are stamped with the last argument 40, 30, 20 and 10 in turn: time, then date
        // with weekday, then address, then store name with code. The address and store lines are
        // skipped when their values are empty.
        scalePic = ImageUtil.drawTextToRightBottom(getActivity(), scalePic,
                DateUtils.sysTime(), 8,
                Color.WHITE, 10, 40);
        scalePic = ImageUtil.drawTextToRightBottom(getActivity(), scalePic,
                DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8,
                Color.WHITE, 10, 30);

        if (!TextUtils.isEmpty(getIntent().getStringExtra(ADDRESS))) {
            scalePic = ImageUtil.drawTextToRightBottom(getActivity(), scalePic,
                    getIntent().getStringExtra(ADDRESS), 8,
                    Color.WHITE, 10, 20);
        }
        if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(storeCode)) {
            scalePic = ImageUtil.drawTextToRightBottom(getActivity(), scalePic,
                    storeName + " " + storeCode, 8,
                    Color.WHITE, 10, 10);
        }
        // The saved JPEG uses the quality passed in (60 from onActivityResult) and is uploaded
        // right away.
        file = UiUtils.saveMyBitmap(filePath, scalePic, quality);
        D.loge("保存照片路径===>" + filePath);
        D.loge("保存照片文件===>" + file);
        requestUpPicNetwork(file);
    }

    private void requestUpPicNetwork(File bitmapUitl) {
        // 提交数据
        Map<String, String> dataHash = new HashMap<String, String>();
        // The upload is tagged with the logged-in user id from preferences and a fixed field name
        // "task".
        dataHash.put("targetId", PreferenceSettings.getSettingString(
                getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        dataHash.put("targetFieldName", "task");

        Map<String, File> picHash = new HashMap<String, File>();
        picHash.put("targetFieldName", bitmapUitl);

        // Upload URL is the stored file-server base, a slash, then the APIUPLOAD protocol name.
        String url = PreferenceSettings.getSettingString(getActivity(),
                PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/"
                + Protocol.ProtocolType.APIUPLOAD.toString();

        UploadTask uploadTask = new UploadTask(url, dataHash, picHash, "IMAGE", ".jpg",
                Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        // The spinner is shown here; the result comes back through onHttpSuccess, keyed by
        // Protocol.ProtocolType.APIUPLOAD.
        setProgressShown(true);
        uploadTask.execute();
    }

    private int takePhotoPosition;

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object responseObject) {
        super.onHttpSuccess(type, responseObject);
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity entity = (BaseEntity) responseObject;
            // An empty returned path counts as a failed upload, and the local stamped file is
            // kept.
            if (!TextUtils.isEmpty(entity.path)) {
                // 删除本地图片
                UiUtils.delectpath(filePath);
                // Fills the slot remembered by takePhotoPosition, normally the empty placeholder
                // that was tapped.
                imgPathList.set(takePhotoPosition, entity.path);
                // The item's comma-joined imgPath is rebuilt, then addEmptyData adds a fresh slot
                // and updates the progress count.
                agreementTaskDetailItems.get(selectPosition).imgPath = imgPath();

                addEmptyData();
                adapterTakePhoto.replaceData(imgPathList);
            } else {
                // 图片上传失败
                UiUtils.showCrouton(getActivity(),
                        getString(R.string.shop_picture_shophead_false));
            }
        }

    }

    /**
     * Joins the non-empty entries with commas and drops the trailing comma, so ["a", "", "b"]
     * becomes "a,b" and an all-empty list becomes "".
     */
    private String imgPath() {
        String imgPathStr = "";
        for (int i = 0; i < imgPathList.size(); i++) {
            if (!TextUtils.isEmpty(imgPathList.get(i))) {
                imgPathStr = imgPathStr + imgPathList.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(imgPathStr)) {
            imgPathStr = imgPathStr.substring(0, imgPathStr.length() - 1);
        }
        D.loge("imgPathStr=" + imgPathStr);
        return imgPathStr;
    }

    /**
     * An item counts as uploaded when its imgPath is non-empty. For example, 4 items with 3 having
     * photos give "已上传3个执行项，还有1个未上传", and zero items hide the text.
     */
    private void count() {
        int allCount = 0;//子项总数
        int shCount = 0;//上传个数
        if (null != agreementTaskDetailItems) {
            allCount = agreementTaskDetailItems.size();

            for (int i = 0; i < agreementTaskDetailItems.size(); i++) {
                if (!TextUtils.isEmpty(agreementTaskDetailItems.get(i).imgPath)) {
                    shCount = shCount + 1;
                }
            }
        }

        if (allCount == 0) {
            mActivitySelectAgreementInfo.setVisibility(View.GONE);
        } else {
            mActivitySelectAgreementInfo.setVisibility(View.VISIBLE);
            mActivitySelectAgreementInfo.setText(String.format("已上传%d个执行项，还有%d个未上传", shCount, allCount - shCount));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the finished activity stops receiving bus
        // events.
        EventBus.getDefault().unregister(this);
    }
}
