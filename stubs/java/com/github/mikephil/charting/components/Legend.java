// Stand-in for MPAndroidChart's Legend: keeps the legend settings.
package com.github.mikephil.charting.components;

import java.util.List;

/**
 * Setters here only store values; nothing in this stub reads or draws them.
 */
public class Legend extends ComponentBase {
    private float mFormSize;
    private List<LegendEntry> mCustom;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private boolean mDrawInside;

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setCustom(List<LegendEntry> entries) {
        mCustom = entries;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }
}
