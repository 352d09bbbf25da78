/*
 * Shows a store's purchase quantities for one month in a five-column list. It starts with the
 * current month and reloads whenever the month picker is dismissed. requestData sends the store id
 * and month through Retrofit, and each successful response replaces the whole list. The no-data
 * layout is shown when the returned list is empty.
 */
package com.veltanex.yrt.feas.activity.look_board;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.adapter.FiveColumAdapter;
import com.veltanex.yrt.feas.network.response.PurchaseListRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 进货量
 */

public class GoodsIncomeActivity extends BaseHttpActivity {
    /**
     * Intent extra key for the store id that requestData sends as storeId.
     */
    public static final String STORE_ID="GoodsIncomeActivity_STORE_ID";
    private TextView tvDateSelect;
    private ListView lvGoodsIncome;
    private List<PurchaseListRespEntity.DataBean> mData = new ArrayList<>();
    private String dateTime;
    private FiveColumAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_income);
        setActionBarTitle("进货量");
        tvDateSelect=findViewById(R.id.tv_date_select);
        lvGoodsIncome=findViewById(R.id.lv_goods_income);
        adapter = new FiveColumAdapter<PurchaseListRespEntity.DataBean>(getActivity(),R.layout.list_item_five_col,mData);
        lvGoodsIncome.setAdapter(adapter);
        // Starts as the current month, so the first request and the label agree before anything is
        // picked.
        dateTime = DateUtils.getDateMonth(System.currentTimeMillis());
        tvDateSelect.setText(DateUtils.getDateMonth(System.currentTimeMillis()));
        tvDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateUtils.alertTimerPickerAnyWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String selectTime) {
                        // Selecting a month only records it; the request waits for
                        // onPickerDismiss.
                        dateTime= selectTime;
                    }
                    @Override
                    public void onPickerDismiss() {
                        // dateTime already holds a month from onCreate, so dismissing the picker
                        // without choosing one still reloads the same month.
                        if(!TextUtils.isEmpty(dateTime)){
                            tvDateSelect.setText(dateTime);
                            requestData();
                        }
                    }
                });
            }
        });
        requestData();
    }

    private void requestData() {
        Map<String,String> param=new HashMap<>();
        // The store id is read from the intent on every request, so it stays the same for the life
        // of the screen.
        param.put("storeId",getIntent().getStringExtra(STORE_ID));
        param.put("month",dateTime);
        Retrofit retrofit = RetrfitUtil.getRetrfitInstance(getActivity());
        API.ApiGetStorePurchaseInfo call = retrofit.create(API.ApiGetStorePurchaseInfo.class);
        call.getCall(param).enqueue(new MyRetrfitCallback<PurchaseListRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(PurchaseListRespEntity purchaseListRespEntity) {
                // The whole list is replaced rather than appended, because each month is fetched
                // in a single response; a null data field shows an error and keeps the old rows.
                if(purchaseListRespEntity.data!=null){
                    mData.clear();
                    mData.addAll(purchaseListRespEntity.data);
                    adapter.notifyDataSetChanged();
                    if(mData.size()==0){
                        findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.no_data_layout).setVisibility(View.GONE);
                    }
                }else {

                    UiUtils.showCrouton(getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                // On error the message is shown and the previous rows stay on screen.
                UiUtils.showCrouton(getActivity(),msg);
            }
        });
    }
}
