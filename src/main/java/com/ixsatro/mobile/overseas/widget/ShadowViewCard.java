package com.ixsatro.mobile.overseas.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A rounded card drawn behind an ad or a banner image to frame it (a soft dark edge).
 */
public class ShadowViewCard extends FrameLayout {

    private final Paint mCardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRadius;

    public ShadowViewCard(Context context) {
        this(context, null);
    }

    public ShadowViewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mCardPaint.setStyle(Paint.Style.FILL);
        mCardPaint.setColor(Color.parseColor("#33000000"));
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    /** Colour behind the card (the whole view). */
    public void setShadowBg(int color) {
        setBackgroundColor(color);
    }

    /** Colour of the card. */
    public void setShadowCardColor(int color) {
        mCardPaint.setColor(color);
        invalidate();
    }

    /** Corner radius in pixels. */
    public void setShadowRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(mRect, mRadius, mRadius, mCardPaint);
    }
}
