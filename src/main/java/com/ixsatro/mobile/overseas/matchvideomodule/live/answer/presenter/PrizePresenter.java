/*
 * Builds the prize-claim request URL from the stored user id and the caller's activity, match,
 * time and token values. It sends a GET through HttpUtils and forwards the parsed
 * PrizeResultEntity, or the error text, to the attached view. As a lifecycle observer it drops the
 * view reference on destroy. Any response that arrives after that is discarded instead of being
 * delivered to a destroyed view.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.iview.BaseView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import org.apache.commons.lang3.StringUtils;

public class PrizePresenter implements LifecycleObserver {
    private BaseView mMvpView;

    public PrizePresenter(BaseView view) {
        mMvpView = view;
    }

    /**
     * 加载领取奖品的接口
     */
    public void loadPrizeData(String actId, String t, String token, String matchId) {
        String host = "https://lottery.demo.example/api/prize/answer/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0";
        host = host.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // defaultIfEmpty turns null into an empty string. A missing argument therefore leaves an
        // empty path segment, rather than leaving the placeholder text in place or passing null to
        // String.replace, which would throw.
        host = host.replace("{actId}", StringUtils.defaultIfEmpty(actId, ""));
        host = host.replace("{matchId}", StringUtils.defaultIfEmpty(matchId, ""));
        host = host.replace("{t}", StringUtils.defaultIfEmpty(t, ""));

        host = host.replace("{token}", StringUtils.defaultIfEmpty(token, ""));
        HttpUtils.httpGet(host, null, new HttpUtils.RequestCallBack<PrizeResultEntity>() {
            @Override
            public void onSuccess(PrizeResultEntity prizeResultEntity) {
                // mMvpView is read when the response arrives, not when the request is sent, so a
                // destroy that happens in between silences this callback.
                if (mMvpView != null){
                    mMvpView.loadPrizeSuccess(prizeResultEntity);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mMvpView != null){
                    mMvpView.loadPrizeError(errorMsg);
                }
            }

            @Override
            public Class getClassType() {
                // Class handed to HttpUtils alongside the callback. It must match the
                // PrizeResultEntity type that onSuccess receives.
                return PrizeResultEntity.class;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void ondestroy() {
        mMvpView = null;
    }
}
