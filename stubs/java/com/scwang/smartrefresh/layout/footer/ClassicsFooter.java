// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: a text row shown below the content while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {
    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setPadding(0, 30, 0, 30);
        addView(mTitle);
        setNoMoreData(false);
    }

    /** Only changes what the footer shows; the layout decides whether it may load more. */
    public boolean setNoMoreData(boolean noMoreData) {
        mTitle.setText(noMoreData ? "没有更多数据了" : "正在加载...");
        return true;
    }
}
