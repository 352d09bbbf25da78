/*
 * Creates, edits or displays a customer record, in one of three modes chosen by string arguments.
 * initView wires the form. Edit mode fetches the store and fills it through showStore, new mode
 * prefills the location from the arguments and fetches the label config, and read-only mode shows
 * the serialized store and disables input. For photos, picTarget and labelPos remember the
 * destination, takePhoto starts the camera, onActivityResult watermarks and uploads the shot, and
 * onHttpSuccess puts the returned path into pics or into a label's imgList. submit validates the
 * form, builds the payload and posts ADD_NEW_CUSTOMER or SET_CLIENT_DATA; every response arrives
 * in onHttpSuccess, switched by ProtocolType.
 */
package com.veltanex.yrt.feas.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lvfq.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.CustomerLocationActivity;
import com.veltanex.yrt.feas.activity.NewCustomerActivity;
import com.veltanex.yrt.feas.activity.PoiSearchActivity;
import com.veltanex.yrt.feas.activity.StoreGpsInstallMoveMapLocationActivity;
import com.veltanex.yrt.feas.adapter.AddCustomerBqcjAdapter;
import com.veltanex.yrt.feas.adapter.AddCustomerSelectTagAdapter;
import com.veltanex.yrt.feas.bean.ChangeCustInfoEvent;
import com.veltanex.yrt.feas.manager.ManagerSelectSuiFangLineActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GetStoreInfoEntity;
import com.veltanex.yrt.feas.network.response.GetUserLabeInfoEntity;
import com.veltanex.yrt.feas.network.response.LineListEntity;
import com.veltanex.yrt.feas.network.response.MoveMapLocationLatLon;
import com.veltanex.yrt.feas.network.response.QueryRegionListEntity;
import com.veltanex.yrt.feas.network.response.TagConfigListEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 新开客户 / 修改客户 / 查看客户资料（GeneralSubActivity 中显示）。
 * 新开：位置来自地图选点的参数，提交 ADD_NEW_CUSTOMER；修改：按门店编号加载资料，提交 SET_CLIENT_DATA（修改申请）；
 * 只读：显示传入的 GetStoreInfo，定位图标查看店铺位置。编辑时定位图标打开地图重新选点，结果由 MoveMapLocationLatLon 事件带回。
 */
public class AddCustomerFragment extends BaseHttpFragment {

    /**
     * The mode flags are passed as strings and compared with "true", so a missing or other value
     * means false.
     */
    public static final String FROM_EDIT = "AddCustomerFragmentFROM_EDIT";
    public static final String STORE_CODE = "AddCustomerFragmentLSTORE_CODE";
    public static final String FROM_READ_ONLY = "AddCustomerFragmentFROM_READ_ONLY";
    public static final String READ_ONLY_GONE_TAKE_PHOTO = "AddCustomerFragmentREAD_ONLY_GONE_TAKE_PHOTO";
    public static final String DATA = "AddCustomerFragmentLDATA";
    /**
     * The location keys are read only in new mode, to prefill the map choice.
     */
    public static final String LONGITUDE = "AddCustomerFragmentLONGITUDEUP";
    public static final String LATITUDE = "AddCustomerFragmentLATITUDEUP";
    public static final String ADDRESS = "AddCustomerFragmentLADDRESSUP";
    public static final String PROVINCE = "AddCustomerFragmentLPROVINCEUP";
    public static final String CITY = "AddCustomerFragmentLCITYUP";
    /**
     * Holds the district name that is shown in tvRegion.
     */
    public static final String AD = "AddCustomerFragmentLADUP";
    public static final String SHOW_LOCATION = "AddCustomerFragmentSHOW_LOCATION";

    // Bound by AddCustomerFragment_ViewBinding.
    EditText etStoreName, etLinkMan, etMobile, etAddressDetail;
    TextView tvProvince, tvCity, tvRegion, tvBindLine, tvBindRegion, tvFirstVisit, tvVisitInterval, tvQdbq;
    ImageView ivAddressDetailLocation, ivDoor, ivDoorDel, ivBusinessLicense, ivBusinessLicenseDel, ivOthers, ivOthersDel, ivBigPic;
    ListView lvBqcj;
    LinearLayout llUploadPhotoLayout, llBigPic;
    Button btnSubmit;

