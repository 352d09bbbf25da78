/*
 * Lists unsigned contracts as rows of the contract name and a fixed grey "去签署" label, casting each
 * element to CustomerBoardAfterEntity.UnsignedBean. The base adapter calls createViewHolder per
 * row view and bindView per position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CustomerBoardAfterEntity;

import java.util.List;

public class CustomerBoardUnsignTaskAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    /**
     * Same list given to the base adapter; bindView indexes it by position, so every element must
     * be an UnsignedBean.
     */
    private List<T> result;

    public CustomerBoardUnsignTaskAdapter(Context context, List<T> list) {
        super(context, R.layout.list_item_customer_board_task_list, list);
        this.result = list;
        this.mContext = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object parentView) {
        ViewHolder holder = new ViewHolder();

        holder.layout = convertView.findViewById(R.id.layout);
        holder.tv1 = convertView.findViewById(R.id.tv1);
        holder.tv2 = convertView.findViewById(R.id.tv2);

        return holder;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CustomerBoardAfterEntity.UnsignedBean unsignedBean = (CustomerBoardAfterEntity.UnsignedBean) result.get(position);

        viewHolder.tv1.setText(unsignedBean.contractName);
        // No status field is read, so every row gets the same label and colour regardless of its
        // data.
        viewHolder.tv2.setText("去签署");
        viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext,R.color.common_grey));
    }

    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
    }
}
