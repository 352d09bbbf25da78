/*
 * Lists nearby customer stores with name, code, distance, address and contact. The row at
 * checkPosition shows the "selected" label, and the host sets that row with setCheckposition. Rows
 * come from list_item_near_customer through BaseCommonAdapter's holder pattern.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.MapForStoreListEntity;

import java.util.List;

/**
 * 附近客户 adapter
 */
public class NearCustomerListAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private int position1;
    private Context context;
    /**
     * -1 matches no row, so nothing appears selected until a position is set.
     */
    private int checkPosition = -1;

    public NearCustomerListAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_near_customer, list);
        this.list = list;
        this.context = context;
    }

    /**
     * Only stores the index. The label moves once the rows are bound again.
     */
    public void setCheckposition(int position) {
        this.checkPosition = position;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder holder = new ViewHolder();
        holder.tvName = (TextView) view.findViewById(R.id.list_item_near_customer_name);
        holder.tvCode = (TextView) view.findViewById(R.id.list_item_near_customer_code);
        holder.tvSelected = (TextView) view.findViewById(R.id.list_item_near_customer_selected);
        holder.tvDistance = (TextView) view.findViewById(R.id.list_item_near_customer_distance);
        holder.tvAddress = (TextView) view.findViewById(R.id.list_item_near_customer_address);
        holder.tvLinkman= (TextView) view.findViewById(R.id.list_item_near_customer_linkman);
        return holder;
    }

    @Override
    protected void bindView(Object tag, int position, View view) {
        // Elements must be MapForStoreListEntity.StoreList, or this cast throws.
        MapForStoreListEntity.StoreList bean = (MapForStoreListEntity.StoreList) list.get(position);
        ViewHolder holder = (ViewHolder) tag;
        holder.tvName.setText(bean.storeName);
        holder.tvCode.setText(bean.code);
        holder.tvDistance.setText(bean.distance);
        // For example, with checkPosition 0 only the first row shows the selected label, and every
        // other row hides it.
        if (checkPosition == position) {
            holder.tvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelected.setVisibility(View.GONE);
        }
        holder.tvDistance.setText(bean.distance);
        holder.tvAddress.setText(bean.detailAddress);
        holder.tvLinkman.setText(bean.linkName);
    }

    class ViewHolder {
        TextView tvName,tvCode,tvSelected,tvDistance,tvAddress,tvLinkman;
    }
}
