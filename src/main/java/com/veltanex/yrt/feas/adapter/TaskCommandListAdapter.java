/*
 * Fills each row of a task-command list from a TaskCommandListEntity.TaskCommandList, choosing an
 * icon by type and showing or hiding the title, status, publisher name, start date and end date
 * depending on whether each string is empty. The work is split between the two BaseCommonAdapter
 * hooks. createViewHolder finds the seven child views and returns them in a ViewHolder. bindView
 * casts its tag back to that holder and writes the element at the given position into it. Although
 * the class is generic, every element must really be a TaskCommandList, or the cast in bindView
 * throws ClassCastException.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TaskCommandListEntity;

import java.util.List;

public class TaskCommandListAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    /**
     * Same list that was handed to the superclass; bindView reads rows from it by position.
     */
    private List<T> result;
    private boolean isReceive;

    public TaskCommandListAdapter(Context context, int layoutId, List<T> result, boolean isReceive) {
        super(context, layoutId, result);
        this.result = result;
        this.mContext = context;
        this.isReceive = isReceive;
    }

    /**
     * Caches the row's child views so bindView can set them without looking them up again.
     */
    private class ViewHolder {
        public ImageView imgType;
        public TextView tvTitle;
        public TextView tvStatus;
        public TextView tvCreateUserName;
        public TextView tvExecutor;
        public TextView tvTime;
        public TextView tvEndTime;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.imgType = (ImageView) view.findViewById(R.id.list_item_task_command_list_type);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.list_item_task_command_list_task_title);
        viewHolder.tvStatus = (TextView) view.findViewById(R.id.list_item_task_command_list_status);
        viewHolder.tvCreateUserName = (TextView) view.findViewById(R.id.list_item_task_command_list_task_create_username);
        viewHolder.tvExecutor = (TextView) view.findViewById(R.id.list_item_task_command_list_task_executor);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.list_item_task_command_list_task_time);
        viewHolder.tvEndTime = (TextView) view.findViewById(R.id.list_item_task_command_list_end_time);
        return viewHolder;
    }

    @Override
    protected void bindView(Object tag, final int position, View view) {
        ViewHolder holder = (ViewHolder) tag;
        // Unchecked cast: T is not constrained, so a list of any other type fails here at bind
        // time, not at construction.
        final TaskCommandListEntity.TaskCommandList taskCommandList = (TaskCommandListEntity.TaskCommandList) result.get(position);

        // TextUtils.equals is null-safe, so a null or any type other than "PHOTO" falls through to
        // the message icon.
        if (TextUtils.equals("PHOTO", taskCommandList.type)) {
            holder.imgType.setImageResource(R.drawable.task_command_photo);
        } else {
            holder.imgType.setImageResource(R.drawable.task_command_msg);
        }
        // Each field sets visibility in both branches, so a row view reused from an earlier item
        // never keeps a stale title, status or date.
        if (!TextUtils.isEmpty(taskCommandList.taskTheme)) {
            holder.tvTitle.setText(taskCommandList.taskTheme);
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(taskCommandList.statusText)) {
            holder.tvStatus.setText(taskCommandList.statusText);

            // A status containing "已读" (read) is drawn grey; any other non-empty status, for
            // example an unread one, is drawn red.
            if (taskCommandList.statusText.contains("已读")) {
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_grey_color));
            } else {
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
            }
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(taskCommandList.releaseName)) {
            holder.tvCreateUserName.setVisibility(View.GONE);
        } else {
            holder.tvCreateUserName.setVisibility(View.VISIBLE);
            holder.tvCreateUserName.setText(taskCommandList.releaseName);
        }

        // The executor view is found in createViewHolder but is hidden for every row, whatever the
        // data holds.
        holder.tvExecutor.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(taskCommandList.startDate)) {
            holder.tvTime.setText(taskCommandList.startDate);
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // The end date is handled separately from the start date, so a row can show either one,
        // both, or neither.
        if (!TextUtils.isEmpty(taskCommandList.endDate)) {
            holder.tvEndTime.setVisibility(View.VISIBLE);
            holder.tvEndTime.setText(taskCommandList.endDate);
        } else {
            holder.tvEndTime.setVisibility(View.GONE);
        }
    }
}
