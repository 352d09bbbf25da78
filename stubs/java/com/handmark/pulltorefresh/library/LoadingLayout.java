// Stand-in for handmark PullToRefresh's loading layout: the text row shown at the pulled end of the list.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {
    private final TextView mLabel;
    private final TextView mSubLabel;

    /**
     * Text only, with no arrow image or progress spinner as in the library's loading layouts.
     */
    LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        mLabel = new TextView(context);
        mSubLabel = new TextView(context);
        addView(mLabel);
        addView(mSubLabel);
        setLastUpdatedLabel(null);
    }

    void setLabel(CharSequence label) {
        mLabel.setText(label);
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mSubLabel.setText(label);
        mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}
