/*
 * Callback contract that a prize presenter uses to hand back either the parsed prize response or
 * an error message.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.iview;

import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;

public interface BaseView {
    void loadPrizeSuccess(PrizeResultEntity prizeResultEntity);
    void loadPrizeError(String msg);
}
