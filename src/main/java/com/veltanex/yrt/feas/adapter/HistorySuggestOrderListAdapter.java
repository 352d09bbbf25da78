/*
 * Binds each SuggestOrderListEntity.DataBean to a summary row with store name, status tag,
 * formatted order total, product count, creation time and a grid of product images. Tapping the
 * row opens HistorySuggestOrderDetailActivity for the bean's id. The status tag's style is chosen
 * by comparing orderStatus against four fixed literals. Each bind builds a fresh
 * ProductImgArrayAdapter from goodsImageList, and the tap passes through UiUtils' shared click
 * gate.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.HistorySuggestOrderDetailActivity;
import com.veltanex.yrt.feas.network.response.SuggestOrderListEntity;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class HistorySuggestOrderListAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Activity mContext;

    public HistorySuggestOrderListAdapter(Activity context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View plantView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) plantView.findViewById(R.id.layout);
        holder.tvStoreName = (TextView) plantView.findViewById(R.id.tv_cus_name);
        holder.tvYxd = (TextView) plantView.findViewById(R.id.tv_yixiadan);
        holder.productGrid = (GridView) plantView.findViewById(R.id.product_grid);
        holder.tvSuggestOrderPrice = (TextView) plantView.findViewById(R.id.tv_suggest_order_price);
        holder.tvPrdCount = (TextView) plantView.findViewById(R.id.product_count);
        holder.tvTime = (TextView) plantView.findViewById(R.id.tv_time);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Items must be DataBean beans whatever T is; any other type fails the cast.
        SuggestOrderListEntity.DataBean itemBean = (SuggestOrderListEntity.DataBean) result.get(position);
        holder.tvStoreName.setText(itemBean.storeName);

        // The raw status text is shown as it is; only the styling below depends on its value.
        holder.tvYxd.setText(itemBean.orderStatus);
        // The four literals pair up: the first and third get the pink background with red text,
        // and the second and fourth get the grey background with grey text. Any other value sets
        // neither, so the tag keeps the style it already had.
        if (TextUtils.equals("未读", itemBean.orderStatus)) {
            holder.tvYxd.setBackgroundResource(R.drawable.select_shape_pink_10dp);
            holder.tvYxd.setTextColor(mContext.getResources().getColor(R.color.comment_text_color_red));
        } else if (TextUtils.equals("已读", itemBean.orderStatus)) {
            holder.tvYxd.setBackgroundResource(R.drawable.select_shape_grey_10dp);
            holder.tvYxd.setTextColor(mContext.getResources().getColor(R.color.btn_grey_tv_color));
        } else if (TextUtils.equals("已下单", itemBean.orderStatus)) {
            holder.tvYxd.setBackgroundResource(R.drawable.select_shape_pink_10dp);
            holder.tvYxd.setTextColor(mContext.getResources().getColor(R.color.comment_text_color_red));
        } else if (TextUtils.equals("已完成", itemBean.orderStatus)) {
            holder.tvYxd.setBackgroundResource(R.drawable.select_shape_grey_10dp);
            holder.tvYxd.setTextColor(mContext.getResources().getColor(R.color.btn_grey_tv_color));
        }

        // Joins the rmb_symbol string with PriceTool's rendering of orderMoney.
        holder.tvSuggestOrderPrice.setText(mContext.getString(R.string.rmb_symbol) + PriceTool.format(itemBean.orderMoney));
        holder.tvPrdCount.setText(itemBean.totalAmount);
        holder.tvTime.setText(itemBean.createTime);

        // 禁用掉整个gride区域
        holder.productGrid.setClickable(false);
        // Pressed and enabled are cleared as well, so the grid is inert as a whole and not merely
        // unclickable.
        holder.productGrid.setPressed(false);
        holder.productGrid.setEnabled(false);
        // 设置图片
        if (itemBean.goodsImageList != null) {
            // A new adapter is built on every bind, so the grid always reflects this bean's image
            // list even when the row is recycled.
            ProductImgArrayAdapter adapter = new ProductImgArrayAdapter(mContext, itemBean.goodsImageList);
            holder.productGrid.setAdapter(adapter);
            holder.productGrid.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the grid's space in the row when there is no image
            // list.
            holder.productGrid.setVisibility(View.INVISIBLE);
        }

        // The lambda captures itemBean, so a tap always opens the bean that was bound when this
        // listener was set.
        holder.layout.setOnClickListener(v -> {
            // 防止快速点击
            if (UiUtils.isClickEnable) {
                // 快速连续点击
                UiUtils.continuousClicks();

                // 跳转到历史建议订单详情界面
                Intent intent = new Intent(mContext, HistorySuggestOrderDetailActivity.class);
                // The detail screen receives the bean id under this extra key.
                intent.putExtra("HistorySuggestOrderDetailActivity_ID", itemBean.id);
                UiUtils.startActivity(mContext, intent);
            }
        });
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView tvStoreName;
        public TextView tvYxd;
        public GridView productGrid;
        public TextView tvSuggestOrderPrice;
        public TextView tvPrdCount;
        public TextView tvTime;
    }
}
