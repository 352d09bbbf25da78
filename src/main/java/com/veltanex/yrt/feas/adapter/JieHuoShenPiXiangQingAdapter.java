/*
 * Binds one detail row per SpuGoods of a borrowing audit: a CDP line, then a line combining brand,
 * product, amount and unit. Items are cast to LeasedGoodsAuditDetailEntity.SpuGoods whatever T is.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.LeasedGoodsAuditDetailEntity;

import java.util.List;

/**
 * 借货审批详情适配器
 */

public class JieHuoShenPiXiangQingAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    private List<T> result;

    public JieHuoShenPiXiangQingAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        result = list;
        mContext = context;
    }
    @Override
    protected Object createViewHolder(View convertView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.tv1 = (TextView)convertView.findViewById(R.id.list_item_tv1);
        holder.tv2 = (TextView)convertView.findViewById(R.id.list_item_tv2);
        return holder;
    }

    @Override
    protected void bindView(Object _holder, int position, View convertView) {
        ViewHolder holder = (ViewHolder)_holder;
        LeasedGoodsAuditDetailEntity.SpuGoods goods = (LeasedGoodsAuditDetailEntity.SpuGoods)result.get(position);

        holder.tv1.setText(String.format("CDP：%s", goods.cdpName));
        // The pattern uses two spaces plus a full-width colon and parentheses. Brand "A", spu "B",
        // amount "3" and unit "箱" give "A  B：3（箱）", and any null field prints as "null".
        holder.tv2.setText(String.format("%s  %s：%s（%s）", goods.brandName, goods.spuName, goods.goodsAmount, goods.unitName));
    }

    private class ViewHolder {
        public TextView tv1;
        public TextView tv2;
    }
}
