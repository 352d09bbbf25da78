/*
 * Marker for a one-series sales chart that passes a single series name to MarkerViews, so only the
 * chart's first data set is listed under the date label.
 */
package com.veltanex.yrt.feas.view;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 库存明细商品详情的销量折线图提示：日期和当天销量（箱）
 */
public class KcmxSpxqMarkerViews extends MarkerViews {

    public KcmxSpxqMarkerViews(Context context, int layoutResource, LineChart chart, ArrayList<String> dateLabels) {
        super(context, layoutResource, chart, dateLabels, Collections.singletonList("销量(箱)"));
    }
}
