/*
 * Renders a list of CategoryInfoVoList entries as name rows, and each entry whose selected flag is
 * set gets a visible dot and red text. createViewHolder looks up the row's container, dot and name
 * views, and bindView casts that holder back and fills it from the entry at the same position in
 * array. A tap on a row's container reaches the OnItemClickListener set through
 * setOnItemClickListener, carrying only the row position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanEntity;

import java.util.List;

public class HuoPanLeft1ListAdapter extends BaseCommonAdapter<HuoPanEntity.CategoryInfoVoList> {

    /**
     * Same list object given to the constructor; bindView reads each entry from it by row
     * position.
     */
    private final List<HuoPanEntity.CategoryInfoVoList> array;
    private Context context;
    /**
     * Null until setOnItemClickListener is called, and taps do nothing while it is null.
     */
    private OnItemClickListener listener;

    public HuoPanLeft1ListAdapter(Context context, int layoutId, List<HuoPanEntity.CategoryInfoVoList> result) {
        super(context, layoutId, result);
        this.array = result;
        this.context = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object tag) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llContainer = (LinearLayout) convertView.findViewById(R.id.layout);
        viewHolder.dot = (View) convertView.findViewById(R.id.name_dot);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.name_text);
        return viewHolder;
    }

    @Override
    protected void bindView(Object object, final int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) object;

        viewHolder.tvName.setText(array.get(position).categoryName);
        // Both branches set the dot and the text color, because a reused row view may still show
        // the state of the entry it was last bound to.
        if (array.get(position).selected) {
            viewHolder.dot.setVisibility(View.VISIBLE);
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            viewHolder.dot.setVisibility(View.INVISIBLE);
            viewHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // position is captured at bind time, so the click reports the index the row was last bound
        // with.
        viewHolder.llContainer.setOnClickListener(v -> {
            if (listener != null){
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    private class ViewHolder {
        private LinearLayout llContainer;
        private View dot;
        private TextView tvName;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
