/*
 * A GridView that measures itself tall enough to show all its rows, ignoring the parent's height
 * limit.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ClassifyGridView extends GridView {
    public ClassifyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int MeasureSpec_widthMeasureSpec, int MeasureSpec_heightMeasureSpec) {
        // Shifted by two because MeasureSpec keeps the mode in the top two bits.
        super.onMeasure(MeasureSpec_widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
