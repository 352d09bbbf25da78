/*
 * Renders shelf photo rows, one per ShelfPhotoListBean, each with a name, a yes/no pair of choice
 * icons and a nested GridView of photos run by LiHuoTakePhotoAdapter. The adapter changes no data
 * itself. Every tap becomes a CallBack call that carries the outer row position, and taps inside
 * the grid also carry the photo's index within that row. Updating haveImg or the photo list, and
 * refreshing the list, is left to whoever receives the CallBack.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;

import java.util.List;

public class HuoPanPhotoAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;

    private List<T> result;

    private boolean isShowOnly;

    public HuoPanPhotoAdapter(Context context, List<T> result, boolean isShowOnly) {
        super(context, R.layout.list_item_lihuo_detail_hp_photo, result);
        this.result = result;
        mContext = context;
        this.isShowOnly = isShowOnly;
    }

    @Override
    protected Object createViewHolder(View convertView, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_spu_name = (TextView) convertView.findViewById(R.id.tv_spu_name);
        viewHolder.ll_yes = (LinearLayout) convertView.findViewById(R.id.ll_yes);
        viewHolder.iv_yes = (ImageView) convertView.findViewById(R.id.iv_yes);
        viewHolder.ll_no = (LinearLayout) convertView.findViewById(R.id.ll_no);
        viewHolder.iv_no = (ImageView) convertView.findViewById(R.id.iv_no);
        viewHolder.ll_takephoto = (LinearLayout) convertView.findViewById(R.id.ll_takephoto);
        viewHolder.gridview = (GridView) convertView.findViewById(R.id.gridview);
        return viewHolder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The list elements must be ShelfPhotoListBean even though the class is generic in T,
        // because this cast is unchecked.
        HuoPanProductSubmitOrderEntity.ShelfPhotoListBean bean = (HuoPanProductSubmitOrderEntity.ShelfPhotoListBean) result.get(position);
        holder.tv_spu_name.setText(bean.name);
        // haveImg decides which of the two icons gets add_s, and the other icon gets add_no_s, so
        // exactly one option looks chosen.
        if (bean.haveImg) {
            holder.iv_yes.setImageResource(R.drawable.add_s);
            holder.iv_no.setImageResource(R.drawable.add_no_s);
        }else {
            holder.iv_yes.setImageResource(R.drawable.add_no_s);
            holder.iv_no.setImageResource(R.drawable.add_s);
        }
        // A fresh grid adapter is built on every bind from the row's value list, so a reused row
        // never shows the photos of another row.
        LiHuoTakePhotoAdapter adapter = new LiHuoTakePhotoAdapter(mContext, bean.value, false);
        holder.gridview.setAdapter(adapter);
        // The inner callbacks only know the photo index position1, so these wrappers add the outer
        // position. For example, deleting the second photo of row 3 calls delPhoto(3, 1).
        adapter.setCallBack(new LiHuoTakePhotoAdapter.CallBack() {
            @Override
            public void takePhotoClick(ImageView view, int position1) {
                mCallBack.takePhotoClick(view, position, position1);
            }

            @Override
            public void delClick(int position1) {
                mCallBack.delPhoto(position, position1);
            }
        });

        // yes and no each pass only the row position, and the method that is called tells which
        // choice was tapped.
        holder.ll_yes.setOnClickListener(v -> mCallBack.yes(position));
        holder.ll_no.setOnClickListener(v -> mCallBack.no(position));
    }

    private class ViewHolder {
        private TextView tv_spu_name;
        private LinearLayout ll_yes;
        private ImageView iv_yes;
        private LinearLayout ll_no;
        private ImageView iv_no;
        private LinearLayout ll_takephoto;
        private GridView gridview;
    }

    /**
     * 回调
     */
    private CallBack mCallBack;

    /**
     * position is the outer row index, and position1 is the photo's index inside that row's grid.
     */
    public interface CallBack{

        void takePhotoClick(ImageView view, int position, int position1);

        void yes(int position);

        void no(int position);

        void delPhoto(int position, int position1);
    }

    /**
     * Set this before any row can be tapped, because the click handlers in bindView call mCallBack
     * without checking it for null.
     */
    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

}
