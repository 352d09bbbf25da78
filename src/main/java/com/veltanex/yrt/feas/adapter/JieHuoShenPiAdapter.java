/*
 * Lists borrowing requests awaiting approval, one row per LeasedGoodsOrderAuditBean, showing
 * applicant, reason, requested amount and creation time. bindView fills the texts and makes tv5
 * open the approval detail screen for that row's order code.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.JieHuoShenPiXiangQingActivity;
import com.veltanex.yrt.feas.network.response.LeasedGoodsOrderAuditListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class JieHuoShenPiAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    private List<T> result;

    public JieHuoShenPiAdapter(Context context, int layoutId,
                               List<T> list) {
        super(context, layoutId, list);
        result = list;
        mContext = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.tv1 = (TextView)convertView.findViewById(R.id.list_item_tv1);
        holder.tv2 = (TextView)convertView.findViewById(R.id.list_item_tv2);
        holder.tv3 = (TextView)convertView.findViewById(R.id.list_item_tv3);
        holder.tv4 = (TextView)convertView.findViewById(R.id.list_item_tv4);
        holder.tv5 = (TextView)convertView.findViewById(R.id.list_item_tv5);
        return holder;
    }

    @Override
    protected void bindView(Object _holder, int position, View convertView) {
        ViewHolder holder = (ViewHolder)_holder;
        final LeasedGoodsOrderAuditListEntity.LeasedGoodsOrderAuditBean bean = (LeasedGoodsOrderAuditListEntity.LeasedGoodsOrderAuditBean)result.get(position);
        holder.tv1.setText("申请人：" + bean.userName);
        // An empty reason shows only the label. Code "1" maps to the first label, and every other
        // non-empty code falls to "车销".
        if(TextUtils.isEmpty(bean.leasedReason)){
            holder.tv2.setText("申请原因：");
        }else{
            holder.tv2.setText("申请原因：" + (TextUtils.equals("1", bean.leasedReason)?"试吃使用":"车销"));
        }
        // The amount is wrapped in a font tag and parsed by Html.fromHtml, so only the amount and
        // its currency suffix render in red. For leasedMoney "200", the red part reads "200元".
        String tv3 = "申请领用预支货品金额<font color='#ff0000'>" + bean.leasedMoney + "元</font>";
        holder.tv3.setText(Html.fromHtml(tv3));
        holder.tv4.setText(bean.createTime);
        // Only tv5 is clickable, not the whole row, and the final bean lets the handler capture
        // this binding's order code. The context must be an Activity for the cast in onClick.
        holder.tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,JieHuoShenPiXiangQingActivity.class);
                intent.putExtra("JieHuoShenPiXiangQingActivityORDER_CODE", bean.orderCode);
                UiUtils.startActivity((Activity) mContext,intent);
            }
        });

    }

    private class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
    }
}
