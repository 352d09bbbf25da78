/*
 * Binds each product search result into one row layout that shows either a set (package) panel or
 * a single-product panel, chosen by the item's type. convert fills images, a tagged name built as
 * HTML with inline icons, stock, grade badge and price, then sets which controls are visible from
 * the count, stock flag, promotion type and item type. Each minus, plus, manual-count or whole-row
 * tap is reported to one shared OnClickAddCloseListenter with an action code (1 minus, 2 plus, 3
 * typed count, 4 row), the row's current layout position, the item and its image view.
 * setOnClickAddCloseListenter should be called before rows can be tapped.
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
 * 搜索商品列表adapter
 */

public class ProductSearchAdapter extends BaseQuickAdapter<ProListEntity.ProductBean,BaseViewHolder> {

    private Context mContext;
    /**
     * Receives every action from the rows; the set minus, set plus and set manual-entry handlers
     * call it without a null check, so it must be set before those views are tapped.
     */
    OnClickAddCloseListenter onClickAddCloseListenter = null;
    private boolean showButton;
    private String ppId;

    /**
     * Holds direct references to both the set (tc) and single-product (sp) child views of one row,
     * so convert can switch between the two panels on the same recycled view.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;//整个item背景图
        ImageView pic;//商品图

        LinearLayout tcLayout;//海报或套餐名，以套餐出现图
        TextView tcTitle;//套餐title
        TextView tcContent;//套餐内容
        TextView tcPrice;//套餐总价
        LinearLayout tcNumControl;//套餐加减，
        ImageView tcJian;
        TextView tcNum;
        ImageView tcJia;

        LinearLayout spLayout;
        TextView spName;//商品名称
        TextView spStock;//商品库存数量
        ImageView spGold;//什么级别的金牌
        TextView tvRedPocket;//红包
        TextView spPrice;//商品单价
        LinearLayout spNumControl;
        RelativeLayout rlRedPocketBg;
        TextView tvSoldOutSp;//售罄
        ImageView spJian;
        TextView spNum;
        ImageView spJia;


        public ViewHolder(View view) {
            super(view);
            layout =(LinearLayout)view.findViewById(R.id.list_item_product_layout);
            pic = (ImageView)view.findViewById(R.id.list_item_product_img);

            tcLayout = (LinearLayout)view.findViewById(R.id.list_item_product_tc);
            tcTitle = (TextView)view.findViewById(R.id.list_item_product_tc_title);
            tcContent = (TextView)view.findViewById(R.id.list_item_product_tc_content);
            tcPrice = (TextView)view.findViewById(R.id.list_item_product_tc_price);
            tcNumControl = (LinearLayout)view.findViewById(R.id.list_item_product_tc_num_layout);
            tcJian = (ImageView)view.findViewById(R.id.list_item_product_tc_jian);
            tcNum = (TextView)view.findViewById(R.id.list_item_product_tc_num);
            tcJia = (ImageView)view.findViewById(R.id.list_item_product_tc_jia);

            spLayout = (LinearLayout)view.findViewById(R.id.list_item_product_sp);
            spName = (TextView)view.findViewById(R.id.list_item_product_sp_name);
            spStock = (TextView)view.findViewById(R.id.list_item_product_sp_stock);
            spGold = (ImageView)view.findViewById(R.id.list_item_product_sp_gold);
            tvRedPocket = (TextView) view.findViewById(R.id.tv_red_pocket);
            spPrice = (TextView)view.findViewById(R.id.list_item_product_sp_price);
            rlRedPocketBg = (RelativeLayout)view.findViewById(R.id.rl_red_pocket_amount);
            spNumControl = (LinearLayout)view.findViewById(R.id.ll_sp_num_control);
            spJian = (ImageView)view.findViewById(R.id.list_item_product_sp_jian);
            spNum = (TextView)view.findViewById(R.id.list_item_product_sp_num);
            spJia = (ImageView)view.findViewById(R.id.list_item_product_sp_jia);
            tvSoldOutSp = (TextView) view.findViewById(R.id.tv_sold_out_sp);
            }
    }

    /**
     * The layout is fixed to items_product_search; the context is kept for loading the tag icons
     * and opening the count-entry dialog.
     */
    public ProductSearchAdapter(Context context,boolean showButton) {
        super(R.layout.items_product_search);
        mContext = context;
        this.showButton = showButton;
    }

