/*
 * Binds DbdxqEntity.DbdxqBean rows to the three text views of list_item_dbdxq: commodity name, SKU
 * id, and allotted quantity with the 箱 unit suffix appended.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.DbdxqEntity;

import java.util.List;

public class DbdxqAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private Context context;

    public DbdxqAdapter(Context c, List<T> mData) {
        // The row layout is fixed here, unlike the tag adapters, which take it as a constructor
        // argument.
        super(c, R.layout.list_item_dbdxq, mData);

        context = c;
        list = mData;
    }

    @Override
    protected Object createViewHolder(View view, Object extra) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tv1 = (TextView) view.findViewById(R.id.list_item_dbdxq_tv1);
        viewHolder.tv2 = (TextView) view.findViewById(R.id.list_item_dbdxq_tv2);
        viewHolder.tv3 = (TextView) view.findViewById(R.id.list_item_dbdxq_tv3);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;

        DbdxqEntity.DbdxqBean bean = (DbdxqEntity.DbdxqBean) list.get(position);

        viewHolder.tv1.setText(bean.commodityName);
        viewHolder.tv2.setText(bean.skuId);
        // An empty or null allotQuantity shows as "0箱". Otherwise the raw string just gets the
        // suffix, so "12" becomes "12箱"; no numeric parsing is done.
        viewHolder.tv3.setText(TextUtils.isEmpty(bean.allotQuantity) ? "0箱" : bean.allotQuantity + "箱");

    }

    class ViewHolder {
        TextView tv1, tv2, tv3;
    }
}
