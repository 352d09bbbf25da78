/*
 * Shows how one contract's sales are being carried out in one store. onCreate fills the store name
 * and the three money totals straight from the Intent extras, then requests the per-SKU sales log
 * for that contract and store. The response supplies a date-range header and a SKU list that is
 * appended into the list shared with the adapter; each row shows type, name and an amount prefixed
 * with a currency symbol.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.response.ContractSignedSaleLogListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractSaleTaskDoDetailUnderStore extends BaseHttpActivity {

    private TextView tvStoreName,tvStoreSaleDataTimeGap,tvMoneyTarget,tvMoneyComplete,tvMoneyUncomplete;
    private ContractGoodsListAdapter adapter;
    private List<ContractSignedSaleLogListRespEntity.DataBean.SkuListBean> list = new ArrayList<>();
    private ListView lvGoods;

    /**
     * Extra keys set by the sale-task row click in ContractAchieveAndExecuteActivity; CONTRACT_ID
     * and STORE_ID become request parameters, and the three amount keys are read back as strings.
     */
    public static final String STORE_ID = "ContractSaleTaskDoDetailUnderStore_STORE_ID";
    public static final String STORE_NAME = "ContractSaleTaskDoDetailUnderStore_STORE_NAME";
    public static final String CONTRACT_ID = "ContractSaleTaskDoDetailUnderStore_CONTRACT_ID";
    public static final String CONTRACT_SALE_TARGET = "ContractSaleTaskDoDetailUnderStore_CONTRACT_SALE_TARGET";
    public static final String CONTRACT_SALE_COMPLETED = "ContractSaleTaskDoDetailUnderStore_CONTRACT_SALE_COMPLETED";
    public static final String CONTRACT_SALE_UNCOMPLETE = "ContractSaleTaskDoDetailUnderStore_CONTRACT_SALE_UNCOMPLET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_sale_tast_do_detail_under_store);
        setActionBarTitle("销售执行详情");

        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        tvStoreSaleDataTimeGap = (TextView) findViewById(R.id.tv_store_sale_data_time_gap);
        tvMoneyTarget = (TextView) findViewById(R.id.tv_money_target);
        tvMoneyComplete = (TextView) findViewById(R.id.tv_money_complete);
        tvMoneyUncomplete = (TextView) findViewById(R.id.tv_money_uncomplete);
        lvGoods = (ListView) findViewById(R.id.contract_goods_listview);

        tvStoreName.setText(getIntent().getStringExtra(STORE_NAME));
        // The totals come from the launching screen and are not refreshed by the request below.
        tvMoneyTarget.setText(PriceTool.format(getIntent().getStringExtra(CONTRACT_SALE_TARGET)));
        tvMoneyComplete.setText(PriceTool.format(getIntent().getStringExtra(CONTRACT_SALE_COMPLETED)));
        tvMoneyUncomplete.setText(PriceTool.format(getIntent().getStringExtra(CONTRACT_SALE_UNCOMPLETE)));

        adapter = new ContractGoodsListAdapter(mContext,R.layout.contract_sale_amout_task_goods,list);
        lvGoods.setAdapter(adapter);

        requestContractSaleDetails();
    }


    /**
     * Sends contractId and storeId to the sale-log endpoint asynchronously; results arrive in the
     * callback.
     */
    private void requestContractSaleDetails(){
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("contractId", this.getIntent().getStringExtra(CONTRACT_ID));
        requestParams.put("storeId", this.getIntent().getStringExtra(STORE_ID));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiContractSignedSaleLogList.class).getCall(requestParams).enqueue(new MyRetrfitCallback<ContractSignedSaleLogListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(ContractSignedSaleLogListRespEntity contractSignedSaleLogListRespEntity) {
                // The date range is shown whenever data is present, even with an empty SKU list,
                // so the header can show the period above the empty-state layout.
                if (contractSignedSaleLogListRespEntity.data != null) {
                    tvStoreSaleDataTimeGap.setText(contractSignedSaleLogListRespEntity.data.dateRange);
                }

                // Any of the three conditions (no data, no skuList, or zero SKUs) shows
                // no_data_layout and leaves list unchanged.
                if (contractSignedSaleLogListRespEntity.data == null || contractSignedSaleLogListRespEntity.data.skuList == null || contractSignedSaleLogListRespEntity.data.skuList.size()==0){
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    return;
                }

                // Appends into the list the adapter holds, then tells the adapter to redraw.
                list.addAll(contractSignedSaleLogListRespEntity.data.skuList);
                adapter.notifyDataSetChanged();

            }
            @Override
            public void onApiError(String throwable) {
                // Shows the error text as a crouton; the header totals from the Intent stay
                // visible.
                UiUtils.showCrouton(getActivity(),throwable);
            }
        });
    }

    /**
     * Row adapter for the SKU list; createViewHolder runs when a row is inflated and bindView each
     * time it is shown.
     */
    private class ContractGoodsListAdapter extends BaseCommonAdapter<ContractSignedSaleLogListRespEntity.DataBean.SkuListBean> {

        public ContractGoodsListAdapter(Context context, int layoutId, List<ContractSignedSaleLogListRespEntity.DataBean.SkuListBean> datas) {
            super(context, layoutId, datas);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mLayoutId = layoutId;
            mListDatas = datas;
        }

        @Override
        protected Object createViewHolder(View rootView, Object holder) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvOptionValue = (TextView) rootView.findViewById(R.id.tv_option_value);
            viewHolder.tvGoodName = (TextView) rootView.findViewById(R.id.tv_good_name);
            viewHolder.tvMoneyComplete = (TextView) rootView.findViewById(R.id.tv_money_complete);

            return viewHolder;
        }

        @Override
        protected void bindView(Object holder, int position, View convertView) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ContractSignedSaleLogListRespEntity.DataBean.SkuListBean entity = mListDatas.get(position);

            viewHolder.tvOptionValue.setText(entity.skuType);
            viewHolder.tvGoodName.setText(entity.skuName);
            // The rmb_symbol string resource is prepended to the formatted amount, so the row
            // shows the symbol followed by whatever PriceTool.format returns for entity.amount.
            viewHolder.tvMoneyComplete.setText(getString(R.string.rmb_symbol)+PriceTool.format(entity.amount));
        }


        /**
         * Holds the three TextViews filled by bindView.
         */
        private class ViewHolder {
            TextView tvOptionValue;
            TextView tvGoodName;
            TextView tvMoneyComplete;
        }

    }
}
