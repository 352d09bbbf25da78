/*
 * Shows a dashboard for one store, named by the STORE_CODE extra, as two sheets: a before-entry
 * board and an after-entry board. Each sheet is fetched by its own request and drawn in
 * onHttpSuccess, first by an initViewX call that resets the sections and then by an initDataX call
 * that fills them and binds handlers. Entering the store needs a door photo and a group photo;
 * each is captured, watermarked in getWhichPic, uploaded, and kept as a server path for
 * START_VISIT. Responses supply storeId and visitId for later requests, and the sheet field
 * decides which board a REFRESH event reloads.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.look_board.GoodsIncomeActivity;
import com.veltanex.yrt.feas.activity.look_board.PurchaseOrderActivty;
import com.veltanex.yrt.feas.activity.look_board.RewardDetailsListActivty;
import com.veltanex.yrt.feas.activity.look_board.UnpaidOrdersListActivty;
import com.veltanex.yrt.feas.adapter.CustomerBoardAgreementAdapter;
import com.veltanex.yrt.feas.adapter.CustomerBoardChenLieTaskAdapter;
import com.veltanex.yrt.feas.adapter.CustomerBoardContractTaskAdapter;
import com.veltanex.yrt.feas.adapter.CustomerBoardLiHuoTaskAdapter;
import com.veltanex.yrt.feas.adapter.CustomerBoardUnsignTaskAdapter;
import com.veltanex.yrt.feas.fragment.AddCustomerFragment;
import com.veltanex.yrt.feas.fragment.HuoPanFragment;
import com.veltanex.yrt.feas.fragment.HuoPanProductSubmitOrderFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BaseEntity;
import com.veltanex.yrt.feas.network.response.CustomerBoardAfterEntity;
import com.veltanex.yrt.feas.network.response.CustomerBoardEntity;
import com.veltanex.yrt.feas.network.response.HcsPdfEntity;
import com.veltanex.yrt.feas.network.response.InVisitEntity;
import com.veltanex.yrt.feas.network.response.VisitDetailEntity;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.ImageUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.VisitListEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import icepick.State;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 客户看板
 */
public class CustomerBoardActivity extends BaseHttpActivity {

    @BindView(R.id.customer_board_img)
    ImageView customer_board_img;//图片
    @BindView(R.id.customer_board_name)
    TextView customer_board_name;//客户名
    /**
     * Shows the store code from the before-board response, with no label.
     */
    @BindView(R.id.customer_board_code)
    TextView customer_board_code;
    @BindView(R.id.customer_board_edit)
    ImageView customer_board_edit;//编辑
    @BindView(R.id.customer_board_link_man)
    TextView customer_board_link_man;//联系人
    @BindView(R.id.customer_board_link_phone)
    TextView customer_board_link_phone;//电话
    @BindView(R.id.customer_board_qd)
    TextView customer_board_qd;//渠道
    @BindView(R.id.customer_board_fj)
    TextView customer_board_fj;//客户等级
    @BindView(R.id.customer_board_yd)
    TextView customer_board_yd;//运营区域
    @BindView(R.id.customer_board_last_visit)
    TextView customer_board_last_visit;//最近拜访时间
    @BindView(R.id.customer_board_last_order)
    TextView customer_board_last_order;//最近下单时间

    @BindView(R.id.customer_board_byjhl)
    TextView customer_board_byjhl;//本月进货量
    @BindView(R.id.customer_board_bydds)
    TextView customer_board_bydds;//本月订单数
    @BindView(R.id.customer_board_zjhl)
    TextView customer_board_zjhl;//总进货量
    @BindView(R.id.customer_board_whkje)
    TextView customer_board_whkje;//未还款金额

    @BindView(R.id.customer_board_byjhl_layout)
    LinearLayout customer_board_byjhl_layout;//本月进货量
    @BindView(R.id.customer_board_bydds_layout)
    LinearLayout customer_board_bydds_layout;//本月订单数量
    @BindView(R.id.customer_board_zjhl_layout)
    LinearLayout customer_board_zjhl_layout;//总进货量
    @BindView(R.id.customer_board_whkje_layout)
    LinearLayout customer_board_whkje_layout;//未还款金额
    @BindView(R.id.customer_board_hcs)
    TextView customer_board_hcs;//签约HCS
    @BindView(R.id.customer_board_hcs_agreement_detail)
    TextView customer_board_hcs_agreement_detail;//签约HCS

    @BindView(R.id.customer_board_mdhp_tv)
    TextView customer_board_mdhp_tv;//门店货盘
    @BindView(R.id.customer_board_mdhp_detail_btn)
    TextView customer_board_mdhp_detail_btn;//门店货盘详情按钮

    @BindView(R.id.customer_board_lhrw_before_tv)
    TextView customer_board_lhrw_before_tv;//理货任务——未进店

    @BindView(R.id.customer_board_jlff_tv)
    TextView customer_board_jlff_tv;//激励发放

    /**
     * Tab that reloads the before-entry board; its text and background colors swap with the other
     * tab only when that board's response succeeds.
     */
    @BindView(R.id.customer_board_before)
    TextView customer_board_before;
    /**
     * Tab that reloads the after-entry board, which is also the board shown after a visit is
     * started with no reason selected.
     */
    @BindView(R.id.customer_board_after)
    TextView customer_board_after;

    @BindView(R.id.customer_board_cgsj_layout)
    LinearLayout customer_board_cgsj_layout;//采购时间
    @BindView(R.id.customer_board_mdhp_layout)
    LinearLayout customer_board_mdhp_layout;//门店货盘
    @BindView(R.id.customer_board_xygl_layout)
    LinearLayout customer_board_xygl_layout;//协议管理
    @BindView(R.id.customer_board_jlff_layout)
    LinearLayout customer_board_jlff_layout;//激励发放
    @BindView(R.id.customer_board_lhrw_before_layout)
    LinearLayout customer_board_lhrw_before_layout;//未进店理货任务
    @BindView(R.id.customer_board_whmdxx_layout)
    LinearLayout customer_board_whmdxx_layout;//维护门店信息
    @BindView(R.id.customer_board_hcs_layout)
    LinearLayout customer_board_hcs_layout;//HCS
    @BindView(R.id.customer_board_lhrw_layout)
    LinearLayout customer_board_lhrw_layout;//理货任务
    @BindView(R.id.customer_board_hpgl_layout)
    LinearLayout customer_board_hpgl_layout;//货盘管理
    @BindView(R.id.customer_board_xygl_after_layout)
    LinearLayout customer_board_xygl_after_layout;//协议管理
    @BindView(R.id.customer_board_whkddsk_layout)
    LinearLayout customer_board_whkddsk_layout;//未还款订单收款
    @BindView(R.id.customer_board_clrw_layout)
    LinearLayout customer_board_clrw_layout;//陈列任务
    /**
     * Holds the leave-store controls and is shown only on the after-entry sheet.
     */
    @BindView(R.id.customer_board_leave_layout)
    LinearLayout customer_board_leave_layout;

    @BindView(R.id.customer_board_xygl_can_lv)
    ListView customer_board_xygl_can_lv;//可签约
    @BindView(R.id.customer_board_xygl_signed_lv)
    ListView customer_board_xygl_signed_lv;//已签约

