/*
 * Shows a list of VisitMapDetailEntity.DataDTO.ListBeanDTO entries, one row each: an entry's name
 * goes in the first text view and a fixed green status label in the second. BaseCommonAdapter
 * calls createViewHolder once per row view to find its text views, then calls bindView per
 * position. bindView reads the list that the constructor also passed to the superclass.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.VisitMapDetailEntity;

import java.util.List;

public class VisitMapDetailXieyiTaskAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Context mContext;

    public VisitMapDetailXieyiTaskAdapter(Context mContext, List<T> result) {
        super(mContext, R.layout.list_item_customer_board_task_list, result);
        this.result = result;
        this.mContext = mContext;
    }

    @Override
    protected Object createViewHolder(View view, Object convertView) {
        VisitMapDetailXieyiTaskAdapter.ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = view.findViewById(R.id.layout);
        viewHolder.tv1 = view.findViewById(R.id.tv1);
        viewHolder.tv2 = view.findViewById(R.id.tv2);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        final VisitMapDetailXieyiTaskAdapter.ViewHolder viewHolder = (VisitMapDetailXieyiTaskAdapter.ViewHolder) holder;
        // The list must hold VisitMapDetailEntity.DataDTO.ListBeanDTO items, because any other
        // element type makes this cast throw ClassCastException.
        VisitMapDetailEntity.DataDTO.ListBeanDTO resultBean = (VisitMapDetailEntity.DataDTO.ListBeanDTO) result.get(position);
        viewHolder.tv1.setText(resultBean.name);
        // The label is a constant, so every row shows the same status whatever the item holds.
        viewHolder.tv2.setText("已签署");
        viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));


    }

    //内部类,负责缓存item中的控件,提升效率
    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
    }
}
