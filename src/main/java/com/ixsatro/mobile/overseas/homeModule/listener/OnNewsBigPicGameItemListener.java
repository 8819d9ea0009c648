/*
 * Click callback for a news live list item, with parent position, video flag, jump URI, channel
 * type, view type, type and id.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

/**
 * 新闻直播列表点击接口
 */
public interface OnNewsBigPicGameItemListener {

    void onNewsBigPicGameItemListener(int parentPosition, boolean isVideo, String jumpAndroidUri,
                                      String channelType, int viewType, String type, String id);

}
