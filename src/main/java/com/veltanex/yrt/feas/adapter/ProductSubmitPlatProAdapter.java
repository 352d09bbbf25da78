/*
 * Binds the goods rows inside one submitted order block: image, name, spec line, price, quantity,
 * gift tag, coupon row, discount descriptions and brokerage. The item type given at construction
 * applies to every row, hiding prices when it is "3" and, together with the coupon quota and rate,
 * deciding how the coupon row appears. A tap on the coupon text reports the row position through
 * CallBack, which ProductSubmitAdapterNew forwards with its own block position.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

/**
 * 提交订单商品list
 */
public class ProductSubmitPlatProAdapter<T> extends BaseCommonAdapter<T> {
    private Activity mContext;
    private List<T> result;
    private CallBack mCallBack;
    private String itemType;
    private String couponQuota;
    private String couponRete;
    /**
     * Prices are shown only for non-set blocks, so it is false when the item type is "3".
     */
    private boolean isShowPrice;;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public ProductSubmitPlatProAdapter(Activity context, int layoutId , List<T> result,String itemType,String couponQuota,String couponRete) {
        super(context, layoutId , result);
        this.result = result;
        mContext = context;
        this.itemType = itemType;
        this.couponQuota = couponQuota;
        this.couponRete = couponRete;
        isShowPrice = !TextUtils.equals("3",itemType);
    }

    @Override
    protected Object createViewHolder(View view , Object convertViewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.ivPic= (ImageView) view.findViewById(R.id.list_item_product_img);
        holder.tvGift= (TextView) view.findViewById(R.id.tv_gift);
        holder.tvName  = (TextView) view.findViewById(R.id.list_item_product_sp_name);
        holder.tvSpec  = (TextView) view.findViewById(R.id.list_item_product_sp_spec);
        holder.tvPrice  = (TextView) view.findViewById(R.id.list_item_product_sp_price);
        holder.tvNum  = (TextView) view.findViewById(R.id.list_item_product_sp_num);
        holder.llYhq  = (LinearLayout) view.findViewById(R.id.list_item_product_yhq_layout);
        holder.tvYhq  = (TextView) view.findViewById(R.id.list_item_product_yhq);
        holder.brokerage_price_layout = (LinearLayout) view.findViewById(R.id.brokerage_price_layout);
        holder.brokerage_price = (TextView) view.findViewById(R.id.brokerage_price);
        holder.tvMj  = (TextView) view.findViewById(R.id.list_item_product_mj);
        return holder;
    }

    @Override
    protected void bindView(Object convertViewHolder , final int position , View convertView) {
        ViewHolder holder = (ViewHolder) convertViewHolder;
        final StockCalcRespEntity.StockCalcRespGoods entity = (StockCalcRespEntity.StockCalcRespGoods) result.get(position);

        PicassoUtils.loadImg(entity.goodsImage,holder.ivPic);
        holder.tvName.setText(entity.goodsName);
        // Joins spec, flavor and sales unit with "/", skipping empty parts; for example "500g", ""
        // and "箱" give "500g/箱".
        holder.tvSpec.setText(entity.spuSpecs + (TextUtils.isEmpty(entity.productFlavor) ? "" : ("/" + entity.productFlavor)) + (TextUtils.isEmpty(entity.spuSalesUnitName) ? "" : ("/" + entity.spuSalesUnitName)));

        PriceTool.scaleFormat(entity.goodsPrice, holder.tvPrice);

        // The price stays hidden when it is empty or when the block is a set, even though it was
        // formatted above.
        if (!TextUtils.isEmpty(entity.goodsPrice)) {
            if (isShowPrice) {
                holder.tvPrice.setVisibility(View.VISIBLE);
            }else {
                holder.tvPrice.setVisibility(View.GONE);
            }
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }
        holder.tvNum.setText("x"+entity.goodsAmount);

        // Goods type "2" marks a row as a gift and shows the gift tag.
        if(TextUtils.equals("2", entity.goodsType)){
            holder.tvGift.setVisibility(View.VISIBLE);
        }else{
            holder.tvGift.setVisibility(View.GONE);
        }

        // This branch applies only when a coupon quota and rate were both given and both the block
        // and the goods are type "1".
        if (!TextUtils.isEmpty(couponQuota) && !TextUtils.isEmpty(couponRete) && TextUtils.equals("1", itemType)
                && TextUtils.equals("1", entity.goodsType)//普通商品，显示优惠券
                ) {
            // If the goods already carries discounts or discount descriptions, the coupon row
            // shows only when a reduction was applied; with no discounts at all it always shows so
            // a coupon can be picked.
            if ((entity.discountList != null && entity.discountList.size() > 0) || (entity.discountDescriptionList != null && entity.discountDescriptionList.size() > 0)) {
                if (entity.couponPrice > 0) {
                    holder.llYhq.setVisibility(View.VISIBLE);
                }else{
                    holder.llYhq.setVisibility(View.GONE);
                }
            } else {
                holder.llYhq.setVisibility(View.VISIBLE);
            }
        }else{
           // In all other cases the coupon row is shown only when a reduction amount is present.
           if (entity.couponPrice > 0) {//有减免金额
               holder.llYhq.setVisibility(View.VISIBLE);
           } else {//没有减免金额
               holder.llYhq.setVisibility(View.GONE);
           }
       }

        if (entity.discountDescriptionList != null && entity.discountDescriptionList.size() > 0) {
            holder.tvMj.setVisibility(View.VISIBLE);
        } else {
            holder.tvMj.setVisibility(View.GONE);
        }

        // With a reduction the text reads "减", the amount and "元 >", otherwise a prompt to use a
        // coupon; tapping it requires setCallBack to have been called, since mCallBack is not
        // null-checked.
        holder.tvYhq.setText(entity.couponPrice>0 ? ("减" +  entity.couponPrice+"元"+" >") : "可使用优惠券 >");
        holder.tvYhq.setOnClickListener(v -> mCallBack.yhq(position));

        String description = "";
        // Joins the non-empty descriptions one per line; for example ["满100减10", "", "满200减30"]
        // becomes "满100减10\n满200减30\n" before the trailing newline is cut.
        for (int i = 0; entity.discountDescriptionList != null && i < entity.discountDescriptionList.size(); i++) {
            if (!TextUtils.isEmpty(entity.discountDescriptionList.get(i))) {
                description += entity.discountDescriptionList.get(i) + "\n";
            }
        }

        // 去掉末尾的换行
        description = TextUtils.isEmpty(description) ? "" : description.substring(0,description.length() -1);
        holder.tvMj.setText(description);

        // The brokerage line is shown only for a positive amount, though its text is set either
        // way.
        if (entity.brokeragePrice > 0) {
            holder.brokerage_price_layout.setVisibility(View.VISIBLE);
        } else {
            holder.brokerage_price_layout.setVisibility(View.GONE);
        }

        holder.brokerage_price.setText("￥" + entity.brokeragePrice);
    }

    private class ViewHolder {
        public ImageView ivPic;
        public TextView tvGift;
        public TextView tvName;
        public TextView tvSpec;
        public TextView tvPrice;
        public TextView tvNum;
        public LinearLayout llYhq;
        public TextView tvYhq;
        public LinearLayout brokerage_price_layout;
        public TextView brokerage_price;
        public TextView tvMj;
    }

    public interface CallBack {
        /**
         * position is the goods row within this block's list.
         */
        void yhq(int position);
    }

}
