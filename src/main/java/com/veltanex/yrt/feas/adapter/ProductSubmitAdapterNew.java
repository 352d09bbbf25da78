/*
 * Lists one order-submission block per warehouse entry, showing the warehouse name and, for sets
 * only, the set name, quantity and amount. Each block holds a nested ListView whose goods rows are
 * bound by a new ProductSubmitPlatProAdapter, given the entry's item type and the coupon quota and
 * rate passed in here. A coupon tap in a goods row arrives with its child position and is
 * forwarded to this adapter's CallBack together with the block position, so the caller can tell
 * which goods row in which block was tapped.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.StockCalcRespEntity;

import java.util.List;

/**
 * 提交订单商品list
 */
public class ProductSubmitAdapterNew<T> extends BaseCommonAdapter<T> {
    private Activity mContext;
    /**
     * Kept separately from the base class so bindView can look up the entry for a position; every
     * element must be a StockCalcRespEntity.StockCalcRespItem or the cast in bindView fails.
     */
    private List<T> result;
    private CallBack mCallBack;
    private String couponQuota;
    private String couponRete;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public ProductSubmitAdapterNew(Activity context, int layoutId , List<T> result,String couponQuota,String couponRete) {
        super(context, layoutId , result);
        this.result = result;
        mContext = context;
        this.couponQuota = couponQuota;
        this.couponRete = couponRete;
    }

    @Override
    protected Object createViewHolder(View view , Object convertViewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.tvWarehouseName  = (TextView) view.findViewById(R.id.warehouse_name);
        holder.tvPlatTitle  = (TextView) view.findViewById(R.id.plat_title);
        holder.tvPlatNum  = (TextView) view.findViewById(R.id.plat_num);
        holder.tvPlatPrice  = (TextView) view.findViewById(R.id.plat_price);
        holder.lvProList  = (ListView) view.findViewById(R.id.order_prolist);
        return holder;
    }

    @Override
    protected void bindView(Object convertViewHolder , final int position , View convertView) {
        ViewHolder holder = (ViewHolder) convertViewHolder;
        final StockCalcRespEntity.StockCalcRespItem entity = (StockCalcRespEntity.StockCalcRespItem) result.get(position);

        holder.tvWarehouseName.setText("配送商（" + entity.warehouseName + "）");

        holder.tvPlatTitle.setText("套餐名：" + entity.itemName);
        holder.tvPlatNum.setText("套餐数量：" + entity.cartAmount);
        holder.tvPlatPrice.setText("套餐金额：￥" + entity.itemMoney);
        //普通商品 不显示套餐信息
        if (TextUtils.equals("3",entity.itemType)) {
            holder.tvPlatTitle.setVisibility(View.VISIBLE);
            holder.tvPlatNum.setVisibility(View.VISIBLE);
            holder.tvPlatPrice.setVisibility(View.VISIBLE);
        }else {
            holder.tvPlatTitle.setVisibility(View.GONE);
            holder.tvPlatNum.setVisibility(View.GONE);
            holder.tvPlatPrice.setVisibility(View.GONE);
        }


        // A fresh child adapter is created on every bind, so the nested list always reflects the
        // goods of the entry now at this position.
        ProductSubmitPlatProAdapter proListAdapter = new ProductSubmitPlatProAdapter(mContext, R.layout.list_item_product_sub_pro, entity.goodsList,entity.itemType,couponQuota,couponRete);
        holder.lvProList.setAdapter(proListAdapter);


        proListAdapter.setCallBack(new ProductSubmitPlatProAdapter.CallBack() {
            @Override
            public void yhq(int childPosition) {
                // setCallBack must have been called before a coupon tap, since mCallBack is used
                // here without a null check.
                mCallBack.yhq(position,childPosition);
            }
        });

    }

    private class ViewHolder {
        public TextView tvWarehouseName;
        public TextView tvPlatTitle;
        public TextView tvPlatNum;
        public TextView tvPlatPrice;
        public ListView lvProList;
    }

    public interface CallBack {
        /**
         * position is the warehouse block, childPosition the goods row inside that block's nested
         * list.
         */
        void yhq(int position,int childPosition);
    }

}
