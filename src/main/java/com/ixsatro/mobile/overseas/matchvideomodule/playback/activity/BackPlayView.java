/*
 * Callbacks a replay screen implements so a presenter can hand it match details, logo info, empty
 * or error states, and loading visibility.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.activity;

import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

public interface BackPlayView {
    void initViewPager(NewMatchDetailEntity newMatchDetailEntity);

    void showError(String msg);

    void showLoading();

    void hideLoading();

    void setLogoInfo(PlayInfoBean playInfoBean);

    void showEmptyView(NewMatchDetailEntity newMatchDetailEntity);
}
