// Stand-in for MPAndroidChart's AxisBase: keeps the axis settings.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private int mAxisLineColor;
    private int mGridColor;
    private float mAxisMinimum;
    private float mAxisMaximum;
    private int mLabelCount;
    private IAxisValueFormatter mValueFormatter;

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    public void setLabelCount(int count) {
        // Stored as given, whereas the library clamps the count to the range 2 through 25.
        mLabelCount = count;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mValueFormatter = f;
    }
}
