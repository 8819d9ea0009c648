/*
 * Plays a one-shot pull-to-refresh mark: a filled circle grows to the view's width, then a stroked
 * check path is drawn in progressively over it. A single 1-second animator from 0 to 1 sets curZJ
 * (the circle diameter) and curLine (the fraction of the path drawn), and onDraw reads both. The
 * check path is built once in init from design coordinates scaled by screenValue, and PathMeasure
 * cuts out the drawn fraction each frame. resetAnim cancels the animator and returns both values
 * to zero.
 */
package com.common.utils.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//下拉刷新 小圈转动view

public class HeaderCycleAnimView extends View {
    private Paint mPaintCycle;
    private Paint mPaintLine;

    private ValueAnimator animator;
    private float curZJ = 0f;
    private float curLine = 0f;
    private Path linePath = new Path();
    private Path dst = new Path();
    private PathMeasure measure = null;

    public HeaderCycleAnimView(Context context) {
        super(context);
        init(context);
    }

    public HeaderCycleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderCycleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Renders the view into a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mPaintCycle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCycle.setColor(Color.parseColor("#005AE1"));
        mPaintCycle.setStyle(Paint.Style.FILL);
        mPaintCycle.setAntiAlias(true);
        mPaintCycle.setStrokeCap(Paint.Cap.ROUND); // 圆角

        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(Color.parseColor("#FFFFFF"));
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(screenValue(6, context));
        mPaintLine.setStrokeCap(Paint.Cap.ROUND); // 圆角

        // The three path points are in 750-wide design units; on a 1080-px screen, (15, 31)
        // becomes (22, 45).
        linePath.moveTo(screenValue(15, context), screenValue(31, context));
        linePath.lineTo(screenValue(27, context), screenValue(41, context));
        linePath.lineTo(screenValue(45, context), screenValue(17, context));

        measure = new PathMeasure();
        measure.setPath(linePath, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Like the footer ring, this reads explicit pixel sizes from the layout params rather than
        // the measured size.
        float w_All = getLayoutParams().width;
        float h_All = getLayoutParams().height;

        float startAngle = 0;
        float sweepAngle = 360;
        float cycleCenter = w_All / 2;
        // The circle is centred in the view, and its radius is half the current diameter.
        float r = curZJ / 2;
        RectF rec_Arc = new RectF(cycleCenter - r, h_All / 2 - r, cycleCenter + r, h_All / 2 + r);
        canvas.drawArc(rec_Arc, startAngle, sweepAngle, false, mPaintCycle);

        if (curLine > 0) {
            // dst is cleared each frame so segments from earlier frames do not pile up.
            dst.reset();
            dst.lineTo(0, 0);
            // Example: curLine 0.5 copies the first half of the path's total length into dst.
            measure.getSegment(0, curLine * measure.getLength(), dst, true);//Segment 路径片段
            canvas.drawPath(dst, mPaintLine);
        }
    }

    /**
     * 开始加载动画
     */
    public void startLoadingAnim() {
        this.setVisibility(View.VISIBLE);

        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000);//一次动画总时长
            // The width is captured once, when the animator is first built, so later layout
            // changes do not affect the circle's final size; layout params must be set before the
            // first start.
            int mW = getLayoutParams().width;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float cur = (float) animation.getAnimatedValue();
                    // Example: at cur 0.1 the diameter is mW * 0.5 and no line is drawn; at cur
                    // 0.6 the circle is full and curLine = 0.4 / 0.8 = 0.5.
                    if (cur < 0.2f) {
                        // 前20%：圆从0放大到满宽
                        float w = (mW + 0f) * (cur / 0.2f);
                        curZJ = w;
                        curLine = 0;
                    } else {
                        curZJ = mW;
                        curLine = (cur - 0.2f) / 0.8f;
                    }

                    // The last frame pins both values to their exact end states.
                    if (cur == 1.0f) {
                        curZJ = mW;
                        curLine = 1.0f;
                    }

                    invalidate();
                }
            });
        }
        animator.start();
    }

    /**
     * 结束加载动画
     */
    public void stopLoadingAnim() {
        // Stopping keeps the last drawn state; resetAnim is needed to clear it.
        if (animator != null) {
            animator.cancel();
        }
    }

    public void resetAnim() {
        stopLoadingAnim();

        curZJ = 0;
        curLine = 0;
        dst.reset();
        dst.lineTo(0, 0);
        invalidate();
    }

    public static int screenValue(int pxValue, Context context) {
        return Math.round((((float) pxValue + 0) * context.getResources().getDisplayMetrics().widthPixels) / 750);
    }

    /**
     * No redraw is requested here, so new colors appear on the next draw.
     */
    public void setPaintColor(int colorCycle, int colorLine) {
        if (mPaintCycle != null) {
            mPaintCycle.setColor(colorCycle);
        }

        if (mPaintLine != null) {
            mPaintLine.setColor(colorLine);
        }
    }
}
