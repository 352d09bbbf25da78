/*
 * Builds ListView rows for a list of categories by supplying createViewHolder and bindView to
 * BaseCommonAdapter. A category whose selected flag is set shows its dot and a red name; the
 * others hide the dot and use the normal text color. Taps on a row report its index through
 * OnItemClickListener.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProductLibsMenuEntity;

import java.util.List;

public class ProLibsCategoryInfoVoListAdapter extends BaseCommonAdapter<ProductLibsMenuEntity.CategoryInfoVoList> {

    /**
     * The same list is given to the base class; bindView reads items from this reference by
     * position.
     */
    private final List<ProductLibsMenuEntity.CategoryInfoVoList> array;
    private Context context;
    private OnItemClickListener listener;

    public ProLibsCategoryInfoVoListAdapter(Context context, int layoutId, List<ProductLibsMenuEntity.CategoryInfoVoList> array) {
        super(context, layoutId, array);
        this.array = array;
        this.context = context;
    }


    @Override
    protected Object createViewHolder(View convertView, Object holder) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llContainer = (LinearLayout) convertView.findViewById(R.id.layout);
        viewHolder.dot = convertView.findViewById(R.id.name_dot);
        viewHolder.tvName = (TextView) convertView.findViewById(R.id.name_text);
        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder realHolder = (ViewHolder) holder;

        realHolder.tvName.setText(array.get(position).categoryName);
        if (array.get(position).selected) {
            realHolder.dot.setVisibility(View.VISIBLE);
            realHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.common_red));
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so names stay aligned whether or
            // not they are selected.
            realHolder.dot.setVisibility(View.INVISIBLE);
            realHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.comment_text_color));
        }
        // The position is fixed at bind time and the listener is read at click time, so a listener
        // set after binding still receives taps.
        realHolder.llContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }


    private class ViewHolder {
        LinearLayout llContainer;
        TextView tvName;
        View dot;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
