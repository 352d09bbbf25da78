/*
 * Lists the goods commission details and the income total for a chosen month, paged 30 rows at a
 * time inside a SmartRefreshLayout. Pull-to-refresh and a new month reset curPage to 1, and
 * load-more advances it. Each page-1 request starts a new generation, and responses from an older
 * generation are dropped. This stops a slow reply for an earlier month or refresh from mixing into
 * the current list. Page 1 replaces the rows and later pages append to them.
 */
package com.veltanex.yrt.feas.activity.look_board;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.BaseHttpActivity;
import com.veltanex.yrt.feas.adapter.GoodsPercentageListAdapter;
import com.veltanex.yrt.feas.network.response.GoodsPersentageRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * desc: 商品提成明细
 */
public class GoodsPercentageActivity extends BaseHttpActivity {

    private TextView tvIncomeTotal;
    //items
    private ListView lvGoodsPercentage;
    private List<GoodsPersentageRespEntity.DataBean> mData = new ArrayList<>();
    private String dateTime;
    private TextView tvMonthSelect;
    private GoodsPercentageListAdapter adapter;
    /**
     * The page that the next requestData call will fetch; it starts at 1 and is stepped back when
     * a later page fails.
     */
    private int curPage=1;
    /**
     * Bumped by every page 1 request, so responses from an earlier month or refresh are dropped.
     */
    private int requestGeneration;
    private SmartRefreshLayout smrtRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_percentage);
        setActionBarTitle("商品提成明细");
        tvIncomeTotal=findViewById(R.id.tv_income_total);
        //listview
        lvGoodsPercentage=findViewById(R.id.lv_goods_percentage);
        //月份
        tvMonthSelect=findViewById(R.id.tv_month_select);

        smrtRef=findViewById(R.id.smart_refresh);
        smrtRef.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The indicator is closed after a 500 ms delay, independent of when or whether the
                // response arrives.
                smrtRef.finishLoadMore(500);
                curPage++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator also closes on a fixed 500 ms delay; the rows are cleared
                // only when the page-1 response arrives.
                smrtRef.finishRefresh(500);
                curPage=1;
                requestData();
            }
        });
        dateTime = DateUtils.getDateMonth(System.currentTimeMillis());
        tvMonthSelect.setText(DateUtils.getDateMonth(System.currentTimeMillis()));
        tvMonthSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateUtils.alertTimerPickerAnyWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String selectTime) {
                        dateTime= selectTime;
                    }

                    @Override
                    public void onPickerDismiss() {
                        if(!TextUtils.isEmpty(dateTime)){
                            tvMonthSelect.setText(dateTime);
                            curPage=1;
                            requestData();
                        }
                    }
                });
            }
        });
        adapter = new GoodsPercentageListAdapter(getActivity(),mData);
        lvGoodsPercentage.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        // The page is captured so the callback knows whether to clear the list, even if curPage
        // changes while the request is in flight.
        final int page=curPage;
        if(page==1){
            // Example: page 1 of March is in flight with generation 1, and the user picks April,
            // so generation becomes 2; the March reply then fails the check and is ignored.
            // Load-more pages keep the current generation.
            requestGeneration++;
        }
        final int generation=requestGeneration;
        Map<String ,String> param =new HashMap<>();
        param.put("queryDate",dateTime);
        param.put("pageNo",String.valueOf(page));
        // The page size is fixed at 30 and is not read from anywhere else.
        param.put("pageSize","30");
        Retrofit retrofit = RetrfitUtil.getRetrfitInstance(getActivity());
        API.ApiGoodsPercentageDetails call = retrofit.create(API.ApiGoodsPercentageDetails.class);
        call.getCall(param).enqueue(new MyRetrfitCallback<GoodsPersentageRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(GoodsPersentageRespEntity goodsPersentageRespEntity) {
                // The response is discarded if a page-1 request started after this one was sent.
                if(generation!=requestGeneration){
                    return;
                }
                if(goodsPersentageRespEntity.data!=null){
                    // Page 1 replaces the rows; later pages are appended to what is already shown.
                    if(page==1){
                        mData.clear();
                    }
                    if(goodsPersentageRespEntity.data!=null){
                        // The total is overwritten by every accepted response, including later
                        // pages.
                        tvIncomeTotal.setText("收入总计：￥"+goodsPersentageRespEntity.data.totalPrice);
                    }
                    if(goodsPersentageRespEntity.data!=null&&goodsPersentageRespEntity.data.list!=null&&goodsPersentageRespEntity.data.list.size()>0){
                        mData.addAll(goodsPersentageRespEntity.data.list);
                    }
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
                UiUtils.showCrouton(getActivity(), msg);
                // The page is stepped back only for a load-more that is still current, so a retry
                // fetches the same page; stale failures leave curPage alone.
                if(page>1&&generation==requestGeneration) curPage--;
            }
        });
    }
}
