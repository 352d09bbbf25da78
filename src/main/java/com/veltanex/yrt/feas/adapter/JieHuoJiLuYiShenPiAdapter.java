/*
 * Lists approved borrowing orders, one row per OrderAuditBean. Each row shows the order code,
 * amount, creation and approval times and a status badge. bindView fills the five texts and sets a
 * row click that opens the order detail screen, passing the order code as an Intent extra.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.JieHuoDanXiangQingActivity;
import com.veltanex.yrt.feas.network.response.OrderAuditListEntity;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.List;

public class JieHuoJiLuYiShenPiAdapter<T> extends BaseCommonAdapter<T> {
    private Context mContext;
    private List<T> result;

    public JieHuoJiLuYiShenPiAdapter(Context context, int layoutId,
                               List<T> list) {
        super(context, layoutId, list);
        result = list;
        mContext = context;
    }

    @Override
    protected Object createViewHolder(View convertView, Object item) {
        ViewHolder holder = new ViewHolder();
        holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
        holder.tv1 = (TextView)convertView.findViewById(R.id.list_item_tv1);
        holder.tv2 = (TextView)convertView.findViewById(R.id.list_item_tv2);
        holder.tv3 = (TextView)convertView.findViewById(R.id.list_item_tv3);
        holder.tv4 = (TextView)convertView.findViewById(R.id.list_item_tv4);
        holder.tv5 = (TextView)convertView.findViewById(R.id.list_item_tv5);
        return holder;
    }

    @Override
    protected void bindView(Object _holder, final int position, View convertView) {
        ViewHolder holder = (ViewHolder)_holder;
        // bean is final, so the click handler below captures the bean from this binding. Rebinding
        // a recycled row installs a new handler, so a tap opens the order last bound to that row.
        final OrderAuditListEntity.OrderAuditBean bean = (OrderAuditListEntity.OrderAuditBean)result.get(position);
        holder.tv1.setText("借货单号：" + bean.orderCode);
        holder.tv2.setText("借货金额：" + bean.leasedMoney);
        holder.tv3.setText("借货时间：" + bean.createTime);
        // An empty or null auditTime leaves only the label, so "null" never follows it.
        holder.tv4.setText(TextUtils.isEmpty(bean.auditTime)?"审批时间：":"审批时间：" + bean.auditTime);
        // An empty status hides the badge. Codes "1" to "5" each set a label. Any other code hides
        // the badge too.
        if(TextUtils.isEmpty(bean.orderStatus)) {
            holder.tv5.setVisibility(View.GONE);
        }else {
            // Visibility is reset before the switch because a recycled row may have been hidden
            // for its previous bean.
            holder.tv5.setVisibility(View.VISIBLE);
            // A String switch compares with equals, so a code such as "01" does not match "1".
            switch (bean.orderStatus) {
                case "1":
                    holder.tv5.setText("审批中");
                    break;
                case "2":
                    holder.tv5.setText("已审批");
                    break;
                case "3":
                    holder.tv5.setText("不通过");
                    break;
                case "4":
                    holder.tv5.setText("已完成");
                    break;
                case "5":
                    holder.tv5.setText("已售馨");
                    break;
                default:
                    holder.tv5.setVisibility(View.GONE);
                    break;
            }
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JieHuoDanXiangQingActivity.class);
                intent.putExtra("JieHuoDanXiangQingORDER_CODE",bean.orderCode);
                // The cast requires the constructor's context to be an Activity; any other context
                // throws ClassCastException on tap.
                UiUtils.startActivity((Activity) mContext,intent);
            }
        });

    }

    private class ViewHolder {
        public LinearLayout layout;
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
    }
}
