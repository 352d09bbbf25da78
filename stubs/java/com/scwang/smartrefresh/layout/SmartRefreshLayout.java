// Stand-in for SmartRefreshLayout 1.x: header, content, footer; pull down refreshes, pull up loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    /** Set once setEnableLoadMore is called; a load-more listener no longer turns loading on. */
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mTouchSlop;
    private float mDownY;
    /** 1 while pulling down to refresh, -1 while pulling up to load more. */
    private int mPull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * When the layout declares no header or footer, this stub adds none, so a refresh shows
     * nothing; the library supplies default ones.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateHeaderFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
    }

    /**
     * This stub takes only a ClassicsHeader, while the library's setRefreshHeader accepts any
     * RefreshHeader and returns the layout.
     */
    public void setRefreshHeader(ClassicsHeader header) {
        replace(findChild(ClassicsHeader.class), header);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        replace(findChild(ClassicsFooter.class), footer);
    }

    /** The stand-in has no elastic over-scroll, so there is nothing to switch. */
    public void setEnableOverScrollDrag(boolean enabled) {
    }

    /**
     * This stub returns nothing here, while in the library this and the other RefreshLayout
     * setters and finish calls return the layout for chaining.
     */
    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
    }

    /** Starts a refresh at once and runs the refresh listener; false while one is running. */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return false;
        }
        mRefreshing = true;
        updateHeaderFooter();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore || mNoMoreData) {
            return;
        }
        mLoading = true;
        updateHeaderFooter();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        updateHeaderFooter();
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
        updateHeaderFooter();
    }

    @Override
    public void finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        setNoMoreData(true);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        ClassicsFooter footer = findChild(ClassicsFooter.class);
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        updateHeaderFooter();
    }

    private void replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (view instanceof ClassicsFooter) {
            ((ClassicsFooter) view).setNoMoreData(mNoMoreData);
        }
        updateHeaderFooter();
    }

    private <V extends View> V findChild(Class<V> type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return type.cast(getChildAt(i));
            }
        }
        return null;
    }

    /** The content is the first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
                return child;
            }
        }
        return null;
    }

    private void updateHeaderFooter() {
        View header = findChild(ClassicsHeader.class);
        if (header != null) {
            header.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
        View footer = findChild(ClassicsFooter.class);
        if (footer != null) {
            footer.setVisibility(mLoading || mNoMoreData ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        int action = ev.getActionMasked();
        // Any release after a pull beyond the touch slop starts the action here, and the content
        // never moves; the library moves the content with the finger and refreshes only if
        // released past the header's trigger height.
        if (action == MotionEvent.ACTION_UP) {
            if (mPull > 0) {
                autoRefresh();
            } else if (mPull < 0) {
                startLoadMore();
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPull = 0;
        }
        return true;
    }

    private boolean trackPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            float dy = ev.getY() - mDownY;
            View content = getContent();
            if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) {
                mPull = 1;
            } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData
                    && (content == null || !content.canScrollVertically(1))) {
                mPull = -1;
            }
        }
        return mPull != 0;
    }

    /**
     * This stub stacks header, content and footer, so a visible header pushes the content down and
     * shortens it; the library keeps the header hidden above the content and reveals it by moving
     * the content with the drag.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int used = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content && child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
                used += heightWithMargins(child);
                width = Math.max(width, child.getMeasuredWidth());
            }
        }
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, used);
            used += heightWithMargins(content);
            width = Math.max(width, content.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(used + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private static int heightWithMargins(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        View content = getContent();
        top = layoutChild(findChild(ClassicsHeader.class), top);
        top = layoutChild(content, top);
        layoutChild(findChild(ClassicsFooter.class), top);
    }

    private int layoutChild(View child, int top) {
        if (child == null || child.getVisibility() == GONE) {
            return top;
        }
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        top += lp.topMargin;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return top + child.getMeasuredHeight() + lp.bottomMargin;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
