/*
 * Callback for a hot game collection item, carrying its icon ImageView, parent menu id and
 * position, content type, id, style and data.
 */
package com.ixsatro.mobile.overseas.homeModule.listener;

import android.widget.ImageView;

import com.ixsatro.data.ContentListData;

public interface OnHotGameCollectionItemListener {
    void onHotGameCollectionItemListener(ImageView mHotShowIconImg,String parentMenuId, int parentPosition,String contentType, String contentId, String newsStyle,ContentListData data);
}
