/*
 * Binds goods-check rows, each with a category name, a yes/no mark for whether stock exists and a
 * photo grid, and forwards taps to a CallBack along with the row position. bindView works out the
 * marks and the visibility of the photo section only from existStock. Tapping yes or no does not
 * change the row itself; it changes only after the host updates that field and the row is bound
 * again. Each bind builds a fresh LiHuoTakePhotoAdapter for the grid, and its image callbacks are
 * tagged with the row position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;

import java.util.List;

/**
 * 货品检测
 */

public class LiHuoDetailHpjcAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Context mContext;
    /**
     * Used only as an argument to each row's photo adapter. The yes and no taps stay active either
     * way.
     */
    private boolean isShowOnly;
    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public LiHuoDetailHpjcAdapter(Context context, List<T> resultList, boolean isShowOnly) {
        super(context,R.layout.list_item_lihuo_detail_hpjc, resultList);
        this.result = resultList;
        this.mContext = context;
        this.isShowOnly = isShowOnly;
    }

    @Override
    protected Object createViewHolder(View baseView, Object item) {
        ViewHolder holder = new ViewHolder();

        holder.tv_spu_name = (TextView) baseView.findViewById(R.id.tv_spu_name);
        holder.ll_yes = (LinearLayout) baseView.findViewById(R.id.ll_yes);
        holder.iv_yes = (ImageView) baseView.findViewById(R.id.iv_yes);
        holder.ll_no = (LinearLayout) baseView.findViewById(R.id.ll_no);
        holder.iv_no = (ImageView) baseView.findViewById(R.id.iv_no);
        holder.ll_takephoto = (LinearLayout) baseView.findViewById(R.id.ll_takephoto);
        holder.gridview = (GridView) baseView.findViewById(R.id.gridview);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View baseView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Every element of result must be a LiHuoEntity.ResultBeanItems, because of this cast.
        LiHuoEntity.ResultBeanItems resultBeanItems = (LiHuoEntity.ResultBeanItems) result.get(position);

        //spu 名称
        String spuName = TextUtils.isEmpty(resultBeanItems.thirdCategoryName) ? "" : resultBeanItems.thirdCategoryName;
        holder.tv_spu_name.setText(spuName);
        //是否库内有
        if(TextUtils.isEmpty(resultBeanItems.existStock)){
            holder.iv_yes.setImageResource(R.drawable.add_no_s);
            holder.iv_no.setImageResource(R.drawable.add_no_s);
            holder.ll_takephoto.setVisibility(View.VISIBLE);
            holder.gridview.setVisibility(View.VISIBLE);
        }else{
            // Only the exact string "1" selects yes and keeps the photos. Any other non-empty
            // value, such as "0" or "2", selects no and hides both the take-photo row and the
            // grid.
            if(TextUtils.equals("1",resultBeanItems.existStock)){
                holder.iv_yes.setImageResource(R.drawable.add_s);
                holder.iv_no.setImageResource(R.drawable.add_no_s);
                holder.ll_takephoto.setVisibility(View.VISIBLE);
                holder.gridview.setVisibility(View.VISIBLE);
            }else{
                holder.iv_yes.setImageResource(R.drawable.add_no_s);
                holder.iv_no.setImageResource(R.drawable.add_s);
                holder.ll_takephoto.setVisibility(View.GONE);
                holder.gridview.setVisibility(View.GONE);
            }
        }

        // The adapter is built on every bind, even when the grid above has just been hidden.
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

        // These taps only notify the host. The marks change after the host updates existStock and
        // the row is bound again.
        holder.ll_yes.setOnClickListener(view -> {
            mCallBack.yes(position);
        });

        holder.ll_no.setOnClickListener(view -> {
            mCallBack.no(position);
        });

    }


    /**
     * Holds the child views of one row as found in createViewHolder.
     */
    private class ViewHolder {
        private TextView tv_spu_name;//spu名称
        private LinearLayout ll_yes;//库内有
        private ImageView iv_yes;
        private LinearLayout ll_no;//库内无
        private ImageView iv_no;
        private LinearLayout ll_takephoto;
        private GridView gridview;
    }

    /**
     * yes and no carry only the row index, and the host decides how to record the choice. The
     * photo methods add the image index within the row.
     */
    public interface CallBack {
        void yes(int position);
        void no(int position);
        void delPhoto(int position,int imagePosition);
        void takePhotoClick(ImageView iv,int position,int imagePosition);

    }

}
