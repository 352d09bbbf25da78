// Stand-in for handmark PullToRefreshBase: pulling the wrapped view past its start or end and releasing refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        RESET, PULL_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    /**
     * Has only three states, whereas the library also has RELEASE_TO_REFRESH, MANUAL_REFRESHING
     * and OVERSCROLLING, so here no release threshold holds a pull back.
     */
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private final int mTouchSlop;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    /** The loading layout at the end being pulled. */
    public LoadingLayout getLoadingLayoutProxy() {
        // Gives one end's layout, picked by the last pull direction, so a label set before any
        // pull lands only on the header; the library's proxy passes each call to both header and
        // footer.
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    public void onRefreshComplete() {
        // Also resets a pull still in progress, whereas the library resets only while refreshing.
        if (mState != State.RESET) {
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        mState = state;
        LoadingLayout layout = getLoadingLayoutProxy();
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
        if (state != State.RESET) {
            layout.setVisibility(VISIBLE);
            if (state == State.REFRESHING) {
                layout.setLabel("正在载入...");
            } else {
                layout.setLabel(mCurrentMode == Mode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多");
            }
        }
        if (state == State.REFRESHING) {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            } else if (mOnRefreshListener2 != null) {
                if (mCurrentMode == Mode.PULL_FROM_START) {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                } else {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
            }
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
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
        if (mState == State.PULL_TO_REFRESH) {
            if (action == MotionEvent.ACTION_UP) {
                // Any release after the touch slop refreshes, whereas the library refreshes only
                // when the pull passed the header's height and otherwise springs back.
                setState(State.REFRESHING);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                setState(State.RESET);
            }
        }
        return true;
    }

    private boolean trackPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == State.RESET) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH)
                    && !mRefreshableView.canScrollVertically(-1)) {
                mCurrentMode = Mode.PULL_FROM_START;
                setState(State.PULL_TO_REFRESH);
            } else if (dy < -mTouchSlop && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                    && !mRefreshableView.canScrollVertically(1)) {
                mCurrentMode = Mode.PULL_FROM_END;
                setState(State.PULL_TO_REFRESH);
            }
        }
        return mState == State.PULL_TO_REFRESH;
    }
}
