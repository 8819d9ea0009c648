/*
 * Draws three bars whose heights follow a sine of a phase that a repeating animator sweeps from 0
 * to 2π every 900 ms; when stopped, the bars stand at fixed rising heights. The running flag
 * decides both which heights onDraw uses and whether the animator restarts when the view is
 * attached again.
 */
package com.velvirel.typlayers.listplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "playing" sign: three bars that rise and fall like a volume meter while animating.
 */
public class TYPVolumeAnim extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator = null;
    private float phase = 0f;
    private boolean running = false;

    public TYPVolumeAnim(Context context) {
        this(context, Color.WHITE);
    }

    public TYPVolumeAnim(Context context, int color) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    public TYPVolumeAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startAnim() {
        running = true;
        if (animator == null) {
            // Created on the first start and reused; being linear and endless, it moves each bar
            // at a steady pace through its sine cycle.
            animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    phase = (Float) a.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Calling startAnim again while running does not restart the cycle.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnim() {
        running = false;
        if (animator != null) {
            animator.cancel();
        }
        // Redraws so the bars drop to their resting heights.
        invalidate();
    }

    /** Stops and shows the bars at rest. */
    public void resetAnim() {
        stopAnim();
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the animator but keeps running set, so onAttachedToWindow can start it
        // again.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        float barW = w / 5f;
        for (int i = 0; i < 3; i++) {
            // While running, levels stay between 0.3 and 1.0 of the height, each bar 1.1 radians
            // behind the one before; at rest they are 0.3, 0.5 and 0.7.
            float level = running
                    ? 0.3f + 0.7f * (float) Math.abs(Math.sin(phase + i * 1.1))
                    : 0.3f + 0.2f * i;
            // Bars are a fifth of the width and sit in slots 0, 2 and 4, with a gap between them.
            // Example: a 50x40 view at rest gives bars at x 0, 20 and 40 with tops at 28, 20 and
            // 12.
            float left = barW * (2 * i);
            float top = h * (1f - level);
            canvas.drawRect(left, top, left + barW, h, paint);
        }
    }
}
