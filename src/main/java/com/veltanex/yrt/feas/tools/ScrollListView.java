package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that shows every row, for use in a list row or a scrolling parent (measured as ClassifyGridView is).
 */
public class ScrollListView extends ListView {
    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int MeasureSpec_widthMeasureSpec, int MeasureSpec_heightMeasureSpec) {
        super.onMeasure(MeasureSpec_widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
