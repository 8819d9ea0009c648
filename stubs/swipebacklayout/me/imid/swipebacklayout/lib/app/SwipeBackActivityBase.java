/*
 * Stand-in for SwipeBackLayout's SwipeBackActivityBase (ikew0ng): what an activity with the
 * swipe-to-go-back gesture offers.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
