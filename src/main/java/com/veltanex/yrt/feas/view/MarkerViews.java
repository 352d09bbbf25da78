/*
 * Marker shown at a tapped chart point: refreshContent writes the x label, then for each data set
 * paired by order with a series name, the y of that set's first entry at the same x. The text view
 * is created in code and added to the layout's root view, or to the marker itself when that root
 * is not a ViewGroup. getOffset places the marker centred above the point.
 */
package com.veltanex.yrt.feas.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图点击提示：第一行是 x 轴标签，下面每条折线一行“名称：数值”。文字控件由代码建在布局根视图里。
 */
public class MarkerViews extends MarkerView {

    private final LineChart mChart;
    /**
     * Indexed by the entry's x value cast to an int.
     */
    private final ArrayList<String> mXLabels;
    /**
     * Names of the data sets, in the order they were added to the chart.
     */
    private final List<String> mSeriesNames;
    private final TextView mTextView;

    /**
     * The two flags say which of the two series (visited terminals, valid terminals) the chart
     * holds.
     */
    public MarkerViews(Context context, int layoutResource, LineChart chart, ArrayList<String> xLabels, boolean showBfzdsl, boolean showYxzdsl) {
        // The names are listed visited first, then valid, so the data sets must be added to the
        // chart in that order.
        this(context, layoutResource, chart, xLabels, seriesNames(showBfzdsl, showYxzdsl));
    }

    protected MarkerViews(Context context, int layoutResource, LineChart chart, ArrayList<String> xLabels, List<String> seriesNames) {
        super(context, layoutResource);
        mChart = chart;
        mXLabels = xLabels;
        mSeriesNames = seriesNames;
        setChartView(chart);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextView.setBackgroundColor(0xCC333333);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mTextView.setPadding(padding, padding, padding, padding);
        // Puts the text inside the layout's root when that root is a ViewGroup; otherwise it is
        // added to the marker itself.
        View root = getChildAt(0);
        (root instanceof ViewGroup ? (ViewGroup) root : this).addView(mTextView);
    }

    private static List<String> seriesNames(boolean showBfzdsl, boolean showYxzdsl) {
        List<String> names = new ArrayList<>();
        if (showBfzdsl) {
            names.add("拜访终端数量");
        }
        if (showYxzdsl) {
            names.add("有效终端数量");
        }
        return names;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates, so x = 2.7 shows label 2; an index outside the labels leaves the
        // first line empty.
        int index = (int) e.getX();
        StringBuilder text = new StringBuilder(index >= 0 && index < mXLabels.size() ? mXLabels.get(index) : "");
        List<ILineDataSet> dataSets = mChart.getData().getDataSets();
        // Bounded by both sizes, so data sets beyond the named ones add no lines.
        for (int i = 0; i < dataSets.size() && i < mSeriesNames.size(); i++) {
            ILineDataSet set = dataSets.get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                // Matches by exact float equality and takes the first entry found; a set with no
                // entry at this x adds no line.
                if (set.getEntryForIndex(j).getX() == e.getX()) {
                    text.append('\n').append(mSeriesNames.get(i)).append('：').append(formatValue(set.getEntryForIndex(j).getY()));
                    break;
                }
            }
        }
        mTextView.setText(text);
        // Called after the text is set, so the base class works with the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * Centred above the point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }

    /**
     * Whole numbers without ".0": 5.0 gives "5", 2.5 stays "2.5".
     */
    private static String formatValue(float value) {
        // Any value with no fractional part prints without a decimal point.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
