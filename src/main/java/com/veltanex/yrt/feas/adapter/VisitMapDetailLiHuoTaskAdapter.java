/*
 * Lists merchandising task plans by name. Every row shows the fixed label "已执行" ("executed") in
 * green, whatever the item holds. Each list element must be a LiHuoEntity.ResultBean.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.LiHuoEntity;

import java.util.List;

/**
 * 地图详情：理货任务
 */
public class VisitMapDetailLiHuoTaskAdapter<T> extends BaseCommonAdapter<T> {

    /**
     * 数据源
     */
    private List<T> result;

    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * Reuses the customer board task row layout; the list given here is read by bindView.
     */
    public VisitMapDetailLiHuoTaskAdapter(Context ctx, List<T> datas) {
        super(ctx, R.layout.list_item_customer_board_task_list, datas);

        this.result = datas;
        mContext = ctx;
    }

    @Override
    protected Object createViewHolder(View view, Object ext) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.layout);
        holder.tv1 = (TextView) view.findViewById(R.id.tv1);
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);

        return holder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cast throws ClassCastException if the list holds any other type.
        LiHuoEntity.ResultBean plan = (LiHuoEntity.ResultBean) result.get(position);
        viewHolder.tv1.setText(plan.planName);
        // The status text and colour are constants, so no field of the plan affects the second
        // text view.
        viewHolder.tv2.setText("已执行");

        viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_green));
    }

    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
    }

}
