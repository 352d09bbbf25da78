/*
 * Binds CusListEntity.ResultBean items into the cus_list_item_suggest_order row layout, using the
 * BaseQuickAdapter quick-adapter pattern. convert runs once per bound row and looks up each child
 * view from the item view. It loads the store image, sets name, phone and address, maps stockFlag
 * to a styled purchase badge, and maps dssicon to a separate icon view. No click handling is set
 * here.
 */
package com.veltanex.yrt.feas.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.CusListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.StringUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

public class CustListAdapterNew extends BaseQuickAdapter<CusListEntity.ResultBean, BaseViewHolder> {

    /**
     * The row layout is fixed. Data is supplied through the base adapter's own data methods, not
     * through this constructor.
     */
    public CustListAdapterNew() {
        super(R.layout.cus_list_item_suggest_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, CusListEntity.ResultBean item) {

        ImageView storeImg = helper.itemView.findViewById(R.id.cus_store_img);
        TextView tvStoreName = helper.itemView.findViewById(R.id.cus_store_name);
        TextView tvMobile = helper.itemView.findViewById(R.id.cus_store_mobile);
        TextView tvStoreAddress = helper.itemView.findViewById(R.id.cus_store_address);
        TextView tvPurchaseStatus = helper.itemView.findViewById(R.id.cus_store_purchase_status);
        ImageView dsdOrDss = helper.itemView.findViewById(R.id.list_item_visitlist_layout_cus_dsd_or_dss);
        ImageView xylx = helper.itemView.findViewById(R.id.list_item_visitlist_layout_cus_xylx);
        ImageView xyrw = helper.itemView.findViewById(R.id.list_item_visitlist_layout_cus_xyrw);
        ImageView js = helper.itemView.findViewById(R.id.list_item_visitlist_layout_cus_js);

        //如果标识是图片地址，直接使用图片地址http开头，如果是自定义标识字符串，再进行字符串拼凑
        if(null != item.storeImage){
            if(StringUtil.isValidHttpUrl(item.storeImage)){
                PicassoUtils.loadImg(item.storeImage,storeImg);
            }else{
                PicassoUtils.loadImg(UiUtils.picPath(Protocol.PIC_URL, mContext, item.storeImage),storeImg);
            }
        }else{
            storeImg.setImageResource(R.drawable.moren);
        }

        // A null field leaves the TextView empty, because setText treats null as an empty string.
        tvStoreName.setText(item.storeName);
        tvMobile.setText(item.linkPhone);
        tvStoreAddress.setText(item.detailAddress);

        if (TextUtils.isEmpty(item.stockFlag)) {
            tvPurchaseStatus.setVisibility(View.GONE);
        } else {
            tvPurchaseStatus.setVisibility(View.VISIBLE);
            // Uses the same codes and styles as CustListAdapter. A non-empty value outside "0" to
            // "3" leaves the badge visible without changing its text or style.
            switch (item.stockFlag) {
                case "0":
                    tvPurchaseStatus.setText("六个月未进货");
                    tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.lywjh_bg));
                    tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.lywjh_tv));
                    break;
                case "1":
                    tvPurchaseStatus.setText("三个月未进货");
                    tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sywjh_bg));
                    tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sywjh_tv));
                    break;
                case "2":
                    tvPurchaseStatus.setText("当月未进货");
                    tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dywjh_bg));
                    tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dywjh_tv));
                    break;
                case "3":
                    tvPurchaseStatus.setText("当月已进货");
                    tvPurchaseStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dyyjh_bg));
                    tvPurchaseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.dyyjh_tv));
                    break;
            }
        }

        // Here the type is shown as its own ImageView, not inline in the name text as in
        // CustListAdapter. An empty or unrecognised dssicon hides the view.
        if (TextUtils.isEmpty(item.dssicon)) {
            dsdOrDss.setVisibility(View.GONE);
        } else {
            switch (item.dssicon) {
                case "DSS":
                    dsdOrDss.setImageResource(R.drawable.dss);
                    dsdOrDss.setVisibility(View.VISIBLE);
                    break;
                case "DSD":
                    dsdOrDss.setImageResource(R.drawable.dsd);
                    dsdOrDss.setVisibility(View.VISIBLE);
                    break;
                case "DTC":
                    dsdOrDss.setImageResource(R.drawable.dtc);
                    dsdOrDss.setVisibility(View.VISIBLE);
                    break;
                case "ODP":
                    dsdOrDss.setImageResource(R.drawable.odp);
                    dsdOrDss.setVisibility(View.VISIBLE);
                    break;
                default:
                    dsdOrDss.setVisibility(View.GONE);
            }
        }
    }
}
