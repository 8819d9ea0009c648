/*
 * Click callback that NewsRightPicHolder invokes with its bound position, video flag, jump URI,
 * TAG and content type and id.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

/**
 * 右图新闻点击接口
 */
public interface OnNewsRightPicItemListener {

    void onNewsRightPicItemListener(int parentPosition, boolean isVideo, String jumpAndroidUri,
                                    String channelType, int viewType, String type, String id);

}
