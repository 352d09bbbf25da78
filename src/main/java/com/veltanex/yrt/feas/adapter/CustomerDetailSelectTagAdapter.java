/*
 * Shows customer tags as selectable chips, casting each element to
 * GetCustomerTagEntity.GetCustomerTag. Each bind sets the tag text, draws a red bordered chip when
 * isSelect is true and a grey one otherwise, hides the delete icon, and forwards taps on the text
 * to the listener with the row position. The adapter never changes isSelect itself, so a chip's
 * look only changes once the data changes and the row is bound again.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GetCustomerTagEntity;

import java.util.List;

/**
 * 客户详情标签适配器
 */
public class CustomerDetailSelectTagAdapter<T> extends BaseCommonAdapter<T> {
    private Activity mContext;
    private List<T> result;
    /**
     * Receives chip taps. It must be set before any chip is tapped, because the click lambda calls
     * it without a null check.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The caller picks the layout, but createViewHolder looks up the
     * list_item_customer_detail_show_tag ids, so the layout must contain them.
     */
    public CustomerDetailSelectTagAdapter(Activity context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object parentView) {
        ViewHolder holder = new ViewHolder();

        holder.layout = convertView.findViewById(R.id.list_item_customer_detail_show_tag_layout);
        holder.textView = convertView.findViewById(R.id.list_item_customer_detail_show_tag_tv);
        holder.imgDel = convertView.findViewById(R.id.list_item_customer_detail_show_tag_del);

        return holder;
    }

    @Override
    protected void bindView(Object holder, int position, final View view) {
        ViewHolder viewHolder = (ViewHolder) holder;

        GetCustomerTagEntity.GetCustomerTag tag = (GetCustomerTagEntity.GetCustomerTag) result.get(position);

        viewHolder.textView.setText(tag.strTag);

        // Background and text colour are set in both branches so a recycled chip never keeps the
        // other state.
        if (tag.isSelect) {
            viewHolder.textView.setBackgroundResource(R.drawable.tv_red_rounder_border);
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
        } else {
            viewHolder.textView.setBackgroundResource(R.drawable.tv_gray_rounde_bg);
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
        }

        // The delete icon is hidden on every bind, so this adapter only offers selection.
        viewHolder.imgDel.setVisibility(View.GONE);
        viewHolder.textView.setMaxLines(1);
        // The lambda captures this bind's position, so a recycled view reports the row it
        // currently shows.
        viewHolder.textView.setOnClickListener(view1 -> itemClickListener.onItemClick(position));
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
        public ImageView imgDel;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