    @BindView(R.id.customer_board_xygl_after_can_lv)
    ListView customer_board_xygl_after_can_lv;//可执行
    @BindView(R.id.customer_board_xygl_after_signed_lv)
    ListView customer_board_xygl_after_signed_lv;//协议任务

    @BindView(R.id.customer_board_lhrw_lv)
    ListView customer_board_lhrw_lv;

    @BindView(R.id.customer_board_xygl_can_layout)
    LinearLayout customer_board_xygl_can_layout;//可签约
    @BindView(R.id.customer_board_xygl_signed_layout)
    LinearLayout customer_board_xygl_signed_layout;//已签约

    @BindView(R.id.customer_board_xygl_after_can_layout)
    LinearLayout customer_board_xygl_after_can_layout;//可执行
    @BindView(R.id.customer_board_xygl_after_signed_layout)
    LinearLayout customer_board_xygl_after_signed_layout;//协议任务

    @BindView(R.id.customer_board_hcs_detail_layout)
    LinearLayout customer_board_hcs_detail_layout;
    @BindView(R.id.customer_board_lhrw_before_detail_layout)
    LinearLayout customer_board_lhrw_before_detail_layout;//未进店理货任务

    @BindView(R.id.customer_board_whmdxx_detail_layout)
    LinearLayout customer_board_whmdxx_detail_layout;
    @BindView(R.id.customer_board_jlff_detail_layout)
    LinearLayout customer_board_jlff_detail_layout;
    @BindView(R.id.customer_board_mdhp_detail_layout)
    LinearLayout customer_board_mdhp_detail_layout;
    @BindView(R.id.customer_board_whkddsk_detail_layout)
    LinearLayout customer_board_whkddsk_detail_layout;//未还款订单收款

    @BindView(R.id.customer_board_hpgl_detail_layout)
    LinearLayout customer_board_hpgl_detail_layout;//货盘管理
    @BindView(R.id.customer_board_whkddsk_tv1)
    TextView customer_board_whkddsk_tv1;//未还款订单收款
    @BindView(R.id.customer_board_whkddsk_tv2)
    TextView customer_board_whkddsk_tv2;//未还款订单收款
    @BindView(R.id.customer_board_whmdxx_tv1)
    TextView customer_board_whmdxx_tv1;//维护门店信息
    @BindView(R.id.customer_board_whmdxx_tv2)
    TextView customer_board_whmdxx_tv2;//维护门店信息
    @BindView(R.id.customer_board_hpgl_tv1)
    TextView customer_board_hpgl_tv1;//货盘管理
    @BindView(R.id.customer_board_hpgl_tv2)
    TextView customer_board_hpgl_tv2;//货盘管理
    @BindView(R.id.customer_board_hcs_tv1)
    TextView customer_board_hcs_tv1;//HCS
    @BindView(R.id.customer_board_hcs_tv2)
    TextView customer_board_hcs_tv2;//HCS

    @BindView(R.id.customer_board_clrw_lv)
    ListView customer_board_clrw_lv;//陈列任务
    @BindView(R.id.customer_board_leave)
    TextView customer_board_leave;//离店
    @BindView(R.id.customer_board_enter)
    TextView customer_board_enter;//进店
    /**
     * Overlay holding the enter-store form; the enter button shows it, and both the close icon and
     * a successful START_VISIT hide it.
     */
    @BindView(R.id.customer_board_enter_layout)
    LinearLayout customer_board_enter_layout;
    /**
     * Text sent as the remark field of FINISH_VISIT.
     */
    @BindView(R.id.customer_board_leave_et)
    EditText customer_board_leave_et;

    @BindView(R.id.enter_close)
    ImageView enter_close;//dialog关闭按钮
    @BindView(R.id.activity_visit_detail_in_visit_remark)
    EditText etRemark;//纯文字备注
    @BindView(R.id.activity_visit_detail_in_visit_nfc_code_empty_layout)
    LinearLayout llCodeEmptyChoose;//进店理由
    @BindView(R.id.activity_visit_detail_in_visit_nfc_code_empty)
    TextView tvCodeEmptyChoose;//进店理由
    @BindView(R.id.activity_visit_detail_in_visit_take_photo_door)
    ImageView imgTakePhotoDoor;//拍摄门头照
    @BindView(R.id.activity_visit_detail_in_visit_take_photo_door_delete)
    ImageView imgDelTakePhotoDoor;//删除图片
    @BindView(R.id.activity_visit_detail_in_visit_take_photo_head)
    ImageView imgTakePhotoHead;//拍摄大合照
    @BindView(R.id.activity_visit_detail_in_visit_take_photo_head_delete)
    ImageView imgDelTakePhotoHead;
    /**
     * Confirm button of the enter-store form; its text mirrors the chosen reason and is reset to
     * "进店" after a successful START_VISIT.
     */
    @BindView(R.id.customer_board_enter_dialog)
    TextView tvInVisit;//进店确认

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Intent extra key for the store code; it is read in initView and also passed on when the HCS
     * PDF example opens.
     */
    public static final String STORE_CODE = "CustomerBoardActivity_STORE_CODE";
    /**
     * Intent extra key under which visitId is passed to the pallet ordering screen.
     */
    public static final String VISIT_ID = "CustomerBoardActivity_VISIT_ID";
    /**
     * Intent extra key for the store name, filled from the header TextView when the HCS PDF
     * example opens.
     */
    public static final String STORE_NAME = "CustomerBoardActivity_STORE_NAME";
    /**
     * EventBus string that makes onEvent reload whichever board was requested last.
     */
    public static final String REFRESH = "CustomerBoardActivity_REFRESH";

    /**
     * Store code from the launching intent; it is sent as storeCode to both board requests and as
     * customerId to both visit requests.
     */
    private String storeCode;
    /**
     * Current visit id, set from the after-board response and cleared after a successful
     * FINISH_VISIT; it is null until an after board has loaded.
     */
    private String visitId;
    /**
     * Store id copied from the before-board response; it stays null until that board loads, so
     * screens opened before then receive a null id.
     */
    private String storeId;
    /**
     * Options for the reason wheel. Index 0 is a placeholder that clears the selection, and the
     * list must stay an ArrayList because the picker call casts it to one.
     */
    List<String> reasonList = new ArrayList<>();
    /**
     * Reason chosen for entering the store; empty means none, and a successful START_VISIT then
     * opens the after-entry board instead of reloading the before board.
     */
    String selectedRelease = "";
    /**
     * Holds "1" only while "其它" is the chosen reason, which makes the remark mandatory before
     * entering.
     */
    String reqFlag = "";
    /**
     * Last watermarked image file, handed to the upload request.
     */
    private File file;
    /**
     * filePath is the local watermarked JPEG, deleted once its upload succeeds; the two pic paths
     * hold server paths returned by the upload, and empty means no photo yet.
     */
    private String filePath, picPathDoor = "", picPathHead = "";
    /**
     * Request code handled in onActivityResult with JPEG quality 100; this branch does not delete
     * the capture file.
     */
    private final int PIC_SUCCESS = 0x104;
    /**
     * Directory prefix for watermarked files (app files dir plus a slash), rebuilt on every
     * getWhichPic call.
     */
    private String phtotPath;
    @State
    String cameraPhtotPath;
    /**
     * Which photo slot, "door" or "head", the next upload result fills; also carried through the
     * saved-state Bundle.
     */
    @State
    String picType;
    /**
     * Set when a request is sent, not when its response arrives, so a REFRESH event reloads the
     * board asked for most recently.
     */
    private int sheet = 0;//0进店前 1进店后

