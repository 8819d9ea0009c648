/*
 * View contract for intelligence data that adds receiving the loaded entity and clearing the
 * header to BaseMvpView.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface GameIntelligenceView extends BaseMvpView {

    void showData(GameIntelligenceEntity entity);

    void clearHeaderView();
}
