/*
 * Shows store change-request records, each with the store image, name and code, phone, address,
 * request time and an audit status label. convert looks up the row's views and fills them from one
 * GetStoreInfo item, and the branches below choose the image source and the status text and color.
 */
package com.veltanex.yrt.feas.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.GetStoreInfoEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.StringUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

public class ClientModificationRecordAdapter extends BaseQuickAdapter<GetStoreInfoEntity.GetStoreInfo, BaseViewHolder> {

    public ClientModificationRecordAdapter(){
        super(R.layout.item_client_change);
    }


    @Override
    protected void convert(BaseViewHolder helper, GetStoreInfoEntity.GetStoreInfo item) {
        //客户图片
        ImageView ivImage = helper.itemView.findViewById(R.id.cus_store_img);
        //客户名称
        TextView tvName = helper.itemView.findViewById(R.id.cus_store_name);
        // 手机号
        TextView tvMobile = helper.itemView.findViewById(R.id.cus_store_mobile);
        // 地址
        TextView tvAddress = helper.itemView.findViewById(R.id.cus_store_address);

        // 时间
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);

        // 状态
        TextView tvStatus = helper.itemView.findViewById(R.id.cus_store_purchase_status);


        // A null storeImage shows the moren drawable. A value that StringUtil.isValidHttpUrl
        // accepts is loaded as is; any other value is turned into a path by UiUtils.picPath with
        // Protocol.PIC_URL and mContext before loading.
        if (item.storeImage != null) {
            if (StringUtil.isValidHttpUrl(item.storeImage)) {
                PicassoUtils.loadImg(item.storeImage, ivImage);
            } else {
                PicassoUtils.loadImg(UiUtils.picPath(Protocol.PIC_URL, mContext, item.storeImage), ivImage);
            }
        } else {
            ivImage.setImageResource(R.drawable.moren);
        }

        // Name and code are joined by two spaces, and a null in either one shows as the text null.
        tvName.setText(item.storeName + "  " + item.code);
        tvMobile.setText(item.linkPhone);
        tvAddress.setText(item.detailAddress);

        // The label is prefixed to createTime as given, with no date formatting.
        tvTime.setText("申请时间：" + item.createTime);

        // auditStatus 0 gives the grey pending label and 1 the green approved label; any other
        // value, null included, falls through to the red rejected label.
        if (TextUtils.equals("0", item.auditStatus)) {
            tvStatus.setText("待审核");
            tvStatus.setTextColor(Color.parseColor("#999999"));
        } else if (TextUtils.equals("1", item.auditStatus)) {
            tvStatus.setText("已通过");
            tvStatus.setTextColor(Color.parseColor("#02C53C"));
        } else {
            tvStatus.setText("不通过");
            tvStatus.setTextColor(Color.parseColor("#F11A1A"));
        }


    }
}
