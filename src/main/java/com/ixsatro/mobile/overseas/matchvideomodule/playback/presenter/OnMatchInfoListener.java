/*
 * Callback through which the match-detail request reports a result, a failure message, or an error
 * without a message.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

public interface OnMatchInfoListener {
    void onSuccess(NewMatchDetailEntity newMatchDetailEntity);

    void onFail(String error);

    void onError();

}
