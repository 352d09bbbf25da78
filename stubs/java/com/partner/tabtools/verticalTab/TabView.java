// Stand-in for the vertical tab library's TabView: one tab of a VerticalTabLayout showing its title.
package com.partner.tabtools.verticalTab;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TabView extends FrameLayout {
    private final TextView mTitleView;
    private TabTitle mTitle;

    public TabView(Context context) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(TabTitle title) {
        mTitle = title;
        mTitleView.setText(title.content);
        if (title.textSize > 0) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize);
        }
        setChecked(isSelected());
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        if (mTitle != null) {
            mTitleView.setTextColor(checked ? mTitle.colorSelected : mTitle.colorNormal);
        }
    }

    /** Badges are not shown by this stand-in. */
    public static class TabBadge {
    }

    /** Icons are not shown by this stand-in. */
    public static class TabIcon {
    }

    public static class TabTitle {
        private String content;
        private int textSize;
        private int colorSelected = 0xFFF11A1A;
        private int colorNormal = 0xFF555555;

        public static class Builder {
            private final TabTitle mTitle = new TabTitle();

            public Builder setContent(String content) {
                mTitle.content = content;
                return this;
            }

            /** Size in px. */
            public Builder setTextSize(int sizePx) {
                mTitle.textSize = sizePx;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                mTitle.colorSelected = colorSelected;
                mTitle.colorNormal = colorNormal;
                return this;
            }

            public TabTitle build() {
                return mTitle;
            }
        }
    }
}
