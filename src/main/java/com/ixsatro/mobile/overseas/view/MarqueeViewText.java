/*
 * Scrolls its text to the left by adding mSpeed to a pixel offset every 16 ms from a runnable that
 * reposts itself, and draws through a shifted canvas. startScrollShow resets the count and begins
 * from the resting position. Each time the offset passes the text width, one run is counted and
 * the text re-enters from the right edge. After mCircleTimes runs, stopScroll puts the text back
 * at rest.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line text that scrolls from right to left when started, a set number of times, and
 * otherwise sits still at its start.
 */
public class MarqueeViewText extends AppCompatTextView {

    private static final long FRAME_MS = 16;

    private int mSpeed = 2;
    /**
     * Defaults to Integer.MAX_VALUE, so without setCircleTimes the text scrolls until it is
     * stopped or detached.
     */
    private int mCircleTimes = Integer.MAX_VALUE;
    private int mDoneTimes;
    private float mOffset;
    private boolean mRunning;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mOffset += mSpeed;
            // The offset is how far the text has moved left. For example, 240 px of text at speed
            // 2 finishes its first run after 121 frames, when the offset reaches 242.
            if (mOffset > getTextWidth()) {
                mDoneTimes++;
                if (mDoneTimes >= mCircleTimes) {
                    stopScroll();
                    return;
                }
                // A negative offset puts the start of the text at the right edge, because onDraw
                // translates by -mOffset.
                mOffset = -getWidth();
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeViewText(Context context) {
        this(context, null);
    }

    public MarqueeViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /** Width of the whole text in pixels. */
    public int getTextWidth() {
        CharSequence text = getText();
        // Rounded up to whole pixels.
        return text == null ? 0 : (int) Math.ceil(getPaint().measureText(text.toString()));
    }

    /** Pixels moved per frame. */
    public void setSpeed(int speed) {
        mSpeed = Math.max(1, speed);
    }

    /** How many times the text runs through before it stops. */
    public void setCircleTimes(int times) {
        mCircleTimes = Math.max(1, times);
    }

    public void startScrollShow() {
        removeCallbacks(mTicker);
        mDoneTimes = 0;
        // The first run starts with the text at its resting place, not from the right edge.
        mOffset = 0;
        mRunning = true;
        post(mTicker);
    }

    public void stopScroll() {
        mRunning = false;
        removeCallbacks(mTicker);
        // Resets to rest, so a stopped marquee shows its text from the start.
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(-mOffset, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }
}
