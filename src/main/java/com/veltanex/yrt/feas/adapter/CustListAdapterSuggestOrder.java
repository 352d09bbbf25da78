/*
 * Binds customer rows for a suggest-order list through BaseCommonAdapter, showing image, name,
 * phone, address and a purchase-status badge. createViewHolder finds the five child views once,
 * and bindView fills them for a position. The badge shows the server's purchaseStatus text as it
 * is and picks its colours by exact string match.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CusListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

/**
 * 建议单客户列表adapter
 */
public class CustListAdapterSuggestOrder<T> extends BaseCommonAdapter<T> {

    /**
     * bindView casts each element to CusListEntity.ResultBean, so T has to be that type.
     */
    private List<T> result;
    private Activity mContext;

    public CustListAdapterSuggestOrder(Activity context, int itemLayoutId, List<T> data) {
        super(context, itemLayoutId, data);
        this.result = data;
        mContext = context;
    }

    @Override
    protected Object createViewHolder(View view, Object object) {
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.cus_store_img);
        holder.tvStoreName = (TextView) view.findViewById(R.id.cus_store_name);
        holder.tvMobile = (TextView) view.findViewById(R.id.cus_store_mobile);
        holder.tvStoreAddress = (TextView) view.findViewById((R.id.cus_store_address));
        holder.tvPurchaseStatus = (TextView) view.findViewById(R.id.cus_store_purchase_status);
        return holder;
    }

    @Override
    protected void bindView(Object holder, final int position, View view) {
        ViewHolder vh = (ViewHolder) holder;
        final CusListEntity.ResultBean bean = (CusListEntity.ResultBean) result.get(position);

        // storeImage goes to Picasso unchanged, without the picPath step used in CustListAdapter,
        // so it has to already be a loadable path or URL.
        PicassoUtils.loadImg(bean.storeImage, vh.imageView);
        vh.tvStoreName.setText(bean.storeName);
        vh.tvMobile.setText(bean.linkPhone);
        vh.tvStoreAddress.setText(bean.detailAddress);
        // An empty status hides the badge. Otherwise the raw text is displayed, and only its style
        // depends on the match below.
        if (TextUtils.isEmpty(bean.purchaseStatus)) {
            vh.tvPurchaseStatus.setVisibility(View.GONE);
        } else {
            vh.tvPurchaseStatus.setText(bean.purchaseStatus);
            vh.tvPurchaseStatus.setVisibility(View.VISIBLE);
            // Matching is exact: "当月已进货" gets red and "当月未进货" gets blue. The yellow case uses the
            // digit form "3个月未进货", so "三个月未进货" falls through to gray with every other non-empty
            // value.
            if (TextUtils.equals("当月已进货", bean.purchaseStatus)) {
                vh.tvPurchaseStatus.setBackgroundResource(R.drawable.cus_list_jin_huo_red);
                vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.btn_red));
            } else if (TextUtils.equals("当月未进货", bean.purchaseStatus)) {
                vh.tvPurchaseStatus.setBackgroundResource(R.drawable.cus_list_jin_huo_blue);
                vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.dywjh_tv));
            } else if (TextUtils.equals("3个月未进货", bean.purchaseStatus)) {
                vh.tvPurchaseStatus.setBackgroundResource(R.drawable.cus_list_jin_huo_yellow);
                vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.common_yellow));
            } else {
                vh.tvPurchaseStatus.setBackgroundResource(R.drawable.cus_list_jin_huo_gray);
                vh.tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext,R.color.lywjh_tv));
            }
        }
    }

    /**
     * 绑定ui控件
     */
    private class ViewHolder {
        public ImageView imageView;
        public TextView tvMobile;
        public TextView tvStoreAddress;
        public TextView tvStoreName;
        public TextView tvPurchaseStatus;
    }


}
