/*
 * Callback for a hot game item, carrying position, jump info, content type, id, style, match id
 * and a tag.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import com.ixsatro.data.JumpInfoData;

public interface OnHotGameItemListener {
    void onHotGameItemListener(int position, JumpInfoData jumpInfoData, String contentType, String contentId, String newsStyle,String matchId,String TAG);
}
