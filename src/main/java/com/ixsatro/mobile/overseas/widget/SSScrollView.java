/*
 * Scroll view that reports user scrolls, every scroll change, reaching the bottom, and coming to
 * rest. onTouchEvent tracks whether a finger is down; onScrollChanged reports onScroll only during
 * touch, onScrolling on every change, onScrollEnd at the bottom, and restarts a delayed stop
 * check. That check, mStopCheck, repeats every STOP_CHECK_MS until no finger is down and the
 * position has not moved since the previous check, then calls onScrollStop.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * The detail pages' scroll view. It tells {@link OnScrollListener} when the user scrolls and when
 * the bottom is reached, and {@link OnScrollStatusListener} while it moves and once it has come to
 * rest.
 */
public class SSScrollView extends NestedScrollView {

    public interface OnScrollListener {
        /** The user moved the page. */
        void onScroll();

        /** The page reached its bottom. */
        void onScrollEnd();
    }

    public interface OnScrollStatusListener {
        void onScrolling();

        void onScrollStop();
    }

    private static final long STOP_CHECK_MS = 100;

    private OnScrollListener mOnScrollListener;
    private OnScrollStatusListener mOnScrollStatusListener;
    private boolean mTouching;
    /**
     * Scroll Y recorded when the check was last scheduled or run; reset to MIN_VALUE after a stop.
     */
    private int mLastCheckedY = Integer.MIN_VALUE;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Example: a fling ends at y = 800; the last change schedules the check with 800, and
            // 100 ms later y is still 800 with no finger down, so onScrollStop fires once.
            if (!mTouching && y == mLastCheckedY) {
                mLastCheckedY = Integer.MIN_VALUE;
                if (mOnScrollStatusListener != null) {
                    mOnScrollStatusListener.onScrollStop();
                }
            } else {
                // Still touching or still moving: record the new Y and look again later.
                mLastCheckedY = y;
                postDelayed(this, STOP_CHECK_MS);
            }
        }
    };

    public SSScrollView(Context context) {
        super(context);
    }

    public SSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SSScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        mOnScrollStatusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // Lifting the finger starts a check even if nothing scrolled, so a lift can end in
                // onScrollStop without any onScrolling.
                scheduleStopCheck();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only changes while a finger is down count as onScroll; flings after the lift and scrolls
        // from code do not.
        if (mTouching && mOnScrollListener != null) {
            mOnScrollListener.onScroll();
        }
        if (mOnScrollStatusListener != null) {
            mOnScrollStatusListener.onScrolling();
        }
        scheduleStopCheck();
        View child = getChildAt(0);
        // Fires on each downward change that reaches the bottom. Example: content 2000 px, view
        // 800 px, bottom padding 0, so any downward change with t at 1200 or more.
        if (child != null && t > oldt && t + getHeight() >= child.getMeasuredHeight() + getPaddingBottom()) {
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollEnd();
            }
        }
    }

    private void scheduleStopCheck() {
        // Any pending check is cancelled so only one is queued at a time.
        removeCallbacks(mStopCheck);
        mLastCheckedY = getScrollY();
        postDelayed(mStopCheck, STOP_CHECK_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending check is dropped so it cannot run after the view leaves the window.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
