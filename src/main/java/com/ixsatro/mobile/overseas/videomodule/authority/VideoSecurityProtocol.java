package com.ixsatro.mobile.overseas.videomodule.authority;

import com.ixsatro.mobile.common.entity.ClarityEntity;

import java.util.List;

/**
 * Callbacks the authorization controller uses to drive the player screen: clarity choices, buy
 * messages, ad skipping, playback or try-see start, and error and buy states.
 */
public interface VideoSecurityProtocol {

    /**
     * isTrySee marks a time-limited clip; duration is the scaled try-see limit, or 0 for full
     * playback.
     */
    void onPlayVideo(String url, String vid, int duration,boolean isTrySee,boolean isSameClarity);

    /**
     * 是否可以跳过广告
     * @param isSkipAd
     */
    void setIsSkipAd(boolean isSkipAd);

    void setBuyTitleMsg(String msg);

    void setVideoClarity(String vid, List<ClarityEntity> list, List<String> clarityList, int select_position);

    void onSecurityErrorState(String errorMsg);

    void onShowBuyState();

    void onTrySeeEnd(int stampTime);
}
