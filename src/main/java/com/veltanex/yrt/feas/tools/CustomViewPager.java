/*
 * Both constructors pass straight to ViewPager, so it behaves exactly like ViewPager and can be
 * inflated from XML.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
