/*
 * Shows one row per execution-report entry, with the employee's name and number plus either two
 * terminal counts or a single order total, depending on the flag fixed in the constructor.
 * createViewHolder looks up the row's child views into a ViewHolder, and bindView casts its
 * viewHolder argument back to that type and fills it from the list item at the given position. A
 * tap on a row is passed to the registered CallBack with a fixed flag combination and the row
 * index, so setCallBack has to be called before rows can be tapped.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ExecReportEntity;

import java.util.List;

public class ExecReportZgAdapter<T> extends BaseCommonAdapter<T> {

    private Context context;
    private List<T> list;
    /**
     * Set once in the constructor. When true, the first value column shows the visit terminal
     * count and the second shows the valid terminal count. When false, the first column is hidden
     * and the second shows the total order money.
     */
    private boolean isShowValue1;

    private CallBack mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public ExecReportZgAdapter(Context context, List<T> datas, boolean isShowValue1) {
        super(context, R.layout.list_item_exec_report, datas);
        this.context = context;
        this.list = datas;
        this.isShowValue1 = isShowValue1;
    }

    @Override
    protected Object createViewHolder(View view, Object viewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) view.findViewById(R.id.list_item_exec_report_layout);
        holder.img = (ImageView) view.findViewById(R.id.list_item_exec_report_img);
        holder.tvName = (TextView) view.findViewById(R.id.list_item_exec_report_name);
        holder.tvCode = (TextView) view.findViewById(R.id.list_item_exec_report_code);
        holder.tvValue1 = (TextView) view.findViewById(R.id.list_item_exec_report_value1);
        holder.tvValue2 = (TextView) view.findViewById(R.id.list_item_exec_report_value2);
        holder.listView = (ListView) view.findViewById(R.id.list_item_exec_report_lv);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // T is cast to ExecReport here, so the list passed in must hold only ExecReport objects or
        // binding throws ClassCastException.
        ExecReportEntity.ExecReport execReport = (ExecReportEntity.ExecReport) list.get(position);
        holder.tvName.setText(execReport.employeeName);
        holder.tvCode.setText(execReport.employeeNum);
        if (isShowValue1) {
            holder.tvValue1.setVisibility(View.VISIBLE);
            holder.tvValue1.setText(execReport.visitTerminalCount);
            holder.tvValue2.setText(execReport.validTerminalCount);
        } else {
            holder.tvValue1.setVisibility(View.GONE);
            holder.tvValue2.setText(execReport.totalOrderMoney);
        }

        // Every row reports only the last flag as true, together with its position; mCallBack is
        // read when the tap happens, not when the row is bound.
        holder.layout.setOnClickListener((v) -> mCallBack.onItemClick(false, false, false, true, position));

        // The shared layout's image and nested list are hidden on every bind, so rows from this
        // adapter never show them.
        holder.img.setVisibility(View.INVISIBLE);
        holder.listView.setVisibility(View.GONE);

    }

    class ViewHolder {
        LinearLayout layout;
        ImageView img;
        TextView tvName;
        TextView tvCode;
        TextView tvValue1;
        TextView tvValue2;
        ListView listView;
    }


    public interface CallBack {
        void onItemClick(boolean isFirstLevel, boolean isOnlyThisArea, boolean isAllLevel, boolean isOnlyMyself, int position);
    }
}
