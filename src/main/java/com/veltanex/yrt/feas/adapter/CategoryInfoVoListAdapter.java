/*
 * Shows category names through BaseCommonAdapter, with a visible dot and red text marking each
 * selected category and an invisible dot with comment text color for the rest. createViewHolder
 * collects the container, dot and name views into a ViewHolder, and bindView receives that holder
 * and reads the item at its position from the list given to the constructor. A tap on the
 * container reports that position to the OnItemClickListener, if one is set.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.SingleBrandStoreMenuRespEntity;

import java.util.List;

public class CategoryInfoVoListAdapter extends BaseCommonAdapter<SingleBrandStoreMenuRespEntity.CategoryInfoVoList> {

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    private OnItemClickListener listener;

    private Context context;

    /**
     * Holds the list passed in, not a copy; bindView reads items from it by position.
     */
    private final List<SingleBrandStoreMenuRespEntity.CategoryInfoVoList> array;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {

        LinearLayout llContainer;

        View dot;

        TextView tvName;

    }

    public CategoryInfoVoListAdapter(Context context, int layoutId, List<SingleBrandStoreMenuRespEntity.CategoryInfoVoList> datas) {
        super(context, layoutId, datas);
        array = datas;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View view, Object convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llContainer = view.findViewById(R.id.layout);
        viewHolder.dot = view.findViewById(R.id.name_dot);
        viewHolder.tvName = view.findViewById(R.id.name_text);
        return viewHolder;
    }

    @Override
    protected void bindView(Object _holder, final int position, View v) {
        ViewHolder holder = (ViewHolder) _holder;
        holder.tvName.setText(array.get(position).categoryName);

        // Both branches set the dot and the text color, so a reused view never keeps another
        // category's selected look.
        if (array.get(position).selected) {
            holder.dot.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.common_red));
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout for unselected names.
            holder.dot.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.comment_text_color));
        }

        // The listener captures the position passed to this bindView call; the null check allows
        // taps before setOnItemClickListener is called.
        holder.llContainer.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

}
