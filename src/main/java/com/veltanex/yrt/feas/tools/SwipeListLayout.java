/*
 * Swipe-to-reveal row. ViewDragHelper drags only the top child sideways, between 0 and minus the
 * menu width, and on release settles it fully open or fully closed. The status field is used by
 * three paths: setStatus writes it directly, onLayout reads it to place the top child, and the
 * drag callback rewrites it when a drag settles. Only that last path notifies the listener.
 * Touches are routed through the helper, and computeScroll keeps settle animations running frame
 * by frame.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑显示菜单的列表项。第一个子 View 是底层菜单（如“删除”），靠右摆放；第二个子 View 是
 * 上层内容，左滑露出菜单。
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        /**
         * Called when a swipe by the user settles in a new state, not for setStatus.
         */
        void onStatusChanged(Status status);
    }

    private final ViewDragHelper dragHelper;
    private View hiddenView;
    private View itemView;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Opens or closes the row without notifying the listener. smooth animates the move.
     */
    public void setStatus(Status status, boolean smooth) {
        this.status = status;
        // Before onFinishInflate has found the children, only the stored status changes, and
        // onLayout applies it later.
        if (itemView == null) {
            return;
        }
        int left = status == Status.Open ? -hiddenView.getWidth() : 0;
        if (smooth) {
            if (dragHelper.smoothSlideViewTo(itemView, left, itemView.getTop())) {
                postInvalidateOnAnimation();
            }
        } else {
            // offsetLeftAndRight takes a delta, so the target left is turned into a shift from the
            // current left.
            itemView.offsetLeftAndRight(left - itemView.getLeft());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (itemView == null) {
            return;
        }
        int width = getWidth();
        // The menu is pinned to the right edge at its measured width, whatever position the
        // FrameLayout gave it.
        hiddenView.layout(width - hiddenView.getMeasuredWidth(), hiddenView.getTop(), width, hiddenView.getBottom());
        // A new layout pass keeps an open row open instead of putting the top child back at its
        // closed place.
        int itemLeft = status == Status.Open ? -hiddenView.getMeasuredWidth() : 0;
        itemView.layout(itemLeft, itemView.getTop(), itemLeft + itemView.getMeasuredWidth(), itemView.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming, so the helper sees the moves and
        // the release.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == itemView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Once the row moves sideways, the list may no longer take the touch to scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return hiddenView.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within [-menuWidth, 0]. With a 200 px menu, a drag to -250 stops at -200,
            // and a drag to the right past 0 stops at 0.
            return Math.max(-hiddenView.getWidth(), Math.min(0, left));
        }

        /**
         * Opens past half the menu width or on a fast fling left.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = hiddenView.getWidth();
            // With a 200 px menu, a release at left -120 with no velocity is past -100, so the row
            // opens. A release at -80 closes unless the leftward fling is faster than ten times
            // the helper's minimum velocity. Any rightward velocity closes the row.
            boolean open = xvel < -dragHelper.getMinVelocity() * 10
                    || (xvel <= 0 && releasedChild.getLeft() < -width / 2);
            dragHelper.settleCapturedViewAt(open ? -width : 0, releasedChild.getTop());
            postInvalidateOnAnimation();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            // Any left below zero counts as open. Settling back into the same state does not call
            // the listener.
            Status settled = itemView.getLeft() < 0 ? Status.Open : Status.Close;
            if (settled != status) {
                status = settled;
                if (listener != null) {
                    listener.onStatusChanged(settled);
                }
            }
        }
    }
}
