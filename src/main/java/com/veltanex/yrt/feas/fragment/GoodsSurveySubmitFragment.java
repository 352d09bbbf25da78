/*
 * Shows one questionnaire's detail: it fetches the questions with GOODS_SURVEY_DETAIL, collects
 * answers, a remark and up to nine photos, and then saves them with SAVE_SURVEY. Each photo is
 * taken with the system camera into a temporary path, recompressed into the app files directory
 * and uploaded through APIUPLOAD. The returned server path is stored on the grid slot recorded in
 * optiohGvPosition. The answers in list, the uploaded paths in takePicList and the ids from the
 * host intent make up the save request.
 */
package com.veltanex.yrt.feas.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.GoodsSurveySubmitListAdapter;
import com.veltanex.yrt.feas.adapter.TaskCommandTakePicGvAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GoodsSurveyDetailEntity;
import com.veltanex.yrt.feas.network.response.TaskCommandDetailEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品调研某一项详情
 */
public class GoodsSurveySubmitFragment extends BaseHttpFragment {

    /**
     * Both keys are read from the host activity's intent. ID's value is also the parameter name
     * sent with the detail request.
     */
    public static final String ID = "questionnaireId";
    public static final String NAME = "GoodsSurveySubmitFragment_NAME";

    private View view;
    private TextView tvName;
    private ListView listView;
    private GridView gridView;
    private EditText etRemark;
    private Button btnSubmit;
    private GoodsSurveySubmitListAdapter adapter;
    private TaskCommandTakePicGvAdapter gvAdapter;
    /**
     * Questions from the detail response. The list adapter's listener writes each answer into
     * content, and the whole list is serialized to JSON on submit.
     */
    private List<GoodsSurveyDetailEntity.GoodsSurveyDetail> list = new ArrayList<>();
    /**
     * Photo grid slots. A slot with an empty picPath is the placeholder the user taps to take a
     * picture.
     */
    private List<TaskCommandDetailEntity.TakePic> takePicList = new ArrayList<>();

