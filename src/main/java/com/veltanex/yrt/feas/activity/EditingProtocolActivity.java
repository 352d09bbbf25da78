/*
 * Lets the user attach a photo to each clause of a signed agreement and then go on to the submit
 * screen. initData reads contract, sign and store ids from the intent and calls getData, which
 * fills the header, the clause list and the summary, and selects the first clause. Tapping the
 * photo slot opens the camera. onActivityResult watermarks and saves the shot in getWhichPic, and
 * requestUpPicNetwork uploads it. onHttpSuccess then writes the returned path onto the clause the
 * photo was taken for. Submitting is allowed only when every clause has an image path, and a
 * "finish" String posted on EventBus closes the screen.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementDetailAdapter;
import com.veltanex.yrt.feas.adapter.SelectAgreementLeftAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.Protocol.ProtocolType;
import com.veltanex.yrt.feas.network.response.AgreementDataBean;
import com.veltanex.yrt.feas.network.response.AgreementItemListBean;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.PreferenceSettings.SettingsField;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.ResizableImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑签署协议
 */
public class EditingProtocolActivity extends BaseHttpActivity {
	/**
	 * contractId, contractSignId and storeId come from intent extras and are sent unchanged as the
	 * query map of getData.
	 */
	private String contractId;
	private String contractSignId;
	private String storeId;
	private AgreementDataBean.DataBean data;
	private TextView mTvNameId;
	private TextView mTvTime;
	private TextView mTvNumber;
	private RecyclerView mActivitySelectAgreementLvLeft;
	private LinearLayout mSelectedAgreementHalfTransparentLayout;
	private LinearLayout mSelectedAgreementListLayout;
	private ImageView mSelectedAgreementListLayoutClose;
	private RecyclerView rv_detail;
	private TextView mActivitySelectAgreementCountPrice;
	private TextView mActivitySelectAgreementDetail;
	private TextView mActivitySelectAgreementSubmit;
	private TextView mTvNoData;
	private TextView mTvTitle;
	private ImageView mIvImage;
	private ResizableImageView mIvPic;
	private ImageView mIvRedDot;
	private LinearLayout mLlAward;
	private TextView mTvAward;
	private LinearLayout mFragmentBigPicLayout;
	private ImageView mFragmentBigPic;

