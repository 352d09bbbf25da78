/*
 * Fills each brand row with the brand name, SKU count, five shelf-life buckets and two totals.
 * Each bucket shows a label, an amount and a case count on three lines. It follows
 * BaseCommonAdapter's scheme: createViewHolder looks up the nine TextViews once per inflated row,
 * and bindView writes the bean at the position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.network.response.BigDateBrandEntity;
import com.veltanex.yrt.feas.R;

import java.util.List;

/**
 * 大日期品牌列表：每个品牌显示SKU数、五个效期段的货值和箱数，以及总货值、库存
 */
public class BigDateBrandListAdapter extends BaseCommonAdapter<BigDateBrandEntity.BigDateBrandBean> {

    public BigDateBrandListAdapter(Context context, int layoutRes, List<BigDateBrandEntity.BigDateBrandBean> datas) {
        super(context, layoutRes, datas);
    }

    /**
     * Caches the nine view lookups so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView brand_name;
        TextView tv_sku_num;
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
        holder.brand_name = (TextView) view.findViewById(R.id.brand_name);
        holder.tv_sku_num = (TextView) view.findViewById(R.id.tv_sku_num);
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
        // Reads straight from the shared list; the position stays below getCount.
        BigDateBrandEntity.BigDateBrandBean bean = mListDatas.get(position);
        holder.brand_name.setText(bean.brandName);
        holder.tv_sku_num.setText("SKU数：" + bean.skuNum);
        // The values are concatenated as they are; for example freshAmount 120.5 and freshQuantity
        // 3 give "新鲜期\n￥120.5\n3箱".
        holder.value1.setText("新鲜期" + "\n" + "￥" + bean.freshAmount + "\n" + bean.freshQuantity + "箱");
        holder.value2.setText("非佳期" + "\n" + "￥" + bean.nextAmount + "\n" + bean.nextQuantity + "箱");
        holder.value3.setText("大日期" + "\n" + "￥" + bean.bigDateAmount + "\n" + bean.bigDateQuantity + "箱");
        holder.value4.setText("临期" + "\n" + "￥" + bean.nearExpiredAmount + "\n" + bean.nearExpiredQuantity + "箱");
        holder.value5.setText("过期" + "\n" + "￥" + bean.expiredAmount + "\n" + bean.expiredQuantity + "箱");
        // The totals come from the bean's fields and are not summed here.
        holder.total_amount.setText("总货值：￥" + bean.totalAmount);
        holder.total_quantity.setText("库存：" + bean.totalQuantity + "箱");
    }
}
