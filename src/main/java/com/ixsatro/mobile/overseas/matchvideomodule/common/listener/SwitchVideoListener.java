/*
 * Callback for switching the playing video to another RetDataBean, with an ad flag, or for showing
 * the end view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.listener;

import com.ixsatro.mobile.common.entity.cms.RetDataBean;

/**
 * 切换视频
 */
public interface SwitchVideoListener {
    void switchVideo(RetDataBean bean, boolean isPlayAd);//切换播放视频
    void showPlayEndVideo();//显示播放结束界面
}
