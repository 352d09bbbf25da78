/*
 * Binds product rows in a RecyclerView through BaseQuickAdapter. The page-type string given to
 * setType switches rows between goods-add mode and the other mode. Goods-add mode shows an add
 * panel with a cart count, and the other mode shows the suggestion area. The product name line is
 * built as HTML, with inline image tags placed before skuName, and an ImageGetter turns each tag's
 * source back into an int for UiUtils. Stock, saleable, suggested, near-expired, unsalable-day and
 * expired values arrive as strings. Each optional label is shown only when its string is non-empty
 * and parses above zero. Taps on the cart icon and on the row go to OnToDetailListener.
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
import com.veltanex.yrt.feas.network.response.ApiCreateAreaPurchasePlanDataRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

public class StockManageStockDetailProductAdapter extends BaseQuickAdapter<ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO, BaseViewHolder> {

    /**
     * Both click handlers call this without a null check, so it must be set before rows can be
     * tapped.
     */
    private OnToDetailListener listener;

    public void setOnDetailListener(OnToDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Compared with one fixed page-type string. Null or any other value selects the non-add
     * layout.
     */
    private String mType;
    private Context mContext;

    public StockManageStockDetailProductAdapter(Context context) {
        super(R.layout.list_item_stock_manage_stock_detail_product_list);
        this.mContext = context;
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setType(String type) {
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApiCreateAreaPurchasePlanDataRespEntity.DataDTO.TdpArrDTO.GoodsListDTO data) {
        // A fresh holder is built on every bind, so all its findViewById lookups run each time.
        ViewHolder holder = new ViewHolder(helper.itemView);
        PicassoUtils.loadImg(data.productImg, holder.pic);

        if (TextUtils.equals(mType, "StockManageStockDetailFragment_PAGE_TYPE_GOODS_ADD")) {
            holder.rlGoodsAddShow.setVisibility(View.VISIBLE);
            holder.llJybh.setVisibility(View.GONE);
            // A zero count hides the badge. For example, 3 shows "3".
            if (data.confirmPurchaseQuantity == 0) {
                holder.tvCartNums.setVisibility(View.GONE);
            } else {
                holder.tvCartNums.setVisibility(View.VISIBLE);
                holder.tvCartNums.setText(String.valueOf(data.confirmPurchaseQuantity));
            }

        } else {
            // Outside goods-add mode the add panel is hidden and the suggestion area is made
            // visible here. The suggestedStock check below can still hide it again.
            holder.rlGoodsAddShow.setVisibility(View.GONE);
            holder.llJybh.setVisibility(View.VISIBLE);
        }

        // Collects the HTML for the name line: image tags in a fixed order, each followed by two
        // spaces, and then the name.
        StringBuilder spStringBuilder = new StringBuilder();
        String name = data.skuName;
        // Only "A" and "B" add a tag. "N" and any other value add none.
        if (!TextUtils.equals("N", data.necessityType)) {
            if (TextUtils.equals("A", data.necessityType)) {
                spStringBuilder.append("<img src='2131559185'>  ");
            } else if (TextUtils.equals("B", data.necessityType)) {
                spStringBuilder.append("<img src='2131559186'>  ");
            }
        }

        // Suggested stock above zero adds its tag, shows the bottom area and fills its box count.
        // This runs after the mode check, so a zero or empty value hides that area in either mode.
        // Example: necessityType "B", suggested "2" and expired "1" give tag B, the suggested tag,
        // the expired tag, then the name.
        if (!TextUtils.isEmpty(data.suggestStockQuantity) && Double.parseDouble(data.suggestStockQuantity) > 0) {
            spStringBuilder.append("<img src='2131559190'>  ");
            helper.itemView.findViewById(R.id.ll_stockout_area_bottom).setVisibility(View.VISIBLE);
            holder.tvJybhBoxNum.setText(data.suggestStockQuantity);
        } else {
            helper.itemView.findViewById(R.id.ll_stockout_area_bottom).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.nearExpiredQuantity) && Double.parseDouble(data.nearExpiredQuantity) > 0) {
            spStringBuilder.append("<img src='2131559189'>  ");
        }
        if (!TextUtils.isEmpty(data.expiredQuantity) && Double.parseDouble(data.expiredQuantity) > 0) {
            spStringBuilder.append("<img src='2131559188'>  ");
        }
        if (!TextUtils.isEmpty(data.unsalableDays) && Double.parseDouble(data.unsalableDays) > 0) {
            spStringBuilder.append("<img src='2131559187'>  ");
        }

        // The name is always last, after every tag, and is parsed as HTML together with them.
        spStringBuilder.append(name);
        // The ImageGetter receives each tag's src text, parses it to an int and gets a drawable
        // from UiUtils. It widens the bounds by 5 px in each direction beyond the intrinsic size.
        // No tag handler is passed.
        holder.spName.setText(Html.fromHtml(spStringBuilder.toString(), source -> {
            // 通过source获取图片ID
            int imgId = Integer.parseInt(source);
            Drawable drawable = UiUtils.convertLayoutToBitmapDrawable(mContext, imgId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);

            return drawable;
        }, null));
        // Next, the stock label replaces an empty quantity or amount with 0. For example, quantity
        // "12" with an empty amount reads 库存：12箱/0元.
        holder.tvSkuNo.setText(data.skuId);
        // 库存量
        holder.tvStockNum.setText("库存：" + (TextUtils.isEmpty(data.stockQuantity) ? "0" : data.stockQuantity) + "箱/" + (TextUtils.isEmpty(data.stockAmount) ? "0" : data.stockAmount) + "元");
        // 可售量
        holder.spStockUnsalable.setVisibility(View.VISIBLE);
        // An empty saleable quantity shows as 0, and "5" reads 可售：5箱.
        holder.spStockUnsalable.setText("可售：" + (!TextUtils.isEmpty(data.saleableQuantity) ? data.saleableQuantity : "0") + "箱");

        // 建议备货（只展示在推荐备货tab项）
        if (TextUtils.equals(mType, "StockManageStockDetailFragment_PAGE_TYPE_GOODS_ADD")) {
            // Made visible first in goods-add mode, then hidden again unless suggested stock is
            // above zero.
            holder.tvJybhTag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.suggestStockQuantity) && Double.parseDouble(data.suggestStockQuantity) > 0) {
                holder.tvJybhTag.setVisibility(View.VISIBLE);
                // For example, "3" reads 建议补货：3箱.
                holder.tvJybhTag.setText("建议补货：" + data.suggestStockQuantity + "箱");
            } else {
                holder.tvJybhTag.setVisibility(View.GONE);
            }
        } else {
            // The suggestion tag appears only in goods-add mode.
            holder.tvJybhTag.setVisibility(View.GONE);
        }

        // 临期
        if (!TextUtils.isEmpty(data.nearExpiredQuantity) && Double.parseDouble(data.nearExpiredQuantity) > 0) {
            // The near-expired value is shown with no unit, unlike the expired label.
            holder.linQiUnsalable.setVisibility(View.VISIBLE);
            holder.linQiUnsalable.setText("临期：" + data.nearExpiredQuantity);
        } else {
            holder.linQiUnsalable.setVisibility(View.GONE);
        }
        // 滞销
        if (!TextUtils.isEmpty(data.unsalableDays) && Double.parseDouble(data.unsalableDays) > 0) {
            // "45" reads 滞销天数：45天. Values above 60, such as "90", are replaced by >60天. Exactly 60
            // still shows 60天.
            holder.tvZhixiao.setVisibility(View.VISIBLE);
            holder.tvZhixiao.setText("滞销天数：" + data.unsalableDays + "天");
            if (Double.parseDouble(data.unsalableDays) > 60) {
                holder.tvZhixiao.setText("滞销天数：>60天");
            }
        } else {
            holder.tvZhixiao.setVisibility(View.GONE);
        }
        // 过期
        if (!TextUtils.isEmpty(data.expiredQuantity) && Double.parseDouble(data.expiredQuantity) > 0) {
            // For example, "1" reads 过期：1箱.
            holder.guoQiUnsalable.setVisibility(View.VISIBLE);
            holder.guoQiUnsalable.setText("过期：" + data.expiredQuantity + "箱");
        } else {
            holder.guoQiUnsalable.setVisibility(View.GONE);
        }
        // The layout position is read at tap time and passed to onItemGoodsAdd.
        holder.ivShopcartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemGoodsAdd(helper.getLayoutPosition());
            }
        });
        // A tap on the whole row opens detail with the layout position at tap time.
        holder.relativeLayout.setOnClickListener(view -> listener.onToDetailAction(helper.getLayoutPosition()));
    }

    public interface OnToDetailListener {
        void onToDetailAction(int pos);

        void onItemGoodsAdd(int pos);
    }

    /**
     * Wraps the item view only to gather its child views. Some fields are looked up here but not
     * read in convert.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        private ImageView pic;
        private LinearLayout llJybh;
        private TextView tvSkuNo;
        private TextView tvStockNum;
        private TextView spName, spStock, spStockNear30;
        private TextView spBoxNumSuggest;
        private TextView spStockUnsalable;
        private TextView linQiUnsalable;
        private TextView guoQiUnsalable;
        private TextView tvJybhTag;
        private TextView tvZhixiao;
        private RelativeLayout rlGoodsAddShow;
        private ImageView ivShopcartItem;
        private TextView tvCartNums;
        private TextView tvJybhBoxNum;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_layout);
            pic = itemView.findViewById(R.id.list_item_product_img);
            spName = itemView.findViewById(R.id.list_item_product_sp_name);
            tvSkuNo = itemView.findViewById(R.id.list_item_product_sku_no);
            // 库存量
            tvStockNum = itemView.findViewById(R.id.list_item_product_stock_num);
            spStock = itemView.findViewById(R.id.list_item_product_sp_stock_can_sell);
            spStockNear30 = itemView.findViewById(R.id.list_item_product_sp_stock_near_30_days);
            spBoxNumSuggest = itemView.findViewById(R.id.tv_box_num_suggest);
            spStockUnsalable = itemView.findViewById(R.id.list_item_product_sp_stock_can_sell_unsalable);
            linQiUnsalable = itemView.findViewById(R.id.list_item_product_sp_stock_lin_qi_unsalable);
            guoQiUnsalable = itemView.findViewById(R.id.list_item_product_sp_stock_guo_qi_unsalable);
            tvJybhTag = itemView.findViewById(R.id.list_item_product_sp_stock_suggest_replenish);
            tvZhixiao = itemView.findViewById(R.id.list_item_product_sp_stock_zhi_xiao_day);

            rlGoodsAddShow = itemView.findViewById(R.id.rl_goods_add_show);
            ivShopcartItem = itemView.findViewById(R.id.iv_shopcart_item);
            tvCartNums = itemView.findViewById(R.id.tv_cart_nums);

            llJybh = itemView.findViewById(R.id.ll_stockout_area_bottom);
            // Uses the same id as spBoxNumSuggest, so both fields hold one view. llJybh is the
            // same area that convert also finds directly by id.
            tvJybhBoxNum = itemView.findViewById(R.id.tv_box_num_suggest);
        }
    }
}
