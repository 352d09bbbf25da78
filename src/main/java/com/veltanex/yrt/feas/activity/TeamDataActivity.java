/*
 * Drives a team report screen with two tabs that share one filter bar, one expandable list and a
 * chart area. The tab is held by brandLayout's visibility: hidden selects EXECREPORT for the list
 * and EXECREPORTCHART for a two-series line chart, visible selects BRANDSALEREPORT for the list
 * and BRANDSALEREPORTCHART for a brand pie chart. Every request goes out through RSAUploadTask,
 * and its result comes back into onHttpSuccess, which dispatches on the protocol type. A list
 * response is followed by a chart request only while isRefreshChart is true, so tab switches
 * redraw both while date, custom-range and brand changes refresh only the list. The fields
 * startTime, endTime and brandId carry the current filter from the pickers into each list request.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.adapter.ExecReportAdapter;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.BrandListEntity;
import com.veltanex.yrt.feas.network.response.ExecReportEntity;
import com.veltanex.yrt.feas.network.response.LineChartEntity;
import com.veltanex.yrt.feas.network.response.SaleReportChartEntity;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.MarkerViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队数据界面
 */
public class TeamDataActivity extends BaseHttpActivity {
    /**
     * These views are bound in initView, which must run before any request, because
     * requestNetWorkExecReport and the tvDateForChart click read brandLayout's visibility to tell
     * which tab is active.
     */
    private LinearLayout zxsjLayout, xssjLayout, dateLayout, brandLayout, layoutBfzdsl, layoutYxzdsl, layoutLineChartEg;
    private View zxsjLine, xssjLine;
    private TextView tvZxsj, tvXssj, tvDate, tvYxzdsl, tvBfzdsl, tvBrand, tvDateForChart, tvPpgmv, tvChartmsg, tvLineChartEgBfzdsl, tvLineChartEgYxzdsl;
    private ListView listView;
    /**
     * Read only when a list response arrives: true makes it chain a chart request using
     * tvDateForChart's label, false leaves the chart as drawn. Tab switches set it true; preset
     * dates, custom ranges and brand picks set it false.
     */
    private boolean isRefreshChart = true;
    /**
     * Options for the tvDate wheel, added once in initView; the wheel's position indexes this
     * list, so the order here is the order shown and matched.
     */
    private List<String> dataTypeList = new ArrayList<>();
    /**
     * startTime and endTime stay empty for preset ranges and are filled only from
     * onActivityResult; an empty brandId is still sent as the brandId parameter.
     */
    private String startTime = "", endTime = "", brandId = "";
    /**
     * Rebuilt on every tvDateForChart tap with tab-specific options, so the wheel position always
     * indexes the list built for that same tap.
     */
    private List<String> dataTypeForChartList = new ArrayList<>();

    private LineChart lineChart;
    /**
     * Same list instance is handed to each ExecReportAdapter; it is refilled in place, and the
     * expand callbacks flip isShow on its nested nodes before notifying the adapter.
     */
    private List<ExecReportEntity.ExecReport> execReportList = new ArrayList<>();
    /**
     * Both flags decide which line series setLineChartData draws and are passed to MarkerViews;
     * the legend rows toggle them and the zxsj tab resets them to true.
     */
    private boolean isShowBfzdsl = true;
    private boolean isShowYxzdsl = true;
    private PieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The initial list request uses tvDate's layout text as the date label, empty start and
        // end, and an empty brandId; isRefreshChart starts true, so the chart request follows its
        // response.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_data);

        setActionBarTitle("团队数据");

        // initView must come before the request, because the request reads brandLayout's
        // visibility to pick the endpoint.
        initView();

