/*
 * Contract for consuming touch events, reporting scale or drag state, and forwarding recognized
 * gestures to a listener.
 */
package com.ixsatro.mobile.overseas.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public boolean isDragging();

    public void setOnGestureListener(OnGestureListener listener);
}
