/*
 * Draws a 270 degree arc whose start angle comes from a ValueAnimator looping from 0 to 360.
 * running records whether the spinner should turn. The animator is cancelled on detach but
 * restarted on attach while running is still true, so a spinner taken off screen and put back
 * resumes.
 */
package com.velvirel.base.rsenginemodule.uikit.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * The engine's loading spinner: an arc that turns while the animation runs.
 */
public class RSLoadingAnim extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle = 0;
    private ValueAnimator animator = null;
    private boolean running = false;

    public RSLoadingAnim(Context context) {
        this(context, 4, Color.parseColor("#00b90f"));
    }

    public RSLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(4, Color.parseColor("#00b90f"));
    }

    /**
     * @param lineWidth width of the arc in design units
     * @param color     colour of the arc
     */
    public RSLoadingAnim(Context context, int lineWidth, int color) {
        super(context);
        init(lineWidth, color);
    }

    private void init(int lineWidth, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Design units are scaled to pixels with a floor of one pixel; e.g. 4 units on a 1080 px
        // short side give 4 × 1.44 = 5.76 px.
        paint.setStrokeWidth(Math.max(1f, RSScreenUtils.SCREEN_VALUE_F(lineWidth)));
        paint.setColor(color);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public boolean isLoading() {
        return running;
    }

    public void startLoadingAnim() {
        running = true;
        // Built once and reused by every later start.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 360f);
            // One full turn each 800 ms at constant speed.
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    angle = (Float) a.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Skipped when already started, so repeated calls leave the rotation where it is.
        if (!animator.isStarted()) {
            animator.start();
        }
        invalidate();
    }

    public void stopLoadingAnim() {
        running = false;
        if (animator != null) {
            animator.cancel();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a spinner that was running when it left the window.
        if (running && animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sw = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Nothing to draw when the view is no bigger than the stroke.
        if (size <= sw) {
            return;
        }
        // Centres the largest square and insets it by half the stroke, so the stroke, drawn on the
        // oval's edge, stays inside the view.
        float l = (getWidth() - size) / 2f + sw / 2f;
        float t = (getHeight() - size) / 2f + sw / 2f;
        oval.set(l, t, l + size - sw, t + size - sw);
        // Canvas angles start at 3 o'clock, so subtracting 90 puts the arc's start at 12 o'clock
        // when angle is 0.
        canvas.drawArc(oval, angle - 90, 270, false, paint);
    }
}
