/*
 * Renders product SPU cards on a goods-detail screen, with two display modes chosen by the type
 * string given to the constructor. When type is "3", the card always uses the plain background and
 * shows a quantity, plus either a gift label or a price depending on the tag. For any other type,
 * the background follows the item's isSelected flag, and the price, quantity and gift label are
 * hidden. Every card also shows an image, a name prefixed by inline tag icons built as HTML, spec,
 * unit, remaining stock, and an optional production date and shelf life. Taps go to the
 * CollectionListener with the row position.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

public class GoodsDetailSpuAdapter<T> extends BaseCommonAdapter<T> {

    /**
     * Compared with "3" on every bind; it stays fixed for the adapter's lifetime.
     */
    private String type;
    CollectionListener listener;
    public void setOnCollectionListener(CollectionListener listener) {
        this.listener = listener;
    }
    private List<T> result;
    private Activity mContext;


    public GoodsDetailSpuAdapter(Activity context, int layoutId, List<T> datas, String type) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.result = datas;
        this.type = type;
    }

    private class ViewHolder {
        public RelativeLayout layout;
        public ImageView ivSpuPic;
        public TextView tvGift;
        public TextView tvSpuName;
        public TextView tvSpuSpec;
        public TextView tvSpuSalesUnitName;
        public TextView tvSpuKeepValue_date;
        public TextView tvSpuStock;
        public TextView tvSpuRedPocket;
        public TextView tvPrice;
        public TextView tvNum;
        public TextView tvCkscrq;
        public TextView tvBzq;
    }

    @Override
    protected Object createViewHolder(View view, Object viewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (RelativeLayout) view.findViewById(R.id.list_item_goods_detail_spu_layout);
        holder.ivSpuPic = (ImageView) view.findViewById(R.id.list_item_goods_detail_spu_img);
        holder.tvGift = (TextView) view.findViewById(R.id.tv_gift);
        holder.tvSpuName = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_name);
        holder.tvSpuSpec = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_spec);
        holder.tvSpuSalesUnitName = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_sales_unit);
        holder.tvSpuKeepValue_date = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_keep_value_date);
        holder.tvSpuStock = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_stock);
        holder.tvSpuRedPocket = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_red_pocket);
        holder.tvPrice = (TextView) view.findViewById(R.id.list_item_goods_detail_price);
        holder.tvNum = (TextView) view.findViewById(R.id.list_item_goods_detail_num);
        holder.tvCkscrq = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_ckscrq);
        holder.tvBzq = (TextView) view.findViewById(R.id.list_item_goods_detail_spu_bzq);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // T is cast to ProductBean, so the data list must hold only ProductBean objects.
        ProListEntity.ProductBean data = (ProListEntity.ProductBean) result.get(position);
        // The listener is read when the card is tapped, so setOnCollectionListener must have been
        // called by then.
        holder.layout.setOnClickListener((v) -> {
            listener.onSelectedListener(position);
        });

        if(TextUtils.equals("3",type)){
            holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_6dp));
            holder.tvNum.setVisibility(View.VISIBLE);
            // In mode "3", a tag of "2" replaces the price with the gift label; any other tag
            // shows the price.
            if(TextUtils.equals("2",data.tag)){
                holder.tvGift.setVisibility(View.VISIBLE);
                holder.tvPrice.setVisibility(View.GONE);
            }else {
                holder.tvGift.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.VISIBLE);
            }
        }else {
            // The red outline is used only outside mode "3". Whatever toggles isSelected must
            // refresh the list before the outline changes.
            if(data.isSelected){
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_6dp_line_red));
            }else {
                holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_rounded_squre_6dp));
            }
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvGift.setVisibility(View.GONE);
        }
        // morentu is passed as the image drawable for this load.
        PicassoUtils.loadImg(data.image, holder.ivSpuPic,R.drawable.morentu);
        //产品名前显示标签，0为明码标价，1为爆品，2为赠品
        String imgHtml = "";
        // The name is HTML-escaped before it is embedded, so characters such as < or & in a
        // product name show as text instead of being parsed as markup. A null name stays null.
        String name = data.spuName == null ? null : TextUtils.htmlEncode(data.spuName);
        // An empty tag gives the bare name. "0" and "1" each add one icon in front. Any other
        // non-empty tag, "2" included, adds both icons. Each img src holds the drawable's resource
        // id as a decimal string, which the ImageGetter below parses back.
        if (TextUtils.isEmpty(data.tag)) {
            imgHtml = name;
        } else if (TextUtils.equals("0", data.tag)) {
            imgHtml = "<img src='" + R.drawable.icon_goods_mingma + "'>" + "  " + name;
        } else if (TextUtils.equals("1", data.tag)) {
            imgHtml = "<img src='" + R.drawable.icon_goods_boping + "'>" + "  " + name;
        } else {
            imgHtml = "<img src='" + R.drawable.icon_goods_mingma + "'>" + "  <img src='" + R.drawable.icon_goods_boping + "'>" + "  " + name;
        }
        holder.tvSpuName.setText(Html.fromHtml(imgHtml, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                // The only img sources in the HTML are the resource ids written above, because the
                // name is escaped. The bounds add 5 pixels to each intrinsic size, so a 40x20 icon
                // is drawn at 45x25.
                int rid = Integer.parseInt(s);
                Drawable drawable = ContextCompat.getDrawable(mContext, rid);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);
                return drawable;
            }
        }, null));
        // Spec and unit fall back to the bare label when their value is empty.
        holder.tvSpuSpec.setText(!TextUtils.isEmpty(data.spuSpecs) ? "规格：" + data.spuSpecs : "规格：");
        holder.tvSpuSalesUnitName.setText(!TextUtils.isEmpty(data.spuSalesUnitName) ? "单位：" + data.spuSalesUnitName : "单位：");
        // Stock text joins the label, stockFlag and the unit. The unit is left off when empty, and
        // stockFlag 12 with unit "box" gives the label followed by "12box". With no stockFlag,
        // only the label shows.
        String stockString = !TextUtils.isEmpty(data.stockFlag) ? "剩余：" + data.stockFlag + (!TextUtils.isEmpty(data.spuSalesUnitName) ? data.spuSalesUnitName : "") : "剩余：";
        holder.tvSpuStock.setText(stockString);
        holder.tvSpuRedPocket.setVisibility(View.GONE);

        // Price and quantity become empty when missing; otherwise they get a yuan sign or an "x"
        // in front.
        holder.tvPrice.setText(TextUtils.isEmpty(data.nowPrice) ? "" : "￥" + data.nowPrice);
        holder.tvNum.setText(TextUtils.isEmpty(data.buyCount) ? "" : "x" + data.buyCount);

        //参考生产日期
        holder.tvCkscrq.setText("参考生产日期：" + data.productDate);
        //如果生产日期为空
        if (TextUtils.isEmpty(data.productDate)) {
            // The view is hidden when the date is empty, so a label with no date is never shown on
            // the card.
            holder.tvCkscrq.setVisibility(View.GONE);
        } else {
            holder.tvCkscrq.setVisibility(View.VISIBLE);
        }

        //保质期
        holder.tvBzq.setText("保质期：" + data.productQuality);
        //如果保质期为空
        if (TextUtils.isEmpty(data.productQuality)) {
            // The same rule applies to shelf life: the view is hidden whenever productQuality is
            // empty.
            holder.tvBzq.setVisibility(View.GONE);
        } else {
            holder.tvBzq.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The card-tap callback receives the position of the tapped card.
     */
    public interface CollectionListener {
        public void onSelectedListener(int position);
    }
}
