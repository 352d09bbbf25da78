/*
 * Shows a store's customer-tag form with header details from the host activity's intent, a door
 * photo, a list of tags and a remark, then submits the chosen tags. onCreateView registers on
 * EventBus, binds the views and requests all tags for the intent's storeId. onHttpSuccess then
 * branches on the protocol type: it fills the form, finishes the activity after a save, or takes
 * the path of an uploaded photo. A new photo goes from the camera to onActivityResult, then to
 * getWhichPic for watermarking and saving, then to upload, and ends up in picPathDoor. Tapping a
 * tag with sub-tags opens a choice screen, whose CustomerTagChoiceEvent replaces that tag's
 * sub-tags.
 */
package com.veltanex.yrt.feas.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.adapter.CustomerTagAdapter;
import com.veltanex.yrt.feas.adapter.CustomerTagAdapter.CallBack;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GetAllTagsEntity;
import com.veltanex.yrt.feas.tools.CustomerTagChoiceEvent;
import com.veltanex.yrt.feas.tools.CustomerTagPhotoEvent;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * picPathDoor is the state most handlers share. When it is non-empty, tapping the photo shows it
 * full size and submit is allowed. When it is empty, tapping opens the camera and submit is
 * refused.
 */
public class CustomerTagFragment extends BaseHttpFragment implements View.OnClickListener {

    private View view;
    private TextView tvCustId, tvLinkMan, tvPhone, tvAddress, tvLastTime;
    private ScrollView scrollView;
    private ImageView imgTakePhotoDoor, imgDelTakePhotoDoor;
    private String picPathDoor = "";
    private ListView listView;
    private EditText etRemark;
    /**
     * Holds the tags as loaded. The adapter callbacks and the choice event change these entries in
     * place, and submit reads them back.
     */
    private List<GetAllTagsEntity.Tags> tagsList = new ArrayList<>();
    private CustomerTagAdapter adapter;
    /**
     * Set by the adapter click callback before the choice screen opens, and read when its event
     * returns. Only one pending choice is tracked at a time.
     */
    private int choiceTagPisition;
    private Button btnSaveTag;
    /**
     * Rebuilt on every submit attempt. The submit request map holds this same list object.
     */
    private List<GetAllTagsEntity.Tags> tagsSubmitList = new ArrayList<>();
    private LinearLayout llBigPhoto;
    private ImageView imgBigPhoto;
    private DisplayImageOptions imageOptions;
    /**
     * Temp file path for the camera. It is set just before the camera launches and read back in
     * onActivityResult.
     */
    String cameraPhtotPath;
    private String phtotPath;
    private File file;
    /**
     * Path of the watermarked JPEG. It is deleted only after a successful upload.
     */
    private String filePath;