    public void setOnClickAddCloseListenter(OnClickAddCloseListenter onClickAddCloseListenter){
        this.onClickAddCloseListenter = onClickAddCloseListenter;
    }

    public void setPpId(String ppId) {
        this.ppId = ppId;
    }

    protected void convert(final BaseViewHolder helper, final ProListEntity.ProductBean item) {
        // A new holder is built on every bind, so every child view is looked up again from the
        // recycled item view.
        final ViewHolder viewHolder = new ViewHolder(helper.itemView);

        //商品图片
        PicassoUtils.loadImg(item.image,viewHolder.pic);

        viewHolder.tcTitle.setText(item.spuName);
        String text = "";
        // The name is HTML-escaped because it is inserted into markup below; without this,
        // characters such as < or & in a name would be read as tags.
        String name = TextUtils.htmlEncode(String.valueOf(item.spuName));
        //商品标签
        if (TextUtils.isEmpty(item.tag)) {
            text = name;
        } else {
            // Tag "0" puts the new icon before the name, "1" the promotion icon, and any other
            // non-empty tag puts both icons; an empty tag gives the plain name.
            if (TextUtils.equals("0",item.tag)) {
                // The img src carries the drawable resource id as a decimal string, which the
                // ImageGetter below parses back into an int.
                text = "<img src='"+R.drawable.icon_new+"'>  "+name;
            } else if (TextUtils.equals("1",item.tag)) {
                text = "<img src='"+R.drawable.icon_cuxiao+"'>  "+name;
            } else {
                text = "<img src='"+R.drawable.icon_new+"'>  <img src='"+R.drawable.icon_cuxiao+"'>  "+name;
            }
        }
        viewHolder.spName.setText(Html.fromHtml(
                text, new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        // The source is always one of the resource ids written into the markup
                        // above, so parsing it yields a valid drawable id.
                        int id = Integer.parseInt(source);
                        Drawable drawable = ContextCompat.getDrawable(mContext, id);

                        // Bounds are padded by 5 px in each dimension, e.g. a 40x20 icon is drawn
                        // in a 45x25 box, which adds space around the icon in the text.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth()+5,
                                drawable.getIntrinsicHeight()+5);
                        return drawable;
                    }
                }, null));

        viewHolder.tcContent.setText("剩余" + item.promotionStock + "套");
        // An empty stock value leaves only the label text.
        viewHolder.spStock.setText("库存数量：" + ((TextUtils.isEmpty(item.stock) ? "" : item.stock)));

        // An empty grade hides the badge; grades "1", "2" and "3" pick their own drawables and any
        // other non-empty value falls back to gold4.
        if (TextUtils.isEmpty(item.grossMarginGrade)) {
            viewHolder.spGold.setVisibility(View.GONE);
        } else {
            viewHolder.spGold.setVisibility(View.VISIBLE);
                if (TextUtils.equals("1",item.grossMarginGrade)) {
                    viewHolder.spGold.setImageResource(R.drawable.gold1);
                } else if (TextUtils.equals("2", item.grossMarginGrade)) {
                    viewHolder.spGold.setImageResource(R.drawable.gold2);
                } else if (TextUtils.equals("3", item.grossMarginGrade)) {
                    viewHolder.spGold.setImageResource(R.drawable.gold3);
                } else {
                    viewHolder.spGold.setImageResource(R.drawable.gold4);
                }
            }

        if (TextUtils.isEmpty(item.nowPrice)) {
            viewHolder.tcPrice.setText("");
        } else {
            // The set price is formatted together with the sales unit name, while the
            // single-product price below is formatted without a unit.
            PriceTool.scaleFormat(item.nowPrice, viewHolder.tcPrice, item.spuSalesUnitName);
        }

        if (TextUtils.isEmpty(item.nowPrice)) {
            viewHolder.spPrice.setText("");
        } else {
            PriceTool.scaleFormat(item.nowPrice, viewHolder.spPrice);
        }

        //根据数量减号显示与否
        if (Integer.parseInt((TextUtils.isEmpty(item.num) ? "0" : item.num)) == 0) {
            viewHolder.tcJian.setVisibility(View.GONE);
            viewHolder.spJian.setVisibility(View.GONE);
        } else {
            viewHolder.tcJian.setVisibility(View.VISIBLE);
            viewHolder.spJian.setVisibility(View.VISIBLE);
        }

        // The set count shows blank for zero, while the product count below shows the raw value,
        // so "" stays blank and "0" shows 0 there. For example, num "3" shows 3 in both.
        viewHolder.tcNum.setText(Integer.parseInt((TextUtils.isEmpty(item.num) ? "0" : item.num)) == 0 ? "" : item.num);
        viewHolder.spNum.setText(item.num);

        // The red-packet label and its background are always hidden in this list.
        viewHolder.tvRedPocket.setVisibility(View.GONE);
        viewHolder.rlRedPocketBg.setVisibility(View.GONE);
        //根据库存标识判断是否显示加减号
        if (!TextUtils.isEmpty(item.stockFlag) && !TextUtils.equals(item.stockFlag, "0")) {

            viewHolder.tvSoldOutSp.setVisibility(View.GONE);
            viewHolder.spNumControl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSoldOutSp.setVisibility(View.VISIBLE);
            viewHolder.spNumControl.setVisibility(View.GONE);
        }


        // 2--去掉数量与剩余数量
        if (TextUtils.equals("2",item.promotionType)) {
            viewHolder.tcNumControl.setVisibility(View.GONE);
            viewHolder.tcContent.setVisibility(View.GONE);
        } else {
            viewHolder.tcNumControl.setVisibility(View.VISIBLE);
            viewHolder.tcContent.setVisibility(View.VISIBLE);
        }

        //套餐，显示套餐标题与加减号
        if (TextUtils.equals("3", item.type)) {
            viewHolder.tcLayout.setVisibility(View.VISIBLE);
            viewHolder.spLayout.setVisibility(View.GONE);
        } else { //商品，显示产品名与库存
            viewHolder.tcLayout.setVisibility(View.GONE);
            viewHolder.spLayout.setVisibility(View.VISIBLE);
        }

        //套餐减号
        viewHolder.tcJian.setOnClickListener(view -> onClickAddCloseListenter.onItemClick(1,helper.getLayoutPosition(),item,viewHolder.pic));
        //套餐加号
        viewHolder.tcJia.setOnClickListener(view -> onClickAddCloseListenter.onItemClick(2,helper.getLayoutPosition(),item,viewHolder.pic));
        //套餐手动输入
        viewHolder.tcNum.setOnClickListener(view -> {
            // Opens the count-entry dialog pre-filled with the current count, then registers the
            // callback that receives the entered text.
            UiUtils.etNumSubmit(mContext, item.num);
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {

                }

                @Override
                public void rightClickListener(String content) {
                    // The entered text is stored on the bound item itself, so the listener gets
                    // the item already carrying the new count along with action code 3.
                    item.num = content;
                    onClickAddCloseListenter.onItemClick(3, helper.getLayoutPosition(), item, viewHolder.pic);
                }
            });
        });

        //商品手动输入
        viewHolder.spNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same entry flow as the set count, but the listener is null-checked before being
                // told.
                UiUtils.etNumSubmit(mContext, item.num);
                UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {

                    }

                    @Override
                    public void rightClickListener(String content) {
                        item.num = content;
                        if (onClickAddCloseListenter != null) {
                            onClickAddCloseListenter.onItemClick(3, helper.getLayoutPosition(), item, viewHolder.pic);
                        }
                    }
                });
            }
        });

        //商品减号
        viewHolder.spJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddCloseListenter != null) {
                    onClickAddCloseListenter.onItemClick(1, helper.getLayoutPosition(), item, viewHolder.pic);
                }

            }
        });

        //商品加号
        viewHolder.spJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddCloseListenter != null) {
                    onClickAddCloseListenter.onItemClick(2, helper.getLayoutPosition(), item, viewHolder.pic);
                }

            }
        });

        // A tap anywhere else on the row is reported as action 4; getLayoutPosition is read at tap
        // time, so the position reflects where the row currently sits.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAddCloseListenter != null) {
                    onClickAddCloseListenter.onItemClick(4, helper.getLayoutPosition(), item, viewHolder.pic);
                }
            }
        });
    }
}
