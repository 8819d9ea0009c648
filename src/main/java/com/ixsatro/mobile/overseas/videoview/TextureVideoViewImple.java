/*
 * Receives TextureVideoView playback events, with errors as MediaPlayer (code, extra) pairs.
 */
package com.ixsatro.mobile.overseas.videoview;

public interface TextureVideoViewImple {

    // 第一次加载视频数据
    void onVPFirstLoading();

    // 缓冲视频数据
    void onVPBuffering();

    // 播放视频
    void onVPPlaying();

    // 视频播放完成
    void onVPComplete();

    // 视频播放出错
    void onVPError(int code, int extra);

}
