/*
 * Presenter for the match playback screen that passes requests to BackPlayModelImpl and pushes
 * results to BackPlayView. getMatchDetailInfo shows loading and hands this presenter to the model
 * as its OnMatchInfoListener. On success it hides loading, builds a LiveUrlEntity from the
 * response through setMatchInfo, then asks the view to build its pager, so getMatchInfo returns
 * null until the first success. Failures go to the view's showError. loadVideoDetail fetches
 * article detail separately and updates the logo info only when the response is complete.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.playback.presenter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayView;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.module.BackPlayModelImpl;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.ShareUtils;

public class BackPlayPresenterImpl implements BackPlayPresenter, OnMatchInfoListener {

    private BackPlayView backPlayView;
    private BackPlayModelImpl backPlayModel;
    /**
     * Built by setMatchInfo and replaced on each call; null until the first match detail arrives.
     */
    private LiveUrlEntity liveUrlEntity;

    public BackPlayPresenterImpl(BackPlayView backPlayView) {
        this.backPlayView = backPlayView;
        backPlayModel = new BackPlayModelImpl();
    }

    @Override
    public void getMatchDetailInfo(String matchId) {
        backPlayView.showLoading();
        backPlayModel.getMatchDetail(matchId, this);
    }

    @Override
    public void setMatchInfo(NewMatchDetailEntity newMatchDetailEntity) {
        // retData and its three parts must be non-null, or a NullPointerException is thrown before
        // the view is updated.
        MatchBaseInfoBean matchBaseInfo = newMatchDetailEntity.retData.matchBaseInfo;
        CommonBaseInfoBean commonBaseInfo = newMatchDetailEntity.retData.commonBaseInfo;
        OtherInfoBean otherInfo = newMatchDetailEntity.retData.otherInfo;
        // The stored match id comes from the response's common info value, not from the id that
        // was requested.
        String value = commonBaseInfo.getValue();
        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(value);
        liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
        liveUrlEntity.setState(matchBaseInfo.status);
        liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
        liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
        liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
        liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
        liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
        liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
        liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
        liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
        ShareEntity entity  = ShareUtils.buildShareEntity(otherInfo.getShareInfo());
        liveUrlEntity.setShare(entity);
        liveUrlEntity.setLeague_type(matchBaseInfo.leagueType);
        liveUrlEntity.setTime_title(TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        liveUrlEntity.setField_name(matchBaseInfo.qipuid);

        // Runs before onSuccess reaches initViewPager, so the view receives the same entity in
        // showEmptyView first and initViewPager second.
        backPlayView.showEmptyView(newMatchDetailEntity);
    }

    @Override
    public LiveUrlEntity getMatchInfo() {
        if(liveUrlEntity == null)return null;
        return liveUrlEntity;
    }

    @Override
    public void addComment(Context context, String matchId, String content) {
        backPlayModel.addComment(context, matchId, content);
    }

    @Override
    public void onSuccess(NewMatchDetailEntity newMatchDetailEntity) {
        backPlayView.hideLoading();
        // setMatchInfo must run before initViewPager so that getMatchInfo already returns the new
        // entity while the pager is built.
        setMatchInfo(newMatchDetailEntity);
        backPlayView.initViewPager(newMatchDetailEntity);
    }

    @Override
    public void onFail(String error) {
        // The failure message goes to the view unchanged; onError below passes null instead of a
        // message.
        backPlayView.showError(error);
    }

    @Override
    public void onError() {
        backPlayView.showError(null);
    }

    @Override
    public void loadVideoDetail(String id) {
        // The id replaces the {id} placeholder in the fixed JSON address.
        String url = "https://json.sports-host.example/json/articleDetail/V/appArticleDetail_{id}.json".replace("{id}", id);

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewsVideoEntity>() {
            @Override
            public void onSuccess(NewsVideoEntity entity) {
                // All four checks must pass; otherwise the response is dropped without telling the
                // view.
                if (entity != null && entity.isOK() && entity.getRetData() != null && backPlayView != null) {
                    backPlayView.setLogoInfo(entity.getRetData().getPlayInfo());
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public Class getClassType() {
                return NewsVideoEntity.class;
            }
        });
    }
}
