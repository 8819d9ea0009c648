/*
 * Declares the data operations a live-match screen uses. These load match details and the stream
 * URL key, send a heartbeat, and fetch same-time games and split points. They also fetch
 * red-packet data, get and exchange coupons, load banner ads, and size an image for the screen.
 * Most results come back through the OnLiveMatchInfoListener passed in, the ad banner through
 * RSLiveAdCallBack.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.module;

import android.content.Context;

import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.OnLiveMatchInfoListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.RSLiveAdCallBack;

public interface MatchLiveModle {

    public void valadateSelectTeam();
    /**
     * 选票点确定
     */
    public void selectTeam();

    /**
     * userid and defRoom are taken so an implementation can chain on to the URL-key request with
     * the same arguments.
     */
    public void getMatchDetail(final String userid, final String matchid, final String defRoom, final  OnLiveMatchInfoListener infoListener);

    public void getMatchLiveUrlKey(final String userid, final String matchid, final String defRoom, final  OnLiveMatchInfoListener infoListener);

    public void requestLiveHeart(final Context context, final OnLiveMatchInfoListener infoListener);

    public void getSameTimeGames(final String matchId, final OnLiveMatchInfoListener infoListener);

    /**
     * 获取比赛打点列表
     */
    public void getMultiDotList(final String matchId, final  OnLiveMatchInfoListener infoListener);

    public void getRedPackageData(final  String matchId, final String activityId, final String token, final String time, final OnLiveMatchInfoListener infoListener);

    /**
     * 获取赛币
     */
    public void getCouponCount(final String matchId, final OnLiveMatchInfoListener infoListener);

    public void reqCouponChangeMatch(final String matchId, final OnLiveMatchInfoListener infoListener);

    /**
     * Returns the width and height to show, as a two-element array {width, height}.
     */
    int[] getImageSize(Context context, int imgWidth, int imgHeight);

    /**
     * Delivers the loaded ads through the RSLiveAdCallBack, not the match-info listener.
     */
    void getAQIADData(RSLiveAdCallBack infoListener);
}
