/*
 * Tab layout extending MySlidingTabLayout that passes each of its three constructors straight to
 * the parent.
 */
package com.veltanex.yrt.feas.activity.stock_manage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.flyco.my_tablayout.MySlidingTabLayout;

public class GradientSlidingTabLayout extends MySlidingTabLayout {
    public GradientSlidingTabLayout(Context context) {
        super(context);
    }

    public GradientSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drawing is left entirely to the parent; anything drawn after the super call would paint over
     * the tabs.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