        requestNetWorkExecReport(tvDate.getText().toString(), "", "", brandId);
    }

    private void initView() {
        // Binds every view used later; no listener below works until these lookups have run.
        zxsjLayout = findViewById(R.id.activity_team_data_zxsj_layout);
        tvZxsj = findViewById(R.id.activity_team_data_zxsj);
        zxsjLine = findViewById(R.id.activity_team_data_zxsj_line);
        xssjLayout = findViewById(R.id.activity_team_data_xssj_layout);
        tvXssj = findViewById(R.id.activity_team_data_xssj);
        xssjLine = findViewById(R.id.activity_team_data_xssj_line);
        dateLayout = findViewById(R.id.activity_team_data_date_layout);
        tvDate = findViewById(R.id.activity_team_data_date);
        brandLayout = findViewById(R.id.activity_team_data_brand_layout);
        tvBrand = findViewById(R.id.activity_team_data_brand);
        tvBfzdsl = findViewById(R.id.activity_team_data_bfzdsl);
        tvYxzdsl = findViewById(R.id.activity_team_data_yxzdsl);
        tvPpgmv = findViewById(R.id.activity_team_data_ppgmv);

        listView = findViewById(R.id.activity_team_data_lv);

        tvDateForChart = findViewById(R.id.activity_team_data_date_for_chart);
        tvChartmsg = findViewById(R.id.activity_team_data_chartmsg);
        lineChart = findViewById(R.id.activity_team_data_chart);
        layoutLineChartEg = findViewById(R.id.activity_team_data_chart_eg);
        layoutBfzdsl = findViewById(R.id.activity_team_data_show_bfzdsl);
        tvLineChartEgBfzdsl = findViewById(R.id.activity_team_data_show_bfzdsl_tv);
        layoutYxzdsl = findViewById(R.id.activity_team_data_show_yxzdsl);
        tvLineChartEgYxzdsl = findViewById(R.id.activity_team_data_show_yxzdsl_tv);

        pieChart = findViewById(R.id.activity_team_data_pie_chart);

        //终端数据
        zxsjLayout.setOnClickListener((v) -> {
            // Terminal tab: highlights its own label and underline in red and resets the other
            // tab's to black text and a white underline.
            tvZxsj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            zxsjLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            tvXssj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            xssjLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));

            // Hiding brandLayout is what marks this tab as active: requestNetWorkExecReport then
            // picks EXECREPORT, and the tvDateForChart picker offers the terminal-chart options.
            brandLayout.setVisibility(View.GONE);
            tvBfzdsl.setVisibility(View.VISIBLE);
            tvYxzdsl.setVisibility(View.VISIBLE);
            tvPpgmv.setVisibility(View.GONE);
            tvChartmsg.setText("数据趋势");
            lineChart.setVisibility(View.VISIBLE);
            layoutLineChartEg.setVisibility(View.VISIBLE);
            // Both series are re-enabled and their legend labels set back to black, so a fresh
            // chart always starts with both lines drawn.
            isShowBfzdsl = true;
            isShowYxzdsl = true;
            tvLineChartEgBfzdsl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            tvLineChartEgYxzdsl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            pieChart.setVisibility(View.GONE);

            // Filters go back to today, all brands and no custom range; tvDateForChart "本年" later
            // maps to currentYear in requestNetWorkExecReportChart.
            tvDate.setText("今日");
            tvBrand.setText("全部");
            brandId = "";
            startTime = "";
            endTime = "";
            tvDateForChart.setText("本年");
            // Set true so the EXECREPORT response chains the line-chart request for the new tab.
            isRefreshChart = true;
            requestNetWorkExecReport(tvDate.getText().toString(), startTime, endTime, brandId);
        });
        //销售数据
        xssjLayout.setOnClickListener((v) -> {
            // Sales tab mirrors the terminal tab: making brandLayout visible routes requests to
            // BRANDSALEREPORT and the chart area to the pie chart.
            tvZxsj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
            zxsjLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_white));
            tvXssj.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_red));
            xssjLine.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.common_red));

            brandLayout.setVisibility(View.VISIBLE);
            tvBfzdsl.setVisibility(View.GONE);
            tvYxzdsl.setVisibility(View.GONE);
            tvPpgmv.setVisibility(View.VISIBLE);
            tvChartmsg.setText("品牌销售额占比");
            lineChart.setVisibility(View.GONE);
            layoutLineChartEg.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);

            tvDate.setText("今日");
            tvBrand.setText("全部");
            brandId = "";
            startTime = "";
            endTime = "";
            // The pie chart starts on "今日", which requestNetWorkbrandSaleReportChart maps to
            // currentDay.
            tvDateForChart.setText("今日");
            isRefreshChart = true;
            requestNetWorkExecReport(tvDate.getText().toString(), startTime, endTime, brandId);
        });

        //时间段选择 今日，本周，本月，上周，自定义
        dataTypeList.add("今日");
        // Each label here must match a branch in requestNetWorkExecReport; "自定义" matches none
        // there and falls to customDate, though in practice it opens the range popup instead.
        dataTypeList.add("本周");
        dataTypeList.add("本月");
        dataTypeList.add("上周");
        dataTypeList.add("自定义");
        // The picker's position indexes dataTypeList; the chosen label either opens the
        // custom-range screen or becomes the new preset filter.
        tvDate.setOnClickListener((v) -> {
            DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) dataTypeList, (view, position) -> {
                String date = dataTypeList.get(position);
                if (TextUtils.equals("自定义", date)) {
                    // The current range is passed as extras, and the chosen range comes back
                    // through onActivityResult under request code 1000.
                    Intent intent = new Intent(getActivity(), PopupWindowActivity.class);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivityForResult(intent, 1000);
                } else {
                    // A preset clears any custom range so only dateType decides the period; the
                    // chart keeps its own period, so isRefreshChart is turned off before the list
                    // request.
                    startTime="";
                    endTime="";
                    // 设置日期
                    tvDate.setText(date);
                    //不要刷新chartView
                    isRefreshChart = false;
                    // 获取团队数据
                    requestNetWorkExecReport(tvDate.getText().toString(), startTime, endTime, brandId);
                }
            }, 0);
        });

        //品牌选择请求
        tvBrand.setOnClickListener((v) -> {
            // 品牌数据
            requestNetWorkBrandList();
        });

        // brandLayout hidden means the terminal tab, so the line chart options and request are
        // used; otherwise the pie chart ones.
        tvDateForChart.setOnClickListener((v) -> {
            if (brandLayout.getVisibility() == View.GONE) {
                //终端数据
                dataTypeForChartList.clear();
                // Every label offered here has a branch in requestNetWorkExecReportChart, for
                // example "上月" maps to lastMonth.
                dataTypeForChartList.add("本年");
                dataTypeForChartList.add("本月");
                dataTypeForChartList.add("本周");
                dataTypeForChartList.add("上周");
                dataTypeForChartList.add("上月");
                DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) dataTypeForChartList, (view, position) -> {
                    String date = dataTypeForChartList.get(position);
                    tvDateForChart.setText(date);
                    // 获取终端数据
                    requestNetWorkExecReportChart(date);
                }, 0);
            } else {
                //销售数据
                dataTypeForChartList.clear();
                // Every label offered here has a branch in requestNetWorkbrandSaleReportChart, for
                // example "本年" maps to currentYear.
                dataTypeForChartList.add("今日");
                dataTypeForChartList.add("本周");
                dataTypeForChartList.add("本月");
                dataTypeForChartList.add("本年");
                dataTypeForChartList.add("上周");
                dataTypeForChartList.add("上月");
                DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) dataTypeForChartList, (view, position) -> {
                    String date = dataTypeForChartList.get(position);
                    tvDateForChart.setText(date);
                    // 获取销售数据
                    requestNetWorkbrandSaleReportChart(date);
                }, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the returned extras decide what happens; requestCode and resultCode are not read.
        super.onActivityResult(requestCode, resultCode, data);

        // No data Intent means no range was returned, so the current filter and label stay
        // unchanged.
        if (data == null) {
            return;
        }

        String start = data.getStringExtra("start");
        String end = data.getStringExtra("end");
        // Both ends must be non-empty; if either is missing, the previous range, label and list
        // stay as they were.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            // The label becomes "start~end", for example "a~b", which matches no preset in
            // requestNetWorkExecReport and so is sent as customDate together with both times.
            startTime=start;
            endTime=end;
            //日期格式化
            tvDate.setText(startTime+"~"+endTime);
            //不要刷新chart
            isRefreshChart=false;
            //团队数据
            requestNetWorkExecReport(tvDate.getText().toString(),startTime,endTime,brandId);
        }
    }

    /**
     * 团队数据请求（终端数据，品牌销售额占比）
     */
    public void requestNetWorkExecReport(String dateType, String start, String end, String brand) {
        // Maps the visible label to a dateType: "今日" gives currentDay, "本周" currentWeek, "本月"
        // currentMonth, "上周" lastWeek, and any other text, including a "start~end" range, gives
        // customDate. start, end and brand are always put in, even when empty.
        Map<String,String> maps=new HashMap<>();
        if (TextUtils.equals("今日",dateType)){
            maps.put("dateType", "currentDay");
        }else if (TextUtils.equals("本周",dateType)){
            maps.put("dateType", "currentWeek");
        }else if (TextUtils.equals("本月",dateType)){
            maps.put("dateType", "currentMonth");
        }else if (TextUtils.equals("上周",dateType)){
            maps.put("dateType", "lastWeek");
        }else {
            maps.put("dateType", "customDate");
        }
        maps.put("startTime", start);
        maps.put("endTime", end);
        maps.put("brandId", brand);
        RSAUploadTask uploadTask = null;
        // The endpoint follows the active tab, but both responses are parsed as ExecReportEntity
        // and handled by parallel branches in onHttpSuccess.
        if (brandLayout.getVisibility()==View.GONE){
            //终端数据
            uploadTask = new RSAUploadTask(Protocol.ProtocolType.EXECREPORT, maps, ExecReportEntity.class);
        }else {
            //品牌销售额占比
            uploadTask = new RSAUploadTask(Protocol.ProtocolType.BRANDSALEREPORT, maps, ExecReportEntity.class);
        }
        // The progress indicator is switched on before the task starts; the result is delivered
        // later to onHttpSuccess.
        setProgressShown(true);
        uploadTask.execute();
    }

    /**
     * 品牌数据请求
     */
    public void requestNetWorkBrandList() {
        // Sends an empty parameter map; the BRANDLIST branch of onHttpSuccess turns the reply into
        // a brand picker.
        HashMap<String,String> map = new HashMap<>();
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.BRANDLIST, map, BrandListEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    /**
     * 团队终端数据趋势
     *
     * @param date 数据趋势的时间选择框
     */
    public void requestNetWorkExecReportChart(String date) {
        // Maps chart labels to a dateType, for example "本年" to currentYear; a label that matches
        // no branch sends no dateType at all. The response is parsed as LineChartEntity and
        // handled in the EXECREPORTCHART branch.
        Map<String,String> maps=new HashMap<>();
        if (TextUtils.equals("今日",date)){
            maps.put("dateType","currentDay");
        }else if (TextUtils.equals("本周",date)){
            maps.put("dateType","currentWeek");
        }else if (TextUtils.equals("上周",date)){
            maps.put("dateType","lastWeek");
        }else if (TextUtils.equals("本月",date)){
            maps.put("dateType","currentMonth");
        }else if (TextUtils.equals("上月",date)){
            maps.put("dateType","lastMonth");
        }else if (TextUtils.equals("本年",date)){
            maps.put("dateType","currentYear");
        }
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.EXECREPORTCHART, maps, LineChartEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    /**
     * 品牌销售额占比
     *
     * @param date 品牌销售额占比的时间选择框
     */
    public void requestNetWorkbrandSaleReportChart(String date) {
        // Uses the same label mapping as the line-chart request, but asks BRANDSALEREPORTCHART and
        // parses the reply as SaleReportChartEntity for the pie chart.
        Map<String,String> maps=new HashMap<>();
        if (TextUtils.equals("今日",date)){
            maps.put("dateType","currentDay");
        }else if (TextUtils.equals("本周",date)){
            maps.put("dateType","currentWeek");
        }else if (TextUtils.equals("上周",date)){
            maps.put("dateType","lastWeek");
        }else if (TextUtils.equals("本月",date)){
            maps.put("dateType","currentMonth");
        }else if (TextUtils.equals("上月",date)){
            maps.put("dateType","lastMonth");
        }else if (TextUtils.equals("本年",date)){
            maps.put("dateType","currentYear");
        }
        RSAUploadTask uploadTask = new RSAUploadTask(Protocol.ProtocolType.BRANDSALEREPORTCHART, maps, SaleReportChartEntity.class);
        setProgressShown(true);
        uploadTask.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object result) {
        // Each block below checks its own protocol type, so exactly one handles a given reply. In
        // each, a success value other than "1" is passed with the message to
        // UiUtils.updateAndLogin.
        super.onHttpSuccess(type, result);
        /*终端数据*/
        if (type.equals(Protocol.ProtocolType.EXECREPORT)) {
            final ExecReportEntity entity = (ExecReportEntity) result;
            // With success "1" but null or empty data, the list keeps its old rows and adapter,
            // yet the chart is still chained when isRefreshChart is true.
            if (TextUtils.equals(entity.success, "1")) {
                if (entity.data != null && entity.data.size() > 0) {
                    // Refilled in place so the list instance the callbacks index is the same one
                    // the new adapter holds.
                    execReportList.clear();
                    execReportList.addAll(entity.data);
                    // The boolean given to the adapter is true here and false in the
                    // BRANDSALEREPORT branch; that is the only difference between the two
                    // adapters.
                    final ExecReportAdapter adapter = new ExecReportAdapter<ExecReportEntity.ExecReport>(getActivity(), execReportList, true);
                    listView.setAdapter(adapter);
                    // Only the first level whose flag is set and whose position is non-negative is
                    // toggled, and deeper levels walk down from level1Position. For example,
                    // level3 with positions 0, 2 and 1 flips
                    // execReportList[0].children[2].children[1].isShow, so the adapter must supply
                    // all ancestor positions.
                    adapter.setCallBack((level1, level1Position, level2, level2Position, level3, level3Position, level4, level4Position) -> {
                        if (level1 && level1Position >= 0) {
                            if (execReportList.get(level1Position).isShow) {
                                execReportList.get(level1Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).isShow = true;
                            }
                        } else if (level2 && level2Position >= 0) {
                            if (execReportList.get(level1Position).children.get(level2Position).isShow) {
                                execReportList.get(level1Position).children.get(level2Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).children.get(level2Position).isShow = true;

                            }
                        } else if (level3 && level3Position >= 0) {
                            if (execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).isShow) {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).isShow = true;
                            }
                        } else if (level4 && level4Position >= 0) {
                            if (execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).children.get(level4Position).isShow) {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).children.get(level4Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).children.get(level4Position).isShow = true;
                            }
                        }
                        // Redraws the rows so the flipped isShow values expand or collapse them.
                        adapter.notifyDataSetChanged();
                    });
                }
                //终端数据的数据趋势
                if (isRefreshChart) {
                    // Uses the chart's own period label, for example "本年" right after a tab
                    // switch, which the chart request maps to currentYear.
                    requestNetWorkExecReportChart(tvDateForChart.getText().toString());
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }

        /*品牌销售额*/
        if (type.equals(Protocol.ProtocolType.BRANDSALEREPORT)) {
            // Same flow as the terminal branch, but the adapter is built with false and the
            // chained chart is the brand pie chart.
            ExecReportEntity entity = (ExecReportEntity) result;
            if (TextUtils.equals(entity.success, "1")) {
                if (entity.data != null && entity.data.size() > 0) {
                    execReportList.clear();
                    execReportList.addAll(entity.data);
                    final ExecReportAdapter adapter = new ExecReportAdapter<ExecReportEntity.ExecReport>(getActivity(), execReportList, false);
                    listView.setAdapter(adapter);
                    adapter.setCallBack((level1, level1Position, level2, level2Position, level3, level3Position, level4, level4Position) -> {
                        if (level1 && level1Position >= 0) {
                            if (execReportList.get(level1Position).isShow) {
                                execReportList.get(level1Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).isShow = true;
                            }
                        } else if (level2 && level2Position >= 0) {
                            if (execReportList.get(level1Position).children.get(level2Position).isShow) {
                                execReportList.get(level1Position).children.get(level2Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).children.get(level2Position).isShow = true;

                            }
                        } else if (level3 && level3Position >= 0) {
                            if (execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).isShow) {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).isShow = true;
                            }
                        } else if (level4 && level4Position >= 0) {
                            if (execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).children.get(level4Position).isShow) {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).children.get(level4Position).isShow = false;
                            } else {
                                execReportList.get(level1Position).children.get(level2Position).children.get(level3Position).children.get(level4Position).isShow = true;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    });
                }
                //品牌销售额的pieChart
                if (isRefreshChart) {
                    // Uses tvDateForChart's label, for example "今日" after switching to this tab,
                    // which maps to currentDay.
                    requestNetWorkbrandSaleReportChart(tvDateForChart.getText().toString());
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }
        /*终端数据趋势*/
        if (type.equals(Protocol.ProtocolType.EXECREPORTCHART)) {
            final LineChartEntity entity = (LineChartEntity) result;
            if (TextUtils.equals(entity.success, "1")) {
                // Drawing needs data, series and at least one x label; otherwise the chart is
                // emptied and shows its no-data text.
                if (entity.data != null && entity.data.series != null && entity.data.xAxis != null && entity.data.xAxis.size() > 0) {
                    initLineChart(entity);
                    // Listeners are set again on every chart reply, replacing the earlier ones, so
                    // the toggles capture and redraw the latest entity.
                    layoutBfzdsl.setOnClickListener((v) -> {
                        //拜访终端数量
                        if (isShowBfzdsl) {
                            isShowBfzdsl = false;
                            tvLineChartEgBfzdsl.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                            // The flag is flipped before redrawing because setLineChartData reads
                            // it. The axes from setLineChartAxis are kept, so the y range still
                            // covers a hidden series.
                            setLineChartData(entity);
                        } else {
                            isShowBfzdsl = true;
                            tvLineChartEgBfzdsl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                            setLineChartData(entity);
                        }
                    });
                    layoutYxzdsl.setOnClickListener((v) -> {
                        //有效终端数量
                        if (isShowYxzdsl) {
                            isShowYxzdsl = false;
                            tvLineChartEgYxzdsl.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_gray));
                            setLineChartData(entity);
                        } else {
                            isShowYxzdsl = true;
                            tvLineChartEgYxzdsl.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_black));
                            setLineChartData(entity);
                        }
                    });
                }else {
                    // The no-data text is set before clear so the emptied chart shows it on the
                    // invalidate that follows.
                    lineChart.setNoDataText("暂无数据...");
                    lineChart.clear();
                    lineChart.invalidate();
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }

        /*品牌列表*/
        if (type.equals(Protocol.ProtocolType.BRANDLIST)) {
            BrandListEntity entity = (BrandListEntity) result;
            if (TextUtils.equals(entity.success, "1")) {
                // Names are collected in the same order as entity.data, so the picker position
                // indexes both the name and the matching id.
                if (entity.data != null && entity.data.size() > 0) {
                    List<String> list=new ArrayList<>();
                    for (int i=0;i<entity.data.size();i++){
                        list.add(entity.data.get(i).name);
                    }
                    //品牌名称选择
                    DateUtils.alertBottomWheelOption(getActivity(), (ArrayList<String>) list, (view, position) -> {
                        String brandName = list.get(position);
                        // 设置品牌
                        tvBrand.setText(brandName);
                        // The brand filter refreshes only the list; isRefreshChart is set false so
                        // the pie chart keeps its current period and contents.
                        brandId = entity.data.get(position).id;
                        //不要刷新chart
                        isRefreshChart = false;
                        // 品牌销售额占比
                        requestNetWorkExecReport(tvDate.getText().toString(), startTime, endTime, brandId);
                    }, 0);
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }

        /*品牌销售额占比PieChart*/
        if (type.equals(Protocol.ProtocolType.BRANDSALEREPORTCHART)) {
            final SaleReportChartEntity entity = (SaleReportChartEntity) result;
            if (TextUtils.equals(entity.success, "1")) {
                // totalOrderMoney must parse to more than zero because setPieChartData divides
                // each brand's value by it; otherwise the pie chart is emptied with its no-data
                // text.
                if (entity.data != null && entity.data.series!=null && entity.data.series.size()>0 && !TextUtils.isEmpty(entity.data.totalOrderMoney) && Float.parseFloat(entity.data.totalOrderMoney)>0) {
                    initPieChart(entity);
                }else {
                    pieChart.setNoDataText("暂无数据...");
                    pieChart.clear();
                    pieChart.invalidate();
                }
            } else {
                UiUtils.updateAndLogin(entity.success, entity.message, this);
            }
        }
    }

    /*终端数据趋势的LineChart*/
    private void initLineChart(LineChartEntity entity) {
        // The built-in description and legend are turned off, and the layoutBfzdsl and
        // layoutYxzdsl rows act as the legend and toggles. Axes are set before data, and the
        // x-axis animation runs for 2000 ms.
        lineChart.getDescription().setEnabled(false);
        // add animation
        lineChart.animateX(2000);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
        /*设置X轴，Y轴的值*/
        setLineChartAxis(entity);
        /*设置真实的值*/
        setLineChartData(entity);
    }

    /*设置chart的顶部图例*/
    private void setLineChartLegend(LineChartEntity entity) {
        // Builds a custom legend whose colours, blue and red, match the two series colours used in
        // setLineChartData.
        Legend legend = lineChart.getLegend();
        legend.setFormSize(10f);
        legend.setTextSize(10f);
        List<LegendEntry> legendLists = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.label = "拜访终端数量";
        legendEntry1.formColor = ContextCompat.getColor(getActivity(), R.color.common_blue);
        legendLists.add(legendEntry1);
        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.label = "有效终端数量";
        legendEntry2.formColor = ContextCompat.getColor(getActivity(), R.color.common_red);
        legendLists.add(legendEntry2);
        legend.setCustom(legendLists);
    }

    /*设置X轴，Y轴的值*/
    private void setLineChartAxis(final LineChartEntity entity) {
        //轴
        XAxis xAxis = lineChart.getXAxis();
        //X轴显示在下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴网格线颜色
        xAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.line));
        // The x range runs from 0 to the label count minus 1, matching the entry indices in
        // setLineChartData; for example, 12 labels give a range of 0 to 11.
        xAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.line));
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(entity.data.xAxis.size() - 1);
        //X轴的文字大小
        if (entity.data.xAxis.size()<13){
            xAxis.setTextSize(12f);
        } else{
            xAxis.setTextSize(4f);
        }

        if (entity.data.xAxis != null && entity.data.xAxis.size()>0 ) {
            // The label count is one less than the number of labels, and the formatter maps each
            // axis value to a label by truncating it to an int.
            xAxis.setLabelCount(entity.data.xAxis.size() -1);
            //X轴实际文字显示位置
            xAxis.setValueFormatter((value, axis) -> {
                // For example, 3.0 returns xAxis.get(3), while a value below 0 or at or beyond the
                // size returns an empty string.
                if (value>=0 && value<entity.data.xAxis.size()){
                    return entity.data.xAxis.get((int) value);
                }else{
                    return "";
                }
            });
        }
		/*右边的Y轴*/
        YAxis yAxis2 = lineChart.getAxisRight();
        // The right axis is disabled, so only the left axis draws labels and grid lines.
        yAxis2.setEnabled(false);
        yAxis2.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.line));
        yAxis2.setGridColor(ContextCompat.getColor(getActivity(), R.color.line));

		/*左边的Y轴*/
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.line));
        axisLeft.setGridColor(ContextCompat.getColor(getActivity(), R.color.line));
        axisLeft.setTextSize(12f);
        // The left axis always starts at zero, so counts are drawn from a zero baseline.
        axisLeft.setAxisMinimum(0f);
        // level1 is the largest visit count, or 0 when the list is null or empty; level2 below
        // does the same for the valid counts.
        float level1 = 0;
        if (entity.data.series.visitTerminalCountList != null && entity.data.series.visitTerminalCountList.size() > 0) {
            level1 = entity.data.series.visitTerminalCountList.get(0);
            for (int i = 0; i < entity.data.series.visitTerminalCountList.size(); i++) {
                if (level1 < entity.data.series.visitTerminalCountList.get(i)) {
                    level1 = entity.data.series.visitTerminalCountList.get(i);
                }
            }
        }
        float level2 = 0;
        if (entity.data.series.validTerminalCountList != null && entity.data.series.validTerminalCountList.size() > 0) {
            level2 = entity.data.series.validTerminalCountList.get(0);
            for (int i = 0; i < entity.data.series.validTerminalCountList.size(); i++) {
                if (level2 < entity.data.series.validTerminalCountList.get(i)) {
                    level2 = entity.data.series.validTerminalCountList.get(i);
                }
            }
        }
        // The larger of the two maxima sets the top of the axis, for example visit max 7 and valid
        // max 4 give 7.
        float level = level1;
        if (level < level2) {
            level = level2;
        }
        //Y轴最大值至少为10
        if (level > 10) {
            // The axis top is never below 10: a maximum of 7 gives 10, a maximum of 25 gives 25.
            axisLeft.setAxisMaximum(level);
        } else {
            axisLeft.setAxisMaximum(10f);
        }
        // Five labels are spread between 0 and the maximum chosen above.
        axisLeft.setLabelCount(5);
    }

    /*设置真实的数据源线条颜色大小*/
    private void setLineChartData(LineChartEntity entity) {
        // Only series whose flag is on and whose list is non-empty are added, so with both flags
        // off the chart is drawn with an empty LineData. Entry x values are list indices, matching
        // the x-axis labels.
        List<ILineDataSet> sets = new ArrayList<>();

        //拜访终端数量
        if (isShowBfzdsl) {
            List<Entry> bfzdsl = new ArrayList<>();
            if (entity.data.series.visitTerminalCountList != null && entity.data.series.visitTerminalCountList.size() > 0) {
                for (int i = 0; i < entity.data.series.visitTerminalCountList.size(); i++) {
                    bfzdsl.add(new Entry(i, entity.data.series.visitTerminalCountList.get(i)));
                }
                // The label is empty because the chart's own legend is disabled.
                LineDataSet bfzdslDataSet = new LineDataSet(bfzdsl, "");
                bfzdslDataSet.setValueTextSize(15f);
                bfzdslDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                bfzdslDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
                // Point values are hidden; values appear only through the marker when a point is
                // touched.
                bfzdslDataSet.setDrawValues(false);
                //把拜访终端数量的数据添加到数据源中
                sets.add(bfzdslDataSet);
            }
        }

        //有效终端数量
        if (isShowYxzdsl) {
            List<Entry> yxzdsl = new ArrayList<>();
            if (entity.data.series.validTerminalCountList != null && entity.data.series.validTerminalCountList.size() > 0) {
                for (int i = 0; i < entity.data.series.validTerminalCountList.size(); i++) {
                    yxzdsl.add(new Entry(i, entity.data.series.validTerminalCountList.get(i)));
                }
                LineDataSet yxzdslDataSet = new LineDataSet(yxzdsl, "");
                yxzdslDataSet.setValueTextSize(15f);
                yxzdslDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.common_red));
                yxzdslDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.common_red));
                yxzdslDataSet.setDrawValues(false);
                //把有效终端数据的数据添加到数据源中
                sets.add(yxzdslDataSet);
            }
        }

        /*把真实的数据源添加到LineData中*/
        LineData lineData = new LineData(sets);
        /*刷新LineChart,设置lineData*/
        lineChart.clear();
        // The chart is cleared first so the new data set fully replaces the old one rather than
        // merging with it.
        lineChart.setData(lineData);

        // Extra offsets of 10 on every side leave room around the plot.
        lineChart.setExtraOffsets(10.0f, 10.0f, 10.0f, 10.0f);

        //是否可以缩放
        lineChart.setScaleEnabled(false);
        //是否可以触摸
        lineChart.setTouchEnabled(true);
        lineChart.invalidate();
        //需要显示的数据
        ArrayList<String> xLables = new ArrayList<>();
        // The marker gets a copy of the x labels and the current series flags, and is rebuilt on
        // every redraw so it stays in step with which lines are shown.
        xLables.addAll(entity.data.xAxis);
        /*点击时Mark显示*/
        MarkerViews mv = new MarkerViews(getActivity(), R.layout.markertextview, lineChart, xLables, isShowBfzdsl, isShowYxzdsl);
        lineChart.setMarker(mv);
    }

    /*品牌销售额占比的PieChart*/
    private void initPieChart(final SaleReportChartEntity entity) {
        // Slice labels are off and rotation is disabled; the hole stays, with a zero-radius
        // transparent circle, so the centre text set in setPieChartData sits inside it.
        pieChart.setDragDecelerationEnabled(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setExtraOffsets(20,20,20,20);
        /*设置顶部图例*/
        setPieChartLegend(entity);
        /*设置真实的值*/
        setPieChartData(entity);
    }

    /*设置顶部图例*/
    private void setPieChartLegend(SaleReportChartEntity entity) {
        // The legend is centred and drawn inside the chart, 5f from its edge, and lists the brand
        // names that are not drawn on the slices.
        Legend legend = pieChart.getLegend();
        legend.setFormSize(15f);
        legend.setTextSize(10f);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setDrawInside(true);
        legend.setYOffset(5f);
    }

    /*设置真实的pieChart值*/
    private void setPieChartData(SaleReportChartEntity entity) {
        /*只显示金额大于0的品牌，颜色为空时使用红色*/
        List<PieEntry> lineEntries = new ArrayList<>();
        // colors runs parallel to the entries: one colour is added for each brand that gets a
        // slice, in the same order.
        List<Integer> colors = new ArrayList<>();
        for (int i=0;i<entity.data.series.size();i++){
            if (!TextUtils.isEmpty(entity.data.series.get(i).value) && Float.parseFloat(entity.data.series.get(i).value)>0){
                // Percentage share, stored back onto the series item: UiUtils.div(value,
                // totalOrderMoney, 4) then UiUtils.mul by "100" with 2. For example, value 250 of
                // total 1000 gives 0.25, then 25.
                entity.data.series.get(i).proportion=Float.parseFloat(UiUtils.mul(UiUtils.div(String.valueOf(entity.data.series.get(i).value), String.valueOf(entity.data.totalOrderMoney), 4), "100", 2));
                lineEntries.add(new PieEntry(entity.data.series.get(i).proportion,  entity.data.series.get(i).name));
                if (!TextUtils.isEmpty(entity.data.series.get(i).color)){
                    // The colour string must be in a form that Color.parseColor accepts, for
                    // example "#RRGGBB".
                    colors.add(Color.parseColor(entity.data.series.get(i).color));
                }else {
                    // A brand without a colour is drawn in red.
                    colors.add(Color.parseColor("#FF0000"));
                }
            }
        }

        PieDataSet dataSet = new PieDataSet(lineEntries, "");
        // Slice i uses colors[i], which works because both lists were filled in the same loop
        // under the same value check.
        dataSet.setColors(colors);

        //设置PieChart中文字显示的格式化处理类
        dataSet.setValueFormatter(new IValueFormatter() {
            //item刷新的位置
            private int position = -1;

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                //下一个位置
                position++;
                // position advances on every format call and wraps to 0 at the series size; the
                // returned text uses only value, so 25f becomes "25.0%".
                if (position >= entity.data.series.size()) {
                    position = 0;
                }
                String name=entity.data.series.get(position).name;
                return value + "%";
            }
        });
        dataSet.setValueTextSize(10f);
        // Values are drawn outside their slices, with the first part of each value line offset at
        // 50 percent.
        dataSet.setValueLinePart1OffsetPercentage(50);
        //设置数据显示在item外面
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData data = new PieData(dataSet);

        // The centre shows totalOrderMoney exactly as received, on the line below the "总金额："
        // label, after the ￥ sign.
        pieChart.setCenterText("总金额：\n￥"+entity.data.totalOrderMoney);
        pieChart.setCenterTextSize(10f);
        // The chart is cleared before setData so the new PieData replaces the old slices, and
        // invalidate then redraws it.
        pieChart.clear();
        pieChart.setData(data);
        pieChart.invalidate();
    }

}
