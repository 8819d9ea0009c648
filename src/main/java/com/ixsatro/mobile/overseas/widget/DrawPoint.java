/*
 * Draws a horizontal row of rounded page-indicator pills, with the pill at currentIndex wider and
 * in a separate color. Unlike CyclePointGroup it paints in onDraw, redraws after every size
 * change, lets callers set the pill half-height, and measures with plain pixel sizes.
 * setPointCount and setCurrentIndex drive layout and redraw the same way as in that class.
 */
package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class DrawPoint extends View {
    /**
     * Pill widths and padding start in dp and become pixels in init, but radio stays in raw
     * pixels, including any value passed to setRadio.
     */
    private int unSelectRadio = 5;
    private int selectRadion = 10;
    private int radio = 6;
    private int padding = 5;

    private Paint unSelectedPaint;
    private Paint selectPaint;

    private int pointCount = 0;

    private int currentIndex = 0;

    public DrawPoint(Context context) {
        this(context, null);
    }

    public DrawPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        unSelectRadio = ScreenUtils.dip2px(context, unSelectRadio);
        selectRadion = ScreenUtils.dip2px(context, selectRadion);
        padding = ScreenUtils.dip2px(context, padding);

        // 未选中画笔
        unSelectedPaint = new Paint();
        unSelectedPaint.setStyle(Paint.Style.FILL);
        unSelectedPaint.setColor(Color.parseColor("#BBBBBB"));
        unSelectedPaint.setAntiAlias(true);

        // 选中画笔
        selectPaint = new Paint();
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(getResources().getColor(R.color.color_DAB365));
        selectPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Redraws after a size change so the pills are re-centred on the new height.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (pointCount == 0) return;

        // Each pill spans 2 × radio in height around this centre line; e.g. at density 1 with 3
        // points and index 1 selected, the pills start at x = 5, 15 and 30.
        int centerY = getHeight() / 2;

        int left = padding;
        for (int i = 0; i < pointCount; i++) {
            if (i == currentIndex) {
                RectF rectF = new RectF(left, centerY - radio, left + selectRadion, centerY + radio);
                canvas.drawRoundRect(rectF, radio, radio, selectPaint);

                left += selectRadion + padding;
            } else {
                RectF rectF = new RectF(left, centerY - radio, left + unSelectRadio, centerY + radio);
                canvas.drawRoundRect(rectF, radio, radio, unSelectedPaint);

                left += unSelectRadio + padding;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the same spacing as drawing; e.g. at density 1 with 3 points the row is 5 + 10 + 5
        // + 2 × (5 + 5) = 40 px wide and (6 + 5) × 2 = 22 px high.
        int width = padding + selectRadion + padding + (unSelectRadio + padding) * (pointCount - 1);
        int height = (radio + padding) * 2;

        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // getSize strips the mode bits again, so the raw pixel sizes are applied whatever the
        // parent's constraints.
        setMeasuredDimension(MeasureSpec.getSize(width), MeasureSpec.getSize(height));
    }

    public void setCurrentIndex(int index) {

        // This return also keeps the modulo below from dividing by zero.
        if (pointCount <= 0) return;

        // Wraps past-the-end indexes, e.g. index 4 with 3 points selects entry 1.
        this.currentIndex = index % pointCount;

        postInvalidate();
    }

    /**
     * Only stores the value and requests neither layout nor redraw, so the new size appears at the
     * next measure and draw.
     */
    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;

        // Layout is requested because the measured width grows with the count.
        requestLayout();
    }


}
