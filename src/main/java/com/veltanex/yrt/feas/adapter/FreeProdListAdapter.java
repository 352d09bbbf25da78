/*
 * Lists the gift goods attached to an order confirmation in a RecyclerView, through
 * BaseQuickAdapter. For each gift, convert builds a local ViewHolder around the helper's item view
 * to look up the image, name and quantity views, then fills them from the item passed in. The
 * image is loaded through PicassoUtils.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.PlatOrderConfirmRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;

import java.util.List;

public class FreeProdListAdapter extends BaseQuickAdapter<PlatOrderConfirmRespEntity.ResultBean.DataBean.ActivityGiftGoodsListBean, BaseViewHolder> {

    private Activity activity;
    private List<PlatOrderConfirmRespEntity.ResultBean.DataBean.ActivityGiftGoodsListBean> data;

    public FreeProdListAdapter(Activity activity, List<PlatOrderConfirmRespEntity.ResultBean.DataBean.ActivityGiftGoodsListBean> data) {
        super(R.layout.item_free_prod_list, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatOrderConfirmRespEntity.ResultBean.DataBean.ActivityGiftGoodsListBean item) {
        // The lookups run again on every bind because this holder is rebuilt from itemView instead
        // of being cached. The quantity text is "x", then giftNum, then giftUnit with no
        // separator, so 2 and "bag" give "x2bag".
        ViewHolder holder = new ViewHolder(helper.itemView);
        //加载图片
        PicassoUtils.loadImg(item.goodsImg, holder.imageView);
        //商品名称
        holder.name.setText(item.goodsTitle);
        //赠品数量及单位
        holder.price.setText("x" + item.giftNum+item.giftUnit);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView name;
        TextView price;

        /**
         * Resolves the three child views from the item view passed in.
         */
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.list_item_fill_order_icon);
            name = view.findViewById(R.id.list_item_fill_order_name);
            price = view.findViewById(R.id.list_item_fill_order_price);
        }
    }
}