    private String phtotPath;// 拍照存放的路径
    private String filePath;// 最终的路径
    private File file;
    /**
     * Holds the last captured bitmap until its upload succeeds, when it is copied onto the tapped
     * slot.
     */
    private Bitmap commonBitmap;
    private int optiohGvPosition; // 操作现场的GridView位置
    private String cameraPhtotPath; // 拍照存放的路径
    private LinearLayout llBigPhoto; // 假大图
    private ImageView imgBigPhoto;
    private DisplayImageOptions optionsThumbNail;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods_survey_submit, null);
        initView();
        requestNetWork();
        return view;
    }

    private void initView() {
        if (isAdded() && getActivity() != null) {
            tvName = view.findViewById(R.id.goods_survey_submit_name);
            // The title is the category description that GoodsSurveyFragment passed under NAME.
            tvName.setText(getActivity().getIntent().getStringExtra(NAME));

            listView = view.findViewById(R.id.goods_survey_submit_list);
            gridView = view.findViewById(R.id.goods_survey_take_photo);
            etRemark =  view.findViewById(R.id.goods_survey_submit_remark);

            btnSubmit = view.findViewById(R.id.goods_survey_submit_sub_btn);
            // Submission is blocked if any question with isMust equal to "1" has empty content.
            // Otherwise the non-empty picture paths are joined with commas and sent.
            btnSubmit.setOnClickListener(v -> {
                boolean submit = true;
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals("1", list.get(i).isMust)) {
                        if (TextUtils.isEmpty(list.get(i).content)) {
                            submit = false;
                        }
                    }
                }
                if (submit == false) {
                    UiUtils.showCrouton(getActivity(), "有必填项未填写");
                } else {

                    // Example: slots with paths a and b plus an empty placeholder give "a,b,",
                    // which the trim below turns into "a,b". With no uploaded photos the string
                    // stays empty.
                    String offLinePicPath = "";
                    if (takePicList != null && takePicList.size() > 0) {
                        for (int i = 0; i < takePicList.size(); i++) {
                            if (!TextUtils.isEmpty(takePicList.get(i).picPath)) {
                                offLinePicPath = offLinePicPath + takePicList.get(i).picPath + ",";
                            }
                        }
                    }

                    // Drops only the trailing comma, and the guard skips the substring call when
                    // nothing was appended.
                    if (!TextUtils.isEmpty(offLinePicPath)) {
                        offLinePicPath = offLinePicPath.substring(0, offLinePicPath.length() - 1);
                    }
                    //提交网络请求
                    requestNetWorkSubmit(offLinePicPath);
                }
            });

            optionsThumbNail = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture).showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture).imageScaleType(
                    ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();

            llBigPhoto = view.findViewById(R.id.fragment_big_pic_layout);
            // Tapping the full-screen overlay hides it again. showBigPhoto in the grid listener is
            // what makes it visible.
            llBigPhoto.setOnClickListener(v -> llBigPhoto.setVisibility(View.GONE));
            imgBigPhoto = view.findViewById(R.id.fragment_big_pic);
        }
    }

    public void requestNetWork() {
        Map<String, String> parames = new HashMap<>();
        // The questionnaire id arrives in the host intent under ID, and the same key names it in
        // the request.
        parames.put(ID, getActivity().getIntent().getStringExtra(ID));
        RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.GOODS_SURVEY_DETAIL, parames, GoodsSurveyDetailEntity.class);
        setProgressShown(true);
        request.execute();
    }

    //上传图片到服务器
    private void requestUpPicNetwork(File file) {
        // Uploads a single file tagged with the current user id as targetId. The URL is the stored
        // file-server base, then "/", then the APIUPLOAD name, and the result returns through
        // onHttpSuccess under APIUPLOAD.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        maps.put("targetFieldName", "task");
        Map<String, File> files = new HashMap<String, File>();
        files.put("targetFieldName", file);
        String uploadUrl=PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "")+"/"+ Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask request = new UploadTask(uploadUrl, maps,files,
                "IMAGE", ".jpg",
                Protocol.ProtocolType.APIUPLOAD, TaskCommandDetailEntity.class);
        setProgressShown(true);
        request.execute();
    }

    /**
     * Sends the answers as a JSON array built from list, along with the remark text, the
     * comma-joined picture paths and the customer and visit ids copied from the host intent.
     */
    public void requestNetWorkSubmit(String offLinePicPath) {
        Map<String, String> parames = new HashMap<>();
        parames.put("customerId", getActivity().getIntent().getStringExtra(GoodsSurveyFragment.CUSTOMER_ID));
        parames.put("questionnaire", new Gson().toJson(list));
        parames.put("remark", etRemark.getText().toString());
        parames.put("picture", offLinePicPath);
        parames.put("visitId",getActivity().getIntent().getStringExtra("visitLogId"));
        RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.SAVE_SURVEY, parames, BaseEntity.class);
        setProgressShown(true);
        request.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType reqType, Object object) {
        super.onHttpSuccess(reqType, object);
        if (isAdded() && getActivity() != null) {
            // All three request types share this callback and are told apart by reqType, so only
            // the branch matching the response runs.
            if (reqType.equals(Protocol.ProtocolType.GOODS_SURVEY_DETAIL)) {
                GoodsSurveyDetailEntity response = (GoodsSurveyDetailEntity) object;
                if (TextUtils.equals(response.code, "0")) {
                    // Once the questions are in list, initData builds the question list and the
                    // photo grid.
                    list.addAll(response.data);
                    initData();
                } else {
                    UiUtils.updateAndLogin(response.code, response.message, getActivity());
                }
            }
            //上传单张图片
            if (reqType.equals(Protocol.ProtocolType.APIUPLOAD)) {
                BaseEntity imageResp = (BaseEntity) object;
                // A non-empty path means the upload stored the file. The slot tapped before the
                // camera opened gets the bitmap and the server path, the local copy at filePath is
                // removed, and addEmptyData appends a placeholder if there is room.
                if (!TextUtils.isEmpty(imageResp.path)) {
                    takePicList.get(optiohGvPosition).bitmap = commonBitmap;
                    takePicList.get(optiohGvPosition).picPath = imageResp.path;
                    UiUtils.delectpath(filePath);
                    addEmptyData();
                    gvAdapter.notifyDataSetChanged();
                } else {
                    UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
                }
            }
            if (reqType.equals(Protocol.ProtocolType.SAVE_SURVEY)) {
                BaseEntity imageResp = (BaseEntity) object;
                // Only code "0" counts as saved. Other codes go to updateAndLogin, as they do for
                // the detail request.
                if (TextUtils.equals(imageResp.code, "0")) {
                    UiUtils.showCrouton(getActivity(), imageResp.message);
                    // Closes the submit screen and the questionnaire list once the server accepts the survey.
                    EventBus.getDefault().post(GoodsSurveyFragment.FINISH);
                    getActivity().finish();
                } else {
                    UiUtils.updateAndLogin(imageResp.code, imageResp.message, getActivity());
                }
            }
        }
    }

    /**
     * The question list is wired only when questions arrived, but the photo grid is always set up
     * with one empty placeholder slot.
     */
    private void initData() {
        if (list != null && list.size() > 0) {
            adapter = new GoodsSurveySubmitListAdapter(getActivity(), R.layout.list_item_goods_survey_detail, list);
            listView.setAdapter(adapter);
            // Each answer typed in a row is written back to that row's entry by position. The
            // submit check and the JSON payload later read it from there.
            GoodsSurveySubmitListAdapter.GoodsSurveySubmitListener listener = (currentPosition, content) -> list.get(currentPosition).content = content;
            adapter.setGoodsSurveySubmitListener(listener);
        }
        TaskCommandDetailEntity.TakePic takePic = new TaskCommandDetailEntity.TakePic();
        takePic.bitmap = null;
        takePic.picPath = "";
        takePicList.add(takePic);

        gvAdapter = new TaskCommandTakePicGvAdapter(getActivity(), takePicList);
        gridView.setAdapter(gvAdapter);
        TaskCommandTakePicGvAdapter.ItemClickListener cickListener = new TaskCommandTakePicGvAdapter.ItemClickListener() {
            @Override
            public void showBigPhoto(Bitmap bitmap) { // 展示大图
                imgBigPhoto.setImageBitmap(bitmap);
                llBigPhoto.setVisibility(View.VISIBLE);
            }

            @Override
            public void delPhoto(int position) {//删除图片
                // After a slot is removed, addEmptyData puts back a placeholder if none remains.
                // For example, deleting one of nine filled photos leaves eight slots and adds an
                // empty one.
                takePicList.remove(position);
                addEmptyData();
                gvAdapter.notifyDataSetChanged();
            }

            @Override
            public void takePic(int position) {
                // The tapped slot is remembered so the later upload result lands on it. On API 23
                // and above without camera permission, only the permission request with code 100
                // is made, and this tap does not open the camera.
                optiohGvPosition = position;
                if (Build.VERSION.SDK_INT >= 23) { // 6.0进行判断照相权限授权
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) { //检查是否有照相权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        // The temporary path is kept in a field because onActivityResult reads it
                        // to decode the captured photo and then delete it.
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                    }
                } else {
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                }
            }
        };
        gvAdapter.setItemClickListener(cickListener);
    }

    /**
     * Keeps at most one empty placeholder and at most nine slots. A placeholder is added only when
     * there are fewer than nine slots and none of them has an empty picPath, so nine filled slots
     * get no placeholder.
     */
    private void addEmptyData() {
        //判断9张图片够不够
        if (takePicList.size() < 9) {
            boolean isAdd = false;
            for (int i = 0; i < takePicList.size(); i++) {
                if (TextUtils.isEmpty(takePicList.get(i).picPath)) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                TaskCommandDetailEntity.TakePic takePic = new TaskCommandDetailEntity.TakePic();
                takePic.bitmap = null;
                takePic.picPath = "";
                takePicList.add(takePic);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled camera, returns before the temporary path
        // is read.
        if (getActivity().RESULT_OK != resultCode) { //操作不成功
            return;
        }
        final Bitmap bitmap;
        switch (requestCode) {
            // Request code 1 is the camera launch from takePic, and 60 is handed to saveMyBitmap
            // as the compression quality.
            case 1:
                bitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath);
                getWhichPic(bitmap, 60);
                // 取完图片后，删除照相的临时图片
                UiUtils.deleteSingleFile(cameraPhtotPath);
                break;
        }
    }

    /**
     * Saves the bitmap under a timestamped name in the app files directory, keeps it in
     * commonBitmap and starts the upload. A null bitmap shows a message and stops before any file
     * is written.
     */
    private void getWhichPic(Bitmap bm, int quality) { // 保存图片并获取图片路径
        //拍照后保存到本地
        phtotPath = getActivity().getFilesDir() + "/";
        if (bm == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        //设置图片路径
        filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";
        //将上传的图片保存到手机指定路径
        file = UiUtils.saveMyBitmap(filePath, bm, quality);
        D.loge("保存照片路径===>" + filePath);
        commonBitmap = bm;
        requestUpPicNetwork(file);

    }
}
