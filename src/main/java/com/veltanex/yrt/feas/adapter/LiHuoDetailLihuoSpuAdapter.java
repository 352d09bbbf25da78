/*
 * Binds photo-capture rows that show a product name above a photo grid, and passes photo taps and
 * deletions to a CallBack with both the row index and the image index. These rows have no edit
 * fields or add/delete actions, and isShowOnly only reaches each row's LiHuoTakePhotoAdapter.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;

import java.util.List;

/**
 * 理货spu拍照的adapter
 *
 */

public class LiHuoDetailLihuoSpuAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Context mContext;
    private boolean isShowOnly;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The layout resource is fixed here, and isShowOnly is kept only to pass on to the photo
     * adapters.
     */
    public LiHuoDetailLihuoSpuAdapter(Context context, List<T> resultList, boolean isShowOnly) {
        super(context,R.layout.list_item_lihuo_detail_lihuospu, resultList);
        this.result = resultList;
        this.mContext = context;
        this.isShowOnly = isShowOnly;
    }

    @Override
    protected Object createViewHolder(View baseView, Object item) {
        ViewHolder holder = new ViewHolder();

        holder.tv_spu_name = (TextView) baseView.findViewById(R.id.tv_spu_name);
        holder.gridview = (GridView) baseView.findViewById(R.id.gridview);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View baseView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Every element of result must be a LiHuoEntity.ResultBeanItems, because of this cast.
        LiHuoEntity.ResultBeanItems resultBeanItems = (LiHuoEntity.ResultBeanItems) result.get(position);

        //spu 名称
        String spuName = TextUtils.isEmpty(resultBeanItems.skuName) ? resultBeanItems.commodityName : resultBeanItems.skuName;
        holder.tv_spu_name.setText(spuName);

        // A new photo adapter is built on every bind. Its callbacks are wrapped so the host learns
        // which row's image was tapped or deleted.
        LiHuoTakePhotoAdapter adapter = new LiHuoTakePhotoAdapter<String>(mContext,resultBeanItems.photoUrlList,isShowOnly);
        holder.gridview.setAdapter(adapter);

        adapter.setCallBack(new LiHuoTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(ImageView iv, int imagePostion) {
                mCallBack.takePhotoClick(iv,position,imagePostion);
            }

            @Override
            public void delClick( int imagePostion) {
                mCallBack.delPhoto(position,imagePostion);
            }
        });

    }


    private class ViewHolder {
        private TextView tv_spu_name;//spu名称
        private GridView gridview;
    }

    /**
     * imagePosition is the index reported by LiHuoTakePhotoAdapter within the row's photo list,
     * and position is the row index.
     */
    public interface CallBack {
        void delPhoto(int position,int imagePosition);
        void takePhotoClick(ImageView iv,int position,int imagePosition);

    }

}
