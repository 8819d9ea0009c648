/*
 * Scrolls its single line of text to the left using a runnable that reposts itself. setContent
 * sets the text and posts a starter, which places the text past the right edge. A ticker then
 * moves the text mStep pixels every 16 ms until all of it has left on the left side. Each exit
 * counts as one run, and after mRollCount runs the ticker stops. The listener then receives
 * whatever entity setData last stored.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;

/**
 * A message that runs across the player from right to left a set number of times; when the last
 * run ends the listener is told, with the message it showed.
 */
public class MarqueeView extends AppCompatTextView {

    public interface RollFinishLinstener {
        void onRollFinish(LiveVideoAdMessageEntity messageEntity);
    }

    private static final long FRAME_MS = 16;

    private RollFinishLinstener mListener;
    private LiveVideoAdMessageEntity mData;
    private int mRollCount = 1;
    private int mRolled;
    /**
     * Horizontal shift applied in onDraw. It starts at the wider of this view and its parent, and
     * it falls below minus the text width once the text is fully off to the left.
     */
    private float mOffset;
    /**
     * About 1.5 dp per frame: at density 3 this is 4.5 px every 16 ms.
     */
    private final float mStep;
    private boolean mRunning;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mOffset -= mStep;
            // A run ends only when the right end of the text passes x = 0. For example, 300 px of
            // text ends a run once the offset drops below -300.
            if (mOffset < -textWidth()) {
                mRolled++;
                if (mRolled >= mRollCount) {
                    finish();
                    return;
                }
                // More runs are left, so the text re-enters from the right edge and the count
                // carries on.
                mOffset = startOffset();
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    /**
     * Posted rather than run inside setContent, so the widths are read on a later message instead
     * of while the new text is still unmeasured.
     */
    private final Runnable mStarter = () -> {
        mOffset = startOffset();
        post(mTicker);
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        mStep = 1.5f * context.getResources().getDisplayMetrics().density;
    }

    public void setRollFinishLinstener(RollFinishLinstener listener) {
        mListener = listener;
    }

    public void setContent(String content) {
        setText(content);
        start();
    }

    /** How many times the message runs across. */
    public void setRollCont(int count) {
        // Counts below 1 become 1, so the message always runs at least once.
        mRollCount = Math.max(1, count);
    }

    public void setData(LiveVideoAdMessageEntity data) {
        mData = data;
    }

    private float textWidth() {
        CharSequence text = getText();
        return text == null ? 0 : getPaint().measureText(text.toString());
    }

    private float startOffset() {
        // Starts past the wider of this view and its parent, so the text begins out of sight even
        // when the view only wraps its text.
        int parentWidth = getParent() instanceof android.view.View ? ((android.view.View) getParent()).getWidth() : 0;
        return Math.max(getWidth(), parentWidth);
    }

    private void start() {
        // Both runnables are cleared first, so a second setContent restarts the count instead of
        // running two tickers at once.
        removeCallbacks(mTicker);
        removeCallbacks(mStarter);
        mRolled = 0;
        mRunning = true;
        post(mStarter);
    }

    private void finish() {
        mRunning = false;
        removeCallbacks(mTicker);
        if (mListener != null) {
            mListener.onRollFinish(mData);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is shifted around the normal text drawing, so the line moves without a new
        // layout.
        canvas.save();
        canvas.translate(mOffset, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop on detach without calling finish, so an interrupted message never reports
        // to the listener.
        mRunning = false;
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }
}
