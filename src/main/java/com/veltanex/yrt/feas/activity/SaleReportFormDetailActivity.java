/*
 * Shows one sales-report order passed in through the intent: store, order code, paid amount,
 * status and payment type as labelled text, plus its line items in a list. onCreate sets the
 * layout, binds the views, and only then fills them from the serialized bean. That order must
 * hold, because initData writes straight into the bound fields.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.SaleReportFormDetailSkuAdapter;
import com.veltanex.yrt.feas.network.response.SaleReportFormOrderListEntity;

/***
 * 销售报表订单详情
 */

public class SaleReportFormDetailActivity extends BaseHttpActivity {


    @BindView(R.id.activity_sale_report_form_detail_store_info)
    TextView tvStoreInfo;
    @BindView(R.id.activity_sale_report_form_detail_code)
    TextView tvOrderCode;
    @BindView(R.id.activity_sale_report_form_detail_price)
    TextView tvPrice;
    @BindView(R.id.activity_sale_report_form_detail_status)
    TextView tvStatus;
    @BindView(R.id.activity_sale_report_form_detail_type)
    TextView tvType;

    @BindView(R.id.activity_sale_report_form_detail_lv)
    ListView listView;

    /**
     * Intent key under which the caller puts the order bean. The value must be Serializable and of
     * exactly this bean type, or the cast in initData throws a ClassCastException.
     */
    public static final String DATA = "SaleReportFormDetailActivityData";
    private SaleReportFormOrderListEntity.SaleReportFormOrderListBean data;

    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_report_form_detail);
        setActionBarTitle("销售报表");

        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        // If the extra is missing, data is null and the first field access below throws. Null bean
        // fields print as the text null; for example, a null storeCode makes the store label end
        // in " null".
        data = (SaleReportFormOrderListEntity.SaleReportFormOrderListBean) getActivity().getIntent().getSerializableExtra(DATA);

        //终端信息：店铺名称 店铺编号
        tvStoreInfo.setText("终端信息：" + data.storeName + " " + data.storeCode);

        //物流订单编号
        tvOrderCode.setText("物流订单编号：" + data.distributionOrderCode);

        //实付金额
        tvPrice.setText("实付金额：" + data.payMoney + "元");

        //订单状态【1：待付款；2：待接单；3：待发货；4：配送中；5：已送达； 6：已完成； 7：已取消；】
        if (TextUtils.isEmpty(data.distributionOrderStatus)) {
            // A null or empty status shows the label with no value after it.
            tvStatus.setText("订单状态：");
        } else {
            // The status is matched as an exact string, so a value such as "01" or " 1" goes to
            // the default branch.
            switch (data.distributionOrderStatus) {
                case "1":
                    tvStatus.setText("订单状态：待付款");
                    break;
                case "2":
                    tvStatus.setText("订单状态：待接单");
                    break;
                case "3":
                    tvStatus.setText("订单状态：待发货");
                    break;
                case "4":
                    tvStatus.setText("订单状态：配送中");
                    break;
                case "5":
                    tvStatus.setText("订单状态：已送达");
                    break;
                case "6":
                    tvStatus.setText("订单状态：已完成");
                    break;
                case "7":
                    tvStatus.setText("订单状态：已取消");
                    break;
                // Any code outside "1" to "7" shows the same bare label as an empty status.
                default:
                    tvStatus.setText("订单状态：");
                    break;
            }
        }

        //支付类型【1：在线支付；其他：货到付款】
        tvType.setText("支付类型：" + (TextUtils.equals("1", data.payType) ? "在线支付" : "货到付款"));

        // The adapter receives data.details directly, together with the row layout for one sku
        // line.
        SaleReportFormDetailSkuAdapter skuAdapter = new SaleReportFormDetailSkuAdapter(mContext, R.layout.list_item_sale_report_form_detail_sku, data.details);
        listView.setAdapter(skuAdapter);
    }
}