    /**
     * GET_DATA is the key that onEventMainThread matches on events. The other keys name extras
     * read from the host activity's intent.
     */
    public static final String GET_DATA = "CustomerTagFragment_GET_DATA";
    public static final String PICPATHDOOR = "CustomerTagFragment_PICPATHDOOR";
    public static final String LINK_MAN = "CustomerTagFragment_LINK_MAN";
    public static final String PHONE = "CustomerTagFragment_PHONE";
    public static final String ADDRESS = "CustomerTagFragment_ADDRESS";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_tag, null);
        // Registration, view binding and the tag request happen only when the fragment is
        // attached, because each of them uses getActivity().
        if (isAdded() && getActivity() != null) {
            EventBus.getDefault().register(this);
            initView();
            requestNetwork();
        }
        return view;
    }

    @Subscribe
    public void onEventMainThread(CustomerTagChoiceEvent event) {
        if (TextUtils.equals(GET_DATA, event.getKey())) {
            tagsList.get(choiceTagPisition).subTagList.clear();
            tagsList.get(choiceTagPisition).subTagList.addAll(event.getSubTagList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before requestNetwork, since the response handler writes into these views.
     */
    private void initView() {
        tvCustId = view.findViewById(R.id.fragment_customer_tag_cust_id);
        tvLinkMan = view.findViewById(R.id.fragment_customer_tag_linkman);
        tvPhone = view.findViewById(R.id.fragment_customer_tag_phone);
        tvAddress = view.findViewById(R.id.fragment_customer_tag_address);
        tvLastTime = view.findViewById(R.id.fragment_customer_tag_last_time);

        scrollView = view.findViewById(R.id.fragment_customer_tag_sv);
        scrollView.scrollTo(0, 0);

        imgTakePhotoDoor = view.findViewById(R.id.activity_visit_detail_in_visit_take_photo_door);
        imgDelTakePhotoDoor = view.findViewById(R.id.activity_visit_detail_in_visit_take_photo_door_delete);

        listView = view.findViewById(R.id.fragment_customer_tag_lv);

        etRemark = view.findViewById(R.id.fragment_customer_tag_remark);

        btnSaveTag = view.findViewById(R.id.fragment_customer_tag_submit);
        btnSaveTag.setOnClickListener(this);

        llBigPhoto = view.findViewById(R.id.activity_visit_detail_in_visit_big_pic_layout);
        imgBigPhoto = view.findViewById(R.id.activity_visit_detail_in_visit_big_pic);
        // Tapping the full-size overlay hides it again.
        llBigPhoto.setOnClickListener(v -> llBigPhoto.setVisibility(View.GONE));

        // Every state uses the same placeholder (loading, empty URI, failure). RGB_565 stores 2
        // bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory. Results are cached
        // in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .cacheInMemory(true).build();

        // Starting photo path from the intent. initData overrides it if the server returns a
        // storeImg.
        picPathDoor = getActivity().getIntent().getStringExtra(PICPATHDOOR);

        imgTakePhotoDoor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs only while UiUtils.isClickEnable is true, and calls continuousClicks before
                // doing anything else.
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();
                    if (!TextUtils.isEmpty(picPathDoor)) {
                        ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor),
                                imgBigPhoto, imageOptions);
                        llBigPhoto.setVisibility(View.VISIBLE);
                    } else {
                        // From API 23 the camera permission is checked at runtime. When it is
                        // missing, permission is requested with code 100 and the camera is not
                        // launched on this tap.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CAMERA}, 100);
                            } else {
                                // The path is stored in the field before launching, and request
                                // code 1 matches the case in onActivityResult.
                                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                                startActivityForResult(
                                        UiUtils.launchSystemCamera(getActivity(),
                                                UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)),
                                        1);
                            }
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            startActivityForResult(
                                    UiUtils.launchSystemCamera(getActivity(),
                                            UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)),
                                    1);
                        }
                    }
                }
            }
        });

        imgDelTakePhotoDoor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only clears the local state. The next tap on the photo opens the camera, and
                // submit stays blocked until a new upload succeeds.
                picPathDoor = "";
                imgTakePhotoDoor.setImageResource(R.drawable.photo);
                imgDelTakePhotoDoor.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the intent's storeId; the reply comes back to onHttpSuccess as GETALLTAGS. Loading is
     * shown while it runs.
     */
    private void requestNetwork() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", getActivity().getIntent().getStringExtra("storeId"));
        RSAUploadTask task = new RSAUploadTask(ProtocolType.GETALLTAGS, map, GetAllTagsEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Uses the Object variant of the task because the map carries a list (tagsSubmitList) next to
     * strings. imgUrl is the server path held in picPathDoor.
     */
    private void requestNetworkSubmit() {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", getActivity().getIntent().getStringExtra("storeId"));
        map.put("imgUrl", picPathDoor);
        map.put("remark", etRemark.getText().toString());
        map.put("tags", tagsSubmitList);
        RSAUploadTaskObject task = new RSAUploadTaskObject(ProtocolType.UPDATEUSERTAG, map, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Uploads the file under the multipart key "targetFieldName", with the user id as targetId.
     * The URL is the stored file base URL plus "/" plus the APIUPLOAD constant's string.
     */
    private void requestUpPicNetwork(File file) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", PreferenceSettings.getSettingString(getActivity(), SettingsField.USER_ID, ""));
        map.put("targetFieldName", "inVisit");

        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("targetFieldName", file);

        String url = PreferenceSettings.getSettingString(getActivity(), SettingsField.LOGIN_FILE_URL, "") + "/"
                + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask upLoadTask = new UploadTask(url, map, fileMap, "IMAGE", ".jpg", ProtocolType.APIUPLOAD,
                BaseEntity.class);
        setProgressShown(true);
        upLoadTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object o) {
        super.onHttpSuccess(protocolType, o);
        if (isAdded() && getActivity() != null) {
            if (protocolType == ProtocolType.GETALLTAGS) {
                GetAllTagsEntity getAllTagsEntity = (GetAllTagsEntity) o;
                // "1" means success. Any other code is passed with its message to
                // UiUtils.updateAndLogin.
                if (TextUtils.equals(getAllTagsEntity.success, "1")) {
                    // With no data nothing is filled and tagsList stays empty. Submit then checks
                    // the photo and otherwise sends nothing.
                    if (getAllTagsEntity.data == null) {
                        return;
                    }
                    initData(getAllTagsEntity);
                } else {
                    if (getActivity() != null && isAdded()) {
                        UiUtils.updateAndLogin(getAllTagsEntity.success, getAllTagsEntity.message, getActivity());
                    }
                }
            }
            if (protocolType == ProtocolType.UPDATEUSERTAG) {
                BaseEntity baseEntity = (BaseEntity) o;
                if (TextUtils.equals(baseEntity.success, "1")) {
                    UiUtils.showCrouton(getActivity(), baseEntity.message);
                    // A successful save closes the host activity.
                    getActivity().finish();
                } else {
                    if (getActivity() != null && isAdded()) {
                        UiUtils.updateAndLogin(baseEntity.success, baseEntity.message, getActivity());
                    }
                }
            }
            if (protocolType.equals(Protocol.ProtocolType.APIUPLOAD)) {
                BaseEntity baseEntity = (BaseEntity) o;
                // An empty path counts as a failed upload. picPathDoor keeps its old value and the
                // local file is not deleted.
                if (!TextUtils.isEmpty(baseEntity.path)) {
                    picPathDoor = baseEntity.path;
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor), imgTakePhotoDoor,
                            imageOptions);
                    imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
                    // 删除本地保存的照片文件
                    UiUtils.delectpath(filePath);
                    // 发送上传后的图片路径
                    EventBus.getDefault().post(new CustomerTagPhotoEvent("GET_PIC_PATH", picPathDoor));
                } else {
                    UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
                }
            }
        }
    }

    /**
     * Header labels come from intent extras (storeCode, LINK_MAN, PHONE, ADDRESS). An empty
     * lastVisitTime leaves only the label.
     */
    private void initData(GetAllTagsEntity getAllTagsEntity) {
        tvCustId.setText("客户编号：" + getActivity().getIntent().getStringExtra("storeCode"));
        tvLinkMan.setText("联系人：" + getActivity().getIntent().getStringExtra(LINK_MAN));
        tvPhone.setText("电话：" + getActivity().getIntent().getStringExtra(PHONE));
        tvAddress.setText("地址：" + getActivity().getIntent().getStringExtra(ADDRESS));
        tvLastTime.setText(
                "最近拜访时间：" + (TextUtils.isEmpty(getAllTagsEntity.data.lastVisitTime) ? "" : getAllTagsEntity.data.lastVisitTime));

        // A photo stored on the server takes priority. The intent's path is shown only when the
        // server has none.
        if (!TextUtils.isEmpty(getAllTagsEntity.data.storeImg)) {
            picPathDoor = getAllTagsEntity.data.storeImg;
            ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor), imgTakePhotoDoor,
                    imageOptions);
            imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(picPathDoor)) {
                ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor), imgTakePhotoDoor,
                        imageOptions);
                imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
            }
        }

        // Appends the loaded tags, so the adapter and later submits work on these same entries.
        tagsList.addAll(getAllTagsEntity.data.tags);
        adapter = new CustomerTagAdapter(getActivity(), tagsList);
        listView.setAdapter(adapter);
        CallBack callBack = new CallBack() {

            @Override
            public void edit(int potions, String str) {
                tagsList.get(potions).subtagText = str;
            }

            @Override
            public void click(int positions) {
                // Tags with a null or empty sub-tag list do nothing when tapped. Otherwise the
                // screen gets the tag name, its type and the sub-tags as JSON, and opens
                // CustomerTagChoiceFragment inside GeneralSubActivity.
                if (tagsList.get(positions).subTagList == null || tagsList.get(positions).subTagList.size() <= 0) {
                    return;
                }
                choiceTagPisition = positions;
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", getActivity().getIntent().getStringExtra("storeName"));
                intent.putExtra("key_class", CustomerTagChoiceFragment.class.getName());
                intent.putExtra("CustomerTagChoiceFragment_TITLE", tagsList.get(positions).tagName);
                intent.putExtra("CustomerTagChoiceFragment_TYPE", tagsList.get(positions).type);
                intent.putExtra("CustomerTagChoiceFragment_DATA", new Gson().toJson(tagsList.get(positions).subTagList));
                UiUtils.startActivity(getActivity(), intent);
            }
        };
        adapter.setCallBack(callBack);
        etRemark.setText(getAllTagsEntity.data.remark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_customer_tag_submit:
                // A door photo is required before any tag checks run.
                if (TextUtils.isEmpty(picPathDoor)) {
                    UiUtils.showCrouton(getActivity(), "请拍摄店铺照片");
                    return;
                }
                // With no tags loaded the tap does nothing and shows no message.
                if (tagsList != null && tagsList.size() > 0) {
                    tagsSubmitList.clear();
                    for (int i = 0; i < tagsList.size(); i++) {
                        // Sends a reduced copy holding only id, type, selectId and subtagText, so
                        // the loaded tags are not changed.
                        GetAllTagsEntity.Tags subTags = new GetAllTagsEntity.Tags();
                        subTags.id = tagsList.get(i).id;
                        subTags.type = tagsList.get(i).type;

                        // Type "3" is checked for text rather than a selection. For any other type
                        // with sub-tags, at least one sub-tag must have selectVal set. For
                        // example, sub-tags A (false) and B (true) give selectId [B.id]. If none
                        // is set, the whole submit stops with "请选择" plus the tag name. Tags
                        // without sub-tags pass with selectId left null.
                        if (!TextUtils.equals("3", subTags.type)) {
                            if (tagsList.get(i).subTagList != null && tagsList.get(i).subTagList.size() > 0) {
                                subTags.selectId = new ArrayList<>();
                                boolean isSelected = false;
                                for (int j = 0; j < tagsList.get(i).subTagList.size(); j++) {
                                    if (tagsList.get(i).subTagList.get(j).selectVal) {
                                        subTags.selectId.add(tagsList.get(i).subTagList.get(j).id);
                                        isSelected = true;
                                    }
                                }
                                if (!isSelected) {
                                    UiUtils.showCrouton(getActivity(), "请选择" + tagsList.get(i).tagName);
                                    return;
                                }
                            }
                        }
                        subTags.subtagText = tagsList.get(i).subtagText;
                        // Type "3" tags need non-empty text, otherwise the submit stops with "请填写"
                        // plus the tag name.
                        if (TextUtils.equals("3", subTags.type) && TextUtils.isEmpty(tagsList.get(i).subtagText)) {
                            UiUtils.showCrouton(getActivity(), "请填写" + tagsList.get(i).tagName);
                            return;
                        }
                        tagsSubmitList.add(subTags);
                    }
                    D.loge(new Gson().toJson(tagsSubmitList));
                    requestNetworkSubmit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, returns before the request
        // code is checked.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;

            default:
                return;
        }

        switch (requestCode) {
            case 1: {
                // The bitmap is decoded from the temp file before deleting it. Its quality value
                // is 60, which getWhichPic passes on to the JPEG save.
                getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
                UiUtils.deleteSingleFile(cameraPhtotPath);
                break;
            }
            default:
                break;
        }
    }

    // 照片水印处理
    private void getWhichPic(Bitmap bitmap, int qualitValue) {
        // Watermarks the camera bitmap, saves it as a JPEG in the app's private files directory,
        // and uploads it.
        phtotPath = getActivity().getFilesDir() + "/";

        // If the camera file could not be decoded, a message is shown and nothing is uploaded.
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The millisecond timestamp gives each capture its own file name.
        filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";
        int textSize = 8;
        int margin = 40;

        // Each call draws onto the previous call's result, so all four texts end up in one bitmap.
        // The texts are the time, the date with the weekday, the store code and name, and the user
        // name with "进店". The last argument drops by 10 on each call (40, 30, 20, 10).
        Bitmap newBitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), textSize,
                Color.WHITE, 0, margin);
        newBitmap = ImageUtil.drawTextToCenterBottom(getActivity(), newBitmap,
                DateUtils.sysDate() + " " + DateUtils.sysWeek(), textSize, Color.WHITE, 0, margin - 10);
        newBitmap = ImageUtil.drawTextToCenterBottom(getActivity(), newBitmap,
                getActivity().getIntent().getStringExtra("storeCode") + "  "
                        + getActivity().getIntent().getStringExtra("storeName"),
                textSize, Color.WHITE, 0, margin - 20);
        newBitmap = ImageUtil.drawTextToCenterBottom(getActivity(), newBitmap, PreferenceSettings
                .getSettingString(getActivity(), SettingsField.NAME, "") + "  进店", textSize, Color.WHITE, 0, margin - 30);

        // The saved file is kept in a field and sent straight to requestUpPicNetwork.
        file = UiUtils.saveMyBitmap(filePath, newBitmap, qualitValue);
        D.loge("保存照片路径===>" + filePath);
        D.loge("保存照片文件===>" + file);
        requestUpPicNetwork(file);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
