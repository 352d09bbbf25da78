/*
 * Displays one month of commission figures, either for a single employee (YD status) or as a
 * manager's aggregate (MANAGER status). The mode comes from the stored job id: "3" or "4" starts
 * in MANAGER status with an employee filter, and any other value starts in YD status for the
 * user's own employee code. Each load sends an employee code and billMonth through an
 * RSAUploadTask, and onHttpSuccess branches on the protocol type, sets the page status, then fills
 * the views through setPageContent. The month picker, the filter popup and the two detail buttons
 * all read the shared fields billMonth, mCurrentPageStatus and mChosenCode.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.help.ViewFinderUtil;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.ManagerFenrunOverLookRespEntity;
import com.veltanex.yrt.feas.network.response.PartTimeYdFenrunOverLookRespEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分润看板
 */
public class FenRunKanBanActivity extends BaseHttpFragmentActivity {
    /**
     * The two page-status tags are compared with TextUtils.equals against mCurrentPageStatus;
     * their string values matter only in that they differ.
     */
    private static final String PAGE_STATUS_YD = "FenRunKanBanActivity_PAGE_STATUS_YD";
    private static final String PAGE_STATUS_MANAGER = "FenRunKanBanActivity_PAGE_STATUS_MANAGER";
    /**
     * The month label; tapping it opens the year-month picker, and it always shows the current
     * billMonth.
     */
    TextView tvDate;
    private TextView tvFilter;
    private TextView tvOverAllMoney;
    private TextView tvOverAllCount;
    private ListPopupWindow listPopupWindow;

    /**
     * Backs the filter popup's ArrayAdapter as the same list instance, so clearing and refilling
     * it in onHttpSuccess changes what the popup lists.
     */
    private List<ManagerFenrunOverLookRespEntity.DataDTO.EmpListDTO> dataList;

