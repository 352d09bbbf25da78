/*
 * Shows a grid of photo slots from a list of image path strings. An empty entry is drawn as an
 * "add photo" button, and a filled entry is drawn as the image with an optional delete button.
 * Clicks on either image view go to CallBack.takePhotoClick, and clicks on the delete icon go to
 * delClick, both keyed by position. In show-only mode the delete icon is hidden for every filled
 * slot.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class LiHuoTakePhotoAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private CallBack mCallBack;
    /**
     * When true, filled slots never show the delete icon.
     */
    private boolean isShowOnly;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public LiHuoTakePhotoAdapter(Context context, List<T> list, boolean isShowOnly) {
        super(context, R.layout.list_item_lihuo_take_photo, list);
        // mContext is not declared in this class; it is the field inherited from
        // BaseCommonAdapter.
        this.mContext = context;
        this.result = list;
        this.isShowOnly = isShowOnly;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.iv_takephoto = view.findViewById(R.id.iv_takephoto);
        holder.iv_showphoto = view.findViewById(R.id.iv_showphoto);
        holder.ivDel = view.findViewById(R.id.iv_del);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        // Elements must be Strings. An empty or null entry marks the slot for taking a new photo.
        String str = (String) result.get(position);
        // Resets the add icon on every bind, so the image is the same whichever item this view
        // showed before.
        holder.iv_takephoto.setImageResource(R.drawable.icon_add_photo_contract);
        PicassoUtils.loadImg(UiUtils.picPath(mContext,str), holder.iv_showphoto);
        // Each branch sets all three views' visibility, so exactly one of the add icon and the
        // photo is shown.
        if (TextUtils.isEmpty(str)) {
            holder.iv_takephoto.setVisibility(View.VISIBLE);
            holder.iv_showphoto.setVisibility(View.GONE);
            holder.ivDel.setVisibility(View.GONE);
        }else {
            holder.iv_takephoto.setVisibility(View.GONE);
            holder.iv_showphoto.setVisibility(View.VISIBLE);
            if (isShowOnly) {
                holder.ivDel.setVisibility(View.GONE);
            }else {
                holder.ivDel.setVisibility(View.VISIBLE);
            }
        }
        holder.iv_takephoto.setOnClickListener(v -> {
            // Both the add icon and the shown photo pass the add-icon view and the position. The
            // host tells a new shot from viewing by checking whether that list entry is empty.
            mCallBack.takePhotoClick(holder.iv_takephoto,position);
        });
        holder.iv_showphoto.setOnClickListener(v -> {
            mCallBack.takePhotoClick(holder.iv_takephoto,position);
        });
        holder.ivDel.setOnClickListener(v -> {
            // The callback is used without a null check, so setCallBack must run before the first
            // click.
            mCallBack.delClick(position);
        });
    }

    public interface CallBack{
        void takePhotoClick(ImageView iv_takephoto,int position);
        void delClick(int pos);

    }

    private class ViewHolder {
        private ImageView iv_takephoto;
        private ImageView iv_showphoto;
        private ImageView ivDel;
    }
}
