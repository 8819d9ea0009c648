/*
 * Callbacks for a touch on the player and a boolean show flag.
 */
package com.ixsatro.mobile.overseas.videoview;

public interface VideoViewCallBack {
    void onTouchPlayer();

    void showTvShareImg(boolean isShow);
}
