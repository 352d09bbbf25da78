/*
 * Shows a store assessment form in one of two modes, and onCreateView picks the mode from the
 * FOLLOW_VISIT_ID intent extra. With no id, initData(null) builds an editable form from a
 * JSON-cached StoreAssess or a new one. The user answers six yes/no questions and fills two photo
 * grids, and submit writes the StoreAssess back to preferences as JSON and finishes the activity.
 * With an id, requestNetWork fetches a saved record, and onHttpSuccess passes it to initData,
 * which shows it read-only. Photos go from takePic to onActivityResult to getWhichPic (stamp and
 * save), then requestUpPicNetwork, then onHttpSuccess, which stores the returned path in the slot
 * recorded by optiohGvPosition and takePicType.
 */
package com.veltanex.yrt.feas.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.SuiFangCommonTakePicGvAdapter;
import com.veltanex.yrt.feas.fragment.BaseHttpFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.StoreAssessTakePicEntity;
import com.veltanex.yrt.feas.network.response.SuiFangFinishSubmitEntity;
import com.veltanex.yrt.feas.network.response.SuiFangStoreAssessRecordEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店评估
 */
public class SuiFangStoreAssessFragment extends BaseHttpFragment {

    /**
     * Used both as the intent extra key that selects record mode and as the request parameter name
     * sent by requestNetWork.
     */
    public static final String FOLLOW_VISIT_ID = "followVisitId";

    // 门店评估
    private String cameraPhtotPath; // 拍摄照片路径
    /**
     * Set to "before" or "after" when a grid slot opens the camera; onHttpSuccess treats "before"
     * as the first grid and any other value as the second.
     */
    private String takePicType;
    /**
     * Path of the stamped JPEG written by getWhichPic; kept so onHttpSuccess can delete that local
     * file once the upload returns a path.
     */
    private String filePath;
    /**
     * Directory prefix (the app files directory plus a slash) from which getWhichPic builds
     * filePath.
     */
    private String phtotPath;

    /**
     * Index of the grid slot whose camera was opened; the uploaded path is written into beforeList
     * or afterList at this index, so it must still point at the same slot when the upload returns.
     */
    private int optiohGvPosition; //操作的gridview的position

    /**
     * The saved JPEG that getWhichPic hands to requestUpPicNetwork.
     */
    private File file;

    private View view;

    //显示大图
    private ImageView imgBigPhoto;
    /**
     * Overlay holding imgBigPhoto; showBigPhoto makes it visible and a tap on the overlay itself
     * hides it.
     */
    private LinearLayout llBigPhoto;
    /**
     * Display options for the big-photo view; built at the start of initData, so they exist only
     * after initData has run.
     */
    private DisplayImageOptions optionsThumbNail;

    private TextView tvName;
    private TextView tvDate;
    private TextView tvTag;
    private TextView tvFreightYes;
    private TextView tvFreightNo;
    private TextView tvDisplayYes;
    private TextView tvDisplayNo;
    private TextView tvExpiryYes;
    private TextView tvExpiryNo;
    private TextView tvStockYes;
    private TextView tvStockNo;
    private TextView tvPriceYes;
    private TextView tvPriceNo;
    private TextView tvPerfectYes;
    private TextView tvPerfectNo;
    private LinearLayout llPerfectYes;
    private EditText etSuggest;
    private GridView gvBefore;
    private EditText etRemark;
    private GridView gvAfter;
    private Button btnSubmit;

