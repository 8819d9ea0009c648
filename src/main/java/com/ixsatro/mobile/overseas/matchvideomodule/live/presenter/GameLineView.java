/*
 * View contract for lineup data that shows a LineupBean, hides the lineup, and clears the header
 * and footer views.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameLineEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface GameLineView extends BaseMvpView {

    void hideGameLineData();

    void clearHeaderView();

    void clearFooterView();

    void showGameLineData(GameLineEntity.RetDataBean.LineupBean data);

}
