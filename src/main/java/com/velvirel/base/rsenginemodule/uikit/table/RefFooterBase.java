package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the load-more row at the end of a RefTableView.
 */
public class RefFooterBase extends FrameLayout {

    /**
     * How far (pixels) the footer may still be below the bottom edge when the next page is asked
     * for.
     */
    public int loadMoreH = 0;

    public RefFooterBase(Context context) {
        super(context);
    }

    public RefFooterBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefFooterBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pixels from the bottom edge of the table down to this footer's top (0 when it shows). */
    int getLoadMoreDistance(android.view.View table) {
        return Math.max(0, getTop() - table.getHeight());
    }

    /** The next page is loading. */
    public void setLoadingState() {
    }

    /** There are no more pages. */
    public void setEndState() {
    }

    /** A page arrived; more can be loaded. */
    public void setLoadingMoreState() {
    }
}
