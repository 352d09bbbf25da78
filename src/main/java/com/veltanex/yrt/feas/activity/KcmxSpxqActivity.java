/*
 * Shows one stock item's detail screen. On creation it reads three intent extras and sends them as
 * a STOCK_MANAGE_GOODS_DETAIL request. When the response arrives, it fills an image, the name,
 * code, category and brand, and fifteen labelled statistic views, then draws a sales line chart.
 * onHttpSuccess flattens the response's list of date-to-quantity maps into two parallel lists,
 * labels and values, matched by position. Both chart helpers treat the x value of point i as i, so
 * the x-axis formatter and the marker look up the label at that same index.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.KcmxSpxqEntity;
import com.veltanex.yrt.feas.tools.PicassoUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.veltanex.yrt.feas.view.KcmxSpxqMarkerViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */

public class KcmxSpxqActivity extends BaseHttpActivity {

    /**
     * Views filled from the response in onHttpSuccess; they stay null until ButterKnife.bind runs
     * in onCreate.
     */
    @BindView(R.id.activity_kcmx_spxq_img)
    ImageView activity_kcmx_spxq_img;
    @BindView(R.id.activity_kcmx_spxq_name)
    TextView activity_kcmx_spxq_name;
    @BindView(R.id.activity_kcmx_spxq_code)
    TextView activity_kcmx_spxq_code;
    @BindView(R.id.activity_kcmx_spxq_category)
    TextView activity_kcmx_spxq_category;
    @BindView(R.id.activity_kcmx_spxq_brand)
    TextView activity_kcmx_spxq_brand;
    /**
     * tv1 to tv15 each show a fixed label followed by one response value, or the label alone when
     * that value is empty.
     */
    @BindView(R.id.activity_kcmx_spxq_tv1)
    TextView activity_kcmx_spxq_tv1;
    @BindView(R.id.activity_kcmx_spxq_tv2)
    TextView activity_kcmx_spxq_tv2;
    @BindView(R.id.activity_kcmx_spxq_tv3)
    TextView activity_kcmx_spxq_tv3;
    @BindView(R.id.activity_kcmx_spxq_tv4)
    TextView activity_kcmx_spxq_tv4;
    @BindView(R.id.activity_kcmx_spxq_tv5)
    TextView activity_kcmx_spxq_tv5;
    @BindView(R.id.activity_kcmx_spxq_tv6)
    TextView activity_kcmx_spxq_tv6;
    @BindView(R.id.activity_kcmx_spxq_tv7)
    TextView activity_kcmx_spxq_tv7;
    @BindView(R.id.activity_kcmx_spxq_tv8)
    TextView activity_kcmx_spxq_tv8;
    @BindView(R.id.activity_kcmx_spxq_tv9)
    TextView activity_kcmx_spxq_tv9;
    @BindView(R.id.activity_kcmx_spxq_tv10)
    TextView activity_kcmx_spxq_tv10;
    @BindView(R.id.activity_kcmx_spxq_tv11)
    TextView activity_kcmx_spxq_tv11;
    @BindView(R.id.activity_kcmx_spxq_tv12)
    TextView activity_kcmx_spxq_tv12;
    @BindView(R.id.activity_kcmx_spxq_tv13)
    TextView activity_kcmx_spxq_tv13;
    @BindView(R.id.activity_kcmx_spxq_tv14)
    TextView activity_kcmx_spxq_tv14;
    @BindView(R.id.activity_kcmx_spxq_tv15)
    TextView activity_kcmx_spxq_tv15;
    /**
     * Bound to the chart id; it is configured and drawn only when the response carries at least
     * one date/quantity pair.
     */
    @BindView(R.id.activity_kcmx_spxq_chart)
    LineChart lineChart;

