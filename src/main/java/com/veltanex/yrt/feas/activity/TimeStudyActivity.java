/*
 * Shows a dashboard of daily figures for one date and one sales organisation code, split into four
 * switchable tabs plus a header of four summary numbers. onCreate binds the views, attaches each
 * ListView to an adapter over a list owned by this activity, sets the date to today, opens tab 0
 * and fires every request. The organisation list comes back through RSAUploadTask into
 * onHttpSuccess and fills the popup. Picking an organisation or a date reruns the five Retrofit
 * requests. Each request reads the shared dateTime and yysCode fields when it is sent, then
 * refills its list in place and notifies its adapter.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.FiveColumAdapter;
import com.veltanex.yrt.feas.adapter.FourColumAdapter;
import com.veltanex.yrt.feas.adapter.SixColumAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.ProLibsSalesListEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyContractDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyGmvDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyHeadDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyTccDataRespEntity;
import com.veltanex.yrt.feas.network.response.TimeStudyVisitDataRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeStudyActivity extends BaseHttpFragmentActivity {
    /**
     * Backing list for the organisation popup. It is empty until onHttpSuccess fills it, and once
     * filled, index 0 is the "全部营业所" entry whose code is an empty string.
     */
    private List<ProLibsSalesListEntity.ProLibsSalesList> dataList = new ArrayList<>();
    private TextView tvYysSelect;
    private TextView tvDateSelect;
    /**
     * Date sent as the "date" parameter of every request. It starts from DateUtils.formatDate1 in
     * onCreate and is later overwritten by the picker, which is asked for the "yyyy-MM-dd"
     * pattern.
     */
    private String dateTime;
    private ListPopupWindow listPopupWindow;
    private View tvTabBfsjLine;
    private TextView tvTabBfsj;
    private View tvTabXyqsLine;
    private TextView tvTabXyqs;
    private View tvTabGmvLine;
    private TextView tvTabGmv;
    private View tvTabTccLine;
    private TextView tvTabTcc;
    private ListView lvBfsj;
    /**
     * The four row lists are handed to their adapters once in onCreate; the request callbacks
     * clear and refill these same list objects, so they are never reassigned.
     */
    private List<SixColumAdapter.SixColListInterface> visitData = new ArrayList<>();
    private SixColumAdapter adapterBfsj;
    private FourColumAdapter adapterXyqs;
    private List<FourColumAdapter.FourColListInterface> contractData = new ArrayList<>();
    private ListView lvXyqs;
    private List<FiveColumAdapter.FiveColListInterface> gmvData = new ArrayList<>();
    private FiveColumAdapter adapterGmv;
    private List<FourColumAdapter.FourColListInterface> tccData = new ArrayList<>();
    private FourColumAdapter adapterTcc;
    /**
     * Sent as "salesOrgCode"; the empty string is what the first requests send, and what choosing
     * the "全部营业所" entry sends again.
     */
    private String yysCode = "";
    private ListView lvGmv;
    private ListView lvTcc;
    private TextView tvGmvAmount;
    private TextView tvGmvAmountDiff;
    private TextView tvBfkhsAmount;
    private TextView tvBfkhsAmountDiff;
    private TextView tvDdsAmount;
    private TextView tvDdsAmountDiff;
    private TextView tvBfcglAmount;
    private TextView tvBfcglAmountDiff;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_study);
        setActionBarTitle("TIME STUDY");

        tvYysSelect = ((TextView) findViewById(R.id.tv_yys_select));
        tvDateSelect = ((TextView) findViewById(R.id.tv_date_select));

        tvGmvAmount = ((TextView) findViewById(R.id.tv_gmv_amount));
        tvGmvAmountDiff = ((TextView) findViewById(R.id.tv_gmv_amount_diff));
        tvBfkhsAmount = ((TextView) findViewById(R.id.tv_bfkhs_amount));
        tvBfkhsAmountDiff = ((TextView) findViewById(R.id.tv_bfkhs_amount_diff));
        tvDdsAmount = ((TextView) findViewById(R.id.tv_dds_amount));
        tvDdsAmountDiff = ((TextView) findViewById(R.id.tv_dds_amount_diff));
        tvBfcglAmount = ((TextView) findViewById(R.id.tv_bfcgl_amount));
        tvBfcglAmountDiff = ((TextView) findViewById(R.id.tv_bfcgl_amount_diff));

        tvTabBfsj = ((TextView) findViewById(R.id.activity_team_data_zxsj));
        tvTabBfsjLine = findViewById(R.id.activity_team_data_zxsj_line);
        tvTabXyqs = ((TextView) findViewById(R.id.activity_time_study_xy));
        tvTabXyqsLine = findViewById(R.id.activity_time_study_xy_line);
        tvTabGmv = ((TextView) findViewById(R.id.activity_time_study_gmv));
        tvTabGmvLine = findViewById(R.id.activity_time_study_gmv_line);
        tvTabTcc = ((TextView) findViewById(R.id.activity_time_study_tcc));
        tvTabTccLine = findViewById(R.id.activity_time_study_tcc_line);
        lvBfsj = ((ListView) findViewById(R.id.lv_bfsj));
        lvXyqs = ((ListView) findViewById(R.id.lv_xysq));
        lvGmv = ((ListView) findViewById(R.id.lv_gmv));
        lvTcc = ((ListView) findViewById(R.id.lv_tcc));
        tvYysSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataList stays empty until the organisation list arrives with code "0" and at
                // least one row, so before that the popup is refused and a "no data, please retry"
                // crouton is shown instead.
                if (dataList.size() == 0) {
                    UiUtils.showCrouton(getActivity(), "无数据，请重试");
                    return;
                }
                // A new popup is built on each click; ArrayAdapter with simple_list_item_1 shows
                // each ProLibsSalesList by its toString().
                listPopupWindow = new ListPopupWindow(getActivity());
                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, dataList);
                listPopupWindow.setAdapter(adapter);
                listPopupWindow.setAnchorView(tvYysSelect);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps straight into dataList because the adapter wraps that
                        // list; position 0 gives the empty code of the "全部营业所" entry.
                        tvYysSelect.setText(dataList.get(position).name);
                        yysCode = dataList.get(position).code;
                        listPopupWindow.dismiss();
                        // All five data requests are rerun with the new code, but the organisation
                        // list itself is not reloaded.
                        requestHeadData();
                        requestVisitData();
                        requestContractData();
                        requestGmvData();
                        requestTccData();
                    }
                });
                listPopupWindow.show();
            }
        });
        tvDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onTimeSelect only stores the chosen date; the reload waits until the picker is
                // dismissed.
                DateUtils.alertTimerPickerAnyWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String time) {
                        dateTime = time;
                    }

                    @Override
                    public void onPickerDismiss() {
                        // dateTime is already filled in onCreate, so this check passes unless
                        // onTimeSelect stored an empty string; a dismissal reruns the five
                        // requests with whatever date is currently stored.
                        if (!TextUtils.isEmpty(dateTime)) {
                            tvDateSelect.setText(dateTime);
                            requestHeadData();
                            requestVisitData();
                            requestContractData();
                            requestGmvData();
                            requestTccData();
                        }
                    }
                });
            }
        });
        // The ll_xyqs and ll_tcc tabs both use FourColumAdapter, but each has its own instance and
        // its own list, so refreshing one tab leaves the other untouched.
        adapterBfsj = new SixColumAdapter(getActivity(), R.layout.list_item_six_col, visitData);
        lvBfsj.setAdapter(adapterBfsj);
        adapterXyqs = new FourColumAdapter(getActivity(), R.layout.list_item_four_col, contractData);
        lvXyqs.setAdapter(adapterXyqs);
        adapterGmv = new FiveColumAdapter(getActivity(), R.layout.list_item_five_col, gmvData);
        lvGmv.setAdapter(adapterGmv);
        adapterTcc = new FourColumAdapter(getActivity(), R.layout.list_item_four_col, tccData);
        lvTcc.setAdapter(adapterTcc);
        // Must be set before the first requests below, since each one reads dateTime when it
        // builds its query map.
        dateTime = DateUtils.formatDate1(new Date());
        tvDateSelect.setText(dateTime);
        // The four tab containers map to indices 0 to 3 of showTab, in the same order as the
        // visible panels ll_bfsj, ll_xyqs, ll_gmv and ll_tcc.
        findViewById(R.id.activity_time_study_bfsj_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        findViewById(R.id.activity_time_study_xy_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        findViewById(R.id.activity_time_study_gmv_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });
        findViewById(R.id.activity_time_study_tcc_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(3);
            }
        });
        // Tab 0 is shown first. requestSalesList answers asynchronously, while the five data
        // requests go out at once with yysCode still empty.
        showTab(0);
        requestSalesList();
        requestHeadData();
        requestVisitData();
        requestContractData();
        requestGmvData();
        requestTccData();
    }

    /**
     * Loads the rows for the ll_tcc tab from API.ApiTimeStudyTcc using the current date and
     * organisation code. The gmv, contract and visit loaders below follow the same pattern against
     * their own endpoint, list and adapter.
     */
    private void requestTccData() {
        Map<String, String> map = new HashMap<>();
        map.put("date", dateTime);
        map.put("salesOrgCode", (yysCode));
        // The callback runs later, so a quick second selection can send another request before
        // this one has answered; each callback just writes its own response into the list.
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTimeStudyTcc.class).getCall(map).enqueue(new MyRetrfitCallback<TimeStudyTccDataRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(TimeStudyTccDataRespEntity resultBody) {
                // A null data field leaves the previous rows on screen and shows a "数据错误" crouton;
                // a non-null but empty list clears the tab.
                if (resultBody.data != null) {
                    tccData.clear();
                    tccData.addAll(resultBody.data);
                    adapterTcc.notifyDataSetChanged();
                } else {
                    UiUtils.showCrouton(getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                // The message passed in by MyRetrfitCallback is shown as it is; the list is not
                // touched.
                UiUtils.showCrouton(getActivity(), msg);
            }
        });
    }

    /**
     * Same pattern as requestTccData, filling gmvData for the five-column ll_gmv list.
     */
    private void requestGmvData() {
        Map<String, String> map = new HashMap<>();
        map.put("date", dateTime);
        map.put("salesOrgCode", (yysCode));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTimeStudyGmv.class).getCall(map).enqueue(new MyRetrfitCallback<TimeStudyGmvDataRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(TimeStudyGmvDataRespEntity resultBody) {
                if (resultBody.data != null) {
                    gmvData.clear();
                    gmvData.addAll(resultBody.data);
                    adapterGmv.notifyDataSetChanged();
                } else {
                    UiUtils.showCrouton(getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                UiUtils.showCrouton(getActivity(), msg);
            }
        });
    }

    /**
     * Same pattern as requestTccData, filling contractData for the four-column ll_xyqs list.
     */
    private void requestContractData() {
        Map<String, String> map = new HashMap<>();
        map.put("date", dateTime);
        map.put("salesOrgCode", (yysCode));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTimeStudyContract.class).getCall(map).enqueue(new MyRetrfitCallback<TimeStudyContractDataRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(TimeStudyContractDataRespEntity resultBody) {
                if (resultBody.data != null) {
                    contractData.clear();
                    contractData.addAll(resultBody.data);
                    adapterXyqs.notifyDataSetChanged();
                } else {
                    UiUtils.showCrouton(getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                UiUtils.showCrouton(getActivity(), msg);
            }
        });
    }

    /**
     * Same pattern as requestTccData, filling visitData for the six-column ll_bfsj list.
     */
    private void requestVisitData() {
        Map<String, String> map = new HashMap<>();
        map.put("date", dateTime);
        map.put("salesOrgCode", (yysCode));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTimeStudyVisit.class).getCall(map).enqueue(new MyRetrfitCallback<TimeStudyVisitDataRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(TimeStudyVisitDataRespEntity resultBody) {
                if (resultBody.data != null) {
                    visitData.clear();
                    visitData.addAll(resultBody.data);
                    adapterBfsj.notifyDataSetChanged();
                } else {
                    UiUtils.showCrouton(getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                UiUtils.showCrouton(getActivity(), msg);
            }
        });
    }

    /**
     * Fetches the organisation list through RSAUploadTask instead of Retrofit. The result does not
     * come back here but through onHttpSuccess under QUERYSALESBUSINESSLIST. storeId is the stored
     * ORG_CODE setting, or "" if none is saved.
     */
    private void requestSalesList() {
        Map map = new HashMap();
        map.put("storeId", (PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.ORG_CODE, "")));
        new RSAUploadTask(Protocol.ProtocolType.QUERYSALESBUSINESSLIST, map, ProLibsSalesListEntity.class).execute();
    }

    /**
     * Fills the four header figures and their day-over-day lines from API.ApiTimeStudyHead, using
     * the same date and organisation parameters as the tab requests.
     */
    private void requestHeadData() {
        Map<String, String> map = new HashMap<>();
        map.put("date", dateTime);
        map.put("salesOrgCode", (yysCode));
        RetrfitUtil.getRetrfitInstance(getActivity()).create(API.ApiTimeStudyHead.class).getCall(map).enqueue(new MyRetrfitCallback<TimeStudyHeadDataRespEntity>(getActivity()) {
            @Override
            public void onApiSuccess(TimeStudyHeadDataRespEntity resultBody) {
                if (resultBody.data != null) {
                    // The figures arrive as strings and are shown unformatted.
                    tvGmvAmount.setText(resultBody.data.gmv);
                    // Each of the four diff lines follows one rule. An empty value hides the line
                    // with INVISIBLE, which keeps its space, and any value containing "+" is red
                    // while every other value is green. For example, "+120" shows red as
                    // "比昨日+120元", while "-3" or "0" shows green.
                    if (!TextUtils.isEmpty(resultBody.data.gmvLastDay)) {
                        if (resultBody.data.gmvLastDay.contains("+")) {
                            tvGmvAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.comment_text_color_red));
                        } else {
                            tvGmvAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_green));
                        }
                        tvGmvAmountDiff.setText("比昨日" + resultBody.data.gmvLastDay + "元");
                        tvGmvAmountDiff.setVisibility(View.VISIBLE);
                    } else {
                        tvGmvAmountDiff.setVisibility(View.INVISIBLE);
                    }
                    tvBfkhsAmount.setText(resultBody.data.visitStoreCount);
                    if (!TextUtils.isEmpty(resultBody.data.visitStoreCountLastDay)) {
                        if (resultBody.data.visitStoreCountLastDay.contains("+")) {
                            tvBfkhsAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.comment_text_color_red));
                        } else {
                            tvBfkhsAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_green));
                        }
                        // The unit suffix differs per figure: "元" for gmv, "家" for visited stores
                        // and "单" for orders.
                        tvBfkhsAmountDiff.setText("比昨日" + resultBody.data.visitStoreCountLastDay + "家");
                        tvBfkhsAmountDiff.setVisibility(View.VISIBLE);
                    } else {
                        tvBfkhsAmountDiff.setVisibility(View.INVISIBLE);
                    }
                    tvDdsAmount.setText(resultBody.data.visitOrderCount);
                    if (!TextUtils.isEmpty(resultBody.data.visitOrderCountLastDay)) {
                        if (resultBody.data.visitOrderCountLastDay.contains("+")) {
                            tvDdsAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.comment_text_color_red));
                        } else {
                            tvDdsAmountDiff.setTextColor((ContextCompat.getColor(getActivity(), R.color.common_green)));
                        }
                        tvDdsAmountDiff.setText("比昨日" + resultBody.data.visitOrderCountLastDay + "单");
                        tvDdsAmountDiff.setVisibility(View.VISIBLE);
                    } else {
                        tvDdsAmountDiff.setVisibility(View.INVISIBLE);
                    }
                    tvBfcglAmount.setText(resultBody.data.visitSuccessRate);
                    if (!TextUtils.isEmpty(resultBody.data.visitSuccessRateLastDay)) {
                        if (resultBody.data.visitSuccessRateLastDay.contains("+")) {
                            tvBfcglAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.comment_text_color_red));
                        } else {
                            tvBfcglAmountDiff.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_green));
                        }
                        // The success-rate diff gets no unit suffix, so the server value is
                        // expected to carry its own.
                        tvBfcglAmountDiff.setText("比昨日" + resultBody.data.visitSuccessRateLastDay);
                        tvBfcglAmountDiff.setVisibility(View.VISIBLE);
                    } else {
                        tvBfcglAmountDiff.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A null data field leaves all eight header views as they were.
                    UiUtils.showCrouton(getActivity(), "数据错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                UiUtils.showCrouton(getActivity(), msg);
            }
        });
    }

    /**
     * Highlights one tab and shows only its panel. The chosen tab gets red text and the gradient
     * indicator, the others get black text and a white line, and the other three panels become
     * GONE. Only 0, 1 and 2 are matched explicitly; any other index, including negative ones,
     * selects the TCC tab.
     */
    private void showTab(int index) {
        if (index == 0) {
            tvTabBfsj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvTabBfsjLine.setBackgroundResource(R.drawable.indicator_gradient_red_to_white);
            tvTabXyqs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabXyqsLine.setBackgroundResource(R.color.white);
            tvTabGmv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabGmvLine.setBackgroundResource(R.color.white);
            tvTabTcc.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabTccLine.setBackgroundResource(R.color.white);
            findViewById(R.id.ll_bfsj).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_xyqs).setVisibility(View.GONE);
            findViewById(R.id.ll_gmv).setVisibility(View.GONE);
            findViewById(R.id.ll_tcc).setVisibility(View.GONE);
        } else if (index == 1) {
            tvTabXyqs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvTabXyqsLine.setBackgroundResource(R.drawable.indicator_gradient_red_to_white);
            tvTabBfsj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabBfsjLine.setBackgroundResource(R.color.white);
            tvTabGmv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabGmvLine.setBackgroundResource(R.color.white);
            tvTabTcc.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabTccLine.setBackgroundResource(R.color.white);
            findViewById(R.id.ll_bfsj).setVisibility(View.GONE);
            findViewById(R.id.ll_xyqs).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_gmv).setVisibility(View.GONE);
            findViewById(R.id.ll_tcc).setVisibility(View.GONE);
        } else if (index == 2) {
            // Inside this branch the views are set in a different order, but the result follows
            // the same pattern.
            tvTabTcc.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabTccLine.setBackgroundResource(R.color.white);
            tvTabGmv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvTabGmvLine.setBackgroundResource(R.drawable.indicator_gradient_red_to_white);
            tvTabXyqs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabXyqsLine.setBackgroundResource(R.color.white);
            tvTabBfsj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabBfsjLine.setBackgroundResource(R.color.white);
            findViewById(R.id.ll_bfsj).setVisibility(View.GONE);
            findViewById(R.id.ll_xyqs).setVisibility(View.GONE);
            findViewById(R.id.ll_gmv).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_tcc).setVisibility(View.GONE);
        } else {
            tvTabTcc.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvTabTccLine.setBackgroundResource(R.drawable.indicator_gradient_red_to_white);
            tvTabGmv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabGmvLine.setBackgroundResource(R.color.white);
            tvTabXyqs.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabXyqsLine.setBackgroundResource(R.color.white);
            tvTabBfsj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvTabBfsjLine.setBackgroundResource(R.color.white);
            findViewById(R.id.ll_bfsj).setVisibility(View.GONE);
            findViewById(R.id.ll_xyqs).setVisibility(View.GONE);
            findViewById(R.id.ll_gmv).setVisibility(View.GONE);
            findViewById(R.id.ll_tcc).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared response hook of the base activity. super runs first, and only the organisation-list
     * protocol is handled here.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType header, Object dataResult) {
        super.onHttpSuccess(header, dataResult);
        if (header.equals(Protocol.ProtocolType.QUERYSALESBUSINESSLIST)) {
            ProLibsSalesListEntity responseResult = (ProLibsSalesListEntity) dataResult;
            // Only code "0" counts as success; any other code and message go to
            // UiUtils.updateAndLogin.
            if (TextUtils.equals(responseResult.code, "0")) {
                // Null or empty data leaves dataList unchanged, so on the first load it stays
                // empty and the popup guard keeps refusing to open.
                if (responseResult.data != null && responseResult.data.size() > 0) {
                    // Clearing before refilling keeps a repeated response from duplicating rows or
                    // adding a second "全部营业所" entry.
                    dataList.clear();
                    dataList.addAll(responseResult.data);
                    // The synthetic entry is inserted at index 0 after the server rows are added;
                    // choosing it sets yysCode back to "", the same value the first requests sent.
                    dataList.add(0, new ProLibsSalesListEntity.ProLibsSalesList("", "全部营业所"));
                }
            } else {
                UiUtils.updateAndLogin(responseResult.code, responseResult.message, getActivity());
            }
        }
    }
}
