/*
 * Binds the gift goods of an order confirmation into rows showing name and quantity. Each element
 * is cast to ActivityGiftGoodsListBean, and the gift type decides the layout: type "0" shows the
 * image with the quantity in the spec line, any other type hides the image and shows the quantity
 * in the separate gift-count line. The price and count views of the shared row layout are always
 * hidden, since gifts carry neither here.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.PlatOrderConfirmRespEntityNew;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

/**
 * 提交订单赠品列表
 */
public class ProductSubmitPlatGiftAdapter<T> extends BaseCommonAdapter<T> {
    private Activity mContext;
    private List<T> result;

    public ProductSubmitPlatGiftAdapter(Activity context, int layoutId , List<T> result) {
        super(context, layoutId , result);
        this.result = result;
        mContext = context;
    }

    @Override
    protected Object createViewHolder(View view , Object convertViewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.ivPic= (ImageView) view.findViewById(R.id.list_item_product_img);
        holder.tvName  = (TextView) view.findViewById(R.id.list_item_product_sp_name);
        holder.tvYhqNum  = (TextView) view.findViewById(R.id.list_item_product_gift_num);
        holder.tvSpec  = (TextView) view.findViewById(R.id.list_item_product_sp_spec);
        holder.tvPrice  = (TextView) view.findViewById(R.id.list_item_product_sp_price);
        holder.tvNum  = (TextView) view.findViewById(R.id.list_item_product_sp_num);
        return holder;
    }

    @Override
    protected void bindView(Object convertViewHolder , final int position , View convertView) {
        ViewHolder holder = (ViewHolder) convertViewHolder;
        final PlatOrderConfirmRespEntityNew.ResultBean.DataBean.ActivityGiftGoodsListBean giftBean = (PlatOrderConfirmRespEntityNew.ResultBean.DataBean.ActivityGiftGoodsListBean) result.get(position);

        PicassoUtils.loadImg(giftBean.goodsImg,holder.ivPic);
        holder.tvName.setText(giftBean.goodsTitle);

        // Both views get the same text, the number followed directly by the unit (e.g. 2 and "箱"
        // give "2箱"); only one of them is shown, depending on the gift type below.
        holder.tvYhqNum.setText(giftBean.giftNum+giftBean.giftUnit);
        holder.tvSpec.setText(giftBean.giftNum+giftBean.giftUnit);
        holder.tvPrice.setVisibility(View.GONE);
        holder.tvNum.setVisibility(View.GONE);

        // Only gift type "0" keeps the picture; for every other type the row shows text only.
        if(TextUtils.equals("0",giftBean.giftType)){
            holder.ivPic.setVisibility(View.VISIBLE);
            holder.tvYhqNum.setVisibility(View.GONE);
            holder.tvSpec.setVisibility(View.VISIBLE);
        }else{
            holder.ivPic.setVisibility(View.GONE);
            holder.tvYhqNum.setVisibility(View.VISIBLE);
            holder.tvSpec.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        public ImageView ivPic;
        public TextView tvName;
        public TextView tvYhqNum;
        public TextView tvSpec;
        public TextView tvPrice;
        public TextView tvNum;
    }

}
