/*
 * Shows one employee's or one business store's gross-profit order details in a list whose rows
 * expand to show goods lines. onCreate reads the page mode and other values from the launching
 * Intent, then sends one request whose parameters and protocol type depend on that mode.
 * onHttpSuccess fills the list that the activity and YdbfmlrDetailsListAdapter share, then
 * switches between the list container and a no-data layout. Expanding a row goes from the arrow
 * click, through OnExpandListener, to the row's isExpanded flag, then back to the adapter through
 * notifyDataSetChanged.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.FiveColumAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.ProfitOrdersEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营代毛利分析 明细
 * 根据业代的毛利订单明细
 */

public class GrossProfitOrdersListByEmployeeOrBusinessStoreActivity extends BaseHttpFragmentActivity {

    private ListView lvYdbfmlrDetails;
    /**
     * The adapter holds this same List instance rather than a copy, so clear and addAll in
     * onHttpSuccess change the rows it shows.
     */
    private List<ProfitOrdersEntity.DataBean> list = new ArrayList<>();
    private YdbfmlrDetailsListAdapter adapter;
    private String mMode;
    public static final String PAGE_MODE_KEY = "GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_KEY";
    public static final String PAGE_MODE_EMPLOYEE =  "GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_EMPLOYEE";
    public static final String PAGE_MODE_BUSINESS_STORE =  "GrossProfitOrdersListByEmployeeOrBusinessStoreActivity_PAGE_MODE_BUSINESS_STORE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yd_visit_gross_profit_detail_by_employee);
        // Any value other than PAGE_MODE_EMPLOYEE, including a missing extra (null), falls into
        // the business-store branch here and in requestOrdersUnderEmployee.
        mMode = getIntent().getStringExtra(PAGE_MODE_KEY);
        if(TextUtils.equals(mMode, PAGE_MODE_EMPLOYEE)){
            setActionBarTitle(getIntent().getStringExtra("employeeName"));
        }else {
            setActionBarTitle(getIntent().getStringExtra("businessStoreName"));
        }
        lvYdbfmlrDetails = (ListView) findViewById(R.id.lv_ydbfmlr_details);
        adapter = new YdbfmlrDetailsListAdapter(getActivity(), list);
        lvYdbfmlrDetails.setAdapter(adapter);
        // Set right after setAdapter and before any data arrives, so the listener is in place by
        // the time a row can be shown and clicked.
        adapter.setOnExpandListener(new OnExpandListener() {
            @Override
            public void onItemExpandStatusChange(int position, boolean isCollapsed){
                // The boolean is the new expanded state: the adapter passes the negation of the
                // row's current isExpanded, so a collapsed row (false) receives true.
                list.get(position).isExpanded = isCollapsed;
                adapter.notifyDataSetChanged();//refresh ui
            }
        });
        requestOrdersUnderEmployee();
    }

    /**
     * Employee mode sends employeeCode with PROFIT_ORDERS_REPORT_FORM; every other mode sends the
     * businessStoreCode extra as salesOrgCode with PROFIT_BUSINESS_STORE_REPORT_FORM_ORDERS. Both
     * send startTime and endTime, and both parse the reply as ProfitOrdersEntity.
     */
    private void requestOrdersUnderEmployee() {
        if(TextUtils.equals(mMode,PAGE_MODE_EMPLOYEE)){
            Map<String, String> map = new HashMap<>();
            map.put("employeeCode", getIntent().getStringExtra("employeeCode"));
            map.put("startTime", getIntent().getStringExtra("startTime"));
            map.put("endTime", getIntent().getStringExtra("endTime"));
            RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.PROFIT_ORDERS_REPORT_FORM, map, ProfitOrdersEntity.class);
            setProgressShown(true);
            task.execute();
        }else {
            Map<String, String> map = new HashMap<>();
            map.put("salesOrgCode", getIntent().getStringExtra("businessStoreCode"));
            map.put("startTime", getIntent().getStringExtra("startTime"));
            map.put("endTime", getIntent().getStringExtra("endTime"));
            RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.PROFIT_BUSINESS_STORE_REPORT_FORM_ORDERS, map, ProfitOrdersEntity.class);
            setProgressShown(true);
            task.execute();
        }
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);
        // Both protocol types take this one branch, because both replies have the same
        // ProfitOrdersEntity shape.
        if(type.equals(Protocol.ProtocolType.PROFIT_ORDERS_REPORT_FORM) ||
                type.equals(Protocol.ProtocolType.PROFIT_BUSINESS_STORE_REPORT_FORM_ORDERS)){
            ProfitOrdersEntity resp = (ProfitOrdersEntity) result;
            // A code other than "0", or null data, leaves the list and both layouts as they were.
            if(TextUtils.equals(resp.code,"0") && resp.data!=null){
                list.clear();
                list.addAll(resp.data);
                adapter.notifyDataSetChanged();
                // A successful reply with zero orders hides ll_container and shows no_data_layout;
                // one or more orders does the reverse.
                if(list.size() == 0){
                    findViewById(R.id.ll_container).setVisibility(View.GONE);
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.ll_container).setVisibility(View.VISIBLE);
                    findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds each order row and keeps no expand state of its own: it reads and toggles the
     * isExpanded flag on the shared data objects.
     */
    private class YdbfmlrDetailsListAdapter extends BaseAdapter {
        private final Activity activity;
        private final List<ProfitOrdersEntity.DataBean> list;
        private final LayoutInflater mInflater;
        private OnExpandListener listener;
        public void setOnExpandListener(OnExpandListener listener){
            this.listener = listener;
        }

        public YdbfmlrDetailsListAdapter(Activity activity, List<ProfitOrdersEntity.DataBean> list) {
            this.activity = activity;
            this.list = list;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their old visibility and icons, so every field is set again on
            // each call, including both branches of the expand state.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_yd_visit_gross_profit_details_by_employee_list, parent, false);
                holder = new ViewHolder();
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                holder.llExpandLayout = (LinearLayout) convertView.findViewById(R.id.ll_expand_layout);
                holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.lvGoodsDetail = (ListView) convertView.findViewById(R.id.lv_ydbfmlr_goods_details);
                holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ProfitOrdersEntity.DataBean data = list.get(position);
            holder.tv1.setText(data.orderCode);
            holder.tv2.setText(getString(R.string.rmb_symbol)+data.gmv);
            holder.tv3.setText(getString(R.string.rmb_symbol)+data.grossMargin);
            holder.tv4.setText(data.grossMarginRate);
            holder.tvShopName.setText(data.storeName+" "+data.storeCode);

            // true shows ll_expand_layout with the up arrow; false hides it with the down arrow.
            if(list.get(position).isExpanded){
                holder.llExpandLayout.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.drawable.icon_arrow_up);
            }else {
                holder.llExpandLayout.setVisibility(View.GONE);
                holder.ivArrow.setImageResource(R.drawable.icon_arrow_down);
            }
            // A fresh FiveColumAdapter is built over this order's orderDetail on every bind, so a
            // recycled row's inner list always shows the current order.
            holder.lvGoodsDetail.setAdapter(new FiveColumAdapter(getActivity(), R.layout.list_item_five_col, data.orderDetail));
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured here, so the click toggles the row this view
                    // was last bound to.
                    listener.onItemExpandStatusChange(position, !list.get(position).isExpanded);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            LinearLayout llExpandLayout;
            TextView tvShopName;
            ListView lvGoodsDetail;
            ImageView ivArrow;
        }
    }

    /**
     * Callback from the adapter to the activity; the second argument is the requested expanded
     * state, whatever its name says.
     */
    public interface OnExpandListener{
        void onItemExpandStatusChange(int position,boolean isCollapsed);
    }
}
