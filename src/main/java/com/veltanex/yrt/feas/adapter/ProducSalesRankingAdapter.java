/*
 * Binds a ranked product list in which each row's position sets its rank number and its styling.
 * Ranks 1 and 3 share one background set, rank 2 has another, and all other ranks use a plain one.
 * Each row also shows image, name, price, a production-date line, an activity tag and the quantity
 * controls. createViewHolder finds the row's views once, and bindView fills them and routes every
 * click to the single OnClickListener. That listener must be set through setOnDetailListener
 * before any interaction. Editing the count writes the new string into the bean first and then
 * notifies the listener.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class ProducSalesRankingAdapter<T> extends BaseCommonAdapter<T> {

    /**
     * Dereferenced inside the click lambdas at the moment of the tap, so it must already be set by
     * then; setting it later still takes effect for rows already bound.
     */
    OnClickListener listener;
    private Context mContext;
    /**
     * Same list given to the superclass; elements are cast to ProListEntity.ProductBean in
     * bindView.
     */
    private List<T> list;

    public void setOnDetailListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks carry the bean and its image view, plus the bound position for the three quantity
     * actions.
     */
    public interface OnClickListener {
        // 到详情页
        void onToDetailAction(ProListEntity.ProductBean bean, ImageView pic, String markSrc);

        // 点击减
        void jian(int position, ProListEntity.ProductBean bean, ImageView pic);

        // 点击加
        void jia(int position, ProListEntity.ProductBean bean, ImageView pic);

        // 点击数量
        void num(int position, ProListEntity.ProductBean bean, ImageView pic);
    }

    public ProducSalesRankingAdapter(Context context, List<T> mList) {
        super(context, R.layout.list_item_product_sales_ranking, mList);
        this.mContext = context;
        this.list = mList;
    }

    /**
     * Besides the product views, it keeps the rank container, the rank label and number, the
     * production-date text and the activity tag of one row.
     */
    class ViewHolder {
        LinearLayout layout;// 点击的父布局
        LinearLayout top_num_layout;
        TextView top;
        TextView top_num; // 排名
        ImageView pic; // 商品图片
        TextView spName; // 商品名字
        TextView spCkscrq;
        TextView list_item_product_sp_huodong;
        TextView spPrice; // 商品价格
        ImageView spJian; // 数量减号
        TextView spNum; // 显示数量
        ImageView spJia; // 数量加号
    }


    @Override
    protected Object createViewHolder(View convertView, Object holder) {
        // A new holder is built from convertView on each call; the holder parameter is not used.
        ViewHolder holder1 = new ViewHolder();
        holder1.layout = (LinearLayout) convertView.findViewById(R.id.list_item_product_layout);
        holder1.top_num_layout = (LinearLayout) convertView.findViewById(R.id.top_num_layout);
        holder1.top = (TextView) convertView.findViewById(R.id.top);
        holder1.top_num = (TextView) convertView.findViewById(R.id.top_num);
        holder1.pic = (ImageView) convertView.findViewById(R.id.list_item_product_img);
        holder1.spName = (TextView) convertView.findViewById(R.id.list_item_product_sp_name);
        holder1.spCkscrq = (TextView) convertView.findViewById(R.id.list_item_product_sp_ckscrq);
        holder1.list_item_product_sp_huodong = (TextView) convertView.findViewById(R.id.list_item_product_sp_huodong);
        holder1.spPrice = (TextView) convertView.findViewById(R.id.list_item_product_sp_price);
        holder1.spJian = (ImageView) convertView.findViewById(R.id.list_item_product_sp_jian);
        holder1.spNum = (TextView) convertView.findViewById(R.id.list_item_product_sp_num);
        holder1.spJia = (ImageView) convertView.findViewById(R.id.list_item_product_sp_jia);
        return holder1;
    }

    @Override
    protected void bindView(Object holder, final int position, View convertView) {
        final ViewHolder holder1 = (ViewHolder) holder;
        // Taken from the shared list, so later edits to bean.num are visible to anyone holding the
        // list.
        final ProListEntity.ProductBean bean = (ProListEntity.ProductBean) list.get(position);
        // Ranks are 1-based: position 0 shows "1".
        holder1.top_num.setText(String.valueOf(position + 1));// 排名
        // Ranks 1 and 3 share the top1 drawables and colour, e.g. position 2 → rank 3 → top1
        // styling; rank 2 gets the top2 set.
        if (position + 1 == 1 || position + 1 == 3) {
            holder1.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gradual_product_sales_ranking_item_top1_bg));
            holder1.top_num_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top1));
            holder1.top.setTextColor(Color.parseColor("#FF582504"));
            holder1.top_num.setTextColor(Color.parseColor("#FF582504"));
        } else if (position + 1 == 2) {
            holder1.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gradual_product_sales_ranking_item_top2_bg));
            holder1.top_num_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top2));
            holder1.top.setTextColor(Color.parseColor("#FF7C7BA2"));
            holder1.top_num.setTextColor(Color.parseColor("#FF7C7BA2"));
        } else {
            // Every branch sets the backgrounds and both text colours, so a reused row from a top
            // rank is fully restyled when it shows a lower rank.
            holder1.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_8dp));
            holder1.top_num_layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.top_other));
            holder1.top.setTextColor(Color.parseColor("#FF999999"));
            holder1.top_num.setTextColor(Color.parseColor("#FF999999"));
        }
        PicassoUtils.loadImg(bean.image, holder1.pic, R.drawable.morentu);// 商品主图
        holder1.spName.setText(bean.spuName);// 商品名字
        // 商品价格
        if (TextUtils.isEmpty(bean.nowPrice)) {
            // Cleared so a recycled row does not keep another product's price.
            holder1.spPrice.setText("");
        } else {
            PriceTool.scaleFormat(bean.nowPrice, holder1.spPrice, bean.spuSalesUnitName);
        }
        // An empty num counts as 0; any other value must parse as an integer or binding throws
        // NumberFormatException.
        int num1 = TextUtils.isEmpty(bean.num) ? 0 : Integer.parseInt(bean.num);
        // Zero hides the minus icon and the count, leaving only the plus icon; the plus icon's
        // visibility is never touched here.
        if (num1 == 0) {
            holder1.spJian.setVisibility(View.GONE);
            holder1.spNum.setVisibility(View.GONE);
        } else {
            holder1.spJian.setVisibility(View.VISIBLE);
            holder1.spNum.setVisibility(View.VISIBLE);
        }
        //  商品数量默认是否显示
        holder1.spNum.setText(bean.num);

        // The text is set before the check, and an empty or missing productDate only hides the
        // line rather than skipping the assignment.
        holder1.spCkscrq.setText(bean.productDate + "生产");
        if (TextUtils.isEmpty(bean.productDate)) {
            holder1.spCkscrq.setVisibility(View.GONE);
        } else {
            holder1.spCkscrq.setVisibility(View.VISIBLE);
        }

        // Shown only when platformActivity is non-null and has at least one entry; a null or empty
        // list hides the tag.
        if (bean.platformActivity != null && bean.platformActivity.size() > 0) {
            holder1.list_item_product_sp_huodong.setVisibility(View.VISIBLE);
        } else {
            holder1.list_item_product_sp_huodong.setVisibility(View.GONE);
        }

        // 列表整体跳转
        holder1.layout.setOnClickListener(w -> listener.onToDetailAction(bean, holder1.pic, bean.image));


        // 数量减
        holder1.spJian.setOnClickListener(view -> listener.jian(position, bean, holder1.pic));


        // 数量加
        holder1.spJia.setOnClickListener(view -> listener.jia(position, bean, holder1.pic));

        // 手动数量
        holder1.spNum.setOnClickListener(view -> {
            // The dialog starts from the current count, and the result callback is registered
            // right after it is shown.
            UiUtils.etNumSubmit(mContext, bean.num);
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {

                }

                @Override
                public void rightClickListener(String s) {
                    // The raw entered string becomes the bean's count, and the listener is then
                    // called with the position captured at bind time; this adapter does not redraw
                    // the row itself.
                    bean.num = s;
                    listener.num(position, bean, holder1.pic);

                }
            });

        });


    }

}