    /**
     * Intent extra keys the caller sets; requestNetWork sends their values under tdpId, skuId and
     * goodsScope, and a missing extra is sent as null.
     */
    public static final String TDPID = "DhdxqActivity_tdpId";
    public static final String SKUID = "DhdxqActivity_skuId";
    public static final String GOODSSCOPE = "DhdxqActivity_goodsScope";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kcmx_spxq);
        setActionBarTitle("商品详情");
        // Binding must follow setContentView, which supplies the views, and precede
        // requestNetWork, whose response handler writes into them.
        ButterKnife.bind(this);

        initView();
        requestNetWork();
    }

    private void initView() {

    }

    private void requestNetWork() {
        Map<String, String> map = new HashMap();
        map.put("tdpId", getIntent().getStringExtra(TDPID));
        map.put("skuId", getIntent().getStringExtra(SKUID));
        map.put("goodsScope", getIntent().getStringExtra(GOODSSCOPE));

        RSAUploadTask task = new RSAUploadTask(
                Protocol.ProtocolType.STOCK_MANAGE_GOODS_DETAIL,
                map,
                KcmxSpxqEntity.class);
        // Shows progress before the task starts.
        setProgressShown(true);
        task.execute();
    }

    /**
     * Handles only the goods detail type; other types reach just the base class. With code "0" and
     * data present it fills the views, and with code "0" and null data nothing changes. Any other
     * code passes the code and message to UiUtils.updateAndLogin.
     */
    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object entityObj) {
        super.onHttpSuccess(type, entityObj);
        if (type.equals(Protocol.ProtocolType.STOCK_MANAGE_GOODS_DETAIL)) {
            KcmxSpxqEntity kcmxSpxqEntity = (KcmxSpxqEntity) entityObj;
            if (TextUtils.equals(kcmxSpxqEntity.code, "0")) {
                if (kcmxSpxqEntity.data != null) {
                    PicassoUtils.loadImg(kcmxSpxqEntity.data.productImg, activity_kcmx_spxq_img);
                    // Tapping the image opens a single-image viewer on the same productImg URL
                    // loaded above.
                    activity_kcmx_spxq_img.setOnClickListener(v -> UiUtils.showImgViewerSingle(mContext,
                            activity_kcmx_spxq_img,
                            kcmxSpxqEntity.data.productImg));

                    activity_kcmx_spxq_name.setText(kcmxSpxqEntity.data.skuName);
                    activity_kcmx_spxq_code.setText(kcmxSpxqEntity.data.skuId);
                    // Joins the three category levels with "--", e.g. A, B, C gives "A--B--C".
                    activity_kcmx_spxq_category.setText(kcmxSpxqEntity.data.category1Name + "--" + kcmxSpxqEntity.data.category2Name + "--" + kcmxSpxqEntity.data.category3Name);
                    activity_kcmx_spxq_brand.setText(kcmxSpxqEntity.data.brandCustomerName);

                    // A value is appended only when it is non-empty, so an empty or null value
                    // leaves just the label.
                    activity_kcmx_spxq_tv1.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.stockQuantity) ? "总库存(箱)：" + kcmxSpxqEntity.data.stockQuantity : "总库存(箱)：");
                    activity_kcmx_spxq_tv2.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.occupyQuantity) ? "占用(箱)：" + kcmxSpxqEntity.data.occupyQuantity : "占用(箱)：");
                    activity_kcmx_spxq_tv3.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.nearExpiredQuantity) ? "临期(箱)：" + kcmxSpxqEntity.data.nearExpiredQuantity : "临期(箱)：");
                    // Shows limits as "lower/upper" with "-" for an empty side, e.g. lower 5 and
                    // upper empty gives "5/-".
                    activity_kcmx_spxq_tv4.setText("库存上下限(箱)：" + (TextUtils.isEmpty(kcmxSpxqEntity.data.stockLowerLimit) ? "-" : kcmxSpxqEntity.data.stockLowerLimit) + "/" + (TextUtils.isEmpty(kcmxSpxqEntity.data.stockUpperLimit) ? "-" : kcmxSpxqEntity.data.stockUpperLimit));
                    activity_kcmx_spxq_tv5.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.stockAmount) ? "总货值：" + kcmxSpxqEntity.data.stockAmount : "总货值：");
                    activity_kcmx_spxq_tv6.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.saleableQuantity) ? "可售(箱)：" + kcmxSpxqEntity.data.saleableQuantity : "可售(箱)：");
                    activity_kcmx_spxq_tv7.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.expiredQuantity) ? "过期(箱)：" + kcmxSpxqEntity.data.expiredQuantity : "过期(箱)：");
                    activity_kcmx_spxq_tv8.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.turnoverDays) ? "周转天数：" + kcmxSpxqEntity.data.turnoverDays : "周转天数：");

                    // salesStatus codes "0", "1" and "2" map to three status texts; an empty
                    // status or any other code leaves the label alone.
                    if (TextUtils.isEmpty(kcmxSpxqEntity.data.salesStatus)) {
                        activity_kcmx_spxq_tv9.setText("销售状态：");
                    } else {
                        switch (kcmxSpxqEntity.data.salesStatus) {
                            case "0":
                                activity_kcmx_spxq_tv9.setText("销售状态：未投放");
                                break;
                            case "1":
                                activity_kcmx_spxq_tv9.setText("销售状态：上架中");
                                break;
                            case "2":
                                activity_kcmx_spxq_tv9.setText("销售状态：已下架");
                                break;
                            default:
                                activity_kcmx_spxq_tv9.setText("销售状态：");
                                break;
                        }
                    }

                    activity_kcmx_spxq_tv10.setText(!TextUtils.isEmpty(kcmxSpxqEntity.data.last7SalesQuantity) ? "近7日销量(箱)：" + kcmxSpxqEntity.data.last7SalesQuantity : "近7日销量(箱)：");
                    // The GMV labels put a currency sign before the amount, and only when an
                    // amount is present.
                    activity_kcmx_spxq_tv11.setText(TextUtils.isEmpty(kcmxSpxqEntity.data.last7SalesAmount) ? "近7日GMV：" : "近7日GMV：￥" + kcmxSpxqEntity.data.last7SalesAmount);
                    activity_kcmx_spxq_tv12.setText(TextUtils.isEmpty(kcmxSpxqEntity.data.lastOrderDate) ? "最近销售日期：" : "最近销售日期：" + kcmxSpxqEntity.data.lastOrderDate);
                    activity_kcmx_spxq_tv13.setText(TextUtils.isEmpty(kcmxSpxqEntity.data.businessProductCount) ? "关联SPU数：" : "关联SPU数：" + kcmxSpxqEntity.data.businessProductCount);
                    activity_kcmx_spxq_tv14.setText(TextUtils.isEmpty(kcmxSpxqEntity.data.last30SalesQuantity) ? "近30日销量(箱)：" : "近30日销量(箱)：" + kcmxSpxqEntity.data.last30SalesQuantity);
                    activity_kcmx_spxq_tv15.setText(TextUtils.isEmpty(kcmxSpxqEntity.data.last30SalesAmount) ? "近30日GMV：" : "近30日GMV：￥" + kcmxSpxqEntity.data.last30SalesAmount);

                    // Flattens every entry of every map into two parallel lists, in list order and
                    // each map's iteration order; e.g. [{d1=3}, {d2=5}] gives labels [d1, d2] and
                    // values [3, 5].
                    if (kcmxSpxqEntity.data.dateSalesQuantitys != null) {
                        List<String> strings = new ArrayList<>();
                        List<Float> floats = new ArrayList<>();
                        for (int i = 0; i < kcmxSpxqEntity.data.dateSalesQuantitys.size(); i++) {
                            for (Map.Entry<String, Float> entry : kcmxSpxqEntity.data.dateSalesQuantitys.get(i).entrySet()) {
                                strings.add(entry.getKey());
                                floats.add(entry.getValue());
                            }
                        }
                        // With no pairs the chart is never configured and keeps its initial state.
                        if (strings.size() > 0 && floats.size() > 0) {
                            initLineChart(strings, floats);
                        }
                    }
                }
            } else {
                UiUtils.updateAndLogin(kcmxSpxqEntity.code, kcmxSpxqEntity.message, getActivity());
            }
        }
    }

    /*********************************************************************曲线图************************************************************************/
    private void initLineChart(List<String> string, List<Float> floats) {
        lineChart.getDescription().setEnabled(false);//去掉右下角说明图标
        lineChart.animateX(2000);//显示曲线的动画
        lineChart.getLegend().setEnabled(false);//隐藏图例
        setLineChartAxis(string, floats);
        setLineChartData(string, floats);
    }

    private void setLineChartAxis(List<String> strings, List<Float> floats) {
        //设置X轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.line));// x轴线属性设置
        xAxis.setGridColor(ContextCompat.getColor(getActivity(), R.color.line));//网格线
        xAxis.setAxisMinimum(0f);
        // X runs from 0 to size-1, one step per label, matching the entry x values set in
        // setLineChartData; with a single label both ends are 0.
        xAxis.setAxisMaximum(strings.size() - 1);
        // Fewer than 13 labels get text size 12; 13 or more drop to 4.
        if (strings.size() < 13) {
            xAxis.setTextSize(12f);
        } else {
            xAxis.setTextSize(4f);
        }

        //X轴文字
        if (strings != null && strings.size() > 0) {
            // Requests 7 labels; the formatter maps an axis value to the label at its truncated
            // index and returns an empty string outside 0..size-1, e.g. 2.6 gives label 2 and -1
            // gives "".
            xAxis.setLabelCount(7);
            //设置x轴显示的值的格式
            IAxisValueFormatter formatter = (value, axis) -> {
                if (value >= 0 && value < strings.size()) {
                    return strings.get((int) value);
                } else {
                    return "";
                }
            };
            xAxis.setValueFormatter(formatter);
        }
        //设置Y轴
        YAxis axisRight = lineChart.getAxisRight();
        // Only the left axis is shown.
        axisRight.setEnabled(false);
        axisRight.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.line));// y轴线属性设置
        axisRight.setGridColor(ContextCompat.getColor(getActivity(), R.color.line));//网格线

        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setAxisLineColor(ContextCompat.getColor(getActivity(), R.color.line));// y轴线属性设置
        axisLeft.setGridColor(ContextCompat.getColor(getActivity(), R.color.line));//网格线
        axisLeft.setTextSize(12f);
        axisLeft.setAxisMinimum(0f);
        // The left axis spans 0 to the largest value, but never less than 10: values [3, 15, 8]
        // give 15, values [2, 4] give 10.
        float maxFloat = 0f;
        if (floats != null && floats.size() > 0) {
            maxFloat = floats.get(0);
            for (int i = 0; i < floats.size(); i++) {
                if (maxFloat < floats.get(i)) {
                    maxFloat = floats.get(i);
                }
            }
        }
        if (maxFloat > 10) {
            axisLeft.setAxisMaximum(maxFloat);
        } else {
            axisLeft.setAxisMaximum(10f);
        }
        //Y轴文字
        axisLeft.setLabelCount(5);
    }

    private void setLineChartData(List<String> strings, List<Float> floats) {
        List<ILineDataSet> dataSetList = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        if (floats != null && floats.size() > 0) {
            for (int i = 0; i < floats.size(); i++) {
                // Point i gets x = i so it lines up with the x-axis label at index i.
                entries.add(new Entry(i, floats.get(i)));
            }
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setValueTextSize(15f);
            lineDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
            lineDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.common_blue));
            lineDataSet.setDrawValues(false);//设置不显示节点值
            dataSetList.add(lineDataSet);
        }

        // An empty dataSetList still yields a LineData, just with no line.
        LineData data = new LineData(dataSetList);
        //清除上一次的数据
        lineChart.clear();
        //设置数据
        lineChart.setData(data);
        //整张图的上下左右空出间距
        lineChart.setExtraOffsets(10, 10, 10, 10);
        //设置是否可以缩放
        lineChart.setScaleEnabled(false);
        // Scaling is off but touch stays on, so a tap can highlight a point and bring up the
        // marker without zooming.
        lineChart.setTouchEnabled(true);
        //刷新
        lineChart.invalidate();

        // The marker receives its own ArrayList copy of the labels together with the chart, so it
        // can resolve a point's index to its date label.
        ArrayList<String> dataStrings = new ArrayList<>();
        dataStrings.addAll(strings);
        KcmxSpxqMarkerViews mv = new KcmxSpxqMarkerViews(getActivity(), R.layout.kcmx_spxq_markertextview, lineChart, dataStrings);
        lineChart.setMarker(mv);
    }
}
