/*
 * Fills the rows of a subcategory list from CategoryInfoVoList entries through BaseCommonAdapter's
 * createViewHolder and bindView hooks. Each row shows the category name; an entry flagged selected
 * gets a visible dot and red text. A row tap reports the row index to an optional
 * OnItemClickListener. HuoPanProductSubmitOrderLeftListAdapter creates one of these for each
 * category's nested list.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderEntity;

import java.util.List;

@SuppressWarnings({"all"})
public class HuoPanProductSubmitOrderLeft1ListAdapter extends BaseCommonAdapter<HuoPanProductSubmitOrderEntity.CategoryInfoVoList>{
    // Same list reference given to the base constructor; bindView reads entries by position from
    // it, so flag changes show on the next bind.
    private final List<HuoPanProductSubmitOrderEntity.CategoryInfoVoList> array;
    private Context context;
    private OnItemClickListener listener;
    private class ViewHolder {
        LinearLayout llContainer;
        View dot;
        TextView tvName;

    }
    public HuoPanProductSubmitOrderLeft1ListAdapter(Context context, int itemRes, List<HuoPanProductSubmitOrderEntity.CategoryInfoVoList> array) {
        super(context, itemRes, array);
        this.array = array;
        this.context = context;

    }
    @Override
    protected Object createViewHolder(View view, Object parent) {
        ViewHolder holder = new ViewHolder();
        holder.llContainer = (LinearLayout) view.findViewById(R.id.layout);
        holder.dot = (View) view.findViewById(R.id.name_dot);
        holder.tvName = (TextView) view.findViewById(R.id.name_text);
        return holder;
    }

    @Override
    protected void bindView(Object parent, int position, View view) {
        ViewHolder holder = (ViewHolder) parent;
        holder.tvName.setText(array.get(position).categoryName);

        // INVISIBLE rather than GONE keeps the dot's space, so names stay aligned whether or not a
        // row is selected.
        if (array.get(position).selected){
            holder.dot.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.common_red));
        }else {
            holder.dot.setVisibility(View.INVISIBLE);
            holder.tvName.setTextColor(ContextCompat.getColor(context,R.color.comment_text_color));
        }
        // The lambda keeps the position from bind time, and a missing listener makes the tap a
        // no-op.
        holder.llContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
