/*
 * Gesture listener that only logs absolute scroll distances and fling velocities. Every boolean
 * callback returns false, so none of the events is marked as consumed.
 */
package com.ixsatro.mobile.overseas.projectmodule;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixsatro.mobile.common.logger.Logcat;

public class VerticalGestureListener extends GestureDetector.SimpleOnGestureListener {


    protected static final float FLIP_DISTANCE = 50;
    private static final String TAG = "VerticalGestureListener";

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Absolute values drop the direction, so only magnitudes appear in the log.
        Logcat.e(TAG, "distanceX=" + Math.abs(distanceX) + "  distanceY=" + Math.abs(distanceY));

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logcat.e(TAG, "velocityX=" + Math.abs(velocityX) + "  velocityY=" + Math.abs(velocityY));

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

}
