/*
 * Fills agreement rows with contract name, start–end period, execution count, brand and CDP line.
 * BaseQuickAdapter calls convert for each item with the item_my_agreement layout.
 */
package com.veltanex.yrt.feas.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.MyAgreementBean;

public class MyAgreementAdapter extends BaseQuickAdapter<MyAgreementBean.DataBean, BaseViewHolder> {

    public MyAgreementAdapter() {
        super(R.layout.item_my_agreement);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAgreementBean.DataBean item) {
        // The views are looked up on every convert rather than cached.
        TextView tvName = helper.itemView.findViewById(R.id.tv_name);
        TextView tvTime = helper.itemView.findViewById(R.id.tv_time);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
        TextView tvType = helper.itemView.findViewById(R.id.tv_type);
        TextView tvBrand = helper.itemView.findViewById(R.id.tv_brand);
        tvName.setText(item.getContractName());
        tvTime.setText(item.getStartEndTime());
        // Appending an empty string turns the getter's value into text, so setText gets a String
        // and not an int that it would read as a resource id.
        tvNum.setText(item.getExecutionNum()+"");
        tvBrand.setText(item.getBrandName());
        tvType.setText(item.getCdpLine());
    }
}
