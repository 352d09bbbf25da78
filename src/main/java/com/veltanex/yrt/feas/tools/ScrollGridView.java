package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that shows every row, for use inside a scrolling parent (measured as ClassifyGridView is).
 */
public class ScrollGridView extends ClassifyGridView {

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
