/*
 * Fills client rows with a door photo, name, address, phone, code and distance, using the
 * item_my_client layout. The photo source is chosen per item: a full http URL is loaded directly,
 * any other non-null value is resolved against Protocol.PIC_URL, and a null value shows a default
 * drawable.
 */
package com.veltanex.yrt.feas.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.bean.MyAgreementClientBean;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.StringUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

public class MyAgreementClientAdapter extends BaseQuickAdapter<MyAgreementClientBean.DataBean, BaseViewHolder> {

    public MyAgreementClientAdapter() {
        super(R.layout.item_my_client);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAgreementClientBean.DataBean item) {
        ImageView ivIcon = helper.itemView.findViewById(R.id.iv_icon);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvAddress = helper.itemView.findViewById(R.id.tv_address);
        TextView tvPhone = helper.itemView.findViewById(R.id.tv_phone);
        TextView tvId = helper.itemView.findViewById(R.id.tv_id);
        LinearLayout layout = helper.itemView.findViewById(R.id.ll_sign);
        TextView tvDistance = helper.itemView.findViewById(R.id.tv_distance);
        // Null shows the bundled default image. An empty string is not null, so it takes the
        // branch below.
        if (item.getDoorImage()!=null) {
            // A value that already passes as an http URL is loaded unchanged. Anything else is
            // treated as a relative path and passed through UiUtils.picPath with Protocol.PIC_URL.
            if (StringUtil.isValidHttpUrl(item.getDoorImage())){
                PicassoUtils.loadImg(item.getDoorImage(),ivIcon);
            }else {
                PicassoUtils.loadImg(UiUtils.picPath(Protocol.PIC_URL,mContext,item.getDoorImage()),ivIcon);}
        }else {
            ivIcon.setImageResource(R.drawable.moren);
        }
        tvName.setText(item.getCustomerName());
        tvAddress.setText(item.getAddress());
        tvPhone.setText(item.getPhone());
        tvId.setText(item.getColaNum());
        tvDistance.setText(item.getDistance());

    }
}
