/*
 * Fills one goods row with the image (through PicassoUtils), a gift marker, the name with optional
 * inline tag icons, spec and unit text, price, quantity and discount lines. When a tag is present,
 * the name is built as an HTML string. Each img source in it is a digit string that an
 * Html.ImageGetter parses and resolves with ContextCompat.getDrawable. The goods name is
 * HTML-encoded so that any markup inside it shows as plain text. OrderDetailListAdapter uses this
 * class as the adapter for its nested goods list.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.OrderDetailGoodsEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

public class OrderDetailProListAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Activity mContext;

    public OrderDetailProListAdapter(Activity context, int layoutId, List<T> data) {
        super(context, layoutId, data);
        this.result = data;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View view, Object data) {
        OrderDetailProListAdapter.ViewHolder viewHolder = new OrderDetailProListAdapter.ViewHolder();
        viewHolder.pro_img = view.findViewById(R.id.pro_img);
        viewHolder.tv_gift = view.findViewById(R.id.tv_gift);
        viewHolder.tv_name = view.findViewById(R.id.tv_name);
        viewHolder.tv_spec = view.findViewById(R.id.tv_spec);
        viewHolder.tv_unit = view.findViewById(R.id.tv_unit);
        viewHolder.tv_price = view.findViewById(R.id.tv_price);
        viewHolder.tv_amount = view.findViewById(R.id.tv_amount);
        viewHolder.tv_mj = view.findViewById(R.id.tv_mj);
        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int pos, View v) {
        OrderDetailProListAdapter.ViewHolder viewHolder = (OrderDetailProListAdapter.ViewHolder) holder;
        // Precondition: the list elements must be OrderDetailGoodsEntity.DetailListBean.
        OrderDetailGoodsEntity.DetailListBean data = (OrderDetailGoodsEntity.DetailListBean) result.get(pos);

        PicassoUtils.loadImg(data.goodsImage, viewHolder.pro_img);
        // Only goodsType "2" shows the gift label.
        if (TextUtils.equals("2", data.goodsType)) {
            viewHolder.tv_gift.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_gift.setVisibility(View.GONE);
        }
        //商品标签
        if (TextUtils.isEmpty(data.tag)) {
            String name = data.goodsName;
            viewHolder.tv_name.setText(name);
        } else {
            String name = "";
            if (TextUtils.equals("0", data.tag)) {
                // String.valueOf turns a null goodsName into the text "null" before it is encoded.
                name = "<img src='2131231631'>  " + TextUtils.htmlEncode(String.valueOf(data.goodsName));
            } else if (TextUtils.equals("1", data.tag)) {
                name = "<img src='2131231583'>  " + TextUtils.htmlEncode(String.valueOf(data.goodsName));
            } else {
                name = "<img src='2131231631'>  <img src='2131231583'> " + " " + TextUtils.htmlEncode(String.valueOf(data.goodsName));
            }
            viewHolder.tv_name.setText(Html.fromHtml(name, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Each src is one of the digit strings written above, so parseInt succeeds,
                    // and the number is used as the drawable id.
                    int id = Integer.parseInt(source);
                    //根据id从资源文件中获取图片对象
                    Drawable d = ContextCompat.getDrawable(mContext, id);
                    // The bounds are 5 px larger than the intrinsic size in each direction, so a
                    // 40×40 icon is drawn into a 45×45 box.
                    d.setBounds(0, 0, d.getIntrinsicWidth() + 5, d.getIntrinsicHeight() + 5);
                    return d;
                }
            }, null));
        }
        // Example: spuSpecs "500g" with unit "bag" gives "规格：500gbag". With no unit it gives
        // "规格：500g*". An empty spuSpecs leaves only the label.
        viewHolder.tv_spec.setText(!TextUtils.isEmpty(data.spuSpecs) ? "规格：" + data.spuSpecs + (TextUtils.isEmpty(data.spuSalesUnitName) ? "*" : data.spuSalesUnitName) : "规格：");
        viewHolder.tv_unit.setText(!TextUtils.isEmpty(data.spuSalesUnitName) ? "单位：" + data.spuSalesUnitName : "单位：");
        // scaleFormat writes the price into tv_price. Only goodsSource "1" shows it; otherwise
        // INVISIBLE hides the price but keeps its space in the layout, unlike GONE.
        PriceTool.scaleFormat(data.goodsPrice, viewHolder.tv_price);
        if (TextUtils.equals("1", data.goodsSource)) {
            viewHolder.tv_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_price.setVisibility(View.INVISIBLE);
        }
        // An empty or null amount leaves the view blank; otherwise "3" shows as "x3".
        viewHolder.tv_amount.setText(TextUtils.isEmpty(data.goodsAmount) ? "" : "x" + data.goodsAmount);
        // Joins the non-empty discount lines, each followed by a newline. discountDescriptionList
        // must be non-null because size() is called on it. Example: ["A", "", "B"] builds
        // "A\nB\n", and the next step turns it into "A\nB".
        String tempMj = "";
        for (int i = 0; i < data.discountDescriptionList.size(); i++) {
            if (!TextUtils.isEmpty(data.discountDescriptionList.get(i))) {
                tempMj += data.discountDescriptionList.get(i) + "\n";
            }
        }
        // drop the trailing line break
        if (!TextUtils.isEmpty(tempMj)) {
            tempMj = tempMj.substring(0, tempMj.length() - 1);
        }
        viewHolder.tv_mj.setText(tempMj);
    }

    private class ViewHolder {
        public ImageView pro_img;
        public TextView tv_gift, tv_name, tv_spec, tv_unit, tv_price, tv_amount, tv_mj;
    }
}
