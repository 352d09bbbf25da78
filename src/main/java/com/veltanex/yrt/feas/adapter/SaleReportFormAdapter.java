/*
 * Draws a report table that can nest. Each row shows a name, its own value and a team total. A row
 * with children holds an inner ListView backed by another SaleReportFormAdapter over those
 * children with the same tab type, so the tree goes as deep as the data does. Whether a row is
 * open is stored on the data bean in isGone, so the state survives view reuse and rebinds. The tab
 * type picks how values are formatted, and clicking a row flips its open state and redraws.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SaleReportFormEntity;

import java.util.List;

/**
 * T is generic, but bindView casts every item to SaleReportFormEntity.SaleReportFormList, so only
 * lists of that type can be shown.
 */
public class SaleReportFormAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;

    private List<T> result;
    /**
     * Compared with "GMV" and "VISIT"; any other value, including null, takes the unformatted
     * branch.
     */
    private String tabType;

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void click(int position);
    }


    public SaleReportFormAdapter(Context context, int layoutRes, List<T> result, String tabType) {
        super(context, layoutRes, result);
        this.result = result;
        this.mContext = context;
        this.tabType = tabType;
    }

    @Override
    protected Object createViewHolder(View itemView, Object data) {

        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) itemView.findViewById(R.id.list_item_sale_report_form_layout);
        holder.imageView = (ImageView) itemView.findViewById(R.id.list_item_sale_report_form_iv);
        holder.tvName = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_name);
        holder.tvValue = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_value);
        holder.tvTotal = (TextView) itemView.findViewById(R.id.list_item_sale_report_form_total);
        holder.listView = (ListView) itemView.findViewById(R.id.list_item_sale_report_form_child);

        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        final SaleReportFormEntity.SaleReportFormList list = (SaleReportFormEntity.SaleReportFormList) result.get(position);

        // Only rows with at least one child show the arrow icon. isGone true means collapsed, with
        // the inner list gone; false means expanded, with the inner list visible.
        if (list.children != null && list.children.size() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            if (list.isGone) {
                holder.imageView.setImageResource(R.drawable.you);

                holder.listView.setVisibility(View.GONE);
            } else {
                holder.imageView.setImageResource(R.drawable.xia);

                holder.listView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        holder.tvName.setText(list.name);
        String strTotal = list.totalVal;
        if (! TextUtils.isEmpty(strTotal)) {
            holder.tvTotal.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the total takes up in the row; the
            // total's text is still set below even when it is hidden.
            holder.tvTotal.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.equals("GMV", tabType)) {
            // For example, with GMV an orderVal of "35.5" shows "￥35.5", and an empty orderVal
            // shows nothing.
            holder.tvValue.setText(!TextUtils.isEmpty(list.orderVal) ? "￥" + list.orderVal : "");
            holder.tvTotal.setText("团队：￥" + strTotal);
        } else if (TextUtils.equals("VISIT", tabType)) {
            // With VISIT, an orderVal of "12" shows "12个"; the team total gets the same unit.
            holder.tvValue.setText(!TextUtils.isEmpty(list.orderVal) ? list.orderVal + "个" : "");
            holder.tvTotal.setText("团队：" + strTotal + "个");
        } else {
            holder.tvValue.setText(list.orderVal);
            holder.tvTotal.setText("团队：" + strTotal);
        }


        // Flipping isGone on the bean is what persists. The direct visibility change gives
        // feedback right away, and notifyDataSetChanged then rebinds the rows, which sets the icon
        // and list visibility again from isGone.
        holder.layout.setOnClickListener(v -> {
            list.isGone = !list.isGone;

            if (holder.listView.getVisibility() == View.VISIBLE) {
                holder.listView.setVisibility(View.GONE);
            } else {
                holder.listView.setVisibility(View.VISIBLE);
            }

            notifyDataSetChanged();
        });

        // A new child adapter is built on each bind, and it reuses this row's layout and tab type;
        // list.children may be null or empty for leaf rows.
        SaleReportFormAdapter<SaleReportFormEntity.SaleReportFormList> adapter = new SaleReportFormAdapter<>(mContext,
                R.layout.list_item_sale_report_form, list.children, tabType);
        holder.listView.setAdapter(adapter);


    }

    private class ViewHolder {
        public LinearLayout layout;
        public ImageView imageView;
        public TextView tvName;
        public TextView tvValue;
        public TextView tvTotal;
        public ListView listView;
    }
}