    /**
     * Form state for editable mode: the toggle listeners write the six "0"/"1" flags here, and
     * submit copies the text and photo fields in before saving it as JSON. It is assigned only in
     * the editable branch of initData.
     */
    private SuiFangFinishSubmitEntity.StoreAssess storeAssess;
    /**
     * Adapters for the two photo grids; the boolean constructor argument is true in editable mode
     * and false in record mode.
     */
    private SuiFangCommonTakePicGvAdapter gvBeforeAdapter;
    private SuiFangCommonTakePicGvAdapter gvAfterAdapter;
    /**
     * Slots for the first grid; each picPath is a stored image path or "" for a slot the user taps
     * to take a new photo. addEmptyDataBefore adds an empty slot only when none exists and fewer
     * than 10 entries are present.
     */
    private List<StoreAssessTakePicEntity> beforeList = new ArrayList<>(); //已完善之前
    /**
     * Slots for the second grid, kept the same way as beforeList but with addEmptyDataAfter's
     * limit of 5 entries.
     */
    private List<StoreAssessTakePicEntity> afterList = new ArrayList<>(); //已完善之后
    /**
     * Icons for the marked and unmarked option of each yes/no pair; initData gives them bounds
     * because setCompoundDrawables draws a drawable at its own bounds.
     */
    private Drawable yesIconDrawable;
    private Drawable noIconDrawable;
    private Bitmap commonBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; every later findViewById in initView, initData and
        // onHttpSuccess searches this root.
        view = inflater.inflate(R.layout.fragment_suifang_store_assess, null);
        // initView must run before initData or any response handling, since it fills every widget
        // field. The check that follows picks the mode: an empty or absent FOLLOW_VISIT_ID builds
        // the editable form at once, otherwise the form is filled later from the network reply.
        initView();
        // 判断是从哪里进入到评估页面的
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra(FOLLOW_VISIT_ID))) {
            // 正常的走拜访结束页面的流程向过来的
            initData(null);
        } else {
            // 跟访记录界面进入
            requestNetWork();
        }
        // In record mode the view is returned before the data arrives, so the widgets stay
        // unfilled until onHttpSuccess calls initData.
        return view;
    }

    /**
     * Binds every widget field from the inflated root; if the fragment is not attached it returns
     * before binding anything.
     */
    private void initView() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        tvName = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_name);
        tvDate = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_date);
        tvTag = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_tag);
        tvFreightYes = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_freight_yes);
        tvFreightNo = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_freight_no);
        tvDisplayYes = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_display_yes);
        tvDisplayNo = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_display_no);
        tvExpiryYes = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_expiry_yes);
        tvExpiryNo = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_expiry_no);
        tvStockYes = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_stock_yes);
        tvStockNo = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_stock_no);
        tvPriceYes = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_price_yes);
        tvPriceNo = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_price_no);
        tvPerfectYes = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_perfect_yes);
        tvPerfectNo = (TextView) view.findViewById(R.id.fragment_suifang_store_assess_perfect_no);
        llPerfectYes = (LinearLayout) view.findViewById(R.id.fragment_suifang_store_assess_perfect_yes_layout);
        etSuggest = (EditText) view.findViewById(R.id.fragment_suifang_store_assess_suggest);
        gvBefore = (GridView) view.findViewById(R.id.fragment_suifang_store_assess_before);
        etRemark = (EditText) view.findViewById(R.id.goods_survey_submit_remark);
        gvAfter = (GridView) view.findViewById(R.id.fragment_suifang_store_assess_after);
        btnSubmit = (Button) view.findViewById(R.id.fragment_suifang_store_assess_submit);
        llBigPhoto = (LinearLayout) view.findViewById(R.id.fragment_big_pic_layout);
        imgBigPhoto = (ImageView) view.findViewById(R.id.fragment_big_pic);
        // A tap anywhere on the big-photo overlay hides it and returns to the form.
        llBigPhoto.setOnClickListener(v -> llBigPhoto.setVisibility(View.GONE));
    }

    /**
     * Asks the server for the saved assessment named by the intent's FOLLOW_VISIT_ID;
     * onHttpSuccess handles the reply as a SuiFangStoreAssessRecordEntity under
     * STORE_ASSESS_DETAIL.
     */
    public void requestNetWork() {
        Map<String, Object> params = new HashMap<>();
        params.put(FOLLOW_VISIT_ID, getActivity().getIntent().getStringExtra(FOLLOW_VISIT_ID));
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.STORE_ASSESS_DETAIL, params, SuiFangStoreAssessRecordEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * A non-null record is shown read-only with the submit button hidden. With null, the editable
     * form is built from the preference cache, and the yes/no toggles, photo capture and grid
     * callbacks are wired. The submit listener is attached after the branch, in both modes.
     */
    private void initData(SuiFangStoreAssessRecordEntity.SuiFangStoreAssessRecord data) {
        // Every showBigPhoto uses these options: the default picture stands in while loading, for
        // an empty URI and on failure. RGB_565 with in-sample scaling keeps the decoded bitmap
        // smaller, and results are cached in memory and on disk.
        optionsThumbNail = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture).showImageOnFail(R.drawable.default_picture)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true).build();

        yesIconDrawable = getActivity().getResources().getDrawable(R.drawable.yes_icon);
        // setCompoundDrawables uses the drawable's current bounds and does not size it, so the
        // bounds are set here to the minimum width and height before any view receives the icon.
        yesIconDrawable.setBounds(0, 0, yesIconDrawable.getMinimumWidth(), yesIconDrawable.getMinimumHeight());
        noIconDrawable = getActivity().getResources().getDrawable(R.drawable.no_icon);
        noIconDrawable.setBounds(0, 0, noIconDrawable.getMinimumWidth(), noIconDrawable.getMinimumHeight());

        // The header joins the user's name and user number from preferences with no separator;
        // either part is empty when unset.
        tvName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "")
                + PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_NUM, ""));

        if (data != null) {// 从跟访记录界面进入
            // Record mode hides both tip views and shows the record's own entry date instead of
            // today's.
            view.findViewById(R.id.tv_tips_1).setVisibility(View.GONE);
            view.findViewById(R.id.tv_tips_2).setVisibility(View.GONE);
            tvDate.setText(data.createDate); //录入日期
            if (data.storeTags != null && data.storeTags.size() > 0) {
                // Joins the tags with commas and then drops the trailing one: ["A","B"] gives
                // "A,B," and then "A,B". The size check above keeps substring from running on an
                // empty string.
                String tag = "";
                for (int i = 0; i < data.storeTags.size(); i++) {
                    tag += data.storeTags.get(i) + ",";
                }
                //门店标签
                tvTag.setText(tag.substring(0, tag.length() - 1));
            }

            // For every flag, "1" marks Yes (yes icon on the Yes view, no icon on the No view) and
            // "0" marks No. Any other value, including null, leaves both views without icons.
            if (TextUtils.equals("0", data.isFreight)) {
                tvFreightYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvFreightNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", data.isFreight)) {
                tvFreightYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvFreightNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }

            if (TextUtils.equals("0", data.isDisplayNice)) {
                tvDisplayYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvDisplayNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", data.isDisplayNice)) {
                tvDisplayYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvDisplayNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }


            //是否有临期或过期商品
            if (TextUtils.equals("0", data.isExpiryGoods)) {
                tvExpiryYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvExpiryNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", data.isExpiryGoods)) {
                tvExpiryYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvExpiryNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }
            if (TextUtils.equals("0", data.isStockEnough)) {
                tvStockYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvStockNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", data.isStockEnough)) {
                tvStockYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvStockNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }


            if (TextUtils.equals("0", data.isPriceQualified)) {
                tvPriceYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvPriceNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", data.isPriceQualified)) {
                tvPriceYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvPriceNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }

            // isPerfect also controls llPerfectYes: "1" shows it and "0" hides it. Any other value
            // leaves it as inflated.
            if (TextUtils.equals("0", data.isPerfect)) {
                tvPerfectYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvPerfectNo.setCompoundDrawables(yesIconDrawable, null, null, null);
                llPerfectYes.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", data.isPerfect)) {
                tvPerfectYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvPerfectNo.setCompoundDrawables(noIconDrawable, null, null, null);
                llPerfectYes.setVisibility(View.VISIBLE);
            }


            etSuggest.setText(data.perfectSuggest);
            // Disabled so the saved suggestion cannot be edited in record mode.
            etSuggest.setEnabled(false);

            //陈列完善情况前
            if (data.beforeImgs != null && data.beforeImgs.size() > 0) {
                // Each stored image path becomes one slot. No empty slot is appended in record
                // mode, so the grid shows only saved photos.
                for (int i = 0; i < data.beforeImgs.size(); i++) {
                    StoreAssessTakePicEntity mBeforeImgPic = new StoreAssessTakePicEntity();
                    mBeforeImgPic.picPath = data.beforeImgs.get(i);
                    beforeList.add(mBeforeImgPic);
                }
            }
            // false is passed to the adapter in record mode. The listener below only opens the big
            // photo; its takePic and delPhoto do nothing.
            gvBeforeAdapter = new SuiFangCommonTakePicGvAdapter(getActivity(), beforeList, false);
            gvBefore.setAdapter(gvBeforeAdapter);
            SuiFangCommonTakePicGvAdapter.ItemClickListener beforeItemClickListener = new SuiFangCommonTakePicGvAdapter.ItemClickListener() {

                @Override
                public void showBigPhoto(String position) {
                    // The string from the adapter goes through UiUtils.picPath and is loaded into
                    // imgBigPhoto, and then the overlay is made visible.
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), position), imgBigPhoto, optionsThumbNail);
                    llBigPhoto.setVisibility(View.VISIBLE);
                }

                @Override
                public void takePic(int position) {

                }

                @Override
                public void delPhoto(int position) {

                }
            };
            gvBeforeAdapter.setItemClickListener(beforeItemClickListener);

            etRemark.setText(data.perfectRemark);
            etRemark.setEnabled(false);

            //陈列完善情况后
            if (data.afterImgs != null && data.afterImgs.size() > 0) {
                for (int i = 0; i < data.afterImgs.size(); i++) {
                    StoreAssessTakePicEntity mAfterImgPic = new StoreAssessTakePicEntity();
                    mAfterImgPic.picPath = data.afterImgs.get(i);
                    afterList.add(mAfterImgPic);
                }
            }
            gvAfterAdapter = new SuiFangCommonTakePicGvAdapter(getActivity(), afterList, false);
            gvAfter.setAdapter(gvAfterAdapter);
            SuiFangCommonTakePicGvAdapter.ItemClickListener afterItemClickListener = new SuiFangCommonTakePicGvAdapter.ItemClickListener() {

                @Override
                public void showBigPhoto(String position) {
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), position), imgBigPhoto, optionsThumbNail);
                    llBigPhoto.setVisibility(View.VISIBLE);
                }

                @Override
                public void takePic(int position) {
                }

                @Override
                public void delPhoto(int position) {
                }
            };
            // After this listener is set, the submit button is hidden for record mode.
            gvAfterAdapter.setItemClickListener(afterItemClickListener);

            //提交按钮
            btnSubmit.setVisibility(View.GONE);
        } else {//评估 拍照
            // Editable mode shows today's date from DateUtils.sysDate and the tag text passed in
            // the intent.
            tvDate.setText(DateUtils.sysDate());  //录入时间
            tvTag.setText(getActivity().getIntent().getStringExtra("tag"));
            // A non-empty STORE_ASSESS preference holds a StoreAssess saved as JSON by an earlier
            // submit, and restoring it brings back the previous answers, texts and photo paths.
            // With no cache, a new StoreAssess takes its store id and name from the intent.
            String storeAssessStr = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.STORE_ASSESS, "");
            if (TextUtils.isEmpty(storeAssessStr)) {// 没有存在缓存
                storeAssess = new SuiFangFinishSubmitEntity.StoreAssess();
                // 门店Id
                storeAssess.storeId = getActivity().getIntent().getStringExtra("storeId");
                storeAssess.storeName = getActivity().getIntent().getStringExtra("storeName");
            } else {// 缓存过数据
                Gson gson = new Gson();
                // The anonymous TypeToken subclass gives Gson the full StoreAssess type to build
                // from the cached JSON.
                storeAssess = gson.fromJson(storeAssessStr, new TypeToken<SuiFangFinishSubmitEntity.StoreAssess>() {
                }.getType());
            }

            // Restores the icons for a cached answer; a flag that is neither "0" nor "1" leaves
            // both options unmarked until one is tapped.
            if (TextUtils.equals("0", storeAssess.isFreight)) {
                tvFreightYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvFreightNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", storeAssess.isFreight)) {
                tvFreightYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvFreightNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }
            // Each tap writes "1" or "0" into storeAssess and swaps the two icons, so the model
            // and the icons stay in step. Nothing is persisted until submit.
            tvFreightYes.setOnClickListener(v -> {
                storeAssess.isFreight = "1";
                tvFreightYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvFreightNo.setCompoundDrawables(noIconDrawable, null, null, null);
            });
            tvFreightNo.setOnClickListener(v -> {
                storeAssess.isFreight = "0";
                tvFreightYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvFreightNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            });

            if (TextUtils.equals("0", storeAssess.isDisplayNice)) {
                tvDisplayYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvDisplayNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", storeAssess.isDisplayNice)) {
                tvDisplayYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvDisplayNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }
            tvDisplayYes.setOnClickListener(v -> {
                storeAssess.isDisplayNice = "1";
                tvDisplayYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvDisplayNo.setCompoundDrawables(noIconDrawable, null, null, null);
            });
            tvDisplayNo.setOnClickListener(v -> {
                storeAssess.isDisplayNice = "0";
                tvDisplayYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvDisplayNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            });

            //是否有临期或过期商品
            if (TextUtils.equals("0", storeAssess.isExpiryGoods)) {
                tvExpiryYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvExpiryNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", storeAssess.isExpiryGoods)) {
                tvExpiryYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvExpiryNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }
            tvExpiryYes.setOnClickListener(v -> {
                storeAssess.isExpiryGoods = "1";
                tvExpiryYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvExpiryNo.setCompoundDrawables(noIconDrawable, null, null, null);
            });
            tvExpiryNo.setOnClickListener(v -> {
                storeAssess.isExpiryGoods = "0";
                tvExpiryYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvExpiryNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            });

            if (TextUtils.equals("0", storeAssess.isStockEnough)) {
                tvStockYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvStockNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", storeAssess.isStockEnough)) {
                tvStockYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvStockNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }
            tvStockYes.setOnClickListener(v -> {
                storeAssess.isStockEnough = "1";
                tvStockYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvStockNo.setCompoundDrawables(noIconDrawable, null, null, null);
            });
            tvStockNo.setOnClickListener(v -> {
                storeAssess.isStockEnough = "0";
                tvStockYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvStockNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            });

            //门店是否超低价或错误价格
            if (TextUtils.equals("0", storeAssess.isPriceQualified)) {
                tvPriceYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvPriceNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            } else if (TextUtils.equals("1", storeAssess.isPriceQualified)) {
                tvPriceYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvPriceNo.setCompoundDrawables(noIconDrawable, null, null, null);
            }
            tvPriceYes.setOnClickListener(v -> {
                storeAssess.isPriceQualified = "1";
                tvPriceYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvPriceNo.setCompoundDrawables(noIconDrawable, null, null, null);
            });
            tvPriceNo.setOnClickListener(v -> {
                storeAssess.isPriceQualified = "0";
                tvPriceYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvPriceNo.setCompoundDrawables(yesIconDrawable, null, null, null);
            });

            //门店陈列是否有待完善
            if (TextUtils.equals("0", storeAssess.isPerfect)) {
                tvPerfectYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvPerfectNo.setCompoundDrawables(yesIconDrawable, null, null, null);
                llPerfectYes.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", storeAssess.isPerfect)) {
                tvPerfectYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvPerfectNo.setCompoundDrawables(noIconDrawable, null, null, null);
                llPerfectYes.setVisibility(View.VISIBLE);
            }
            // Besides the icons, this toggle shows or hides llPerfectYes. Submit requires the
            // suggestion, the remark and a first photo in each grid only while this flag is "1".
            tvPerfectYes.setOnClickListener(v -> {
                storeAssess.isPerfect = "1";
                tvPerfectYes.setCompoundDrawables(yesIconDrawable, null, null, null);
                tvPerfectNo.setCompoundDrawables(noIconDrawable, null, null, null);
                llPerfectYes.setVisibility(View.VISIBLE);
            });
            tvPerfectNo.setOnClickListener(v -> {
                storeAssess.isPerfect = "0";
                tvPerfectYes.setCompoundDrawables(noIconDrawable, null, null, null);
                tvPerfectNo.setCompoundDrawables(yesIconDrawable, null, null, null);
                llPerfectYes.setVisibility(View.GONE);
            });


            // The text fields are prefilled from storeAssess; edits are read back into it only at
            // submit.
            etSuggest.setText(storeAssess.perfectSuggest);

            //陈列完善情况前
            if (TextUtils.isEmpty(storeAssess.beforeImg)) {
                // An empty cached beforeImg gives a single empty slot, which the user taps to take
                // the first photo.
                StoreAssessTakePicEntity mBeforeImgPic = new StoreAssessTakePicEntity();
                mBeforeImgPic.picPath = "";
                beforeList.add(mBeforeImgPic);
            } else {
                // A comma-joined string is split back into slots, so "p1,p2" gives two entries. A
                // string without a comma is taken as one path.
                if (storeAssess.beforeImg.contains(",")) {
                    String[] beforeImgStr = storeAssess.beforeImg.split(",");
                    List beforeImgList = Arrays.asList(beforeImgStr);

                    for (int i = 0; i < beforeImgList.size(); i++) {
                        StoreAssessTakePicEntity mBeforeImgPic = new StoreAssessTakePicEntity();
                        mBeforeImgPic.picPath = (String) beforeImgList.get(i);
                        beforeList.add(mBeforeImgPic);
                    }
                } else {
                    StoreAssessTakePicEntity mBeforeImgPic = new StoreAssessTakePicEntity();
                    mBeforeImgPic.picPath = storeAssess.beforeImg;
                    beforeList.add(mBeforeImgPic);
                }
            }
            // Appends a trailing empty slot unless one already exists or 10 entries are present;
            // for example, two cached paths become three slots.
            addEmptyDataBefore();
            // true is passed to the adapter in editable mode, where the listener below captures
            // and deletes photos.
            gvBeforeAdapter = new SuiFangCommonTakePicGvAdapter(getActivity(), beforeList, true);
            gvBefore.setAdapter(gvBeforeAdapter);
            SuiFangCommonTakePicGvAdapter.ItemClickListener beforeItemClickListener = new SuiFangCommonTakePicGvAdapter.ItemClickListener() {

                @Override
                public void showBigPhoto(String position) {
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), position), imgBigPhoto, optionsThumbNail);
                    llBigPhoto.setVisibility(View.VISIBLE);
                }

                @Override
                public void takePic(int position) {
                    // Records which grid and slot the shot is for; onHttpSuccess later writes the
                    // uploaded path into that slot, so these fields must not change before the
                    // upload returns.
                    optiohGvPosition = position;
                    takePicType = "before";
                    // From API 23 the CAMERA runtime permission is checked. If it is missing, the
                    // permission is requested with code 100 and the camera is not opened on this
                    // tap.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            // cameraPhtotPath keeps the temporary capture path for
                            // onActivityResult, and request code 1 is the one onActivityResult
                            // handles.
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath))
                                    , 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath))
                                , 1);
                    }
                }

                @Override
                public void delPhoto(int position) {
                    // Removes the slot, then restores an add-slot when needed. For example, a list
                    // of 10 photos drops to 9 with no empty slot, so one is appended and another
                    // photo can be taken.
                    beforeList.remove(position);
                    addEmptyDataBefore();
                    gvBeforeAdapter.notifyDataSetChanged();
                }
            };
            gvBeforeAdapter.setItemClickListener(beforeItemClickListener);

            // The remark field is prefilled from the cache like the suggestion.
            etRemark.setText(storeAssess.perfectRemark);

            //陈列完善情况后
            if (TextUtils.isEmpty(storeAssess.afterImg)) {
                // The second grid's slots are built the same way as the first grid's, with
                // addEmptyDataAfter's limit of 5.
                StoreAssessTakePicEntity mAfterImgPic = new StoreAssessTakePicEntity();
                mAfterImgPic.picPath = "";
                afterList.add(mAfterImgPic);
            } else {
                if (storeAssess.afterImg.contains(",")) {
                    String[] afterImgStr = storeAssess.afterImg.split(",");
                    List afterImgList = Arrays.asList(afterImgStr);

                    for (int i = 0; i < afterImgList.size(); i++) {
                        StoreAssessTakePicEntity mAfterImgPic = new StoreAssessTakePicEntity();
                        mAfterImgPic.picPath = (String) afterImgList.get(i);
                        afterList.add(mAfterImgPic);
                    }
                } else {
                    StoreAssessTakePicEntity mAfterImgPic = new StoreAssessTakePicEntity();
                    mAfterImgPic.picPath = storeAssess.afterImg;
                    afterList.add(mAfterImgPic);
                }
            }
            // For example, a cached afterImg of five paths gets no empty slot, because the list
            // already holds 5 entries.
            addEmptyDataAfter();
            gvAfterAdapter = new SuiFangCommonTakePicGvAdapter(getActivity(), afterList, true);
            gvAfter.setAdapter(gvAfterAdapter);
            SuiFangCommonTakePicGvAdapter.ItemClickListener afterItemClickListener = new SuiFangCommonTakePicGvAdapter.ItemClickListener() {

                @Override
                public void showBigPhoto(String position) {
                    ImageLoader.getInstance().displayImage(UiUtils.picPath(getActivity(), position), imgBigPhoto, optionsThumbNail);
                    llBigPhoto.setVisibility(View.VISIBLE);
                }

                @Override
                public void takePic(int position) {
                    // Marks the second grid; onHttpSuccess sends any value other than "before" to
                    // afterList.
                    optiohGvPosition = position;
                    takePicType = "after";
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath))
                                    , 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath))
                                , 1);
                    }
                }

                @Override
                public void delPhoto(int position) {
                    // Same removal and add-slot repair as the first grid, with the limit of 5.
                    afterList.remove(position);
                    addEmptyDataAfter();
                    gvAfterAdapter.notifyDataSetChanged();
                }
            };
            gvAfterAdapter.setItemClickListener(afterItemClickListener);

            //提交按钮
            btnSubmit.setVisibility(View.VISIBLE);
        }
        // All six flags must be set. When isPerfect is "1", the suggestion and remark must be
        // non-empty and the first slot of each grid must hold a path. Any failure shows the same
        // message and returns without saving.
        btnSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(storeAssess.isFreight)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.isEmpty(storeAssess.isDisplayNice)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.isEmpty(storeAssess.isExpiryGoods)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.isEmpty(storeAssess.isStockEnough)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.isEmpty(storeAssess.isPriceQualified)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.isEmpty(storeAssess.isPerfect)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.equals("1", storeAssess.isPerfect) && TextUtils.isEmpty(etSuggest.getText().toString())) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            // get(0) always has an entry to read here, because initData and delPhoto both leave at
            // least one slot in each list.
            if (TextUtils.equals("1", storeAssess.isPerfect) && TextUtils.isEmpty(beforeList.get(0).picPath)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.equals("1", storeAssess.isPerfect) && TextUtils.isEmpty(etRemark.getText().toString())) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            if (TextUtils.equals("1", storeAssess.isPerfect) && TextUtils.isEmpty(afterList.get(0).picPath)) {
                UiUtils.showCrouton(getActivity(), "请补充完列表的必填项再进行提交");
                return;
            }
            // The text and photo fields are copied into storeAssess only when isPerfect is "1".
            // With "0", those fields keep whatever the cache held.
            if (TextUtils.equals("1", storeAssess.isPerfect)) {
                storeAssess.perfectSuggest = etSuggest.getText().toString();

                // Joins non-empty paths with commas and drops the trailing comma: slots
                // ["p1","p2",""] give "p1,p2," and then "p1,p2". The first-slot check above
                // guarantees at least one path, so the string is never empty when substring runs.
                String beforeImgStr = "";
                for (int i = 0; i < beforeList.size(); i++) {
                    if (!TextUtils.isEmpty(beforeList.get(i).picPath)) {
                        beforeImgStr = beforeImgStr + beforeList.get(i).picPath + ",";
                    }
                }
                storeAssess.beforeImg = beforeImgStr.substring(0, beforeImgStr.length() - 1);
                storeAssess.perfectRemark = etRemark.getText().toString();

                // Same joining for the second grid, also guaranteed non-empty by the first-slot
                // check.
                String afterImgStr = "";
                for (int i = 0; i < afterList.size(); i++) {
                    if (!TextUtils.isEmpty(afterList.get(i).picPath)) {
                        afterImgStr = afterImgStr + afterList.get(i).picPath + ",";
                    }
                }
                storeAssess.afterImg = afterImgStr.substring(0, afterImgStr.length() - 1);
            }
            // Saves storeAssess under the STORE_ASSESS preference that initData reads on the next
            // visit, shows the success message and finishes the activity; this listener makes no
            // network call.
            Gson gson = new Gson();
            PreferenceSettings.setSettingString(getActivity(), PreferenceSettings.SettingsField.STORE_ASSESS, gson.toJson(storeAssess));
            UiUtils.showCrouton(getActivity(), "您的信息已成功提交！");
            getActivity().finish();

        });

    }

    //上传图片
    private void requestUpPicNetwork(File file) {
        // The form sends the user id from preferences as targetId and "task" as targetFieldName.
        // The file goes under the "targetFieldName" key, and the URL is the stored file-server
        // base plus "/" and the APIUPLOAD name. onHttpSuccess handles the reply under APIUPLOAD.
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "task");

        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("targetFieldName", file);
        String url = PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask task = new UploadTask(url, params, fileMap, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object object) {
        // The base class handles the reply first; then each of this fragment's two request types
        // is handled by its protocol type.
        super.onHttpSuccess(type, object);
        if (type.equals(Protocol.ProtocolType.STORE_ASSESS_DETAIL)) {
            SuiFangStoreAssessRecordEntity entity = (SuiFangStoreAssessRecordEntity) object;
            // Code "0" means success; any other code goes to UiUtils.updateAndLogin with the
            // server's message.
            if (TextUtils.equals(entity.code, "0")) {
                // A successful reply without data shows the no-data layout and hides the scroll
                // view, and the form is never filled.
                if (entity.data == null) {
                    view.findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.scv_all).setVisibility(View.GONE);
                    return;
                }
                initData(entity.data);
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }

        }
        // Upload handling uses the activity and string resources, so it stops here if the fragment
        // is detached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // 上传图片成功
        if (type.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity entity = (BaseEntity) object;
            // A non-empty path means the upload succeeded. The local stamped copy is deleted, the
            // path goes into the tapped slot, an empty slot is added if there is room, and the
            // grid redraws.
            if (!TextUtils.isEmpty(entity.path)) {
                UiUtils.delectpath(filePath);
                if (TextUtils.equals("before", takePicType)) {
                    // For example, filling the empty slot at index 2 of three before-slots leaves
                    // no empty entry, so addEmptyDataBefore appends a new one at index 3.
                    beforeList.get(optiohGvPosition).picPath = entity.path;
                    addEmptyDataBefore();
                    gvBeforeAdapter.notifyDataSetChanged();
                } else {
                    afterList.get(optiohGvPosition).picPath = entity.path;
                    addEmptyDataAfter();
                    gvAfterAdapter.notifyDataSetChanged();
                }
            } else {// 上传出现失败
                // On failure the local file and the slot are left unchanged and only a message is
                // shown.
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    /**
     * Keeps one add-slot in the first grid. While fewer than 10 entries exist and none has an
     * empty picPath, an empty entry is appended. With 10 entries nothing is added, so the grid
     * then has no add-slot.
     */
    private void addEmptyDataBefore() {
        if (beforeList.size() < 10) {
            boolean isHaveEmptyData = false;
            for (int i = 0; i < beforeList.size(); i++) {
                if (TextUtils.isEmpty(beforeList.get(i).picPath)) {
                    isHaveEmptyData = true;
                }
            }
            if (!isHaveEmptyData) {
                StoreAssessTakePicEntity mBeforeImgPic = new StoreAssessTakePicEntity();
                mBeforeImgPic.picPath = "";
                beforeList.add(mBeforeImgPic);
            }
        }
    }

    /**
     * Works like addEmptyDataBefore, but for afterList with a limit of 5 entries.
     */
    private void addEmptyDataAfter() {
        if (afterList.size() < 5) {
            boolean isHaveEmptyData = false;
            for (int i = 0; i < afterList.size(); i++) {
                if (TextUtils.isEmpty(afterList.get(i).picPath)) {
                    isHaveEmptyData = true;
                }
            }
            if (!isHaveEmptyData) {
                StoreAssessTakePicEntity mAfterImgPic = new StoreAssessTakePicEntity();
                mAfterImgPic.picPath = "";
                afterList.add(mAfterImgPic);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture returns here without touching the files or the slots.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 is the camera opened by takePic. The capture at cameraPhtotPath is
        // decoded and passed to getWhichPic with 60 as the compress argument, and then the raw
        // capture file is deleted.
        if (requestCode == 1) {
            // 拍照
            Bitmap mBitMap = UiUtils.getBitmapFromCamer(cameraPhtotPath);
            getWhichPic(mBitMap, 60);
            // 删除源文件
            UiUtils.deleteSingleFile(cameraPhtotPath);
        }
    }

    /**
     * Stamps four text lines onto the photo, saves it as a JPEG in the app's files directory and
     * starts its upload. A null bitmap shows an empty-picture message and stops before anything is
     * saved or uploaded.
     */
    private void getWhichPic(Bitmap mBitMap, int mCompressScale) {
        phtotPath = getActivity().getFilesDir() + "/";
        if (mBitMap == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The millisecond timestamp in the name keeps successive shots from overwriting each
        // other's files.
        filePath = phtotPath + "suifang" + System.currentTimeMillis() + ".jpg";

        // Each drawTextToCenterBottom call works on the previous call's result, so the lines go on
        // in order: time, date with weekday, store code and name from the intent, then the user's
        // name with a fixed label. Between the calls only the text and the last argument (40, 30,
        // 20, 10) differ.
        Bitmap mBitmapAddTime = ImageUtil.drawTextToCenterBottom(getActivity(), mBitMap, DateUtils.sysTime(), 8,
                Color.WHITE, 0, 40);
        Bitmap mBitmapAddData = ImageUtil.drawTextToCenterBottom(getActivity(), mBitmapAddTime,
                DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 30);
        Bitmap mBitmapAddStoreCode = ImageUtil.drawTextToCenterBottom(getActivity(), mBitmapAddData,
                getActivity().getIntent().getStringExtra("storeCode") + "  "
                        + getActivity().getIntent().getStringExtra("storeName"), 8, Color.WHITE, 0, 20);
        Bitmap mBitmapAddName = ImageUtil.drawTextToCenterBottom(getActivity(), mBitmapAddStoreCode,
                PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "")
                        + "  " + "终端评估", 8, Color.WHITE, 0, 10);

        // mCompressScale is passed through to saveMyBitmap, and the returned File is the one
        // uploaded below.
        file = UiUtils.saveMyBitmap(filePath, mBitmapAddName, mCompressScale);
        D.loge("保存照片路径===>" + filePath);
        commonBitmap = mBitmapAddName;
        // When the upload reply arrives, onHttpSuccess fills the slot that takePic recorded.
        requestUpPicNetwork(file);
    }


}
