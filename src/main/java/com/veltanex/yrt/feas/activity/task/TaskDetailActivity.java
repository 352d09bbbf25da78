/*
 * Loads one task's detail and works out its status. While the task is still to be done, the user
 * photographs the shop front and the task, each picture is uploaded, and both server paths are
 * submitted. requestDetail fills detail, which showDetail, onPicClick and submit all read, so
 * picture taps are ignored until it arrives. A photo passes from the camera file to a bitmap, then
 * to a copy in app storage that UploadTask sends; onHttpSuccess stores the returned path in
 * headImg or taskImg according to isHeadPic. A successful submit posts refresh events and closes
 * the screen.
 */
package com.veltanex.yrt.feas.activity.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.activity.OrderFinishedActivity;
import com.veltanex.yrt.feas.bean.TaskReqBean;
import com.veltanex.yrt.feas.fragment.TaskListFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.TaskDetailRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务详情。TYPE "0" 按 taskId 打开门店当前任务，"1" 按 ytuId 打开已做的任务。待完成（或强制改为待完成）时拍门头照和任务照后提交。
 */
public class TaskDetailActivity extends BaseHttpActivity {

    /**
     * Intent extra keys: TYPE decides how ID is sent, and FORCE_UNDO shows the task as to-do
     * whatever its audit status is.
     */
    public static final String TYPE = "TaskDetailActivity_TYPE_EXTRA_KEY";
    public static final String ID = "TaskDetailActivity_ID_EXTRA_KEY";
    public static final String FORCE_UNDO = "TaskDetailActivity_BOOLEAN_IS_FORCE_CHANGE_TO_UNDO";

    private TextView tvName, tvStatus, tvInfo;
    private ImageView ivHead, ivTask;
    private Button btnSubmit;

