/*
 * Renders contract rows for a customer board list, treating every element as a
 * CustomerBoardEntity.SignedBean. The base adapter calls createViewHolder to cache a row's child
 * views, then calls bindView for each position to fill the text and choose what is visible. Two
 * flags fixed at construction pick the row form. isAfter shows or hides tv2 and iv2. isUnSigned
 * swaps the signing-date and progress block for the block of rules and reward.
 */
package com.veltanex.yrt.feas.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CustomerBoardEntity;

import java.util.List;

public class CustomerBoardAgreementAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    /**
     * Same list instance handed to the base adapter. bindView indexes it directly, so each element
     * must be a SignedBean or the cast throws ClassCastException.
     */
    private List<T> result;
    private boolean isUnSigned;
    private boolean isAfter;
    private String storeCode;
    private String visitLogId;

    /**
     * The flags are private and only assigned here, so every row of one adapter uses the same
     * layout mode.
     */
    public CustomerBoardAgreementAdapter(Context context, List<T> list, boolean isUnSigned, boolean isAfter,String storeCode,String visitLogId) {
        super(context, R.layout.list_item_customer_board_agreement, list);
        this.result = list;
        this.mContext = context;
        this.isUnSigned = isUnSigned;
        this.isAfter = isAfter;
        this.storeCode=storeCode;
        this.visitLogId=visitLogId;
    }

    @Override
    protected Object createViewHolder(View convertView, Object parentView) {
        // Looks up every child view once per row view, so bindView only sets values and never
        // searches the view tree.
        ViewHolder holder = new ViewHolder();

        holder.layout = convertView.findViewById(R.id.layout);
        holder.tv1 = convertView.findViewById(R.id.tv1);
        holder.tv2 = convertView.findViewById(R.id.tv2);
        holder.iv2 = convertView.findViewById(R.id.iv2);
        holder.tv3 = convertView.findViewById(R.id.tv3);
        holder.tv3_layout = convertView.findViewById(R.id.tv3_layout);
        holder.tv3_1 = convertView.findViewById(R.id.tv3_1);
        holder.tv3_2 = convertView.findViewById(R.id.tv3_2);
        holder.tv3_3 = convertView.findViewById(R.id.tv3_3);
        holder.layout1 = convertView.findViewById(R.id.layout1);
        holder.tv4 = convertView.findViewById(R.id.tv4);
        holder.tv5 = convertView.findViewById(R.id.tv5);
        holder.tv6 = convertView.findViewById(R.id.tv6);

        return holder;
    }

    @Override
    protected void bindView(Object holder, int position, View view) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CustomerBoardEntity.SignedBean signedBean = (CustomerBoardEntity.SignedBean) result.get(position);
        viewHolder.tv1.setText(signedBean.contractName);
        // Both branches set visibility explicitly because a recycled row view keeps whatever state
        // the previous bind left.
        if (isAfter) {
            viewHolder.tv2.setVisibility(View.VISIBLE);
            viewHolder.iv2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv2.setVisibility(View.GONE);
            viewHolder.iv2.setVisibility(View.GONE);
        }
        // Unsigned mode shows tv3_layout and hides the date tv3 and the progress block layout1;
        // signed mode does the reverse.
        if (isUnSigned) {
            viewHolder.layout1.setVisibility(View.GONE);
            viewHolder.tv3.setVisibility(View.GONE);
            viewHolder.tv3_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout1.setVisibility(View.VISIBLE);
            viewHolder.tv3.setVisibility(View.VISIBLE);
            viewHolder.tv3_layout.setVisibility(View.GONE);
        }
        // Every text is set whatever the mode, so hidden views stay current. A null signDateTime
        // prints as the label followed by null.
        viewHolder.tv3.setText("签署日期：" + signedBean.signDateTime);
        viewHolder.tv3_1.setText(signedBean.orderPriceRule);
        viewHolder.tv3_2.setText(signedBean.execPhotoTimesRule);
        viewHolder.tv3_3.setText(signedBean.reward);
        // Progress reads as done over required, e.g. an execPhotoTimes of 2 and an
        // execPhotoTimesRule of 5 give 2/5.
        viewHolder.tv4.setText(signedBean.execPhotoTimes + "/" + signedBean.execPhotoTimesRule);
        viewHolder.tv5.setText(signedBean.orderPriceRule);
        viewHolder.tv6.setText(signedBean.orderPrice);

        viewHolder.layout.setOnClickListener(view1 -> {});
    }

    /**
     * One per row view, created by createViewHolder and handed back to bindView on every reuse.
     */
    private class ViewHolder {
        private LinearLayout layout;
        private TextView tv1;
        private TextView tv2;
        private ImageView iv2;
        private TextView tv3;
        private LinearLayout tv3_layout;
        private TextView tv3_1;
        private TextView tv3_2;
        private TextView tv3_3;
        private LinearLayout layout1;
        private TextView tv4;
        private TextView tv5;
        private TextView tv6;
    }
}
