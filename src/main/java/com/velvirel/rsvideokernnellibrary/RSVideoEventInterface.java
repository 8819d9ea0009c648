package com.velvirel.rsvideokernnellibrary;

/** Events of a video (RSVideoKernnel / RSVideoView), on the main thread. */
public interface RSVideoEventInterface {

    /** A url is being loaded. */
    void prepair();

    /** Loaded; totLen is the duration in milliseconds. */
    void readyToPlay(int totLen);

    /** The first frame is shown. */
    void onRenderStart();

    void onError();

    /** Playback stalls (buffering). */
    void onLoadingStart();

    void onLoadingEnd();

    /** Played to the end (not for live streams). */
    void onEnd();

    void onVideoPaused();

    void onVideoResumed();

    void onSeekDone();
}