    private TaskDetailRespEntity.ResultBean.DataBean detail;
    private boolean isUndo;
    /**
     * Server paths of the two pictures. For a finished task they come from the detail, for a to-do
     * task from each upload; submit requires both.
     */
    private String headImg, taskImg;
    /** 当前拍的是哪张：true 门头照，false 任务照 */
    private boolean isHeadPic;
    /**
     * File the camera writes to; it is deleted as soon as onActivityResult has read it.
     */
    private String cameraPhotoPath;
    /**
     * Local copy that gets uploaded; it is passed to UiUtils.delectpath once its upload returns a
     * path.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        setActionBarTitle("任务详情");
        tvName = findViewById(R.id.task_detail_name);
        tvStatus = findViewById(R.id.task_detail_status);
        tvInfo = findViewById(R.id.task_detail_info);
        ivHead = findViewById(R.id.task_detail_head_img);
        ivTask = findViewById(R.id.task_detail_task_img);
        btnSubmit = findViewById(R.id.task_detail_submit);
        ivHead.setOnClickListener(v -> onPicClick(true));
        ivTask.setOnClickListener(v -> onPicClick(false));
        btnSubmit.setOnClickListener(v -> submit());
        requestDetail();
    }

    private void requestDetail() {
        Map<String, String> params = new HashMap<>();
        String type = getIntent().getStringExtra(TYPE);
        params.put("type", type);
        // Type "0" sends the id as taskId; any other value, including a missing type, sends it as
        // ytuId.
        params.put(TextUtils.equals("0", type) ? "taskId" : "ytuId", getIntent().getStringExtra(ID));
        params.put("storeId", getIntent().getStringExtra("storeId"));
        params.put("yrdUserId", PreferenceSettings.getSettingString(this, SettingsField.USER_ID, ""));
        setProgressShown(true);
        RetrfitUtil.getRetrfitInstance(this).create(API.ApiTaskDetail.class).getCall(params)
                .enqueue(new MyRetrfitCallback<TaskDetailRespEntity>(this) {
                    @Override
                    public void onApiSuccess(TaskDetailRespEntity data) {
                        setProgressShown(false);
                        // data.result.data is used as it is, and showDetail reads its fields.
                        detail = data.result.data;
                        showDetail();
                    }

                    @Override
                    public void onApiError(String msg) {
                        setProgressShown(false);
                        UiUtils.showCrouton(getActivity(), msg);
                    }
                });
    }

    private void showDetail() {
        tvName.setText(detail.taskName);
        // Same status rules as the task lists.
        isUndo = getIntent().getBooleanExtra(FORCE_UNDO, false) || TextUtils.isEmpty(detail.auditStatus);
        // Precedence: forced or empty auditStatus means to-do; auditStatus "1" means waiting for
        // review; otherwise auditResult "0" means passed; anything else means rejected, with the
        // reason if there is one. For example, auditStatus "2", auditResult "1" and reason
        // "blurry" shows 未通过：blurry.
        if (isUndo) {
            tvStatus.setText("待完成");
        } else if (TextUtils.equals("1", detail.auditStatus)) {
            tvStatus.setText("待审核");
        } else if (TextUtils.equals("0", detail.auditResult)) {
            tvStatus.setText("已通过");
        } else {
            tvStatus.setText("未通过" + (TextUtils.isEmpty(detail.resultReason) ? "" : "：" + detail.resultReason));
        }
        // A null store name or description becomes empty text; the money goes through
        // PriceTool.format.
        tvInfo.setText("门店：" + (detail.storeName == null ? "" : detail.storeName)
                + "\n时间：" + detail.startTime + "~" + detail.endTime
                + "\n奖励：￥" + PriceTool.format(detail.money)
                + "\n任务说明：" + (detail.taskDescribe == null ? "" : detail.taskDescribe));
        // Only a to-do task can be submitted. A finished task shows its saved pictures, while a
        // to-do task starts with both slots blank.
        btnSubmit.setVisibility(isUndo ? View.VISIBLE : View.GONE);
        if (!isUndo) {
            headImg = detail.userHeadImg;
            taskImg = detail.userTaskImg;
            showPic(ivHead, headImg);
            showPic(ivTask, taskImg);
        }
    }

    private void showPic(ImageView iv, String path) {
        if (!TextUtils.isEmpty(path)) {
            PicassoUtils.loadImg(UiUtils.picPath(this, path), iv);
        }
    }

    /**
     * Done tasks show the photo enlarged; an undone task takes it again.
     */
    private void onPicClick(boolean head) {
        // Ignored until the detail has loaded and while UiUtils.isClickEnable is false;
        // continuousClicks is called for each tap that gets through.
        if (detail == null || !UiUtils.isClickEnable) {
            return;
        }
        UiUtils.continuousClicks();
        String path = head ? headImg : taskImg;
        if (!isUndo) {
            if (!TextUtils.isEmpty(path)) {
                UiUtils.showImgViewerSingle(this, head ? ivHead : ivTask, UiUtils.picPath(this, path));
            }
            return;
        }
        // Without the camera permission it only asks for it with code 100; the user taps again
        // once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            return;
        }
        // Remembered for onHttpSuccess, which runs after the upload and must know which slot the
        // returned path fills.
        isHeadPic = head;
        cameraPhotoPath = UiUtils.getTempCamPath(this);
        // Request code 1 is the only one onActivityResult accepts.
        UiUtils.startCamera(this, 1, cameraPhotoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled shots and other request codes are ignored, and the previous picture stays.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = UiUtils.getBitmapFromCamer(cameraPhotoPath);
        // The camera file is removed whether or not it could be decoded.
        UiUtils.deleteSingleFile(cameraPhotoPath);
        if (bitmap == null) {
            UiUtils.showCrouton(this, getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The current time in milliseconds makes the name unique per shot, giving task<millis>.jpg
        // in the app's files directory.
        filePath = getFilesDir() + "/task" + System.currentTimeMillis() + ".jpg";
        File file = UiUtils.saveMyBitmap(filePath, bitmap, 60);
        Map<String, String> params = new HashMap<>();
        params.put("targetId", PreferenceSettings.getSettingString(this, SettingsField.USER_ID, ""));
        params.put("targetFieldName", "task");
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("targetFieldName", file);
        // The upload URL is the stored file-server base, then "/", then the APIUPLOAD name.
        String url = PreferenceSettings.getSettingString(this, SettingsField.LOGIN_FILE_URL, "") + "/"
                + Protocol.ProtocolType.APIUPLOAD.toString();
        // The upload reply comes back as a BaseEntity to onHttpSuccess below.
        new UploadTask(url, params, fileMap, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class).execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object bean) {
        super.onHttpSuccess(type, bean);
        // Only upload replies are handled here; every other type stops after the call to super.
        if (type != Protocol.ProtocolType.APIUPLOAD) {
            return;
        }
        BaseEntity entity = (BaseEntity) bean;
        // An empty returned path counts as a failed upload: the slot keeps its old value and the
        // local copy is not deleted.
        if (TextUtils.isEmpty(entity.path)) {
            UiUtils.showCrouton(this, getString(R.string.shop_picture_shophead_false));
            return;
        }
        UiUtils.delectpath(filePath);
        if (isHeadPic) {
            headImg = entity.path;
            showPic(ivHead, headImg);
        } else {
            taskImg = entity.path;
            showPic(ivTask, taskImg);
        }
    }

    private void submit() {
        // Both pictures need server paths, and the shop-front photo is checked first.
        if (TextUtils.isEmpty(headImg)) {
            UiUtils.showCrouton(this, "请拍摄门头照");
            return;
        }
        if (TextUtils.isEmpty(taskImg)) {
            UiUtils.showCrouton(this, "请拍摄任务照");
            return;
        }
        TaskReqBean bean = new TaskReqBean();
        bean.taskId = detail.taskId;
        // Falls back to the storeId extra when the detail has none.
        bean.storeId = TextUtils.isEmpty(detail.storeId) ? getIntent().getStringExtra("storeId") : detail.storeId;
        bean.yrdUserId = PreferenceSettings.getSettingString(this, SettingsField.USER_ID, "");
        bean.ytuId = detail.ytuId;
        bean.headImg = headImg;
        bean.taskImg = taskImg;
        bean.taskName = detail.taskName;
        bean.taskDescribe = detail.taskDescribe;
        bean.money = detail.money;
        // Disabled until the reply comes; it is enabled again only on error, because success
        // closes the screen.
        btnSubmit.setEnabled(false);
        setProgressShown(true);
        RetrfitUtil.getRetrfitInstance(this).create(API.ApiTaskSubmit.class).getCall(bean)
                .enqueue(new MyRetrfitCallback<BaseEntity>(this) {
                    @Override
                    public void onApiSuccess(BaseEntity data) {
                        setProgressShown(false);
                        UiUtils.showCrouton(getActivity(), data.message);
                        // Tells the task lists to reload.
                        EventBus.getDefault().post(TaskListFragment.REFRESH_TAG);
                        // Opened from the order-finished page: that page closes as well.
                        if (TextUtils.equals("orderFinishedCountDownPage", getIntent().getStringExtra("from"))) {
                            EventBus.getDefault().post(OrderFinishedActivity.EVENT_FINISH);
                        }
                        finishAfterCrouton();
                    }

                    @Override
                    public void onApiError(String msg) {
                        setProgressShown(false);
                        btnSubmit.setEnabled(true);
                        UiUtils.showCrouton(getActivity(), msg);
                    }
                });
    }
}
