/*
 * Renders each agreement item as its name and a monthly reward line such as "200元/月", with only
 * the numeric part colored red.
 */
package com.veltanex.yrt.feas.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.AgreementItemListBean;

public class AgreementDetailAdapter extends BaseQuickAdapter<AgreementItemListBean, BaseViewHolder> {

    public AgreementDetailAdapter() {
        super(R.layout.item_agreement_detail);
    }


    @Override
    protected void convert(BaseViewHolder holder, AgreementItemListBean item) {

        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tvNumber = holder.itemView.findViewById(R.id.tv_number);

        tvName.setText(item.getItemName());
        String s = item.getRewardsValue() + "元/月";
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // The span covers exactly the characters of the reward value, since concatenation and
        // String.valueOf produce the same text. For example, 200 gives "200元/月" and a red span
        // over indices 0 to 3, leaving the unit in the default color.
        int length = String.valueOf(item.getRewardsValue()).length();
        spannableString.setSpan(foregroundColorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNumber.setText(spannableString);



    }
}
