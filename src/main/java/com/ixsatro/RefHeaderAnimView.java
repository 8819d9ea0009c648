package com.ixsatro;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * The pull arc of a refresh header: while pulling, an arc grows with the pull (setAnimValue 0..1
 * gives 0..360 degrees); while loading, the arc closes to a circle and then shrinks away from its
 * start, over and over.
 */
public class RefHeaderAnimView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private ValueAnimator animator;

    /** 0..1 draws the growing arc, 1..2 the shrinking one. */
    private float curValue = 0f;

    /**
     * @param borderWidth width of the arc in units of the 750-wide design
     * @param color       colour of the arc
     */
    public RefHeaderAnimView(Context context, int borderWidth, int color) {
        super(context);
        strokeWidth = Math.max(1f, RSScreenUtils.SCREEN_VALUE_F(borderWidth));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Shows the pull progress (clamped to 0..1) while not loading. */
    public void setAnimValue(float value) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        curValue = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    public void startLoadingAnim() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 2f);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    curValue = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /** Stops the loading loop and hides the arc. */
    public void stopLoadingAnim() {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(GONE);
    }

    /** Back to the start: no arc drawn, shown again for the next pull. */
    public void resetAnim() {
        if (animator != null) {
            animator.cancel();
        }
        curValue = 0f;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        float start = -90f;
        float sweep;
        if (curValue <= 1f) {
            sweep = curValue * 360f;
        } else {
            float moved = (curValue - 1f) * 360f;
            start += moved;
            sweep = 360f - moved;
        }
        if (sweep > 0f) {
            canvas.drawArc(oval, start, sweep, false, paint);
        }
    }
}
