/*
 * Shows a horizontal strip of photo cells. An empty-string item renders the take-photo
 * placeholder, and any other string is loaded as an image through UiUtils.picPath. The delete icon
 * appears only on image cells, and only when the adapter was built with canTakePhoto true. Every
 * click reports the holder's current adapter position to the CallBack, which must be set before
 * any tap.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 协议任务拍照横向列表：空字符串为"拍照"格，其余为已上传图片路径。不能拍照时不显示删除按钮
 */
public class AgreementTaskDetailTakePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity activity;
    private boolean canTakePhoto;
    private CallBack mCallBack;

    public AgreementTaskDetailTakePhotoAdapter(Activity activity, boolean canTakePhoto) {
        super(R.layout.list_item_agreement_task_detail_take_photo);
        this.activity = activity;
        this.canTakePhoto = canTakePhoto;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivTakePhoto = helper.itemView.findViewById(R.id.iv_takephoto);
        ImageView ivShowPhoto = helper.itemView.findViewById(R.id.iv_showphoto);
        ImageView ivDel = helper.itemView.findViewById(R.id.iv_del);
        if (TextUtils.isEmpty(item)) {
            ivTakePhoto.setVisibility(View.VISIBLE);
            ivShowPhoto.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
        } else {
            ivTakePhoto.setVisibility(View.GONE);
            ivShowPhoto.setVisibility(View.VISIBLE);
            PicassoUtils.loadImg(UiUtils.picPath(activity, item), ivShowPhoto);
            // For example, with canTakePhoto false the list ["", "x.jpg"] shows a placeholder and
            // one image with no delete icon.
            ivDel.setVisibility(canTakePhoto ? View.VISIBLE : View.GONE);
        }
        // 拍照格和图片都回调takePhotoClick，由调用方按该位置的路径是否为空区分
        ivTakePhoto.setOnClickListener(v -> mCallBack.takePhotoClick(helper.getAdapterPosition()));
        // The caller tells the two cases apart by checking whether the item at the position is
        // empty.
        ivShowPhoto.setOnClickListener(v -> mCallBack.takePhotoClick(helper.getAdapterPosition()));
        // The position is read at click time, so it reflects items removed since the bind.
        ivDel.setOnClickListener(v -> mCallBack.delClick(helper.getAdapterPosition()));
    }

    public interface CallBack {
        void takePhotoClick(int position);

        void delClick(int position);
    }
}
