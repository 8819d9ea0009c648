/*
 * Draws a looping progress ring for a list footer. A repeating ValueAnimator drives curValue from
 * 0 to 2 every 3 seconds, and each update redraws the view. While curValue is at most 1, the arc
 * grows clockwise from 0 degrees to a full circle. Above 1, its start angle advances while its
 * sweep shrinks, so the ring unwinds. Stroke widths are given in units of a 750-wide design and
 * scaled to the real screen width by screenValue.
 */
package com.common.utils.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.common.utils.R;

/**
 * 底部加载进度圈
 */
public class FooterLoadingAnim extends View {
    private Paint mPaintBezier;
    private ValueAnimator mValueAnimator;

    /**
     * The first half of the 0–2 range draws the ring and the second half erases it.
     */
    private float curValue = 0f;//0-2
    private int bWidth = 0;//px

    /**
     * Scaled in init: on a 1080-px-wide screen, 6 becomes round(6 * 1080 / 750) = round(8.64) = 9
     * px.
     */
    private int borderWidth = 6; // 按750宽设计稿的数值，经 screenValue 换算
    /**
     * The default is a color resource id, resolved through getResources().getColor in the
     * constructors, but setBorderColor stores a resolved color int here instead.
     */
    private int borderColor = R.color.color_00ff00;//边线颜色


    public FooterLoadingAnim(Context context) {
        super(context);
        init(context, borderWidth, context.getResources().getColor(borderColor));
    }

    public FooterLoadingAnim(Context context, int borderWidth, int borderColor) {
        super(context);
        init(context, borderWidth, borderColor);
    }

    public FooterLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, borderWidth, context.getResources().getColor(borderColor));
    }

    public FooterLoadingAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, borderWidth, context.getResources().getColor(borderColor));
    }

    private void init(Context context, int borderWidth, int borderColor) {
        bWidth = screenValue(borderWidth, context);
        mPaintBezier = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBezier.setColor(borderColor);
        mPaintBezier.setStrokeWidth(bWidth);
        mPaintBezier.setStyle(Paint.Style.STROKE);
        mPaintBezier.setAntiAlias(true);
        mPaintBezier.setStrokeCap(Paint.Cap.ROUND); // 圆角
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Size comes from the layout params rather than the measured size, so the view needs
        // explicit pixel width and height; MATCH_PARENT or WRAP_CONTENT would give negative values
        // here.
        float w_All = getLayoutParams().width;
        float h_All = getLayoutParams().height;
        // The rect is inset by half the stroke so the stroke stays inside the bounds; bWidth / 2
        // is integer division, so a 9-px stroke gives an inset of 4.
        RectF rec_Arc = new RectF(bWidth / 2, bWidth / 2, w_All - bWidth / 2, h_All - bWidth / 2);
        float startAngle = 0;
        float sweepAngle = 0;
        // Example: curValue 0.5 sweeps 180 degrees from 0; curValue 1.5 starts at 180 and sweeps
        // the remaining 180 degrees, leaving only the second half of the ring.
        if (curValue <= 1) {
            startAngle = 0;
            sweepAngle = curValue * (float) (360);
            canvas.drawArc(rec_Arc, startAngle, sweepAngle, false, mPaintBezier);
        } else {
            startAngle = (curValue - 1) * (float) (360);
            sweepAngle = (float) 360 - startAngle;
            canvas.drawArc(rec_Arc, startAngle, sweepAngle, false, mPaintBezier);
        }
    }

    /**
     * 开始加载动画
     */
    public void startLoadingAnim() {
        this.setVisibility(View.VISIBLE);

        // The animator is built once and reused, so later calls only restart it from 0.
        if (mValueAnimator == null) {

            mValueAnimator = ValueAnimator.ofFloat(0f, 2f);
            mValueAnimator.setDuration(3000);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    curValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        mValueAnimator.start();
    }

    /**
     * 结束加载动画
     */
    public void stopLoadingAnim() {
        if (mValueAnimator != null) {
            // Cancel leaves curValue at its last value, so the arc stays frozen until the next
            // start or redraw.
            mValueAnimator.cancel();
        }
        this.setVisibility(View.GONE);
    }

    public int screenValue(int pxValue, Context context) {
        // Converts a value from a 750-px-wide design to the current screen width in pixels,
        // rounding to the nearest pixel.
        return Math.round((((float) pxValue + 0) * context.getResources().getDisplayMetrics().widthPixels) / 750);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // The paint must already exist, which holds because every constructor calls init.
        bWidth = screenValue(borderWidth, getContext());
        mPaintBezier.setStrokeWidth(bWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        mPaintBezier.setColor(borderColor);
        invalidate();
    }
}
