/*
 * Runs a store-issue feedback screen: the user picks one of three issue types, writes a
 * description, and attaches up to five camera photos, each with an optional caption. Each photo is
 * taken with the camera, stamped with a label and timestamp, saved as a JPEG and uploaded at once.
 * The server path of each upload is added to photoList, which the activity shares with its
 * adapter. On submit, the store fields from the launching Intent, the type code, the text and the
 * photo list go out in one request. Both network replies arrive in onHttpSuccess, told apart by
 * protocol type.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.listener.SdwtfkPhotoListener;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.SdwtfkPhotoBean;
import com.veltanex.yrt.feas.pop.SdwtfkLookBigPicturePop;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.EnableLinearLayout;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 售点问题反馈
 */
public class VisitSdwtfkActivity extends BaseHttpActivity {

    @BindView(R.id.visit_sdwtfk_layout)
    EnableLinearLayout layout;

    @BindView(R.id.tv_visit_sdwtfk_type)
    TextView tvType;

    @BindView(R.id.et_visit_sdwtfk_des)
    EditText etDes;

    @BindView(R.id.rv_visit_sdwtfk_photo)
    RecyclerView recyclerView;

    @BindView(R.id.bt_sbumit)
    Button btSbumit;

    private List<String> typeList = new ArrayList<>();
    /**
     * Starts equal to the first entry of typeList, matching wheel index 0 used when the picker
     * opens.
     */
    private String selectedType = "产品问题";

