/*
 * Renders each GoodsSurveyEntity.Category as a row showing its description text. It looks up the
 * same row views as the left survey adapter but only sets the text, leaving the layout background
 * as it is.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GoodsSurveyEntity;

import java.util.List;

public class GoodsSurveyRightListAdapter<T> extends BaseCommonAdapter<T> {

    private List<T> result;
    private Context mContext;

    public GoodsSurveyRightListAdapter(Context context, int layoutId, List<T> list) {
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
        // Items must be Category beans whatever T is; any other type fails the cast.
        GoodsSurveyEntity.Category categoryBean = (GoodsSurveyEntity.Category) result.get(position);
        holder.textView.setText(categoryBean.description);
    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView textView;
    }
}
