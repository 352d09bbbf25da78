// Stand-in for MPAndroidChart's PieDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Only stores two value-label settings; nothing here positions or draws labels.
 */
public class PieDataSet extends DataSet<PieEntry> {
    private float mValueLinePart1OffsetPercentage;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        mValueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }
}
