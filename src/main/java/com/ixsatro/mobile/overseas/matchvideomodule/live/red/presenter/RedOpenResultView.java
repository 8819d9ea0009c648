/*
 * Callbacks RedOpenResultPresenter uses to pass a packet's grab results to the screen and to end
 * its loading state.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import com.ixsatro.mobile.common.entity.RedInfoEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface RedOpenResultView extends BaseMvpView {
    void refreshData(RedInfoEntity.Data data);
    void hideLoading();
}
