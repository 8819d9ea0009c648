/*
 * MVP view contract through which a presenter shows a GameIntelligenceEntity and asks the view to
 * clear its header view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.view;

import com.ixsatro.mobile.common.entity.live.GameIntelligenceEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface IInformationView extends BaseMvpView {
    void showData(GameIntelligenceEntity gameIntelligenceEntity);
    void clearHeaderView();
}
