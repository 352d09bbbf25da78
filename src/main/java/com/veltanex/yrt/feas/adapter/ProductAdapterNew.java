/*
 * Binds each product record into a row that shows either a package layout or a regular product
 * layout, chosen by the item's type field. convert builds a holder over the row, fills the name
 * with tag icons, stock, margin grade, price, quantity, date and shelf-life fields and their
 * visibilities, then attaches click handlers. Row taps go to the detail listener. Quantity, input
 * and star taps go to the add/close listener as an action code (1 minus, 2 plus, 3 typed quantity,
 * 5 star), the row's current layout position, the item and its image view. Both listeners are
 * supplied through setters after construction.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.listener.OnClickAddCloseListenter;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * The row layout id goes to the base adapter, which inflates one row per item and calls convert
 * with that row's ProductBean.
 */
public class ProductAdapterNew extends BaseQuickAdapter<ProListEntity.ProductBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Set only through setOnDetailListener; every row tap is forwarded here.
     */
    private OnToDetailListener listener;
    /**
     * Set only through setOnClickAddCloseListenter; receives every numbered action from the star,
     * minus, plus and quantity controls.
     */
    OnClickAddCloseListenter onClickAddCloseListenter = null;
    private String isOnlyLook, goodsType;
    private boolean isShowStar;

    public ProductAdapterNew(Context context, String isOnlyLook, boolean isShowStar) {
        super(R.layout.items_product_new);
        this.mContext = context;
        this.isOnlyLook = isOnlyLook;
        this.isShowStar = isShowStar;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProListEntity.ProductBean item) {

        // A new holder is made on each bind, so every child view is looked up again and nothing is
        // carried over from an earlier bind of the same row.
        final ViewHolder holder = new ViewHolder(helper.itemView);
        // Loads the product image, with the morentu drawable as the placeholder.
        PicassoUtils.loadImg(item.image, holder.pic, R.drawable.morentu);

        // Both star icons are hidden for every row, but their click handlers are still attached
        // further down.
        holder.tcStar.setVisibility(View.GONE);
        holder.spStar.setVisibility(View.GONE);

        // The package title gets the plain name, while the regular name view below gets an HTML
        // version with tag icons.
        holder.tcTitle.setText(item.spuName);

        // img 的 src 为 drawable 资源 id，由下方 ImageGetter 解析
        String productName;
        // The name is HTML-escaped before it is joined with img tags, so characters like < or &
        // display as text instead of being read as markup; for example "A&B" becomes "A&amp;B".
        String spuNameText = item.spuName == null ? null : TextUtils.htmlEncode(item.spuName);
        // The tag picks the icon prefix: empty gives none, "0" gives the first icon, "1" gives the
        // second, and any other value gives both in that order.
        if (TextUtils.isEmpty(item.tag)) {
            // 无图片
            productName = spuNameText;
        } else if (TextUtils.equals("0", item.tag)) {
            productName = "<img src='2131231631'>" + "  " + spuNameText;
        } else if (TextUtils.equals("1", item.tag)) {
            productName = "<img src='2131231583'>" + "  " + spuNameText;
        } else {
            productName = "<img src='2131231631'>" + "  <img src='2131231583'>" + "  " + spuNameText;
        }

        //图片加载
        holder.spName.setText(Html.fromHtml(productName, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                // Html calls this once for each img tag, and the tag's src string is parsed back
                // into an int drawable resource id.
                drawable = ContextCompat.getDrawable(mContext, Integer.parseInt(source));
                // A drawable with no bounds draws at zero size inside the text, so bounds are set
                // to the intrinsic size plus 5 px each way; a 40×40 icon takes a 45×45 box.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5,
                        drawable.getIntrinsicHeight() + 5);
                return drawable;
            }
        }, null));

        // Remaining promotion stock shows as "剩余N套", or as blank text when the field is empty.
        holder.tcContent.setText(TextUtils.isEmpty(item.promotionStock) ? "" : ("剩余" + item.promotionStock + "套"));

        // The label is always shown, and only the value is blank when stock is empty.
        holder.spStock.setText("库存数量：" + (TextUtils.isEmpty(item.stock) ? "" : item.stock));

        // 商品毛利等级
        if (TextUtils.isEmpty(item.grossMarginGrade)) {
            holder.spGold.setVisibility(View.GONE);
        } else {
            holder.spGold.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", item.grossMarginGrade)) {
                holder.spGold.setImageResource(R.drawable.gold1);
            } else if (TextUtils.equals("2", item.grossMarginGrade)) {
                holder.spGold.setImageResource(R.drawable.gold2);
            } else if (TextUtils.equals("3", item.grossMarginGrade)) {
                holder.spGold.setImageResource(R.drawable.gold3);
            } else {
                holder.spGold.setImageResource(R.drawable.gold4);
            }
        }

        // The same nowPrice feeds both price views: the package view is formatted without a unit,
        // and the regular view is formatted with spuSalesUnitName.
        if (TextUtils.isEmpty(item.nowPrice)) {
            holder.tcPrice.setText("");
        } else {
            PriceTool.scaleFormat(item.nowPrice, holder.tcPrice);
        }

        if (TextUtils.isEmpty(item.nowPrice)) {
            holder.spPrice.setText("");
        } else {
            PriceTool.scaleFormat(item.nowPrice, holder.spPrice, item.spuSalesUnitName);
        }

        // An empty num counts as 0. At zero both minus buttons and the regular count are hidden,
        // so only the plus buttons remain; for example "" hides them and "3" shows them.
        if (Integer.parseInt(TextUtils.isEmpty(item.num) ? "0" : item.num) == 0) {
            holder.tcJian.setVisibility(View.GONE);
            holder.spJian.setVisibility(View.GONE);
            holder.spNum.setVisibility(View.GONE);
        } else {
            holder.tcJian.setVisibility(View.VISIBLE);
            holder.spJian.setVisibility(View.VISIBLE);
            holder.spNum.setVisibility(View.VISIBLE);
        }

        // The package count shows blank at zero. The regular count gets the raw num, but that view
        // is already hidden at zero.
        holder.tcNum.setText(Integer.parseInt(TextUtils.isEmpty(item.num) ? "0" : item.num) == 0 ? "" : item.num);
        holder.spNum.setText(item.num);

        // The red pocket views are hidden for every row.
        holder.tvRedPocket.setVisibility(View.GONE);
        holder.rlRedPocketBg.setVisibility(View.GONE);

        // An empty stockFlag or "0" shows the sold-out label and hides the regular quantity
        // controls; any other value shows the controls.
        if (!TextUtils.isEmpty(item.stockFlag) && !TextUtils.equals(item.stockFlag, "0")) {
            //可售库存大于0，可购买
            holder.tvSoldOutSp.setVisibility(View.GONE);
            holder.spNumControl.setVisibility(View.VISIBLE);
        } else {
            //可售库存为0，不可购买
            holder.tvSoldOutSp.setVisibility(View.VISIBLE);
            holder.spNumControl.setVisibility(View.GONE);
        }

        // Promotion type "2" hides the package quantity row and the remaining-stock text; every
        // other type shows them.
        if (TextUtils.equals("2", item.promotionType)) {
            holder.tcNumLayout.setVisibility(View.GONE);
            holder.tcContent.setVisibility(View.GONE);

        } else {
            holder.tcNumLayout.setVisibility(View.VISIBLE);
            holder.tcContent.setVisibility(View.VISIBLE);
        }

        // 3--套餐商品
        if (TextUtils.equals("3", item.type)) {
            // Only one of the two layouts is visible per row, and any type other than "3" falls
            // back to the regular layout.
            holder.tcLayout.setVisibility(View.VISIBLE);
            holder.spLayout.setVisibility(View.GONE);
        } else {
            holder.tcLayout.setVisibility(View.GONE);
            holder.spLayout.setVisibility(View.VISIBLE);
        }

        // The text is set before the check, and an empty date hides the view so the label is never
        // shown without a value.
        holder.spCkscrq.setText("参考生产日期：" + item.productDate);
        if (TextUtils.isEmpty(item.productDate)) {
            holder.spCkscrq.setVisibility(View.GONE);
        } else {
            holder.spCkscrq.setVisibility(View.VISIBLE);
        }

        // Same rule as the production date: an empty shelf-life value hides the label.
        holder.spBzq.setText("保质期：" + item.productQuality);
        if (TextUtils.isEmpty(item.productQuality)) {
            holder.spBzq.setVisibility(View.GONE);
        } else {
            holder.spBzq.setVisibility(View.VISIBLE);
        }

        // Passes the item, the image view and the image URL to the detail listener.
        holder.layout.setOnClickListener(v -> listener.onToDetailAction(item, holder.pic, item.image));

        // 加入收藏
        holder.tcStar.setOnClickListener(v -> onClickAddCloseListenter.onItemClick(5, helper.getLayoutPosition(), item, holder.pic));
        holder.spStar.setOnClickListener(v -> onClickAddCloseListenter.onItemClick(5, helper.getLayoutPosition(), item, holder.pic));

        // 套餐商品
        // --
        holder.tcJian.setOnClickListener(v -> onClickAddCloseListenter.onItemClick(1, helper.getLayoutPosition(), item, holder.pic));
        // 套餐商品
        // ++
        holder.tcJia.setOnClickListener(v -> onClickAddCloseListenter.onItemClick(2, helper.getLayoutPosition(), item, holder.pic));
        // 套餐商品
        // 输入数字
        holder.tcNum.setOnClickListener(v -> {
            // Opens the number input prefilled with the current quantity, then registers the
            // callback that handles its result.
            UiUtils.etNumSubmit(mContext, item.num);
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

                @Override
                public void rightClickListener(String result) {
                    // The entered value is written into the item before action 3 is sent, so the
                    // listener reads the new quantity from the item itself.
                    item.num = result;
                    // 回传值
                    onClickAddCloseListenter.onItemClick(3, helper.getLayoutPosition(), item, holder.pic);
                }

                @Override
                public void leftClickListener() {
                }

                @Override
                public void rightClickListener() {
                }
            });
        });

        // 普通商品
        // --
        holder.spJian.setOnClickListener(v -> onClickAddCloseListenter.onItemClick(1, helper.getLayoutPosition(), item, holder.pic));
        // 普通商品
        // ++
        holder.spJia.setOnClickListener(v -> onClickAddCloseListenter.onItemClick(2, helper.getLayoutPosition(), item, holder.pic));
        // 普通商品
        // 输入数字
        holder.spNum.setOnClickListener(v -> {
            // Same flow as the package quantity input, and it also reports action 3.
            UiUtils.etNumSubmit(mContext, item.num);
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {

                @Override
                public void rightClickListener(String result) {
                    item.num = result;
                    // 回传值
                    onClickAddCloseListenter.onItemClick(3, helper.getLayoutPosition(), item, holder.pic);
                }

                @Override
                public void leftClickListener() {
                }

                @Override
                public void rightClickListener() {
                }
            });
        });

    }

    /**
     * Mirrors the row layout: tc fields belong to the package section and sp fields to the regular
     * section.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView pic;
        LinearLayout tcLayout;
        LinearLayout tcSpecLayout;
        TextView tcTitle;
        ImageView tcStar;
        TextView tcContent;

        TextView tvSoldOutTc;
        LinearLayout tcNumLayout;
        TextView tcPrice;
        ImageView tcJian;
        TextView tcNum;
        ImageView tcJia;
        TextView tcSpec;

        LinearLayout spLayout;
        TextView spName;
        ImageView spStar;
        TextView spStock;
        ImageView spGold;
        TextView tvRedPocket;
        RelativeLayout rlRedPocketBg;
        TextView spPrice;
        TextView tvSoldOutSp;
        LinearLayout spNumControl;
        TextView spCkscrq;
        TextView spBzq;
        ImageView spJian;
        TextView spNum;
        ImageView spJia;

        /**
         * Each cast assumes that the id resolves to a view of exactly that class in the row
         * layout.
         */
        public ViewHolder(View view) {
            super(view);

            layout = (LinearLayout) view.findViewById(R.id.list_item_product_layout);
            pic = (ImageView) view.findViewById(R.id.list_item_product_img);

            tcLayout = (LinearLayout) view.findViewById(R.id.list_item_product_tc);
            tcTitle = (TextView) view.findViewById(R.id.list_item_product_tc_title);
            tcStar = (ImageView) view.findViewById(R.id.list_item_product_tc_star);
            tcContent = (TextView) view.findViewById(R.id.list_item_product_tc_content);

            tvSoldOutTc = (TextView) view.findViewById(R.id.tv_sold_out_tc);
            tcNumLayout = (LinearLayout) view.findViewById(R.id.list_item_product_tc_num_layout);
            tcPrice = (TextView) view.findViewById(R.id.list_item_product_tc_price);
            tcJian = (ImageView) view.findViewById(R.id.list_item_product_tc_jian);
            tcNum = (TextView) view.findViewById(R.id.list_item_product_tc_num);
            tcJia = (ImageView) view.findViewById(R.id.list_item_product_tc_jia);
            tcSpecLayout = (LinearLayout) view.findViewById(R.id.list_item_product_tc_spec_layout);
            tcSpec = (TextView) view.findViewById(R.id.list_item_product_tc_spec);

            spLayout = (LinearLayout) view.findViewById(R.id.list_item_product_sp);
            spName = (TextView) view.findViewById(R.id.list_item_product_sp_name);
            spStar = (ImageView) view.findViewById(R.id.list_item_product_sp_star);
            spStock = (TextView) view.findViewById(R.id.list_item_product_sp_stock);
            spGold = (ImageView) view.findViewById(R.id.list_item_product_sp_gold);
            tvRedPocket = (TextView) view.findViewById(R.id.tv_red_pocket);
            rlRedPocketBg = (RelativeLayout) view.findViewById(R.id.rl_red_pocket_amount);
            spPrice = (TextView) view.findViewById(R.id.list_item_product_sp_price);
            tvSoldOutSp = (TextView) view.findViewById(R.id.tv_sold_out_sp);
            spNumControl = (LinearLayout) view.findViewById(R.id.ll_sp_num_control);
            spCkscrq = (TextView) view.findViewById(R.id.list_item_product_sp_ckscrq);
            spBzq = (TextView) view.findViewById(R.id.list_item_product_sp_bzq);
            spJian = (ImageView) view.findViewById(R.id.list_item_product_sp_jian);
            spNum = (TextView) view.findViewById(R.id.list_item_product_sp_num);
            spJia = (ImageView) view.findViewById(R.id.list_item_product_sp_jia);
        }

    }

    public void setOnClickAddCloseListenter(OnClickAddCloseListenter onClickAddCloseListenter) {
        this.onClickAddCloseListenter = onClickAddCloseListenter;
    }

    /**
     * Implemented by the screen that opens product details; it gets the tapped item, its image
     * view and its image URL.
     */
    public interface OnToDetailListener {
        void onToDetailAction(ProListEntity.ProductBean item, ImageView iv, String url);
    }

    public void setOnDetailListener(OnToDetailListener toDetailListener) {
        this.listener = toDetailListener;
    }

}
