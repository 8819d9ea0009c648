/*
 * Stand-in for the Apsara video demo's IPlayerListener: the states an AliyunVodPlayerView reports.
 */
package com.example.apsaravideo;

import com.aliyun.player.bean.ErrorInfo;

public interface IPlayerListener {
    void onPrepared();

    void onRenderStart();

    void onLoadingStart();

    void onLoadingEnd();

    void onCompletion();

    void onError(ErrorInfo errorInfo);
}
