/*
 * Shows a list of plain strings, one per row, in the tv1 text view of
 * R.layout.list_item_customer_detail.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

import java.util.List;

public class CustomerDetailListAdapter<T> extends BaseCommonAdapter<T> {
    private Activity mContext;
    private List<T> result;

    public CustomerDetailListAdapter(Activity context, List<T> list) {
        super(context, R.layout.list_item_customer_detail, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object parentView) {
        ViewHolder holder = new ViewHolder();

        holder.textView = convertView.findViewById(R.id.tv1);

        return holder;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Elements must be String, or the cast throws ClassCastException. A null element leaves
        // the row's text empty.
        String s = (String) result.get(position);
        viewHolder.textView.setText(s);
    }

    private class ViewHolder {
        public TextView textView;
    }
}
