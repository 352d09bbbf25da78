/*
 * Renders the right-hand detail rows of the expired-product screen, one per RightListBean. Each
 * row shows the product name, a second name, the box gauge, the effective date, five
 * amount/quantity cells for the freshness bands, and the total value and stock. createViewHolder
 * resolves eleven text views, and bindView builds a labelled string for each one from the bean at
 * that position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ExpiredProductEntity;

import java.util.List;

public class ExpiredRightListAdapter extends BaseCommonAdapter<ExpiredProductEntity.RightListBean> {

    private final List<ExpiredProductEntity.RightListBean> array;
    private Context context;
    private OnItemClickListener listener;

    public ExpiredRightListAdapter(Context context, int layoutId, List<ExpiredProductEntity.RightListBean> datas) {
        super(context, layoutId, datas);
        this.array = datas;
        this.context = context;
    }

    private class ViewHolder {
        TextView pro_name;
        TextView tdp_name;
        TextView box;
        TextView effective_date;
        TextView value1;
        TextView value2;
        TextView value3;
        TextView value4;
        TextView value5;
        TextView total_amount;
        TextView total_quantity;
    }

    @Override
    protected Object createViewHolder(View view, Object viewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.pro_name = (TextView) view.findViewById(R.id.pro_name);
        holder.tdp_name = (TextView) view.findViewById(R.id.tdp_name);
        holder.box = (TextView) view.findViewById(R.id.box);
        holder.effective_date = (TextView) view.findViewById(R.id.effective_date);
        holder.value1 = (TextView) view.findViewById(R.id.value1);
        holder.value2 = (TextView) view.findViewById(R.id.value2);
        holder.value3 = (TextView) view.findViewById(R.id.value3);
        holder.value4 = (TextView) view.findViewById(R.id.value4);
        holder.value5 = (TextView) view.findViewById(R.id.value5);
        holder.total_amount = (TextView) view.findViewById(R.id.total_amount);
        holder.total_quantity = (TextView) view.findViewById(R.id.total_quantity);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Every field is read straight from the bean at this position.
        holder.pro_name.setText(array.get(position).proName);
        holder.tdp_name.setText(array.get(position).tdpName);
        holder.box.setText("箱规：" + array.get(position).boxGauge);
        // Only the effective date is checked for emptiness; an empty or null date leaves just the
        // label. The other fields are concatenated as they are.
        holder.effective_date.setText("有效期：" + (TextUtils.isEmpty(array.get(position).effectiveDate) ? "" : array.get(position).effectiveDate));
        // Each band cell has three lines: the band label, the amount after a yuan sign, and the
        // quantity followed by the box unit. For example, freshAmount 120.5 and freshQuantity 3
        // give the label, then "￥120.5", then "3箱".
        holder.value1.setText("新鲜期" + "\n" + "￥" + array.get(position).freshAmount + "" + "\n" + array.get(position).freshQuantity + "箱");
        holder.value2.setText("非佳期" + "\n" + "￥" + array.get(position).nextAmount + "" + "\n" + array.get(position).nextQuantity + "箱");
        holder.value3.setText("大日期" + "\n" + "￥" + array.get(position).bigDateAmount + "" + "\n" + array.get(position).bigDateQuantity + "箱");
        holder.value4.setText("临期" + "\n" + "￥" + array.get(position).nearExpiredAmount + "" + "\n" + array.get(position).nearExpiredQuantity + "箱");
        holder.value5.setText("过期" + "\n" + "￥" + array.get(position).expiredAmount + "" + "\n" + array.get(position).expiredQuantity + "箱");
        // The totals follow the same pattern on one line each: total value after a yuan sign, and
        // stock with the box unit.
        holder.total_amount.setText("总货值：￥" + array.get(position).totalAmount);
        holder.total_quantity.setText("库存：" + array.get(position).totalQuantity + "箱");
    }


    /**
     * Implementers must supply both methods: one takes only a row position, the other takes a row
     * and a sub-position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemClick1(int position, int subPosition);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
