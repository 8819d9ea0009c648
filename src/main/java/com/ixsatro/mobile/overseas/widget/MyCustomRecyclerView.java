/*
 * RecyclerView that ignores touch drags while a flag is off: both touch hooks then return false
 * without running RecyclerView's own handling.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling by touch can be switched off (while a video plays full screen).
 */
public class MyCustomRecyclerView extends RecyclerView {

    private boolean mScrollable = true;

    public MyCustomRecyclerView(Context context) {
        super(context);
    }

    public MyCustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollble(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When false, touches are never intercepted, so children still receive them; scrolling
        // from code is unaffected.
        return mScrollable && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The short-circuit skips super, so the list cannot be dragged and the event is reported
        // unhandled.
        return mScrollable && super.onTouchEvent(e);
    }
}
