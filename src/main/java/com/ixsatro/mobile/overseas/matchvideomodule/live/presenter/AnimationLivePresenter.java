/*
 * Loads one match's detail JSON and passes it to an IAnimationLiveView, and maps that detail into
 * a LiveUrlEntity. getMatchDetail checks connectivity, then fetches through HttpUtils.httpGet with
 * a callback that parses the body as NewMatchDetailEntity. Each failure path (no network, an
 * exception from the call, onFailure, or a response without retData) ends in the view's
 * showError(null). getLiveUrlEntity is a separate synchronous mapper that a caller can run on the
 * retData it received.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IAnimationLiveView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class AnimationLivePresenter extends BasePresenter<IAnimationLiveView> {

    public AnimationLivePresenter(IAnimationLiveView mvpView) {
        super(mvpView);
    }

    public void getMatchDetail(String matchId) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            if (mvpView != null)
                mvpView.showError(null);
            return;
        }

        // String.format puts the match id into the single %s slot, so id 123 yields a URL ending
        // in matchinfo_123_v5.json.
        String realUrl = String.format("https://json.matchinfo.example/json/matchinfo_new/app/matchinfo_%s_v5.json", matchId);
        try {
            HttpUtils.httpGet(realUrl, null, new HttpUtils.RequestCallBack<NewMatchDetailEntity>() {
                @Override
                public void onSuccess(NewMatchDetailEntity entity) {
                    // hide() is called before the validity check, so it runs for both usable and
                    // unusable responses.
                    if (mvpView != null) {
                        mvpView.hide();
                    }
                    // A null entity, a failing isOK() or a missing retData is treated as an error,
                    // not as empty data.
                    if (entity == null || !entity.isOK() || entity.retData == null) {
                        showError();
                        return;
                    }
                    if (mvpView != null)
                        mvpView.showDetail(entity.retData);
                }

                @Override
                public void onFailure(String error) {
                    showError();
                }

                @Override
                public Class getClassType() {
                    return NewMatchDetailEntity.class;
                }
            });
        } catch (Exception e) {
            showError();
        }

    }


    private void showError() {
        if (mvpView != null) {
            mvpView.showError(null);
        }
    }


    /**
     * data, data.matchBaseInfo and data.commonBaseInfo must be non-null because they are
     * dereferenced without checks; playInfo and barrageInfo may be null.
     */
    public LiveUrlEntity getLiveUrlEntity(NewMatchDetailEntity.RetDataBean data, String matchId) {

        MatchBaseInfoBean matchBaseInfo = data.matchBaseInfo;
        CommonBaseInfoBean commonBaseInfo = data.commonBaseInfo;
        PlayInfoBean playInfo = data.playInfo;
        // The stored matchid comes from commonBaseInfo.getValue(), while the matchId argument is
        // kept separately as newMatchid.
        String nowMatchId = commonBaseInfo.getValue();

        LiveUrlEntity liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(nowMatchId);
        liveUrlEntity.setNewMatchid(matchId);
        liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
        liveUrlEntity.setState(matchBaseInfo.status);
        liveUrlEntity.setNewState(matchBaseInfo.newState);
        liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
        liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
        liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
        liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
        liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
        liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
        liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
        liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
        liveUrlEntity.setLeague_type(matchBaseInfo.leagueType);
        liveUrlEntity.setTime_title(matchBaseInfo.startTime);
        liveUrlEntity.setField_name(matchBaseInfo.qipuid);
        // guid1 stays "0" when playInfo is null or its chartId is empty. Otherwise it takes
        // barrageInfo.isOpen, or "" when barrageInfo is null.
        String isOpen = "0";

        if (playInfo != null && !TextUtils.isEmpty(playInfo.chartId)) {
            isOpen = data.barrageInfo != null ? data.barrageInfo.isOpen : "";
        }

        liveUrlEntity.setGuid1(isOpen);
        return liveUrlEntity;
    }


}
