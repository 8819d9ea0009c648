/*
 * Callback for sharing a news item, carrying the ShareInfoData, view type, content type and id.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import com.ixsatro.data.ShareInfoData;

public interface OnShareNewsBigPicGameItemListener {
    void onShareNewsBigPicGameItemListener(ShareInfoData info, int viewType, String type, String id);
}
