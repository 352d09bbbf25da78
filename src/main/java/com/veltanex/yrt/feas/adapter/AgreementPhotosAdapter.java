/*
 * Shows agreement items as a title plus a photo loaded with Picasso. A path that
 * StringUtil.isValidHttpUrl accepts is loaded as is; any other non-null path is first resolved
 * with UiUtils.picPath against Protocol.PIC_URL. A null path shows the moren placeholder. Tapping
 * the photo passes the raw path, possibly null, to an optional OnItemClickListener.
 */
package com.veltanex.yrt.feas.adapter;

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

public class AgreementPhotosAdapter extends BaseQuickAdapter<AgreementItemListBean, BaseViewHolder> {
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AgreementPhotosAdapter() {
        super(R.layout.item_agreement_photos);
    }

    @Override
    protected void convert(BaseViewHolder holder, AgreementItemListBean item) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
        ImageView ivPhoto = holder.itemView.findViewById(R.id.iv_photo);
        tvTitle.setText(item.getItemName());

        // Only null selects the placeholder; an empty string still goes to the loading branch.
        if (item.getImgPath() != null) {

            if (StringUtil.isValidHttpUrl(item.getImgPath())) {
                PicassoUtils.loadImg(item.getImgPath(), ivPhoto);
            }else{
                PicassoUtils.loadImg(UiUtils.picPath(Protocol.PIC_URL,mContext,item.getImgPath()), ivPhoto);
            }


        } else {
            ivPhoto.setImageResource(R.drawable.moren);

        }

        ivPhoto.setOnClickListener(v -> {
            // Taps are ignored until a listener has been set.
            if (listener != null) {
                listener.onItemClick(item.getImgPath());
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(String path);
    }
}