    private Unbinder unbinder;
    private boolean isEdit, isReadOnly;
    /**
     * Empty means no location has been chosen, and submit rejects the form in that case.
     */
    private String latitude = "", longitude = "";
    /** Region codes of a loaded store; cleared when the location is picked again. */
    private String province = "", city = "", region = "";
    /**
     * Codes picked from the dialogs are sent alongside the names shown in the text views; submit
     * requires visitLineCode.
     */
    private String visitLineCode = "", visitLineName = "", warehouseRegionId = "", platformChannel = "", visitInterval = "";
    /** 门头照、营业执照、其他照片的上传路径 */
    private final String[] pics = {"", "", ""};
    /**
     * Index i of both arrays belongs to pics[i].
     */
    private ImageView[] picViews, picDelViews;
    /**
     * The adapter shares this list instance, so setLabels refills it in place instead of replacing
     * it.
     */
    private final List<GetUserLabeInfoEntity.GetUserLabeInfo> labels = new ArrayList<>();
    private AddCustomerBqcjAdapter<GetUserLabeInfoEntity.GetUserLabeInfo> labelAdapter;
    /** 正在拍的照片：0-2 固定照片，-1 标签 labelPos 的照片 */
    private int picTarget, labelPos;
    /** 正在返回结果的上传对应的照片目标和文件 */
    private int uploadTarget, uploadLabelPos;
    /**
     * The local watermarked file, deleted once the upload returns a path.
     */
    private String uploadPath;
    /**
     * cameraPath is the camera's temporary output; filePath is the watermarked JPEG that gets
     * uploaded.
     */
    private String cameraPath, filePath;
    private DisplayImageOptions imageOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view, so a location picked on the
        // map screen is still delivered while that screen covers this one.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_customer, null);
        // The views must be bound before initView, which uses them straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        Bundle args = getArguments();
        // Arguments are required in every mode; isEdit and isReadOnly decide which branch initView
        // takes.
        isEdit = TextUtils.equals("true", args.getString(FROM_EDIT));
        isReadOnly = TextUtils.equals("true", args.getString(FROM_READ_ONLY));
        // The same placeholder shows while loading, for an empty URI and on failure; RGB_565 uses
        // two bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .cacheInMemory(true).build();

        picViews = new ImageView[]{ivDoor, ivBusinessLicense, ivOthers};
        picDelViews = new ImageView[]{ivDoorDel, ivBusinessLicenseDel, ivOthersDel};
        for (int i = 0; i < picViews.length; i++) {
            final int index = i;
            // A filled slot opens the enlarged image in every mode, while an empty slot starts the
            // camera only when editable; index is captured so each slot writes its own entry.
            picViews[i].setOnClickListener(v -> {
                if (!TextUtils.isEmpty(pics[index])) {
                    showBigPic(pics[index]);
                } else if (!isReadOnly) {
                    picTarget = index;
                    takePhoto();
                }
            });
            // Clearing goes through setPic, which also hides the delete icon and restores the
            // placeholder.
            picDelViews[i].setOnClickListener(v -> setPic(index, ""));
        }
        // Tapping the enlarged-image overlay closes it.
        llBigPic.setOnClickListener(v -> llBigPic.setVisibility(View.GONE));

        // The last argument turns label editing on only outside read-only mode.
        labelAdapter = new AddCustomerBqcjAdapter<>(getActivity(), R.layout.list_item_add_customer_bqcj, labels, !isReadOnly);
        labelAdapter.setItemClickListener(new AddCustomerBqcjAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                chooseLabelOption(position);
            }

            @Override
            public void takePhoto(int position, int positionx) {
                // positionx indexes the label's imgList, where the trailing "" entry is the
                // take-photo cell.
                String path = labels.get(position).imgList.get(positionx);
                if (!TextUtils.isEmpty(path)) {
                    showBigPic(path);
                } else if (!isReadOnly) {
                    // picTarget -1 tells the upload handler to add the result to label labelPos
                    // instead of a fixed slot.
                    picTarget = -1;
                    labelPos = position;
                    AddCustomerFragment.this.takePhoto();
                }
            }

