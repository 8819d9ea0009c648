/*
 * Callbacks through which VideoDataPresenter drives a video list screen: loading state, list
 * success or failure, empty state, refresh completion and updated match scores.
 */
package com.ixsatro.mobile.overseas.score.video.listener;

import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.common.entity.VideoDataEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

import java.util.List;

public interface VideoDataView extends RefreshBaseView {
    void dissmissLoading();
    void loadLiveDataSuccess(VideoDataEntity entity);
    void loadLiveDataFailure();
    void showLoading(boolean isVisible);
    void showNoData();
    void hideEmpty();
    void refreshComplete();
    void getChangeScore(List<MatchListEntity.MatchBaseInfoBean> matchListEntity);
}
