/*
 * Shows a list of orders, one row each: an order's code goes in the first text view and a fixed
 * green label in the second. BaseCommonAdapter calls createViewHolder to look up the row's views
 * once, then calls bindView to fill them for a position. Both read from the list handed to the
 * constructor.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.OrderListEntity;

import java.util.List;

public class VisitMapDetailOrdersListAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Context mContext;

    public VisitMapDetailOrdersListAdapter(Context mContext, List<T> result) {
        super(mContext, R.layout.list_item_customer_board_task_list, result);
        this.result = result;
        this.mContext = mContext;
    }

    @Override
    protected Object createViewHolder(View view, Object convertView) {
        VisitMapDetailOrdersListAdapter.ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = view.findViewById(R.id.layout);
        viewHolder.tv1 = view.findViewById(R.id.tv1);
        viewHolder.tv2 = view.findViewById(R.id.tv2);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        final VisitMapDetailOrdersListAdapter.ViewHolder viewHolder = (VisitMapDetailOrdersListAdapter.ViewHolder) holder;
        // The list must hold OrderListEntity.ResultBean items, because this cast throws
        // ClassCastException on any other element type. The same list reference is given to the
        // superclass, so both see the same items.
        OrderListEntity.ResultBean resultBean = (OrderListEntity.ResultBean) result.get(position);
        //编码
        viewHolder.tv1.setText(resultBean.orderCode);
        viewHolder.tv2.setText("详情");
        viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));


    }

    //内部类,负责缓存item中的控件,提升效率
    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
    }
}
