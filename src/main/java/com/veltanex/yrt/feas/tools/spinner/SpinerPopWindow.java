/*
 * A dropdown popup whose content is a ListView backed by a text adapter; refreshData loads the
 * strings and scrolls to the selected index, and tapping a row dismisses the popup and then
 * reports the tapped position to the listener.
 */
package com.veltanex.yrt.feas.tools.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltanex.yrt.feas.R;

import java.util.List;

/**
 * 下拉选择弹窗：点击一项后回调其位置并关闭
 */
public class SpinerPopWindow extends PopupWindow {

    private final ListView mListView;
    private final StringAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        mAdapter = new StringAdapter(context);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismisses before calling the listener, so the popup is already closed when the
            // listener runs, even if the listener opens something else.
            dismiss();
            if (mItemSelectListener != null) {
                mItemSelectListener.onItemClick(position);
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, so a touch outside the popup or the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
        // Scrolls the list so that the selected row is shown when the popup opens.
        mListView.setSelection(selIndex);
    }

    /**
     * One line of text per choice.
     */
    private static class StringAdapter extends AbstractSpinerAdapter<String> {

        StringAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows are already styled; only a newly created TextView gets the 12dp padding,
            // the 14sp text size and the colour.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(mContext);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
                textView.setPadding(padding, padding, padding, padding);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_black));
            }
            textView.setText(getItem(position));
            return textView;
        }
    }
}
