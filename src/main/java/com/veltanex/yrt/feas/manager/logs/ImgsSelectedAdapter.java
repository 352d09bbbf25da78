/*
 * Fills a grid from a list of strings: a non-empty string is a photo, and an empty string is an
 * add-photo slot. Taps are forwarded to three listeners: photo tap to view, delete tap and
 * add-slot tap. The owner edits the list, and the positions come from getAdapterPosition at tap
 * time. The isCheck flag hides the delete button so the grid is view-only.
 */
package com.veltanex.yrt.feas.manager.logs;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class ImgsSelectedAdapter extends BaseQuickAdapter<String, ImgsSelectedAdapter.ViewHolder> {

    private onPicChooseListener picChooseListener;
    private onPicDelListener picDelListener;
    private onPicLookListener picLookBigListener;
    /**
     * When true, photos can only be viewed; delete is hidden.
     */
    private boolean isCheck;


    public ImgsSelectedAdapter(int layoutResId, List<String> data, boolean isCheck) {
        super(layoutResId, data);

        this.isCheck = isCheck;
    }


    public void setOnPicChooseListener(onPicChooseListener picChooseListener) {
        this.picChooseListener = picChooseListener;
    }

    public void setOnPicDelListener(onPicDelListener picDelListener) {
        this.picDelListener = picDelListener;
    }


    @Override
    protected void convert(ViewHolder helper, String item) {

        // The list entries drive the layout: non-empty entries show a photo, while empty entries
        // hide the image and work as the add slot.
        if (!TextUtils.isEmpty(item)) {
            helper.ivSelected.setVisibility(View.VISIBLE);

            // Strings starting with http are loaded as they are; other strings are turned into a
            // loadable path by UiUtils.picPath.
            if (item.startsWith("http") || item.startsWith("https")) {
                PicassoUtils.loadImg(item, helper.ivSelected);
            } else {
                PicassoUtils.loadImg(UiUtils.picPath(mContext, item), helper.ivSelected);
            }

            helper.ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position when tapped, not when bound, so the index stays
                    // correct after entries before it are removed.
                    picLookBigListener.onPicLook(helper.ivSelected, helper.getAdapterPosition());
                }
            });

            // Every listener is called without a null check, so the owner sets all three before
            // any tap; GoodsListAdapter does this right after creating the adapter.
            if (!isCheck) {
                helper.ivDel.setVisibility(View.VISIBLE);
                helper.ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        picDelListener.onPicDel(helper.getAdapterPosition());
                    }
                });
            } else {
                helper.ivDel.setVisibility(View.INVISIBLE);
            }

        } else {
            // In the add slot the delete icon is invisible, yet it keeps its space in the layout.
            helper.ivSelected.setVisibility(View.GONE);
            helper.ivDel.setVisibility(View.INVISIBLE);
            helper.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDelListener.onPicDel(helper.getAdapterPosition());
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole cell is the tap target, since its image is gone.
                    picChooseListener.onPicChoose(helper.getAdapterPosition());
                }
            });
        }

    }

    public void setOnLookBigPicListener(onPicLookListener picLookBigListener) {
        this.picLookBigListener = picLookBigListener;
    }

    public interface onPicLookListener {
        void onPicLook(ImageView imageView, int position);
    }


    public interface onPicChooseListener {
        void onPicChoose(int position);
    }

    public interface onPicDelListener {
        void onPicDel(int position);
    }


    /**
     * Caches the cell's views once per inflated item for reuse across binds.
     */
    public class ViewHolder extends BaseViewHolder {
        private final ImageView ivDel;
        private final ImageView ivSelected;
        private final LinearLayout llProgress;

        public ViewHolder(View view) {
            super(view);

            ivSelected = (ImageView) view.findViewById(R.id.iv_pic_selected);
            ivDel = (ImageView) view.findViewById(R.id.iv_delete);
            llProgress = (LinearLayout) view.findViewById(R.id.up_pic_progressbar);
        }
    }
}
