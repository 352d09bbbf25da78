/*
 * Lists third-level menu entries as selectable chips in a RecyclerView via BaseQuickAdapter. Each
 * entry's isSelect flag picks red text on the selected background, or the normal colour on the
 * unselected background. The selection state is read only from the item, so changing it requires
 * updating the item and rebinding.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.ProMenuEntity;

public class TopMenuAdapter extends BaseQuickAdapter<ProMenuEntity.FirstLevelMenuBean.SecondLevelMenuBean.ThirdLevelMenuBean, BaseViewHolder> {
    private Context mContext;

    public TopMenuAdapter(Context context) {
        super(R.layout.item_screen_layout);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProMenuEntity.FirstLevelMenuBean.SecondLevelMenuBean.ThirdLevelMenuBean item) {
        // A new wrapper and a new findViewById lookup are made on every bind; the wrapper only
        // gives typed access to the chip TextView.
        ViewHolder holder = new ViewHolder(helper.itemView);
        // Both the colour and the background are set in each branch, so a recycled chip never
        // keeps the other state's look.
        if (item.isSelect) {
            holder.screenTv.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color_red));
            holder.screenTv.setBackgroundResource(R.drawable.item_screen_select_bg);
        } else {
            holder.screenTv.setTextColor(ContextCompat.getColor(mContext, R.color.comment_text_color));
            holder.screenTv.setBackgroundResource(R.drawable.item_screen_unselect_bg);
        }
        holder.screenTv.setText(item.name);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView screenTv;

        public ViewHolder(View itemView) {
            super(itemView);
            screenTv = itemView.findViewById(R.id.tv_user_screen_content);
        }
    }
}
