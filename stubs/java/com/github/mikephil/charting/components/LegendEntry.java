// Stand-in for MPAndroidChart's LegendEntry: one custom legend item.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;
}
