/*
 * Binds rows of three text columns by asking each element for a list of strings and putting
 * entries 0, 1 and 2 into tv1, tv2 and tv3. Elements must implement ThreeColListInterface, and its
 * toStrList must return at least three strings.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

import java.util.List;

public class ThreeColumAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    private List<T> result;

    public ThreeColumAdapter(Context context,int layoutId, List<T> data) {
        super(context, layoutId, data);
        this.result = data;
        this.mContext = context;
    }

    private class ViewHolder {
        public TextView tv1, tv2, tv3;
    }

    @Override
    protected Object createViewHolder(View view, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv1=(TextView) view.findViewById(R.id.tv1);
        viewHolder.tv2=(TextView) view.findViewById(R.id.tv2);
        viewHolder.tv3=(TextView) view.findViewById(R.id.tv3);
        return viewHolder;
    }

    @Override
    protected void bindView(Object tag, final int position, View view) {
        ViewHolder holder=(ViewHolder)tag;
        // Unchecked cast: an element that does not implement ThreeColListInterface throws
        // ClassCastException here.
        final ThreeColListInterface tcli = (ThreeColListInterface)result.get(position);
        // toStrList is called once per column, three times per bind. A list shorter than three
        // entries throws IndexOutOfBoundsException on the first missing index.
        holder.tv1.setText(tcli.toStrList().get(0));
        holder.tv2.setText( tcli.toStrList().get(1));
        holder.tv3.setText(tcli.toStrList().get(2));
    }
    /**
     * Contract for row data: index 0 goes to the first column, 1 to the second and 2 to the third;
     * any entries after index 2 are ignored.
     */
    public interface ThreeColListInterface {
        List<String> toStrList();
    }
}
