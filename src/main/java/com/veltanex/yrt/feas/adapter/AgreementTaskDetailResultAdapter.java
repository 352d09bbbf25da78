/*
 * Binds one read-only row per agreement item: its name, a "不合格" tag for status "3", an optional
 * remark, the example image and a horizontal strip of uploaded photos. Each bind builds a nested
 * AgreementTaskDetailTakePhotoAdapter with canTakePhoto false, so photos show without delete
 * icons. Taps on the example image or on a photo go to the CallBack set through setCallBack. That
 * callback must be set before the user taps, because the listeners call mCallBack directly.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementTaskDetailEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 协议任务执行结果：每个条款显示名称、审核状态、备注、示例图和已上传图片(只读)
 */
public class AgreementTaskDetailResultAdapter extends BaseQuickAdapter<AgreementTaskDetailEntity.AgreementTaskDetailItemBean, BaseViewHolder> {
    private Activity activity;
    private CallBack mCallBack;

    public AgreementTaskDetailResultAdapter(Activity activity) {
        super(R.layout.list_item_agreement_task_detail_result);
        this.activity = activity;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementTaskDetailEntity.AgreementTaskDetailItemBean item) {
        TextView tvTitle = helper.itemView.findViewById(R.id.tv_title);
        TextView tvStatus = helper.itemView.findViewById(R.id.tv_status);
        TextView tvRemark = helper.itemView.findViewById(R.id.tv_remark);
        ImageView ivImage = helper.itemView.findViewById(R.id.iv_image);
        RecyclerView rvPhotos = helper.itemView.findViewById(R.id.rv_photos);

        tvTitle.setText(item.itemName);
        // itemStatus "3"为审核不合格的条款
        if (TextUtils.equals(item.itemStatus, "3")) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("不合格");
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.remark)) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText("备注：" + item.remark);
        }

        //示例图
        PicassoUtils.loadImg(UiUtils.picPath(activity, item.exampleImgPath), ivImage);
        // The raw exampleImgPath is reported, not the picPath-resolved form that was used to load
        // the image.
        ivImage.setOnClickListener(v -> mCallBack.showExampleClick(item.exampleImgPath));

        //已上传图片，imgPath为逗号分隔的多个路径
        List<String> paths = TextUtils.isEmpty(item.imgPath) ? new ArrayList<>() : Arrays.asList(item.imgPath.split(","));
        // No empty "拍照" slot is added here, so every position the nested adapter reports indexes a
        // real entry in paths.
        AgreementTaskDetailTakePhotoAdapter photoAdapter = new AgreementTaskDetailTakePhotoAdapter(activity, false);
        rvPhotos.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rvPhotos.setAdapter(photoAdapter);
        photoAdapter.setCallBack(new AgreementTaskDetailTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(int position) {
                mCallBack.showUploadClick(paths.get(position));
            }

            // Delete icons stay hidden because canTakePhoto is false, so this callback has nothing
            // to do.
            @Override
            public void delClick(int position) {
            }
        });
        // The callback is attached before the data, so no cell is bound without a listener target.
        photoAdapter.replaceData(paths);
    }

    public interface CallBack {
        void showExampleClick(String url);

        void showUploadClick(String url);
    }
}
