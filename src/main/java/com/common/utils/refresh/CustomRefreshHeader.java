/*
 * Builds two centred children in code: the arc view at its own size, and a 60-unit tick view that
 * starts hidden. While the finger drags, onMoving turns the arcs with the pull. onStateChanged
 * shows still arcs at rest or at the start of a pull, and spins them once refreshing is released
 * or running. onFinish stops the arcs; after a success it swaps in the tick and returns
 * FINISH_DELAY_MS, so the layout keeps the header open while the tick draws.
 */
package com.common.utils.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of SmartRefreshLayout: two arcs that turn with the pull and spin while
 * refreshing, then a tick drawn in a filled circle when the refresh succeeded.
 */
public class CustomRefreshHeader extends SimpleComponent implements RefreshHeader {

    /** How long the tick stays after a successful refresh, in ms (its animation takes 1000). */
    private static final int FINISH_DELAY_MS = 1000;

    private RefreshCircleView circleView;
    private HeaderCycleAnimView tickView;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int padding = HeaderCycleAnimView.screenValue(30, context);
        setPadding(0, padding, 0, padding);

        circleView = new RefreshCircleView(context, null);
        RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        circleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(circleView, circleParams);

        int tickSize = HeaderCycleAnimView.screenValue(60, context);
        tickView = new HeaderCycleAnimView(context);
        RelativeLayout.LayoutParams tickParams = new RelativeLayout.LayoutParams(tickSize, tickSize);
        tickParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(tickView, tickParams);
        tickView.setVisibility(View.GONE);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Rotation follows the finger only while it drags, so a pull to a percent of 0.25 shows 90
        // degrees. After release the angle stays until Refreshing starts the spin.
        if (isDragging) {
            // The arcs follow the finger: one full turn for a pull of the header's height.
            circleView.setRotation(percent * 360f);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // Both states bring back still arcs and hide and reset the tick, so the tick from the
            // last success never shows on the next pull.
            case None:
            case PullDownToRefresh:
                tickView.resetAnim();
                tickView.setVisibility(View.GONE);
                circleView.endAnimation();
                circleView.setVisibility(View.VISIBLE);
                break;
            // The spin starts as soon as the finger is released, before the layout reaches
            // Refreshing.
            case Refreshing:
            case RefreshReleased:
                circleView.setVisibility(View.VISIBLE);
                circleView.startAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        circleView.endAnimation();
        // A failed refresh returns 0, so the header closes at once with the arcs stopped and no
        // tick.
        if (!success) {
            return 0;
        }
        circleView.setVisibility(View.GONE);
        // The tick is reset before starting, so it draws from its beginning each time.
        tickView.resetAnim();
        tickView.startLoadingAnim();
        // The layout waits this many milliseconds with the header open before closing it.
        return FINISH_DELAY_MS;
    }
}
