/*
 * Binds target rows through BaseCommonAdapter, reading each element as a
 * TargetFormEntity.ResultBean. Each row fills six texts: title, target value, reached value, reach
 * rate, growth value and a last-month summary line. Empty rate and last-month fields are shown as
 * blank, but their fixed labels and percent signs stay.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TargetFormEntity;

import java.util.List;

public class TargetFormAdapter<T> extends BaseCommonAdapter<T> {

    private Context context;
    /**
     * Read by position in bindView, with each element cast to ResultBean.
     */
    private List<T> list;

    public TargetFormAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_target_form, list);
        this.context = context;
        this.list = list;
    }

    @Override
    protected Object createViewHolder(View view, Object type) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.target_form_title);
        viewHolder.tvMb = (TextView) view.findViewById(R.id.target_form_mb);
        viewHolder.tvDc = (TextView) view.findViewById(R.id.target_form_dc);
        viewHolder.tvDcl = (TextView) view.findViewById(R.id.target_form_dcl);
        viewHolder.tvHb = (TextView) view.findViewById(R.id.target_form_hb);
        viewHolder.tvLast = (TextView) view.findViewById(R.id.target_form_last);
        return viewHolder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View view) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Every element must be a ResultBean, or this cast throws ClassCastException.
        TargetFormEntity.ResultBean bean = (TargetFormEntity.ResultBean) list.get(position);
        holder.tvTitle.setText(bean.targetTitle);
        holder.tvMb.setText(bean.targetValue);
        holder.tvDc.setText(bean.reachValue);
        // "85.5" reads 85.5%, while null or empty leaves the cell blank with no percent sign.
        holder.tvDcl.setText(TextUtils.isEmpty(bean.reachRate) ? "" : bean.reachRate + "%");
        holder.tvHb.setText(bean.growthValue);
        // %% in the format prints a literal percent sign. For example, "1200" and "60" give
        // 上月达成1200元，达成率60%. Empty values leave gaps but keep the text, as in 上月达成元，达成率%.
        String content = String.format("上月达成%s元，达成率%s%%", TextUtils.isEmpty(bean.lastMonthReachValue) ? "" : bean.lastMonthReachValue, TextUtils.isEmpty(bean.lastMonthReachRate) ? "" : bean.lastMonthReachRate);
        holder.tvLast.setText(content);
    }

    /**
     * Caches the six text views found in createViewHolder, one per column of the row.
     */
    class ViewHolder {
        TextView tvDc;
        TextView tvDcl;
        TextView tvHb;
        TextView tvLast;
        TextView tvMb;
        TextView tvTitle;
    }
}
