/*
 * Binds goods rows for either a stock-lack list or an unsalable-goods list, chosen by the string
 * passed to setMode. Both modes share the image, the badge-prefixed name and the SKU. Stock-lack
 * mode adds saleable, 30-day sales and suggested quantities. The other mode adds saleable,
 * near-expiry and expired counts plus days unsold. A tap on a row goes to the OnToDetailListener
 * with the row's layout position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockManageStockoutGoodsRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * 缺货/非热销
 */
public class StockManageProductAdapter extends BaseQuickAdapter<StockManageStockoutGoodsRespEntity.DataBean.GoodsListDTO, BaseViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so rows use the unsalable layout unless setMode gives the stock-lack value;
     * changing it only affects rows bound afterwards.
     */
    private String mMode = "";
    /**
     * Set through setOnDetailListener before rows can be tapped; the row click handler calls it
     * directly.
     */
    private OnToDetailListener listener;

    public void setOnDetailListener(OnToDetailListener listener) {
        this.listener = listener;
    }

    public StockManageProductAdapter(Context mContext) {
        super(R.layout.list_item_stock_manage_product_list);
        this.mContext = mContext;
    }

    public void setMode(String mode) {
        this.mMode = mode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, StockManageStockoutGoodsRespEntity.DataBean.GoodsListDTO item) {
        ViewHolder viewHolder = new ViewHolder(helper.itemView);
        PicassoUtils.loadImg(item.productImg, viewHolder.pic);
        String productName = "";
        // Same badge rule as the plan adapter: "A" and "B" get different <img> prefixes, and
        // everything else shows only the escaped name.
        if (TextUtils.equals("N", item.necessityType)) {
            productName = TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else if (TextUtils.equals("A", item.necessityType)) {
            productName = "<img src='2131559185'>  " + TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else if (TextUtils.equals("B", item.necessityType)) {
            productName = "<img src='2131559186'>  " + TextUtils.htmlEncode(String.valueOf(item.skuName));
        } else {
            productName = TextUtils.htmlEncode(String.valueOf(item.skuName));
        }
        viewHolder.spName.setText(productName);
        // Each <img> src is parsed to an int and turned into a drawable by UiUtils, padded 5 px
        // beyond its intrinsic size; a non-numeric src would make parseInt throw.
        viewHolder.spName.setText(Html.fromHtml(productName, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String sourceStr) {
                Drawable drawable;
                int id;
                int rId = Integer.parseInt(sourceStr);
                id = rId;
                //根据id从资源文件中获取图片对象
                drawable = UiUtils.convertLayoutToBitmapDrawable(mContext, id);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5,
                        drawable.getIntrinsicHeight() + 5);
                return drawable;
            }
        }, null));
        viewHolder.tvSkuNo.setText(item.skuId);
        // Only an exact match of the stock-lack string picks this branch; any other mode,
        // including the empty default, gets the unsalable layout. Each group's top and bottom
        // sections are switched together.
        if (TextUtils.equals(mMode, "SM_StockLackGoodsOrUnsalableGoodsFragment_PAGE_TYPE_STOCK_LACK")) {
            viewHolder.llStockoutArea.setVisibility(View.VISIBLE);
            viewHolder.llUnsalable.setVisibility(View.GONE);
            viewHolder.llStockoutAreaBottom.setVisibility(View.VISIBLE);
            viewHolder.llUnsalableBottom.setVisibility(View.GONE);
            viewHolder.spStock.setVisibility(View.VISIBLE);
            // Empty or null quantities show as "0"; for example, an empty saleableQuantity reads
            // "可售：0箱" (saleable: 0 boxes).
            viewHolder.spStock.setText("可售：" + (TextUtils.isEmpty(item.saleableQuantity) ? "0" : item.saleableQuantity) + "箱");
            viewHolder.spStockNear30.setVisibility(View.VISIBLE);
            viewHolder.spStockNear30.setText("近30日销量：" + (TextUtils.isEmpty(item.last30SalesQuantity) ? "0" : item.last30SalesQuantity) + "箱");
            viewHolder.spBoxNumSuggest.setVisibility(View.VISIBLE);
            // The suggested quantity is shown as a bare number, with "0" when it is empty.
            viewHolder.spBoxNumSuggest.setText(!TextUtils.isEmpty(item.suggestStockQuantity) ? item.suggestStockQuantity : "0");
        } else {
            viewHolder.llStockoutArea.setVisibility(View.GONE);
            viewHolder.llUnsalable.setVisibility(View.VISIBLE);
            viewHolder.llStockoutAreaBottom.setVisibility(View.GONE);
            viewHolder.llUnsalableBottom.setVisibility(View.VISIBLE);
            viewHolder.spStockUnsalable.setVisibility(View.VISIBLE);
            viewHolder.spStockUnsalable.setText("可售：" + (TextUtils.isEmpty(item.saleableQuantity) ? "0" : item.saleableQuantity) + "箱");
            // The near-expiry line is shown only when the value parses to more than zero. For
            // example, "3.5" shows "临期：3.5箱", while "0" or an empty value hides the line. Text
            // that is not a number makes Double.parseDouble throw.
            if (!TextUtils.isEmpty(item.nearExpiredQuantity) && Double.parseDouble(item.nearExpiredQuantity) > 0) {
                viewHolder.linQiUnsalable.setVisibility(View.VISIBLE);
                viewHolder.linQiUnsalable.setText("临期：" + (TextUtils.isEmpty(item.nearExpiredQuantity) ? "0" : item.nearExpiredQuantity) + "箱");
            } else {
                viewHolder.linQiUnsalable.setVisibility(View.GONE);
            }

            // Expired counts follow the same rule: shown only when they parse above zero,
            // otherwise hidden.
            if (!TextUtils.isEmpty(item.expiredQuantity) && Double.parseDouble(item.expiredQuantity) > 0) {
                viewHolder.guoQiUnsalable.setVisibility(View.VISIBLE);
                viewHolder.guoQiUnsalable.setText("过期：" + (!TextUtils.isEmpty(item.expiredQuantity) ? item.expiredQuantity : "0") + "箱");
            } else {
                viewHolder.guoQiUnsalable.setVisibility(View.GONE);
            }

            viewHolder.tvDaysUnsalable.setVisibility(View.VISIBLE);
            // Days unsold: an empty value shows blank, values above 60 are capped as ">60", and
            // others show as given. For example, "75" shows ">60" and "60" shows "60".
            if (TextUtils.isEmpty(item.unsalableDays)) {
                viewHolder.tvDaysUnsalable.setText("");
            } else {
                if (Double.parseDouble(item.unsalableDays) > 60) {
                    viewHolder.tvDaysUnsalable.setText(">60");
                } else {
                    viewHolder.tvDaysUnsalable.setText(item.unsalableDays);
                }
            }
        }

        // The row body reports the layout position at tap time to onToDetailAction.
        viewHolder.relativeLayout.setOnClickListener(v -> listener.onToDetailAction(helper.getLayoutPosition()));
    }

    /**
     * Groups the row's views: the shared header views, then the stock-lack views, then the
     * unsalable views suffixed "Unsalable", which convert shows or hides by mode.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView pic;
        TextView spName;
        TextView tvSkuNo;
        TextView spStock;
        TextView spStockNear30;
        TextView spBoxNumSuggest;
        LinearLayout llStockoutArea;
        LinearLayout llUnsalable;
        LinearLayout llStockoutAreaBottom;
        LinearLayout llUnsalableBottom;

        TextView spStockUnsalable;
        TextView linQiUnsalable;
        TextView guoQiUnsalable;
        TextView tvDaysUnsalable;

        public ViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.relative_layout);
            pic = view.findViewById(R.id.list_item_product_img);
            spName = view.findViewById(R.id.list_item_product_sp_name);
            tvSkuNo = view.findViewById(R.id.list_item_product_sku_no);
            spStock = view.findViewById(R.id.list_item_product_sp_stock_can_sell);
            spStockNear30 = view.findViewById(R.id.list_item_product_sp_stock_near_30_days);
            spBoxNumSuggest = view.findViewById(R.id.tv_box_num_suggest);
            llStockoutArea = view.findViewById(R.id.ll_stockout_area);
            llUnsalable = view.findViewById(R.id.ll_unsalable_area);
            llStockoutAreaBottom = view.findViewById(R.id.ll_stockout_area_bottom);
            llUnsalableBottom = view.findViewById(R.id.ll_unsalable_area_bottom);
            spStockUnsalable = view.findViewById(R.id.list_item_product_sp_stock_can_sell_unsalable);
            linQiUnsalable = view.findViewById(R.id.list_item_product_sp_stock_lin_qi_unsalable);
            guoQiUnsalable = view.findViewById(R.id.list_item_product_sp_stock_guo_qi_unsalable);
            tvDaysUnsalable = view.findViewById(R.id.tv_days_unsalable);
        }
    }

    public interface OnToDetailListener {
        void onToDetailAction(int position);
    }
}
