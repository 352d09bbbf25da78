/*
 * Binds sales statistic rows with three text columns. Items are cast to
 * SaleStatisticsEntity.SpuBean, and the constructor's show flag decides whether the amount column
 * carries its unit.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SaleStatisticsEntity;

import java.util.List;

public class JieHuoJiLuShangPinChaXunAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    private List<T> result;
    private boolean isShow;

    public JieHuoJiLuShangPinChaXunAdapter(Context context, int layoutId,
                                       List<T> list, boolean show) {
        super(context, layoutId, list);
        result = list;
        mContext = context;
        isShow=show;
    }

    @Override
    protected Object createViewHolder(View convertView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.tv1 = (TextView)convertView.findViewById(R.id.list_item_tv1);
        holder.tv2 = (TextView)convertView.findViewById(R.id.list_item_tv2);
        holder.tv3 = (TextView)convertView.findViewById(R.id.list_item_tv3);
        return holder;
    }

    @Override
    protected void bindView(Object _holder, int position, View convertView) {
        ViewHolder holder = (ViewHolder)_holder;
        SaleStatisticsEntity.SpuBean bean = (SaleStatisticsEntity.SpuBean)result.get(position);
        // The newline puts the product name on a second line under the CDP label.
        holder.tv1.setText("CDP：" + bean.cdpName + "\n" + bean.spuName);
        // With show true, amount "10" and unit "箱" give "10(箱)"; with show false the text is just
        // "10". A null unitName still prints as "null" inside the parentheses.
        if(isShow){
            holder.tv2.setText(bean.goodsAmount + "(" + bean.unitName + ")");
        }else{
            holder.tv2.setText(bean.goodsAmount);
        }

        holder.tv3.setText(bean.surplusPrice);
    }

    private class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
    }
}
