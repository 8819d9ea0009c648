/*
 * View contract for video details screens, adding article-detail delivery and load-more enabling
 * to the refresh view.
 */
package com.ixsatro.mobile.overseas.videomodule.presenter;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface VideoDetailsView extends RefreshBaseView {
    void onLoadNetDataSuccess(NewsVideoEntity nv);

    void openLoadMore();

}
