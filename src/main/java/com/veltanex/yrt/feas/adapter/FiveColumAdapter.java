/*
 * Generic five-column list adapter that fills each row's five text views, left to right, from the
 * first five strings of the item's toStrList(). bindView casts every item to FiveColListInterface
 * and reads indexes 0 to 4. Items must therefore implement that interface and return at least five
 * strings, or binding throws.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

import java.util.List;

/**
 * 通用的五列列表适配器， 注意，直接使用该类时，被Bean 类需要实现FiveColListInterface接口
 *
 * @param <T>
 */
public class FiveColumAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;

    public FiveColumAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
        this.result = datas;
        this.mContext = context;
    }

    private class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
    }


    /**
     * Row items supply their column text through this method, by index. Entries after the fifth
     * are ignored.
     */
    public interface FiveColListInterface {
        List<String> toStrList();
    }

    @Override
    protected Object createViewHolder(View view, Object viewHolder) {
        ViewHolder holder = new ViewHolder();
        holder.tv1 = (TextView) view.findViewById(R.id.tv1);
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);
        holder.tv3 = (TextView) view.findViewById(R.id.tv3);
        holder.tv4 = (TextView) view.findViewById(R.id.tv4);
        holder.tv5 = (TextView) view.findViewById(R.id.tv5);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // toStrList is called once per column, so five times per bind. It must return the same
        // order on every call, and any list it builds is built five times.
        FiveColListInterface resultQfda = (FiveColListInterface) result.get(position);
        holder.tv1.setText(resultQfda.toStrList().get(0));
        holder.tv2.setText(resultQfda.toStrList().get(1));
        holder.tv3.setText(resultQfda.toStrList().get(2));
        holder.tv4.setText(resultQfda.toStrList().get(3));
        holder.tv5.setText(resultQfda.toStrList().get(4));

    }
}
