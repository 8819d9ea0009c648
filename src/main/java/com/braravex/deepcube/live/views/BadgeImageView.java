/*
 * Draws a small red dot over the image's top right corner whenever the badge flag is set.
 * setShowBadge changes the flag and requests a redraw, and onDraw paints the dot on top of the
 * image.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with a red dot in its top right corner while the badge is shown.
 */
public class BadgeImageView extends AppCompatImageView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowBadge;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(Color.parseColor("#FF3B30"));
    }

    public void setShowBadge(boolean show) {
        // Invalidates only when the state actually changes, so repeated calls with the same value
        // trigger no redraw.
        if (mShowBadge != show) {
            mShowBadge = show;
            invalidate();
        }
    }

    public boolean getBadgeShowState() {
        return mShowBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBadge) {
            // The radius is 4 dp, which is 8 px at density 2. The dot's centre then sits 8 px plus
            // half the right padding in from the right edge, and 8 px plus half the top padding
            // below the top.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - radius - getPaddingRight() / 2f, radius + getPaddingTop() / 2f, radius, mBadgePaint);
        }
    }
}
