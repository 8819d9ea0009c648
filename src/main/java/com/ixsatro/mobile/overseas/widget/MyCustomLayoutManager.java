package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager whose smooth scroll speed can be set and whose smooth scroll puts
 * the target item at the top.
 */
public class MyCustomLayoutManager extends LinearLayoutManager {

    /** Base time to scroll one pixel, in ms (as LinearSmoothScroller's 25 ms per inch). */
    private static final float MILLISECONDS_PER_INCH = 25f;
    private float mSpeed = 1f;

    public MyCustomLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    /** Scroll speed factor: 1 normal, below 1 slower (0.3 takes about three times as long). */
    public void setSmoothScrollSpeed(float speed) {
        mSpeed = speed > 0 ? speed : 1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH / mSpeed / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
