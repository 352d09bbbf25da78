/*
 * Shows each GetAllTagsEntity.SubTag as a one-line tag chip: red when its selectVal flag is set,
 * gray otherwise. A tap on the chip text reports the row position through an ItemClickListener.
 * bindView reads the list handed to the constructor directly. Changing selectVal on an element and
 * having the base adapter redraw is what restyles a chip.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GetAllTagsEntity;

import java.util.List;

public class CustomerTagChoiceAdapter<T> extends BaseCommonAdapter<T> {

    private Context mContext;
    /**
     * This is the same list instance passed to the superclass. Although it is typed as T, bindView
     * casts every element to GetAllTagsEntity.SubTag, so any other element type throws
     * ClassCastException when bound.
     */
    private List<T> result;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Must be set before any chip is tapped, because the click lambda calls this listener
     * directly.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CustomerTagChoiceAdapter(Context context, int layoutId, List<T> mData) {
        super(context, layoutId, mData);
        this.result = mData;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View view, Object extra) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.layout = (LinearLayout) view.findViewById(R.id.list_item_customer_detail_show_tag_layout);
        viewHolder.textView = (TextView) view.findViewById(R.id.list_item_customer_detail_show_tag_tv);
        viewHolder.imgDel = (ImageView) view.findViewById(R.id.list_item_customer_detail_show_tag_del);

        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int position, View convertView) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GetAllTagsEntity.SubTag tagName = (GetAllTagsEntity.SubTag) result.get(position);
        viewHolder.textView.setText(tagName.tagName);
        // 是否选中
        if (tagName.selectVal) {
            viewHolder.textView.setBackgroundResource(R.drawable.tv_red_rounder_border);
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
        } else {
            viewHolder.textView.setBackgroundResource(R.drawable.tv_gray_rounde_bg);
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
        }
        // The delete icon from the shared row layout is hidden for every row. Only the text view
        // takes clicks.
        viewHolder.imgDel.setVisibility(View.GONE);
        viewHolder.textView.setMaxLines(1);
        // The listener is replaced on each bind, so the captured position always matches the item
        // now shown in a recycled row.
        viewHolder.textView.setOnClickListener(v -> {
            // 点击
            itemClickListener.onItemClick(position);
        });
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
        public ImageView imgDel;
    }

}
