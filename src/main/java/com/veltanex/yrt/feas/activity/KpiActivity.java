/*
 * Shows KPI figures for a month in four sections (order, income, visit and store), each with a
 * team row of target, reach, difference and rate, plus a personal row. onCreate binds the views
 * and wires the listeners in initData, then requestData sends a KPI request. The reply comes back
 * through onHttpSuccess, which fills the text views. The field yyyyMM alone decides which month is
 * queried: the month picker sets it, the delete label clears it, and an empty value means the
 * current month.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.KpiEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;

import java.util.HashMap;
import java.util.Map;

/**
 * kpi
 *
 */
public class KpiActivity extends BaseHttpActivity {

    /**
     * 筛选时间
     */
    @BindView(R.id.kpi_select_time)
    ImageView imgSelectTime;
    /**
     * 更新时间
     */
    @BindView(R.id.kpi_updata_time)
    TextView tvUpdataTime;
    /**
     * 显示删除选择之后的时间
     */
    @BindView(R.id.kpi_del_select_time)
    TextView tvDelSelectTime;
    /**
     * 目标
     */
    @BindView(R.id.kpi_order_target)
    TextView tvOrderTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_order_reach)
    TextView tvOrderReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_order_diff)
    TextView tvOrderDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_order_rate)
    TextView tvOrderRate;

    /**
     * 用户名 名字
     */
    @BindView(R.id.kpi_emp_order_username)
    TextView tvEmpOrderUserName;
    /**
     * 目标
     */
    @BindView(R.id.kpi_emp_order_target)
    TextView tvEmpOrderTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_emp_order_reach)
    TextView tvEmpOrderReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_emp_order_diff)
    TextView tvEmpOrderDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_emp_order_rate)
    TextView tvEmpOrderRate;

    /**
     * 目标
     */
    @BindView(R.id.kpi_income_target)
    TextView tvIncomeTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_income_reach)
    TextView tvIncomeReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_income_diff)
    TextView tvIncomeDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_income_rate)
    TextView tvIncomeRate;

    /**
     * 用户名 名字
     */
    @BindView(R.id.kpi_emp_income_username)
    TextView tvEmpIncomeUserName;
    /**
     * 目标
     */
    @BindView(R.id.kpi_emp_income_target)
    TextView tvEmpIncomeTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_emp_income_reach)
    TextView tvEmpIncomeReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_emp_income_diff)
    TextView tvEmpIncomeDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_emp_income_rate)
    TextView tvEmpIncomeRate;

    /**
     * 目标
     */
    @BindView(R.id.kpi_visit_target)
    TextView tvVisitTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_visit_reach)
    TextView tvVisitReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_visit_diff)
    TextView tvVisitDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_visit_rate)
    TextView tvVisitRate;

    /**
     * 用户名 名字
     */
    @BindView(R.id.kpi_emp_visit_username)
    TextView tvEmpVisitUserName;
    /**
     * 目标
     */
    @BindView(R.id.kpi_emp_visit_target)
    TextView tvEmpVisitTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_emp_visit_reach)
    TextView tvEmpVisitReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_emp_visit_diff)
    TextView tvEmpVisitDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_emp_visit_rate)
    TextView tvEmpVisitRate;

    /**
     * 目标
     */
    @BindView(R.id.kpi_store_target)
    TextView tvStoreTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_store_reach)
    TextView tvStoreReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_store_diff)
    TextView tvStoreDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_store_rate)
    TextView tvStoreRate;

    /**
     * 用户名 名字
     */
    @BindView(R.id.kpi_emp_store_username)
    TextView tvEmpStoreUserName;
    /**
     * 目标
     */
    @BindView(R.id.kpi_emp_store_target)
    TextView tvEmpStoreTarget;
    /**
     * 达成
     */
    @BindView(R.id.kpi_emp_store_reach)
    TextView tvEmpStoreReach;
    /**
     * 差额
     */
    @BindView(R.id.kpi_emp_store_diff)
    TextView tvEmpStoreDiff;
    /**
     * 达成率
     */
    @BindView(R.id.kpi_emp_store_rate)
    TextView tvEmpStoreRate;

    /**
     * Month chosen in the picker, in the picker's "yyyy-MM" form. Empty means no month is chosen,
     * so requestData asks for the current month. Only the picker callback writes it and only the
     * delete label clears it.
     */
    String yyyyMM = "";
    /**
     * Set once in initData from the current time and handed to the picker as its last argument; it
     * is never sent in a request.
     */
    private String cwMonth = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because ButterKnife.bind there looks the bound
        // views up in it. requestData runs last so that every view exists when the reply arrives.
        setContentView(R.layout.activity_kpi);
        setActionBarTitle("KPI");
        initData();
        requestData();
    }

    private void initData() {
        // Binding has to come first: until it runs every @BindView field is null, and the listener
        // calls below would throw.
        ButterKnife.bind(this);
        cwMonth = DateUtils.getDateMonth(System.currentTimeMillis());

        // Tapping the icon opens a year-month picker formatted "yyyy-MM". Picking a date only
        // stores it; the request is sent when the picker closes, so one pick gives one request.
        imgSelectTime.setOnClickListener(view -> DateUtils.alertTimerYdRedPacketWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String date) {
                yyyyMM = date;
            }

            @Override
            public void onPickerDismiss() {
                // On close, a non-empty month is shown in the delete label and the data is
                // reloaded. yyyyMM is not reset when the picker opens, so closing it without a new
                // pick after an earlier pick reloads the same month. If no month was ever picked,
                // nothing happens.
                if (!TextUtils.isEmpty(yyyyMM)) {
                    tvDelSelectTime.setVisibility(View.VISIBLE);
                    tvDelSelectTime.setText(yyyyMM);
                    requestData();
                }
            }
        }, cwMonth));

        // Tapping the shown month hides it, clears yyyyMM and reloads, which switches the query
        // back to the current month.
        tvDelSelectTime.setOnClickListener(view -> {
            tvDelSelectTime.setVisibility(View.GONE);
            yyyyMM = "";
            requestData();
        });
    }

    /**
     * 请求网络
     */
    final void requestData() {
        Map<String, String> params = new HashMap<>();
        // month is sent even when empty, and sumType tells the server which kind of total to give.
        // An empty yyyyMM gives month "" with sumType "MONTH"; a picked month gives that month
        // with sumType "PAST".
        params.put("month", yyyyMM);
        //如果yyyyMM是空那么就意味着是查询这个月的
        if (TextUtils.isEmpty(yyyyMM)) {
            params.put("sumType", "MONTH");
        } else {
            params.put("sumType", "PAST");
        }
        // A new task is built for each call. KpiEntity.class goes with the request, and
        // onHttpSuccess casts the reply object back to KpiEntity for the KPI type. The progress
        // indicator is shown just before the task runs.
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.KPI, params, KpiEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(final Protocol.ProtocolType type, Object object) {
        // The base handler runs first for every reply; only the KPI type is handled below.
        super.onHttpSuccess(type, object);

        if (type.equals(Protocol.ProtocolType.KPI)) {
            KpiEntity entity = (KpiEntity) object;
            // For this endpoint success is the string "1" in entity.success. TextUtils.equals
            // accepts null, so a missing flag simply counts as failure.
            if (TextUtils.equals(entity.success, "1")) {
                // With no data the screen keeps whatever it showed before, including the update
                // time.
                if (entity.data == null) {
                    return;
                }
                tvUpdataTime.setText(entity.data.updateTime);
                // Each section is checked on its own, so a missing section keeps its earlier text
                // while the others update. Team values get a label and a line break in front:
                // orderTarget "100" shows as "目标" over "100". Personal values are shown as
                // received. The personal name comes from the stored NAME preference, blank if
                // unset, not from the reply.
                if (entity.data.order != null) {
                    //目标
                    tvOrderTarget.setText("目标\n" + entity.data.order.orderTarget);
                    //达成
                    tvOrderReach.setText("达成\n" + entity.data.order.orderReach);
                    //差额
                    tvOrderDiff.setText("差额\n" + entity.data.order.orderDiff);
                    //达成率
                    tvOrderRate.setText("达成率\n" + entity.data.order.orderRate);

                    //用户名（名字）
                    tvEmpOrderUserName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, ""));
                    //目标
                    tvEmpOrderTarget.setText(entity.data.order.empOrderTarget);
                    //达成
                    tvEmpOrderReach.setText(entity.data.order.empOrderReach);
                    //差额
                    tvEmpOrderDiff.setText(entity.data.order.empOrderDiff);
                    //达成率
                    tvEmpOrderRate.setText(entity.data.order.empOrderRate);
                }

                // Income section, filled the same way as the order section.
                if (entity.data.income != null) {
                    //目标
                    tvIncomeTarget.setText("目标\n" + entity.data.income.incomeTarget);
                    //达成
                    tvIncomeReach.setText("达成\n" + entity.data.income.incomeReach);
                    //差额
                    tvIncomeDiff.setText("差额\n" + entity.data.income.incomeDiff);
                    //达成率
                    tvIncomeRate.setText("达成率\n" + entity.data.income.incomeRate);

                    //用户名（名字）
                    tvEmpIncomeUserName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, ""));
                    //目标
                    tvEmpIncomeTarget.setText(entity.data.income.empIncomeTarget);
                    //达成
                    tvEmpIncomeReach.setText(entity.data.income.empIncomeReach);
                    //差额
                    tvEmpIncomeDiff.setText(entity.data.income.empIncomeDiff);
                    //达成率
                    tvEmpIncomeRate.setText(entity.data.income.empIncomeRate);
                }

                // Visit section: labelled team values, then the stored name and the bare personal
                // values.
                if (entity.data.visit != null) {
                    //目标
                    tvVisitTarget.setText("目标\n" + entity.data.visit.visitTarget);
                    //达成
                    tvVisitReach.setText("达成\n" + entity.data.visit.visitReach);
                    //差额
                    tvVisitDiff.setText("差额\n" + entity.data.visit.visitDiff);
                    //达成率
                    tvVisitRate.setText("达成率\n" + entity.data.visit.visitRate);

                    //用户名（名字）
                    tvEmpVisitUserName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, ""));
                    tvEmpVisitTarget.setText(entity.data.visit.empVisitTarget);
                    tvEmpVisitReach.setText(entity.data.visit.empVisitReach);
                    tvEmpVisitDiff.setText(entity.data.visit.empVisitDiff);
                    tvEmpVisitRate.setText(entity.data.visit.empVisitRate);
                }

                // Store section, filled like the other three.
                if (entity.data.store != null) {
                    //目标
                    tvStoreTarget.setText("目标\n" + entity.data.store.storeTarget);
                    //达成
                    tvStoreReach.setText("达成\n" + entity.data.store.storeReach);
                    //差额
                    tvStoreDiff.setText("差额\n" + entity.data.store.storeDiff);
                    //达成率
                    tvStoreRate.setText("达成率\n" + entity.data.store.storeRate);

                    //用户名（名字）
                    tvEmpStoreUserName.setText(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.NAME, ""));
                    tvEmpStoreTarget.setText(entity.data.store.empStoreTarget);
                    tvEmpStoreReach.setText(entity.data.store.empStoreReach);
                    tvEmpStoreDiff.setText(entity.data.store.empStoreDiff);
                    tvEmpStoreRate.setText(entity.data.store.empStoreRate);
                }

            } else {
                // Any other success value sends the code and message to UiUtils.updateAndLogin;
                // the views are left unchanged.
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }
    }


}
