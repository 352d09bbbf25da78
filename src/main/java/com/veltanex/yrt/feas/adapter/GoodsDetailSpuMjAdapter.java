/*
 * Binds each product row of a list to a picture, name, price and quantity view and forwards taps
 * back to the host through one CollectionListener. createViewHolder looks up the six row views
 * once per inflated row. bindView then casts the item at the position to
 * ProListEntity.ProductBean, fills the views and installs click handlers that capture that bean
 * and position. A quantity tap opens a UiUtils input step and, on confirm, writes the entered text
 * into the bean before calling num, so the host sees the updated value. setOnCollectionListener
 * must run before any row is tapped, because every handler calls the listener directly.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class GoodsDetailSpuMjAdapter<T> extends BaseCommonAdapter<T> {

    private Activity mContext;
    private List<T> result;
    /**
     * Single receiver for all row events, set through setOnCollectionListener.
     */
    CollectionListener listener;

    /**
     * Callbacks raised from a row; each gets the row position and the row's picture view, and all
     * except detail also get the bound bean.
     */
    public interface CollectionListener {

        void detail(int position, ImageView imageView);

        void jian(ProListEntity.ProductBean bean,int position,ImageView imageView);

        void jia(ProListEntity.ProductBean bean,int position,ImageView imageView);

        void num(ProListEntity.ProductBean bean,int position,ImageView imageView);
    }

    public void setOnCollectionListener(CollectionListener listener) {
        this.listener = listener;
    }
    public GoodsDetailSpuMjAdapter(Activity context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        mContext = context;
        // Kept alongside the base class's copy so bindView can read items by position; entries
        // must be ProListEntity.ProductBean whatever T is.
        this.result = list;
    }

    @Override
    protected Object createViewHolder(View plantView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.ivSpuPic = (ImageView) plantView.findViewById(R.id.list_item_goods_detail_spu_mj_img);
        holder.tvSpuName = (TextView) plantView.findViewById(R.id.list_item_goods_detail_spu_mj_name);
        holder.tvPrice = (TextView) plantView.findViewById(R.id.list_item_goods_detail_mj_price);
        holder.ivjian = (ImageView) plantView.findViewById(R.id.list_item_goods_detail_mj_jian);
        holder.tvNum = (TextView) plantView.findViewById(R.id.list_item_goods_detail_mj_num);
        holder.ivjia = (ImageView) plantView.findViewById(R.id.list_item_goods_detail_mj_jia);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The cast throws ClassCastException if the list holds any other type.
        ProListEntity.ProductBean itemBean = (ProListEntity.ProductBean)result.get(position);

        PicassoUtils.loadImg(itemBean.image,holder.ivSpuPic,R.drawable.morentu);
        holder.tvSpuName.setText(itemBean.spuName);
        // An empty or null nowPrice leaves the price blank instead of showing a bare currency
        // sign; a nowPrice of "12.50" shows as "￥12.50".
        holder.tvPrice.setText(TextUtils.isEmpty(itemBean.nowPrice) ? "" : "￥" + itemBean.nowPrice);
        // num is a String, so setText shows it as text rather than reading it as a resource id.
        holder.tvNum.setText(itemBean.num);

        holder.ivSpuPic.setOnClickListener(v -> listener.detail(position,holder.ivSpuPic));

        // jian and jia pass the bean captured at bind time, so the receiver can change its num
        // directly.
        holder.ivjian.setOnClickListener(v -> listener.jian(itemBean,position,holder.ivSpuPic));

        holder.ivjia.setOnClickListener(v -> listener.jia(itemBean,position,holder.ivSpuPic));



        holder.tvNum.setOnClickListener(v -> {
            // Opens the entry step seeded with the current quantity; the callback that handles its
            // result is registered right after.
            UiUtils.etNumSubmit(mContext,itemBean.num);
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void rightClickListener(String str) {
                    // Stored before notifying, so listener.num receives a bean that already holds
                    // the confirmed text.
                    itemBean.num = str;
                    listener.num(itemBean, position, holder.ivSpuPic);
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

    class ViewHolder {
        public ImageView ivSpuPic;
        public TextView tvSpuName;
        public TextView tvPrice;
        public ImageView ivjian;
        public TextView tvNum;
        public ImageView ivjia;
    }
}
