/*
 * Shows agreement tasks as rows of a log name and a status label, casting each element to
 * AgreementTaskListEntity.AgreementTaskBean. The base adapter calls createViewHolder per row view
 * and bindView per position.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementTaskListEntity;

import java.util.List;

public class CustomerBoardContractTaskAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    /**
     * Same list given to the base adapter; bindView indexes it by position, so every element must
     * be an AgreementTaskBean.
     */
    private List<T> result;

    public CustomerBoardContractTaskAdapter(Context context, List<T> list) {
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
        AgreementTaskListEntity.AgreementTaskBean bean = (AgreementTaskListEntity.AgreementTaskBean) result.get(position);

        viewHolder.tv1.setText(bean.logName);

        // Only a logStatus of exactly "0" gives the grey "去执行" label. TextUtils.equals treats null
        // as unequal to "0", so null or any other value shows the green "已执行".
        if (TextUtils.equals("0",bean.logStatus)){
            // Text and colour are both set in each branch so a recycled row never keeps the other
            // state's colour.
            viewHolder.tv2.setText("去执行");
            viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext,R.color.common_grey));
        }else {
            viewHolder.tv2.setText("已执行");
            viewHolder.tv2.setTextColor(ContextCompat.getColor(mContext,R.color.common_green));
        }
    }

    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
    }
}
