/*
 * Registers itself as the view's touch listener and feeds every event to two detectors. A custom
 * detector handles pinch and drag and calls back onScale and onDrag; the platform detector handles
 * single and double taps. Both paths change one shared Matrix, with the scale clamped between 1
 * and 3. checkBounds then shifts the matrix so the picture keeps covering the view, and
 * invalidates the view. The view concatenates this matrix in its onDraw.
 */
package com.ixsatro.mobile.overseas.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixsatro.mobile.overseas.photoview.gestures.GestureDetector;
import com.ixsatro.mobile.overseas.photoview.gestures.OnGestureListener;

/**
 * Pinch-zoom, drag, double-tap zoom and tap handling for a {@link PhotoView}. The zoom is kept
 * as a matrix that the view applies when it draws.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    /** A single tap on the photo: x and y are the tap's position as a fraction (0-1) of the view. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Scale bounds in matrix units, where 1 is the unzoomed picture; a double tap steps 1, then 2,
     * then 3, then back to 1.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final View mView;
    private final Matrix mMatrix = new Matrix();
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mTapDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(View view) {
        mView = view;
        Context context = view.getContext();
        // The detector gets this listener before any event can arrive; events only start once
        // setOnTouchListener runs at the end of the constructor.
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The listener gets fractions: for example, a tap at x 300 in a view 600 wide
                // gives 0.5. With no listener, or a view not yet measured, the tap falls back to
                // performClick, which also avoids dividing by zero.
                if (mPhotoTapListener != null && mView.getWidth() > 0 && mView.getHeight() > 0) {
                    mPhotoTapListener.onPhotoTap(mView, e.getX() / mView.getWidth(), e.getY() / mView.getHeight());
                    return true;
                }
                return mView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 goes to 2, from 2 up to below 3 goes to 3, and 3 goes back to 1. Passing
                // target / scale makes onScale apply the step around the tap point; for example,
                // going from 2 to 3 is a factor of 1.5.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                onScale(target / scale, e.getX(), e.getY());
                return true;
            }
        });
        view.setOnTouchListener(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /** The zoom matrix the view draws with. */
    public Matrix getDrawMatrix() {
        return mMatrix;
    }

    public float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only the x scale is read, which is enough because postScale here always scales x and y
        // by the same factor.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event. Returning true claims the whole gesture, so the view's
        // own click only happens through performClick in the tap detector.
        mScaleDragDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        if (v.getParent() != null) {
            // while zoomed in, the pager must not take the drag for a page change
            boolean zoomed = getScale() > MIN_SCALE + 0.01f || mScaleDragDetector.isScaling();
            v.getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At rest scale the picture already fills the view, so drags are ignored and left to the
        // pager.
        if (getScale() <= MIN_SCALE + 0.01f) {
            return;
        }
        mMatrix.postTranslate(dx, dy);
        checkBounds();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // no inertia: the picture stops where the finger left it
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Example of the clamp: at scale 2.5, a pinch factor of 1.6 asks for 4, is held to 3, and
        // the factor actually applied is 3 / 2.5 = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
        float factor = target / scale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
    }

    /** Keeps the zoomed picture covering the view (no empty border inside it). */
    private void checkBounds() {
        // Mapping the view's own rectangle through the matrix gives where the picture now lies;
        // because the scale is at least 1, that rectangle is never smaller than the view.
        RectF rect = new RectF(0, 0, mView.getWidth(), mView.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Only one side per axis is corrected: a gap on the left moves the picture left, otherwise
        // a gap on the right moves it right. For example, a left edge at 40 gives dx of -40.
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < mView.getWidth()) {
            dx = mView.getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < mView.getHeight()) {
            dy = mView.getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        // Requests a redraw so onDraw applies the updated matrix.
        mView.invalidate();
    }

    /** Drag and pinch detection on top of the platform's scale detector. */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mScaleDetector;
        private OnGestureListener mListener;
        private float mLastX;
        private float mLastY;
        private boolean mDragging;
        /**
         * -1 means no pointer is tracked; it is set on down and reset on up or cancel.
         */
        private int mActivePointerId = -1;

        ScaleDragDetector(Context context) {
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // A NaN or infinite factor is dropped before it reaches the matrix, where it
                    // would make every later value NaN.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    if (mListener != null) {
                        mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, so isInProgress below already reflects
            // that event.
            mScaleDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mActivePointerId = ev.getPointerId(0);
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int index = ev.findPointerIndex(mActivePointerId);
                    // If the tracked pointer is missing from this event, the first pointer is used
                    // so the move still has coordinates.
                    if (index < 0) {
                        index = 0;
                    }
                    float x = ev.getX(index);
                    float y = ev.getY(index);
                    // During a pinch, moves only update the last position without dragging, so the
                    // picture does not jump when the pinch ends.
                    if (!mScaleDetector.isInProgress() && mListener != null) {
                        mDragging = true;
                        mListener.onDrag(x - mLastX, y - mLastY);
                    }
                    mLastX = x;
                    mLastY = y;
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    int index = ev.getActionIndex();
                    if (ev.getPointerId(index) == mActivePointerId) {
                        // When the tracked finger lifts, tracking moves to another finger, and
                        // that finger's position becomes the base. The next move then gives a
                        // small delta rather than the gap between the two fingers.
                        int newIndex = index == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newIndex);
                        mLastX = ev.getX(newIndex);
                        mLastY = ev.getY(newIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mActivePointerId = -1;
                    mDragging = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean isDragging() {
            return mDragging;
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }
}
