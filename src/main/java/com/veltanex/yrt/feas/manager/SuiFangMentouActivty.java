/*
 * Runs the store follow-up entry screen. The user takes a storefront photo and a second photo;
 * each is stamped with time, date, store and user captions, saved as a JPEG in internal storage
 * and uploaded, and the returned server paths are kept. Submitting posts the launch intent's store
 * fields, both paths, the remark, an optional not-entered reason and the cached coordinates.
 * setSubmitIsClick is rerun after every photo, reason or location change. picType and
 * cameraPhtotPath tie a camera launch to its result.
 */
package com.veltanex.yrt.feas.manager;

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
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.activity.CustOrderDetailActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.activity.ZktCamActivity;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.GetOrderAmountEntity;
import com.veltanex.yrt.feas.network.response.InVisitEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SuiFangMentouActivty extends BaseHttpActivity {
	private Animation rotate;
	private int choosePosition = 0;
	private ImageView imgTakePhotoDoor, imgDelTakePhotoDoor, imgTakePhotoHead,
			imgDelTakePhotoHead, imgBigPhoto, imgGpsRefresh, imgCodeEmptyChoose;
	private Bitmap commonBitmap, endBitmapHead, endBitmapDoor;
	/**
	 * picPathDoor and picPathHead hold server paths returned by the upload, not local files; an
	 * empty value means that slot has no photo. reqFlag is "1" only while the reason "其它" is
	 * selected, which makes the remark mandatory.
	 */
	private String phtotPath, lat, lon, picPathHead = "", picPathDoor = "",
			sysTime = "", sysDate = "", sysWeek = "", filePath, reqFlag = "", status;
	private boolean isHaveInitDat;
	private LinearLayout llNfcPlace, llCodeEmptyChoose, llNfcCodeEmptyReason,
			llGpsRefresh, llBigPhoto, llJhl;
	private TextView tvLsjhl, tvSyjhl, tvByjhl, tvNfcPlace,
			tvNfcCodeEmptyReason, tvCodeEmptyChoose, tvInVisit, tvGpsStatus;
	private File file;
	private EditText etRemark;

	public static final String STORE_ID = "storeId", LINE_ID = "lineId",
			STORE_NAME = "storeName", STORE_IMAGE = "storeImage",
			STORE_ADDRESS = "storeAddress", LINKNAME = "linkName",
			LINKMOBILE = "linkMobile", STORE_CODE = "storeCode",
			STORE_LAST_TIME = "lastVisitTime";
	/**
	 * Filled by initData; index 0 is a placeholder that clears the reason when picked.
	 */
	private List<String> reasonList = new ArrayList<String>();
	/**
	 * An empty value means a normal store entry; a non-empty value is sent as the reason and makes
	 * a successful submit close the screen.
	 */
	private String selectedRelease = "";
	/**
	 * A result with this request code is compressed at quality 100 instead of the 60 used for
	 * request code 1.
	 */
	private final int PIC_SUCCESS = 260;
	/**
	 * Package-private so the generated injector in the same package can read and write them across
	 * the camera round trip.
	 */
	String picType, cameraPhtotPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sui_fang_mentou_activty);
		setActionBarTitle("终端门店随访");
		// Views must be bound first, because refreshGps and setSubmitIsClick below write and read
		// tvGpsStatus.
		initView();
		//打开GPS
		UiUtils.openGPSSettings(getActivity());//判断GPS权限是否打开

		//GPS权限定位
		refreshGps();
		// The NFC place row is hidden and the reason row is shown, relabelled as the not-entered
		// reason.
		llNfcPlace.setVisibility(View.GONE);
		llNfcCodeEmptyReason.setVisibility(View.VISIBLE);
		tvNfcCodeEmptyReason.setText("未进店原因");


		initData();
		// Both photo paths are still empty here, so this starts the submit button disabled.
		setSubmitIsClick();
		//获取销售总额等数据
		requestNetWorkGetOrderAmount();
	}

	private void initView() {
		imgTakePhotoDoor = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_door);
		imgDelTakePhotoDoor = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_door_delete);
		imgTakePhotoHead = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_head);
		imgDelTakePhotoHead = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_take_photo_head_delete);
		llJhl = (LinearLayout) findViewById(R.id.fragment_visit_detail_jhl_layout);
		// Opens the order detail for this store, passing the store id under a key specific to that
		// screen.
		llJhl.setOnClickListener((view) -> {
			Intent intent = new Intent(getActivity(),CustOrderDetailActivity.class);
			intent.putExtra("CustOrderDetailActivitySTORE_ID",getIntent().getStringExtra(STORE_ID));
			UiUtils.startActivity(getActivity(),intent);
		});
		tvLsjhl = (TextView) findViewById(R.id.fragment_visit_detail_lsjhl);
		tvSyjhl = (TextView) findViewById(R.id.fragment_visit_detail_syjhl);
		tvByjhl = (TextView) findViewById(R.id.fragment_visit_detail_byjhl);
		llNfcPlace = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_place_layout);
		tvNfcPlace = (TextView) findViewById(R.id.activity_visit_detail_in_visit_nfc_place);
		llNfcCodeEmptyReason = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_reason_layout);
		tvNfcCodeEmptyReason = (TextView) findViewById(R.id.reason_tv);
		llCodeEmptyChoose = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout);
		tvCodeEmptyChoose = (TextView) findViewById(R.id.activity_visit_detail_in_visit_nfc_code_empty);
		etRemark = (EditText) findViewById(R.id.activity_visit_detail_in_visit_remark);
		imgCodeEmptyChoose = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_code_empty_xia);
		tvGpsStatus = (TextView) findViewById(R.id.activity_visit_detail_in_visit_gps);
		llGpsRefresh = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_gps_refresh);
		rotate = AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_anim);
		imgGpsRefresh = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_gps_refresh_img);
		llGpsRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The refresh only re-reads cached coordinates through refreshGps, then
				// re-evaluates the submit button against the new status label.
				imgGpsRefresh.setAnimation(rotate);
				imgGpsRefresh.startAnimation(rotate);
				refreshGps();
				setSubmitIsClick();

			}
		});
		tvInVisit = (TextView) findViewById(R.id.activity_visit_detail_in_visit_submit);
		llBigPhoto = (LinearLayout) findViewById(R.id.activity_visit_detail_in_visit_big_pic_layout);
		imgBigPhoto = (ImageView) findViewById(R.id.activity_visit_detail_in_visit_big_pic);
		imgTakePhotoDoor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拍照
				if (UiUtils.isClickEnable) {
					UiUtils.continuousClicks();
					// endBitmapDoor is set only by a successful upload or cleared by the delete
					// button, so an uploaded photo is shown enlarged instead of being retaken.
					if (picPathDoor != null && endBitmapDoor != null) {
						imgBigPhoto.setImageBitmap(endBitmapDoor);
						llBigPhoto.setVisibility(View.VISIBLE);
					} else {
						// picType is set before the camera starts so the upload result can be
						// assigned to the storefront slot.
						picType = "door";
						if (Build.VERSION.SDK_INT >= 23) {
							if (ContextCompat.checkSelfPermission(getActivity(),
									Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
								// When the permission is missing, this branch only requests it
								// with code 100 and does not start the camera.
								ActivityCompat.requestPermissions(getActivity(),
										new String[]{Manifest.permission.CAMERA},
										100);
							} else{
								// The temporary path is kept in cameraPhtotPath because
								// onActivityResult reads the photo back from it under request code
								// 1.
								cameraPhtotPath=UiUtils.getTempCamPath(getActivity());
								startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
							}
						} else {
							cameraPhtotPath=UiUtils.getTempCamPath(getActivity());
							startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
						}
					}
				}
			}
		});
		imgDelTakePhotoDoor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				endBitmapDoor = null;
				// The path is reset to an empty string so setSubmitIsClick sees no storefront
				// photo and disables submitting.
				picPathDoor = "";
				imgTakePhotoDoor.setImageResource(R.drawable.photo);
				imgDelTakePhotoDoor.setVisibility(View.GONE);
				setSubmitIsClick();
			}
		});
		// Mirrors the storefront button, but the photo comes from ZktCamActivity, which receives
		// the temporary path as a string EXTRA_OUTPUT.
		imgTakePhotoHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拍照
				if (UiUtils.isClickEnable) {
					UiUtils.continuousClicks();
					if (picPathHead != null && endBitmapHead != null) {
						imgBigPhoto.setImageBitmap(endBitmapHead);
						llBigPhoto.setVisibility(View.VISIBLE);
					} else {
						picType = "head";
						if (Build.VERSION.SDK_INT >= 23) {
							if (ContextCompat.checkSelfPermission(getActivity(),
									Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
								ActivityCompat.requestPermissions(getActivity(),
										new String[]{Manifest.permission.CAMERA},
										100);
							} else{
								cameraPhtotPath=UiUtils.getTempCamPath(getActivity());
								Intent intent = new Intent(SuiFangMentouActivty.this, ZktCamActivity.class);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhtotPath);
								UiUtils.startActivityForResult(getActivity(), intent, 1);
							}
						} else {
							/**
							 * 这里保存在cameraPhtotPath；
							 */
							cameraPhtotPath=UiUtils.getTempCamPath(getActivity());

							Intent intent = new Intent(SuiFangMentouActivty.this, ZktCamActivity.class);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhtotPath);
							UiUtils.startActivityForResult(getActivity(), intent, 1);
						}

					}
				}
			}
		});
		imgDelTakePhotoHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				endBitmapHead = null;
				picPathHead = "";
				imgTakePhotoHead.setImageResource(R.drawable.photo);
				imgDelTakePhotoHead.setVisibility(View.GONE);
				setSubmitIsClick();
			}
		});
		// Tapping the enlarged preview hides it again.
		llBigPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llBigPhoto.setVisibility(View.GONE);
			}
		});

		tvInVisit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The remark is required only when the reason "其它" is selected; with GPS off, the
				// GPS settings open instead of submitting.
				if (TextUtils.equals(reqFlag, "1")
						&& TextUtils.isEmpty(etRemark.getText().toString())) {
					UiUtils.showCrouton(getActivity(), "备注不能为空");
				} else {
					if (UiUtils.isClickEnable) {
						UiUtils.continuousClicks();
						if (UiUtils.checkGPSIsOpen(getActivity())) {
							requestNetWorkSubmit();
						} else {
							UiUtils.intentGPSSettings(getActivity());
						}
					}
				}
			}
		});
	}

	/**
	 * The three order totals come back in onHttpSuccess under GETORDERAMOUNT.
	 */
	public void requestNetWorkGetOrderAmount() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("storeId", getIntent().getStringExtra(STORE_ID));
		RSAUploadTask task = new RSAUploadTask(
				Protocol.ProtocolType.GETORDERAMOUNT, params,
				GetOrderAmountEntity.class);
		setProgressShown(true);
		task.execute();
	}

	/**
	 * Store fields are copied from the launch intent, with the store code sent as colaNum; lat and
	 * lng are the values last read by refreshGps.
	 */
	public void requestNetWorkSubmit() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lineId", getIntent().getStringExtra(LINE_ID));
		params.put("storeId", getIntent().getStringExtra(STORE_ID));
		params.put("storeName", getIntent().getStringExtra(STORE_NAME));
		params.put("storeAddress", getIntent().getStringExtra(STORE_ADDRESS));
		params.put("linkName", getIntent().getStringExtra(LINKNAME));
		params.put("linkMobile", getIntent().getStringExtra(LINKMOBILE));
		params.put("colaNum", getIntent().getStringExtra(STORE_CODE));
		params.put("doorImage", picPathDoor);
		params.put("bigImage", picPathHead);
		params.put("remark", etRemark.getText().toString());
		params.put("reason", selectedRelease);
		params.put("lat", lat);
		params.put("lng", lon);
		RSAUploadTask taskPost = new RSAUploadTask(
				Protocol.ProtocolType.STORE_INTO, params,
				InVisitEntity.class);
		setProgressShown(true);
		taskPost.execute();
	}

	private void requestUpPicNetwork(File file) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"targetId",
				PreferenceSettings.getSettingString(getActivity(),
						PreferenceSettings.SettingsField.USER_ID, ""));
		// The file map below uses this same literal "targetFieldName" as its key; targetId is the
		// logged-in user id.
		params.put("targetFieldName", "inVisit");

		Map<String, File> filemap = new HashMap<String, File>();
		// 上传图片
		filemap.put("targetFieldName", file);

		// The upload address is the stored file base URL joined by "/" to the APIUPLOAD protocol
		// name.
		String url = PreferenceSettings
				.getSettingString(
						getActivity(),
						PreferenceSettings.SettingsField.LOGIN_FILE_URL,
						"")
				+ "/" + Protocol.ProtocolType.APIUPLOAD.toString();

		UploadTask task = new UploadTask(url, params, filemap, "IMAGE",
				".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class); // 上传照片

		setProgressShown(true);
		task.execute();
	}

	/**
	 * The three request types are checked one after another, so each response updates only its own
	 * part of the screen.
	 */
	@Override
	protected void onHttpSuccess(Protocol.ProtocolType requestType, Object result) {
		super.onHttpSuccess(requestType, result);
		if (requestType.equals(Protocol.ProtocolType.GETORDERAMOUNT)) {
			GetOrderAmountEntity entity = (GetOrderAmountEntity) result;
			// Code "0" means success; any other code is passed to updateAndLogin with the server
			// message.
			if (TextUtils.equals(entity.code, "0")) {
				if (entity.data != null) {
					// Each total gets the yuan suffix, so an allAmount of 1200 shows "1200元".
					tvLsjhl.setText(entity.data.allAmount + "元");
					tvSyjhl.setText(entity.data.lastMonthAmount + "元");
					tvByjhl.setText(entity.data.currentMonthAmount + "元");
				}
			} else {
				UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
			}

		}
		if (requestType.equals(Protocol.ProtocolType.STORE_INTO)) {
			InVisitEntity entity = (InVisitEntity) result;
			if (TextUtils.equals(entity.code, "0")) {
				// A new follow-up starts without the drafts left from an earlier store.
				PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.STORE_ASSESS, "");
				PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEE_ASSESS, "");
				PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.GOODS_SPREAD, "");
				// With a reason chosen, the visit ends here: the reason is shown and the screen
				// closes. Otherwise the follow-up id in data is needed, and a null data returns
				// without navigating, leaving this screen open.
				if (!TextUtils.isEmpty(selectedRelease)) {
					UiUtils.showCrouton(getActivity(), selectedRelease);
					finish();
				} else {
					if (entity.data == null)
						return;
					// GeneralSubActivity hosts SuiFangDetailFragment by class name; the extras
					// forward this screen's launch data, the storefront server path and the new
					// follow-up id.
					Intent intent = new Intent(mContext,
							GeneralSubActivity.class);
					intent.putExtra("key_title", "终端门店随访");
					intent.putExtra("key_class",
							SuiFangDetailFragment.class.getName());
					// 门店图片
					intent.putExtra("storeImage", picPathDoor);
					// 门店名称
					intent.putExtra(STORE_NAME,
							getIntent().getStringExtra(STORE_NAME));
					// 门店ID
					intent.putExtra(STORE_ID,
							getIntent().getStringExtra(STORE_ID));
					// 门店编码
					intent.putExtra(STORE_CODE,
							getIntent().getStringExtra(STORE_CODE));
					// 门店地址
					intent.putExtra(STORE_ADDRESS,
							getIntent().getStringExtra(STORE_ADDRESS));
					// 门店电话
					intent.putExtra("storePhone",
							getIntent().getStringExtra(LINKMOBILE));
					// 上次拜访时间
					intent.putExtra(SuiFangDetailFragment.STORE_LAST_TIME,
							getIntent().getStringExtra(STORE_LAST_TIME));
					// 随访ID
					intent.putExtra("visitLogId", entity.data.followVisitId);
					intent.putExtra("firstVisitDate",
							getIntent().getStringExtra("firstVisitDate"));
					intent.putExtra("visitInterval",
							getIntent().getStringExtra("visitInterval"));
					intent.putExtra("tag", getIntent().getStringExtra("tag"));
					intent.putExtra("lineNum", getIntent().getStringExtra("lineNum"));
					intent.putExtra("employeeName", getIntent().getStringExtra("employeeName"));
					intent.putExtra("employeeId", getIntent().getStringExtra("employeeId"));
					intent.putExtra("customerUserId", getIntent().getStringExtra("customerUserId"));
					intent.putExtra("HISTORYORDERMONEY", getActivity().getIntent().getStringExtra("HISTORYORDERMONEY"));
					intent.putExtra("LASTMONTHAMOUNT", getActivity().getIntent().getStringExtra("LASTMONTHAMOUNT"));
					intent.putExtra("NOWMONTHAMOUNT", getActivity().getIntent().getStringExtra("NOWMONTHAMOUNT"));
					UiUtils.startActivity((Activity) mContext, intent);
					// The string event asks listeners to refresh the follow-up list before this
					// screen closes.
					EventBus.getDefault().post("SuiFangListFragment_REFRESH");
					getActivity().finish();
				}

			} else {
				UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
			}
		}
		if (requestType.equals(Protocol.ProtocolType.APIUPLOAD)) {
			// commonBitmap is the stamped image decoded in getWhichPic, and picType selects which
			// slot receives it; the local JPEG is deleted only after an upload returns a path.
			BaseEntity entity = (BaseEntity) result;

			if (!TextUtils.isEmpty(entity.path)) {
				if (TextUtils.equals("head", picType)) {
					endBitmapHead = commonBitmap;
					imgTakePhotoHead.setImageBitmap(endBitmapHead);
					imgDelTakePhotoHead.setVisibility(View.VISIBLE);
					picPathHead = entity.path;
					UiUtils.delectpath(filePath);
				} else if (TextUtils.equals("door", picType)) {
					endBitmapDoor = commonBitmap;
					imgTakePhotoDoor.setImageBitmap(endBitmapDoor);
					imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
					picPathDoor = entity.path;
					UiUtils.delectpath(filePath);
				}

				// Runs even when picType matches neither slot, so the button state is recomputed
				// after any successful upload.
				setSubmitIsClick();
			} else {
				// With no path returned, the slot and its preview are left unchanged and an error
				// is shown.
				UiUtils.showCrouton(getActivity(),
						getString(R.string.shop_picture_shophead_false));
			}
		}
	}

	/**
	 * Four choices are offered, and the wheel opens on index 0, the placeholder.
	 */
	private void initData() {
		reasonList.add("请选择");
		reasonList.add("门店不存在");
		reasonList.add("客户临时歇业");
		reasonList.add("其它");
		llCodeEmptyChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateUtils.alertBottomWheelOption(getActivity(),
						(ArrayList<String>) reasonList,
						new DateUtils.OnWheelViewClick() {
							@Override
							public void onClick(View view, int postion) {
								// "其它" makes the remark mandatory; "请选择" restores the label "进入门店"
								// and clears the reason. Any other choice shows the reason on the
								// submit button and leaves the remark optional.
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
								// Coordinates are re-read and the button re-evaluated after every
								// pick, although the reason does not change the photo or location
								// requirement.
								refreshGps();
								setSubmitIsClick();
							}
						}, 0);
			}
		});
	}

	/**
	 * Submitting is enabled only when both server paths are non-empty and the status label
	 * contains "已定位"; for example, an uploaded storefront photo with an empty second path leaves
	 * the button disabled.
	 */
	private void setSubmitIsClick() {
		boolean bl = true;
		if (TextUtils.isEmpty(picPathDoor)) { //门口照
			bl = false;
		}
		if (TextUtils.isEmpty(picPathHead)) { //大图片
			bl = false;
		}
		// Location is judged through the label text written by refreshGps, not through lat and lon
		// directly.
		if (tvGpsStatus.getText().toString().trim().contains("已定位")) {
			bl = bl && true;
		} else {
			bl = false;
		}

		if (bl) {
			tvInVisit.setEnabled(true);
			tvInVisit.setBackgroundResource(R.drawable.shade_bg_true_circular);
		} else {
			tvInVisit.setEnabled(false);
			tvInVisit.setBackgroundResource(R.drawable.shade_bg_false_circular);
		}
	}

	/**
	 * Reads cached coordinates from preferences rather than querying a location provider; the
	 * label reads "已定位" whenever lat is non-empty, and lon is not checked.
	 */
	private void refreshGps() {
		lat = PreferenceSettings.getSettingString(SpuuPriApplication.getContext(),
				PreferenceSettings.SettingsField.LAT, "");
		lon = PreferenceSettings.getSettingString(SpuuPriApplication.getContext(),
				PreferenceSettings.SettingsField.LON, "");
		tvGpsStatus.setText(TextUtils.isEmpty(lat) ? "未定位" : "已定位");
		D.loge("进入售点--刷新定位，lat=" + lat + "，lon=" + lon);
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so a cancelled capture changes nothing.
		switch (resultCode) {
			case Activity.RESULT_OK:
				// 拍照返回
				if (requestCode == 1) {
						// The temporary camera file is read at quality 60 and then deleted; under
						// PIC_SUCCESS the file is read at quality 100 and kept.
						getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 60);
						UiUtils.deleteSingleFile((cameraPhtotPath));
				} else if (requestCode == PIC_SUCCESS) {
					getWhichPic(UiUtils.getBitmapFromCamer(cameraPhtotPath), 100);
				}
				break;
		}
	}

	private void getWhichPic(Bitmap newCommitBmp, int qualit) {

		phtotPath = getActivity().getFilesDir() + "/";
		// A missing bitmap stops here, so nothing is saved or uploaded and the slot keeps its
		// state.
		if (newCommitBmp == null) {
			UiUtils.showCrouton(getActivity(),
					getString(R.string.fragment_repair_pic_isempty));
			return;
		}
		// Each photo gets a unique internal-storage name from the current milliseconds; the upload
		// result later deletes the file by this path.
		filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";
		// 时间
		Bitmap endBitmap = ImageUtil.drawTextToCenterBottom(getActivity(),
				newCommitBmp, DateUtils.sysTime(), 8, Color.WHITE, 0, 40);
		// 日期和星期
		Bitmap endBitmapOne = ImageUtil.drawTextToCenterBottom(getActivity(),
				endBitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8,
				Color.WHITE, 0, 30);
		// 客户编码和名称

		Bitmap endBitmapTwo = ImageUtil.drawTextToCenterBottom(getActivity(),
				endBitmapOne,
				getActivity().getIntent().getStringExtra("storeCode") + "  "
						+ getActivity().getIntent().getStringExtra("storeName"),
				8, Color.WHITE, 0, 20);
		// 记录拜访

		Bitmap endBitmapShUser = ImageUtil.drawTextToCenterBottom(getActivity(),
				endBitmapTwo,
				PreferenceSettings.getSettingString(getActivity(),
						PreferenceSettings.SettingsField.NAME, "") + "  " + "进店",
				8, Color.WHITE, 0, 10);
		// Four captions are layered above, each call drawing onto the previous call's result, with
		// time, date and week, store code and name, and user name plus "进店".
		file = UiUtils.saveMyBitmap(filePath, endBitmapShUser,qualit);
		D.loge("保存照片路径===>" + filePath);
		D.loge("保存照片文件===>" + file);
		// The preview is decoded from the saved JPEG, so it matches the compressed file that is
		// uploaded next; the upload result arrives in onHttpSuccess under APIUPLOAD.
		commonBitmap = BitmapFactory.decodeFile(filePath);

		// 上传照片
		requestUpPicNetwork(file);
	}
}
