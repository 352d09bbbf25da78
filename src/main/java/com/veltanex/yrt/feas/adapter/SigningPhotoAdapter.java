/*
 * Binds each agreement item to a row with a photo, a delete icon and a name, and forwards taps on
 * the photo or the delete icon to one optional listener by adapter position. The photo comes from
 * the item's image path. A valid HTTP URL is loaded as given. Any other non-empty path is first
 * joined with the picture base URL. An empty path shows a fixed local drawable.
 */
package com.veltanex.yrt.feas.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.AgreementItemListBean;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.StringUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

/**
 * @Desc 签约照片
 */
public class SigningPhotoAdapter extends BaseQuickAdapter<AgreementItemListBean, BaseViewHolder> {

    /**
     * Null until setOnItemClickListener is called. Both click handlers read it at tap time, so a
     * listener set after rows are bound still receives taps.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {

        void onItemClick(int position);

        void onDeleteClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SigningPhotoAdapter() {
        super(R.layout.item_signing_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementItemListBean item) {
        ImageView ivShopGroupPhoto = helper.itemView.findViewById(R.id.iv_shop_group_photo);
        ImageView ivDeleteShopGroup = helper.itemView.findViewById(R.id.iv_delete_shop_group);
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);

        // TextUtils.isEmpty treats null and "" alike, so both fall through to the fixed drawable
        // instead of a network load.
        if (!TextUtils.isEmpty(item.getImgPath())) {
            if (StringUtil.isValidHttpUrl(item.getImgPath())) {
                PicassoUtils.loadImg(item.getImgPath(), ivShopGroupPhoto);
            } else {
                PicassoUtils.loadImg(UiUtils.picPath(Protocol.PIC_URL, mContext, item.getImgPath()), ivShopGroupPhoto);
            }
        } else {
            ivShopGroupPhoto.setImageResource(R.drawable.icon_add_photo_contract);
        }
        tvName.setText(item.getItemName());

        ivShopGroupPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // reflects later inserts or removals. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    listener.onItemClick(helper.getAdapterPosition());
                }
            }
        });

        ivDeleteShopGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(helper.getAdapterPosition());
                }
            }
        });
    }
}