            @Override
            public void delPhoto(int position, int positionx) {
                labels.get(position).imgList.remove(positionx);
                // Removing an image can shrink the row, so the list height is measured again.
                notifyLabels();
            }
        });
        lvBqcj.setAdapter(labelAdapter);

        if (isReadOnly) {
            // DATA must hold a GetStoreInfo; no network request is made in this mode.
            showStore((GetStoreInfoEntity.GetStoreInfo) args.getSerializable(DATA));
            etStoreName.setEnabled(false);
            etLinkMan.setEnabled(false);
            etMobile.setEnabled(false);
            etAddressDetail.setEnabled(false);
            // 查看店铺位置
            ivAddressDetailLocation.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), CustomerLocationActivity.class);
                intent.putExtra(CustomerLocationActivity.LAT, latitude);
                intent.putExtra(CustomerLocationActivity.LON, longitude);
                intent.putExtra(CustomerLocationActivity.TITLE, etStoreName.getText().toString());
                UiUtils.startActivity(getActivity(), intent);
            });
            btnSubmit.setVisibility(View.GONE);
            if (TextUtils.equals("true", args.getString(READ_ONLY_GONE_TAKE_PHOTO))) {
                llUploadPhotoLayout.setVisibility(View.GONE);
            }
            // Returning here skips wiring the pickers, map picking and submit, so the screen stays
            // view-only.
            return;
        }

        // Coming from the map the location is already chosen.
        if (TextUtils.equals("false", args.getString(SHOW_LOCATION))) {
            ivAddressDetailLocation.setVisibility(View.GONE);
        }
        // The map screen reports its choice as a MoveMapLocationLatLon event, handled in onEvent.
        ivAddressDetailLocation.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), StoreGpsInstallMoveMapLocationActivity.class);
            intent.putExtra(StoreGpsInstallMoveMapLocationActivity.TITLE, "店铺定位");
            UiUtils.startActivity(getActivity(), intent);
        });
        // Each picker tap fetches its list again, and the response opens the wheel in
        // onHttpSuccess.
        tvBindLine.setOnClickListener(v -> request(ProtocolType.LINELIST, new HashMap<>(), LineListEntity.class));
        tvBindRegion.setOnClickListener(v -> request(ProtocolType.QUERYREGIONLIST, new HashMap<>(), QueryRegionListEntity.class));
        tvQdbq.setOnClickListener(v -> request(ProtocolType.TAG_CONFIG_LIST, new HashMap<>(), TagConfigListEntity.class));
        // The chosen date is kept only as the view's text, which submit reads back.
        tvFirstVisit.setOnClickListener(v -> DateUtils.alertTimerPickerSelectToady(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY,
                "yyyy-MM-dd", "首次拜访日期", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvFirstVisit.setText(date);
                    }

                    @Override
                    public void onPickerDismiss() {
                    }
                }));
        tvVisitInterval.setOnClickListener(v -> {
            ArrayList<String> days = new ArrayList<>();
            // Offers 7, 14, 21, 28 and 35.
            for (int i = 7; i <= 35; i += 7) {
                days.add(String.valueOf(i));
            }
            DateUtils.alertBottomWheelOption(getActivity(), days, (wheelView, i) -> {
                // For example, choosing "14" stores "14" while the view shows "14天".
                visitInterval = days.get(i);
                tvVisitInterval.setText(visitInterval + "天");
            }, 0);
        });
        btnSubmit.setOnClickListener(v -> submit());

        // Edit mode fills the form when the GETSTOREINFOR response arrives and takes its labels
        // from the store's labelList, so no label config is requested.
        if (isEdit) {
            Map<String, String> map = new HashMap<>();
            map.put("storeCode", args.getString(STORE_CODE));
            request(ProtocolType.GETSTOREINFOR, map, GetStoreInfoEntity.class);
        } else {
            // New mode sets only names from the map choice; the region codes stay empty.
            latitude = args.getString(LATITUDE, "");
            longitude = args.getString(LONGITUDE, "");
            tvProvince.setText(args.getString(PROVINCE));
            tvCity.setText(args.getString(CITY));
            tvRegion.setText(args.getString(AD));
            etAddressDetail.setText(args.getString(ADDRESS));
            request(ProtocolType.GETUSERLABELINFO, new HashMap<>(), GetUserLabeInfoEntity.class);
        }
    }

    private void request(ProtocolType type, Map<String, String> map, Class<?> classT) {
        // Every request shows the progress indicator first; its response comes back to
        // onHttpSuccess or onHttpFailure with the same type.
        setProgressShown(true);
        new RSAUploadTask(type, map, classT).execute();
    }

    /**
     * 地图选点（定位图标打开的地图或其搜索页）返回的位置
     */
    @Subscribe
    public void onEvent(MoveMapLocationLatLon location) {
        // Events that arrive after detaching, or in read-only mode, are ignored.
        if (!isAdded() || isReadOnly) {
            return;
        }
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        // Cleared so a loaded store's region codes are not sent together with names from a
        // different location.
        province = "";
        city = "";
        region = "";
        tvProvince.setText(location.getProvince());
        tvCity.setText(location.getCity());
        // The map hands the district name in this field.
        tvRegion.setText(location.getAdCode());
        // A typed address is kept when the map supplies none.
        if (!TextUtils.isEmpty(location.getAddress())) {
            etAddressDetail.setText(location.getAddress());
        }
    }

    private void showStore(GetStoreInfoEntity.GetStoreInfo store) {
        etStoreName.setText(store.storeName);
        etLinkMan.setText(store.linkName);
        etMobile.setText(store.linkPhone);
        // The loaded codes become what submit sends back unless they are changed.
        province = store.province;
        city = store.city;
        region = store.region;
        tvProvince.setText(store.provinceName);
        tvCity.setText(store.cityName);
        tvRegion.setText(store.regionName);
        etAddressDetail.setText(store.detailAddress);
        latitude = String.valueOf(store.latitude);
        longitude = String.valueOf(store.longitude);
        visitLineCode = store.visitLineCode;
        visitLineName = store.visitLineName;
        tvBindLine.setText(store.visitLineName);
        warehouseRegionId = store.warehouseRegionId;
        tvBindRegion.setText(store.warehouseRegionName);
        tvFirstVisit.setText(store.firstVisitDate);
        visitInterval = store.visitInterval;
        // The interval is shown with its "天" suffix, but the bare value is what gets submitted.
        tvVisitInterval.setText(TextUtils.isEmpty(store.visitInterval) ? "" : store.visitInterval + "天");
        platformChannel = store.platformChannel;
        tvQdbq.setText(store.platformChannelName);
        // setPic turns a null path into "", so missing photos show the placeholder.
        setPic(0, store.storeImage);
        setPic(1, store.businessImg);
        setPic(2, store.otherPhotoImg);
        setLabels(store.labelList);
    }

    /**
     * Photo labels (type "4") get an empty take-photo slot at the end while editing.
     */
    private void setLabels(List<GetUserLabeInfoEntity.GetUserLabeInfo> list) {
        // Refilled in place because labelAdapter holds this same list.
        labels.clear();
        if (list != null) {
            labels.addAll(list);
        }
        for (GetUserLabeInfoEntity.GetUserLabeInfo label : labels) {
            // A null imgList is replaced so that submit and the adapter can iterate it.
            if (label.imgList == null) {
                label.imgList = new ArrayList<>();
            }
            // Only editable photo labels get the slot; for example two images become [a, b, ""].
            if (!isReadOnly && TextUtils.equals("4", label.type)) {
                label.imgList.add("");
            }
        }
        notifyLabels();
    }

    /**
     * The label list sits in a ScrollView, so it is given the full height of its rows.
     */
    private void notifyLabels() {
        labelAdapter.notifyDataSetChanged();
        // Rows are measured at the full screen width, with their height left unconstrained.
        int width = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < labelAdapter.getCount(); i++) {
            // A fresh row is inflated for each item to measure it, so the cost grows with the
            // number of labels.
            View item = labelAdapter.getView(i, null, lvBqcj);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = lvBqcj.getLayoutParams();
        // For example, three rows of 100px with a 1px divider give 300 + 2 = 302.
        lp.height = height + lvBqcj.getDividerHeight() * Math.max(0, labelAdapter.getCount() - 1);
        lvBqcj.setLayoutParams(lp);
    }

    private void chooseLabelOption(int position) {
        List<GetUserLabeInfoEntity.InfoList> options = labels.get(position).list;
        // Nothing happens in read-only mode or when the label has no options.
        if (isReadOnly || options == null || options.isEmpty()) {
            return;
        }
        ArrayList<String> keys = new ArrayList<>();
        for (GetUserLabeInfoEntity.InfoList option : options) {
            keys.add(option.key);
        }
        DateUtils.alertBottomWheelOption(getActivity(), keys, (wheelView, i) -> {
            for (int j = 0; j < options.size(); j++) {
                // Single choice: the picked option is flagged "1" and all others "0", and submit's
                // required-label check reads these flags.
                options.get(j).isChecked = j == i ? "1" : "0";
            }
            labelAdapter.notifyDataSetChanged();
        }, 0);
    }

    private void setPic(int index, String path) {
        // Null is stored as "", so the isEmpty checks here and in submit treat it as no photo.
        pics[index] = path == null ? "" : path;
        if (TextUtils.isEmpty(pics[index])) {
            picViews[index].setImageResource(R.drawable.photo);
            picDelViews[index].setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), pics[index]), picViews[index], imageOptions);
            // The delete icon appears only for a filled slot outside read-only mode.
            picDelViews[index].setVisibility(isReadOnly ? View.GONE : View.VISIBLE);
        }
    }

    private void showBigPic(String path) {
        ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), path), ivBigPic, imageOptions);
        llBigPic.setVisibility(View.VISIBLE);
    }

    private void takePhoto() {
        // Without camera permission the request is made and this tap ends; the user taps again
        // after granting it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
            return;
        }
        // Kept in a field because onActivityResult needs it to read the shot.
        cameraPath = UiUtils.getTempCamPath(getActivity());
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPath)), 1);
    }

    /**
     * Watermarks the photo with time, date and user name, then uploads it like the other photo screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures are ignored.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = UiUtils.getBitmapFromCamer(cameraPath);
        // The temporary camera file is deleted whether or not it decoded.
        UiUtils.deleteSingleFile(cameraPath);
        if (bitmap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // Three lines are drawn one after another: the time, then the date with the weekday, then
        // the saved user name, with last arguments 40, 30 and 20.
        bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysTime(), 8, Color.WHITE, 0, 40);
        bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 30);
        bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap,
                PreferenceSettings.getSettingString(getActivity(), SettingsField.NAME, ""), 8, Color.WHITE, 0, 20);
        // The timestamp in the name keeps each photo's file separate.
        filePath = getActivity().getFilesDir() + "/customer" + System.currentTimeMillis() + ".jpg";
        File file = UiUtils.saveMyBitmap(filePath, bitmap, 60);

        Map<String, String> params = new HashMap<>();
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), SettingsField.USER_ID, ""));
        params.put("targetFieldName", "store");
        Map<String, File> fileMap = new HashMap<>();
        // The file part is sent under the key "targetFieldName", next to the plain field of the
        // same name.
        fileMap.put("targetFieldName", file);
        String url = PreferenceSettings.getSettingString(getActivity(), SettingsField.LOGIN_FILE_URL, "") + "/"
                + ProtocolType.APIUPLOAD.toString();
        // The destination is captured now, because picTarget and labelPos change if another photo
        // is started before this upload finishes.
        final int target = picTarget, targetLabelPos = labelPos;
        final String path = filePath;
        new UploadTask(url, params, fileMap, "IMAGE", ".jpg", ProtocolType.APIUPLOAD, BaseEntity.class) {
            @Override
            protected void onPostExecute(String result) {
                // These are written just before super.onPostExecute, so the handling of this
                // response sees this photo's destination.
                uploadTarget = target;
                uploadLabelPos = targetLabelPos;
                uploadPath = path;
                super.onPostExecute(result);
            }
        }.execute();
    }

    private void submit() {
        // Checks run in order and only the first error is shown; for example, an empty name
        // together with a bad phone number reports only "请输入店铺名称".
        String storeName = etStoreName.getText().toString().trim();
        String linkName = etLinkMan.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String address = etAddressDetail.getText().toString().trim();
        String error = null;
        if (TextUtils.isEmpty(storeName)) {
            error = "请输入店铺名称";
        } else if (TextUtils.isEmpty(linkName)) {
            error = "请输入联系人";
        } else if (!UiUtils.isPhone(mobile)) {
            error = "请输入正确的手机号";
        } else if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            error = "请在地图上选择店铺位置";
        } else if (TextUtils.isEmpty(address)) {
            error = "请输入详细地址";
        } else if (TextUtils.isEmpty(visitLineCode)) {
            error = "请选择绑定线路";
        } else if (TextUtils.isEmpty(pics[0])) {
            error = "请拍摄门头照";
        }
        // The label list is built even after an error, but label checks run only while no earlier
        // error exists.
        List<Map<String, Object>> labelList = new ArrayList<>();
        for (GetUserLabeInfoEntity.GetUserLabeInfo label : labels) {
            List<String> imgs = new ArrayList<>();
            for (String img : label.imgList) {
                // Drops the "" take-photo slot and any empty entries.
                if (!TextUtils.isEmpty(img)) {
                    imgs.add(img);
                }
            }
            boolean checked = false;
            if (label.list != null) {
                for (GetUserLabeInfoEntity.InfoList option : label.list) {
                    // true if any option is flagged "1".
                    checked |= TextUtils.equals("1", option.isChecked);
                }
            }
            if (error == null && TextUtils.equals("1", label.isRequired)) {
                // Required photo labels (type "4") need at least one image, and other required
                // labels need a chosen option.
                if (TextUtils.equals("4", label.type) && imgs.isEmpty()) {
                    error = "请拍摄" + label.title;
                } else if (!TextUtils.equals("4", label.type) && !checked) {
                    error = "请选择" + label.title;
                }
            }
            Map<String, Object> item = new HashMap<>();
            item.put("title", label.title);
            item.put("type", label.type);
            item.put("name", label.name);
            item.put("isRequired", label.isRequired);
            item.put("list", label.list);
            item.put("imgList", imgs);
            labelList.add(item);
        }
        if (error != null) {
            UiUtils.showCrouton(getActivity(), error);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        if (isEdit) {
            // storeCode is sent only in edit mode, together with the SET_CLIENT_DATA type.
            map.put("storeCode", getArguments().getString(STORE_CODE));
        }
        map.put("storeName", storeName);
        map.put("linkName", linkName);
        map.put("linkPhone", mobile);
        // The codes may be empty after a map pick, while the names always come from the text
        // views.
        map.put("province", province);
        map.put("provinceName", tvProvince.getText().toString());
        map.put("city", city);
        map.put("cityName", tvCity.getText().toString());
        map.put("region", region);
        map.put("regionName", tvRegion.getText().toString());
        map.put("detailAddress", address);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("visitLineCode", visitLineCode);
        map.put("visitLineName", visitLineName);
        map.put("warehouseRegionId", warehouseRegionId);
        map.put("warehouseRegionName", tvBindRegion.getText().toString());
        map.put("firstVisitDate", tvFirstVisit.getText().toString());
        map.put("visitInterval", visitInterval);
        map.put("platformChannel", platformChannel);
        map.put("platformChannelName", tvQdbq.getText().toString());
        map.put("storeImage", pics[0]);
        map.put("businessImg", pics[1]);
        map.put("otherPhotoImg", pics[2]);
        map.put("labelList", labelList);
        // Disabled to block a second submission; it is re-enabled on a network failure or a
        // response that is not a success.
        btnSubmit.setEnabled(false);
        setProgressShown(true);
        new RSAUploadTaskObject(isEdit ? ProtocolType.SET_CLIENT_DATA : ProtocolType.ADD_NEW_CUSTOMER, map, BaseEntity.class).execute();
    }

    @Override
    protected void onHttpFailure(String url, String params) {
        super.onHttpFailure(url, params);
        // A failed request of any type re-enables the button.
        btnSubmit.setEnabled(true);
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        BaseEntity entity = (BaseEntity) result;
        // Upload responses are handled before the isSuccess check; only a non-empty path counts as
        // success.
        if (type == ProtocolType.APIUPLOAD) {
            if (TextUtils.isEmpty(entity.path)) {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
                return;
            }
            // The local file is deleted only when a path came back.
            UiUtils.delectpath(uploadPath);
            // A negative target means the photo belongs to the label at uploadLabelPos.
            if (uploadTarget >= 0) {
                setPic(uploadTarget, entity.path);
            } else {
                List<String> imgs = labels.get(uploadLabelPos).imgList;
                // Before the take-photo slot.
                imgs.add(imgs.size() - 1, entity.path);
                notifyLabels();
            }
            return;
        }
        // Any type that fails is passed with its code and message to updateAndLogin.
        if (!entity.isSuccess()) {
            btnSubmit.setEnabled(true);
            UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            return;
        }
        switch (type) {
            case GETSTOREINFOR:
                GetStoreInfoEntity storeInfo = (GetStoreInfoEntity) result;
                if (storeInfo.data != null) {
                    showStore(storeInfo.data);
                }
                break;
            case GETUSERLABELINFO:
                // In new mode this is the only source of labels.
                setLabels(((GetUserLabeInfoEntity) result).data);
                break;
            case LINELIST:
                List<LineListEntity.LineList> lines = ((LineListEntity) result).data;
                if (lines == null) {
                    break;
                }
                ArrayList<String> lineNames = new ArrayList<>();
                for (LineListEntity.LineList line : lines) {
                    lineNames.add(line.name);
                }
                // The wheel index matches lines because the names were added in the same order.
                DateUtils.alertBottomWheelOption(getActivity(), lineNames, (wheelView, i) -> {
                    visitLineCode = lines.get(i).code;
                    visitLineName = lines.get(i).name;
                    tvBindLine.setText(visitLineName);
                }, 0);
                break;
            case QUERYREGIONLIST:
                List<QueryRegionListEntity.QueryRegionList> regions = ((QueryRegionListEntity) result).data;
                if (regions == null) {
                    break;
                }
                ArrayList<String> regionNames = new ArrayList<>();
                for (QueryRegionListEntity.QueryRegionList item : regions) {
                    regionNames.add(item.name);
                }
                DateUtils.alertBottomWheelOption(getActivity(), regionNames, (wheelView, i) -> {
                    // The region's warehouseCode is what gets stored as warehouseRegionId.
                    warehouseRegionId = regions.get(i).warehouseCode;
                    tvBindRegion.setText(regions.get(i).name);
                }, 0);
                break;
            case TAG_CONFIG_LIST:
                if (((TagConfigListEntity) result).data != null) {
                    showTagDialog(((TagConfigListEntity) result).data);
                }
                break;
            case ADD_NEW_CUSTOMER:
            case SET_CLIENT_DATA:
                // The server's message is shown before the screen closes.
                UiUtils.showCrouton(getActivity(), entity.message);
                if (isEdit) {
                    EventBus.getDefault().post("complete");
                    // The customer's open detail and visit pages show the edited values.
                    EventBus.getDefault().post(new ChangeCustInfoEvent(etStoreName.getText().toString().trim(),
                            etLinkMan.getText().toString().trim(), tvQdbq.getText().toString(),
                            etMobile.getText().toString().trim(), etAddressDetail.getText().toString().trim()));
                } else {
                    // New mode notifies the customer and line screens to refresh their lists.
                    EventBus.getDefault().post(NewCustomerActivity.REFRESH);
                    EventBus.getDefault().post(ManagerSelectSuiFangLineActivity.REFRESH);
                    // Closes the map (and search) screen the new customer was started from.
                    EventBus.getDefault().post(StoreGpsInstallMoveMapLocationActivity.FINISH);
                    EventBus.getDefault().post(PoiSearchActivity.FINISH);
                }
                // Both modes close the hosting activity after a successful submission.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    private void showTagDialog(List<TagConfigListEntity.TagConfigList> tags) {
        for (TagConfigListEntity.TagConfigList tag : tags) {
            // Marks the current channel as selected when the dialog opens.
            tag.isSelect = TextUtils.equals(tag.id, platformChannel);
        }
        AddCustomerSelectTagAdapter<TagConfigListEntity.TagConfigList> adapter =
                new AddCustomerSelectTagAdapter<>(getActivity(), R.layout.list_item_customer_detail_show_tag, tags);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("渠道标签").setView(grid).show();
        // The dialog is already shown when the listener is attached; a pick stores the tag's id
        // and name and dismisses the dialog.
        adapter.setItemClickListener(position -> {
            platformChannel = tags.get(position).id;
            tvQdbq.setText(tags.get(position).tagName);
            dialog.dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings that were made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
