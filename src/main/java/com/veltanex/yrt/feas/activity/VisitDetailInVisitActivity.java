/*
 * Runs the entry step of a store visit: the user takes a door photo and a head photo, needs a
 * stored GPS location, may pick a reason for not entering, and then submits a START_VISIT request.
 * Each photo goes through the camera, then onActivityResult, then getWhichPic (stamps text and
 * saves a JPEG), then requestUpPicNetwork. The APIUPLOAD branch of onHttpSuccess puts the returned
 * server path into picPathDoor or picPathHead, chosen by picType. setSubmitIsClick is called after
 * every change to those paths or to the GPS label, and it enables submit only when both paths and
 * a location are present. All RSA and upload task results arrive in onHttpSuccess, split by
 * ProtocolType.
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
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.SpuuPriApplication;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.fragment.CustomerTagFragment;
import com.veltanex.yrt.feas.fragment.VisitDetailFragment;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.ConstructorClass;
import com.veltanex.yrt.feas.network.response.ContractSignedListRespEntity;
import com.veltanex.yrt.feas.network.response.GetOrderAmountEntity;
import com.veltanex.yrt.feas.network.response.InVisitEntity;
import com.veltanex.yrt.feas.network.response.StoreTagIsEmptyEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.CustomerTagPhotoEvent;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitListEvent;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class VisitDetailInVisitActivity extends BaseHttpActivity {
    /**
     * Directory prefix (the app files dir plus "/") that getWhichPic builds each stamped JPEG path
     * on.
     */
    private String phtotPath;
    private ImageView imgTakePhotoDoor;
    private ImageView imgDelTakePhotoDoor;
    private ImageView imgTakePhotoHead;
    private ImageView imgDelTakePhotoHead;

    private LinearLayout llNfcPlace;
    private TextView tvNfcPlace;

    private LinearLayout llJhl;
    private TextView tvLsjhl; // 历史进货金额
    private TextView tvSyjhl; // 上月进货金额
    private TextView tvByjhl; // 本月进货金额

    private LinearLayout llNfcCodeStatus;
    private TextView tvCodeStatus;

    private LinearLayout llNfcCodeEmptyReason;
    private TextView tvNfcCodeEmptyReason;
    private LinearLayout llCodeEmptyChoose;
    private TextView tvCodeEmptyChoose;
    private EditText etRemark;

    private ImageView imgCodeEmptyChoose;
    private TextView tvGpsStatus;
    private ImageView imgGpsRefresh;
    private LinearLayout llGpsRefresh;

    private LinearLayout llXgkhbq;
    private TextView tvInVisit;
    private Animation rotate;

    private LinearLayout llBigPhoto;
    private ImageView imgBigPhoto;
    /**
     * Visit status from the launching intent; it only matters for the title, and only when a login
     * status is stored ("SF" shows the follow-up title).
     */
    private String status;
    /**
     * Last stamped JPEG written by getWhichPic and handed to requestUpPicNetwork.
     */
    private File file;
    /**
     * Local path of that JPEG; it is deleted once an upload returns a path for the matching photo
     * slot.
     */
    private String filePath;

    /**
     * Request code that onActivityResult handles next to code 1; unlike code 1, it decodes the
     * photo with size 100 and leaves the temp camera file in place.
     */
    private final int PIC_SUCCESS = 260;
    private String sysWeek = "";
    private String sysTime = "";
    private String sysDate = "";
    private String lat;
    private String lon;
    /**
     * Chosen no-entry reason, or "" for a normal entry; it is sent as "reason" and, when
     * non-empty, a successful submit only shows it and closes the page.
     */
    private String selectedRelease = "";
    /**
     * Set to "1" only when "其它" is picked; the submit click then refuses an empty remark.
     */
    private String reqFlag = ""; // 是否需要备注

    private boolean isHaveInitDat = false;
    private DisplayImageOptions imageOptions;

    private int choosePosition = 0;
    /**
     * Server path of the uploaded door photo, where "" means no photo; it is filled by an upload
     * result or a CustomerTagPhotoEvent, and submit requires it together with picPathHead.
     */
    private String picPathDoor = "";
    private String picPathHead = "";
    /**
     * Options for the reason wheel; initData adds them, and index 0 is a placeholder that resets
     * to a normal entry.
     */
    private List<String> reasonList = new ArrayList<>();

    // 进货金额
    public static final String LASTMONTHAMOUNT = "LASTMONTHAMOUNT";
    public static final String NOWMONTHAMOUNT = "NOWMONTHAMOUNT";
    public static final String HISTORYORDERMONEY = "HISTORYORDERMONEY";

    /**
     * Event key that a CustomerTagPhotoEvent must carry before its picture path is taken as the
     * door photo.
     */
    public static final String GET_PIC_PATH = "GET_PIC_PATH";

    /**
     * Intent extra keys for the store; STORE_CODE is also sent as "customerId" in the visit
     * request.
     */
    public static final String STORE_CODE = "storeCode";
    public static final String STORE_ID = "storeId";
    public static final String STORE_NAME = "storeName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must bind the views before refreshGps writes the GPS label and
        // before initData attaches the reason picker. setSubmitIsClick runs after both so it reads
        // a current label.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_detail_in_visit);
        // Registered here and unregistered in onDestroy, so door-photo events reach the page only
        // while it exists.
        EventBus.getDefault().register(this);
        status = getIntent().getStringExtra(ConstructorClass.VISIT_STATUS);

        // With no stored login status, the page shows the store-visit title and an edit button
        // image. Otherwise it shows the follow-up title for status "SF" and the customer-visit
        // title for anything else.
        String loginStatus = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_YD_STATUS, "");
        if (TextUtils.isEmpty(loginStatus)) {
            setActionBarTitle("售点拜访");
            setActionBarRightBtnImg(R.drawable.detail_bj);
        } else {
            if (TextUtils.equals(status, "SF")) {
                setActionBarTitle("售点随访");
            } else {
                setActionBarTitle("客户拜访");
            }
        }
        initView();
        UiUtils.openGPSSettings(getActivity());

        refreshGps();

        // NFC rows stay hidden on this page; only the no-entry reason row is shown, and its label
        // is set here.
        llNfcPlace.setVisibility(View.GONE);
        llNfcCodeStatus.setVisibility(View.GONE);

        llNfcCodeEmptyReason.setVisibility(View.VISIBLE);
        tvNfcCodeEmptyReason.setText("未进店原因");

        initData();

        setSubmitIsClick();
        // Fetches the purchase amounts for this store; the values are filled in by the
        // GETORDERAMOUNT branch of onHttpSuccess.
        requestNetWorkGetOrderAmount();
    }

    @Override
    protected void actionBarRightBtnPressed() {
        // Opens the customer form in edit mode for the current store code, hosted in
        // GeneralSubActivity.
        super.actionBarRightBtnPressed();//修改客户信息
        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
        intent.putExtra("key_title", "修改客户");
        intent.putExtra("key_class", AddCustomerFragment.class.getName());
        intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
        intent.putExtra("AddCustomerFragmentLSTORE_CODE", getActivity().getIntent().getStringExtra(STORE_CODE));
        UiUtils.startActivity(getActivity(), intent);
    }


    @Subscribe
    public void onEventMainThread(CustomerTagPhotoEvent event) {
        if (TextUtils.equals(GET_PIC_PATH, event.getKey())) {
            picPathDoor = event.getPicPath();
            ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor), imgTakePhotoDoor, imageOptions);
            imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
            setSubmitIsClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored coordinates each time the page returns, for example after the GPS
        // settings screen, so the label reflects any location saved meanwhile.
        refreshGps();
    }

    private void initView() {
        // One display option set is shared by every photo shown here: a default picture while
        // loading, for an empty URI and on error, with memory and disk caching.
        imageOptions = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.default_picture)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.default_picture)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        imgTakePhotoDoor = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_door);
        imgDelTakePhotoDoor = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_door_delete);
        imgTakePhotoHead = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_head);
        imgDelTakePhotoHead = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_head_delete);

        llNfcPlace = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_place_layout);
        tvNfcPlace = (TextView) findViewById(R.id.activity_visit_detail_in_visit_nfc_place);

        llJhl = (LinearLayout) findViewById(R.id.fragment_visit_detail_jhl_layout);
        // Opens the order history for the current store id.
        llJhl.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CustOrderDetailActivity.class);
            intent.putExtra("CustOrderDetailActivitySTORE_ID", getIntent().getStringExtra(STORE_ID));
            UiUtils.startActivity(getActivity(), intent);
        });
        tvLsjhl = (TextView) findViewById(R.id.fragment_visit_detail_lsjhl);
        tvSyjhl = (TextView) findViewById(R.id.fragment_visit_detail_syjhl);
        tvByjhl = (TextView) findViewById(R.id.fragment_visit_detail_byjhl);

        llNfcCodeStatus = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_status_ll);
        tvCodeStatus = (TextView) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_status);

        llNfcCodeEmptyReason = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_reason_layout);
        tvNfcCodeEmptyReason = (TextView) findViewById(R.id.reason_tv);

        llCodeEmptyChoose = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout);
        tvCodeEmptyChoose = (TextView) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty);
        etRemark = (EditText) findViewById(R.id.activity_visit_detail_in_visit_remark);

        imgCodeEmptyChoose = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_code_empty_xia);

        tvGpsStatus = (TextView) findViewById(R.id.activity_visit_detail_in_visit_gps);
        llGpsRefresh = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_gps_refresh);

        rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        imgGpsRefresh = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_gps_refresh_img);
        // Spins the refresh icon and then re-reads the coordinates that are already stored. It
        // does not request a new fix, and it re-checks submit against the new label.
        llGpsRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgGpsRefresh.setAnimation(rotate);
                imgGpsRefresh.startAnimation(rotate);
                refreshGps();
                setSubmitIsClick();
            }
        });

        llXgkhbq = (LinearLayout) findViewById(R.id.activity_visit_detail_xgkhbq);
        // Opens the customer tag screen with the store details and the current door photo.
        llXgkhbq.setOnClickListener(v -> intentCustomerTag());

        tvInVisit = (TextView) findViewById(R.id.activity_visit_detail_in_visit_submit);//进入售店

        llBigPhoto = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_big_pic_layout);
        imgBigPhoto = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_big_pic);

        // When a door photo already exists, a tap shows it full size. Otherwise the tap sets
        // picType to "door" so the later upload result fills the door slot, and then it starts the
        // camera.
        imgTakePhotoDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();

                    if (!TextUtils.isEmpty(picPathDoor)) {
                        ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor), imgBigPhoto, imageOptions);
                        llBigPhoto.setVisibility(View.VISIBLE);
                    } else {
                        picType = "door";
                        // On API 23 and up without camera permission, the tap only requests it
                        // (code 100) and opens no camera; the user must tap again after granting.
                        if (Build.VERSION.SDK_INT >= 23) {
                            //检查权限
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                //进行权限请求
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CAMERA}, 100);
                            } else {
                                //权限已被授予
                                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                                // The system camera writes to the temp file at cameraPhtotPath.
                                // Request code 1 sends the result to the branch in
                                // onActivityResult that decodes and then deletes that file.
                                startActivityForResult(UiUtils.launchSystemCamera(getActivity(),
                                        UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                            }
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            startActivityForResult(UiUtils.launchSystemCamera(getActivity(),
                                    UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                        }
                    }
                }
            }
        });

        // Clearing the door path brings back the placeholder and disables submit through
        // setSubmitIsClick.
        imgDelTakePhotoDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPathDoor = "";
                imgTakePhotoDoor.setImageResource(R.drawable.photo);
                imgDelTakePhotoDoor.setVisibility(View.GONE);
                setSubmitIsClick();
            }
        });

        // Same flow as the door photo, but picType is "head" and capture uses ZktCamActivity. That
        // activity gets the temp path as a String under EXTRA_OUTPUT and answers with the same
        // request code 1.
        imgTakePhotoHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();

                    if (!TextUtils.isEmpty(picPathHead)) {
                        ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathHead), imgBigPhoto, imageOptions);
                        llBigPhoto.setVisibility(View.VISIBLE);
                    } else {
                        picType = "head";

                        if (Build.VERSION.SDK_INT >= 23) {
                            //检查权限
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                //进行权限请求
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CAMERA}, 100);
                            } else {
                                //权限已被授予
                                cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                                Intent intentCod = new Intent(VisitDetailInVisitActivity.this, ZktCamActivity.class);
                                intentCod.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhtotPath);
                                UiUtils.startActivityForResult(getActivity(), intentCod, 1);
                            }
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            Intent intentCod = new Intent(VisitDetailInVisitActivity.this, ZktCamActivity.class);
                            intentCod.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhtotPath);
                            UiUtils.startActivityForResult(getActivity(), intentCod, 1);
                        }
                    }
                }
            }
        });

        imgDelTakePhotoHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPathHead = "";
                imgTakePhotoHead.setImageResource(R.drawable.photo);
                imgDelTakePhotoHead.setVisibility(View.GONE);
                setSubmitIsClick();
            }
        });

        // Tapping the full-size preview hides it again.
        llBigPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llBigPhoto.setVisibility(View.GONE);
            }
        });

        // The remark check runs before the click guard, so an empty remark is reported on every
        // tap. After the check, submit goes ahead only with GPS on; with GPS off the settings
        // screen opens instead.
        tvInVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(reqFlag, "1") && TextUtils.isEmpty(etRemark.getText().toString())) {
                    UiUtils.showCrouton(getActivity(), "备注不能为空");
                    return;
                }

                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();

                    if (UiUtils.checkGPSIsOpen(getActivity())) {
                        requestNetWorkSubmit();
                    } else {
                        UiUtils.intentGPSSettings(getActivity());
                    }
                }
            }
        });

        // Looks up the store's signed contracts. An empty or null list opens the unsigned-contract
        // page with its tip flag; any contracts open the achieve-and-execute page. Both callbacks
        // hide the progress shown here.
        findViewById(R.id.activity_visit_detail_in_visit_contract_execute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiUtils.isClickEnable) {
                    UiUtils.continuousClicks();

                    setProgressShown(true);
                    Map<String, String> map = new HashMap<>();
                    map.put("storeId", getIntent().getStringExtra(STORE_ID));
                    Retrofit retrofit = RetrfitUtil.getRetrfitInstance(getActivity());
                    API.ApiContractSignedList api = retrofit.create(API.ApiContractSignedList.class);
                    Callback<ContractSignedListRespEntity> callback = new MyRetrfitCallback<ContractSignedListRespEntity>(getActivity()) {
                        @Override
                        public void onApiSuccess(ContractSignedListRespEntity respEntity) {
                            if (respEntity.data == null || respEntity.data.size() == 0) {
                                Intent intent = new Intent(getActivity(), ContractUnsignedUnderStoreActivity.class);
                                intent.putExtra("ContractUnsignedUnderStoreActivity_STORE_ID", getIntent().getStringExtra(STORE_ID));
                                intent.putExtra("ContractUnsignedUnderStoreActivity_STORE_NAME", getIntent().getStringExtra(STORE_NAME));
                                intent.putExtra("ContractUnsignedUnderStoreActivity_STORE_CODE", getIntent().getStringExtra(STORE_CODE));
                                intent.putExtra("ContractUnsignedUnderStoreActivity_IS_SHOW_UNSIGN_TIP", true);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), ContractAchieveAndExecuteActivity.class);
                                intent.putExtra("ContractAchieveAndExecuteActivity_STORE_ID", getIntent().getStringExtra(STORE_ID));
                                intent.putExtra("ContractAchieveAndExecuteActivity_STORE_NAME", getIntent().getStringExtra(STORE_NAME));
                                intent.putExtra("ContractAchieveAndExecuteActivity_STORE_CODE", getIntent().getStringExtra(STORE_CODE));
                                startActivity(intent);
                            }
                            setProgressShown(false);
                        }

                        @Override
                        public void onApiError(String message) {
                            setProgressShown(false);
                            UiUtils.showCrouton(getActivity(), message);
                        }
                    };

                    Call<ContractSignedListRespEntity> call = api.getCall(map);
                    call.enqueue(callback);
                }
            }
        });
    }

    //获取进货金额的接口
    public void requestNetWorkGetOrderAmount() {
        // Sends only the store id; RSAUploadTask hands the parsed GetOrderAmountEntity to
        // onHttpSuccess under GETORDERAMOUNT.
        Map<String, String> maps = new HashMap<>();
        maps.put("storeId", getIntent().getStringExtra(STORE_ID));

        RSAUploadTask getOrderAmountTask = new RSAUploadTask(ProtocolType.GETORDERAMOUNT, maps, GetOrderAmountEntity.class);
        setProgressShown(true);
        getOrderAmountTask.execute();
    }

    //拜访请求的接口
    public void requestNetWorkSubmit() {
        // lat and lon are the strings last read by refreshGps. The button is enabled only while
        // the label says located, so a normal tap sends a non-empty lat.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("enterLat", lat);
        maps.put("enterLng", lon);
        maps.put("storeId", getIntent().getStringExtra(STORE_ID));
        maps.put("customerId", getIntent().getStringExtra(STORE_CODE));
        maps.put("reason", selectedRelease);
        maps.put("remark", etRemark.getText().toString());
        maps.put("doorImage", picPathDoor);
        maps.put("bigImage", picPathHead);
        // Visit type is fixed to "BF". The photo fields carry the server paths returned by the
        // uploads, not local files.
        maps.put("type", "BF");

        RSAUploadTask task = new RSAUploadTask(ProtocolType.START_VISIT, maps, InVisitEntity.class);
        setProgressShown(true);
        task.execute();
    }

    //检测标签是否为空的接口
    public void requestNetWorkStoreTagIsEmpty() {
        // Its result is handled under CHECKOUTUSERTAG. true goes on to submit, after the same GPS
        // check as the button, and false opens the tag screen.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("storeId", getIntent().getStringExtra(STORE_ID));

        RSAUploadTask task = new RSAUploadTask(ProtocolType.CHECKOUTUSERTAG, maps, StoreTagIsEmptyEntity.class);
        setProgressShown(true);
        task.execute();
    }

    private void requestUpPicNetwork(File file) {
        Map<String, String> params = new HashMap<>();
        // Uploads under the current user id with the field name "inVisit". The file itself goes
        // under the literal key "targetFieldName".
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "inVisit");

        Map<String, File> files = new HashMap<>();
        files.put("targetFieldName", file);

        // The URL is the stored file-server base followed by "/" and the APIUPLOAD type name; an
        // empty stored base leaves only the "/" and name part.
        String urlStr = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "")
                + "/" + ProtocolType.APIUPLOAD.toString();
        BaseHttpActivity.UploadTask task = new BaseHttpActivity.UploadTask(urlStr, params, files, "IMAGE", ".jpg", ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(ProtocolType type, Object response) {
        // Each branch below checks its own ProtocolType, and a response code of "0" means success.
        // Any other code goes to UiUtils.updateAndLogin with the server message.
        super.onHttpSuccess(type, response);
        if (type.equals(ProtocolType.GETORDERAMOUNT)) { // 进货金额
            GetOrderAmountEntity entity = (GetOrderAmountEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    // Amounts are shown with a 元 suffix; a null data block leaves the labels as
                    // they were.
                    tvLsjhl.setText(entity.data.allAmount + "元");
                    tvSyjhl.setText(entity.data.lastMonthAmount + "元");
                    tvByjhl.setText(entity.data.currentMonthAmount + "元");
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        if (type.equals(ProtocolType.START_VISIT)) {
            final InVisitEntity entity = (InVisitEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                // When a no-entry reason was picked, success only shows that reason and closes
                // this page, without opening the visit detail.
                if (!TextUtils.isEmpty(selectedRelease)) {
                    UiUtils.showCrouton(getActivity(), selectedRelease);
                    finish(); // 此种情况下只用提示一下就行，不用进入拜访详情页面
                    return;
                }

                // A successful response with no data leaves the user on this page with no message.
                if (entity.data == null) {
                    return;
                }

                // Opens the visit detail with the store extras of this intent plus the new
                // visitLogId and the channel values from the response.
                Intent intent = new Intent(mContext, GeneralSubActivity.class);
                intent.putExtra("key_title", mContext.getString(R.string.homepage_visit_list));
                intent.putExtra("key_class", VisitDetailFragment.class.getName());

                intent.putExtra("storeImage", getIntent().getStringExtra("storeImage"));
                intent.putExtra(STORE_NAME, getIntent().getStringExtra(STORE_NAME));
                intent.putExtra(STORE_ID, getIntent().getStringExtra(STORE_ID));
                intent.putExtra(STORE_CODE, getIntent().getStringExtra(STORE_CODE));
                intent.putExtra("storeAddress", getIntent().getStringExtra("storeAddress"));
                intent.putExtra("storePhone", getIntent().getStringExtra("storePhone"));
                intent.putExtra("storeLastTime", getIntent().getStringExtra("storeLastTime"));
                intent.putExtra("customerUserId", getIntent().getStringExtra("customerUserId"));
                intent.putExtra("visitLogId", entity.data.visitId);
                intent.putExtra("fromWhere", getActivity().getIntent().getStringExtra("fromWhere"));
                intent.putExtra(HISTORYORDERMONEY, getActivity().getIntent().getStringExtra(HISTORYORDERMONEY));
                intent.putExtra(LASTMONTHAMOUNT, getActivity().getIntent().getStringExtra(LASTMONTHAMOUNT));
                intent.putExtra(NOWMONTHAMOUNT, getActivity().getIntent().getStringExtra(NOWMONTHAMOUNT));
                intent.putExtra("tag", getActivity().getIntent().getStringExtra("tag"));

                intent.putExtra("checkChannel", entity.data.checkChannel);
                intent.putExtra("platformChannelName", entity.data.platformChannelName);

                UiUtils.startActivity((Activity) mContext, intent);

                // fromWhere "0", "1" and "2" refresh one list each. Any other value, including a
                // missing extra, refreshes all three lists.
                if (TextUtils.equals("0", getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                } else if (TextUtils.equals("1", getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                } else if (TextUtils.equals("2", getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
                } else {
                    EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                    EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                    EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
                }

                // Closes the entry page so going back from the visit detail does not return here.
                getActivity().finish();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        if (type.equals(ProtocolType.CHECKOUTUSERTAG)) {
            StoreTagIsEmptyEntity entity = (StoreTagIsEmptyEntity) response;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data) {
                    if (UiUtils.checkGPSIsOpen(getActivity())) {
                        requestNetWorkSubmit();
                    } else {
                        UiUtils.intentGPSSettings(getActivity());
                    }
                } else {
                    intentCustomerTag();
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }

        // picType decides which slot receives the uploaded path; it was set by the photo tap that
        // started the camera. If picType is neither "head" nor "door", the path is dropped and the
        // local JPEG is kept.
        if (type.equals(ProtocolType.APIUPLOAD)) {
            BaseEntity entity = (BaseEntity) response;
            if (!TextUtils.isEmpty(entity.path)) {
                if (TextUtils.equals("head", picType)) {
                    picPathHead = entity.path;
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathHead), imgTakePhotoHead, imageOptions);
                    imgDelTakePhotoHead.setVisibility(View.VISIBLE);
                    // The stamped local JPEG is deleted only after the server has returned a path
                    // for it.
                    UiUtils.delectpath(filePath);
                } else if (TextUtils.equals("door", picType)) {
                    picPathDoor = entity.path;
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), picPathDoor), imgTakePhotoDoor, imageOptions);
                    imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
                    UiUtils.delectpath(filePath);
                }
                setSubmitIsClick();
            } else {
                // An empty returned path shows the upload error and leaves the slot and local file
                // unchanged.
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    private void initData() {
        // Index 0 is the placeholder option; the three reasons after it are sent as text when
        // picked.
        reasonList.add("请选择");
        reasonList.add("门店不存在");
        reasonList.add("客户临时歇业");
        reasonList.add("其它");

        llCodeEmptyChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) reasonList, new DateUtils.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // Picking "其它" makes a remark required. Picking the placeholder clears the
                        // reason and restores the normal "进入门店" button text. Any other reason
                        // becomes the button text and needs no remark.
                        selectedRelease = reasonList.get(postion);
                        tvCodeEmptyChoose.setText(selectedRelease);
                        if (TextUtils.equals("其它", selectedRelease)) {
                            reqFlag = "1";
                            tvInVisit.setText(selectedRelease);
                        } else if (TextUtils.equals("门店不存在", selectedRelease)) {
                            tvInVisit.setText(selectedRelease);
                            reqFlag = "";
                        } else if (TextUtils.equals("请选择", selectedRelease)) {
                            tvInVisit.setText("进入门店");
                            selectedRelease = "";
                            reqFlag = "";
                        } else {
                            tvInVisit.setText(selectedRelease);
                            reqFlag = "";
                        }
                        // After each pick, the GPS label and the submit state are refreshed, so a
                        // reason still needs both photos and a location to submit.
                        refreshGps();
                        setSubmitIsClick();
                    }
                }, 0);
            }
        });
    }

    private void setSubmitIsClick() {
        // Submit is enabled only with both photo paths and the label text "已定位". For example, both
        // photos taken but lat empty gives the label "未定位", so the button stays disabled and is
        // drawn with the faded background.
        boolean isClickEabled = !TextUtils.isEmpty(picPathDoor) && !TextUtils.isEmpty(picPathHead) &&
                tvGpsStatus.getText().toString().trim().contains("已定位");
        if (isClickEabled) {
            tvInVisit.setEnabled(true);
            tvInVisit.setBackgroundResource(R.drawable.round_50dp_bg_red);
        } else {
            tvInVisit.setEnabled(false);
            tvInVisit.setBackgroundResource(R.drawable.round_50dp_bg_red40);
        }
    }

    /**
     * Reads the stored coordinates and shows on the GPS label whether there is a location.
     */
    private void refreshGps() {
        // Reads coordinates stored in preferences through the application context, not from a
        // location provider. Only lat decides the label, so an empty lon still shows "已定位".
        lat = PreferenceSettings.getSettingString(SpuuPriApplication.getContext(), PreferenceSettings.SettingsField.LAT, "");
        lon = PreferenceSettings.getSettingString(SpuuPriApplication.getContext(), PreferenceSettings.SettingsField.LON, "");
        tvGpsStatus.setText(TextUtils.isEmpty(lat) ? "未定位" : "已定位");
        D.loge("进入售点--刷新定位，lat=" + lat + "，lon=" + lon);
    }

    /**
     * Package-private so the Icepick class in this package can save and restore it directly. It
     * holds the temp capture path between starting the camera and getting its result.
     */
    String cameraPhtotPath;
    String picType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, and its temp file is not deleted here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // 照片返回
            case 1: {
                // Code 1 covers both cameras: it decodes the temp capture, passes 60 as the size
                // to getWhichPic, and then deletes the temp file.
                getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
                UiUtils.deleteSingleFile(cameraPhtotPath);
            }
            break;

            case PIC_SUCCESS:
                getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 100);
                break;
        }
    }

    /**
     * Decodes a byte array into a Bitmap, using the options only when they are given; null bytes
     * give null.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    private void getWhichPic(Bitmap photo, int size) {
        // A null photo, for example one the decode could not read, shows an error and uploads
        // nothing. A decoded photo gets four stamped lines: time, date with weekday, store code
        // and name, and the user name with "进店". It is then saved and uploaded.
        phtotPath = getActivity().getFilesDir() + "/";
        Bitmap bitmap;
        if (photo == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
        } else {
            // 保存文件的路径
            filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";
            Bitmap bitmap2 = ImageUtil.drawTextToCenterBottom(getActivity(), photo, DateUtils.sysTime(), 8, Color.WHITE, 0, 40);
            Bitmap bitmap3 = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap2, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 30);
            Bitmap bitmap4 = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap3, getActivity().getIntent().getStringExtra(STORE_CODE) + "  " + getActivity().getIntent().getStringExtra(STORE_NAME), 8, Color.WHITE, 0, 20);

            bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap4, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "") + "  进店", 8, Color.WHITE, 0, 10);

            // 保存照片某路径中
            file = UiUtils.saveMyBitmap(filePath, bitmap, size);
            D.loge("保存照片路径===>" + filePath);
            D.loge("保存照片文件===>" + file);
            requestUpPicNetwork(file);
        }
    }

    private void intentCustomerTag() {
        // Phone and address come from the storePhone and storeAddress extras. The current door
        // photo path is passed along, and may be "".
        Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
        intent.putExtra("key_title", getActivity().getIntent().getStringExtra(STORE_NAME));
        intent.putExtra("key_class", CustomerTagFragment.class.getName());
        intent.putExtra(STORE_NAME, getActivity().getIntent().getStringExtra(STORE_NAME));
        intent.putExtra(STORE_CODE, getActivity().getIntent().getStringExtra(STORE_CODE));
        intent.putExtra(STORE_ID, getIntent().getStringExtra(STORE_ID));
        intent.putExtra("CustomerTagFragment_LINK_MAN", getActivity().getIntent().getStringExtra("CustomerTagFragment_LINK_MAN"));
        intent.putExtra("CustomerTagFragment_PHONE", getActivity().getIntent().getStringExtra("storePhone"));
        intent.putExtra("CustomerTagFragment_ADDRESS", getActivity().getIntent().getStringExtra("storeAddress"));
        intent.putExtra("CustomerTagFragment_PICPATHDOOR", picPathDoor);
        UiUtils.startActivity(getActivity(), intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the destroyed page stops receiving
        // CustomerTagPhotoEvent.
        EventBus.getDefault().unregister(this);
    }
}
