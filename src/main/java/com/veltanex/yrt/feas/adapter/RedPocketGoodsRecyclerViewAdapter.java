/*
 * Shows goods as red-packet cards in a RecyclerView. Its own holder class finds the picture, the
 * amount text and the card container once for each view. convert loads the picture through
 * PicassoUtils with a default drawable and writes the red-packet amount after a yuan sign. It then
 * wires the card's click to the registered listener, passing the goods id, the image view and the
 * picture address.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TopListGoodsRespEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;

import java.util.List;

public class RedPocketGoodsRecyclerViewAdapter extends BaseQuickAdapter<TopListGoodsRespEntity.ResultBean.DataBean, RedPocketGoodsRecyclerViewAdapter.RedPocketGoodsViewHolder> {


    public RedPocketGoodsRecyclerViewAdapter(int layoutResId, List<TopListGoodsRespEntity.ResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final RedPocketGoodsViewHolder helper, final TopListGoodsRespEntity.ResultBean.DataBean item) {
        PicassoUtils.loadImg(item.picture,helper.ivGoodPic,R.drawable.moren);
        helper.tvRedPocketAmount.setText("¥" + PriceTool.format(item.redPackage));
        // The listener field is read when the click happens, not when binding, so a listener set
        // after binding still gets the clicks; setOnItemClickListener has to run before the first
        // tap.
        helper.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item.id,helper.ivGoodPic,item.picture);
            }
        });
    }
    class RedPocketGoodsViewHolder extends BaseViewHolder {
        public ImageView ivGoodPic;
        public TextView  tvRedPocketAmount;
        public CardView  cardContainer;

        public RedPocketGoodsViewHolder(View view) {
            super(view);
            ivGoodPic = (ImageView) view.findViewById(R.id.iv_red_pocket_good_pic);
            tvRedPocketAmount = (TextView) view.findViewById(R.id.tv_red_pocket_amount);
            cardContainer = (CardView) view.findViewById(R.id.card_container);
        }
    }


    public void setOnItemClickListener(OnAdapterItemClickListener listener) {
        this.listener = listener;
    }

    private OnAdapterItemClickListener listener;


    public interface OnAdapterItemClickListener {
        /**
         * The id and picture come straight from the bound item, and imageView is the card's own
         * image view for that item.
         */
        void onItemClick(String id,ImageView imageView,String picture);

    }
}
