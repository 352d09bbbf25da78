/*
 * Fills a six-cell row per item by asking the item for its cell texts through SixColListInterface.
 * Entries 0 to 5 go into tv1 to tv6 in that order. T itself is unconstrained, so every item placed
 * in the list must also implement that interface.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

import java.util.List;

/**
 * 六列表格
 */
public class SixColumAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;

    public SixColumAdapter(Context ctx, int res, List<T> result) {
        super(ctx, res, result);
        this.result = result;
        this.mContext = ctx;
    }

    private class ViewHolder {

        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;

    }

    @Override
    protected Object createViewHolder(View view, Object item) {

        ViewHolder holder = new ViewHolder();

        holder.tv1 = (TextView) view.findViewById(R.id.tv1);
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);
        holder.tv3 = (TextView) view.findViewById(R.id.tv3);
        holder.tv4 = (TextView) view.findViewById(R.id.tv4);
        holder.tv5 = (TextView) view.findViewById(R.id.tv5);
        holder.tv6 = (TextView) view.findViewById(R.id.tv6);

        return holder;
    }

    @Override
    protected void bindView(Object tag, int pos, View view) {
        ViewHolder holder = (ViewHolder) tag;

        // The cast throws ClassCastException for an item that does not implement the interface.
        // The returned list needs at least six entries, or get(5) throws; any extra entries are
        // ignored. toStrList is called once per cell, six times per row.
        SixColListInterface scli = (SixColListInterface) result.get(pos);

        holder.tv1.setText(scli.toStrList().get(0));
        holder.tv2.setText(scli.toStrList().get(1));
        holder.tv3.setText(scli.toStrList().get(2));
        holder.tv4.setText(scli.toStrList().get(3));
        holder.tv5.setText(scli.toStrList().get(4));
        holder.tv6.setText(scli.toStrList().get(5));

    }

    /**
     * Contract for row items: return the cell texts, where index 0 fills tv1 and index 5 fills
     * tv6.
     */
    public interface SixColListInterface {
        List<String> toStrList();
    }

}
