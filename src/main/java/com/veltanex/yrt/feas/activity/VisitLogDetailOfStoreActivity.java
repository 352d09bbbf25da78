/*
 * Shows the read-only detail of one store visit. onCreate reads the visit log id and title from
 * the launching Intent, requestDetail posts the id to VISIT_MAP_DETAIL, and onHttpSuccess keeps
 * the returned data and calls initViews to fill the header and each task section. The data field
 * is shared state that every click listener reads when tapped, so it must be set before initViews
 * runs. Each section is shown only when its list has entries, and tapping a row opens a detail
 * screen for that list element. An unsigned HCS row sends a second request, also handled in
 * onHttpSuccess, that opens a sample PDF.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.CustomerBoardChenLieTaskAdapter;
import com.veltanex.yrt.feas.adapter.VisitMapDetailLiHuoTaskAdapter;
import com.veltanex.yrt.feas.adapter.VisitMapDetailOrdersListAdapter;
import com.veltanex.yrt.feas.adapter.VisitMapDetailXieyiExecuteTaskAdapter;
import com.veltanex.yrt.feas.adapter.VisitMapDetailXieyiTaskAdapter;
import com.veltanex.yrt.feas.fragment.HuoPanProductSubmitOrderFragment;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.HcsPdfEntity;
import com.veltanex.yrt.feas.network.response.VisitMapDetailEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class VisitLogDetailOfStoreActivity extends BaseHttpActivity {

    /**
     * Intent extra key holding the visit log id that is sent as the only detail request parameter;
     * a caller that omits it leaves visitLogId null.
     */
    public static final String VISIT_LOG_ID = "VisitLogDetailOfStoreActivity_VISIT_LOG_ID";
    /**
     * Intent extra key for the action bar title, passed straight to setActionBarTitle.
     */
    public static final String TITLE_CONTENT = "VisitLogDetailOfStoreActivity_TITLE_CONTENT";
    @BindView(R.id.customer_board_img)
    ImageView customer_board_img;
    @BindView(R.id.customer_board_name)
    TextView customer_board_name;
    @BindView(R.id.customer_board_code)
    TextView customer_board_code;
    @BindView(R.id.customer_board_link_man)
    TextView customer_board_link_man;
    @BindView(R.id.customer_board_link_phone)
    TextView customer_board_link_phone;
    @BindView(R.id.customer_board_qd)
    TextView customer_board_qd;
    @BindView(R.id.customer_board_fj)
    TextView customer_board_fj;
    @BindView(R.id.customer_board_yd)
    TextView customer_board_yd;

    @BindView(R.id.customer_board_hpgl_layout)
    LinearLayout customer_board_hpgl_layout;
    @BindView(R.id.customer_board_hpgl_detail_layout)
    LinearLayout customer_board_hpgl_detail_layout;
    @BindView(R.id.customer_board_hpgl_tv1)
    TextView customer_board_hpgl_tv1;
    @BindView(R.id.customer_board_hpgl_tv2)
    TextView customer_board_hpgl_tv2;

    @BindView(R.id.customer_board_lhrw_layout)
    LinearLayout customer_board_lhrw_layout;
    @BindView(R.id.customer_board_lhrw_lv)
    ListView customer_board_lhrw_lv;

    @BindView(R.id.customer_board_hcs_layout)
    LinearLayout customer_board_hcs_layout;
    @BindView(R.id.customer_board_hcs_detail_layout)
    LinearLayout customer_board_hcs_detail_layout;
    @BindView(R.id.customer_board_hcs_tv1)
    TextView customer_board_hcs_tv1;
    @BindView(R.id.customer_board_hcs_tv2)
    TextView customer_board_hcs_tv2;

    @BindView(R.id.customer_board_xygl_after_layout)
    LinearLayout customer_board_xygl_after_layout;
    @BindView(R.id.customer_board_xygl_after_can_layout)
    LinearLayout customer_board_xygl_after_can_layout;
    @BindView(R.id.customer_board_xygl_after_can_lv)
    ListView customer_board_xygl_after_can_lv;
    @BindView(R.id.customer_board_xygl_after_signed_layout)
    LinearLayout customer_board_xygl_after_signed_layout;
    @BindView(R.id.customer_board_xygl_after_signed_lv)
    ListView customer_board_xygl_after_signed_lv;

    @BindView(R.id.customer_board_clrw_layout)
    LinearLayout customer_board_clrw_layout;
    @BindView(R.id.customer_board_clrw_lv)
    ListView customer_board_clrw_lv;

    @BindView(R.id.customer_board_dd_layout)
    LinearLayout customer_board_dd_layout;
    @BindView(R.id.customer_board_dd_lv)
    ListView customer_board_dd_lv;

    /**
     * Response payload of the last successful detail request; null until then, and every listener
     * created in initViews dereferences it.
     */
    private VisitMapDetailEntity.DataDTO data;

    private String visitLogId;
    /**
     * Copied from the response in initViews and not read anywhere in this class.
     */
    private String storeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks up each
        // required view in the window's decor view and fails if a view is missing.
        setContentView(R.layout.activity_visit_log_detail_of_store);
        setActionBarTitle(getIntent().getStringExtra(VisitLogDetailOfStoreActivity.TITLE_CONTENT));
        ButterKnife.bind(this);
        visitLogId = getIntent().getStringExtra(VisitLogDetailOfStoreActivity.VISIT_LOG_ID);
        // The screen stays unfilled until the response arrives; onHttpSuccess is what calls
        // initViews.
        requestDetail();
    }

    /**
     * Fills every section from data, so it may only run after data is assigned. It is called once
     * per successful VISIT_MAP_DETAIL response.
     */
    private void initViews() {
        PicassoUtils.loadImg(data.storeImage, customer_board_img);
        // Tapping the store image opens a single-image viewer for the same URL that was loaded
        // into it.
        customer_board_img.setOnClickListener(view -> UiUtils.showImgViewerSingle(mContext, customer_board_img, data.storeImage));
        customer_board_name.setText(data.storeName);
        customer_board_code.setText(data.storeCode);
        storeId = data.storeId;
        // Empty or null contact fields produce an empty label rather than a prefix followed by
        // nothing.
        customer_board_link_man.setText(TextUtils.isEmpty(data.linkName) ? "" : "联系人：" + data.linkName);
        customer_board_link_phone.setText(!TextUtils.isEmpty(data.linkPhone) ? "联系人电话：" + data.linkPhone : "");
        customer_board_link_phone.setOnClickListener(view -> {
            // The dial action runs only when a phone number exists, so a blank label does nothing
            // when tapped.
            if (!TextUtils.isEmpty(data.linkPhone)) {
                UiUtils.call1(getActivity(), data.linkPhone);
            }
        });
        // An empty channel name shows the fixed fallback text instead of a blank field.
        customer_board_qd.setText(TextUtils.isEmpty(data.platformChannelName) ? "补充" : data.platformChannelName);
        customer_board_fj.setText(data.storeLevelName);
        customer_board_yd.setText(data.employeeName);

        // 货盘管理
        if (TextUtils.equals("0", data.palletStatus)) {
            customer_board_hpgl_tv1.setText("当前尚未创建货盘");
            customer_board_hpgl_tv2.setText("未创建");
        } else {
            customer_board_hpgl_tv1.setText("最近一次修改时间" + data.palletLastUpdateTime);
            customer_board_hpgl_tv2.setText("去下单");
        }
        // Only palletStatus "1" opens the pallet order screen. "0" and any other value do nothing
        // on tap, although every value other than "0" gets the last-modified label above.
        customer_board_hpgl_detail_layout.setOnClickListener(view -> {
            if (TextUtils.equals("0", data.palletStatus)) {
            } else if (TextUtils.equals("1", data.palletStatus)) {
                // 跳转货盘下单页面
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "货盘管理下单");
                // GeneralSubActivity receives the fragment's class name as key_class and a title,
                // and the HuoPanFragment_* extras carry the store and channel for that fragment.
                intent.putExtra("key_class", HuoPanProductSubmitOrderFragment.class.getName());
                intent.putExtra("HuoPanFragment_STORE_CODE", data.storeCode);
                intent.putExtra("HuoPanFragment_STORE_NAME", customer_board_name.getText().toString());
                intent.putExtra("HuoPanFragment_PLATFORM_CHANNEL", data.platformChannel);
                intent.putExtra("HuoPanFragment_OPT_TYPE", "2");
                intent.putExtra("CustomerBoardActivity_VISIT_ID", visitLogId);
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        // 理货任务
        if (data.tallyList != null && data.tallyList.size() > 0) {
            customer_board_lhrw_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_lhrw_layout.setVisibility(View.GONE);
        }
        VisitMapDetailLiHuoTaskAdapter lihuoAdapter = new VisitMapDetailLiHuoTaskAdapter(getActivity(), data.tallyList);
        customer_board_lhrw_lv.setAdapter(lihuoAdapter);

        customer_board_lhrw_lv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(mContext, LiHuoDetailActivity.class);
            intent.putExtra("LiHuoDetailActivity_IS_SHOW_ONLY", true);
            // Row position i indexes tallyList directly because the adapter was built from that
            // same list.
            intent.putExtra("LiHuoDetailActivity_DATA", data.tallyList.get(i));
            intent.putExtra("storeCode", data.storeCode);
            intent.putExtra("visitLogId", visitLogId);
            UiUtils.startActivity((Activity) mContext, intent);
        });

        // 签约HCS客户
        if (TextUtils.isEmpty(data.signHcsPdf)) {
            customer_board_hcs_layout.setVisibility(View.GONE);
        } else {
            customer_board_hcs_tv1.setText("当前客户已签约");
            customer_board_hcs_tv2.setText("已签约");
            customer_board_hcs_tv2.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_green));
        }

        // The listener branches on the same signHcsPdf test as the display logic. Unsigned sends
        // HCS_PDF_EXAMPLE for this store, and the response opens the sample PDF. Signed opens the
        // stored PDF path directly.
        customer_board_hcs_detail_layout.setOnClickListener(view -> {
            if (TextUtils.isEmpty(data.signHcsPdf)) {
                Map<String, Object> params = new HashMap<>();
                params.put("storeCode", data.storeCode);
                RSAUploadTaskObject task = new RSAUploadTaskObject(Protocol.ProtocolType.HCS_PDF_EXAMPLE, params, HcsPdfEntity.class);
                // The progress indicator is turned on here; nothing in this class turns it off.
                setProgressShown(true);
                task.execute();
            } else {
                // 签署HCS客户协议 已签约
                Intent intent = new Intent(getActivity(), PDFDatabaseActivity.class);
                intent.putExtra("PDFDatabaseActivity_PDF_FILEPATH", data.signHcsPdf);
                intent.putExtra("PDFDatabaseActivityTitle", "签署HCS客户协议");
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        // 协议管理
        if (data.contractSignedList != null && data.contractSignedList.size() > 0) {
            customer_board_xygl_after_can_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_xygl_after_can_layout.setVisibility(View.GONE);
        }
        VisitMapDetailXieyiTaskAdapter taskXieyiAdapter = new VisitMapDetailXieyiTaskAdapter(getActivity(), data.contractSignedList);
        customer_board_xygl_after_can_lv.setAdapter(taskXieyiAdapter);

        customer_board_xygl_after_can_lv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), AgreementDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The agreement screen receives the row's id and isSubmit 0 in a Bundle.
            bundle.putString("contractsignId", data.contractSignedList.get(i).id);
            bundle.putInt("isSubmit", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // 签约执行协议
        if (data.contractExList != null && data.contractExList.size() > 0) {
            customer_board_xygl_after_signed_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_xygl_after_signed_layout.setVisibility(View.GONE);
        }
        VisitMapDetailXieyiExecuteTaskAdapter signExAdapter = new VisitMapDetailXieyiExecuteTaskAdapter(getActivity(), data.contractExList);
        customer_board_xygl_after_signed_lv.setAdapter(signExAdapter);

        customer_board_xygl_after_signed_lv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), AgreementTaskDetailResultActivity.class);
            intent.putExtra("contractId", data.contractExList.get(i).id);
            startActivity(intent);
        });

        // 协议管理
        if (customer_board_xygl_after_can_layout.getVisibility() == View.GONE && customer_board_xygl_after_signed_layout.getVisibility() == View.GONE) {
            customer_board_xygl_after_layout.setVisibility(View.GONE);
        } else {
            customer_board_xygl_after_layout.setVisibility(View.VISIBLE);
        }

        // 陈列任务
        if (data.showphotoList != null && data.showphotoList.size() > 0) {
            customer_board_clrw_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_clrw_layout.setVisibility(View.GONE);
        }
        CustomerBoardChenLieTaskAdapter taskadapter = new CustomerBoardChenLieTaskAdapter(getActivity(), data.showphotoList);
        customer_board_clrw_lv.setAdapter(taskadapter);

        customer_board_clrw_lv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), VisitClpzDetailActivity.class);
            intent.putExtra("storeCode", data.storeCode);
            intent.putExtra("storeName", customer_board_name.getText().toString());
            intent.putExtra("visitLogId", visitLogId);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_PASS", data.showphotoList.get(i).apprPass);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_REASON", data.showphotoList.get(i).apprReason);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_RREMARK", data.showphotoList.get(i).apprRemark);
            // Appending "" turns each id into its string form, so the detail screen reads these
            // three as String extras.
            intent.putExtra("VisitClpzDetailActivity_showphotoId", data.showphotoList.get(i).showphotoId + "");
            intent.putExtra("VisitClpzDetailActivity_showphotoWhiteId", data.showphotoList.get(i).showphotoWhiteId + "");
            intent.putExtra("VisitClpzDetailActivity_showphotoLogId", data.showphotoList.get(i).showphotoLogId + "");
            intent.putExtra("VisitClpzDetailActivity_CLPZ_NAME", data.showphotoList.get(i).name);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_Describe", data.showphotoList.get(i).description);
            intent.putExtra("VisitClpzDetailActivity_CLPZ_EG_PHOTO", data.showphotoList.get(i).egImage);// 示范照片
            // Photos are serialized to a JSON string with Gson and added only for a non-empty
            // list, so the receiver sees no extra at all otherwise.
            if (data.showphotoList.get(i).photoList != null && data.showphotoList.get(i).photoList.size() > 0) {
                intent.putExtra("VisitClpzDetailActivity_CLPZ_PHOTO", new Gson().toJson(data.showphotoList.get(i).photoList));// 陈列照片
            }
            intent.putExtra("VisitClpzDetailActivity_CLPZ_REMARK", data.showphotoList.get(i).remark);// 反馈内容
            UiUtils.startActivity(getActivity(), intent);
        });

        // 陈列任务
        if (data.showphotoList != null && data.showphotoList.size() > 0) {
            customer_board_clrw_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_clrw_layout.setVisibility(View.GONE);
        }

        // 订单信息
        if (data.orderList != null && data.orderList.size() > 0) {
            customer_board_dd_layout.setVisibility(View.VISIBLE);
        } else {
            customer_board_dd_layout.setVisibility(View.GONE);
        }
        VisitMapDetailOrdersListAdapter orderAdapter = new VisitMapDetailOrdersListAdapter(getActivity(), data.orderList);
        customer_board_dd_lv.setAdapter(orderAdapter);

        customer_board_dd_lv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            // The whole order element is passed as one extra.
            intent.putExtra("OrderStatusDetailActivityData", data.orderList.get(i));
            UiUtils.startActivity(getActivity(), intent);
        });
    }


    /**
     * Sends the visit log id as the only parameter; the result is matched by protocol type in
     * onHttpSuccess.
     */
    private void requestDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("visitLogId", visitLogId);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.VISIT_MAP_DETAIL, params, VisitMapDetailEntity.class);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);
        if (protocolType.equals(Protocol.ProtocolType.VISIT_MAP_DETAIL)) {
            VisitMapDetailEntity entity = (VisitMapDetailEntity) object;
            // Code "0" is success. A detail response with any other code, or with null data,
            // leaves the screen unfilled and reports nothing.
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    data = entity.data;
                    initViews();
                }
            }
        }
        if (protocolType.equals(Protocol.ProtocolType.HCS_PDF_EXAMPLE)) {  // HCS协议示范模板
            HcsPdfEntity entity = (HcsPdfEntity) object;
            if (TextUtils.equals(entity.code, "0")) {
                if (entity.data != null) {
                    Intent intent = new Intent(getActivity(), PDFDatabaseActivity.class);
                    intent.putExtra("PDFDatabaseActivity_PDF_FILEPATH", entity.data.pdfExampleUrl);
                    intent.putExtra("PDFDatabaseActivityTitle", "签署HCS客户协议");
                    // data is non-null here because the HCS request can only be started from the
                    // listener that initViews attaches.
                    intent.putExtra("CustomerBoardActivity_STORE_CODE", data.storeCode);
                    intent.putExtra("CustomerBoardActivity_STORE_NAME", customer_board_name.getText().toString());
                    UiUtils.startActivity(getActivity(), intent);
                }
            } else {
                // Any non-zero HCS code is passed with its message to UiUtils.updateAndLogin.
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }
}
