/*
 * Shows one signing agreement in one of two modes, chosen by the "isSubmit" extra. A value of 1
 * fills the screen from the passed AgreementDataBean so the user can photograph the required
 * materials and submit. Any other value hides the editing sections and loads the signed details
 * from the server by contractsignId. In submit mode, tapping an empty material slot starts the
 * camera; onActivityResult loads the shot, getWhichPic stamps time and date text onto it and saves
 * it, requestUpPicNetwork uploads it, and onHttpSuccess writes the returned URL back into the
 * tapped slot. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementItemAdapter;
import com.veltanex.yrt.feas.adapter.AgreementNodeAdapter;
import com.veltanex.yrt.feas.adapter.AgreementPhotosAdapter;
import com.veltanex.yrt.feas.adapter.SigningPhotoAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.AgreementDataBean;
import com.veltanex.yrt.feas.network.response.AgreementItemListBean;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.SignDetailBean;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtilConverterCleanTest;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class AgreementDetailsActivity extends BaseHttpActivity {

    /**
     * Agreement name text, filled from bean in submit mode and from dataBean in view mode.
     */
    private TextView mTvProtocolName;
    /**
     * 客户联系人地址文本
     */
    private TextView mTvAddress;
    /**
     * 签约客户文本
     */
    private TextView mTvContractedShop;
    /**
     * 签约人文本
     */
    private TextView mTvSignatory;
    /**
     * 协议明细线形布局
     */
    private LinearLayout mLlAgreementDetail;
    /**
     * 协议明细列表
     */
    private RecyclerView mRvAgreementDetail;
    /**
     * 协议线形布局
     */
    private LinearLayout mLlAgreementFile;
    /**
     * 签约拍照线形布局
     */
    private LinearLayout mLlSigningPhoto;
    /**
     * 签约后拍照列表
     */
    private RecyclerView rv_group_photos;
    /**
     * Section made visible only in view mode; it holds rv_group_photos.
     */
    private LinearLayout mLlPhotoAfterSigning;
    /**
     * 已上传图片线形布局
     */
    private LinearLayout mLlSubmittedPhotos;
    /**
     * 已上传列表
     */
    private RecyclerView mRvPhotos;
    /**
     * Award section, hidden in view mode even though requestData still fills its two texts.
     */
    private LinearLayout mLlAward;
    private TextView mTvAward;
    private TextView mTvAwardGrade;
    /**
     * 备注线形布局
     */
    private LinearLayout mLlRemark;
    /**
     * 备注输入框
     */
    private EditText mEtRemark;
    /**
     * 签约人节点线形布局
     */
    private LinearLayout mLlSignatoryNode;
    /**
     * 节点时间文本
     */
    private TextView mTvNodeTime;
    /**
     * 节点操作人文本
     */
    private TextView mTvNodeOperator;
    /**
     * 节点状态文本
     */
    private TextView mTvNodeStatus;
    /**
     * 节点备注文本
     */
    private TextView mTvNodeRemark;
    /**
     * 审批结点线形布局
     */
    private LinearLayout mLlApprovalNode;
    /**
     * 审批结点列表
     */
    private RecyclerView mRvApprovalNode;
    /**
     * 提交文本
     */
    private TextView mTvSubmit;
    /**
     * Agreement passed in the intent. In submit mode its materials list is edited in place by
     * photo upload and delete, and it supplies the whole submit request body.
     */
    private AgreementDataBean.DataBean bean;
    /**
     * 拍照路径
     */
    private String cameraPhtotPath;
    /**
     * Prefix for saved photos: the app's private files directory plus a slash.
     */
    private String phtotPath;
    private File file;
    private SigningPhotoAdapter signingPhotoAdapter;
    private AgreementPhotosAdapter afterSigningAdapter;
    private AgreementPhotosAdapter agreementPhotosAdapter;
    private AgreementNodeAdapter agreementNodeAdapter;
    /**
     * 1 selects submit mode; anything else, including 0 when the extra is missing, selects view
     * mode.
     */
    private int isSubmit;
    private String contractsignId;
    /**
     * Material slot tapped last. The upload URL is written into whichever slot this points at when
     * the upload response arrives.
     */
    private AgreementItemListBean agreementItemListBean;
    /**
     * Local stamped JPEG that is being uploaded; it is deleted once the server returns a non-empty
     * path.
     */
    private String filePath;
    /**
     * Full-screen preview overlay shared by every photo grid; tapping it hides it again.
     */
    private LinearLayout mFragmentBigPicLayout;
    private ImageView mFragmentBigPic;
    /**
     * Server detail for view mode. It stays null until requestData succeeds, so until then the
     * agreement file click does nothing.
     */
    private SignDetailBean.DataBean dataBean;
    private RecyclerView mRvSigningPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_details);
        setActionBarTitle("提交协议");
        // Registration needs the @Subscribe method at the end of the class and is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Views must be bound before the mode branches below, since both branches write into them.
        initView();
        Bundle arguments = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which falls into the view branch.
        isSubmit = arguments.getInt("isSubmit");
        contractsignId = arguments.getString("contractsignId");
        bean = (AgreementDataBean.DataBean) arguments.getSerializable("bean");
        // Submit mode: every field comes from the bean in the intent, and no network read is made.
        if (isSubmit == 1) {// 待提交
            mTvProtocolName.setText(bean.getContractName());
            mTvContractedShop.setText(bean.getCustomerName());
            mTvSignatory.setText(bean.getConnector() + " " + bean.getPhone());
            mTvAddress.setText(bean.getAddress());
            // Award lines concatenate the bean values into fixed text; for example, a rewardsValue
            // of 200 shows "奖励：200元/月".
            mTvAwardGrade.setText("奖励发放门槛：销售额" + bean.getSalesMsg() + "/月");
            mTvAward.setText("奖励：" + bean.getRewardsValue() + "元/月");
            AgreementItemAdapter agreementItemAdapter = new AgreementItemAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRvAgreementDetail.setLayoutManager(linearLayoutManager);
            mRvAgreementDetail.setAdapter(agreementItemAdapter);
            agreementItemAdapter.replaceData(bean.getAgreementItemVoList());

            signingPhotoAdapter = new SigningPhotoAdapter();
            // Three-column grid of material slots.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            mRvSigningPhoto.setLayoutManager(gridLayoutManager);
            mRvSigningPhoto.setAdapter(signingPhotoAdapter);
            signingPhotoAdapter.replaceData(bean.getAgreementMaterialsVoList());
            signingPhotoAdapter.setOnItemClickListener(new SigningPhotoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is looked up in the bean's own list, so the slot edited here is
                    // the same entry that submit later sends.
                    agreementItemListBean = bean.getAgreementMaterialsVoList().get(position);
                    showPicPop();
                }

                @Override
                public void onDeleteClick(int position) {
                    // Clearing imgPath to empty makes the submit check treat the slot as missing
                    // and makes the next tap open the camera again.
                    bean.getAgreementMaterialsVoList().get(position).setImgPath("");
                    signingPhotoAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // View mode: hide the editable parts and show the read-only file, photo and approval
            // sections.
            mLlAgreementDetail.setVisibility(View.GONE);
            mLlAward.setVisibility(View.GONE);
            mLlSigningPhoto.setVisibility(View.GONE);
            mLlRemark.setVisibility(View.GONE);
            mTvSubmit.setVisibility(View.GONE);

            mLlAgreementFile.setVisibility(View.VISIBLE);
            mLlPhotoAfterSigning.setVisibility(View.VISIBLE);
            afterSigningAdapter = new AgreementPhotosAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            rv_group_photos.setLayoutManager(gridLayoutManager);
            rv_group_photos.setAdapter(afterSigningAdapter);
            // Tapping a thumbnail loads that URL into the shared overlay and shows it.
            afterSigningAdapter.setOnItemClickListener(path -> {
                PicassoUtils.loadImg(path, mFragmentBigPic);
                mFragmentBigPicLayout.setVisibility(View.VISIBLE);
            });

            mLlSubmittedPhotos.setVisibility(View.VISIBLE);
            agreementPhotosAdapter = new AgreementPhotosAdapter();
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 3);
            mRvPhotos.setLayoutManager(gridLayoutManager1);
            mRvPhotos.setAdapter(agreementPhotosAdapter);
            agreementPhotosAdapter.setOnItemClickListener(path -> {
                PicassoUtils.loadImg(path, mFragmentBigPic);
                mFragmentBigPicLayout.setVisibility(View.VISIBLE);
            });

            mLlSignatoryNode.setVisibility(View.GONE);

            mLlApprovalNode.setVisibility(View.VISIBLE);
            agreementNodeAdapter = new AgreementNodeAdapter();
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
            mRvApprovalNode.setLayoutManager(linearLayoutManager1);
            mRvApprovalNode.setAdapter(agreementNodeAdapter);
            // Called only after all three adapters exist, because onApiSuccess fills each of them.
            requestData();

        }

    }

    /**
     * Fetches the signed detail for contractsignId and fills the read-only view. Progress is
     * hidden on both success and error.
     */
    private void requestData() {
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("contractSignId", contractsignId);
        Call<SignDetailBean> call = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiGetSignDetail.class).getCall(
                params);
        call.enqueue(new MyRetrfitCallback<SignDetailBean>(getActivity()) {

            @Override
            public void onApiSuccess(SignDetailBean resp) {
                setProgressShown(false);
                dataBean = resp.getData();
                // If data is null, the screen stays empty apart from hiding the progress
                // indicator.
                if (dataBean != null) {
                    mTvProtocolName.setText(dataBean.getContractName());
                    // The brand name fills the contracted shop text here, while submit mode uses
                    // the customer name.
                    mTvContractedShop.setText(dataBean.getBrandName());
                    mTvSignatory.setText(dataBean.getLinkMan() + " " + dataBean.getPhone());
                    mTvAddress.setText(dataBean.getAddress());
                    mTvAwardGrade.setText("奖励发放门槛：销售额" + dataBean.getSalesMsg() + "/月");
                    mTvAward.setText("奖励：" + dataBean.getRewardsValue() + "元/月");
                    // The server's materials list feeds the after-signing grid, and its item list
                    // feeds the submitted photos grid.
                    afterSigningAdapter.replaceData(dataBean.getAgreementMaterialsList());
                    agreementPhotosAdapter.replaceData(dataBean.getAgreementItemList());
                    agreementNodeAdapter.replaceData(dataBean.getAgreementAuditList());
                }

            }

            @Override
            public void onApiError(String errormsg) {
                setProgressShown(false);
                UiUtils.showCrouton(AgreementDetailsActivity.this.getActivity(), errormsg);
            }
        });
    }

    private void initView() {
        mTvProtocolName = (TextView) findViewById(R.id.tv_protocol_name);
        mTvContractedShop = (TextView) findViewById(R.id.tv_contracted_shop);
        mTvSignatory = (TextView) findViewById(R.id.tv_signatory);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLlAgreementDetail = (LinearLayout) findViewById(R.id.ll_agreement_detail);
        mRvAgreementDetail = (RecyclerView) findViewById(R.id.rv_agreement_detail);
        mLlAgreementFile = (LinearLayout) findViewById(R.id.ll_agreement_file);
        // Opens the agreement PDF from dataBean in PDFDatabaseActivity. This only works in view
        // mode, after the detail has loaded.
        mLlAgreementFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PDFDatabaseActivity.class);
                // The PDF path and the title are passed under the keys that PDFDatabaseActivity
                // reads.
                intent.putExtra("PDFDatabaseActivity_PDF_FILEPATH", dataBean.getConPdf());
                intent.putExtra("PDFDatabaseActivityTitle", "协议");
                UiUtils.startActivity(getActivity(), intent);
            }
        });
        mLlAward = (LinearLayout) findViewById(R.id.ll_award);
        mTvAward = (TextView) findViewById(R.id.tv_award);
        mTvAwardGrade = (TextView) findViewById(R.id.tv_award_grade);
        mLlSigningPhoto = (LinearLayout) findViewById(R.id.ll_signing_photo);
        mLlPhotoAfterSigning = (LinearLayout) findViewById(R.id.ll_photo_after_signing);
        rv_group_photos = (RecyclerView) findViewById(R.id.rv_group_photos);
        mLlSubmittedPhotos = (LinearLayout) findViewById(R.id.ll_submitted_photos);
        mRvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
        mLlRemark = (LinearLayout) findViewById(R.id.ll_remark);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mLlSignatoryNode = (LinearLayout) findViewById(R.id.ll_signatory_node);
        mTvNodeTime = (TextView) findViewById(R.id.tv_node_time);
        mTvNodeOperator = (TextView) findViewById(R.id.tv_node_operator);
        mTvNodeStatus = (TextView) findViewById(R.id.tv_node_status);
        mTvNodeRemark = (TextView) findViewById(R.id.tv_node_remark);
        mLlApprovalNode = (LinearLayout) findViewById(R.id.ll_approval_node);
        mRvApprovalNode = (RecyclerView) findViewById(R.id.rv_Approval_node);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Validates the ID card and business licence photos before submitting. It reads bean, so
        // it relies on submit mode, the only mode where this button is visible.
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AgreementItemListBean> agreementMaterialsVoList = bean.getAgreementMaterialsVoList();
                // Each index starts at 0. If an item name is not found in the list, its index
                // stays 0, and the checks below read the first entry instead.
                int mIdcardFrontIndex = 0, mIdcardBackIndex = 0, mBusinessLicenceIndex = 0;
                for (int i = 0; i < agreementMaterialsVoList.size(); i++) {
                    if (TextUtils.equals(agreementMaterialsVoList.get(i).getItemName(), "身份证正面")) {
                        mIdcardFrontIndex = i;
                    } else if (TextUtils.equals(agreementMaterialsVoList.get(i).getItemName(), "身份证反面")) {
                        mIdcardBackIndex = i;
                    } else if (TextUtils.equals(agreementMaterialsVoList.get(i).getItemName(), "营业执照")) {
                        mBusinessLicenceIndex = i;
                    }
                }
                // Rules in order: a front without a back asks for the back; a back without a front
                // asks for the front; all three empty asks for ID or licence. Otherwise the form
                // submits, so a licence alone passes, and so do both ID sides without a licence.
                if (!TextUtils.isEmpty(agreementMaterialsVoList.get(mIdcardFrontIndex).getImgPath())
                        && TextUtils.isEmpty(agreementMaterialsVoList.get(mIdcardBackIndex).getImgPath())) {
                    UiUtils.showCrouton(getActivity(), "请上传身份证反面");
                } else if (!TextUtils.isEmpty(agreementMaterialsVoList.get(mIdcardBackIndex).getImgPath())
                        && TextUtils.isEmpty(agreementMaterialsVoList.get(mIdcardFrontIndex).getImgPath())) {
                    UiUtils.showCrouton(getActivity(), "请上传身份证正面");
                } else if (TextUtils.isEmpty(agreementMaterialsVoList.get(mIdcardFrontIndex).getImgPath())
                        && TextUtils.isEmpty(agreementMaterialsVoList.get(mIdcardBackIndex).getImgPath())
                        && TextUtils.isEmpty(agreementMaterialsVoList.get(mBusinessLicenceIndex).getImgPath())) {
                    UiUtils.showCrouton(getActivity(), "请上传身份证或营业执照");
                } else {
                    submitOrderDetail();
                }

            }
        });
        // Tapping anywhere on the overlay closes the preview.
        mFragmentBigPicLayout = (LinearLayout) findViewById(R.id.fragment_big_pic_layout);
        mFragmentBigPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentBigPicLayout.setVisibility(View.GONE);
            }
        });
        mFragmentBigPic = (ImageView) findViewById(R.id.fragment_big_pic);
        mRvSigningPhoto = (RecyclerView) findViewById(R.id.rv_signing_photo);
    }

    //提交申请
    private void submitOrderDetail() {
        setProgressShown(true);
        // The value type is Object so the two lists go into the body as nested collections next to
        // the string fields.
        Map<String, Object> params = new HashMap<>();
        params.put("agreementItemVoList", bean.getAgreementItemVoList());
        params.put("agreementMaterialsVoList", bean.getAgreementMaterialsVoList());
        params.put("remark", mEtRemark.getText().toString());
        // The ids are turned into strings by concatenating with an empty string.
        params.put("contractId", "" + bean.getContractId());
        params.put("storeId", "" + bean.getStoreId());
        // This uses RetrfitUtilConverterCleanTest, a different Retrofit instance from the one
        // requestData uses.
        Call<BaseEntity> call = RetrfitUtilConverterCleanTest.getRetrfitInstance(getActivity()).create(API.ApiSubmitCustomerAgreement.class).getCall(
                params);
        call.enqueue(new MyRetrfitCallback<BaseEntity>(getActivity()) {
            @Override
            public void onApiSuccess(BaseEntity resp) {
                setProgressShown(false);
                UiUtils.showCrouton(AgreementDetailsActivity.this.getActivity(), "提交成功");
                // On success it posts a refresh string, opens the management screen, posts
                // "finish" to other subscribers, and then closes itself.
                EventBus.getDefault().post("CustomerBoardActivity_REFRESH");
                Intent intent = new Intent(AgreementDetailsActivity.this.getActivity(), AgreementManagementActivity.class);
                startActivity(intent);
                EventBus.getDefault().post("finish");
                finish();
            }

            @Override
            public void onApiError(String errormsg) {
                setProgressShown(false);
                UiUtils.showCrouton(AgreementDetailsActivity.this.getActivity(), errormsg);
            }
        });
    }

    /**
     * Tapping a material slot shows its uploaded photo if it has one; otherwise it starts the
     * camera.
     */
    private void showPicPop() {
        // Proceeds only while UiUtils.isClickEnable is true, and calls continuousClicks before
        // doing any work.
        if (UiUtils.isClickEnable) {
            UiUtils.continuousClicks();
            // A slot with a non-empty imgPath opens the preview instead of retaking the photo.
            if (!TextUtils.isEmpty(agreementItemListBean.getImgPath())) {
                PicassoUtils.loadImg(agreementItemListBean.getImgPath(), mFragmentBigPic);
                mFragmentBigPicLayout.setVisibility(View.VISIBLE);
            } else {
                // On Android 6.0 and later, camera permission is checked at run time. When it is
                // missing, the permission is requested with code 100 and no camera is launched, so
                // the user has to tap again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否已经赋予权限
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //如果没有授予权限就请求权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        File tempCamFile = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                        // 隐式启动系统相机的activity
                        Intent launchSystemCamera = UiUtils.launchSystemCamera(getActivity(), tempCamFile);
                        // Request code 1 for the camera, but onActivityResult does not check the
                        // code.
                        startActivityForResult(launchSystemCamera, 1);
                    }
                } else {
                    // Below Android 6.0 the permission was granted at install, so the camera
                    // launches directly.
                    cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                    File tempCamFile = UiUtils.getTempCamFile(getActivity(), cameraPhtotPath);
                    // 隐式启动系统相机的activity
                    Intent launchSystemCamera = UiUtils.launchSystemCamera(getActivity(), tempCamFile);
                    startActivityForResult(launchSystemCamera, 1);
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns early, so no bitmap is read and the temporary file
        // is kept.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        // The photo is decoded from the path saved in showPicPop and limited by
        // UiUtils.IMAGE_MAX_SIZE.
        Bitmap bitmapFromCamer = UiUtils.getBitmapFromCamer(cameraPhtotPath, UiUtils.IMAGE_MAX_SIZE);
        // Quality 100 is passed through to the JPEG save.
        getWhichPic(bitmapFromCamer, 100);
        //使用后删除临时照片
        UiUtils.deleteSingleFile(cameraPhtotPath);
    }

    //给照片加上时间水印后保存并上传
    private void getWhichPic(final Bitmap scaledBitmap, int quality) {
        phtotPath = getActivity().getFilesDir() + "/";
        // A null bitmap shows an error message and stops before any file is written or upload
        // started.
        if (scaledBitmap != null) {
        } else {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The current millisecond time in the file name keeps each capture on its own file.
        filePath = phtotPath + "addCustomer" + System.currentTimeMillis() + ".jpg";
        D.loge(DateUtils.sysTime());
        // Two text passes: first the time with last argument 20, then date plus weekday with 10,
        // both size 8 and white, so the two lines are placed differently on the image.
        Bitmap timeStamped = ImageUtil.drawTextToCenterBottom(getActivity(), scaledBitmap, DateUtils.sysTime(), 8, Color.WHITE, 0, 20);
        Bitmap stamped = ImageUtil.drawTextToCenterBottom(getActivity(), timeStamped, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, Color.WHITE, 0, 10);
        file = UiUtils.saveMyBitmap(filePath, stamped, quality);
        D.loge("保存照片路径===>" + filePath);
        D.loge("保存照片文件===>" + file);
        // The saved file, not the bitmap in memory, is what gets uploaded.
        requestUpPicNetwork(file);

    }

    /**
     * Builds a multipart upload with the user id as targetId. The file goes under the
     * "targetFieldName" key, and the result comes back through onHttpSuccess tagged APIUPLOAD.
     */
    private void requestUpPicNetwork(File files) {
        Map<String, String> strParams = new HashMap<>();
        strParams.put("targetId",
                PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        strParams.put("targetFieldName", "task");
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("targetFieldName", files);
        // The upload URL is the stored file server base, a slash, and the APIUPLOAD type name; an
        // unset base leaves only "/" plus the name.
        String urlPath = PreferenceSettings.getSettingString(getActivity(),
                PreferenceSettings.SettingsField.LOGIN_FILE_URL,
                "") + "/"
                + Protocol.ProtocolType.APIUPLOAD.toString();
        UploadTask upload_task = new UploadTask(urlPath, strParams, fileParams, "IMAGE", ".jpg",
                Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);
        // Progress is shown before the task starts.
        setProgressShown(true);
        upload_task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object baseBean) {
        super.onHttpSuccess(protocolType, baseBean);
        // Only upload results are handled here; other protocol types go only to the parent class.
        if (protocolType.equals(Protocol.ProtocolType.APIUPLOAD)) {
            BaseEntity resultBean = (BaseEntity) baseBean;
            String path = resultBean.path;
            // An empty path counts as a failed upload, so the slot stays empty and the local file
            // is kept.
            if (!TextUtils.isEmpty(path)) {
                // The server's relative path is turned into a full URL through Protocol.PIC_URL
                // before it is stored on the tapped slot.
                agreementItemListBean.setImgPath(UiUtils.picPath(Protocol.PIC_URL, mContext, path));
                signingPhotoAdapter.notifyDataSetChanged();
                // The local stamped copy is deleted once the server holds the image.
                UiUtils.delectpath(filePath);
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String message) {

    }
}
