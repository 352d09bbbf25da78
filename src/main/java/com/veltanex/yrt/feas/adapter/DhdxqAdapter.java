/*
 * Binds DhdxqEntity.DhdxqBean rows into the five text views of list_item_dhdxq: commodity code,
 * name, planned quantity as a whole number, amount and actual amount. Empty numeric fields show
 * "0".
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.DhdxqEntity;

import java.util.List;

public class DhdxqAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private Context context;

    public DhdxqAdapter(Context c, List<T> mData) {
        super(c, R.layout.list_item_dhdxq, mData);

        context = c;
        list = mData;
    }

    @Override
    protected Object createViewHolder(View view, Object extra) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv1 = (TextView) view.findViewById(R.id.list_item_dhdxq_tv1);
        viewHolder.tv2 = (TextView) view.findViewById(R.id.list_item_dhdxq_tv2);
        viewHolder.tv3 = (TextView) view.findViewById(R.id.list_item_dhdxq_tv3);
        viewHolder.tv4 = (TextView) view.findViewById(R.id.list_item_dhdxq_tv4);
        viewHolder.tv5 = (TextView) view.findViewById(R.id.list_item_dhdxq_tv5);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;

        DhdxqEntity.DhdxqBean bean = (DhdxqEntity.DhdxqBean) list.get(position);

        viewHolder.tv1.setText(bean.commodityCode);
        viewHolder.tv2.setText(bean.commodityName);
        // An empty or null planQuantity becomes "0" so the parse always gets a string. A
        // non-numeric value still makes Double.parseDouble throw NumberFormatException.
        String planQuantity = TextUtils.isEmpty(bean.planQuantity) ? "0" : bean.planQuantity;
        // The int cast truncates toward zero, so "12.7" shows as 12 and "-1.5" as -1. Values
        // beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        viewHolder.tv3.setText(String.valueOf((int) Double.parseDouble(planQuantity)));
        // amount and actualAmount are shown exactly as given and only default to "0" when empty.
        // Unlike planQuantity, they are not truncated.
        viewHolder.tv4.setText(TextUtils.isEmpty(bean.amount) ? "0" : bean.amount);
        viewHolder.tv5.setText(!TextUtils.isEmpty(bean.actualAmount) ? bean.actualAmount : "0");

    }

    class ViewHolder {
        TextView tv1, tv2, tv3, tv4, tv5;
    }
}
