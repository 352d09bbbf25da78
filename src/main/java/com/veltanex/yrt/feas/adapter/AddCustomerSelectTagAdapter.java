/*
 * Shows selectable tag chips from TagConfigListEntity.TagConfigList items, styles each by its
 * isSelect flag and reports taps by position through ItemClickListener. Selected chips get a red
 * rounded border with red text; others get a gray background with black text. The delete icon in
 * the row layout is always hidden here. Changing isSelect and refreshing after a tap is done
 * outside this adapter.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.TagConfigListEntity;

import java.util.List;

public class AddCustomerSelectTagAdapter<T> extends BaseCommonAdapter<T> {


    private Activity mContext;
    private List<T> result;


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    private ItemClickListener itemClickListener;

    public AddCustomerSelectTagAdapter(Activity context, int layoutId, List<T> result) {
        super(context, layoutId, result);
        this.result = result;
        this.mContext = context;

    }

    @Override
    protected Object createViewHolder(View convertView, Object itemData) {
        ViewHolder holder = new ViewHolder();
        holder.layout = convertView.findViewById(R.id.list_item_customer_detail_show_tag_layout);
        holder.textView = convertView.findViewById(R.id.list_item_customer_detail_show_tag_tv);
        holder.imgDel =  convertView.findViewById(R.id.list_item_customer_detail_show_tag_del);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TagConfigListEntity.TagConfigList tagConfigLists= (TagConfigListEntity.TagConfigList) result.get(position);

        holder.textView.setText(tagConfigLists.tagName);
        // Together with horizontal scrolling and a one-line maximum, a long tag name stays on one
        // line and can be scrolled sideways instead of wrapping.
        holder.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.textView.setHorizontallyScrolling(true);
        // Both background and text color are set in each branch because the row view may be reused
        // from an item with the other state.
        if (tagConfigLists.isSelect){
            holder.textView.setBackgroundResource(R.drawable.tv_red_rounder_border);
            holder.textView.setTextColor(ContextCompat.getColor(mContext,R.color.common_red));
        }else{
            holder.textView.setBackgroundResource(R.drawable.tv_gray_rounde_bg);
            holder.textView.setTextColor(ContextCompat.getColor(mContext,R.color.common_black));
        }
        holder.imgDel.setVisibility(View.GONE);
        holder.textView.setMaxLines(1);
        // The listener is reattached on each bind so the position matches the current item; it
        // must be set before the first tap.
        holder.textView.setOnClickListener(v -> {
            itemClickListener.onItemClick(position);
        });


    }


    public interface ItemClickListener {

        void onItemClick(int position);//点击事件
    }

    private class ViewHolder {

        public LinearLayout layout;
        public TextView textView;
        public ImageView imgDel;
    }


}
