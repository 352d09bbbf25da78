/*
 * Detects the soft keyboard opening and closing from changes in the decor view's visible window
 * height. Each setListener call registers one global layout listener. The first layout only
 * records a baseline height. Each later layout compares the current height with the last recorded
 * one and reports the difference to the callback.
 */
package com.veltanex.yrt.feas.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘的弹出与收起（根据窗口可见高度的变化）
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * Visible height of the window at the last layout.
     */
    private int rootViewVisibleHeight;
    private final OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            // Zero means there is no baseline yet, so the first layout stores the height and
            // reports nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            // A change of more than 200 px counts as the keyboard; smaller ones are bars.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                // The baseline moves only when an event fires, so several small shrinks that add
                // up to more than 200 px still produce one report.
                this.listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                rootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - rootViewVisibleHeight > 200) {
                this.listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                rootViewVisibleHeight = visibleHeight;
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