    /**
     * Month sent as "bkgeMonth" in both requests and passed as "billMonth" to both detail screens;
     * it starts at the current month and is replaced by the picker's selection.
     */
    String billMonth;
    /**
     * Set only by controlPageStatus. The date picker, both detail buttons and setPageContent read
     * it to pick the YD or manager variant.
     */
    String mCurrentPageStatus;
    /**
     * The employee code picked in the popup, or the user's own code when the popup is not shown.
     * It is sent with YD requests and passed to the detail screens while in YD status.
     */
    String mChosenCode;
    /**
     * Name of the popup entry last picked; it stays null until the popup is used, and it is sent
     * as "name" to FrzdActivity in YD status.
     */
    private String selectedItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_run_kan_ban);
        setActionBarTitle("分润看板");

        // initViews must run first: tvFilter is used as the popup's anchor and click target below,
        // and billMonth must be set before the first request reads it.
        initViews();

        // Created before the adapter so the adapter wraps this exact list; the manager response
        // later fills it in place.
        dataList = new ArrayList<>();

        listPopupWindow = new ListPopupWindow(this);
        // simple_list_item_1 renders each EmpListDTO through its toString(), since ArrayAdapter is
        // given no custom view.
        ArrayAdapter<ManagerFenrunOverLookRespEntity.DataDTO.EmpListDTO> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dataList);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(tvFilter);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mChosenCode is updated before the request so that the YD request and any later
                // detail-screen launch use the picked employee.
                selectedItem = dataList.get(position).name;
                mChosenCode = dataList.get(position).employeeCode;
                tvFilter.setText(selectedItem);
                listPopupWindow.dismiss();
                // The synthetic first entry added in onHttpSuccess carries this name, so picking
                // it returns to the manager aggregate; any other entry loads that employee's YD
                // figures.
                if (TextUtils.equals("全部兼职", dataList.get(position).name)) {
                    requestManagerFenrunOverLook();
                } else {
                    requestYdFenrunOverLook(mChosenCode);
                }
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listPopupWindow.show();
            }
        });

        // The job id is read from preferences with an empty default, so a missing value counts as
        // "not 3 or 4" and lands in YD status with the filter hidden.
        if (!TextUtils.equals("3", PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.JOB_ID, ""))
                && !TextUtils.equals("4", PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.JOB_ID, ""))) {
            controlPageStatus(PAGE_STATUS_YD, false);
            // A user without the manager job ids can only see their own figures, so the chosen
            // code is fixed to their own employee code.
            mChosenCode = PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.EMPLOYEECODE, "");
            requestYdFenrunOverLook(mChosenCode);
        } else {
            // MANAGER status starts with the filter visible, and the popup stays empty until the
            // manager response fills dataList.
            controlPageStatus(PAGE_STATUS_MANAGER, true);
            requestManagerFenrunOverLook();
        }
    }

    /**
     * Binds the header views, sets the default month and wires the month picker and both detail
     * buttons. The click handlers read fields at click time, so they pick up whatever status and
     * code are current then.
     */
    private void initViews() {
        tvFilter = findViewById(R.id.tv_filter);
        tvDate = findViewById(R.id.activity_frkb_date);
        tvOverAllMoney = findViewById(R.id.activity_frkb_income);
        tvOverAllCount = findViewById(R.id.activity_frkb_order_count);

        // The default month is taken from the current time when the screen is created.
        billMonth = DateUtils.getDateMonth(System.currentTimeMillis());
        tvDate.setText(billMonth);

        // The picker is set up for year and month with the pattern "yyyy-MM" and gets the current
        // month as its last argument. Its callback stores the selection first and reloads only on
        // dismiss.
        tvDate.setOnClickListener(v -> DateUtils.alertTimerYdRedPacketWhereTime(getActivity(), TimePickerView.Type.YEAR_MONTH, "yyyy-MM", "", new DateUtils.TimerPickerCallBack() {
            @Override
            public void onTimeSelect(String time) {
                // This only records the choice; no request is sent until the picker is dismissed.
                billMonth = time;
            }

            @Override
            public void onPickerDismiss() {
                // The reload runs on every dismiss with a non-empty billMonth. Dismissing without
                // picking therefore repeats the request for the month already shown.
                if (!TextUtils.isEmpty(billMonth)) {
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(billMonth);

                    // Users without job id "3" or "4" always reload their own code, read fresh
                    // from preferences here rather than from mChosenCode.
                    if (!TextUtils.equals("3", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.JOB_ID, ""))
                            && !TextUtils.equals("4", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.JOB_ID, ""))) {

                        requestYdFenrunOverLook(PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
                    } else {
                        // A manager who is viewing one employee stays on that employee for the new
                        // month. Otherwise the aggregate is reloaded with the manager's own code.
                        if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_YD)) {
                            requestYdFenrunOverLook(mChosenCode);
                        } else {
                            requestManagerFenrunOverLook();
                        }
                    }

                }
            }
        }, DateUtils.getDateMonth(System.currentTimeMillis())));

        // Opens FenRunJiangLiGuiZeActivity with an "employeeCode" and "billMonth" extra.
        findViewById(R.id.tv_jiangli_guize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FenRunJiangLiGuiZeActivity.class);
                // In YD status the extra is the chosen employee, which for a manager can differ
                // from their own code. In MANAGER status controlPageStatus hides this button, so
                // the else branch applies only if that visibility is changed.
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_YD)) {
                    intent.putExtra("employeeCode", mChosenCode);
                } else {
                    intent.putExtra("employeeCode", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
                }
                intent.putExtra("billMonth", billMonth);
                UiUtils.startActivity(getActivity(), intent);
            }
        });

        // Opens FrzdActivity with the same extras as above, plus "name" in YD status.
        findViewById(R.id.tv_ferun_zhangdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FrzdActivity.class);
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_YD)) {
                    intent.putExtra("employeeCode", mChosenCode);
                    // selectedItem is null unless the filter popup was used, so a user without the
                    // manager job ids sends a null "name".
                    intent.putExtra("name",selectedItem);
                } else {
                    intent.putExtra("employeeCode", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
                }
                intent.putExtra("billMonth", billMonth);
                UiUtils.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * Loads one employee's commission overview for billMonth; onHttpSuccess handles the result
     * under PARTTIME_YD_FENRUN_OVER_LOOK.
     */
    final void requestYdFenrunOverLook(String employeeCode) {
        setProgressShown(true);

        Map<String, String> params = new HashMap<>();
        // The caller decides whose figures load: the user's own code, or mChosenCode when a
        // manager picked someone.
        params.put("employeeCode", employeeCode);
        // billMonth is read at call time, so the picker must store the new month before this runs,
        // which onPickerDismiss ensures.
        params.put("bkgeMonth", billMonth);

        // The response class tells the task which entity type to hand back, which onHttpSuccess
        // casts to PartTimeYdFenrunOverLookRespEntity.
        final RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.PARTTIME_YD_FENRUN_OVER_LOOK, params,
                PartTimeYdFenrunOverLookRespEntity.class);
        setProgressShown(true);
        request.execute();
    }

    /**
     * Loads the manager aggregate plus the employee list for the filter; the result arrives under
     * MANAGER_FENRUN_OVER_LOOK.
     */
    final void requestManagerFenrunOverLook() {
        setProgressShown(true);

        Map<String, String> params = new HashMap<>();
        // Always the logged-in user's own code, never mChosenCode, so the aggregate does not
        // depend on the filter choice.
        params.put("employeeCode", PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
        params.put("bkgeMonth", billMonth);

        final RSAUploadTask request = new RSAUploadTask(Protocol.ProtocolType.MANAGER_FENRUN_OVER_LOOK, params,
                ManagerFenrunOverLookRespEntity.class);
        setProgressShown(true);
        request.execute();
    }

    /**
     * Each branch casts respEntity to the response class that matches its protocol type. A code
     * other than "0" is handed to UiUtils.updateAndLogin with the message, and the views keep
     * their previous content.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object respEntity) {
        super.onHttpSuccess(type, respEntity);
        if (type == Protocol.ProtocolType.PARTTIME_YD_FENRUN_OVER_LOOK) {
            PartTimeYdFenrunOverLookRespEntity baseEntity = (PartTimeYdFenrunOverLookRespEntity) respEntity;
            // A code of "0" with null data changes nothing on screen.
            if (TextUtils.equals(baseEntity.code, "0")) {
                if (baseEntity.data != null) {
                    // The income text is set before the null check, so a null total also clears
                    // the income label.
                    ViewFinderUtil.findTvById(getActivity(), R.id.tv_income_money).setText(baseEntity.data.total);
                    if (baseEntity.data.total == null) {
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        ViewFinderUtil.findTvById(getActivity(), R.id.activity_frkb_order_count).setVisibility(View.INVISIBLE);
                        ViewFinderUtil.findViewById(getActivity(), R.id.scroll).setVisibility(View.INVISIBLE);

                        // The status is always YD here; only the filter's visibility differs.
                        // Managers keep the filter so they can switch back to "全部兼职" or pick
                        // another employee.
                        if (!TextUtils.equals("3", PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.JOB_ID, ""))
                                && !TextUtils.equals("4", PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.JOB_ID, ""))) {
                            controlPageStatus(PAGE_STATUS_YD, false);
                        } else {
                            controlPageStatus(PAGE_STATUS_YD, true);
                        }
                    } else {
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        ViewFinderUtil.findTvById(getActivity(), R.id.activity_frkb_order_count).setVisibility(View.VISIBLE);
                        ViewFinderUtil.findViewById(getActivity(), R.id.scroll).setVisibility(View.VISIBLE);

                        if (!TextUtils.equals("3", PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.JOB_ID, ""))
                                && !TextUtils.equals("4", PreferenceSettings.getSettingString(this, PreferenceSettings.SettingsField.JOB_ID, ""))) {
                            controlPageStatus(PAGE_STATUS_YD, false);
                        } else {
                            controlPageStatus(PAGE_STATUS_YD, true);
                        }

                        // Called after controlPageStatus because setPageContent reads
                        // mCurrentPageStatus to choose between the manager and YD section
                        // variants.
                        setPageContent(baseEntity.data);
                    }
                }
            } else {
                UiUtils.updateAndLogin(baseEntity.code, baseEntity.message, getActivity());
            }
        }else if (type==Protocol.ProtocolType.MANAGER_FENRUN_OVER_LOOK){
            ManagerFenrunOverLookRespEntity mentity = (ManagerFenrunOverLookRespEntity) respEntity;

            if (TextUtils.equals(mentity.code, "0")) {
                if (mentity.data != null) {
                    // The list is rebuilt on every manager response, so entries never accumulate
                    // across month changes.
                    dataList.clear();
                    if (mentity.data.empList != null) {
                        dataList.addAll(mentity.data.empList);
                    }
                    // Index 0 holds a synthetic entry with the user's own code and the name
                    // "全部兼职". For example, a response with two employees yields a three-item popup
                    // whose first item reloads the aggregate.
                    dataList.add(0,
                            new ManagerFenrunOverLookRespEntity.DataDTO.EmpListDTO(
                            PreferenceSettings.getSettingString(getActivity(), PreferenceSettings.SettingsField.EMPLOYEECODE, ""),"全部兼职"));

                    // A null bkgeDTO means no aggregate for the month. The income shows "0.00元",
                    // the details area is hidden and the popup list is still refreshed.
                    if (mentity.data.bkgeDTO==null){
                        findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                        ViewFinderUtil.findTvById(getActivity(), R.id.tv_income_money).setText("0.00元");
                        ViewFinderUtil.findTvById(getActivity(), R.id.activity_frkb_order_count).setVisibility(View.INVISIBLE);
                        ViewFinderUtil.findViewById(getActivity(), R.id.scroll).setVisibility(View.INVISIBLE);
                        controlPageStatus(PAGE_STATUS_MANAGER, true);
                    }else{
                        findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                        ViewFinderUtil.findTvById(getActivity(), R.id.activity_frkb_order_count).setVisibility(View.VISIBLE);
                        ViewFinderUtil.findViewById(getActivity(), R.id.scroll).setVisibility(View.VISIBLE);
                        ViewFinderUtil.findTvById(getActivity(), R.id.tv_income_money).setText(mentity.data.bkgeDTO.total);

                        // As in the YD branch, the status is set before the content is filled so
                        // that the itemTypes checks pick the manager variants.
                        controlPageStatus(PAGE_STATUS_MANAGER, true);
                        // bkgeDTO has the same DTO type that setPageContent takes, so one filler
                        // serves both modes.
                        setPageContent(mentity.data.bkgeDTO);
                    }
                }
            } else {
                UiUtils.updateAndLogin(mentity.code, mentity.message, getActivity());
            }
        }
    }

    /**
     * Records the mode and applies the base visibility: in MANAGER status the two detail buttons
     * and the YD sections are gone and the five manager sections are visible. YD status is the
     * exact inverse.
     */
    private void controlPageStatus(String pageStatus, boolean displayFilter) {
        mCurrentPageStatus = pageStatus;

        if (displayFilter) {
            tvFilter.setVisibility(View.VISIBLE);
        } else {
            tvFilter.setVisibility(View.GONE);
        }

        // setPageContent may later hide some of these sections through itemTypes, but it never
        // reveals the other mode's variant.
        if (TextUtils.equals(pageStatus, PAGE_STATUS_MANAGER)) {
            findViewById(R.id.tv_ferun_zhangdan).setVisibility(View.GONE);
            findViewById(R.id.tv_jiangli_guize).setVisibility(View.GONE);
            findViewById(R.id.ll_manager_xsdbfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_xsdbfr).setVisibility(View.GONE);
            findViewById(R.id.ll_bffr_manager).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bffr).setVisibility(View.GONE);
            findViewById(R.id.ll_manager_hymdfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_hymdfr).setVisibility(View.GONE);
            findViewById(R.id.ll_manager_xykhqsfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_xykhqsfr).setVisibility(View.GONE);
            findViewById(R.id.ll_manager_xykhzxfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_xykhzxfr).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_ferun_zhangdan).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_jiangli_guize).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_manager_xsdbfr).setVisibility(View.GONE);
            findViewById(R.id.ll_xsdbfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_bffr_manager).setVisibility(View.GONE);
            findViewById(R.id.ll_bffr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_manager_hymdfr).setVisibility(View.GONE);
            findViewById(R.id.ll_hymdfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_manager_xykhqsfr).setVisibility(View.GONE);
            findViewById(R.id.ll_xykhqsfr).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_manager_xykhzxfr).setVisibility(View.GONE);
            findViewById(R.id.ll_xykhzxfr).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes every field of the DTO into both the YD and the manager section views, whichever mode
     * is active, and leaves visibility to controlPageStatus and itemTypes. A null field is passed
     * straight to setText.
     */
    private void setPageContent(PartTimeYdFenrunOverLookRespEntity.DataDTO data) {
        // String concatenation turns a null field into the text "null" in this summary line.
        ViewFinderUtil.findTvById(getActivity(), R.id.activity_frkb_order_count).setText("总计销量" + data.ordSalesMoney
                + ",拜访店铺" + data.visitCount
                + ",签署协议" + data.ctrctSignCount
                + ",协议执行" + data.ctrctExecCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_spxsfr_text_1).setText(data.proSalesMoney);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_spxsfr_text_2).setText(data.proSalesBkge);

        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xsdbfr_text_1).setText(data.ordSalesGoal);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xsdbfr_text_2).setText(data.ordSalesMoney);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xsdbfr_text_3).setText(data.ordSalesBkge);
        // Each target row is hidden when its goal is empty; for example, an empty ordSalesGoal
        // removes ll_xsdb_target.
        if (TextUtils.isEmpty(data.ordSalesGoal)) {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_xsdb_target).setVisibility(View.GONE);
        } else {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_xsdb_target).setVisibility(View.VISIBLE);
        }

        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_text_1).setText(data.visitSalesGoal);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_text_2).setText(data.visitSalesMoney);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_text_3).setText(data.visitGoal);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_text_4).setText(data.visitCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_text_5).setText(data.visitBkge);
        // Unlike the other target rows, this one becomes INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        if (TextUtils.isEmpty(data.visitGoal)) {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_bffr_target).setVisibility(View.INVISIBLE);
        } else {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_bffr_target).setVisibility(View.VISIBLE);
        }

        ViewFinderUtil.findTvById(getActivity(), R.id.tv_hymd_text_1).setText(data.activeGoal);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_hymd_text_2).setText(data.activeCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_hymd_text_3).setText(data.activeBkge);
        if (TextUtils.isEmpty(data.activeGoal)) {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_hymd_target).setVisibility(View.GONE);
        } else {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_hymd_target).setVisibility(View.VISIBLE);
        }

        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xykhqs_text_1).setText(data.ctrctSignGoal);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xykhqs_text_2).setText(data.ctrctSignCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xykhqs_text_3).setText(data.ctrctSignBkge);
        if (TextUtils.isEmpty(data.ctrctSignGoal)) {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhqs_target).setVisibility(View.GONE);
        } else {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhqs_target).setVisibility(View.VISIBLE);
        }

        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xykhzx_text_1).setText(data.ctrctExecGoal);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xykhzx_text_2).setText(data.ctrctExecCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xykhzx_text_3).setText(data.ctrctExecBkge);
        if (TextUtils.isEmpty(data.ctrctExecGoal)) {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhzx_target).setVisibility(View.GONE);
        } else {
            ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhzx_target).setVisibility(View.VISIBLE);
        }

        // Filled unconditionally; its row ll_xtglj is shown only when itemTypes contains "7".
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xtglj_text_1).setText(data.otherReward);


        // These manager-variant views show only a value and its commission, with no goal row, and
        // they are filled in YD status too.
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_xsdbfr_text_1).setText(data.ordSalesMoney);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_xsdbfr_text_2).setText(data.ordSalesBkge);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_manager_text_1).setText(data.visitCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_bffr_manager_text_2).setText(data.visitBkge);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_hymd_text_1).setText(data.activeCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_hymd_text_2).setText(data.activeBkge);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_xykhqs_text_1).setText(data.ctrctSignCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_xykhqs_text_2).setText(data.ctrctSignBkge);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_xykhzx_text_1).setText(data.ctrctExecCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_manager_xykhzx_text_2).setText(data.ctrctExecBkge);

        // These four views have no visibility toggle in this class.
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_hgdps).setText(data.vpoCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_hgdps_fr).setText(data.vpoBkge);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xzdps).setText(data.registrationCount);
        ViewFinderUtil.findTvById(getActivity(), R.id.tv_xzdps_fr).setText(data.registrationBkge);


        // itemTypes lists which commission sections ("1".."7") are shown
        if (!TextUtils.isEmpty(data.itemTypes)) {
            // The checks use String.contains, so any occurrence of the digit counts. For example,
            // "1,3,7" shows ll_spxsfr, ll_bffr (or ll_bffr_manager) and ll_xtglj and hides the
            // rest. An empty itemTypes skips every check and leaves the layout set by
            // controlPageStatus.
            if (data.itemTypes.contains("1")) {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_spxsfr).setVisibility(View.VISIBLE);
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_spxsfr).setVisibility(View.GONE);
            }

            // When the type is present, only the current mode's variant is made visible and the
            // other keeps the GONE set by controlPageStatus. When it is absent, both variants are
            // hidden.
            if (data.itemTypes.contains("2")) {
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_MANAGER)) {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_xsdbfr).setVisibility(View.VISIBLE);
                } else {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_xsdbfr).setVisibility(View.VISIBLE);
                }
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_xsdbfr).setVisibility(View.GONE);
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_xsdbfr).setVisibility(View.GONE);
            }
            if (data.itemTypes.contains("3")) {
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_MANAGER)) {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_bffr_manager).setVisibility(View.VISIBLE);
                } else {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_bffr).setVisibility(View.VISIBLE);
                }
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_bffr).setVisibility(View.GONE);
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_bffr_manager).setVisibility(View.GONE);
            }

            if (data.itemTypes.contains("4")) {
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_MANAGER)) {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_hymdfr).setVisibility(View.VISIBLE);
                } else {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_hymdfr).setVisibility(View.VISIBLE);
                }
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_hymdfr).setVisibility(View.GONE);
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_hymdfr).setVisibility(View.GONE);
            }
            if (data.itemTypes.contains("5")) {
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_MANAGER)) {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_xykhqsfr).setVisibility(View.VISIBLE);
                } else {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhqsfr).setVisibility(View.VISIBLE);
                }
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhqsfr).setVisibility(View.GONE);
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_xykhqsfr).setVisibility(View.GONE);
            }
            if (data.itemTypes.contains("6")) {
                if (TextUtils.equals(mCurrentPageStatus, PAGE_STATUS_MANAGER)) {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_xykhzxfr).setVisibility(View.VISIBLE);
                } else {
                    ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhzxfr).setVisibility(View.VISIBLE);
                }
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_manager_xykhzxfr).setVisibility(View.GONE);
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_xykhzxfr).setVisibility(View.GONE);
            }

            // Types "1" and "7" each have a single section shared by both modes.
            if (data.itemTypes.contains("7")) {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_xtglj).setVisibility(View.VISIBLE);
            } else {
                ViewFinderUtil.findViewById(getActivity(), R.id.ll_xtglj).setVisibility(View.GONE);
            }
        }

    }
}
