/*
 * Callbacks a live player sends to its host: playback state changes, error and try-see switches, a
 * match id query, and requests to open danmu, rate, pop-up or share.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.listener;

public interface IPlayerListener {

    void changeLiveTrySeeView(boolean isTrySee);

    void onErrorClickUpload();

    void onLoadingEnd();

    void onVPError();

    void onVideoResume();

    void onVideoPause();

    void onVPFirstLoading();

    void onVPComplete();

    void onVPPlaying();

    void onVPBuffering();

    String getMatchId();

    void showDanmuDialog();

    void showRate();

    void showTvPopWindow();

    void share();

}
