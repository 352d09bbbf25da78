/*
 * Binds product-library products into RecyclerView rows: an image, a name with up to two inline
 * tag icons, a stock count with a styled background, a formatted price and an intent marker. The
 * name is HTML-escaped and then built into an HTML string, so the icons can be inserted as img
 * tags that Html.fromHtml resolves through an inline ImageGetter. Row taps are reported with the
 * holder's layout position through OnToDetailListener.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProLibsProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;

public class ProLibsProductAdapter extends BaseQuickAdapter<ProLibsProListEntity.ProductBean, BaseViewHolder> {

    /**
     * Used to resolve the inline icons and the stock styles for each row.
     */
    private Context mContext;

    public interface OnToDetailListener {
        void onToDetailAction(int position);
    }

    /**
     * Set through setOnDetailListener; every row tap calls it directly.
     */
    private OnToDetailListener listener;

    public void setOnDetailListener(OnToDetailListener listener) {
        this.listener = listener;
    }

    public ProLibsProductAdapter(Context context) {
        super(R.layout.list_item_pro_libs_product_list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helperHolder, ProLibsProListEntity.ProductBean data) {
        // A fresh holder wraps the row view on each bind, so the views are looked up again on
        // every call to convert.
        ViewHolder holder = new ViewHolder(helperHolder.itemView);
        PicassoUtils.loadImg(data.image, holder.pic, R.drawable.morentu);
        String html = "";
        // the img sources are drawable resource ids, resolved by the ImageGetter below
        String name = data.spuName == null ? null : TextUtils.htmlEncode(data.spuName);
        // A tag of "0" or "1" adds a single icon; any other non-empty tag, such as "2", adds both
        // icons, the "0" icon first, before the name.
        if (TextUtils.isEmpty(data.tag)) {
            html = name;
        } else {
            if (TextUtils.equals("0", data.tag)) {
                html = "<img src='2131231631'>" + "  " + name;
            } else if (TextUtils.equals("1", data.tag)) {
                html = "<img src='2131231583'>" + "  " + name;
            } else {
                html = "<img src='2131231631'>" + "  " + "<img src='2131231583'>" + "  " + name;
            }
        }
        holder.spName.setText(Html.fromHtml(html, source -> {
            // Each img source is parsed as an int and passed to getDrawable. The bounds are the
            // intrinsic size plus 5 pixels in each direction, which sets how much room the icon
            // takes in the text line.
            int id = Integer.parseInt(source);
            Drawable drawable = ContextCompat.getDrawable(mContext, id);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight() + 5);
            return drawable;
        }, null));
        // The label text is followed directly by the stock value, whatever stockFlag says.
        holder.spStock.setText("库存数量：" + data.stock);
        // A null, empty or "0" stockFlag selects the empty-stock background and color; any other
        // value selects the normal style, regardless of the stock number shown.
        if (TextUtils.isEmpty(data.stockFlag) || TextUtils.equals(data.stockFlag, "0")) {
            holder.spStock.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pro_libs_stock_bg_empty));
            holder.spStock.setTextColor(ContextCompat.getColor(mContext, R.color.pro_libs_stock_tv_empty));
        } else {
            holder.spStock.setBackground(ContextCompat.getDrawable(mContext, R.drawable.pro_libs_stock_bg));
            holder.spStock.setTextColor(ContextCompat.getColor(mContext, R.color.pro_libs_stock_tv));
        }
        if (TextUtils.isEmpty(data.nowPrice)) {
            holder.spPrice.setText("");
        } else {
            // A non-empty price is written into spPrice by PriceTool together with the sales unit
            // name; an empty one clears the text so reused rows keep no old price.
            PriceTool.scaleFormat(data.nowPrice, holder.spPrice, data.spuSalesUnitName);
        }
        // Only the exact value "1" shows the intent marker; null or any other value hides it.
        if (TextUtils.equals("1", data.isLearn)) {
            holder.tvSpYx.setVisibility(View.VISIBLE);
        } else {
            holder.tvSpYx.setVisibility(View.GONE);
        }
        // The layout position is read at click time, so the index matches the row's current place
        // in the list.
        holder.relativeLayout.setOnClickListener(v -> {
            listener.onToDetailAction(helperHolder.getLayoutPosition());
        });
    }

    /**
     * Holds the row's child views, looked up by id from the item view passed in.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pic;            //商品图片
        TextView spName;          // 商品名
        TextView spStock;         //商品库存
        TextView spPrice;         // 价格
        TextView tvSpYx;          // 商品意向
        RelativeLayout relativeLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relative_layout);
            pic = (ImageView) convertView.findViewById(R.id.list_item_product_img); //商品图片
            spName = (TextView) convertView.findViewById(R.id.list_item_product_sp_name);  // 商品名
            spStock = (TextView) convertView.findViewById(R.id.list_item_product_sp_stock); //商品库存
            spPrice = (TextView) convertView.findViewById(R.id.list_item_product_sp_price);  // 价格
            tvSpYx = (TextView) convertView.findViewById(R.id.list_item_product_sp_yx);
        }
    }
}
