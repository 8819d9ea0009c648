/*
 * Click callback for a news game list item, with parent position, video flag, jump URI, channel
 * type, view type, type and id.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

public interface OnNewsGameListItemListener {

    void onNewsListGameItemListener(int parentPosition, boolean isVideo, String jumpAndroidUri,
                                      String channelType, int viewType, String type, String id);

}
