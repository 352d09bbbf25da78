/*
 * Shows store records as list rows. BaseCommonAdapter calls createViewHolder to look up a row's
 * six text views, then calls bindView to fill them from the item at the given position. The audit
 * fields decide the status label's text, background and color. The constructor also creates a
 * SpinerPopWindow and keeps it in a static field. itemSelectListener maps picked entries 0 and 1
 * to UiUtils.invokingGD and UiUtils.invokingBD, passing the temp coordinate fields.
 */
package com.veltanex.yrt.feas.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.GetStoreInfoEntity;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.tools.spinner.AbstractSpinerAdapter;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;

import java.util.List;

public class NewCustomerListAdapter<T> extends BaseCommonAdapter<T> {
    /**
     * Holds the same list that was passed to the base class, so bindView reads positions from the
     * list the base adapter was built with.
     */
    private List<T> result;
    private Activity mContext;

    public NewCustomerListAdapter(Activity context, int layoutId, List<T> data) {
        super(context, layoutId, data);
        this.result = data;
        this.mContext = context;
        // The field is static, so every new adapter replaces the window that other code reads
        // through NewCustomerListAdapter.mSpinerPopWindow.
        mSpinerPopWindow = new SpinerPopWindow(mContext);
    }

    @Override
    protected Object createViewHolder(View view, Object data) {
        NewCustomerListAdapter.ViewHolder viewHolder = new NewCustomerListAdapter.ViewHolder();
        viewHolder.tvStoreName = view.findViewById(R.id.cus_store_name);
        viewHolder.tvMobile = view.findViewById(R.id.cus_store_mobile);
        viewHolder.tvStoreAddress = view.findViewById(R.id.cus_store_address);
        viewHolder.tvTime = view.findViewById(R.id.cus_store_time);
        viewHolder.tvStatus = view.findViewById(R.id.tv_status);
        viewHolder.tvDistance = view.findViewById(R.id.tv_distance);
        return viewHolder;
    }

    @Override
    protected void bindView(Object holder, int pos, View v) {
        NewCustomerListAdapter.ViewHolder viewHolder = (NewCustomerListAdapter.ViewHolder) holder;
        // Precondition: every element of the list must be a GetStoreInfoEntity.GetStoreInfo, or
        // this cast throws ClassCastException.
        GetStoreInfoEntity.GetStoreInfo data = (GetStoreInfoEntity.GetStoreInfo) result.get(pos);
        viewHolder.tvStoreName.setText(data.storeName);
        viewHolder.tvMobile.setText(data.linkPhone);
        viewHolder.tvStoreAddress.setText(data.detailAddress);
        viewHolder.tvTime.setText("新增时间：" + data.createTime);

        // auditStatus "0" is tested first and wins whatever auditResult holds. Otherwise
        // auditResult "1" gives the green passed style. Any other value, including null
        // (TextUtils.equals accepts null), gives the red failed style. Example: auditStatus "1"
        // with auditResult "0" shows 未通过.
        if (TextUtils.equals("0", data.auditStatus)) {
            viewHolder.tvStatus.setText("未审核");
            viewHolder.tvStatus.setBackgroundResource(R.drawable.new_customer_dsh);
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
        } else if (TextUtils.equals("1", data.auditResult)) {
            viewHolder.tvStatus.setText("已通过");
            viewHolder.tvStatus.setBackgroundResource(R.drawable.new_customer_tg);
            viewHolder.tvStatus.setTextColor(Color.parseColor("#46820C"));
        } else {
            viewHolder.tvStatus.setText("未通过");
            viewHolder.tvStatus.setBackgroundResource(R.drawable.new_customer_dsh);
            viewHolder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_red));
        }

        viewHolder.tvDistance.setText(data.distance);
        viewHolder.tvDistance.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

    }

    private class ViewHolder {
        public TextView tvStoreName, tvMobile, tvStoreAddress, tvTime, tvStatus, tvDistance;
    }

    /**
     * Read only by itemSelectListener: the plain lat/lon pair and the address go to invokingGD,
     * and the BD pair goes to invokingBD.
     */
    private String tempLat;
    private String tempLon;
    private String tempBDLat;
    private String tempBDLon;
    private String tempAddress;
    public static SpinerPopWindow mSpinerPopWindow;
    /**
     * Position 0 and position 1 each call a different UiUtils method with their own coordinate
     * fields. Any other position falls through the switch and does nothing.
     */
    AbstractSpinerAdapter.IOnItemSelectListener itemSelectListener = new AbstractSpinerAdapter.IOnItemSelectListener() {
        @Override
        public void onItemClick(int pos) {
            switch (pos) {
                case 0:
                    UiUtils.invokingGD(mContext, tempLat, tempLon, tempAddress);
                    break;
                case 1:
                    UiUtils.invokingBD(mContext, tempBDLat, tempBDLon);
                    break;
            }
        }
    };
}
