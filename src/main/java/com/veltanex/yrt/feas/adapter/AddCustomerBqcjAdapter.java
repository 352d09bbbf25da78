/*
 * Renders each label-collection item as a title, the value of its checked option and, for type "4"
 * items, a nested photo grid. Elements are cast to GetUserLabeInfoEntity.GetUserLabeInfo. Each
 * bind builds an AddCustomerTakePhotoGvAdapter over the item's imgList and passes isShowDel
 * through to it. Taps on the value text and the grid's take-photo and delete events all go out
 * through ItemClickListener; the grid events carry both the outer row position and the photo
 * position inside the grid.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GetUserLabeInfoEntity;

import java.util.List;

public class AddCustomerBqcjAdapter<T> extends BaseCommonAdapter<T> {


    private Activity mContext;
    private List<T> result;
    private boolean isShowDel;//图片是否显示删除按钮


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    private ItemClickListener itemClickListener;

    public AddCustomerBqcjAdapter(Activity context, int layoutId, List<T> result,boolean isShowDel) {
        super(context, layoutId, result);
        this.result = result;
        this.mContext = context;
        this.isShowDel=isShowDel;
    }

    @Override
    protected Object createViewHolder(View convertView, Object itemData) {
        ViewHolder holder = new ViewHolder();

        holder.tv1 = (TextView) convertView.findViewById(R.id.list_item_bqcj_tv1);
        holder.tv2 = (TextView) convertView.findViewById(R.id.list_item_bqcj_tv2);
        holder.gridView = convertView.findViewById(R.id.list_item_bqcj_lv);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GetUserLabeInfoEntity.GetUserLabeInfo bqcj = (GetUserLabeInfoEntity.GetUserLabeInfo) result.get(position);

        // A required item gets an asterisk before its title: isRequired "1" with title "Brand"
        // shows "*Brand". Any other value, including null, shows the title alone.
        String tx="";
        if(TextUtils.equals("1",bqcj.isRequired)){//1:必填
            tx="*"+bqcj.title;
        }else{
            tx=bqcj.title;
        }
        holder.tv1.setText(tx);

        List<GetUserLabeInfoEntity.InfoList> infoLists = bqcj.list;
        String value = "";
        // The loop overwrites value for each option whose isChecked is "1", so with several
        // checked options the last one wins. With none checked, or a null or empty list, the text
        // is empty.
        if (infoLists != null && bqcj.list.size() > 0) {
            for (int i = 0; i < bqcj.list.size(); i++) {
                if (TextUtils.equals("1", bqcj.list.get(i).isChecked)) {
                    GetUserLabeInfoEntity.InfoList c = bqcj.list.get(i);
                    value = c.value;
                }

            }
        }

        holder.tv2.setText(value);
        if (TextUtils.equals("4", bqcj.type)) {//类型4显示图片列表，其他隐藏
            holder.gridView.setVisibility(View.VISIBLE);
        } else {
            holder.gridView.setVisibility(View.GONE);
        }
        // The grid adapter is rebuilt on every bind, even when the grid is hidden. Its bindView
        // casts each imgList element to String, so imgList must hold picture paths.
        AddCustomerTakePhotoGvAdapter addCustomerTakePhotoGvAdapter = new AddCustomerTakePhotoGvAdapter(mContext, bqcj.imgList,isShowDel);
        holder.gridView.setAdapter(addCustomerTakePhotoGvAdapter);
        // Wraps the grid's single-index callbacks so the listener also learns which form row the
        // photo belongs to, e.g. the third photo of row 2 arrives as takePhoto(2, 2).
        addCustomerTakePhotoGvAdapter.setItemClickListener(new AddCustomerTakePhotoGvAdapter.ItemClickListener() {
            @Override
            public void takePic(int positionx) {
                itemClickListener.takePhoto(position,positionx);
            }

            @Override
            public void delPhoto(int positionx) {
                itemClickListener.delPhoto(position,positionx);
            }
        });


        // setItemClickListener needs to have been called before any tap, since these lambdas call
        // itemClickListener without a check.
        holder.tv2.setOnClickListener(v -> {
            itemClickListener.onItemClick(position);
        });
    }


    public interface ItemClickListener {
        void onItemClick(int position);//item的点击事件

        void takePhoto(int position,int positionx);//拍照

        void delPhoto(int position,int positionx);//删除
    }

    private class ViewHolder {

        public TextView tv1;
        public TextView tv2;
        public GridView gridView;
    }


}
