/*
 * Callback for a top-banner item, carrying position, its ContentListData, content type, id, style
 * and video flag.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import com.ixsatro.data.ContentListData;

public interface OnHomeTopBannerItemListener {
    void onHomeTopBannerItemListener(int position, ContentListData contentListData, String contentType, String contentId, String newsStyle,boolean isVideoData);
}
