/*
 * Callbacks a game list view implements so its presenter can report refresh end, loaded live data
 * or failure, and toggle loading and empty states.
 */
package com.ixsatro.mobile.overseas.game.view.fragment;

import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface IGameView extends BaseMvpView {

    void refreshComplete();

    void loadLiveDataSuccess(NewSubGameEntity resultEntity);

    void loadLiveDataFailure();

    void showNoData();

    void dissmissLoading();

    void hideEmpty();

    void showLoading(boolean needLoading);

}
