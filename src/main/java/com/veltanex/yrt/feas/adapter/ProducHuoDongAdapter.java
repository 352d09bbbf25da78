/*
 * Binds each row of a product list from a ProListEntity.ProductBean: image, name, formatted price
 * and the quantity controls. createViewHolder looks up the row's views once, and bindView fills
 * them for a position and attaches click handlers. Every click is forwarded to the single
 * OnClickListener set through setOnDetailListener. The quantity edit also writes the new value
 * back into the bean before notifying that listener.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProListEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

/**
 * 活动商品列表
 */

public class ProducHuoDongAdapter<T> extends BaseCommonAdapter<T> {
    /**
     * The same list handed to the superclass; bindView reads rows from it by position and casts
     * each element to ProListEntity.ProductBean, so T must in practice be that type or binding
     * throws ClassCastException.
     */
    private List<T> list;
    private Context mContext;
    /**
     * Read inside every click lambda at click time, not at bind time, so setOnDetailListener must
     * have been called before the user taps any row, minus, plus or count view.
     */
    OnClickListener listener;

    public void setOnDetailListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the row's bean and its image view; the quantity callbacks also get
     * the adapter position, which bindView captures when the row is bound.
     */
    public interface OnClickListener {
        // 到详情页
        void onToDetailAction(ProListEntity.ProductBean bean, ImageView pic, String markSrc);

        // 点击减
        void jian(int position, ProListEntity.ProductBean bean, ImageView pic);

        // 点击加
        void jia(int position, ProListEntity.ProductBean bean, ImageView pic);

        // 点击数量
        void num(int position, ProListEntity.ProductBean bean, ImageView pic);
    }

    public ProducHuoDongAdapter(Context context, List<T> mList) {
        super(context, R.layout.list_item_product_huo_dong, mList);
        this.mContext = context;
        this.list = mList;
    }

    /**
     * Holds the looked-up child views of one row so bindView can reuse them without repeated
     * findViewById calls.
     */
    class ViewHolder {
        LinearLayout layout;// 点击的父布局
        ImageView pic; // 商品图片
        TextView huoDongName;
        TextView spName; // 商品名字
        TextView spPrice; // 商品价格
        ImageView spJian; // 数量减号
        TextView spNum; // 显示数量
        ImageView spJia; // 数量加号
    }

    @Override
    protected Object createViewHolder(View convertView, Object holder) {
        // The incoming holder argument is ignored; a fresh holder is built from convertView each
        // time this is called.
        ViewHolder holder1 = new ViewHolder();
        holder1.layout = (LinearLayout) convertView.findViewById(R.id.list_item_product_layout);
        holder1.pic = (ImageView) convertView.findViewById(R.id.list_item_product_img);
        holder1.huoDongName = (TextView) convertView.findViewById(R.id.list_item_huo_dong_name);
        holder1.spName = (TextView) convertView.findViewById(R.id.list_item_product_sp_name);
        holder1.spPrice = (TextView) convertView.findViewById(R.id.list_item_product_sp_price);
        holder1.spJian = (ImageView) convertView.findViewById(R.id.list_item_product_sp_jian);
        holder1.spNum = (TextView) convertView.findViewById(R.id.list_item_product_sp_num);
        holder1.spJia = (ImageView) convertView.findViewById(R.id.list_item_product_sp_jia);
        return holder1;
    }

    @Override
    protected void bindView(Object holder, final int position, View convertView) {
        final ViewHolder holder1 = (ViewHolder) holder;
        // The bean is shared with the list, so changes made to it here (see the count dialog)
        // persist in the adapter's data.
        final ProListEntity.ProductBean bean = (ProListEntity.ProductBean) list.get(position);
        PicassoUtils.loadImg(bean.image, holder1.pic, R.drawable.morentu);// 商品主图
        holder1.spName.setText(bean.spuName);// 商品名字
        // 商品价格
        if (TextUtils.isEmpty(bean.nowPrice)) {
            // Cleared explicitly so a reused row view does not keep the previous product's price.
            holder1.spPrice.setText("");
        } else {
            PriceTool.scaleFormat(bean.nowPrice, holder1.spPrice, bean.spuSalesUnitName);
        }
        // num must be empty or a parsable integer string, otherwise Integer.parseInt throws; empty
        // counts as 0.
        int num1 = TextUtils.isEmpty(bean.num) ? 0 : Integer.parseInt(bean.num);
        // At zero only the plus icon stays visible, e.g. num "" → 0 hides minus and count, num "3"
        // shows both with "3"; the plus icon's visibility is never changed here.
        if (num1 == 0) {
            holder1.spJian.setVisibility(View.GONE);
            holder1.spNum.setVisibility(View.GONE);
        } else {
            holder1.spJian.setVisibility(View.VISIBLE);
            holder1.spNum.setVisibility(View.VISIBLE);
        }
        //  商品数量默认是否显示
        holder1.spNum.setText(bean.num);

        // 列表整体跳转
        holder1.layout.setOnClickListener(w -> listener.onToDetailAction(bean, holder1.pic, bean.image));


        // 数量减
        holder1.spJian.setOnClickListener(view -> listener.jian(position, bean, holder1.pic));


        // 数量加
        holder1.spJia.setOnClickListener(view -> listener.jia(position, bean, holder1.pic));

        // 手动数量
        holder1.spNum.setOnClickListener(view -> {
            // Opens the count entry with the current value, then registers the callback that
            // handles its result.
            UiUtils.etNumSubmit(mContext, bean.num);
            UiUtils.setCallback(new UiUtils.UiUtilsTwoBtnCallback() {
                @Override
                public void leftClickListener() {

                }

                @Override
                public void rightClickListener() {

                }

                @Override
                public void rightClickListener(String s) {
                    // The entered string replaces bean.num before the listener is told. The row
                    // shows it only after the list is bound again, because this method does not
                    // refresh the view itself.
                    bean.num = s;
                    listener.num(position, bean, holder1.pic);

                }
            });

        });


    }

}
