/*
 * Binds the goods of a platform activity into RecyclerView rows through BaseQuickAdapter, which
 * hands each item to convert together with that row's holder. Each row shows an image, a name, a
 * spec-times-quantity line, an optional count badge and a price. The constructor flag decides for
 * the whole list whether the cart area is shown. Taps on the cart icon go to the callback set
 * through setCallBack, which receives the goods bean bound to that row.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.PlatHdDetailRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

public class PlatHDProdListAdapter extends BaseQuickAdapter<PlatHdDetailRespEntity.ResultBean.DataBean.ActivityGoodsBean, BaseViewHolder> {
    /**
     * Fixed at construction and applied the same way to every row; there is no setter to change it
     * later.
     */
    private boolean isShowShopCart;
    /**
     * Called directly by every cart-icon click, so set it through setCallBack before rows can be
     * tapped.
     */
    private CallBack mCallBack;

    public interface CallBack {
        public void shopCart(PlatHdDetailRespEntity.ResultBean.DataBean.ActivityGoodsBean goodsBean);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public PlatHDProdListAdapter(Context context, List<PlatHdDetailRespEntity.ResultBean.DataBean.ActivityGoodsBean> orderUnitList, boolean isShowShopCart) {
        super(R.layout.plat_hd_prod_list_item_layout, orderUnitList);
        this.isShowShopCart = isShowShopCart;
    }

    @Override
    protected void convert(BaseViewHolder helperHolder, PlatHdDetailRespEntity.ResultBean.DataBean.ActivityGoodsBean data) {
        // A fresh field holder wraps the row view on each bind, so the findViewById lookups run on
        // every call to convert.
        ViewHolder holder = new ViewHolder(helperHolder.itemView);
        // Joins spec and num with a literal "x"; for spec "500g" and num 2 the line reads
        // "500gx2".
        holder.spec.setText(data.spec + "x" + data.num);
        // The badge is hidden for "0" and shown for any other non-empty count. An empty or null
        // localNum hides and clears the badge.
        if (!TextUtils.isEmpty(data.localNum)) {
            holder.nums.setVisibility(data.localNum.equals("0") ? View.GONE : View.VISIBLE);
            holder.nums.setText(data.localNum);
        } else {
            holder.nums.setVisibility(View.GONE);
            holder.nums.setText("");
        }
        // Image and name are bound identically in both branches; only the visibility of the cart
        // area depends on the flag.
        if (isShowShopCart) {
            PicassoUtils.loadImg(data.picture, holder.imageView);
            holder.name.setText(data.name);
            holder.llShopCart.setVisibility(View.VISIBLE);
        } else {
            PicassoUtils.loadImg(data.picture, holder.imageView);
            holder.name.setText(data.name);
            holder.llShopCart.setVisibility(View.GONE);
        }
        // A null or empty price clears the text, so a reused row never shows the previous item's
        // price; otherwise the fullwidth yen sign is prefixed, so "12.5" shows as "￥12.5".
        if (TextUtils.isEmpty(data.price)) {
            holder.tvPrice.setText("");
        } else {
            holder.tvPrice.setText("\uffe5" + data.price);
        }
        // The listener is reattached on each bind so that it captures the bean now bound to this
        // reused row.
        holder.ivShopCart.setOnClickListener(v -> {
            mCallBack.shopCart(data);
        });
    }

    /**
     * Holds only the row's child views, looked up by id from the item view passed in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView spec;
        TextView name;    // 商品名
        RelativeLayout llShopCart;
        TextView tvPrice;
        ImageView ivShopCart;
        TextView nums;

        public ViewHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.list_item_product_detail_img);
            name = (TextView) convertView.findViewById(R.id.list_item_product_detail_tv);
            spec = (TextView) convertView.findViewById(R.id.list_item_product_detail_spec_tv);
            llShopCart = (RelativeLayout) convertView.findViewById(R.id.list_item_product_detail_shop_cart_layout);
            tvPrice = (TextView) convertView.findViewById(R.id.list_item_product_detail_shop_cart_price);
            ivShopCart = (ImageView) convertView.findViewById(R.id.list_item_product_detail_shop_cart);
            nums = (TextView) convertView.findViewById(R.id.tv_cart_nums);
        }
    }
}
