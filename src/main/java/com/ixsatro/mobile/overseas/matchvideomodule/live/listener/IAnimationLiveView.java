/*
 * Declares the view callback a match-animation screen implements to receive the loaded match
 * details.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.listener;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface IAnimationLiveView extends BaseMvpView {

    /**
     * 显示比赛具体信息回调
     */
    void showDetail(NewMatchDetailEntity.RetDataBean retDataBean);

}
