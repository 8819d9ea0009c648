/*
 * View callback for a day's match page: getChangeScore receives the updated score entries fetched
 * for a set of match ids.
 */
package com.ixsatro.mobile.overseas.score.football.listener;

import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

import java.util.List;

public interface FootballDataView extends RefreshBaseView {
    void getChangeScore(List<MatchListEntity.MatchBaseInfoBean> retData);
}
