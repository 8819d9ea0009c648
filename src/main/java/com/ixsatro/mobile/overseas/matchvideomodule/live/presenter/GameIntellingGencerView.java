/*
 * View contract that receives a GameLiveEntity, hides that data, and clears the header and footer
 * views.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface GameIntellingGencerView extends BaseMvpView {

    void showGameLiveData(GameLiveEntity entity);

    void hideGameLiveData();

    void clearHeaderView();

    void clearFooterView();

}
