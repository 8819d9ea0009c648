/*
 * Click callback for a news live cover list item, carrying parent position, video flag, jump URI,
 * channel type, view type, type and id.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

/**
 * 新闻直播封面列表点击接口
 */
public interface OnNewsBigGameCoverListItemListener {

    void onNewsBigGameCoverListItemListener(int parentPosition, boolean isVideo, String jumpAndroidUri,
                                            String channelType, int viewType, String type, String id);

}
