/*
 * Fetches and shows the entry/exit details of one follow-up visit whose id arrives under the
 * "followVisitId" extra. onCreate binds the views and then calls requestInfo. requestInfo sends
 * the id as the only request parameter through the ApiJldInfo Retrofit call. The reply arrives
 * asynchronously in the callback, which fills the time and distance texts, loads two images, and
 * shows or hides the reason row. The callback also makes both images open a single-image viewer.
 * Failures are reported as a crouton message, and a success with null data leaves the screen
 * unchanged.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.network.response.SuiFangJldInfoRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class SuiFangLogJldInfoActivity extends BaseHttpActivity {

    @BindView(R.id.tv_store_enter_time)
    TextView tvStoreEnterTime;
    @BindView(R.id.activity_visit_detail_in_visit_take_photo_door)
    ImageView ivLeft;
    @BindView(R.id.activity_visit_detail_in_visit_take_photo_head)
    ImageView ivRight;
    @BindView(R.id.tv_location_acuurcy)
    TextView tvLocationAccurrcy;
    @BindView(R.id.tv_in_store_time)
    TextView tvInStoreTime;
    @BindView(R.id.tv_leave_store_time)
    TextView tvLeaveStoreTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    /**
     * Read once in onCreate and used only as the request parameter. It is null if the extra is
     * missing or was not put as a String.
     */
    private String followVisitId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sui_fang_log_jld_info);
        setActionBarTitle("进离店信息");
        ButterKnife.bind(this);
        followVisitId = getIntent().getStringExtra("followVisitId");
        // Must follow ButterKnife.bind, because the callback writes straight into the bound
        // fields.
        requestInfo();
    }

    private void requestInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("followVisitId", followVisitId);
        // enqueue returns immediately, and results come back through the anonymous callback. The
        // callback is given this activity, and its handlers call getActivity on it.
        RetrfitUtil.getRetrfitInstance(getActivity())
                .create(API.ApiJldInfo.class)
                .getCall(map).enqueue(new MyRetrfitCallback<SuiFangJldInfoRespEntity>(this) {
            @Override
            public void onApiSuccess(SuiFangJldInfoRespEntity entity) {
                // With null data nothing is filled and no image listeners are attached, so the
                // views keep their layout defaults.
                if (entity.data != null) {
                    tvStoreEnterTime.setText(entity.data.startTime);
                    PicassoUtils.loadImg(UiUtils.picPath(SuiFangLogJldInfoActivity.this.getActivity(), entity.data.doorImage), ivLeft);
                    PicassoUtils.loadImg(UiUtils.picPath(SuiFangLogJldInfoActivity.this.getActivity(), entity.data.bigImage), ivRight);
                    tvLocationAccurrcy.setText(entity.data.deviationDistance);
                    tvInStoreTime.setText(entity.data.stayedTime);
                    tvLeaveStoreTime.setText(entity.data.finishTime);
                    // isEmpty is true for both null and "". Either case hides the rl_reason row,
                    // and any other value shows the row with the text.
                    if (TextUtils.isEmpty(entity.data.reason)) {
                        SuiFangLogJldInfoActivity.this.findViewById(R.id.rl_reason).setVisibility(View.GONE);
                    } else {
                        // Visibility is set on both branches, so the row's state always follows
                        // the latest response rather than the layout default.
                        SuiFangLogJldInfoActivity.this.findViewById(R.id.rl_reason).setVisibility(View.VISIBLE);
                        tvReason.setText(entity.data.reason);
                    }
                    // Attached only after a successful response, so tapping an image before data
                    // arrives does nothing.
                    ivLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The path is rebuilt from entity.data at tap time, and the tapped
                            // view is passed to the viewer together with it.
                            UiUtils.showImgViewerSingle(SuiFangLogJldInfoActivity.this.getActivity(), ivLeft, UiUtils.picPath(SuiFangLogJldInfoActivity.this.getActivity(), entity.data.doorImage));
                        }
                    });

                    ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiUtils.showImgViewerSingle(SuiFangLogJldInfoActivity.this.getActivity(), ivRight, UiUtils.picPath(SuiFangLogJldInfoActivity.this.getActivity(), entity.data.bigImage));
                        }
                    });
                }
            }

            @Override
            public void onApiError(String msg) {
                // Only the message string is shown; the views keep whatever they held before.
                UiUtils.showCrouton(SuiFangLogJldInfoActivity.this.getActivity(), msg);
            }
        });
    }
}
