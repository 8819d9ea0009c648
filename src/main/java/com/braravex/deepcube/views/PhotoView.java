/*
 * Zooms through three matrices: mBaseMatrix fits the drawable, centred, into the padded area;
 * mSuppMatrix holds the user's zoom and pan; and mDrawMatrix applies base and then supp and is
 * what ImageView draws with. mScale tracks the zoom on top of the fit. Leaving 1x switches to the
 * MATRIX scale type, and returning to 1x restores the caller's type and clears supp. Every zoom or
 * pan ends in applyMatrix, which shifts the image so that no gap opens at an edge.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for the big-picture viewer. After enable() the image can be zoomed with two fingers
 * (1x to 4x), zoomed in and out by a double tap and moved while zoomed; a single tap is a click.
 * At 1x the image is shown with the scale type set by the caller.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * Off until enable() is called; before then, touches go to the plain ImageView.
     */
    private boolean isEnable;
    /**
     * Zoom relative to the fitted image, kept between 1 and 4 by scaleBy.
     */
    private float mScale = 1f;
    /** set from ImageView's constructor too, so it has no initialiser */
    private ScaleType mUserScaleType;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only when no second tap follows, so a double tap does
                // not also click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    reset();
                } else {
                    scaleBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    // The scroll distances are the previous position minus the current one, so
                    // they are negated to make the image follow the finger.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    /**
     * Turns the zoom gestures on.
     */
    public void enable() {
        isEnable = true;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is set internally while zoomed; storing it here would lose the type that reset()
        // must restore.
        if (scaleType != ScaleType.MATRIX) {
            mUserScaleType = scaleType;
        }
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called from ImageView's constructor, before the matrices exist
        if (mSuppMatrix != null && mScale > 1f) {
            // A new image drops the old zoom and is shown fitted.
            reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Both detectors see every event; consuming all of them keeps the gesture stream coming.
        return true;
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // Example: at 3x, a factor of 2 asks for 6x, which is clamped to 4x, so the factor
        // actually applied becomes 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        // The fit is measured again from the current view size each time zooming starts from 1x.
        if (mScale == 1f && target > 1f) {
            // leave the caller's scale type: the fitted image becomes the base of the zoom
            computeBaseMatrix();
            mSuppMatrix.reset();
        }
        mScale = target;
        // Pinching back to 1x goes through reset, so the caller's scale type returns instead of a
        // 1x matrix.
        if (mScale == 1f) {
            reset();
            return;
        }
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void reset() {
        mScale = 1f;
        mSuppMatrix.reset();
        super.setScaleType(mUserScaleType != null ? mUserScaleType : ScaleType.FIT_CENTER);
    }

    private void computeBaseMatrix() {
        Drawable d = getDrawable();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // If either the drawable or the view has no usable size, the base matrix stays as the
        // identity.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewW <= 0 || viewH <= 0) {
            return;
        }
        mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, viewW, viewH), Matrix.ScaleToFit.CENTER);
    }

    /**
     * Keeps the zoomed image covering the view where it is large enough, centred where it is not.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds to where they land in the view after the fit and the zoom.
        mDrawMatrix.mapRect(rect);
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example with a 400 px wide area: a 300 px image at left 20 gets dx 30, which centres it;
        // a 600 px image at left 50 gets dx -50, which closes the gap on the left.
        if (rect.width() <= viewW) {
            dx = (viewW - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewW) {
            dx = viewW - rect.right;
        }
        if (rect.height() <= viewH) {
            dy = (viewH - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewH) {
            dy = viewH - rect.bottom;
        }
        // The correction goes into mSuppMatrix so that the next gesture starts from the corrected
        // position; the draw matrix is then rebuilt from it.
        mSuppMatrix.postTranslate(dx, dy);
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        // ImageView applies the matrix from setImageMatrix only when the scale type is MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(mDrawMatrix);
    }
}
