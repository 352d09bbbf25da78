/*
 * Binds each goods entry of the submit-order data into one row of a RecyclerView list. The row
 * shows the image, name and price, plus the stock, the quantity, a margin-grade icon and a
 * tally-state label. Taps on the minus, quantity, plus, tally and image views go to one
 * OnToDetailListener, each with the row's adapter position. The caller decides what those taps do,
 * such as changing the quantity or opening the details. Because the click lambdas call the
 * listener without a null check, setOnDetailListener has to be called before any row can be
 * tapped.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

public class HuoPanProductSubmitOrderAdapter extends BaseQuickAdapter<HuoPanProductSubmitOrderEntity.GoodsInfoBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Receives every row tap from convert; set through setOnDetailListener.
     */
    private OnToDetailListener listener;

    public void setOnDetailListener(OnToDetailListener listener) {
        this.listener = listener;
    }

    /**
     * The base adapter inflates this row layout for each item; the context is only stored.
     */
    public HuoPanProductSubmitOrderAdapter(Context context) {
        super(R.layout.list_item_huo_pan_product_submit_order);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoPanProductSubmitOrderEntity.GoodsInfoBean item) {
        // Views are looked up again on every bind, by wrapping the same itemView in a fresh
        // holder, instead of being cached per row.
        ViewHolder viewHolder = new ViewHolder(helper.itemView);

        PicassoUtils.loadImg(item.image, viewHolder.pic, R.drawable.morentu);
        // The selected badge shows only for pallet goods, and is hidden again when a recycled row
        // is rebound to other goods.
        viewHolder.selected.setVisibility(item.isPalletGoods ? View.VISIBLE : View.GONE);
        viewHolder.tvName.setText(item.spuName);
        // Every bind forces the yes layout on and the no layout and add button off, so a recycled
        // row can't keep an older state.
        viewHolder.yesLayout.setVisibility(View.VISIBLE);
        viewHolder.noLayout.setVisibility(View.GONE);
        viewHolder.tvAdd.setVisibility(View.GONE);

        // An edited price takes priority over the current price: changePrice "12.5" with nowPrice
        // "13" shows 12.5, while a null or empty changePrice shows nowPrice.
        if (TextUtils.isEmpty(item.changePrice)) {
            viewHolder.etPrice.setText(item.nowPrice);
        } else {
            viewHolder.etPrice.setText(item.changePrice);
        }

        viewHolder.tvStock.setText("库存数量：" + item.stock);
        viewHolder.tvDate.setText("参考生产日期：" + item.productDate);

        // A null or empty quantity shows as "0".
        viewHolder.tvNum.setText(TextUtils.isEmpty(item.num) ? "0" : item.num);

        // Only type "3" hides stock and date; any other value, null included, shows them.
        if (TextUtils.equals("3", item.type)) {
            viewHolder.tvStock.setVisibility(View.GONE);
            viewHolder.tvDate.setVisibility(View.GONE);
        } else {
            viewHolder.tvStock.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setVisibility(View.VISIBLE);
        }
        // A null or empty grade hides the icon; "1", "2" and "3" pick gold1 to gold3, and any
        // other non-empty value, such as "5", falls through to gold4.
        if (TextUtils.isEmpty(item.grossMarginGrade)) {
            viewHolder.ivGold.setVisibility(View.GONE);
        } else {
            viewHolder.ivGold.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", item.grossMarginGrade)) {
                viewHolder.ivGold.setImageResource(R.drawable.gold1);
            } else if (TextUtils.equals("2", item.grossMarginGrade)) {
                viewHolder.ivGold.setImageResource(R.drawable.gold2);
            } else if (TextUtils.equals("3", item.grossMarginGrade)) {
                viewHolder.ivGold.setImageResource(R.drawable.gold3);
            } else {
                viewHolder.ivGold.setImageResource(R.drawable.gold4);
            }
        }

        // Runs after the type branch above, so the date view ends up hidden on every bind whatever
        // the type.
        viewHolder.tvDate.setVisibility(View.GONE);

        // The label is visible only when tallyType is non-empty and not "0".
        if (TextUtils.isEmpty(item.tallyType)) {
            viewHolder.tvType.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("0", item.tallyType)) {
                viewHolder.tvType.setVisibility(View.GONE);
            } else {
                viewHolder.tvType.setVisibility(View.VISIBLE);
            }
        }
        // Text and tally button are chosen apart from visibility: only "1" gets the first label
        // and shows tvLiHuo. Any other value gets the second label and hides the button, so "2"
        // shows that label while "0" or null set it on a hidden view.
        if (TextUtils.equals("1", item.tallyType)) {
            viewHolder.tvType.setText("待理货");
            viewHolder.tvLiHuo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvType.setText("已理货");
            viewHolder.tvLiHuo.setVisibility(View.GONE);
        }


        // Handlers read getAdapterPosition when tapped, not when bound, so they report the row's
        // current index; during removal this can be RecyclerView.NO_POSITION (-1).
        viewHolder.ivJian.setOnClickListener(view -> {
            listener.jian(helper.getAdapterPosition());
        });

        viewHolder.tvNum.setOnClickListener(view -> {
            listener.edit(helper.getAdapterPosition());
        });

        viewHolder.ivJia.setOnClickListener(view -> {
            listener.jia(helper.getAdapterPosition());
        });

        viewHolder.tvLiHuo.setOnClickListener(view -> {
            listener.lihuo(helper.getAdapterPosition());
        });

        viewHolder.pic.setOnClickListener(v -> {
            listener.detail(helper.getAdapterPosition());
        });

    }

    /**
     * Holds the row's views, each found by id once per construction; convert builds a new one on
     * every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public ImageView selected;
        public TextView tvName;
        public TextView etPrice;
        public TextView tvUnit;
        public TextView tvStock;
        public ImageView ivGold;
        public TextView tvDate;
        public TextView tvType;
        public ImageView ivJian;
        public TextView tvNum;
        public ImageView ivJia;
        public TextView tvLiHuo;
        public TextView tvAdd;
        public LinearLayout yesLayout;
        public LinearLayout noLayout;

        public ViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.list_item_huo_pan_product_img);
            selected = view.findViewById(R.id.list_item_huo_pan_selected);
            tvName = view.findViewById(R.id.list_item_huo_pan_product_name);
            etPrice = view.findViewById(R.id.list_item_huo_pan_product_price);
            tvUnit = view.findViewById(R.id.list_item_huo_pan_product_unit);
            tvStock = view.findViewById(R.id.list_item_huo_pan_product_stock);
            ivGold = view.findViewById(R.id.list_item_huo_pan_product_gold);
            tvDate = view.findViewById(R.id.list_item_huo_pan_product_date);
            tvType = view.findViewById(R.id.list_item_huo_pan_product_type);

            ivJian = view.findViewById(R.id.list_item_huo_pan_product_jian);
            tvNum = view.findViewById(R.id.list_item_huo_pan_product_num);
            ivJia = view.findViewById(R.id.list_item_huo_pan_product_jia);
            tvLiHuo = view.findViewById(R.id.list_item_huo_pan_product_lihuo);
            tvAdd = view.findViewById(R.id.list_item_huo_pan_product_add);
            yesLayout = view.findViewById(R.id.list_item_huo_pan_product_yes);
            noLayout = view.findViewById(R.id.list_item_huo_pan_product_no);

        }
    }

    /**
     * Every method receives an adapter position; convert wires edit, detail, jia, jian and lihuo
     * to tvNum, pic, ivJia, ivJian and tvLiHuo respectively.
     */
    public interface OnToDetailListener {
        void price(int position);

        void edit(int position);

        void detail(int position);

        void jia(int position);

        void jian(int position);

        void lihuo(int position);
    }
}
