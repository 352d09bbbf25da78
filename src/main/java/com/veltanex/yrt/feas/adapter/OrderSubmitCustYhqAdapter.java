/*
 * Shows the coupons offered at order submission through BaseQuickAdapter. convert formats the
 * discount amount with PriceTool and sets the name, description and validity range. isSelected
 * then decides the check icon and the card background.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;
import com.veltanex.yrt.feas.tools.PriceTool;

public class OrderSubmitCustYhqAdapter extends BaseQuickAdapter<StockCalcRespEntity.CouponListBean, BaseViewHolder> {

    public OrderSubmitCustYhqAdapter() {
        super(R.layout.list_item_order_submit_cust_yhq);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockCalcRespEntity.CouponListBean item) {
        LinearLayout ll_root = helper.itemView.findViewById(R.id.linear_layout);
        TextView tvAmount = helper.itemView.findViewById(R.id.list_item_order_submit_cust_yhq_amount);
        TextView tvName = helper.itemView.findViewById(R.id.list_item_order_submit_cust_yhq_name);
        TextView tvDesc = helper.itemView.findViewById(R.id.list_item_order_submit_cust_yhq_desc);
        TextView tvTime = helper.itemView.findViewById(R.id.list_item_order_submit_cust_yhq_time);
        ImageView imgSelected = helper.itemView.findViewById(R.id.img_selected);

        PriceTool.scaleFormat(item.discountValue, tvAmount);
        tvName.setText(item.couponName);
        tvDesc.setText(item.couponDescription);
        // Formats the validity as "有效期：start~end"; String.format prints a null date as "null".
        tvTime.setText(String.format("有效期：%s~%s", item.effectiveDate, item.expirationDate));

        // isSelected 0 shows the unchecked icon on the plain card. 1 shows the checked icon on the
        // line_red card. Any other value hides the icon and keeps the plain card. Every branch
        // sets the background, so a recycled RecyclerView row does not keep the previous item's
        // border.
        if (item.isSelected == 0) {
            imgSelected.setVisibility(View.VISIBLE);
            imgSelected.setImageResource(R.drawable.add_no_s);
            ll_root.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_10dp));
        } else if (item.isSelected == 1) {
            imgSelected.setVisibility(View.VISIBLE);
            imgSelected.setImageResource(R.drawable.add_s);
            ll_root.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_10dp_line_red));
        } else {
            imgSelected.setVisibility(View.GONE);
            ll_root.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_10dp));
        }
    }


}
