package com.velvirel.base.rsenginemodule.uikit.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of RSViewPager. The pager hands it its config (onSetConfig) when it is made, and tells it
 * when it becomes the shown page (onViewMoveIn) and stops being it (onViewMoveOut).
 */
public class RSBaseVPItem extends FrameLayout {

    public RSBaseVPItem(Context context) {
        super(context);
    }

    public RSBaseVPItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSBaseVPItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The page's config (the "data" of its entry, usually a JSONObject). */
    public void onSetConfig(Object config) {
    }

    public void onViewMoveIn() {
    }

    public void onViewMoveOut() {
    }

    /** The pager is going away. */
    public void onDestroy() {
    }
}
