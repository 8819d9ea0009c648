/*
 * Draws two opposite 90-degree arcs in a fixed 65-px square and spins the whole view around its
 * centre with a RotateAnimation, making a refresh spinner. onMeasure forces a square whose side is
 * the exact width when one is given, and 65 px otherwise. startAnimation first clears any running
 * rotation, so repeated calls do not stack.
 */
package com.common.utils.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.common.utils.R;

public class RefreshCircleView extends View {
    private Paint mPaint;
    /**
     * 360 degrees is the same as 0 and -180 is the same as 180, so the arcs cover 0–90 and
     * 180–270, on opposite sides.
     */
    private float mStartAngle = 360f;
    private float mEndAngle = -180f;
    private static final int SIZE = 65;//px
    /**
     * The drawing rect stays 65 px whatever size is measured, and the 5-px stroke is centred on
     * its edge.
     */
    private RectF rect = new RectF(0, 0, SIZE, SIZE);
    private RotateAnimation rotateAnimation;


    public RefreshCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        //设置图案的填充方式
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(context.getResources().getColor(R.color.color_0076FF));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = measureWidth(widthMeasureSpec);
        // The height spec is ignored and the width result is used for both sides.
        setMeasuredDimension(size, size);
    }

    private int measureWidth(int widthMeasureSpec) {// 对wrap_content做出限制
        int defaultSize = SIZE;
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rect, mStartAngle, 90, false, mPaint);
        canvas.drawArc(rect, mEndAngle, 90, false, mPaint);
    }

    public void startAnimation() {
        endAnimation();

        rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeats Integer.MAX_VALUE times with a linear interpolator, so the one-second turns run
        // at a constant speed.
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        this.startAnimation(rotateAnimation);
    }

    public void endAnimation() {
        // The view's animation is cleared before the stored reference is cancelled and dropped.
        this.clearAnimation();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    public void setPaintColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }
}
