/*
 * Shows one store follow-up visit record that the caller passes as a serialized DataBean under the
 * "entity" extra, fills the header views from it, and makes four panels open further screens. Each
 * panel forwards the record's id under "followVisitId". The entry/exit panel and the goods-check
 * panel start their own activities. The two assessment panels both go through GeneralSubActivity
 * and differ only in the title and fragment class name they pass. ButterKnife.bind runs after
 * setContentView, and the record is read before any listener can fire.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.activity.GeneralSubActivity;
import com.veltanex.yrt.feas.manager.SuiFangEmployeeAssessFragment;
import com.veltanex.yrt.feas.manager.SuiFangStoreAssessFragment;
import com.veltanex.yrt.feas.network.response.SuiFangLogsStoreListRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

public class SuiFangDetailActivity extends BaseHttpActivity {

    @BindView(R.id.iv_head_pic)
    ImageView ivHead;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_cola_num)
    TextView tvColaNum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddr;
    @BindView(R.id.tv_last_visit_time)
    TextView tvLastVisitTime;
    @BindView(R.id.ll_store_enter_leave_info)
    LinearLayout llStoreEnterLeaveInfo;
    @BindView(R.id.ll_goods_check)
    LinearLayout llGoodsCheck;
    @BindView(R.id.ll_store_judement)
    LinearLayout llStoreJudement;
    @BindView(R.id.ll_clerk_jugement)
    LinearLayout llClerkJudement;


    /**
     * Set once in onCreate. The click listeners read its id when a panel is tapped, not when they
     * are registered.
     */
    private SuiFangLogsStoreListRespEntity.DataBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sui_fang_detail);
        setActionBarTitle("终端门店随访");
        // Binding looks the annotated ids up in the content view, so it has to follow
        // setContentView. Called earlier, the required lookups would find nothing and binding
        // would fail.
        ButterKnife.bind(this);
        // The cast needs the sender to have put a DataBean under "entity". If the extra is absent,
        // entity is null and the field reads on the following lines throw before the screen shows.
        entity = (SuiFangLogsStoreListRespEntity.DataBean) getIntent().getSerializableExtra("entity");
        PicassoUtils.loadImg(UiUtils.picPath(getActivity(), entity.doorImage), ivHead);
        tvStoreName.setText(entity.customerName);
        tvColaNum.setText(entity.colaNum);
        tvPhone.setText(entity.phone);
        tvAddr.setText(entity.address);
        // Plain string concatenation, so a null lastFollowVisitTime is shown as the label followed
        // by the text "null".
        tvLastVisitTime.setText("最近随访时间：" + entity.lastFollowVisitTime);
        llStoreEnterLeaveInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SuiFangLogJldInfoActivity.class);
                // SuiFangLogJldInfoActivity reads this key with getStringExtra and sends it as its
                // only request parameter.
                intent.putExtra("followVisitId", entity.id);
                startActivity(intent);
            }
        });

        llGoodsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsSpreadCheckActivity.class);
                intent.putExtra("followVisitId", entity.id);
                // Only this panel adds isCheck=true; the other three pass just followVisitId, plus
                // a title and class for the generic host.
                intent.putExtra("isCheck", true);
                startActivity(intent);
            }
        });

        llStoreJudement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GeneralSubActivity takes its title from key_title and the fragment to host, by
                // class name, from key_class. This launch goes through UiUtils.startActivity
                // instead of the activity's own startActivity.
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                intent.putExtra("key_title", "终端评估");
                intent.putExtra("key_class", SuiFangStoreAssessFragment.class.getName());
                intent.putExtra("followVisitId", entity.id);
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        llClerkJudement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GeneralSubActivity.class);
                // Same launch as the store assessment panel, but with the employee-assessment
                // fragment and title.
                intent.putExtra("key_title", "员工评估");
                intent.putExtra("key_class", SuiFangEmployeeAssessFragment.class.getName());
                intent.putExtra("followVisitId", entity.id);
                UiUtils.startActivity(getActivity(), intent);
            }
        });


    }
}
