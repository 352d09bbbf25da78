/*
 * Shows a list of AgreementTaskListEntity.AgreementTaskBean entries, one row each: a task's
 * logName goes in the first text view and a fixed green status label in the second.
 * BaseCommonAdapter calls createViewHolder to find the row's views once, then calls bindView to
 * fill them per position from the list given to the constructor. The row layout is the same one
 * the other visit-map detail adapters use.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementTaskListEntity;

import java.util.List;

//协议执行任务
public class VisitMapDetailXieyiExecuteTaskAdapter<T> extends BaseCommonAdapter<T> {
    private List<T> result;
    private Context mContext;

    public VisitMapDetailXieyiExecuteTaskAdapter(Context mContext, List<T> result) {
        super(mContext, R.layout.list_item_customer_board_task_list, result);
        this.result = result;
        this.mContext = mContext;
    }

    @Override
    protected Object createViewHolder(View view, Object convertView) {
        VisitMapDetailXieyiExecuteTaskAdapter.ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = view.findViewById(R.id.layout);
        viewHolder.tv1 = view.findViewById(R.id.tv1);
        viewHolder.tv2 = view.findViewById(R.id.tv2);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        final VisitMapDetailXieyiExecuteTaskAdapter.ViewHolder viewHolder = (VisitMapDetailXieyiExecuteTaskAdapter.ViewHolder) holder;
        // The list must hold AgreementTaskListEntity.AgreementTaskBean items, because any other
        // element type makes this cast throw ClassCastException.
        AgreementTaskListEntity.AgreementTaskBean resultBean = (AgreementTaskListEntity.AgreementTaskBean) result.get(position);
        viewHolder.tv1.setText(resultBean.logName);
        // Every row gets the same status text, and no field of the item affects it.
        viewHolder.tv2.setText("已执行");
        viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));


    }

    //内部类,负责缓存item中的控件,提升效率
    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
    }
}
