package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports when scrolling starts, flings and comes to rest, so the
 * horizontal card rows report their exposure only once the row has settled.
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    /**
     * IDLE: not moving; TOUCH_SCROLL: dragged by a finger; FLING: moving on after the finger left.
     */
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }

    /**
     * How often the position is sampled after the finger lifts. The row counts as settled when
     * scrollX has not changed between two samples.
     */
    private static final int CHECK_DELAY = 50;

    private ScrollViewListener mScrollViewListener;
    private ScrollType mScrollType = ScrollType.IDLE;
    private int mLastScrollX = -1;

    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == mLastScrollX) {
                setScrollType(ScrollType.IDLE);
                removeCallbacks(this);
                return;
            }
            setScrollType(ScrollType.FLING);
            mLastScrollX = getScrollX();
            postDelayed(this, CHECK_DELAY);
        }
    };

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStateChangedListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(mScrollCheck);
                setScrollType(ScrollType.TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Sampling starts from an impossible position, so the first check always waits one
                // more round before deciding that the row has stopped.
                mLastScrollX = -1;
                removeCallbacks(mScrollCheck);
                postDelayed(mScrollCheck, CHECK_DELAY);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only changes are reported, so a listener sees IDLE once per scroll.
     */
    private void setScrollType(ScrollType type) {
        if (mScrollType == type) {
            return;
        }
        mScrollType = type;
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(type);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollCheck);
        super.onDetachedFromWindow();
    }
}
