/*
 * Shows one filter option per grid cell, using the text of a FiltersEntity.list item and switching
 * background and text colour on its isSelected flag. VisitListSxListAdapter creates one of these
 * for each filter group it binds.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.FiltersEntity;

import java.util.List;

//筛选里面的GridView
public class VisitListSxGridViewAdapter<T>  extends BaseCommonAdapter<T> {

    /**
     * 数据源
     */
    private List<T> result;

    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * The list given here is the one whose items bindView casts to FiltersEntity.list.
     */
    public VisitListSxGridViewAdapter(Context ctx, List<T> datas) {
        super(ctx, R.layout.list_item_sx_gridview, datas);

        this.result = datas;
        mContext = ctx;
    }

    @Override
    protected Object createViewHolder(View view, Object ext) {
        ViewHolder holder = new ViewHolder();
        holder.textView = (TextView) view.findViewById(R.id.list_item_sx_list_gridview_text);
        return holder;
    }

    @Override
    protected void bindView(Object holder, final int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every element is assumed to be a FiltersEntity.list; other types throw
        // ClassCastException.
        final FiltersEntity.list list = (FiltersEntity.list) result.get(position);

        viewHolder.textView.setText(list.text);
        // Both branches set background and colour together, so a cell's look follows only
        // isSelected: selected cells get the chosen background with red text, and others get the
        // plain background with black text.
        if(list.isSelected){
            viewHolder.textView.setBackgroundResource(R.drawable.visitlist_sx_btn_choose_bg);
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext,R.color.main_color_red));
        }else {
            viewHolder.textView.setBackgroundResource(R.drawable.visitlist_sx_btn_bg);
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext,R.color.common_black));
        }


    }

    private class ViewHolder {
        public TextView textView;
    }

}
