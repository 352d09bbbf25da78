/*
 * Top level of a four-level expandable employee report. Each ExecReportEntity.ExecReport row shows
 * name, number and either terminal counts or total order money. When the row has children and its
 * isShow flag is set, it fills its embedded ListView with an ExecReportDqjlAdapter over those
 * children. Clicks from every nested level bubble up through chained CallBack lambdas, each adding
 * its own position. The one CallBack set here therefore receives flags naming the tapped level
 * plus the positions along the path.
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

public class ExecReportAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private Context context;

    public interface CallBack {

        /**
         * A tap on second-level row 1 under top row 0 arrives as (false, 0, true, 1, false, -1,
         * false, -1). Positions below the tapped level are -1.
         */
        public void onItemClick(boolean isTop, int topPos, boolean isDqjl, int DqjlPos, boolean isJl, int jlPos, boolean isZg , int zgPos);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * When true, value1 shows visitTerminalCount and value2 shows validTerminalCount. When false,
     * value1 is hidden and value2 shows totalOrderMoney. Every nested adapter receives the same
     * flag, so all levels use one mode.
     */
    private boolean isShowValue1;

    public ExecReportAdapter(Context c, List<T> mData, boolean isShowValue1) {
        super(c, R.layout.list_item_exec_report, mData);

        context = c;
        list = mData;
        this.isShowValue1 = isShowValue1;
    }

    @Override
    protected Object createViewHolder(View view, Object extra) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.layout = (LinearLayout) view.findViewById(R.id.list_item_exec_report_layout);
        viewHolder.img = (ImageView) view.findViewById(R.id.list_item_exec_report_img);
        viewHolder.tvName = (TextView) view.findViewById(R.id.list_item_exec_report_name);
        viewHolder.tvCode = (TextView) view.findViewById(R.id.list_item_exec_report_code);
        viewHolder.tvValue1 = (TextView) view.findViewById(R.id.list_item_exec_report_value1);
        viewHolder.tvValue2 = (TextView) view.findViewById(R.id.list_item_exec_report_value2);
        viewHolder.listView = (ListView) view.findViewById(R.id.list_item_exec_report_lv);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ExecReportEntity.ExecReport bean = (ExecReportEntity.ExecReport) list.get(position);

        viewHolder.tvName.setText(bean.employeeName);
        viewHolder.tvCode.setText(bean.employeeNum);
        if (isShowValue1) {
            viewHolder.tvValue1.setVisibility(View.VISIBLE);
            viewHolder.tvValue1.setText(bean.visitTerminalCount);
            viewHolder.tvValue2.setText(bean.validTerminalCount);
        } else {
            viewHolder.tvValue1.setVisibility(View.GONE);
            viewHolder.tvValue2.setText(bean.totalOrderMoney);
        }

        // Reports this row as the tapped level: isTop true, its position, and -1 for every deeper
        // level.
        viewHolder.layout.setOnClickListener(v -> {
            mCallBack.onItemClick(true, position, false, -1, false, -1, false, -1);
        });

        if (bean.children != null && bean.children.size() > 0) {
            viewHolder.img.setVisibility(View.VISIBLE);
            // The expanded state lives on the bean, so flipping isShow and redrawing expands or
            // collapses the row. While it stays expanded, a new child adapter is built on every
            // bind.
            if (bean.isShow) {
                viewHolder.img.setImageResource(R.drawable.exec_report_jian);
                viewHolder.listView.setVisibility(View.VISIBLE);
                // mContext is inherited from the superclass, not the context field declared here.
                // The bean's children become the nested adapter's list.
                ExecReportDqjlAdapter adapter = new ExecReportDqjlAdapter<>(mContext, bean.children, isShowValue1);
                viewHolder.listView.setAdapter(adapter);
                // The second-level callback carries no top position, so this lambda inserts the
                // captured row position to complete the path before forwarding.
                adapter.setCallBack((isTop, isDqjl, DqjlPos, isJl, jlPos, isZg , zgPos) -> {
                    mCallBack.onItemClick(isTop, position, isDqjl, DqjlPos, isJl, jlPos, isZg, zgPos);
                });
            } else {
                viewHolder.img.setImageResource(R.drawable.exec_report_jia);
                viewHolder.listView.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space in the row layout. The nested list is
            // hidden because there is nothing to show.
            viewHolder.img.setVisibility(View.INVISIBLE);
            viewHolder.listView.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        LinearLayout layout;
        ImageView img;
        TextView tvName, tvCode, tvValue1, tvValue2;
        ListView listView;
    }

}
