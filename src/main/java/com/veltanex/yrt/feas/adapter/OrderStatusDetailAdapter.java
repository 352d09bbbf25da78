/*
 * Fills the goods-row layout shared with OrderDetailProListAdapter from GoodsBean items through
 * BaseQuickAdapter. convert runs for each bound item and chooses the spec text and gift label by
 * goods type. It shows the actual-order price line only when both the final count and the final
 * total hold real values.
 */
package com.veltanex.yrt.feas.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GoodsBean;
import com.veltanex.yrt.feas.tools.PicassoUtils;

/**
 * 订单跟踪详细adapter
 * */
public class OrderStatusDetailAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public OrderStatusDetailAdapter() {
        super(R.layout.list_item_order_detail_pro_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {
        ImageView proImg = helper.itemView.findViewById(R.id.pro_img);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvSpec = helper.itemView.findViewById(R.id.tv_spec);
        TextView tvPrice = helper.itemView.findViewById(R.id.tv_price);
        TextView tvGift = helper.itemView.findViewById(R.id.tv_gift);

        // Type "1" shows the bare spec and the gift label. Any other type, including null, appends
        // the price formula. Example: spec "500g", price 10, count 3, total 30 gives "500g
        // ￥10*3=￥30".
        if(item.getGoodsType() != null && item.getGoodsType().equals("1")){
            tvSpec.setText(item.getGoodsSpec());
            tvGift.setVisibility(View.VISIBLE);
        }else{
            tvSpec.setText(item.getGoodsSpec() + "  ￥" + item.getPrice() + "*" + item.getBuyCount() + "=￥" + item.getTotalPrice());
            tvGift.setVisibility(View.GONE);
        }

        //加载图片
        PicassoUtils.loadImg(item.getGoodsImage(), proImg);
        tvName.setText(item.getName());
        // Both final fields must be non-empty and must not be the literal text "null". Example:
        // price "10", final count "2", final total "20" shows "实际下单：￥10*2=￥20". Otherwise the line
        // is hidden.
        if (!TextUtils.isEmpty(item.getFinalBuyCount()) && item.getFinalBuyCount() != null && !item.getFinalBuyCount().equals("null")
                && !TextUtils.isEmpty(item.getFinalTotalPrice()) && item.getFinalTotalPrice() != null && !item.getFinalTotalPrice().equals("null")) {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("实际下单：￥" + item.getPrice() + "*" + item.getFinalBuyCount() + "=￥" + item.getFinalTotalPrice());
        } else {
            tvPrice.setVisibility(View.GONE);
        }
    }

}
