/*
 * Renders log rows for products, and each row shows the goods image, name, code and creation time
 * of a HuoPanNewProductEntity.ResultBean. The class is generic in T, but bindView casts every
 * element to ResultBean, so the list must hold only that type. A tap on the image opens a
 * single-image viewer for the same image URL.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanNewProductEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class HuoPanNewProductLogAdapter<T> extends BaseCommonAdapter<T> {

    /**
     * Same list passed to super; bindView reads each row's bean from it by position.
     */
    private List<T> result;
    private Context mContext;

    public HuoPanNewProductLogAdapter(Context context, List<T> result) {
        super(context, R.layout.list_item_huo_pan_new_product_log, result);
        this.result = result;
        mContext = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
        viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
        viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        return viewHolder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cast cannot be checked at compile time because of T, so an element of another type
        // throws ClassCastException here at bind time.
        HuoPanNewProductEntity.ResultBean bean = (HuoPanNewProductEntity.ResultBean) result.get(position);
        PicassoUtils.loadImg(bean.goodsImage, holder.img);
        holder.tv_name.setText(bean.goodsName);
        holder.tv_code.setText(bean.goodsCode);
        holder.tv_time.setText(bean.createTime);
        // bean is captured on each bind, so the viewer opens the image that the row shows now,
        // even after the row view has been reused; the tapped ImageView is passed along with the
        // URL.
        holder.img.setOnClickListener(v -> UiUtils.showImgViewerSingle(mContext, holder.img, bean.goodsImage));
        holder.layout.setOnClickListener(v -> {

        });
    }

    private class ViewHolder{
        private LinearLayout layout;
        private ImageView img;
        private TextView tv_name;
        private TextView tv_code;
        private TextView tv_time;
    }
}
