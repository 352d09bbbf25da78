/*
 * Shows the target board for a chosen subordinate and month. onCreate sets the current month and
 * fetches the subordinate list. The first successful non-empty SUBORDINATE reply selects the first
 * entry and queries TARGET_BOARD, and later replies open a picker instead. Two action bar buttons
 * change the subordinate or the month, and pull-to-refresh repeats the query. Each TARGET_BOARD
 * reply rebuilds the list or shows the empty view. requestData reads the shared selection fields
 * name, employeeCode, employeeOrgCode, employeeOrgType and yyyyMM.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.TargetFormAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.SubordinateEntity;
import com.veltanex.yrt.feas.network.response.TargetFormEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目标看板
 */
public class TargetFormActivity extends BaseHttpActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.activtiy_target_form_lv)
    ListView listView;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    private TargetFormAdapter targetFormAdapter;
    /**
     * Stays at the month computed in initView and is only used as the picker's starting value.
     * yyyyMM holds the month actually queried.
     */
    private String cwMonth = "";
    private String yyyyMM = "";//需要查询的
    private String employeeCode = "";
    private String employeeOrgCode = "";
    private String employeeOrgType = "";

    /**
     * The two lists are filled together, so index i in the picker's names matches the entry at
     * index i here.
     */
    private List<SubordinateEntity.ResultBean> subordinateList = new ArrayList<>();
    private ArrayList<String> subordinateStrList = new ArrayList<>();
    private String name = "";

    /**
     * Stays true until a subordinate reply brings data. That decides between auto-selecting the
     * first entry and showing the picker.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_form);
        setActionBarTitle("目标看板");
        ButterKnife.bind(this);
        initView();
        requestDataSubordinate();
    }

    private void initView() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // Paging is switched off, which is why onLoadMore has no body.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        cwMonth = DateUtils.getDateMonth(System.currentTimeMillis());
        yyyyMM = cwMonth;
    }

    @Override
    protected void actionBarRightTwoBtn1Pressed() {
        super.actionBarRightTwoBtn1Pressed();
        // The list can only be empty while isFirst is still true. In that case the refetch
        // auto-selects the first subordinate and queries, rather than opening the picker.
        if (subordinateList != null && subordinateList.size() > 0) {
            DateUtils.alertBottomWheelOption(getActivity(), subordinateStrList, (view, index) -> {
                name = subordinateList.get(index).employeeName;
                employeeCode = subordinateList.get(index).employeeCode;
                employeeOrgCode = subordinateList.get(index).employeeOrgCode;
                employeeOrgType = subordinateList.get(index).employeeOrgType;
                setActionBarRightTwoTv(name, yyyyMM);
                requestData();
            }, 0);
        } else {
            requestDataSubordinate();
        }
    }

    @Override
    protected void actionBarRightTwoBtn2Pressed() {
        super.actionBarRightTwoBtn2Pressed();
        DateUtils.alertTimerYdRedPacketWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH,
                "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String currentTime) {
                        // Selecting only records the month. The query runs when the picker is
                        // dismissed.
                        yyyyMM = currentTime;
                    }

                    @Override
                    public void onPickerDismiss() {
                        // Dismissing without a new selection still re-queries with the previous
                        // month, as long as it is non-empty.
                        if (!TextUtils.isEmpty(yyyyMM)) {
                            setActionBarRightTwoTv(name, yyyyMM);
                            requestData();
                        }
                    }
                }, cwMonth);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull re-queries with the current selection. The spinner stops in onHttpSuccess or
        // onHttpFailure.
        requestData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    /**
     * 目标看板
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // Before any subordinate is chosen, the employee fields are still the empty strings they
        // started with.
        params.put("queryMonth", yyyyMM);
        params.put("employeeCode", employeeCode);
        params.put("employeeOrgCode", employeeOrgCode);
        params.put("employeeOrgType", employeeOrgType);
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.TARGET_BOARD, params, TargetFormEntity.class);
        setProgressShown(true);
        task.execute();
    }

    /**
     * 获取下属列表
     */
    private void requestDataSubordinate() {
        // The subordinate list is requested with no parameters.
        HashMap<String, String> params = new HashMap<>();
        RSAUploadTask task = new RSAUploadTask(Protocol.ProtocolType.SUBORDINATE,
                params, SubordinateEntity.class);
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        super.onHttpSuccess(type, result);

        if (type.equals(Protocol.ProtocolType.TARGET_BOARD)) {
            // The refresh is finished on every board reply, whether or not a pull started it.
            smartRefreshLayout.finishRefresh();

            TargetFormEntity companyEntity = (TargetFormEntity) result;
            if (TextUtils.equals(companyEntity.code, "0")) {
                initData(companyEntity);
            } else {
                UiUtils.updateAndLogin(companyEntity.code, companyEntity.message, this);
            }
        }

        if (type.equals(Protocol.ProtocolType.SUBORDINATE)) {
            SubordinateEntity subordinateEntity = (SubordinateEntity) result;
            if (TextUtils.equals(subordinateEntity.code, "0")) {
                // A code "0" reply with no data keeps the earlier lists and selection and sends no
                // board request.
                if (subordinateEntity.data != null && subordinateEntity.data.size() > 0) {
                    // Clearing first keeps repeated fetches from adding duplicate names to the
                    // picker.
                    subordinateList.clear();
                    subordinateStrList.clear();
                    subordinateList.addAll(subordinateEntity.data);
                    for (int i = 0; i < subordinateList.size(); i++) {
                        subordinateStrList.add(subordinateList.get(i).employeeName);
                    }
                    if (isFirst) {
                        isFirst = false;
                        name = subordinateList.get(0).employeeName;
                        employeeCode = subordinateList.get(0).employeeCode;
                        employeeOrgCode = subordinateList.get(0).employeeOrgCode;
                        employeeOrgType = subordinateList.get(0).employeeOrgType;
                        setActionBarRightTwoTv(name, yyyyMM);
                        requestData();
                    } else {
                        DateUtils.alertBottomWheelOption(getActivity(), subordinateStrList, (view, index) -> {
                            name = subordinateList.get(index).employeeName;
                            employeeCode = subordinateList.get(index).employeeCode;
                            employeeOrgCode = subordinateList.get(index).employeeOrgCode;
                            employeeOrgType = subordinateList.get(index).employeeOrgType;
                            setActionBarRightTwoTv(name, yyyyMM);
                            requestData();
                        }, 0);
                    }
                }
            } else {
                UiUtils.updateAndLogin(subordinateEntity.code, subordinateEntity.message, this);
            }
        }
    }

    private void initData(TargetFormEntity entity) {
        if (entity.data != null && entity.data.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // A new adapter is built on each reply, so the list always reflects only the latest
            // data.
            targetFormAdapter = new TargetFormAdapter(getActivity(), entity.data);
            listView.setAdapter(targetFormAdapter);
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onHttpFailure(String type, String errorInfo) {
        super.onHttpFailure(type, errorInfo);
        // Only a board failure is matched here, through its URL string. It just stops the refresh
        // spinner.
        if (type.equals(Protocol.generateUrl(Protocol.ProtocolType.TARGET_BOARD))) {
            smartRefreshLayout.finishRefresh();
        }
    }
}