    /**
     * Binding must come before initView, which attaches listeners to the bound views and reads
     * storeCode; the first board request then sends that code. Registering on EventBus lets
     * REFRESH strings reach onEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_board);
        setActionBarTitle("客户看板");
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initView();
        requestNetWorkBefore();
    }

    /**
     * Receives every String posted on the default EventBus; only REFRESH is acted on, reloading
     * board 0 or 1 according to sheet, and any other string is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, REFRESH)) {
            if (sheet == 0) {
                requestNetWorkBefore();
            } else if (sheet == 1) {
                requestNetWorkAfter();
            }
        }
    }

    /**
     * Pairs with the register call in onCreate, so the bus stops delivering events to this
     * activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches every handler that needs no response data; handlers that depend on the loaded
     * boards are attached later, in initDataBefore and initDataAfter.
     */
    private void initView() {
        // A missing extra leaves storeCode null, and both board requests then send a null store
        // code.
        storeCode = getIntent().getStringExtra(STORE_CODE);

        // Order matters: the wheel reports an index into this list, and index 0 is treated as "no
        // reason".
        reasonList.add("请选择");
        reasonList.add("门店不存在");
        reasonList.add("客户临时歇业");
        reasonList.add("其它");

        // The edit icon, the channel label and the maintain-info row each open the same customer
        // edit form for storeCode.
        customer_board_edit.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "修改客户");
            intent.putExtra("key_class", AddCustomerFragment.class.getName());
            intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
            intent.putExtra("AddCustomerFragmentLSTORE_CODE", storeCode);
            UiUtils.startActivity(getActivity(), intent);
        });
        customer_board_qd.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "修改客户");
            intent.putExtra("key_class", AddCustomerFragment.class.getName());
            intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
            intent.putExtra("AddCustomerFragmentLSTORE_CODE", storeCode);
            UiUtils.startActivity(getActivity(), intent);
        });
        customer_board_whmdxx_detail_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
            intent.putExtra("key_title", "修改客户");
            intent.putExtra("key_class", AddCustomerFragment.class.getName());
            intent.putExtra("AddCustomerFragmentFROM_EDIT", "true");
            intent.putExtra("AddCustomerFragmentLSTORE_CODE", storeCode);
            UiUtils.startActivity(getActivity(), intent);
        });

        // Each tab only sends a request; the tab colors and section visibility change when the
        // response arrives in onHttpSuccess.
        customer_board_before.setOnClickListener(v -> {
            requestNetWorkBefore();
        });
        customer_board_after.setOnClickListener(v -> {
            requestNetWorkAfter();
        });

        // The four stat blocks open detail lists keyed by storeId; the monthly and total purchase
        // blocks open the same income screen.
        customer_board_byjhl_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GoodsIncomeActivity.class);
            intent.putExtra("GoodsIncomeActivity_STORE_ID", storeId);
            UiUtils.startActivity(getActivity(), intent);

        });
        customer_board_bydds_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), PurchaseOrderActivty.class);
            intent.putExtra("PurchaseOrderActivty_STORE_ID", storeId);
            UiUtils.startActivity(getActivity(), intent);

        });
        customer_board_zjhl_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GoodsIncomeActivity.class);
            intent.putExtra("GoodsIncomeActivity_STORE_ID", storeId);
            UiUtils.startActivity(getActivity(), intent);

        });
        customer_board_whkje_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UnpaidOrdersListActivty.class);
            intent.putExtra("UnpaidOrdersListActivty_STORE_ID", storeId);
            UiUtils.startActivity(getActivity(), intent);

        });
        // The tally history is keyed by storeCode rather than storeId, so it works even before any
        // board has loaded.
        customer_board_lhrw_before_detail_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LiHuoLogActivity.class);
            intent.putExtra("storeCode", storeCode);
            UiUtils.startActivity(getActivity(), intent);
        });

        customer_board_whkddsk_detail_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UnpaidOrdersListActivty.class);
            intent.putExtra("UnpaidOrdersListActivty_STORE_ID", storeId);
            UiUtils.startActivity(getActivity(), intent);
        });


        //进店按钮展示dialog
        customer_board_enter_layout.setOnClickListener(v -> {
        });
        // Only reveals the enter-store form; nothing is sent until the confirm button passes its
        // checks.
        customer_board_enter.setOnClickListener(v -> {
            customer_board_enter_layout.setVisibility(View.VISIBLE);
        });
        enter_close.setOnClickListener(v -> {
            customer_board_enter_layout.setVisibility(View.GONE);
        });

        // Previews the door photo if it is already uploaded; otherwise marks the slot as door and
        // opens the system camera on a fresh temp path with request code 1.
        imgTakePhotoDoor.setOnClickListener(v -> {
            // The tap is ignored while UiUtils.isClickEnable is false, and continuousClicks is
            // called before anything else runs.
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                if (!TextUtils.isEmpty(picPathDoor)) {
                    UiUtils.showImgViewerSingle(mContext, imgTakePhotoDoor, UiUtils.picPath(getActivity(), picPathDoor));
                } else {
                    // Set before launching, so that onHttpSuccess knows which slot the later
                    // upload fills.
                    picType = "door";
                    // Runtime permission checks apply from API 23; older versions launch the
                    // camera straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // Without the permission this tap only requests CAMERA with code 100;
                            // the camera is not opened in this call.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                        } else {//已经授权
                            // A new temp path is made for each capture and stored in the
                            // saved-state field before the camera starts.
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            // 相机 | 第一个参数是 系统 相机，requestCode
                            startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        // 相机 | 第一个参数是 系统 相机，requestCode
                        startActivityForResult(UiUtils.launchSystemCamera(getActivity(), UiUtils.getTempCamFile(getActivity(), cameraPhtotPath)), 1);
                    }
                }
            }

        });
        // Clearing the path makes the next enter attempt fail the photo check and makes the next
        // tap take a new photo instead of previewing.
        imgDelTakePhotoDoor.setOnClickListener(v -> {
            picPathDoor = "";
            imgTakePhotoDoor.setImageResource(R.drawable.photo);
            imgDelTakePhotoDoor.setVisibility(View.GONE);
        });
        // Same flow as the door photo, but the group photo is taken through ZktCamActivity with
        // the temp path in the output extra; its result also returns with request code 1.
        imgTakePhotoHead.setOnClickListener(v -> {
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                if (!TextUtils.isEmpty(picPathHead)) {
                    UiUtils.showImgViewerSingle(mContext, imgTakePhotoHead, UiUtils.picPath(getActivity(), picPathHead));
                } else {
                    picType = "head";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 100);
                        } else {//已经授权
                            cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                            Intent intent = new Intent(getActivity(), ZktCamActivity.class);
                            intent.putExtra("output", cameraPhtotPath);
                            UiUtils.startActivityForResult(getActivity(), intent, 1);
                        }
                    } else {
                        cameraPhtotPath = UiUtils.getTempCamPath(getActivity());
                        Intent intent = new Intent(getActivity(), ZktCamActivity.class);
                        intent.putExtra("output", cameraPhtotPath);
                        UiUtils.startActivityForResult(getActivity(), intent, 1);
                    }
                }
            }

        });
        imgDelTakePhotoHead.setOnClickListener(v -> {
            picPathHead = "";
            imgTakePhotoHead.setImageResource(R.drawable.photo);
            imgDelTakePhotoHead.setVisibility(View.GONE);
        });
        //进店原因
        llCodeEmptyChoose.setOnClickListener(v -> {
            // Shows the reasons in a bottom wheel starting at index 0; the chosen label updates
            // the form and the confirm button text.
            DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) reasonList, new DateUtils.OnWheelViewClick() {
                @Override
                public void onClick(View view, int postion) {
                    selectedRelease = reasonList.get(postion);
                    tvCodeEmptyChoose.setText(selectedRelease);
                    // Only this option sets reqFlag, so only it makes the remark required; every
                    // other real reason clears the flag.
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
                }
            }, 0);
        });
        //进店
        tvInVisit.setOnClickListener(v -> {

            // Checks run in order: the remark (only when reqFlag is "1"), then both photos, each
            // failing with a message. Next comes the click guard, then GPS: if GPS is off,
            // location settings open instead of sending the request.
            if (TextUtils.equals(reqFlag, "1") && TextUtils.isEmpty(etRemark.getText().toString())) {
                UiUtils.showCrouton(getActivity(), "备注不能为空");
                return;
            }
            // Both photos are required whatever reason is chosen, including "门店不存在".
            if (TextUtils.isEmpty(picPathDoor) || TextUtils.isEmpty(picPathHead)) {
                UiUtils.showCrouton(getActivity(), "请拍摄门头照和门头合照");
                return;
            }
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();

                // requestNetWorkEnterStore is public and can also be called directly, which skips
                // every check above.
                if (UiUtils.checkGPSIsOpen(getActivity())) {
                    requestNetWorkEnterStore();
                } else {
                    UiUtils.intentGPSSettings(getActivity());
                }
            }

        });
        //离店
        customer_board_leave.setOnClickListener(v -> {
            // Sends FINISH_VISIT with the visitId from the last after board and the leave remark.
            if (UiUtils.isClickEnable) {
                UiUtils.continuousClicks();
                requestNetWorkFinish();
            }
        });
    }

    /**
     * Highlights the before tab and shows only the before-entry sections. It runs before
     * initDataBefore, which may hide some of them again or hide the enter button for a store
     * already being visited.
     */
    private void initViewBefore() {
        customer_board_before.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
        customer_board_before.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
        customer_board_after.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        customer_board_after.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));

        customer_board_cgsj_layout.setVisibility(View.VISIBLE);
        customer_board_mdhp_layout.setVisibility(View.VISIBLE);
        customer_board_xygl_layout.setVisibility(View.VISIBLE);
        customer_board_jlff_layout.setVisibility(View.VISIBLE);
        customer_board_lhrw_before_layout.setVisibility(View.VISIBLE);

        customer_board_whmdxx_layout.setVisibility(View.GONE);
        customer_board_hpgl_layout.setVisibility(View.GONE);
        customer_board_lhrw_layout.setVisibility(View.GONE);
        customer_board_hcs_layout.setVisibility(View.GONE);
        customer_board_xygl_after_layout.setVisibility(View.GONE);
        customer_board_whkddsk_layout.setVisibility(View.GONE);
        customer_board_clrw_layout.setVisibility(View.GONE);
        customer_board_leave_layout.setVisibility(View.GONE);
        customer_board_enter.setVisibility(View.VISIBLE);

    }

    /**
     * Mirror of initViewBefore: highlights the after tab, shows the after-entry sections and leave
     * controls, and hides the enter button. initDataAfter then hides the sections whose data is
     * empty.
     */
    private void initViewAfter() {
        customer_board_before.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        customer_board_before.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));
        customer_board_after.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_white));
        customer_board_after.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_blue));

        customer_board_cgsj_layout.setVisibility(View.GONE);
        customer_board_mdhp_layout.setVisibility(View.GONE);
        customer_board_xygl_layout.setVisibility(View.GONE);
        customer_board_jlff_layout.setVisibility(View.GONE);
        customer_board_lhrw_before_layout.setVisibility(View.GONE);

        customer_board_whmdxx_layout.setVisibility(View.VISIBLE);
        customer_board_hpgl_layout.setVisibility(View.VISIBLE);
        customer_board_lhrw_layout.setVisibility(View.VISIBLE);
        customer_board_hcs_layout.setVisibility(View.VISIBLE);
        customer_board_xygl_after_layout.setVisibility(View.VISIBLE);
        customer_board_whkddsk_layout.setVisibility(View.VISIBLE);
        customer_board_clrw_layout.setVisibility(View.VISIBLE);
        customer_board_leave_layout.setVisibility(View.VISIBLE);
        customer_board_enter.setVisibility(View.GONE);


    }

    /**
     * 进店前看板
     */
    private void requestNetWorkBefore() {
        // sheet switches here even if the request later fails or returns no data.
        sheet = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);//门店代码

        // The response arrives in onHttpSuccess as BEFOREENTERSTORE carrying a
        // CustomerBoardEntity; the progress indicator is turned on before the task starts.
        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.BEFOREENTERSTORE, params, CustomerBoardEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 进店后看板
     */
    private void requestNetWorkAfter() {
        // Same as the before request, but tagged AFTERENTERSTORE and parsed as
        // CustomerBoardAfterEntity.
        sheet = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);//门店代码

        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.AFTERENTERSTORE, params, CustomerBoardAfterEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * HCS协议详情
     */
    private void requestNetWorkHcsPdf() {
        // Fetches the HCS agreement example; on success onHttpSuccess opens its PDF with the store
        // code and name attached.
        Map<String, Object> params = new HashMap<>();
        params.put("storeCode", storeCode);//门店代码

        RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.HCS_PDF_EXAMPLE, params, HcsPdfEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 开始拜访
     */
    public void requestNetWorkEnterStore() {
        // Builds START_VISIT from the form. The store code goes as customerId, the reason may be
        // empty, and both image fields carry server paths returned by earlier uploads.
        Map<String, String> params = new HashMap<>();
        // storeId comes from the before board, so it is null if that board never loaded.
        params.put("storeId", storeId);
        params.put("customerId", storeCode);
        params.put("reason", selectedRelease);
        params.put("remark", etRemark.getText().toString());
        params.put("doorImage", picPathDoor);
        params.put("bigImage", picPathHead);
        params.put("type", "BF");//拜访类型

        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.START_VISIT, params, InVisitEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 结束拜访
     */
    public void requestNetWorkFinish() {
        // Needs the visitId set by initDataAfter; the response is parsed as VisitDetailEntity and
        // read in onHttpSuccess as a BaseEntity.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", storeCode);
        params.put("visitId", visitId);
        params.put("remark", customer_board_leave_et.getText().toString());

        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.FINISH_VISIT, params, VisitDetailEntity.class);
        setProgressShown(true);
        task.execute();
    }

    // 图片上传
    private void requestUpPicNetwork(File file) {
        // Uploads one watermarked file to the file server; the result comes back as APIUPLOAD, and
        // picType then decides which slot it fills.
        Map<String, String> params = new HashMap<>();
        // The upload target id is the logged-in user's id from preferences, and the field name is
        // inVisit.
        params.put("targetId", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.USER_ID, ""));
        params.put("targetFieldName", "inVisit");//功能区

        Map<String, File> files = new HashMap<>();
        // The file part reuses the key targetFieldName.
        files.put("targetFieldName", file);

        // The URL is the stored file-server base, a slash, then the APIUPLOAD protocol name; the
        // other requests pass only a protocol type.
        String mImageUrl = PreferenceSettings.getSettingString(getActivity(),
                PreferenceSettings.SettingsField.LOGIN_FILE_URL, "") + "/" + Protocol.ProtocolType.APIUPLOAD.toString();

        UploadTask task = new UploadTask(mImageUrl, params, files, "IMAGE", ".jpg", Protocol.ProtocolType.APIUPLOAD, BaseEntity.class);

        setProgressShown(true);
        task.execute();
    }

    /**
     * Dispatches on the protocol type, and because each branch tests a different type, at most one
     * runs. Every branch treats code "0" as success and hands any other code and message to
     * UiUtils.updateAndLogin.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType action, Object tag) {
        super.onHttpSuccess(action, tag);
        if (action.equals(Protocol.ProtocolType.BEFOREENTERSTORE)) {
            CustomerBoardEntity entity = (CustomerBoardEntity) tag;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    // Sections are reset to the sheet's defaults first, then initDataBefore hides
                    // or fills them; a null data field leaves the screen as it was.
                    initViewBefore();
                    initDataBefore(entity.data);
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        if (action.equals(Protocol.ProtocolType.AFTERENTERSTORE)) {
            CustomerBoardAfterEntity entity = (CustomerBoardAfterEntity) tag;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    // Same reset-then-fill order for the after sheet; initDataAfter also records
                    // visitId.
                    initViewAfter();
                    initDataAfter(entity.data);
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        if (action.equals(Protocol.ProtocolType.HCS_PDF_EXAMPLE)) {
            HcsPdfEntity entity = (HcsPdfEntity) tag;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    // Opens the example PDF with the store code and the name currently shown in
                    // the header, unlike the signed-PDF links, which pass only the path and title.
                    Intent intent = new Intent(getActivity(), PDFDatabaseActivity.class);
                    intent.putExtra("PDFDatabaseActivity_PDF_FILEPATH", entity.data.pdfExampleUrl);
                    intent.putExtra("PDFDatabaseActivityTitle", "签署HCS客户协议");
                    intent.putExtra(CustomerBoardActivity.STORE_CODE, storeCode);
                    intent.putExtra(CustomerBoardActivity.STORE_NAME, customer_board_name.getText().toString());
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        if (action.equals(Protocol.ProtocolType.START_VISIT)) {
            InVisitEntity entity = (InVisitEntity) tag;
            if (TextUtils.equals(entity.code, "0")) {
                // A plain string goes to the customer list first. A VisitListEvent then goes to
                // the screen named by the fromWhere extra: "0" for today's list, "1" for all
                // visits, "2" for the visit list activity; any other or missing value refreshes
                // all three.
                EventBus.getDefault().post("CusListFragment_REFRESH");
                // 按来源页面通知刷新拜访列表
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

                customer_board_enter_layout.setVisibility(View.GONE);

                // With a reason chosen, the reason is shown and the before board reloads; with
                // none, the after board loads, and its response sets visitId.
                if (!TextUtils.isEmpty(selectedRelease)) {
                    UiUtils.showCrouton(getActivity(), selectedRelease);
                    requestNetWorkBefore();
                } else {
                    requestNetWorkAfter();
                }


                // Resets the form so the next entry starts with no photos, no reason and an empty
                // remark.
                picPathDoor = "";
                imgTakePhotoDoor.setImageResource(R.drawable.photo);
                imgDelTakePhotoDoor.setVisibility(View.GONE);
                picPathHead = "";
                imgTakePhotoHead.setImageResource(R.drawable.photo);
                imgDelTakePhotoHead.setVisibility(View.GONE);
                tvCodeEmptyChoose.setText("请选择");
                tvInVisit.setText("进店");
                selectedRelease = "";
                reqFlag = "";
                etRemark.setText("");
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        if (action.equals(Protocol.ProtocolType.FINISH_VISIT)) {
            BaseEntity entity = (BaseEntity) tag;
            if (TextUtils.equals(entity.code, "0")) {
                // Clearing visitId ends the visit locally; the lists are then refreshed with the
                // same fromWhere routing as START_VISIT, and the before board reloads.
                visitId = "";
                UiUtils.showCrouton(getActivity(), entity.message);

                if (TextUtils.equals("0", getActivity().getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                } else if (TextUtils.equals("1", getActivity().getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                } else if (TextUtils.equals("2", getActivity().getIntent().getStringExtra("fromWhere"))) {
                    EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
                } else {
                    EventBus.getDefault().post(new VisitListEvent("TodayVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                    EventBus.getDefault().post(new VisitListEvent("AllVisitFragment_Refresh", "", "", "", null, "", "", "", "", ""));
                    EventBus.getDefault().post(new VisitListEvent("VisitListActivity_refresh", "", "", "", null, "", "", "", "", ""));
                }

                requestNetWorkBefore();
            } else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
        if (action.equals(Protocol.ProtocolType.APIUPLOAD)) {//图片上传
            BaseEntity object = (BaseEntity) tag;
            // An empty path counts as a failed upload: a message is shown and neither slot
            // changes.
            if (!TextUtils.isEmpty(object.path)) {
                // The path fills the slot chosen when the camera was launched. The thumbnail then
                // loads from the server path, the delete icon appears, and the local watermarked
                // file is removed; if picType matches neither slot, nothing happens.
                if (TextUtils.equals("head", picType)) {
                    picPathHead = object.path;
                    PicassoUtils.loadImg(UiUtils.picPath(getActivity(), picPathHead), imgTakePhotoHead);
                    imgDelTakePhotoHead.setVisibility(View.VISIBLE);
                    UiUtils.delectpath(filePath);
                } else if (TextUtils.equals("door", picType)) {
                    picPathDoor = object.path;
                    PicassoUtils.loadImg(UiUtils.picPath(getActivity(), picPathDoor), imgTakePhotoDoor);
                    imgDelTakePhotoDoor.setVisibility(View.VISIBLE);
                    UiUtils.delectpath(filePath);
                }
            } else {
                UiUtils.showCrouton(getActivity(), getString(R.string.shop_picture_shophead_false));
            }
        }
    }

    /**
     * Fills the before-entry board; the listeners are attached again on every load, so they always
     * capture the latest response.
     */
    private void initDataBefore(CustomerBoardEntity.CustomerBoardBean entity) {
        customer_board_jlff_detail_layout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RewardDetailsListActivty.class);
            // Passes the reward list to the detail screen as a Serializable extra.
            intent.putExtra("entity", (Serializable) entity.rewardDetail.rewardList);
            UiUtils.startActivity(getActivity(), intent);
        });
        //如果门店等于正在拜访中的门店
        if (TextUtils.isEmpty(entity.visitIngStoreCode)) {
            // The enter button hides only when the in-progress visit is at this same store; with
            // no visit, or a visit elsewhere, it stays visible.
            customer_board_enter.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(entity.visitIngStoreCode, entity.storeCode)) {
                customer_board_enter.setVisibility(View.GONE);
            } else {
                customer_board_enter.setVisibility(View.VISIBLE);
            }
        }
        PicassoUtils.loadImg(entity.storeImage, customer_board_img);
        customer_board_img.setOnClickListener(v -> {
            UiUtils.showImgViewerSingle(mContext, customer_board_img, entity.storeImage);
        });
        customer_board_name.setText(entity.storeName);
        customer_board_code.setText(entity.storeCode);
        // Kept for the stat screens, the enter-store request and the unsigned-contract editor.
        storeId = entity.storeId;


        // Empty contact fields leave the labels blank instead of showing a prefix with no value.
        customer_board_link_man.setText(TextUtils.isEmpty(entity.linkName) ? "" : "联系人：" + entity.linkName);
        customer_board_link_phone.setText(TextUtils.isEmpty(entity.linkPhone) ? "" : "联系人电话：" + entity.linkPhone);
        customer_board_link_phone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(entity.linkPhone)) {
                UiUtils.call1(getActivity(), entity.linkPhone);
            }
        });
        // An empty channel shows "补充", and tapping this label opens the customer edit form set up
        // in initView.
        customer_board_qd.setText(TextUtils.isEmpty(entity.platformChannelName) ? "补充" : entity.platformChannelName);
        customer_board_fj.setText(entity.storeLevelName);
        customer_board_yd.setText(entity.employeeName);
        customer_board_last_visit.setText(TextUtils.isEmpty(entity.lastVisitTime) ? "" : "最近拜访时间：" + entity.lastVisitTime);
        // lastOrderTime is shown as a day count; "12" becomes "距上次下单时间：12天".
        customer_board_last_order.setText(TextUtils.isEmpty(entity.lastOrderTime) ? "" : "距上次下单时间：" + entity.lastOrderTime + "天");//距上次下单时间

        String hcsTerms;
        if (TextUtils.isEmpty(entity.hcsTerms)) {
            hcsTerms = "";
            customer_board_hcs.setText(hcsTerms);
        } else {
            hcsTerms = entity.hcsTerms;
            // The prefix "距离HCS客户签约门槛还差" is 13 characters, so the span colors exactly the amount
            // red; for "500" it covers offsets 13 to 16.
            int start = 13, end = start + hcsTerms.length();
            UiUtils.textSpanColor2(customer_board_hcs, "距离HCS客户签约门槛还差" + hcsTerms + "元",
                    ContextCompat.getColor(getActivity(), R.color.common_red), start, end);
        }

        // The detail link appears and responds only when a signed HCS PDF exists.
        customer_board_hcs_agreement_detail.setText(TextUtils.isEmpty(entity.signHcsPdf) ? "" : "协议详情");
        customer_board_hcs_agreement_detail.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(entity.signHcsPdf)) {
                Intent intent = new Intent(getActivity(), PDFDatabaseActivity.class);
                intent.putExtra("PDFDatabaseActivity_PDF_FILEPATH", entity.signHcsPdf);
                intent.putExtra("PDFDatabaseActivityTitle", "签署HCS客户协议");
                UiUtils.startActivity(getActivity(), intent);
            }
        });
        // The numbers are shown exactly as received, each with its unit suffix; tapping a block
        // opens the detail screen wired in initView.
        customer_board_byjhl.setText("" + entity.monthOrderPrice + "元");//本月进货量
        customer_board_bydds.setText("" + entity.monthOrderAmount + "单");//本月订单数
        customer_board_zjhl.setText("" + entity.totalGrossProfitMargin + "元");//总进货量
        customer_board_whkje.setText("" + entity.pendingPay + "元");//未还款金额

        // Status "0" hides the detail button and prompts the user to create a pallet after
        // entering; any other status shows the last update time and SKU count.
        if (TextUtils.equals("0", entity.palletStatus)) {//货盘状态 0未创建
            customer_board_mdhp_detail_btn.setVisibility(View.GONE);
            customer_board_mdhp_tv.setText("该门店尚未创建货盘，请进店后为门店创建货盘");
        } else {
            customer_board_mdhp_detail_btn.setVisibility(View.VISIBLE);
            customer_board_mdhp_tv.setText("最后一次维护时间：" + entity.palletLastUpdateTime + "，货盘内共有商品" + entity.palletSkuCount + "个");
        }
        // For status "0", tapping opens pallet creation (OPT_TYPE "1") only when this store is the
        // one being visited. Status "1" opens pallet ordering (OPT_TYPE "2") with visitId, and
        // other statuses do nothing.
        customer_board_mdhp_detail_layout.setOnClickListener(v -> {
            if (TextUtils.equals("0", entity.palletStatus)) {
                if (TextUtils.equals(entity.visitIngStoreCode, entity.storeCode)) {
                    Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                    intent.putExtra("key_title", "创建门店货盘");
                    intent.putExtra("key_class", HuoPanFragment.class.getName());
                    intent.putExtra("HuoPanFragment_STORE_CODE", entity.storeCode);
                    intent.putExtra("HuoPanFragment_STORE_NAME", entity.storeName);
                    intent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", entity.platformChannel);
                    intent.putExtra("HuoPanFragment_OPT_TYPE", "1");
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else if (TextUtils.equals("1", entity.palletStatus)) {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "货盘管理下单");
                intent.putExtra("key_class", HuoPanProductSubmitOrderFragment.class.getName());
                intent.putExtra("HuoPanFragment_STORE_CODE", entity.storeCode);
                intent.putExtra("HuoPanFragment_STORE_NAME", entity.storeName);
                intent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", entity.platformChannel);
                intent.putExtra("HuoPanFragment_OPT_TYPE", "2");
                intent.putExtra(CustomerBoardActivity.VISIT_ID, visitId);
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        // Unsigned agreements use the adapter with its first flag true and signed ones with it
        // false; each list's container hides when its list is null or empty.
        if (entity.unsignedList != null && entity.unsignedList.size() > 0) {
            customer_board_xygl_can_layout.setVisibility(View.VISIBLE);
            CustomerBoardAgreementAdapter adapter = new CustomerBoardAgreementAdapter(getActivity(), entity.unsignedList, true, false, entity.storeCode, "");
            customer_board_xygl_can_lv.setAdapter(adapter);
        } else {
            customer_board_xygl_can_layout.setVisibility(View.GONE);
        }

        if (entity.signedList != null && entity.signedList.size() > 0) {
            customer_board_xygl_signed_layout.setVisibility(View.VISIBLE);
            CustomerBoardAgreementAdapter adapter = new CustomerBoardAgreementAdapter(getActivity(), entity.signedList, false, false, entity.storeCode, "");
            customer_board_xygl_signed_lv.setAdapter(adapter);
        } else {
            customer_board_xygl_signed_layout.setVisibility(View.GONE);
        }
        // Reads the visibilities set just above, so it must stay after both list checks; the
        // agreement section hides only when both lists are hidden.
        if (customer_board_xygl_can_layout.getVisibility() == View.GONE &&
                customer_board_xygl_signed_layout.getVisibility() == View.GONE) {
            customer_board_xygl_layout.setVisibility(View.GONE);
        } else {
            customer_board_xygl_layout.setVisibility(View.VISIBLE);
        }

        // Without reward data, the whole reward section hides.
        if (entity.rewardDetail != null) {
            customer_board_jlff_tv.setText("已发放奖励累计" + entity.rewardDetail.rewardTotal +
                    "元，未领取奖励累计" + entity.rewardDetail.rewardUnclaimed + "元");
            customer_board_jlff_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_jlff_layout.setVisibility(View.GONE);
        }

        // The section shows only when a last tally time exists, but its text is set either way.
        if (TextUtils.isEmpty(entity.lastTallyTime)) {//有上次理货时间才显示
            customer_board_lhrw_before_layout.setVisibility(View.GONE);
        } else {
            customer_board_lhrw_before_layout.setVisibility(View.VISIBLE);
        }
        customer_board_lhrw_before_tv.setText("上一次理货时间" + entity.lastTallyTime);
    }

    /**
     * Fills the after-entry board. visitId is stored first because the listeners below, and
     * FINISH_VISIT, read it.
     */
    private void initDataAfter(CustomerBoardAfterEntity.CustomerBoardAfterBean entity) {
        visitId = entity.visitId;
        // The maintain-store-info row shows only when isCheckChannel is "0".
        if (TextUtils.equals("0", entity.isCheckChannel)) {
            customer_board_whmdxx_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_whmdxx_layout.setVisibility(View.GONE);
        }

        // Uses the same "0" means not created rule as the before board.
        if (TextUtils.equals("0", entity.palletStatus)) {//货盘状态 0未创建
            customer_board_hpgl_tv1.setText("当前尚未创建货盘");
            customer_board_hpgl_tv2.setText("去创建");
        } else {
            customer_board_hpgl_tv1.setText("最近一次修改时间" + entity.palletLastUpdateTime);
            customer_board_hpgl_tv2.setText("去下单");
        }
        // Unlike the before board, pallet creation here needs no visit check, and the store name
        // comes from the header TextView filled by the last before-board load.
        customer_board_hpgl_detail_layout.setOnClickListener(v -> {
            if (TextUtils.equals("0", entity.palletStatus)) {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "创建门店货盘");
                intent.putExtra("key_class", HuoPanFragment.class.getName());
                intent.putExtra("HuoPanFragment_STORE_CODE", storeCode);
                intent.putExtra("HuoPanFragment_STORE_NAME", customer_board_name.getText().toString());
                intent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", entity.platformChannel);
                intent.putExtra("HuoPanFragment_OPT_TYPE", "1");
                UiUtils.startActivity(getActivity(), intent);
            } else if (TextUtils.equals("1", entity.palletStatus)) {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "货盘管理下单");
                intent.putExtra("key_class", HuoPanProductSubmitOrderFragment.class.getName());
                intent.putExtra("HuoPanFragment_STORE_CODE", storeCode);
                intent.putExtra("HuoPanFragment_STORE_NAME", customer_board_name.getText().toString());
                intent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", entity.platformChannel);
                intent.putExtra("HuoPanFragment_OPT_TYPE", "2");
                intent.putExtra(CustomerBoardActivity.VISIT_ID, visitId);
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        // Each list section below hides when its list is null or empty, but the adapter is still
        // attached with that list.
        if (entity.tallyPlanList != null && entity.tallyPlanList.size() > 0) {
            customer_board_lhrw_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_lhrw_layout.setVisibility(View.GONE);
        }
        CustomerBoardLiHuoTaskAdapter adapter3 = new CustomerBoardLiHuoTaskAdapter(getActivity(), entity.tallyPlanList);
        customer_board_lhrw_lv.setAdapter(adapter3);
        customer_board_lhrw_lv.setOnItemClickListener((parent, view, position, id) -> {
            // isDo "0" opens the tally detail as editable and any other value opens it read-only;
            // both pass storeCode and pass visitId as visitLogId.
            if (TextUtils.equals("0", entity.tallyPlanList.get(position).isDo)) {
                Intent intent = new Intent(mContext, LiHuoDetailActivity.class);
                intent.putExtra("LiHuoDetailActivity_IS_SHOW_ONLY", false);
                intent.putExtra("LiHuoDetailActivity_DATA", entity.tallyPlanList.get(position));
                intent.putExtra("storeCode", storeCode);
                intent.putExtra("visitLogId", visitId);
                UiUtils.startActivity((Activity) mContext, intent);
            } else {
                Intent intent = new Intent(mContext, LiHuoDetailActivity.class);
                intent.putExtra("LiHuoDetailActivity_IS_SHOW_ONLY", true);
                intent.putExtra("LiHuoDetailActivity_DATA", entity.tallyPlanList.get(position));
                intent.putExtra("storeCode", storeCode);
                intent.putExtra("visitLogId", visitId);
                UiUtils.startActivity((Activity) mContext, intent);
            }
        });

        // Without a signed PDF, the row offers signing and a tap requests the HCS example; with
        // one, the label turns green and a tap opens the signed PDF.
        if (TextUtils.isEmpty(entity.signHcsPdf)) {
            customer_board_hcs_tv1.setText("当前客户可进行HCS客户签约");
            customer_board_hcs_tv2.setText("签约");
            customer_board_hcs_tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
        } else {
            customer_board_hcs_tv1.setText("当前客户已签约");
            customer_board_hcs_tv2.setText("已签约");
            customer_board_hcs_tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_green));
        }
        customer_board_hcs_detail_layout.setOnClickListener(v -> {
            if (TextUtils.isEmpty(entity.signHcsPdf)) {
                requestNetWorkHcsPdf();
            } else {
                Intent intent = new Intent(getActivity(), PDFDatabaseActivity.class);
                intent.putExtra("PDFDatabaseActivity_PDF_FILEPATH", entity.signHcsPdf);
                intent.putExtra("PDFDatabaseActivityTitle", "签署HCS客户协议");
                UiUtils.startActivity(getActivity(), intent);
            }
        });


        if (entity.unsignedList != null && entity.unsignedList.size() > 0) {
            customer_board_xygl_after_can_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_xygl_after_can_layout.setVisibility(View.GONE);
        }
        CustomerBoardUnsignTaskAdapter adapter1 = new CustomerBoardUnsignTaskAdapter(getActivity(), entity.unsignedList);
        customer_board_xygl_after_can_lv.setAdapter(adapter1);
        // Opens the contract editor with the tapped row's contract id, sign id and address, plus
        // storeId.
        customer_board_xygl_after_can_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), EditingProtocolActivity.class);
            intent.putExtra("contractId", entity.unsignedList.get(position).contractId);
            intent.putExtra("contractSignId", entity.unsignedList.get(position).signContractId);
            intent.putExtra("storeId", storeId);
            intent.putExtra("ADDRESS", entity.unsignedList.get(position).address);
            startActivity(intent);
        });

        if (entity.contractTaskList != null && entity.contractTaskList.size() > 0) {
            customer_board_xygl_after_signed_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_xygl_after_signed_layout.setVisibility(View.GONE);
        }
        CustomerBoardContractTaskAdapter adapter2 = new CustomerBoardContractTaskAdapter(getActivity(), entity.contractTaskList);
        customer_board_xygl_after_signed_lv.setAdapter(adapter2);
        customer_board_xygl_after_signed_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            // logStatus "0" or "4" opens the task detail screen; any other status opens the result
            // screen.
            if (TextUtils.equals("0", entity.contractTaskList.get(position).logStatus) ||
                    TextUtils.equals("4", entity.contractTaskList.get(position).logStatus)) {
                intent = new Intent(getActivity(), AgreementTaskDetailActivity.class);
            } else {
                intent = new Intent(getActivity(), AgreementTaskDetailResultActivity.class);
            }
            intent.putExtra("contractId", entity.contractTaskList.get(position).id);
            intent.putExtra("ADDRESS", entity.contractTaskList.get(position).address);
            startActivity(intent);
        });

        // Must come after both list checks; the after-entry agreement section hides only when both
        // lists are hidden.
        if (customer_board_xygl_after_can_layout.getVisibility() == View.GONE &&
                customer_board_xygl_after_signed_layout.getVisibility() == View.GONE) {
            customer_board_xygl_after_layout.setVisibility(View.GONE);
        } else {
            customer_board_xygl_after_layout.setVisibility(View.VISIBLE);
        }


        // The unpaid section hides when the count is empty or "0"; for pendingOrders "3" and
        // pendingPay "120" the text reads "共3个订单，货值120元".
        if (TextUtils.isEmpty(entity.pendingOrders) || TextUtils.equals("0", entity.pendingOrders)) {
            customer_board_whkddsk_layout.setVisibility(View.GONE);
        } else {
            customer_board_whkddsk_layout.setVisibility(View.VISIBLE);
        }
        customer_board_whkddsk_tv1.setText("共" + entity.pendingOrders + "个订单，货值" + entity.pendingPay + "元");
        customer_board_whkddsk_tv2.setText("去收款");

        if (entity.showphotoTaskList != null && entity.showphotoTaskList.size() > 0) {
            customer_board_clrw_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_clrw_layout.setVisibility(View.GONE);
        }
        CustomerBoardChenLieTaskAdapter adapter = new CustomerBoardChenLieTaskAdapter(getActivity(), entity.showphotoTaskList);
        customer_board_clrw_lv.setAdapter(adapter);
        // Passes the tapped display task's fields; ids become strings by concatenation, and the
        // photo list goes as Gson JSON only when non-empty, otherwise that extra is absent.
        customer_board_clrw_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), VisitClpzDetailActivity.class);
            intent.putExtra("storeCode", storeCode);
            intent.putExtra("storeName", customer_board_name.getText().toString());
            intent.putExtra("visitLogId", visitId);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_PASS", entity.showphotoTaskList.get(position).apprPass);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_REASON", entity.showphotoTaskList.get(position).apprReason);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_RREMARK", entity.showphotoTaskList.get(position).apprRemark);
            intent.putExtra("VisitClpzDetailActivity_showphotoId", "" + entity.showphotoTaskList.get(position).showphotoId);
            intent.putExtra("VisitClpzDetailActivity_showphotoWhiteId", "" + entity.showphotoTaskList.get(position).showphotoWhiteId);
            intent.putExtra("VisitClpzDetailActivity_showphotoLogId", "" + entity.showphotoTaskList.get(position).showphotoLogId);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_NAME", entity.showphotoTaskList.get(position).name);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_Describe", entity.showphotoTaskList.get(position).description);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_EG_PHOTO", entity.showphotoTaskList.get(position).egImage);
            if (entity.showphotoTaskList.get(position).photoList != null && entity.showphotoTaskList.get(position).photoList.size() > 0) {
                intent.putExtra("VisitClpzDetailActivity_CLPZ_PHOTO", new Gson().toJson(entity.showphotoTaskList.get(position).photoList));
            }
            intent.putExtra("VisitClpzDetailActivity_CLPZ_REMARK", entity.showphotoTaskList.get(position).remark);
            UiUtils.startActivity(getActivity(), intent);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK results are handled; a cancelled capture changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1:
                    // Both cameras return here with code 1. The capture is decoded from the temp
                    // path, then watermarked and saved at quality 60, and only then is the temp
                    // file deleted, so the delete runs after the decode.
                    Bitmap bitmapFromCamer = UiUtils.getBitmapFromCamer(cameraPhtotPath);
                    getWhichPic(bitmapFromCamer, 60); //添加水印
                    UiUtils.deleteSingleFile(cameraPhtotPath);
                    break;
                case PIC_SUCCESS:
                    // Same decode and watermark, but at quality 100 and without deleting the temp
                    // file.
                    bitmapFromCamer = UiUtils.getBitmapFromCamer(cameraPhtotPath);
                    getWhichPic(bitmapFromCamer, 100); //添加水印
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Stamps text onto the captured bitmap, saves it as a JPEG at the given quality under the app
     * files dir, and starts its upload. The local path is kept in filePath so that onHttpSuccess
     * can delete it.
     */
    private void getWhichPic(Bitmap addImage, int qualiy) {
        phtotPath = getActivity().getFilesDir() + "/";
        // A null bitmap shows a message, and nothing is saved or uploaded.
        if (addImage == null) {
            UiUtils.showCrouton(getActivity(), getString(R.string.fragment_repair_pic_isempty));
            return;
        }
        // The current time in milliseconds makes each saved file name distinct.
        filePath = phtotPath + "agreement" + System.currentTimeMillis() + ".jpg";

        // Draws four text lines in sequence, each call working on the previous result: the time,
        // the date with weekday, the store code and name, then the user's name with "进店". Only the
        // last bitmap is saved.
        Bitmap bitmap = ImageUtil.drawTextToCenterBottom(getActivity(), addImage, DateUtils.sysTime(), 8, -1, 0, 40);
        Bitmap bitmap2 = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap, DateUtils.sysDate() + " " + DateUtils.sysWeek(), 8, -1, 0, 30);
        Bitmap bitmap3 = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap2, storeCode + "  " + customer_board_name.getText().toString(), 8, -1, 0, 20);
        Bitmap bitmap4 = ImageUtil.drawTextToCenterBottom(getActivity(), bitmap3, PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, "") + "  进店", 8, -1, 0, 10);

        file = UiUtils.saveMyBitmap(filePath, bitmap4, qualiy);
        D.loge("保存照片路径===>" + filePath);
        D.loge("保存照片文件===>" + file);
        // The upload result lands in onHttpSuccess under APIUPLOAD, where picType decides which
        // slot receives the returned path.
        requestUpPicNetwork(file);
    }

}
