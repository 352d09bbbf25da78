/*
 * Shows the contracts already signed by one store. onCreate reads the store id, code and name from
 * the launching Intent, fills the header, binds an adapter to the shared list and sends a single
 * request for that store's signed contracts. The callback either appends the returned rows into
 * the list the adapter holds and refreshes it, or reveals the empty-state layout. Each row shows
 * three formatted amounts and can open the monthly task list or the per-store sale detail screen.
 * The action bar's right button opens the unsigned-contract screen for the same store, forwarding
 * the three store extras.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.BaseCommonAdapter;
import com.veltanex.yrt.feas.network.response.ContractSignedListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.PriceTool;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractAchieveAndExecuteActivity extends BaseHttpActivity {

    private TextView tvStoreNo, tvStoreName;
    private ListView lvContractAchieve;
    private ContractSignedListAdapter adapter;
    /**
     * Backing list shared by reference with the adapter: the network callback mutates it and then
     * calls notifyDataSetChanged, so it must be changed in place rather than reassigned.
     */
    private List<ContractSignedListRespEntity.DataBean> list = new ArrayList<>();
    /**
     * Intent extra keys a caller sets before starting this screen; STORE_ID becomes the storeId
     * request parameter and is forwarded to child screens, while STORE_CODE and STORE_NAME fill
     * the header.
     */
    public static final String STORE_ID = "ContractAchieveAndExecuteActivity_STORE_ID";
    public static final String STORE_CODE = "ContractAchieveAndExecuteActivity_STORE_CODE";
    public static final String STORE_NAME = "ContractAchieveAndExecuteActivity_STORE_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_achieve_and_execute);
        setActionBarTitle("协议达成与执行");
        // This red right-hand text is the action bar button whose press is handled in
        // actionBarGoPressed.
        setActionBarRightRedText("新签协议");
        tvStoreNo = (TextView) findViewById(R.id.tv_store_no);
        tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        lvContractAchieve = (ListView)findViewById(R.id.contract_achieve_listview);
        // The adapter receives the list field itself, so later additions to list show up after
        // notifyDataSetChanged.
        adapter = new ContractSignedListAdapter(mContext,R.layout.contract_signed_list_adapter_layout,list);
        lvContractAchieve.setAdapter(adapter);

        // If an extra was not set, getStringExtra returns null and the TextView shows nothing.
        tvStoreNo.setText(getIntent().getStringExtra(STORE_CODE));
        tvStoreName.setText(getIntent().getStringExtra(STORE_NAME));

        // Runs once per onCreate; because results are appended, a second call without clearing
        // list would duplicate every row.
        requestSignedContractList();
    }

    @Override
    protected void actionBarGoPressed() {
        // The store extras are forwarded under the literal key strings of the target screen, not
        // this class's constants, so these strings must match what that screen reads.
        Intent intent = new Intent(getActivity(), ContractUnsignedUnderStoreActivity.class);
        intent.putExtra("ContractUnsignedUnderStoreActivity_STORE_ID", this.getIntent().getStringExtra(STORE_ID));
        intent.putExtra("ContractUnsignedUnderStoreActivity_STORE_NAME", this.getIntent().getStringExtra(STORE_NAME));
        intent.putExtra("ContractUnsignedUnderStoreActivity_STORE_CODE", this.getIntent().getStringExtra(STORE_CODE));
        startActivity(intent);
    }

    /**
     * Shows the progress indicator, posts storeId to the signed-contract endpoint asynchronously,
     * and hides the indicator in both the success and the error callback.
     */
    private void requestSignedContractList(){

        setProgressShown(true);
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("storeId", this.getIntent().getStringExtra(STORE_ID));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiContractSignedList.class).getCall(requestParams).enqueue(new MyRetrfitCallback<ContractSignedListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(ContractSignedListRespEntity contractSignedListRespEntity) {
                setProgressShown(false);
                // A null or empty data list leaves list untouched and shows no_data_layout;
                // nothing here hides that layout again.
                if (contractSignedListRespEntity.data == null || contractSignedListRespEntity.data.size()==0){
                   findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    return;
               }
                // Appends rather than replaces, relying on this request running only once per
                // screen.
                list.addAll(contractSignedListRespEntity.data);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onApiError(String throwable) {
                setProgressShown(false);
                // The error text is shown as a crouton and the list keeps whatever it held before.
                UiUtils.showCrouton(getActivity(),throwable);
            }
        });
    }

    /**
     * Row adapter for signed contracts; BaseCommonAdapter calls createViewHolder when it inflates
     * a row and bindView every time a row is displayed.
     */
    private class ContractSignedListAdapter extends BaseCommonAdapter<ContractSignedListRespEntity.DataBean> {

        public ContractSignedListAdapter(Context context, int layoutId, List<ContractSignedListRespEntity.DataBean> datas) {
            super(context, layoutId, datas);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mLayoutId = layoutId;
            mListDatas = datas;
        }

        @Override
        protected Object createViewHolder(View rootView, Object holder) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvContractName = (TextView) rootView.findViewById(R.id.tv_contract_name);
            viewHolder.tvStatusName = (TextView)rootView.findViewById(R.id.tv_status_name);
            viewHolder.tvThisMonthContractDoStatus = (TextView)rootView.findViewById(R.id.tv_this_month_contract_do_status);
            viewHolder.tvMoneyTarget = (TextView)rootView.findViewById(R.id.tv_money_target);
            viewHolder.tvMoneyComplete = (TextView)rootView.findViewById(R.id.tv_money_complete);
            viewHolder.tvMoneyUncomplete = (TextView) rootView.findViewById(R.id.tv_money_uncomplete);
            viewHolder.llSaleTaskClick = rootView.findViewById(R.id.ll_sale_task_click);
            viewHolder.llGoneWhenUnabled = rootView.findViewById(R.id.ll_gone_when_unables);
            return viewHolder;
        }

        @Override
        protected void bindView(Object holder, final int position, View convertView) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ContractSignedListRespEntity.DataBean entity = mListDatas.get(position);
            viewHolder.tvContractName.setText(entity.contractName);
            viewHolder.tvStatusName.setText(entity.status);
            viewHolder.tvThisMonthContractDoStatus.setText(entity.logStatus);
            // All three amounts go through PriceTool.format before display; the raw values are
            // what get passed on to the detail screen.
            viewHolder.tvMoneyTarget.setText(PriceTool.format(entity.targetAmount));
            viewHolder.tvMoneyComplete.setText(PriceTool.format(entity.orderAmount));
            viewHolder.tvMoneyUncomplete.setText(PriceTool.format(entity.incompleteAmount));

            // Rows whose status equals either of the two literal status strings hide the
            // llGoneWhenUnabled block; the else branch is needed because a recycled row view keeps
            // the visibility left by its previous entity.
            if (TextUtils.equals(entity.status,"已失效") || TextUtils.equals(entity.status,"废止")){
                viewHolder.llGoneWhenUnabled.setVisibility(View.GONE);
            }else {
                viewHolder.llGoneWhenUnabled.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind so the captured final entity matches the row
            // now shown, not the one the recycled view held before.
            viewHolder.tvThisMonthContractDoStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the task list for this contract, passing its contractId and this
                    // screen's store code under literal keys.
                    Intent intent = new Intent(getActivity(), AgreementTaskListActivity.class);
                    intent.putExtra("contractId", entity.contractId);
                    intent.putExtra("storeCode",getIntent().getStringExtra(STORE_CODE));
                    startActivity(intent);
                }
            });

            viewHolder.llSaleTaskClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ContractSaleTaskDoDetailUnderStore.class);
                    // Passes the unformatted amounts; the detail screen formats them itself when
                    // it fills its header.
                    intent.putExtra(ContractSaleTaskDoDetailUnderStore.STORE_ID, getActivity().getIntent().getStringExtra(STORE_ID));
                    intent.putExtra(ContractSaleTaskDoDetailUnderStore.CONTRACT_ID, entity.contractId);
                    intent.putExtra(ContractSaleTaskDoDetailUnderStore.STORE_NAME, getIntent().getStringExtra(STORE_NAME));
                    intent.putExtra(ContractSaleTaskDoDetailUnderStore.CONTRACT_SALE_TARGET,entity.targetAmount);
                    intent.putExtra(ContractSaleTaskDoDetailUnderStore.CONTRACT_SALE_COMPLETED,entity.orderAmount);
                    intent.putExtra(ContractSaleTaskDoDetailUnderStore.CONTRACT_SALE_UNCOMPLETE,entity.incompleteAmount);
                    startActivity(intent);
                }
            });

        }


        /**
         * Caches the row's views; the two plain View fields are used only for a click target and
         * for visibility toggling.
         */
        private class ViewHolder {

            TextView tvContractName;
            TextView tvStatusName;
            TextView tvThisMonthContractDoStatus;
            TextView tvMoneyTarget;
            TextView tvMoneyComplete;
            TextView tvMoneyUncomplete;

            View llSaleTaskClick;
            View llGoneWhenUnabled;
        }

    }
}