    /**
     * The same list instance is handed to the adapter, so any change here shows after
     * notifyDataSetChanged.
     */
    private List<SdwtfkPhotoBean> photoList = new ArrayList<>();
    private ContentPicsListAdapter contentPicsListAdapter;
    private SdwtfkLookBigPicturePop popWindow;
    /**
     * Holds uploaded server paths in the same order as photoList; both are appended together on
     * upload success and removed together on delete, so an index means the same photo in each.
     */
    private List<String> mUploadResult = new ArrayList<>();
    /**
     * Set just before the camera starts and read back in onActivityResult, which needs it to find
     * the captured file.
     */
    private String cameraPhtotPath; //拍照图片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_sdwtfk);
        ButterKnife.bind(this);
        setActionBarTitle("售点问题反馈");
        initData();
    }

    private void initData() {
        layout.setNoClick(false);
        btSbumit.setVisibility(View.VISIBLE);
        btSbumit.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_rounded_squre_20dp));
        btSbumit.setText("提交");

        typeList.add("产品问题");
        typeList.add("竞品问题");
        typeList.add("其它问题");
        tvType.setOnClickListener(v -> {
            // The last argument 0 opens the wheel on the first item; the pick is read by index
            // back out of typeList.
            DateUtils.alertBottomWheelOption(getActivity(), (ArrayList) typeList, (tv, position) -> {
                selectedType = typeList.get(position);
                tvType.setText(selectedType);
            }, 0);
        });

        //售点终端图片
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the activity's photoList itself, not a copy, so both see the same
        // entries.
        contentPicsListAdapter = new ContentPicsListAdapter(this, photoList);
        recyclerView.setAdapter(contentPicsListAdapter);
        contentPicsListAdapter.setOnTakePhotoListener(new SdwtfkPhotoListener() {
            @Override
            public void onTakePhoto() {
                // startCam may only ask for the camera permission instead of opening the camera.
                startCam();
            }

            @Override
            public void onLookBigPic(int position) {
                popWindow = new SdwtfkLookBigPicturePop(mContext, photoList.get(position).image, v -> popWindow.dismiss());
                popWindow.showAtLocation((View) findViewById(R.id.fr_container), Gravity.NO_GRAVITY, 0, 0);
            }

            @Override
            public void onDelPic(int position) {
                // photoList and mUploadResult are cut at the same index to keep them aligned; a
                // full refresh then rebinds every row, so click handlers capture the shifted
                // positions.
                photoList.remove(position);
                mUploadResult.remove(position);
                contentPicsListAdapter.notifyDataSetChanged();
            }

            @Override
            public void edit(int position, String editText) {
                // Only the bean is updated; no refresh is needed because the text is already in
                // the EditText.
                photoList.get(position).imageDesc = editText;
            }
        });

        // 提交
        btSbumit.setOnClickListener(v -> {
            // Only the main description is required; type and photos may be left as they are.
            if (TextUtils.isEmpty(etDes.getText().toString())) {
                UiUtils.showCrouton(getActivity(), "请填写问题描述");
            } else {
                requestSubmit();
            }
        });

    }

    private void startCam() {
        // 申请相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the permission is not yet granted, this call only shows the prompt with request
            // code 100 and does not open the camera, so the user has to tap again after granting.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                //有权限，调起相机拍照。
                cameraPhtotPath = UiUtils.getTempCamPath(this);
                // Request code 1 is the value onActivityResult checks to spot a camera result.
                UiUtils.startCamera(this, 1, cameraPhtotPath);
            }
        } else {
            cameraPhtotPath = UiUtils.getTempCamPath(this);
            UiUtils.startCamera(this, 1, cameraPhtotPath);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1 && !TextUtils.isEmpty(cameraPhtotPath)) {
            Bitmap bitmapFromCamera = UiUtils.getBitmapFromCamer(cameraPhtotPath);
            // Quality or size argument 60 is passed on to the JPEG save inside getWhichPic.
            getWhichPic(bitmapFromCamera, 60);
            // The raw capture is deleted once the stamped copy has been made, so only the saved
            // JPEG remains.
            UiUtils.deleteSingleFile(cameraPhtotPath);

        }
    }

    //保存图片
    private void getWhichPic(Bitmap bitmap, int imageSize) {
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // 新时间
        SimpleDateFormat simpledataformate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date newDate = new Date(System.currentTimeMillis());
        String dateStr = simpledataformate.format(newDate);
        String desc ="售点问题反馈";
        // Draws a two-line caption (label, newline, timestamp) at the bottom center in white at
        // size 16; the last argument is (int)(1.5 * 16) = 24.
        Bitmap textToBottomCenter = ImageUtil.drawTextToBottomCenter(this, bitmap, desc + "\n" + dateStr, 16, Color.WHITE, 0, (int) (1.5 * 16));
        File f = UiUtils.saveMyBitmapTask("sdwtfkPhoto", ".jpg", textToBottomCenter, imageSize, this);
        // If the save fails nothing is uploaded and no message is shown.
        if (f == null) {
            return;
        }
        D.loge("保存照片路径===>" + f.getAbsolutePath() + "|||||||fileSize==>" + (f.length() / 1024) + "KB");
        requestUpPicNetwork(f);
    }


    /**
     * 网络请求上传图片
     *
     * @param f
     */
    private void requestUpPicNetwork(File f) {
        Map<String, String> params = new HashMap<>();
        // The upload is tied to the logged-in user id; an empty string is sent if none is stored.
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "clpz");
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("targetFieldName", f);
        // The URL is the stored file-server base plus "/" plus the upload protocol name.
        String urlString = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask uploadTask = new UploadTask(urlString, params, fileParams, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        // The reply comes back through onHttpSuccess or onHttpFailure under APIUPLOAD.
        uploadTask.execute();
    }

    private void requestSubmit() {
        setProgressShown(true);
        Map<String, Object> params = new HashMap<>();
        // These three values come only from the launching Intent, so they are null if the caller
        // did not supply them.
        params.put("storeId", getIntent().getStringExtra("storeId"));
        params.put("storeName", getIntent().getStringExtra("storeName"));
        params.put("colaNum", getIntent().getStringExtra("storeCode"));
        // The type code is read from the label's current text, not from selectedType: the first
        // label gives "1", the second "2", and any other text, including an unset label, gives
        // "3".
        if (TextUtils.equals("产品问题", tvType.getText().toString())) {
            params.put("type", "1");
        } else if (TextUtils.equals("竞品问题", tvType.getText().toString())) {
            params.put("type", "2");
        } else {
            params.put("type", "3");
        }
        params.put("message", etDes.getText().toString());
        // With no photos the imgText key is left out entirely rather than sent as an empty list.
        if (photoList != null && photoList.size() > 0) {
            params.put("imgText", photoList);
        }

        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.SAVE_MESSAGE, params, BaseEntity.class);
        setProgressShown(true);
        task.execute();

    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object resObject) {
        super.onHttpSuccess(protocolType, resObject);
        // An upload counts as successful only when the reply has a non-empty path; otherwise the
        // server message is shown.
        if (protocolType.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity bean = (BaseEntity) resObject;
            if (!TextUtils.isEmpty(bean.path)) {
                mUploadResult.add(bean.path);
                SdwtfkPhotoBean photoBean = new SdwtfkPhotoBean();
                photoBean.image = bean.path;
                // Adding a photo also grows getItemCount by one, up to the five-row limit.
                photoList.add(photoBean);
                contentPicsListAdapter.notifyDataSetChanged();
            } else {
                UiUtils.showCrouton(getActivity(), bean.message);
            }
        }

        if (protocolType == Protocol.ProtocolType.SAVE_MESSAGE) {
            BaseEntity baseEntity = (BaseEntity) resObject;
            // Success is the string "1": the refresh event is posted for list screens, the message
            // is shown, and the screen closes.
            if (TextUtils.equals(baseEntity.success, "1")) {
                EventBus.getDefault().post("VisitClpzListActivityREFRESH");
                UiUtils.showCrouton(getActivity(), baseEntity.message);
                finish();
            } else if (getActivity() != null) {
                // Any other code goes to updateAndLogin together with the server message.
                UiUtils.updateAndLogin(baseEntity.success, baseEntity.message, getActivity());
            }
        }
    }

    @Override
    protected void onHttpFailure(String protocolType, String msg) {
        super.onHttpFailure(protocolType, msg);
        // Failures are identified by URL string, so the upload's generated URL is compared with
        // protocolType.
        if (TextUtils.equals(Protocol.generateUrl(Protocol.ProtocolType.APIUPLOAD), protocolType)) {
            UiUtils.showCrouton(getActivity(), "图片上传失败");
        }
    }

    /**
     * 图片列表适配器
     */
    private class ContentPicsListAdapter extends RecyclerView.Adapter<ContentPicsListAdapter.PicsRecylerViewHolder> {
        private Activity activity;
        private List<SdwtfkPhotoBean> photoList;
        private SdwtfkPhotoListener listener;
        /**
         * Index of the photo whose caption field has focus; the shared textWatcher writes edits to
         * this index.
         */
        private int selectedPosition;

        public ContentPicsListAdapter(Activity activity, List<SdwtfkPhotoBean> photoList) {
            this.activity = activity;
            this.photoList = photoList;
        }

        public void setOnTakePhotoListener(SdwtfkPhotoListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public PicsRecylerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_photo_list, parent, false);
            return new PicsRecylerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PicsRecylerViewHolder holder, int position) {
            // With no photos there is one row, and it is the take-photo cell.
            if (photoList.size() == 0) {
                showClickShot(holder, position);
            } else if (photoList.size() < 5) {
                // 最多5张图片
                if (position == photoList.size()) {
                    showClickShot(holder, position);
                } else {
                    showPicture(holder, position);
                }
            } else {
                // At five or more photos every row is a picture and the take-photo cell is gone.
                showPicture(holder, position);
            }
        }

        /**
         * One watcher instance is shared by all rows; it is attached only to the focused field, so
         * edits reach one bean at a time.
         */
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the text up to the activity, which stores it on the bean at
                // selectedPosition.
                listener.edit(selectedPosition, s.toString());
            }
        };

        private void showPicture(PicsRecylerViewHolder holder, int position) {
            if (!TextUtils.isEmpty((photoList.get(position).image))) {
                PicassoUtils.loadImg(
                        UiUtils.picPath(mContext, photoList.get(position).image), holder.ivPic);
            } else {
                holder.ivPic.setImageResource(R.drawable.moren);
            }
            holder.ivDel.setVisibility(View.VISIBLE);
            holder.llEtDes.setVisibility(View.VISIBLE);
            // The watcher is removed before setText so that filling a recycled row does not write
            // its text into whichever photo was selected last.
            holder.etDes.removeTextChangedListener(textWatcher);
            holder.etDes.setText(photoList.get(position).imageDesc);
            // A row rebound while its field still has focus would get no focus change event, so
            // the watcher is attached again here.
            if (holder.etDes.hasFocus()) {
                selectedPosition = position;
                holder.etDes.addTextChangedListener(textWatcher);
            }
            // The position is captured at bind time; it stays correct only because every list
            // change triggers a full rebind.
            holder.etDes.setOnFocusChangeListener((view, b) -> {
                if (b) {
                    selectedPosition = position;
                    holder.etDes.addTextChangedListener(textWatcher);
                } else {
                    holder.etDes.removeTextChangedListener(textWatcher);
                }
            });

            holder.ivPic.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onLookBigPic(position);
                }
            });

            holder.ivDel.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDelPic(position);
                }
            });
        }

        /**
         * Rows are recycled, so visibility of the picture, caption and delete views is set again
         * here.
         */
        private void showClickShot(PicsRecylerViewHolder holder, int position) {
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.ivPic.setImageResource(R.drawable.icon_click_take_photo);
            holder.llEtDes.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the delete icon's space in the row layout.
            holder.ivDel.setVisibility(View.INVISIBLE);

            holder.ivPic.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onTakePhoto();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list still shows the single take-photo cell.
            if (photoList == null) {
                return 1;
            }
            // 有一张图片，展示图片删除与点击拍照。
            // 没有图片，仅展示点击拍照图片
            // 最多5张
            if (photoList.size() < 5) {
                // For example 3 photos give 4 rows, and 5 photos give exactly 5.
                return photoList.size() + 1;
            } else {
                return 5;
            }
        }

        private class PicsRecylerViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivPic;
            private final ImageView ivDel;
            private final EditText etDes;
            private final LinearLayout llEtDes;

            public PicsRecylerViewHolder(View itemView) {
                super(itemView);
                ivPic = itemView.findViewById(R.id.iv_mentou_pic);
                ivDel = itemView.findViewById(R.id.iv_pic_del);
                llEtDes = itemView.findViewById(R.id.et_photo_des_layout);
                etDes = itemView.findViewById(R.id.et_photo_des);

            }
        }
    }
}
