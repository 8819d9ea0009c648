/*
 * Draws a filled right triangle whose corners are the view's top-left, top-right and bottom-left,
 * in a preset fill colour that setColor can replace at runtime.
 */
package com.ixsatro.mobile.overseas.cardgroups.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A right triangle filling the top-left half of the view: the coloured corner behind a rank
 * number.
 */
public class TriangleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        // Default fill until setColor is called; parsed once per instance.
        mPaint.setColor(Color.parseColor("#F46C56"));
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // invalidate makes the next frame repaint with the new colour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw from the current size, so a resize needs no extra
        // call; reset drops the previous triangle, which would otherwise stay in the path. For a
        // 40×30 view the corners are (0,0), (40,0) and (0,30).
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(0, getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
