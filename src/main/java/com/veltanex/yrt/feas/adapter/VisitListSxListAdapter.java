/*
 * Shows one filter group per row: a title and a grid of options drawn by
 * VisitListSxGridViewAdapter. A tap on an option is passed to the registered ItemClickListener
 * with the group position, group title, option position and the option's text, data and selection
 * flag. The adapter does not change any selection itself.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.FiltersEntity;

import java.util.List;

/**
 * 拜访列表——筛选
 */
public class VisitListSxListAdapter<T> extends BaseCommonAdapter<T> {

    /**
     * 数据源
     */
    private List<T> result;

    /**
     * 上下文环境
     */
    private Context mContext;


    /**
     * listener
     */
    private  ItemClickListener itemClickListener;


    /*
    * 点击事件
    * */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Must be called before the user taps an option, because the grid's click handler calls
        // this listener without a null check.
        this.itemClickListener = itemClickListener;
    }

    /*
     * 定义接口
     * */
    public interface ItemClickListener {
        /**
         * The isSelected argument is the option's flag as stored when the tap happens, before any
         * change the receiver may make.
         */
        void onItemClick(int listPosition, String title,  int position, String text, String data, boolean isSelected);
    }


    /**
     * Expects a list of FiltersEntity.Filters, each carrying its own option list.
     */
    public VisitListSxListAdapter(Context ctx, List<T> datas) {
        super(ctx, R.layout.list_item_sx_list, datas);

        this.result = datas;
        mContext = ctx;
    }

    @Override
    protected Object createViewHolder(View view, Object ext) {
        ViewHolder holder = new ViewHolder();
        holder.tvTitle = (TextView) view.findViewById(R.id.list_item_sx_list_title);
        holder.gridView = (GridView) view.findViewById(R.id.list_item_sx_list_gridview);
        return holder;
    }

    @Override
    protected void bindView(Object holder, final int listPosition, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FiltersEntity.Filters filters = (FiltersEntity.Filters) result.get(listPosition);
        viewHolder.tvTitle.setText(filters.title);
        // A new grid adapter is built on every bind over the group's own list. Changes to
        // isSelected in that list show only after the row is bound again or the grid adapter
        // refreshes.
        VisitListSxGridViewAdapter<FiltersEntity.list> adapter = new VisitListSxGridViewAdapter<>(mContext, filters.list);
        viewHolder.gridView.setAdapter(adapter);

        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // listPosition and filters are captured per bind, and position2 indexes the same
                // filters.list the grid displays. The option's text, data and isSelected are read
                // at tap time.
                itemClickListener.onItemClick(listPosition,filters.title,position2,filters.list.get(position2).text,filters.list.get(position2).data,filters.list.get(position2).isSelected);
            }
        });

    }

    private class ViewHolder {
        public TextView tvTitle;
        public GridView gridView;
    }

}
