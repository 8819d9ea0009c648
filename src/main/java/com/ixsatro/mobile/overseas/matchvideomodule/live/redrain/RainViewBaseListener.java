/*
 * Callbacks the rain's sub-views use to close, toggle and start it.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

public interface RainViewBaseListener {
    void close();

    void setShowRain(boolean showRain);

    void startReinAnim();
}
