/*
 * Lists each employee's order counts through BaseQuickAdapter. convert writes the name and phone
 * line and the suggested and placed order counts. It also makes the two count lines clickable,
 * sending the row's user id as a string to the OnOrderItemClickListener given to
 * setOnOrderItemClickListener.
 */
package com.veltanex.yrt.feas.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.OrderTraceBean;

public class OrderTraceAdapter extends BaseQuickAdapter<OrderTraceBean.DataBean.EmployOrderListBean, BaseViewHolder> {

    public OrderTraceAdapter() {
        super(R.layout.item_order_trace);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderTraceBean.DataBean.EmployOrderListBean item) {

        TextView tvNamePhone = helper.itemView.findViewById(R.id.tv_name_phone);
        TextView tvJYNum = helper.itemView.findViewById(R.id.tv_jy_num);
        TextView tvDXDNum = helper.itemView.findViewById(R.id.tv_dxd_num);
        TextView tvZZNum = helper.itemView.findViewById(R.id.tv_zz_num);
        TextView tvJYYfr = helper.itemView.findViewById(R.id.tv_jy_yfr);
        TextView tvDXDYfr = helper.itemView.findViewById(R.id.tv_dxd_yfr);
        TextView tvZZYfr = helper.itemView.findViewById(R.id.tv_zz_yfr);
        TextView tvJYDfr = helper.itemView.findViewById(R.id.tv_jy_dfr);
        TextView tvDXDDfr = helper.itemView.findViewById(R.id.tv_dxd_dfr);
        TextView tvZZDfr = helper.itemView.findViewById(R.id.tv_zz_dfr);


        // Name and mobile are joined with one space; null values print as "null".
        tvNamePhone.setText(item.getYdName() + " " + item.getYdMobile());
        tvJYNum.setText("建议订单数量：" + item.getAdviceOrderCount() + ">");
        tvDXDNum.setText("代下订单数量：" + item.getOrderCount() + ">");

        // The listener field is read when the click happens, not when the row is bound. A listener
        // set later therefore applies to rows already shown, and a null listener makes clicks do
        // nothing.
        tvJYNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Appending "" turns the user id into a String whatever its type; a null id
                    // becomes "null".
                    listener.JYOrder(item.getYdUserId() + "");
                }
            }
        });

        tvDXDNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.DXDOrder(item.getYdUserId() + "");
                }
            }
        });
    }

    /**
     * JYOrder receives clicks on the 建议 count line and DXDOrder receives clicks on the 代下 count
     * line; both get the same user id string.
     */
    public interface OnOrderItemClickListener {
        void DXDOrder(String ydUserId);

        void JYOrder(String ydUserId);
    }

    /**
     * One listener per adapter; setting a new one replaces the old one for every row.
     */
    private OnOrderItemClickListener listener;

    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

}
