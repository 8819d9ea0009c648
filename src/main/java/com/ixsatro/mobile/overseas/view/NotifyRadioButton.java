/*
 * Draws a dot over the normal radio-button drawing after notify(true). notify invalidates only
 * when the state changes, and onDraw draws the circle after super.onDraw so it sits on top.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A bottom-tab radio button that can show a red dot (unread messages) at its top right.
 */
public class NotifyRadioButton extends AppCompatRadioButton {

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowDot;
    private final float mRadius;

    public NotifyRadioButton(Context context) {
        this(context, null);
    }

    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint.setColor(Color.parseColor("#FF3B30"));
        // Radius of 4 dp, for example 12 px at density 3.
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** Shows or hides the red dot. */
    public void notify(boolean show) {
        if (mShowDot != show) {
            mShowDot = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowDot) {
            // The centre sits a sixth of the width to the right of the middle: on a 360 px button
            // that is 180 + 60 = 240 px. Vertically it sits one diameter below the top padding.
            float cx = getWidth() / 2f + getWidth() / 6f;
            float cy = getPaddingTop() + mRadius * 2;
            canvas.drawCircle(cx, cy, mRadius, mDotPaint);
        }
    }
}
