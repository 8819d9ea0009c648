/*
 * Callbacks FootballPresenter drives: getData gets the loaded day list, showLoading marks the
 * request, and showNoData reports empty config or response.
 */
package com.ixsatro.mobile.overseas.score.football.listener;

import com.ixsatro.mobile.common.entity.DataFootballEndtity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface FootballView extends RefreshBaseView {
    void getData(DataFootballEndtity dataFootballEndtity);
    void showLoading();
    void showNoData();
}
