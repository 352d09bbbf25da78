/*
 * Shows a compact goods row per bean with image, price and quantity. createViewHolder caches the
 * three views, and bindView fills them from the list given to the constructor, casting each item
 * to GoodsInfoBean whatever T is.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

public class HuoPanSubmitOrderYhmxdapter<T> extends BaseCommonAdapter<T> {

    private Context context;
    private List<T> list;

    public HuoPanSubmitOrderYhmxdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_huo_pan_product_yhmx, list);
        this.context = context;
        this.list = list;
    }


    @Override
    protected Object createViewHolder(View convertView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) convertView.findViewById(R.id.list_item_huo_pan_product_img);
        holder.tvPrice = (TextView) convertView.findViewById(R.id.list_item_huo_pan_product_yhmx_price);
        holder.tvNum = (TextView) convertView.findViewById(R.id.list_item_huo_pan_product_yhmx_num);
        return holder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder vh = (ViewHolder)holder;
        // Reads from the list reference this class keeps, so every item must be a GoodsInfoBean or
        // the cast throws ClassCastException.
        HuoPanProductSubmitOrderEntity.GoodsInfoBean bean = (HuoPanProductSubmitOrderEntity.GoodsInfoBean)list.get(position);
        PicassoUtils.loadImg(bean.image, vh.img, R.drawable.morentu);
        // A non-empty changePrice takes precedence over nowPrice. For example, changePrice "" with
        // nowPrice "9.9" shows "￥9.9".
        if(TextUtils.isEmpty(bean.changePrice)){
            vh.tvPrice.setText("￥" + bean.nowPrice);
        }else{
            vh.tvPrice.setText("￥" + bean.changePrice);
        }
        // String concatenation turns a null num into "xnull".
        vh.tvNum.setText("x" + bean.num);
    }

    class ViewHolder {
        private ImageView img;
        private TextView tvPrice;
        private TextView tvNum;
    }
}
