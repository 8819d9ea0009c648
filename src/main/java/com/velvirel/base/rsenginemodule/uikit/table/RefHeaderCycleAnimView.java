/*
 * Draws a full track ring in otherPaint with an arc in mainPaint over it, which grows clockwise
 * from the top as progress goes from 0 to 1. startLoadingAnim drives progress with a 400 ms
 * decelerating ValueAnimator. It calls animListener.onAnimDone only if that run ends without being
 * cancelled. resetAnim cancels the run, zeroes progress and hides the view. Each start or reset
 * cancels the previous animator first, so one animator lives at a time.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * The "done" ring of the refresh header: when started it shows and draws a ring of two colours
 * closing once around, then tells animListener (the header) onAnimDone.
 */
public class RefHeaderCycleAnimView extends View {

    public RefHeaderBase.RefHeaderAnimInterface animListener = null;

    /**
     * Both paints share the stroke width and round caps set in init; only their colours differ.
     */
    private final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 0f;
    private ValueAnimator animator = null;

    public RefHeaderCycleAnimView(Context context) {
        super(context);
        init();
    }

    public RefHeaderCycleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefHeaderCycleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // At least one pixel wide, even when the scaled value is smaller.
        float w = Math.max(1f, RSScreenUtils.SCREEN_VALUE_F(6));
        for (Paint p : new Paint[]{mainPaint, otherPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(w);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        mainPaint.setColor(Color.parseColor("#00b90f"));
        otherPaint.setColor(Color.parseColor("#E7E7E7"));
    }

    /** Colour of the closing ring and of the track under it. */
    public void setPaintColor(int mainColor, int otherColor) {
        mainPaint.setColor(mainColor);
        otherPaint.setColor(otherColor);
        invalidate();
    }

    public void startLoadingAnim() {
        // Cancelling first sets the old run's canceled flag, so starting again does not make the
        // old run report onAnimDone.
        stopAnimator();
        setVisibility(VISIBLE);
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A per-run flag: cancel() triggers onAnimationCancel and then onAnimationEnd, and
            // this flag keeps a cancelled run from reporting done.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a run that reaches its end tells the listener, so stopLoadingAnim and
                // resetAnim never trigger onAnimDone.
                if (!canceled && animListener != null) {
                    animListener.onAnimDone();
                }
            }
        });
        animator.start();
    }

    /**
     * Freezes the arc where it is; the view stays visible at its current progress.
     */
    public void stopLoadingAnim() {
        stopAnimator();
    }

    public void resetAnim() {
        stopAnimator();
        progress = 0f;
        setVisibility(GONE);
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sw = mainPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn when the square is no wider than the stroke, because the inset oval
        // would be empty or inverted.
        if (size <= sw) {
            return;
        }
        // The oval is the largest centred square, inset by half a stroke on each side so the
        // stroke stays inside the view. Example: a 100x60 view with stroke 6 gives size 60, l = 20
        // + 3 = 23, t = 0 + 3 = 3, and an oval from 23,3 to 77,57.
        float l = (getWidth() - size) / 2f + sw / 2f;
        float t = (getHeight() - size) / 2f + sw / 2f;
        oval.set(l, t, l + size - sw, t + size - sw);
        canvas.drawArc(oval, 0, 360, false, otherPaint);
        // A start angle of -90 degrees puts the start at 12 o'clock, and the sweep of 360 *
        // progress runs clockwise.
        canvas.drawArc(oval, -90, 360 * progress, false, mainPaint);
    }
}
