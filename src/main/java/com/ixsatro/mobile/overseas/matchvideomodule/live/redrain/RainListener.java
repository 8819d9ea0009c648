package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain;

/**
 * Told by RedRainPop when the rain popup is dismissed.
 */
public interface RainListener {
    void onExitRain();
}
