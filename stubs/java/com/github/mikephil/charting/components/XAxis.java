// Stand-in for MPAndroidChart's XAxis.
package com.github.mikephil.charting.components;

/**
 * Enum lacks the library's BOTH_SIDED and inside positions.
 */
public class XAxis extends AxisBase {
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
