/*
 * Runs the shelf-photo screen: it loads a list of photo titles from the server, shows one row per
 * title with a yes/no flag and photo slots, takes and uploads camera shots into those slots, and
 * submits the result. onCreate starts the title request, and onHttpSuccess turns the response into
 * rows, merging rows saved as JSON in preferences. A tap on an empty slot stores its row and slot
 * in hpjcPhotoPosition1/2 before the camera opens. onActivityResult stamps and saves the shot,
 * then uploads it, and the upload response writes the path back into that stored slot. Submit
 * validates the rows, strips empty slots from copies, and sends them with the store code.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.HuoPanPhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.HuoPanPhotoTitleRespEntity;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.JsonUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HuoPanPhotoActivity extends BaseHttpActivity {
    private ListView lvPhoto;
    private HuoPanPhotoAdapter adapter;
    /**
     * Rows on screen. In each row's value list, an empty string marks the "add photo" slot and
     * other entries are photo paths.
     */
    private List<HuoPanProductSubmitOrderEntity.ShelfPhotoListBean> listBeansShow = new ArrayList<>();
    private int itemPos;
    private int mTakePhotoPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_pan_photo);
        setActionBarTitle("货盘拍照");
        lvPhoto = findViewById(R.id.listview);
        adapter = new HuoPanPhotoAdapter(getActivity(), listBeansShow, false);
        lvPhoto.setAdapter(adapter);
        // The adapter reports row actions by position. Each handler edits listBeansShow and then
        // calls notifyDataSetChanged.
        HuoPanPhotoAdapter.CallBack callBack = new HuoPanPhotoAdapter.CallBack() {
            @Override
            public void yes(int pos) {
                if (listBeansShow != null) {
                    // haveImg is what the submit check reads, so a row set to yes must get a photo
                    // before it can be sent.
                    listBeansShow.get(pos).haveImg = true;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void no(int pos) {
                if (listBeansShow != null) {
                    listBeansShow.get(pos).haveImg = false;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void takePhotoClick(ImageView imageView, int firstPosition, int secondPosition) {
                if (listBeansShow != null) {
                    // An empty slot starts the camera, and a filled slot opens the viewer. The two
                    // positions are saved first because the upload response uses them to know
                    // which slot receives the path.
                    if (TextUtils.isEmpty(listBeansShow.get(firstPosition).value.get(secondPosition))) {
                        hpjcPhotoPosition1 = firstPosition;
                        hpjcPhotoPosition2 = secondPosition;
                        takePhoto();
                    } else {
                        UiUtils.showImgViewerSingle(BaseActivity1.mContext, imageView, UiUtils.picPath(getActivity(), listBeansShow.get(firstPosition).value.get(secondPosition)));
                    }
                }
            }

            @Override
            public void delPhoto(int firstPosition, int secondPosition) {
                if (listBeansShow != null) {
                    // The photo file is deleted before its slot is removed. addEmptyData then adds
                    // an add slot if one is needed: a full row [a, b, c] with b removed becomes
                    // [a, c] and then [a, c, ""].
                    UiUtils.delectpath(listBeansShow.get(firstPosition).value.get(secondPosition));
                    listBeansShow.get(firstPosition).value.remove(secondPosition);
                    addEmptyData();
                    adapter.notifyDataSetChanged();
                }
            }
        };
        adapter.setCallBack(callBack);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row set to 有 without a photo (its first slot is the empty add slot)
                // stops the submit with a message.
                for (int i = 0; i < listBeansShow.size(); i++) {
                    if (listBeansShow.get(i).haveImg && TextUtils.isEmpty(listBeansShow.get(i).value.get(0))) {
                        UiUtils.showCrouton(getActivity(), "请拍摄" + listBeansShow.get(i).name + "项目的照片");
                        return;
                    }
                }
                List<HuoPanProductSubmitOrderEntity.ShelfPhotoListBean> listBeans = new ArrayList<>();
                // Each row is copied, so removing empty slots below leaves the rows on screen
                // with their add slots if the submit fails.
                for (HuoPanProductSubmitOrderEntity.ShelfPhotoListBean row : listBeansShow) {
                    HuoPanProductSubmitOrderEntity.ShelfPhotoListBean copy = new HuoPanProductSubmitOrderEntity.ShelfPhotoListBean(row.name, row.haveImg);
                    copy.value = new ArrayList<>(row.value);
                    listBeans.add(copy);
                }
                // The loop runs backwards so that removing index j does not shift entries that
                // have not been checked yet. For example, [p, ""] is sent as [p], and [""] is sent
                // as an empty list.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).value != null && !listBeans.get(i).value.isEmpty()) {
                        for (int j = listBeans.get(i).value.size() - 1; j >= 0; j--) {
                            if (TextUtils.isEmpty(listBeans.get(i).value.get(j))) {
                                listBeans.get(i).value.remove(j);
                            }
                        }
                    }
                }
                Log.i("requestSubmitAction", JsonUtil.toJson(listBeans));
                requestSubmitAction(listBeans);
            }
        });
        requestTitles();
    }

    private void requestSubmitAction(List<HuoPanProductSubmitOrderEntity.ShelfPhotoListBean> listBeans) {
        // The store code comes from the launching intent's extra. If that extra is missing,
        // getStringExtra yields null.
        Map params = new HashMap<>();
        params.put("shelfPhotos", listBeans);
        params.put("storeCode", getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.HUO_PAN_PHOTO_SUBMIT,
                params, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestTitles() {
        // The title request sends no parameters.
        HashMap params = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.HUO_PAN_PHOTO_TITLE,
                params, HuoPanPhotoTitleRespEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object obj) {
        super.onHttpSuccess(type, obj);
        if (type == Protocol.ProtocolType.HUO_PAN_PHOTO_TITLE) {
            HuoPanPhotoTitleRespEntity respEntity = (HuoPanPhotoTitleRespEntity) obj;
            // Only code "0" builds rows. Any other code goes to UiUtils.updateAndLogin with the
            // server's message.
            if (TextUtils.equals("0", respEntity.code)) {
                if (respEntity.data != null) {
                    List<HuoPanPhotoTitleRespEntity.DataBean> listBeans = new ArrayList<>();
                    listBeans.addAll(respEntity.data);
                    String huopanjianceString = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.HUO_PAN_PHOTOS, "");
                    // An empty string or "[]" counts as nothing saved, so every title gets a fresh
                    // row with haveImg false.
                    if (TextUtils.isEmpty(huopanjianceString) || TextUtils.equals(huopanjianceString,"[]")) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            HuoPanProductSubmitOrderEntity.ShelfPhotoListBean listBean = new HuoPanProductSubmitOrderEntity.ShelfPhotoListBean(listBeans.get(i).name, false);
                            listBeansShow.add(listBean);
                        }
                    } else {
                        Gson gson = new Gson();
                        List<HuoPanProductSubmitOrderEntity.ShelfPhotoListBean> listBeansLocal = gson.fromJson(huopanjianceString, new TypeToken<List<HuoPanProductSubmitOrderEntity.ShelfPhotoListBean>>() {
                        }.getType());
                        if (listBeansLocal == null) {
                            listBeansLocal = new ArrayList<>();
                        }
                        // Only saved rows whose name matches a current title are kept, in the
                        // server's title order; each matching saved row with the same name is
                        // added again. A title with no saved row starts with no photos.
                        for (int i = 0; i < listBeans.size(); i++) {
                            boolean saved = false;
                            for (int j = 0; j < listBeansLocal.size(); j++) {
                                if (TextUtils.equals(listBeans.get(i).name, listBeansLocal.get(j).name)) {
                                    listBeansShow.add(listBeansLocal.get(j));
                                    saved = true;
                                }
                            }
                            if (!saved) {
                                listBeansShow.add(new HuoPanProductSubmitOrderEntity.ShelfPhotoListBean(listBeans.get(i).name, false));
                            }
                        }
                    }
                    // Every row with no entries gets one empty add slot. This is why the submit
                    // check can read value.get(0) without a size test.
                    for (int i = 0; i < listBeansShow.size(); i++) {
                        if (listBeansShow.get(i).value == null || listBeansShow.get(i).value.size() == 0) {
                            listBeansShow.get(i).value = new ArrayList<>();
                            listBeansShow.get(i).value.add("");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                UiUtils.updateAndLogin(respEntity.code, respEntity.message, this);
            }
        }

        // The local stamped copy at filePath is deleted once the server returns a path. The slot
        // stored by takePhotoClick then receives that path through UiUtils.picPath. For example, a
        // row [""] becomes [p], and addEmptyData makes it [p, ""].
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity entity = (BaseEntity) obj;
            if (!TextUtils.isEmpty(entity.path)) {
                UiUtils.delectpath(filePath);
                listBeansShow.get(hpjcPhotoPosition1).value.set(hpjcPhotoPosition2, UiUtils.picPath(getActivity(), entity.path));
                addEmptyData();
                adapter.notifyDataSetChanged();
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }

        // Only code "0" is acted on. It posts a refresh string on EventBus and closes the screen.
        if (type == Protocol.ProtocolType.HUO_PAN_PHOTO_SUBMIT) {
            BaseEntity baseEntity = (BaseEntity) obj;
            if (TextUtils.equals("0", baseEntity.code)) {
                UiUtils.showCrouton(getActivity(), "操作成功");
                EventBus.getDefault().post("HuoPanProductFragment_REFRESH");
                finish();
            }
        }
    }

    /**
     * phtotPath is the app files directory. filePath and file refer to the last stamped JPEG
     * written by getWhichPic.
     */
    private String phtotPath;
    private String filePath;
    private File file;

    /**
     * This is the row and slot waiting for a camera shot. takePhotoClick sets them, and the upload
     * branch in onHttpSuccess reads them.
     */
    private int hpjcPhotoPosition1, hpjcPhotoPosition2;

    //相机拍照
    private String cameraPhtotPath;

    /**
     * 拍照
     */
    private void takePhoto() {
        // The camera flow runs only while UiUtils.isClickEnable is true, and
        // UiUtils.continuousClicks is called before anything else.
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            // From API 23, the camera permission is checked at runtime. If it is not granted, the
            // permission is requested with code 100 and the camera is not started in this call.
            if (Build.VERSION.SDK_INT >= 23) {
                int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new
                            String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    // The temporary path is kept in a field so that onActivityResult can read the
                    // shot and then delete the file. The camera is started with request code 1.
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    Intent intent = UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath));
                    startActivityForResult(intent, 1);
                }
            } else {
                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                Intent intent = UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath));
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is examined, so any request that returns RESULT_OK is read as a camera
        // shot from cameraPhtotPath.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bitmap bitmap_shop_cane = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
                // getWhichPic saves the stamped copy and starts the upload before the temporary
                // camera file is deleted on the next line.
                getWhichPic(bitmap_shop_cane, 60);
                //删除暂时存储的
                UiUtils.deleteSingleFile(cameraPhtotPath);
                break;
            default:
                break;
        }
    }

    private void getWhichPic(Bitmap bitmap, int quality) {
        phtotPath = getActivity().getFilesDir() + "/";
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        } else {
            // The current time in milliseconds makes each saved file name distinct, for example
            // addCustomer1700000000000.jpg under the files directory.
            filePath = phtotPath + "addCustomer" + System.currentTimeMillis() + ".jpg";
            D.loge(DateUtils.sysTime());
            // The time text is drawn first, and the date plus weekday text is then drawn onto that
            // result. The final bitmap carries both lines.
            Bitmap timeStamped = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, Color.WHITE, 0, 20);
            Bitmap bitmap2 = ImageUtil.drawTextToCenterBottom(getActivity(), timeStamped, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 10);

            // The bitmap is written as JPEG at the given quality, which is 60 when called from
            // onActivityResult.
            file = UiUtils.saveMyBitmap(filePath, bitmap2, quality);
            D.loge("保存照片路径===>" + filePath);
            D.loge("保存照片文件===>" + file);
            BitmapFactory.decodeFile(filePath);
            requestUpPicNetwork(file);
        }
    }

    private void requestUpPicNetwork(File file) {
        Map params = new HashMap<>();
        // The upload is tagged with the stored user id, or an empty string if none is stored. The
        // file is sent under the "targetFieldName" key.
        String USER_ID = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, "");
        params.put("targetId", USER_ID);
        params.put("targetFieldName", "task");
        Map files = new HashMap<>();
        files.put("targetFieldName", file);
        String urllast = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "");
        // The upload URL is the stored file-server base, then "/", then the value of
        // APIUPLOAD.toString().
        String url = urllast + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask task = new UploadTask(url, params, files, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * Keeps at most one add slot per row. A null list becomes empty, an empty list gets [""], and
     * a row with no empty entry gets one appended only while it has fewer than three entries. For
     * example, [p1, p2] becomes [p1, p2, ""], while [p1, p2, p3] stays as it is.
     */
    private void addEmptyData() {
        if (listBeansShow != null && listBeansShow.size() > 0) {
            for (int i = 0; i < listBeansShow.size(); i++) {
                if (listBeansShow.get(i).value == null) {
                    listBeansShow.get(i).value = new ArrayList<String>();
                }
                if (listBeansShow.get(i).value.isEmpty()) {
                    listBeansShow.get(i).value.add("");
                }
                boolean haveEmptyData = false;
                for (int j = 0; j < listBeansShow.get(i).value.size(); j++) {
                    if (TextUtils.isEmpty(listBeansShow.get(i).value.get(j))) {
                        haveEmptyData = true;
                    }
                }
                if (!haveEmptyData) {
                    if (listBeansShow.get(i).value.size() < 3) {
                        listBeansShow.get(i).value.add("");
                    }
                }
            }
        }
    }

}
