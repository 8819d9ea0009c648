/*
 * Draws a faint full ring and, over it, a round-capped arc that starts at the top. The arc's sweep
 * is the progress clamped to -100..100 percent. Both setProgress forms replace any running
 * ValueAnimator, which writes mProgress on each frame and invalidates to redraw. closeAnim, also
 * run on detach, cancels the animator and leaves the last value in place.
 */
package com.ixsatro.mobile.overseas.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring showing a progress in percent (0-100) clockwise from the top; a negative progress is
 * drawn anticlockwise.
 */
public class CircularProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp stroke in pixels for both paints; onDraw insets the ring by half of it.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(stroke);
        mBackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF5A4B"));
    }

    /** Animates from 0 to progress over animTime milliseconds. */
    public void setProgress(int progress, long animTime) {
        closeAnim();
        // This form always starts from 0, not from the current value; a negative animTime is
        // treated as 0.
        mAnimator = ValueAnimator.ofFloat(0, progress);
        mAnimator.setDuration(Math.max(0, animTime));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /** Animates from the current value to progress over animTime ms after startDelay ms; 0, 0 sets it at once. */
    public void setProgress(int progress, int animTime, int startDelay) {
        closeAnim();
        // Only when both are non-positive is the animator skipped; for example, (50, 0, 200) still
        // animates, reaching 50 after the 200 ms delay.
        if (animTime <= 0 && startDelay <= 0) {
            mProgress = progress;
            invalidate();
            return;
        }
        // Starts from the current mProgress, so back-to-back calls carry on from where the last
        // one stopped.
        mAnimator = ValueAnimator.ofFloat(mProgress, progress);
        mAnimator.setDuration(Math.max(0, animTime));
        mAnimator.setStartDelay(Math.max(0, startDelay));
        mAnimator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /** Stops a running progress animation where it is. */
    public void closeAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the update listener, which holds this view, from invalidating it
        // after it leaves the window.
        closeAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mBackPaint.getStrokeWidth() / 2;
        // The largest square inside the padding, centred along the longer axis; inset by half the
        // stroke so the whole stroke stays inside that square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // Clamping keeps the sweep within one turn. For example, 25 gives 90 degrees, 150 gives
        // 360, and -25 gives -90, drawn anticlockwise from the top at -90.
        float sweep = 360f * Math.max(-100f, Math.min(100f, mProgress)) / 100f;
        // At zero progress only the background ring is drawn.
        if (sweep != 0) {
            canvas.drawArc(mRect, -90, sweep, false, mProgressPaint);
        }
    }
}
