/*
 * Renders each GoodsSurveyEntity.GoodsSurvey as a row holding its category text. The selected
 * entry gets a white background and every other entry gets the main background color. Selection is
 * read only from the bean's isSelected flag, so the adapter must be refreshed after the flags
 * change for the highlight to move.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GoodsSurveyEntity;

import java.util.List;

public class GoodsSurveyLeftListAdapter<T> extends BaseCommonAdapter<T>{

    private List<T> result;
    private Context mContext;

    public GoodsSurveyLeftListAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View plantView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) plantView.findViewById(R.id.list_item_goods_survey_layout);
        holder.textView = (TextView) plantView.findViewById(R.id.list_item_goods_survey_name);
        return holder;
    }

    @Override
    protected void bindView(Object viewHolder, int position, View view) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Items must be GoodsSurvey beans whatever T is; any other type fails the cast.
        GoodsSurveyEntity.GoodsSurvey infoBean = (GoodsSurveyEntity.GoodsSurvey) result.get(position);
        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (infoBean.isSelected){
            holder.layout.setBackgroundColor( ContextCompat.getColor(mContext,R.color.common_white));
        }else {
            holder.layout.setBackgroundColor( ContextCompat.getColor(mContext,R.color.main_bg_color));
        }
        holder.textView.setText(infoBean.category);
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
    }
}
