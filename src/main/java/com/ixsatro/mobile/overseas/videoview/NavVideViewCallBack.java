package com.ixsatro.mobile.overseas.videoview;

/**
 * What a video screen hears from its player: play state changes, the multi-view modes, the red
 * packet rain / answer mode and the live box ad, besides the touch and TV share callbacks of
 * {@link VideoViewCallBack}.
 */
public interface NavVideViewCallBack extends VideoViewCallBack {

    void onVPFirstLoading();

    void onVPBuffering();

    void onVPPlaying();

    void onVPComplete();

    void onVPError();

    void onEnterMultiMode();

    void onOutMultiMode();

    void onEnterMultiDotMode();

    void onOutMultiDotMode();

    void onEnterRedRainAndAnswerMode();

    void onExitRedRainAndAnswerMode();

    void closeRainAndAnswerDown();

    void openLiveBoxAdPop(String url, String sponsor);

    void setEnterLiveBoxUI(boolean needShowLiveBox, boolean notEmpty);
}
