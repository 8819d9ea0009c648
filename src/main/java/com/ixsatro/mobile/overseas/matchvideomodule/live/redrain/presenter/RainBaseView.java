/*
 * The callback contract for the prize request: RainBasePresenter calls showRainResult for a won
 * prize and showRainResultError for other outcomes.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.presenter;

import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;

public interface RainBaseView {
    void showRainResult(PrizeResultEntity prizeResultEntity);

    void showRainResultError();
}
