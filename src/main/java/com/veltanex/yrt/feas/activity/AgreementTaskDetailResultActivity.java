/*
 * Shows the detail of one agreement task, using the "contractId" intent extra as the "logId" of a
 * server query. initView must run before getData because the response callback writes into the
 * text views and the adapter that initView creates. A successful response fills four header lines
 * and gives the item list to the adapter. The adapter reports taps on a sample or uploaded image,
 * and the image is then loaded into a full-screen overlay. Tapping the overlay hides it again.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.AgreementTaskDetailResultAdapter;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class AgreementTaskDetailResultActivity extends BaseHttpActivity {
    private String contractId;
    private TextView tvName;
    private TextView tvCustomer;
    private TextView tvCustomerCode;
    private TextView tvUpdataTime;
    private RecyclerView recyclerView;
    private AgreementTaskDetailResultAdapter adapter;
    /**
     * Holds the item list from the last successful response, the same list the adapter was given.
     */
    private List<AgreementTaskDetailEntity.AgreementTaskDetailItemBean> items;
    private TextView mTvNoData;
    private LinearLayout mFragmentBigPicLayout;
    private ImageView mFragmentBigPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_task_detail_result);

        setActionBarTitle("协议任务详情");


        initView();
        getData();
    }

    private void initView() {
        // If the launching intent has no "contractId" extra, this is null and the request is sent
        // with a null "logId".
        contractId = getIntent().getStringExtra("contractId");
        tvName = (TextView) this.findViewById(R.id.tv_name);
        tvCustomer = (TextView) this.findViewById(R.id.tv_customer);
        tvCustomerCode = (TextView) this.findViewById(R.id.tv_customer_code);
        tvUpdataTime = (TextView) this.findViewById(R.id.tv_updata_time);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvNoData = (TextView) this.findViewById(R.id.tv_no_data);
        mFragmentBigPicLayout = (LinearLayout) findViewById(R.id.fragment_big_pic_layout);
        // The overlay covers the screen while it is visible, so tapping anywhere on it dismisses
        // the enlarged picture.
        mFragmentBigPicLayout.setOnClickListener(v -> mFragmentBigPicLayout.setVisibility(View.GONE));
        mFragmentBigPic = (ImageView) findViewById(R.id.fragment_big_pic);

        adapter = new AgreementTaskDetailResultAdapter(getActivity());
        LinearLayoutManager layoutManagerOther = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManagerOther);
        recyclerView.setAdapter(adapter);
        // Both callbacks do the same thing: they resolve the relative url through UiUtils.picPath
        // and show the result in the overlay.
        AgreementTaskDetailResultAdapter.CallBack callBack = new AgreementTaskDetailResultAdapter.CallBack() {
            @Override
            public void showExampleClick(String url) {
                mFragmentBigPicLayout.setVisibility(View.VISIBLE);
                PicassoUtils.loadImg(UiUtils.picPath(getActivity(), url), mFragmentBigPic);
            }

            @Override
            public void showUploadClick(String url) {
                mFragmentBigPicLayout.setVisibility(View.VISIBLE);
                PicassoUtils.loadImg(UiUtils.picPath(getActivity(), url), mFragmentBigPic);
            }
        };
        adapter.setCallBack(callBack);
    }

    private void getData() {
        // The progress indicator stays up until onApiSuccess or onApiError hides it.
        setProgressShown(true);
        Map<String, String> map = new HashMap<>();
        map.put("logId", contractId);
        Call<AgreementTaskDetailEntity> apiAgreementTaskDetail = RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiAgreementTaskDetail.class).getCall(map);
        apiAgreementTaskDetail.enqueue(new MyRetrfitCallback<AgreementTaskDetailEntity>(getActivity()) {
            @Override
            public void onApiSuccess(AgreementTaskDetailEntity entity) {
                setProgressShown(false);
                // When data is null, the progress indicator is hidden but the header and list stay
                // as they were.
                if (entity.data != null) {
                    tvName.setText(entity.data.logName);
                    tvCustomer.setText("客户名称：" + entity.data.customerName);
                    tvCustomerCode.setText("客户编号：" + entity.data.customerId);
                    tvUpdataTime.setText("执行时间：" + entity.data.executeTime);
                    items = entity.data.items;
                    // The adapter only gets data here, so the list is empty until a response with
                    // data arrives.
                    adapter.replaceData(items);
                }

            }

            @Override
            public void onApiError(String errorMessage) {
                setProgressShown(false);
                UiUtils.showCrouton(getActivity(), errorMessage);

            }
        });
    }
}
