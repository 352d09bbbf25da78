/*
 * Binds recommended task rows for a RecyclerView: for each task, convert writes the task name and
 * its time range into the row layout given to the constructor.
 */
package com.veltanex.yrt.feas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TaskListRespEntity;

import java.util.List;

public class RecomendTasksRecvAdapter extends BaseQuickAdapter<TaskListRespEntity.ResultBean.DataBean.ListBean, BaseViewHolder> {
    private List<TaskListRespEntity.ResultBean.DataBean.ListBean> mList;

    public RecomendTasksRecvAdapter(int layoutResId, List<TaskListRespEntity.ResultBean.DataBean.ListBean> list) {
        super(layoutResId, list);
        this.mList = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListRespEntity.ResultBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_recomend_task_title,item.taskName);
        // Start and end are joined with a hyphen, so "09:00" and "18:00" give "09:00-18:00"; a
        // null value prints as "null".
        helper.setText(R.id.tv_recomend_task_time,item.startTime  + "-" + item.endTime);
    }
}