	private SelectAgreementLeftAdapter adapterLeft;
	private AgreementDetailAdapter agreementDetailAdapter;
	private List<AgreementItemListBean> agreementItemVoList;
	private AgreementItemListBean agreementItemListBean;
	/**
	 * Holds the clause selected when the camera was launched, so a later selection change cannot
	 * redirect the uploaded path to another clause.
	 */
	private AgreementItemListBean uploadItemBean;
	private File file;
	private String filePath;
	private String phtotPath;
	/**
	 * Intent extra key for the address text; when present it is stamped onto watermarked photos in
	 * the branch whose title contains 紫林.
	 */
	public static final String ADDRESS = "ADDRESS";
	// 拍照图片存储路径
	private String cameraPhtotPath;
	/**
	 * Start empty and are filled only after getData succeeds; the store-name watermark line is
	 * drawn only when both are non-empty.
	 */
	private String storeName = "";
	private String storeCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editing_protocol);
		setActionBarTitle("签署协议");
		// Registered here and unregistered in onDestroy, so onEvent only receives posts while this
		// activity exists.
		EventBus.getDefault().register(this);
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		contractId = intent.getStringExtra("contractId");
		contractSignId = intent.getStringExtra("contractSignId");
		storeId = intent.getStringExtra("storeId");

		// getData is enqueued before the adapters are created, but the adapters are used only in
		// its asynchronous success callback, which runs after this method has finished.
		getData();
		adapterLeft = new SelectAgreementLeftAdapter();
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		mActivitySelectAgreementLvLeft.setLayoutManager(manager);
		mActivitySelectAgreementLvLeft.setAdapter(adapterLeft);
		adapterLeft.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The list is null until getData succeeds, so taps before that are ignored.
				if (agreementItemVoList != null){
					// agreementItemListBean always tracks the selected item. The photo delete
					// button writes to it.
					agreementItemListBean = agreementItemVoList.get(position);
					if (TextUtils.isEmpty(agreementItemListBean.getImgPath())) {
						mIvRedDot.setVisibility(View.GONE);
						mIvPic.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_photo_contract));
					} else {
						mIvRedDot.setVisibility(View.VISIBLE);
						PicassoUtils.loadImg(agreementItemListBean.getImgPath(), mIvPic);
					}

					// Clears every flag before setting the tapped one, so exactly one clause is
					// marked selected when notifyDataSetChanged redraws the list.
					for (int i = 0; i < agreementItemVoList.size(); i++) {
						agreementItemVoList.get(i).setSelected(false);
					}
					agreementItemVoList.get(position).setSelected(true);
					mTvTitle.setText(agreementItemVoList.get(position).getItemName());
					PicassoUtils.loadImg(agreementItemVoList.get(position).getPath(), mIvImage);
					mTvAward.setText(agreementItemVoList.get(position).getRewardsValue() + "元/月\n" + agreementItemVoList.get(position).getEnforceStandards());
					adapterLeft.notifyDataSetChanged();
					// The lambda captures this tap's position, so the enlarged picture is always
					// the template image of the clause tapped here.
					mIvImage.setOnClickListener(i -> {
						PicassoUtils.loadImg(agreementItemVoList.get(position).getPath(), mFragmentBigPic);
						mFragmentBigPicLayout.setVisibility(View.VISIBLE);
					});
				}
			}
		});

		agreementDetailAdapter = new AgreementDetailAdapter();
		LinearLayoutManager managerDetail = new LinearLayoutManager(getActivity());
		rv_detail.setLayoutManager(managerDetail);
		rv_detail.setAdapter(agreementDetailAdapter);
	}

	/**
	 * Any String posted on the default EventBus reaches this method; only the exact text "finish"
	 * closes the activity.
	 */
	@Subscribe
	public void onEvent(String event) {
		if (event.equals("finish")) {
			finish();
		}
	}



	/**
	 * Shows progress and requests the agreement by contractId, contractSignId and storeId. On
	 * success with non-null data it fills the header and both adapters, and selects clause 0. On
	 * error it hides progress and shows the message.
	 */
	private void getData() {
		setProgressShown(true);
		Map<String, String> map = new HashMap<>();
		map.put("contractId", contractId);
		map.put("contractSignId", contractSignId);
		map.put("storeId", storeId);
		RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGetAgreementData.class).getCall(map).enqueue(new MyRetrfitCallback<AgreementDataBean>(getActivity()) {
			@Override
			public void onApiSuccess(AgreementDataBean response) {
				EditingProtocolActivity.this.setProgressShown(false);
				if (response.getData() != null) {
					data = response.getData();
					storeName = data.getCustomerName();
					storeCode = data.getCustomerId();
					mTvNameId.setText(data.getCustomerName() + "  " + data.getCustomerId());
					mTvTime.setText("签约时间：" + data.getStartEndTime());
					mTvNumber.setText("奖励发放门槛：" + "销售额" + data.getSalesMsg() + "/月");
					// The same list object feeds both adapters and the submit check, so image
					// paths set on its items are visible everywhere.
					agreementItemVoList = data.getAgreementItemVoList();
					if (agreementItemVoList != null && agreementItemVoList.size() > 0) {
						agreementItemListBean = agreementItemVoList.get(0);
						agreementItemVoList.get(0).setSelected(true);
						mTvTitle.setText(agreementItemVoList.get(0).getItemName());
						PicassoUtils.loadImg(agreementItemVoList.get(0).getPath(), mIvImage);
						// Unlike the tap listener, this one is fixed to clause 0; it is replaced
						// once the user taps a clause.
						mIvImage.setOnClickListener(view -> {
							PicassoUtils.loadImg(agreementItemVoList.get(0).getPath(), mFragmentBigPic);
							mFragmentBigPicLayout.setVisibility(View.VISIBLE);
						});
						mTvAward.setText(agreementItemVoList.get(0).getRewardsValue() + "元/月\n" + agreementItemVoList.get(0).getEnforceStandards());

						adapterLeft.replaceData(agreementItemVoList);
						agreementDetailAdapter.replaceData(agreementItemVoList);
						// For 3 clauses and a reward of 150, str is 累计签约3项条款，共150元奖励.
						String str = "累计签约" + agreementItemVoList.size() + "项条款，共" + data.getRewardsValue() + "元奖励";
						SpannableString spanString = new SpannableString(str);
						// The count is found by indexOf: "3" is at index 4, so the span covers 4
						// to 5. The reward is searched from j, which finds 150 at 10 to 13 even if
						// its digits also occur in the count.
						int i = str.indexOf("" + agreementItemVoList.size());
						int j = i + String.valueOf(agreementItemVoList.size()).length();
						spanString.setSpan(new ForegroundColorSpan(Color.RED), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spanString.setSpan(new AbsoluteSizeSpan(18, true), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						i = str.indexOf("" + data.getRewardsValue(), j);
						j = i + String.valueOf(data.getRewardsValue()).length();
						spanString.setSpan(new ForegroundColorSpan(Color.RED), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spanString.setSpan(new AbsoluteSizeSpan(18, true), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						mActivitySelectAgreementCountPrice.setText(spanString);
					}
				}
			}

			@Override
			public void onApiError(String error) {
				EditingProtocolActivity.this.setProgressShown(false);
				UiUtils.showCrouton(EditingProtocolActivity.this.getActivity(), error);
			}
		});
	}

	/**
	 * Binds views and wires the click handlers. The detail button and the close icon show and hide
	 * the translucent overlay and the clause list together.
	 */
	private void initView() {
		mTvNameId = (TextView) findViewById(R.id.tv_name_id);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mTvNumber = (TextView) findViewById(R.id.tv_number);
		mActivitySelectAgreementLvLeft = (RecyclerView) findViewById(R.id.activity_select_agreement_lv_left);
		mSelectedAgreementHalfTransparentLayout = (LinearLayout) findViewById(R.id.selected_agreement_half_transparent_layout);
		mSelectedAgreementListLayout = (LinearLayout) findViewById(R.id.selected_agreement_list_layout);
		mSelectedAgreementListLayoutClose = (ImageView) findViewById(R.id.selected_agreement_list_layout_close);
		mSelectedAgreementListLayoutClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectedAgreementHalfTransparentLayout.setVisibility(View.GONE);
				mSelectedAgreementListLayout.setVisibility(View.GONE);
			}
		});
		rv_detail = (RecyclerView) findViewById(R.id.rv_detail);
		mActivitySelectAgreementCountPrice = (TextView) findViewById(R.id.activity_select_agreement_count_price);
		mActivitySelectAgreementDetail = (TextView) findViewById(R.id.activity_select_agreement_detail);
		mActivitySelectAgreementDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSelectedAgreementHalfTransparentLayout.setVisibility(View.VISIBLE);
				mSelectedAgreementListLayout.setVisibility(View.VISIBLE);
			}
		});
		mActivitySelectAgreementSubmit = (TextView) findViewById(R.id.activity_select_agreement_submit);
		mActivitySelectAgreementSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submission is blocked until each clause has a non-empty image path. A clause
				// with no photo stops the loop at the first match.
				boolean isbool = false;
				if (agreementItemVoList == null) {
					return;
				}
				for (int i = 0; i < agreementItemVoList.size(); i++) {
					if (TextUtils.isEmpty(agreementItemVoList.get(i).getImgPath())) {
						isbool = true;
						break;
					}
				}
				if (isbool) {
					UiUtils.showCrouton(getActivity(), "尚有图片未完成上传");
					return;
				}
				// Passes the whole agreement bean with isSubmit set to 1 to
				// AgreementDetailsActivity; this screen stays open until a "finish" event arrives.
				Intent intent = new Intent(getActivity(), AgreementDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bean", data);
				bundle.putInt("isSubmit", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mTvNoData = (TextView) findViewById(R.id.tv_no_data);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvImage = (ImageView) findViewById(R.id.iv_image);
		mIvPic = (ResizableImageView) findViewById(R.id.iv_pic);
		mIvPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicPop();
			}
		});
		mIvRedDot = (ImageView) findViewById(R.id.iv_red_dot);
		mIvRedDot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the path makes the submit check fail again, and the next tap on the
				// photo slot opens the camera instead of the enlarged view.
				mIvRedDot.setVisibility(View.GONE);
				agreementItemListBean.setImgPath("");
				mIvPic.setImageDrawable(getResources().getDrawable(R.drawable.icon_add_photo_contract));
			}
		});
		mLlAward = (LinearLayout) findViewById(R.id.ll_award);
		mTvAward = (TextView) findViewById(R.id.tv_award);
		mFragmentBigPicLayout = (LinearLayout) findViewById(R.id.fragment_big_pic_layout);
		mFragmentBigPicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFragmentBigPicLayout.setVisibility(View.GONE);
			}
		});
		mFragmentBigPic = (ImageView) findViewById(R.id.fragment_big_pic);
	}

	/**
	 * Returns at once while UiUtils.isClickEnable is false or no clause is selected. Otherwise it
	 * shows the existing photo full screen, or starts the camera once the camera permission is
	 * granted.
	 */
	private void showPicPop() {
		if (!UiUtils.isClickEnable) {
			return;
		}
		UiUtils.continuousClicks();
		if (agreementItemListBean == null) {
			return;
		}
		// 查看大图
		if (!TextUtils.isEmpty(agreementItemListBean.getImgPath())) {
			PicassoUtils.loadImg(agreementItemListBean.getImgPath(), mFragmentBigPic);
			mFragmentBigPicLayout.setVisibility(View.VISIBLE);
			return;
		}
		// 拍照
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// If permission is missing, it is requested and the method returns without launching
			// the camera, so the user must tap again after granting.
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
				return;
			}
		}

		// The temp path is kept in a field because onActivityResult reads the captured image back
		// from it.
		cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
		uploadItemBean = agreementItemListBean;
		Intent intent = UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath));
		startActivityForResult(intent, 1);
	}

	/**
	 * Any result other than RESULT_OK, such as a cancelled capture, leaves the clause unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != getActivity().RESULT_OK) {
			return;
		}
		// 拍照
		Bitmap sourceBitmap = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
		getWhichPic(sourceBitmap, 60);
		// The decoded bitmap has already been watermarked, saved and handed to the upload before
		// the temp capture file is deleted.
		UiUtils.deleteSingleFile(cameraPhtotPath); // 拍照回来删除之前拍照的照片
	}

	/**
	 * Builds the watermark by chaining draws. Each call takes the bitmap returned by the previous
	 * one, so the stamps build up and the final watermarkedBitmap carries all of them. A null
	 * source shows an error, and nothing is saved or uploaded.
	 */
	private void getWhichPic(Bitmap sourceBitmap, int qualityNum) {
		phtotPath = getActivity().getFilesDir() + "/";
		if (sourceBitmap == null) {
			UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
			return;
		}
		// A new timestamped name in the app's files directory is used for every shot, so earlier
		// saves are not overwritten before upload.
		filePath = phtotPath + ("addCustomer") + System.currentTimeMillis() + ".jpg";
		Bitmap logoBitmap;
		Bitmap addressBitmap;
		Bitmap timeBitmap;
		Bitmap dateBitmap;
		Bitmap watchedBitmap;
		// The 紫林 title branch adds a logo, time, date with weekday, and optional address and store
		// lines at the bottom right. Every other title gets only time and date, centered at the
		// bottom.
		if (!TextUtils.isEmpty(mTvTitle.getText().toString()) && mTvTitle.getText().toString().contains("紫林")) {
			// 右下角 logo 水印
			logoBitmap = ImageUtil.createWaterMaskRightBottom(getActivity(), sourceBitmap,
					BitmapFactory.decodeResource(getResources(), R.drawable.zilin), 10, 50);
			D.loge(DateUtils.sysTime());
			// 时间
			timeBitmap = ImageUtil.drawTextToRightBottom(getActivity(), logoBitmap, DateUtils.sysTime(), 8, Color.WHITE, 10, 40);
			// 日期，星期
			dateBitmap = ImageUtil.drawTextToRightBottom(getActivity(), timeBitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 10, 30);
			// 加上地址水印
			if (!TextUtils.isEmpty(getIntent().getStringExtra(ADDRESS))) {
				addressBitmap = ImageUtil.drawTextToRightBottom(getActivity(), dateBitmap, getIntent().getStringExtra(ADDRESS), 8, Color.WHITE, 10, 20);
				watchedBitmap = addressBitmap;
			} else {
				watchedBitmap = dateBitmap;
			}
			if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(storeCode)) {
				addressBitmap = ImageUtil.drawTextToRightBottom(getActivity(), watchedBitmap, storeName + " " + storeCode, 8, Color.WHITE, 10, 10);
				watchedBitmap = addressBitmap;
			}
		} else {
			D.loge(DateUtils.sysTime());
			// 时间
			timeBitmap = ImageUtil.drawTextToCenterBottom(getActivity(), sourceBitmap, DateUtils.sysTime(), 8, Color.WHITE, 10, 20);
			// 日期，星期
			dateBitmap = ImageUtil.drawTextToCenterBottom(getActivity(), timeBitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 10, 10);
			watchedBitmap = dateBitmap;
		}
		// Saved with the quality passed in, 60 from onActivityResult, and the resulting File is
		// what gets uploaded.
		file = UiUtils.saveMyBitmap(filePath, watchedBitmap, qualityNum);
		D.loge("保存照片路径===>" + filePath);
		D.loge("保存照片文件===>" + file);
		requestUpPicNetwork(file);
	}

	/**
	 * 上传图片到服务器
	 *
	 * @param path 要上传的图片文件
	 */
	private void requestUpPicNetwork(File path) {
		// 上传图片
		Map<String, String> maptext = new HashMap<String, String>();
		// The upload is tagged with the logged-in user id from preferences and the field name
		// task.
		maptext.put("targetId", PreferenceSettings.getSettingString(getActivity(), SettingsField.USER_ID, ""));
		maptext.put("targetFieldName", "task");
		Map<String, File> mapfile = new HashMap<String, File>();
		mapfile.put("targetFieldName", path);
		// The upload URL is the stored file server base, a slash, and the APIUPLOAD protocol name.
		String url = PreferenceSettings.getSettingString(getActivity(), SettingsField.LOGIN_FILE_URL, "")
				+ "/" + Protocol.ProtocolType.APIUPLOAD.toString();
		UploadTask task = new UploadTask(url, maptext, mapfile, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD,
				BaseEntity.class);
		// UploadTask is created with ProtocolType.APIUPLOAD, which onHttpSuccess matches to handle
		// the result.
		setProgressShown(true);
		task.execute();
	}

	@Override
	protected void onHttpSuccess(ProtocolType protocolType, Object data) {
		super.onHttpSuccess(protocolType, data);
		// Only upload results are handled here; other protocol types are left to the superclass.
		if (protocolType.equals(ProtocolType.APIUPLOAD)) {
			BaseEntity status = (BaseEntity) data;
			// The image path is written to the item the photo was taken for.
			// With an empty path the item keeps its previous image path.
			if (!TextUtils.isEmpty(status.path)) {
				uploadItemBean.setImgPath(UiUtils.picPath(Protocol.PIC_URL, mContext, status.path));
				// The preview and delete dot are refreshed only if the user still has the same
				// clause selected; otherwise only that clause's stored path changes.
				if (uploadItemBean == agreementItemListBean) {
					mIvRedDot.setVisibility(View.VISIBLE);
					PicassoUtils.loadImg(UiUtils.picPath(Protocol.PIC_URL, mContext, status.path), mIvPic);
				}
				// The local watermarked file is removed only after a successful upload with a
				// returned path.
				UiUtils.delectpath(filePath);
			} else {
				UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the bus no longer holds this activity after
		// it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
