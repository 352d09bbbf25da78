/*
 * Shows one display-photo task, lets the user photograph it and submits the result. onCreate fills
 * the screen from intent extras through initData and then sets up a three-column picture grid.
 * Tapping the grid's camera slot runs startCam, and the camera result comes back to
 * onActivityResult; getWhichPic then stamps and saves the image, and requestUpPicNetwork uploads
 * it. onHttpSuccess appends the returned server path to mUploadResult and the picture to
 * mTaskContentList, and the two lists stay matched by index. The submit button sends those paths
 * with the remark through requestSubmit; on success it broadcasts refresh events and closes the
 * screen.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.bean.TaskPicEntity;
import com.veltanex.yrt.feas.listener.TaskContentPhotoListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.ClpzSubmitEntity;
import com.veltanex.yrt.feas.pop.LookBigPicturePop;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VisitClpzDetailActivity extends BaseHttpActivity {
    /**
     * Intent extra keys read by initData, requestSubmit and the click handlers. CLPZ_PASS is
     * compared against "0" and "1", and CLPZ_PHOTO carries a JSON array of picture paths.
     */
    public static final String CLPZ_NAME = "VisitClpzDetailActivity_CLPZ_NAME";
    public static final String CLPZ_DESCRIBE = "VisitClpzDetailActivity_CLPZ_Describe";
    public static final String CLPZ_PHOTO = "VisitClpzDetailActivity_CLPZ_PHOTO";
    public static final String CLPZ_EG_PHOTO = "VisitClpzDetailActivity_CLPZ_EG_PHOTO";
    public static final String CLPZ_REMARK = "VisitClpzDetailActivity_CLPZ_REMARK";
    public static final String CLPZ_PASS = "VisitClpzDetailActivity_CLPZ_PASS";
    public static final String CLPZ_REASON = "VisitClpzDetailActivity_CLPZ_REASON";
    public static final String CLPZ_RREMARK = "VisitClpzDetailActivity_CLPZ_RREMARK";
    public static final String SHOWPHOTOID = "VisitClpzDetailActivity_showphotoId";
    public static final String SHOWPHOTOWHITEID = "VisitClpzDetailActivity_showphotoWhiteId";
    public static final String SHOWPHOTOLOGID = "VisitClpzDetailActivity_showphotoLogId";
    @BindView(R.id.tv_visit_task_detail_name)
    TextView tvTaskName;
    @BindView(R.id.tv_visit_task_detail_describe)
    TextView tvTaskDescribe;
    @BindView(R.id.iv_visit_task_detail_head_pic_del)
    ImageView ivMentouDel;
    @BindView(R.id.iv_visit_task_detail_eg)
    ImageView ivEgPhoto;
    @BindView(R.id.rv_visit_task_detail_photo)
    RecyclerView recvTaskShotContent;
    @BindView(R.id.rv_visit_task_detail_remark)
    EditText etRemark;
    @BindView(R.id.tv_visit_task_detail_result)
    LinearLayout llResult;
    @BindView(R.id.tv_visit_task_detail_status)
    TextView tvStatus;
    @BindView(R.id.tv_visit_task_detail_reason)
    TextView tvReason;
    @BindView(R.id.tv_visit_task_detail_reason_remark)
    TextView tvReasonRemark;
    @BindView(R.id.bt_sbumit)
    Button btSbumit;
    private ContentPicsListAdapter contentPicsListAdapter;
    /**
     * Pictures shown in the grid, one entry per photo. An entry holds either a server URL (netUrl)
     * or a freshly taken local bitmap. Index i here must describe the same photo as index i of
     * mUploadResult, because deleting removes the same position from both.
     */
    private List<TaskPicEntity> mTaskContentList = new ArrayList<>();
    private String shopName = "店铺命名明明";
    private String cameraPhtotPath;
    /**
     * Server-side paths of every photo, both the ones passed in and the ones uploaded here. This
     * list is what requestSubmit sends.
     */
    private List<String> mUploadResult = new ArrayList<>();
    private int mUploadCurrentPos = 0;
    /**
     * Last captured picture, held between getWhichPic and the upload's success callback, which
     * turns it into a grid entry; the next capture overwrites it.
     */
    private File upLoadFile;
    private Bitmap upLoadBitmap;
    /**
     * Kept in a field so the popup's own close listener can reach it and dismiss it.
     */
    private LookBigPicturePop popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_clpz_detail);
        ButterKnife.bind(this);
        setActionBarTitle("任务详情");
        initData();
        // Three pictures per row. Vertical scrolling is turned off, so the grid never scrolls on
        // its own.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recvTaskShotContent.setLayoutManager(manager);
        contentPicsListAdapter = new ContentPicsListAdapter(this, mTaskContentList);
        recvTaskShotContent.setAdapter(contentPicsListAdapter);

        ivEgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskPicEntity taskPicEntity = new TaskPicEntity();
                // The example photo's URL comes straight from the intent on each tap rather than
                // from a stored field.
                taskPicEntity.netUrl = getIntent().getStringExtra(CLPZ_EG_PHOTO);
                // 展示个大图
                popWindow = new LookBigPicturePop(mContext, taskPicEntity,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindow.dismiss();
                            }
                        });
                popWindow.showAtLocation((View) findViewById(R.id.fr_container), 0, 0, 0);
            }
        });

        contentPicsListAdapter.setOnTakePhotoListener(new TaskContentPhotoListener() {
            @Override
            public void onTakePhoto() {
                startCam();
            }

            @Override
            public void onLookBigPic(TaskPicEntity entity) {
                // 展示个大图
                popWindow = new LookBigPicturePop(mContext, entity,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popWindow.dismiss();
                            }
                        });
                popWindow.showAtLocation((View) findViewById(R.id.fr_container), 0, 0, 0);
            }

            @Override
            public void onDelPic(int position) {
                // Both lists are cut at the same index to keep them aligned. notifyDataSetChanged
                // rebinds every row, so the positions captured by the click listeners are
                // refreshed after the removal.
                mTaskContentList.remove(position);
                mUploadResult.remove(position);
                contentPicsListAdapter.notifyDataSetChanged();
            }
        });
        btSbumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one photo is needed before submitting; this covers both server-loaded
                // and newly uploaded pictures.
                if (mTaskContentList.size() == 0) {
                    UiUtils.showCrouton(getActivity(), "请拍摄任务要求内容");
                    return;
                }
                requestSubmit();
            }
        });
    }


    /**
     * Fills the views from intent extras. CLPZ_PHOTO is parsed as a JSON list of strings, and each
     * string becomes a grid entry with only netUrl set. For example, ["a.jpg","b.jpg"] yields two
     * grid entries, and mUploadResult becomes that same two-item list.
     */
    private void initData() {
        tvTaskName.setText(getIntent().getStringExtra(CLPZ_NAME));
        tvTaskDescribe.setText(getIntent().getStringExtra(CLPZ_DESCRIBE));
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CLPZ_EG_PHOTO))) {
            PicassoUtils.loadImg(getIntent().getStringExtra(CLPZ_EG_PHOTO), ivEgPhoto);

        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(CLPZ_PHOTO))) {
            Gson gson = new Gson();
            List<String> x = gson.fromJson(getIntent().getStringExtra(CLPZ_PHOTO), new TypeToken<List<String>>() {
            }.getType());
            if (x != null && x.size() > 0) {
                // The parsed list replaces mUploadResult rather than being copied into it. It is
                // built alongside mTaskContentList in the same order, which sets up the index
                // pairing.
                mUploadResult = x;
                for (int i = 0; i < x.size(); i++) {
                    TaskPicEntity entity = new TaskPicEntity();
                    entity.netUrl = x.get(i);
                    mTaskContentList.add(entity);
                }
            }
        }
        etRemark.setText(getIntent().getStringExtra(CLPZ_REMARK));
        // "0" shows the failed state with its reason and an optional remark line. "1" shows passed
        // and hides the reason views. Any other value leaves llResult as the layout defines it.
        if (TextUtils.equals("0", getIntent().getStringExtra(CLPZ_PASS))) {
            llResult.setVisibility(View.VISIBLE);
            tvStatus.setText("不合格");
            tvReason.setText("不合格原因：" + getIntent().getStringExtra(CLPZ_REASON));
            tvReasonRemark.setText(TextUtils.isEmpty(getIntent().getStringExtra(CLPZ_RREMARK)) ? "" : "备注：" + getIntent().getStringExtra(CLPZ_RREMARK));
        } else if (TextUtils.equals("1", getIntent().getStringExtra(CLPZ_PASS))) {
            llResult.setVisibility(View.VISIBLE);
            tvStatus.setText("合格");
            tvReason.setVisibility(View.GONE);
            tvReasonRemark.setVisibility(View.GONE);
        }
        // A non-empty history extra makes the screen read-only: the remark cannot be edited and
        // there is no submit button. The adapter checks the same extra to hide delete icons and
        // the camera slot.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("VisitClpzListActivitySHOW_HISTORY"))) {
            etRemark.setEnabled(false);
            btSbumit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Cancelled or failed camera results are ignored, and the picture grid stays unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // 1 is the request code startCam passes to UiUtils.startCamera.
            case 1:
                if (!TextUtils.isEmpty(cameraPhtotPath)) {
                    // The temp camera file is read into a bitmap with JPEG quality 60 requested
                    // for the saved copy. The temp file is then deleted, because getWhichPic
                    // writes a separate stamped file.
                    getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
                    UiUtils.deleteSingleFile(cameraPhtotPath);
                }
                break;
        }
    }

    /**
     * Stamps the photo with a caption and the current time, saves it as a JPEG and starts the
     * upload. If the bitmap is null, a message is shown. If saving fails, the method returns
     * without uploading and without any message.
     */
    private void getWhichPic(Bitmap bitmap, int imageQuality) {
        if (null == bitmap) {
            UiUtils.showCrouton(getActivity(),
                    getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        Bitmap bitmapTxt = ImageUtil.drawTextToBottomCenter(this, bitmap, "陈列拍照\n" + new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())), 16, Color.WHITE, 0, 24);
        File file = UiUtils.saveMyBitmapTask("taskPhoto", ".jpg", bitmapTxt, imageQuality, this);
        if (file == null) {
            return;
        }
        Log.i("保存照片路径", "===>" + file.getAbsolutePath() + "|||||||fileSize==>" + file.length() / 1024 + "KB");
        // The saved file is decoded again so the grid entry shows the stamped image. Both values
        // are kept in fields until onHttpSuccess receives the upload result.
        upLoadBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        upLoadFile = file;
        requestUpPicNetwork(file);
    }


    /**
     * The upload URL is the stored file-server base, then "/", then the APIUPLOAD name. The user
     * id goes as targetId with field name "clpz", and the file part is keyed "targetFieldName".
     */
    private void requestUpPicNetwork(File file) {
        String url = PreferenceSettings.getSettingString(getActivity(),
                SettingsField.LOGIN_FILE_URL, "") + "/"
                + ProtocolType.APIUPLOAD.toString();
        Map<String, String> requestGetMap = new HashMap<>();
        requestGetMap.put("targetId",
                PreferenceSettings.getSettingString(getActivity(),
                        SettingsField.USER_ID, ""));
        requestGetMap.put("targetFieldName", "clpz");

        Map<String, File> requestPostFileMap = new HashMap<>();
        requestPostFileMap.put("targetFieldName", file);

        UploadTask getUploadTask = new UploadTask(
                url,
                requestGetMap,
                requestPostFileMap,
                "IMAGE", ".jpg",
                ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        getUploadTask.execute();
    }

    /**
     * Sends the store, the visit and a one-element list of ClpzSubmitEntity serialized as JSON
     * under "showPhotoList". That entity carries the three photo-task ids from the intent, the
     * current remark text and every server path in mUploadResult.
     */
    private void requestSubmit() {
        setProgressShown(true);

        Map<String, String> requestPostMap = new HashMap<String, String>();
        requestPostMap.put("customerId", getIntent().getStringExtra("storeCode"));
        requestPostMap.put("customerName", getIntent().getStringExtra("storeName"));
        requestPostMap.put("visitId", getIntent().getStringExtra("visitLogId"));
        List<ClpzSubmitEntity> list = new ArrayList<>();
        ClpzSubmitEntity entity = new ClpzSubmitEntity();
        entity.showphotoId = getIntent().getStringExtra(SHOWPHOTOID);
        entity.showphotoWhiteId = getIntent().getStringExtra(SHOWPHOTOWHITEID);
        entity.showphotoLogId = getIntent().getStringExtra(SHOWPHOTOLOGID);
        entity.remark = etRemark.getText().toString();
        entity.photos = mUploadResult;
        list.add(entity);
        Gson gson = new Gson();
        String s = gson.toJson(list);
        requestPostMap.put("showPhotoList", s);
        RSAUploadTask mRegisterTask = new RSAUploadTask(
                ProtocolType.SAVE_SHOW_PHOTO_TASK, requestPostMap, BaseEntity.class);
        setProgressShown(true);
        mRegisterTask.execute();
    }

    /**
     * On API 23 and up, the camera permission is checked first. If it is not granted, a request
     * with code 100 is made and this call returns without opening the camera. Otherwise, and on
     * older versions, a temp path is chosen and the camera is started with request code 1.
     */
    private void startCam() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission1 = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (checkPermission1 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                return;
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(this);
                UiUtils.startCamera(this, 1, cameraPhtotPath);
            }
        } else {
            cameraPhtotPath = UiUtils.getTempCamPath(this);
            UiUtils.startCamera(this, 1, cameraPhtotPath);
        }
    }

    @Override
    protected void onHttpSuccess(ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        // An upload counts as done only when the response has a non-empty path. The path and the
        // new grid entry are then appended together, so both lists grow by one at the same index.
        // An empty path shows the server's message, and no picture is added.
        if (type.equals(ProtocolType.APIUPLOAD)) {
            BaseEntity uploadEntity = (BaseEntity) result;
            if (!TextUtils.isEmpty(uploadEntity.path)) {
                mUploadResult.add(uploadEntity.path);
                TaskPicEntity taskPicEntity = new TaskPicEntity();
                taskPicEntity.bm = upLoadBitmap;
                taskPicEntity.file = upLoadFile;
                // The grid thumbnail is scaled to fit 80dp by 80dp, converted to pixels for the
                // current screen density.
                taskPicEntity.bmSmallForShow = UiUtils.compressByResolution(
                        taskPicEntity.file.getAbsolutePath(), UiUtils.dip2px(mContext, 80), UiUtils.dip2px(mContext, 80));
                mTaskContentList.add(taskPicEntity);
                contentPicsListAdapter.notifyDataSetChanged();
            } else {
                UiUtils.showCrouton(getActivity(), uploadEntity.message);
            }
        }
        if (type == ProtocolType.SAVE_SHOW_PHOTO_TASK) {
            BaseEntity entity = (BaseEntity) result;
            // Code "0" means saved: the list and customer-board screens get refresh events, the
            // message is shown, and this screen closes. Any other code is passed to
            // UiUtils.updateAndLogin with its message.
            if (TextUtils.equals(entity.code, "0")) {
                EventBus.getDefault().post("VisitClpzListActivityREFRESH");
                EventBus.getDefault().post("CustomerBoardActivity_REFRESH");
                UiUtils.showCrouton(getActivity(), entity.message);
                finish();
            } else if (getActivity() != null) {
                UiUtils.updateAndLogin(entity.code, entity.message,
                        getActivity());
            }
        }
    }

    /**
     * Drives the photo grid from the shared mTaskContentList. Taps are sent back to the activity
     * through the TaskContentPhotoListener set by setOnTakePhotoListener.
     */
    private class ContentPicsListAdapter extends RecyclerView.Adapter<ContentPicsListAdapter.PicsRecylerViewHolder> {
        private Activity activity;
        private List<TaskPicEntity> taskContentList;
        private TaskContentPhotoListener listener;

        public ContentPicsListAdapter(Activity activity, List<TaskPicEntity> taskContentList) {
            this.activity = activity;
            this.taskContentList = taskContentList;
        }

        public void setOnTakePhotoListener(TaskContentPhotoListener listener) {
            this.listener = listener;
        }

        @Override
        public PicsRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_eg_pics_list, parent, false);
            PicsRecylerViewHolder vh = new PicsRecylerViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(PicsRecylerViewHolder holder, final int position) {
            // With fewer than five pictures, the slot just after the last picture is the camera
            // slot. For example, three pictures give positions 0 to 2 as photos and position 3 as
            // the camera. With five or more pictures, every slot shows a photo.
            if (taskContentList.size() == 0) {
                showClickShot(holder, position);
            } else if (taskContentList.size() < 5) {
                if (position == taskContentList.size()) {
                    showClickShot(holder, position);
                } else {
                    showPicture(holder, position);
                }
            } else {
                showPicture(holder, position);
            }
        }

        private void showPicture(PicsRecylerViewHolder holder, final int position) {
            Log.i("showPicture", "dodododododod");
            // Photos with a URL are loaded from the server path. Locally taken ones show the
            // thumbnail built in onHttpSuccess.
            if (!TextUtils.isEmpty(taskContentList.get(position).netUrl)) {
                PicassoUtils.loadImg(UiUtils.picPath(mContext, taskContentList.get(position).netUrl), holder.ivPic);
            } else {
                holder.ivPic.setImageBitmap(taskContentList.get(position).bmSmallForShow);
            }
            holder.tvTip.setText("");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("VisitClpzListActivitySHOW_HISTORY"))) {
                holder.ivDel.setVisibility(View.GONE);
            } else {
                holder.ivDel.setVisibility(View.VISIBLE);
            }
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLookBigPic(taskContentList.get(position));
                    }
                }
            });
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelPic(position);
                    }
                }
            });
        }

        /**
         * In history mode the camera slot is hidden entirely. Otherwise it shows the camera icon
         * and label, keeps the delete icon's space but hides it, and calls onTakePhoto on tap.
         */
        private void showClickShot(PicsRecylerViewHolder holder, final int position) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("VisitClpzListActivitySHOW_HISTORY"))) {
                holder.ivPic.setVisibility(View.GONE);
                holder.tvTip.setVisibility(View.GONE);
                holder.ivDel.setVisibility(View.GONE);
            } else {
                holder.ivPic.setVisibility(View.VISIBLE);
                holder.tvTip.setVisibility(View.VISIBLE);
                holder.ivPic.setImageResource(R.drawable.icon_click_take_photo);
                holder.tvTip.setText("拍照");
                holder.ivDel.setVisibility(View.INVISIBLE);
                holder.ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onTakePhoto();
                        }
                    }
                });
            }
        }

        /**
         * Reports one extra slot for the camera while there are fewer than five pictures, and caps
         * the count at five. For example, 0 pictures give 1 item, 4 give 5 items, and 5 give 5
         * items. A null list gives a single camera slot.
         */
        @Override
        public int getItemCount() {
            if (taskContentList == null) {
                return 1;
            }
            if (taskContentList.size() < 5) {
                return taskContentList.size() + 1;
            }
            return 5;
        }


        private class PicsRecylerViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivPic;
            private final TextView tvTip;
            private final ImageView ivDel;

            public PicsRecylerViewHolder(View itemView) {
                super(itemView);
                ivPic = itemView.findViewById(R.id.iv_mentou_pic);
                tvTip = itemView.findViewById(R.id.tv_pics_tip);
                ivDel = itemView.findViewById(R.id.iv_pic_del);
            }
        }

    }

    @Override
    protected void onHttpFailure(String protocol, String error) {
        super.onHttpFailure(protocol, error);
        // Failures are matched by comparing the protocol string with the generated upload URL, so
        // only upload failures get this message here.
        if (TextUtils.equals(Protocol.generateUrl(ProtocolType.APIUPLOAD), protocol)) {
            UiUtils.showCrouton(getActivity(), "图片上传失败");
        }
    }
}
