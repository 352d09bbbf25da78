/*
 * Second level of the employee report tree. It binds the children of a top-level row using the
 * same list_item_exec_report layout and the same isShowValue1 field rules as the parent. When a
 * row is expanded, it nests an ExecReportJlAdapter over that row's own children. Its CallBack
 * carries everything except the top position, which the parent adapter's lambda fills in.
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

public class ExecReportDqjlAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> list;
    private Context context;

    public interface CallBack {

        /**
         * The parent's lambda receives these arguments and adds its own row position after isTop.
         * isTop is always false from this level and below.
         */
        public void onItemClick(boolean isTop, boolean isDqjl, int DqjlPos, boolean isJl, int jlPos, boolean isZg, int zgPos);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Copied from the parent adapter and passed on to the third level, so value1/value2 stay
     * consistent down the tree.
     */
    private boolean isShowValue1;

    public ExecReportDqjlAdapter(Context c, List<T> mData, boolean isShowValue1) {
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
    protected void bindView(Object holder, final int position, View convertView) {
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

        viewHolder.layout.setOnClickListener(v -> {
            // A tap on row 1 here sends (false, true, 1, false, -1, false, -1). The parent turns
            // that into (false, topPos, true, 1, false, -1, false, -1).
            mCallBack.onItemClick(false, true, position, false, -1, false, -1);
        });

        if (bean.children != null && bean.children.size() > 0) {
            viewHolder.img.setVisibility(View.VISIBLE);
            // As at the top level, isShow on the bean drives expansion. A new third-level adapter
            // is created on each bind while the row is expanded.
            if (bean.isShow) {
                viewHolder.img.setImageResource(R.drawable.exec_report_jian);
                viewHolder.listView.setVisibility(View.VISIBLE);
                // Uses the inherited mContext. The nested rows are this bean's children list.
                ExecReportJlAdapter adapter = new ExecReportJlAdapter<>(mContext, bean.children, isShowValue1);
                viewHolder.listView.setAdapter(adapter);
                // Inserts this row's captured position as DqjlPos. A tap on third-level row 2
                // under this row 1 arrives as (false, false, true, 2, false, -1) and leaves as
                // (false, false, 1, true, 2, false, -1).
                adapter.setCallBack((isTop, isDqjl, isJl, jlPos, isZg, zgPos) -> {
                    mCallBack.onItemClick(isTop, isDqjl, position, isJl, jlPos, isZg, zgPos);
                });
            } else {
                viewHolder.img.setImageResource(R.drawable.exec_report_jia);
                viewHolder.listView.setVisibility(View.GONE);
            }
        } else {
            // Rows without children keep the icon's space but show no expander or nested list.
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
