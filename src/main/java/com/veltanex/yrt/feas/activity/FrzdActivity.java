/*
 * A monthly profit-share bill for one employee, whose employeeCode and optional name come from the
 * intent extras. The month defaults to the current one and can be changed with a year-month
 * picker; each change re-sends PARTTIME_YD_FENRUN_BILLS with the employee code and the month. A
 * successful reply fills the summary views, keeps the summary in mBkgeDTO and refills the shared
 * result list in place before notifying the adapter. Each row is drawn by its type code, and some
 * types read their counts from mBkgeDTO.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.PartTimeYdFenrunBillsRespEntity;
import com.veltanex.yrt.feas.network.response.PartTimeYdFenrunOverLookRespEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrzdActivity extends BaseHttpActivity {
    /**
     * Shows the selected month; clicking it opens the month picker.
     */
    TextView tvDate;

    private View mView;
    private FrzdAdapter adapter;
    private ListView listView;
    private ClassicsFooter mFooter;
    protected int currentPage = 1;
    protected int pageSize = 10;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged is enough to show new rows.
     */
    private List<PartTimeYdFenrunBillsRespEntity.DataDTO.BillListDTO> result = new ArrayList<>();
    /**
     * Summary from the last successful reply. Rows read their counts from here and their amount
     * from their own entity.
     */
    private PartTimeYdFenrunOverLookRespEntity.DataDTO mBkgeDTO;

    private TextView tvIncome;
    private TextView tvOrderCount;
    private Date mData;
    /**
     * Sent as bkgeMonth. initView sets it to the current month, and the picker overwrites it.
     */
    String billMonth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frzd);
        // A non-empty "name" extra is appended in parentheses, e.g. "X" gives "分润账单 (X)"; a null
        // or empty extra leaves the plain title.
        setActionBarTitle("分润账单" + (TextUtils.isEmpty(getIntent().getStringExtra("name")) ? "" : " (" + getIntent().getStringExtra("name") + ")"));
        initView();
    }

    private void initView() {
        tvDate = (TextView) findViewById(R.id.activity_frzd_date);
        tvIncome = (TextView) findViewById(R.id.activity_frzd_income);
        tvOrderCount = (TextView) findViewById(R.id.activity_frkb_order_count);

        listView = (ListView) findViewById(R.id.rv_list);
        mFooter = (ClassicsFooter) findViewById(R.id.footer);

        // The adapter gets result itself, which is what ties the two together.
        adapter = new FrzdAdapter(getActivity(), result);
        listView.setAdapter(adapter);

        //默认查询系统当前月份的账单
        billMonth = DateUtils.getDateMonth(System.currentTimeMillis());
        tvDate.setText(billMonth);
        // onTimeSelect only stores the month. The reload happens in onPickerDismiss, so closing
        // the picker without a new choice fetches the current month again, as long as billMonth is
        // not empty.
        tvDate.setOnClickListener(v -> {
            DateUtils.alertTimerYdRedPacketWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH
                    , "yyyy-MM"
                    , "", new DateUtils.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String date) {
                            billMonth = date;
                        }

                        @Override
                        public void onPickerDismiss() {
                            if (!TextUtils.isEmpty(billMonth)) {
                                tvDate.setVisibility(View.VISIBLE);
                                tvDate.setText(billMonth);
                                requestDataBillList();
                            }
                        }
                    }, DateUtils.getDateMonth(System.currentTimeMillis()));
        });

        // The first load uses the default month set above.
        requestDataBillList();
    }

    /**
     * The employee code is read from the intent on every call, and the reply arrives in
     * onHttpSuccess.
     */
    final void requestDataBillList() {
        setProgressShown(true);
        Map<String, String> params = new HashMap<>();
        params.put("employeeCode", getIntent().getStringExtra("employeeCode"));
        params.put("bkgeMonth", billMonth);
        new BaseHttpActivity.RSAUploadTask(Protocol.ProtocolType.PARTTIME_YD_FENRUN_BILLS, params, PartTimeYdFenrunBillsRespEntity.class).execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType protocolType, Object object) {
        super.onHttpSuccess(protocolType, object);

        if (protocolType == Protocol.ProtocolType.PARTTIME_YD_FENRUN_BILLS) {
            PartTimeYdFenrunBillsRespEntity resp = (PartTimeYdFenrunBillsRespEntity) object;
            // Nothing changes when data is null, not even the adapter refresh; any other code goes
            // to updateAndLogin.
            if (TextUtils.equals(resp.code, "0")) {
                if (resp.data != null) {
                    // Assigned before the null check. When it is null, result is cleared as well,
                    // so bindView has no rows that would read the null summary.
                    mBkgeDTO = resp.data.bkgeDTO;
                    if (resp.data.bkgeDTO == null) {
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        tvOrderCount.setVisibility(View.INVISIBLE);
                        PriceTool.scaleFormat("0.00", tvIncome);
                        result.clear();
                    } else {
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        tvOrderCount.setVisibility(View.VISIBLE);
                        PriceTool.scaleFormat(resp.data.bkgeDTO.total, tvIncome);
                        // Joins total sales, visit count, signed count and executed count into one
                        // summary line.
                        tvOrderCount.setText("总计销量" + resp.data.bkgeDTO.proSalesMoney + ",拜访店铺" + resp.data.bkgeDTO.visitCount + ",签署协议" + resp.data.bkgeDTO.ctrctSignCount + ",协议执行" + resp.data.bkgeDTO.ctrctExecCount);
                        result.clear();
                        // A null billList leaves the just-cleared list empty while the summary
                        // still shows.
                        if (resp.data.billList != null) {
                            result.addAll(resp.data.billList);
                        }
                    }
                    // Called on both branches so the list reflects either the cleared or the
                    // refilled data.
                    adapter.notifyDataSetChanged();
                }
            } else {
                UiUtils.updateAndLogin(resp.code, resp.message, getActivity());
            }
        }
    }

    /**
     * T is a generic parameter, but bindView always casts rows to BillListDTO. The list field is
     * the same object as the activity's result, and rows are inflated from list_item_frzd.
     */
    public class FrzdAdapter<T> extends BaseCommonAdapter<T> {
        private List<T> list;
        private Context context;

        public FrzdAdapter(Context context, List<T> list) {
            super(context, R.layout.list_item_frzd, list);
            this.context = context;
            this.list = list;
        }

        @Override
        protected Object createViewHolder(View view, Object object) {
            ViewHolder holder = new ViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tvId = (TextView) view.findViewById(R.id.list_item_frzd_id);
            holder.tvDate = (TextView) view.findViewById(R.id.list_item_frzd_date);
            holder.tvPrice = (TextView) view.findViewById(R.id.list_item_frzd_price);
            holder.tvStatus = (TextView) view.findViewById(R.id.list_item_frzd_status);
            return holder;
        }

        @Override
        protected void bindView(Object holder, int position, View parentView) {
            ViewHolder viewHolder = (ViewHolder) holder;
            PartTimeYdFenrunBillsRespEntity.DataDTO.BillListDTO entity = (PartTimeYdFenrunBillsRespEntity.DataDTO.BillListDTO) list.get(position);
            if (TextUtils.equals(entity.type, "2")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_xldb);
                viewHolder.tvId.setText("销量达标奖励");
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText(entity.reward);
                viewHolder.tvStatus.setText("已完成销量" + mBkgeDTO.proSalesMoney);
            } else if (TextUtils.equals(entity.type, "6")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_hydp);
                viewHolder.tvId.setText("活跃店铺奖励");
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText(entity.reward);
                viewHolder.tvStatus.setText("已达成活跃店铺" + mBkgeDTO.activeCount);
            } else if (TextUtils.equals(entity.type, "3")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_bf);
                viewHolder.tvId.setText("拜访奖励");
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText(entity.reward);
                viewHolder.tvStatus.setText("已拜访店铺" + mBkgeDTO.visitCount);
            } else if (TextUtils.equals(entity.type, "7")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_glxt);
                viewHolder.tvId.setText("管理协调奖励");
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText(entity.reward);
                viewHolder.tvStatus.setText("");
            } else if (TextUtils.equals(entity.type, "1")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_gmv);
                viewHolder.tvId.setText(entity.storeName + " " + entity.storeCode);
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText("GMV分润");
                viewHolder.tvStatus.setText(entity.reward);
            } else if (TextUtils.equals(entity.type, "4")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_qs);
                viewHolder.tvId.setText(entity.storeName + " " + entity.storeCode);
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText("签署奖励");
                viewHolder.tvStatus.setText(entity.reward);
            } else if (TextUtils.equals(entity.type, "5")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_zx);
                viewHolder.tvId.setText(entity.storeName + " " + entity.storeCode);
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText("执行奖励");
                viewHolder.tvStatus.setText(entity.reward);
            } else if (TextUtils.equals(entity.type, "8")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_xzzcjl);
                viewHolder.tvId.setText(entity.storeName + " " + entity.storeCode);
                viewHolder.tvDate.setText(entity.updateTime);
                viewHolder.tvPrice.setText("新增注册奖励");
                viewHolder.tvStatus.setText(entity.reward);
            } else if (TextUtils.equals(entity.type, "9")) {
                viewHolder.ivIcon.setImageResource(R.drawable.icon_fr_type_vpo);
                viewHolder.tvId.setText(entity.storeName + " " + entity.storeCode);
                viewHolder.tvDate.setText(entity.updateTime);
                // Types 9 and 5 share this label and differ only in their icon.
                viewHolder.tvPrice.setText("执行奖励");
                viewHolder.tvStatus.setText(entity.reward);
            } else {
                // Unknown types blank every view, so a reused row does not keep the text of its
                // previous entry.
                viewHolder.ivIcon.setImageDrawable(null);
                viewHolder.tvId.setText("");
                viewHolder.tvDate.setText("");
                viewHolder.tvPrice.setText("");
                viewHolder.tvStatus.setText("");
            }
        }

        /**
         * Holds the five views found in createViewHolder so bindView can fill them without another
         * lookup.
         */
        class ViewHolder {
            ImageView ivIcon;
            TextView tvId;
            TextView tvDate;
            TextView tvPrice;
            TextView tvStatus;
        }
    }
}
