/*
 * AdapterView that inflates every adapter item at once, with no view recycling, measures each
 * child at its natural width, and lays them out in one row shifted left by offsetX. dataChanged,
 * set by setAdapter or the data observer, makes the next onMeasure rebuild the children. onLayout
 * records contentWidth, which onTouchEvent uses to clamp dragging.
 */
package com.veltanex.yrt.feas.tools;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把 adapter 的所有项从左到右排开，超出宽度时可左右拖动
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private boolean dataChanged;
    /**
     * How far the row is scrolled to the left, in px.
     */
    private int offsetX;
    /**
     * This is the sum of the children's widths, written in onLayout. Until the first layout it is
     * 0, so no scrolling is allowed.
     */
    private int contentWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled fully to the left.
        offsetX = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                // convertView is always null, so each rebuild creates fresh views for all items.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                // addViewInLayout attaches a child without requesting another layout while the
                // view is still measuring.
                addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
            }
            dataChanged = false;
        }
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width; the height comes from
            // the parent spec minus padding.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width fills what the parent allows, and the height is the tallest child plus
        // vertical padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starting at padding minus offsetX keeps the current scroll across relayouts.
        int left = getPaddingLeft() - offsetX;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
            contentWidth += child.getMeasuredWidth();
        }
    }

    /**
     * A sideways move past the touch slop is taken from the children and scrolls the row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // For example, with content 1000 px and an inner width of 400 px, the most it can
            // scroll is 600. When the content fits, the limit is 0.
            int max = Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
            // Moving the finger left makes lastX - x positive, which scrolls further right. From
            // 590, a 30 px move gives 620, which is clamped to 600.
            int newOffset = Math.max(0, Math.min(max, offsetX + (int) (lastX - event.getX())));
            for (int i = 0; i < getChildCount(); i++) {
                // Children are shifted by the change rather than laid out again.
                getChildAt(i).offsetLeftAndRight(offsetX - newOffset);
            }
            offsetX = newOffset;
            invalidate();
        }
        lastX = event.getX();
        // Returning true keeps the whole gesture, even when the touch starts on empty space.
        return true;
    }
}
