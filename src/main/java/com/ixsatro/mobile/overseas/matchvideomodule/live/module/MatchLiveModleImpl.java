/*
 * Fetches the data a live-match screen needs and hands each result to a listener callback. Most
 * requests go through SSDas with an SSDasReq constant, whose path is set just before each get
 * call. The heartbeat, split-point list and ads use HttpUtils or SportAdUtils instead. Calls are
 * asynchronous, and only getMatchDetail drives a further request: a successful detail load starts
 * the URL-key request with the same arguments. Several methods drop failures or empty results
 * without telling the listener, so a caller must not wait for a callback in every case.
 * getImageSize is the only synchronous method; it fits an image into the screen or a fixed
 * portrait box.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.module;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SameTimeGamesEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.OnLiveMatchInfoListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.RSLiveAdCallBack;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.videomodule.authority.SecurityUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchLiveModleImpl implements MatchLiveModle {

    @Override
    public void valadateSelectTeam() {

    }

    @Override
    public void selectTeam() {

    }

    /**
     * 详情获取
     */
    @Override
    public void getMatchDetail(final String userid, final String matchid, final String defRoom, final OnLiveMatchInfoListener infoListener) {
        try {
            // Only matchid goes into the detail URL; userid and defRoom are just carried along to
            // the later URL-key request.
            String url = String.format("https://json-global.ixsatro.com/json/matchinfo_new/app/matchinfo_%s_v5.json",  matchid);
            // The path must be set on this request object before the get call below, since that
            // call sends whatever path it holds.
            SSDasReq.GAMES_DETAIL_GET.setPath(url);

            SSDas.getInstance().get(SSDasReq.GAMES_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    // The body is passed on as a raw string; parsing it is left to the listener.
                    String entity = (String) response.getEntity();
                    infoListener.onMatchDetailSuccess(entity);
                    // The URL key is requested only after the detail arrives, so a failed detail
                    // load never reaches the stream-key request.
                    getMatchLiveUrlKey(userid, matchid, defRoom, infoListener);

                }

                @Override
                public void onFailed(EResp errResp) {
                    infoListener.onMatchDetailFail(errResp.getErrMsg());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while building or sending the request are reported through the
            // same fail callback, using the exception message.
            infoListener.onMatchDetailFail(e.getMessage());
        }
    }

    @Override
    public void getMatchLiveUrlKey(final String userid, final String matchid, final String defRoom, final OnLiveMatchInfoListener infoListener) {
        String host =  "https://security-global.ixsatro.com";
        // The query carries the match, the user id, the device id as uuid, the fixed device "app"
        // and the default room.
        String getUrlPath = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s", host, matchid, userid,
                SSApp.getInstance().getDeviceID(), "app", defRoom);
        /***
         * 游客模式
         */
        if (!LoginUtils.isLogin()){
            // Guests get the same URL except that "guest" is appended to the device id in uuid.
            getUrlPath = String.format("%s/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s", host, matchid, userid,
                    SSApp.getInstance().getDeviceID()+"guest", "app", defRoom);
        }
        // This runs after the guest branch, so the guest URL also passes through
        // SecurityUtils.appendUrl.
        getUrlPath = SecurityUtils.appendUrl(getUrlPath);
        try {
            SSDasReq.GAMES_URL_KEY_GET.setPath(getUrlPath);
            SSDas.getInstance().get(SSDasReq.GAMES_URL_KEY_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    JSONObject jsonObj = null;
                    try {
                        String entity = (String) response.getEntity();

                        jsonObj = new JSONObject(entity);
                        String code = RSEngine.getString(jsonObj, "resCode");
                        // TextUtils.equals returns false for a null code, so a body with no
                        // resCode ends in onUrlKeyFail with whatever resMessage it has.
                        if (TextUtils.equals(code, "200")) {
                            infoListener.onUrlKeySuccess(entity);
                        } else {
                            infoListener.onUrlKeyFail(RSEngine.getString(jsonObj, "resMessage"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If the body is not valid JSON, jsonObj is still null at this point, and
                        // onUrlKeyError is called instead.
                        if (jsonObj != null) {
                            infoListener.onUrlKeyFail(RSEngine.getString(jsonObj, "resMessage"));
                        } else {
                            infoListener.onUrlKeyError();
                        }
                    }
                }

                @Override
                public void onFailed(EResp errResp) {
                    // Transport failures go to onUrlKeyFail with the error text. Exceptions thrown
                    // before the request is sent go to onUrlKeyError, which takes no message.
                    infoListener.onUrlKeyFail(errResp.getErrMsg());

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            infoListener.onUrlKeyError();

        }
    }

    @Override
    public void requestLiveHeart(final Context context, final OnLiveMatchInfoListener infoListener) {
        try {
            // sessid is sent empty. uid is read from preferences and vers is the app version name,
            // so the URL is rebuilt on every call.
            String url = "http://data.ixsatro.com/api/account/validity" + "?device=app&sessid=&uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&uuid=" + SSApp.getInstance().getDeviceID() + "&vers=" + SSAppInfo.getVersionName(context);
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<SSLiveHeartEntity>() {

                @Override
                public void onSuccess(SSLiveHeartEntity entity) {
                    infoListener.onLiveHeartSuccess(entity);
                }

                @Override
                public void onFailure(String message) {
                    // The listener is told only that the heartbeat failed; the message text is
                    // dropped.
                    infoListener.onLiveHeartFail();
                }

                @Override
                public Class getClassType() {
                    // Matches the callback's type parameter, SSLiveHeartEntity.
                    return SSLiveHeartEntity.class;
                }
            });
        } catch (Exception e) {
            // Exceptions here are only logged, and neither listener callback runs.
            e.printStackTrace();
        }

    }

    @Override
    public void getSameTimeGames(final String matchId, final OnLiveMatchInfoListener infoListener) {
        try {
            String host = "https://json-global.ixsatro.com";
            // For example, matchId "42" gives host + "/json/matchData/sameTimeMatches/42.json".
            // The same url is handed to the listener on success.
            String url = String.format("%s/json/matchData/sameTimeMatches/%s.json", host, matchId);
            SSDasReq.SAME_TIME_GAMES.setPath(url);
            SSDas.getInstance().get(SSDasReq.SAME_TIME_GAMES, null, new SSHandler() {

                @Override
                public void onSuccess(SResp response) {
                    final SameTimeGamesEntity entity = (SameTimeGamesEntity) response.getEntity();
                    // A missing or empty match list ends the call with no callback at all, so the
                    // listener hears nothing.
                    if (entity.getRetData() == null || entity.getRetData().getSameTimeMatches() == null || entity.getRetData().getSameTimeMatches().size() <= 0) {
                        return;
                    }

                    // count is the list size: a response with three matches gives 3, alongside the
                    // league type name as the prompt.
                    int count = entity.getRetData().getSameTimeMatches().size();
                    String prompt = entity.getRetData().getLeague_type_name();
                    infoListener.onSameTimeGamesSuccess(url, prompt, count);


                }

                // Failures are ignored, so, as with an empty list, the listener gets no callback.
                @Override
                public void onFailed(EResp errResp) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMultiDotList(final String matchId, final  OnLiveMatchInfoListener infoListener) {
        // defaultIfBlank turns a null or blank matchId into "". For example, "123" gives
        // ".../matchSplit/123.json", while null gives ".../matchSplit/.json".
        String url = "https://json-global.ixsatro.com/json/matchSplit/{id}.json".replace("{id}", StringUtils.defaultIfBlank(matchId,""));
        // An empty fastjson JSONObject is passed as the request parameters. Unlike the other
        // methods, this call has no try/catch around it.
        HttpUtils.httpGet(url, new com.alibaba.fastjson.JSONObject(), new HttpUtils.RequestCallBack<AIEventEntity>() {

            @Override
            public void onSuccess(AIEventEntity entity) {
                // The listener is called only when the response is OK and has at least one split
                // entry. Anything else, or a failure, is dropped with no callback.
                if (entity == null || !entity.isOK() || entity.getRetData() == null || entity.getRetData().getSplitData() == null || entity.getRetData().getSplitData().size() <= 0) {

                    return;
                }
                if (infoListener != null){
                    infoListener.onMultiDotListSuccess(entity);
                }

            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public Class getClassType() {
                return AIEventEntity.class;
            }
        });



    }

    @Override
    public void getRedPackageData(final String matchId, final String activityId, final String token, final String time, final OnLiveMatchInfoListener infoListener) {
        // The format takes the user id, activityId, matchId, time and token in that order, which
        // differs from the parameter order. Each value must stay in its slot when editing.
        String url = String.format("https://lot.ixsatro.com/api/prize/user/%s/actid/%s/matchid/%s/t/%s/token/%s/device/app?isIqiyi=0",
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), activityId, matchId, time, token);

        try {
            SSDasReq.TAKE_RED_PACKET.setPath(url);

            SSDas.getInstance().get(SSDasReq.TAKE_RED_PACKET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    final RedPacketEntity entity = (RedPacketEntity) response.getEntity();
                    // The entity is forwarded without checking its result code, so the listener
                    // has to inspect it.
                    infoListener.onRedPacketSuccess(entity);
                }

                @Override
                public void onFailed(EResp errResp) {
                    infoListener.onRedPacketFail();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCouponCount(final String matchId, final OnLiveMatchInfoListener infoListener) {

        // The request path comes from the SSDasReq.USER_COUPON_COUNT constant itself, since no
        // setPath is called. The user id is read from preferences at call time.
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId)
                .put("terminal", "7");
        try {
            SSDas.getInstance().get(SSDasReq.USER_COUPON_COUNT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    UserCouponCountEntity entity = (UserCouponCountEntity) response.getEntity();
                    infoListener.onGetCouponCountSuccess(entity);
                }

                // Failures are ignored, so the listener gets a callback only on success.
                @Override
                public void onFailed(EResp errResp) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void reqCouponChangeMatch(String matchId, final OnLiveMatchInfoListener infoListener) {
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", matchId);
        try {
            SSDas.getInstance().get(SSDasReq.USER_COUPON_EXCHAGE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    SSBaseEntity entity = (SSBaseEntity) response.getEntity();
                    // "200".equals handles a null resCode safely; a missing code takes the fail
                    // branch with the entity's resMessage.
                    if ("200".equals(entity.getResCode())){
                        infoListener.exChageMatchSuccess();
                    }else{
                        infoListener.exChageMatchFail(entity.getResMessage());
                    }

                }

                @Override
                public void onFailed(EResp errResp) {
                    // Transport failures use the same fail callback, with the error text in place
                    // of resMessage.
                    infoListener.exChageMatchFail(errResp.getErrMsg());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape fits the image inside the whole screen. Portrait fits it inside a box as wide as
     * the screen and 180dp tall. A side that overflows is cut to the box and the other side scaled
     * with it, keeping the image's proportions. Portrait example with a width of 1080 and a cap of
     * 540: an image of 1200x600 becomes {1080, 540}. An image of 1200x800 becomes 720 high, which
     * is still above 540, so the width is scaled to 810 and the result is {810, 540}.
     */
    @Override
    public int[] getImageSize(Context context, int imgWidth, int imgHeight) {
        int screenWidth = -1;
        int screenHeight = -1;
        int mHeight = -1;

        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        mHeight = ScreenUtils.dip2px(context, 180);
        // Landscape example on a 1920x1080 screen: an image of 2400x1600 scales to 1280 high. That
        // is above 1080, so the width becomes 1920*1080/1280 = 1620, giving {1620, 1080}.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (imgWidth > screenWidth) {
                // Multiplying before dividing keeps integer precision; the result is truncated
                // toward zero.
                imgHeight = imgHeight * screenWidth / imgWidth;
                if (imgHeight <= screenHeight) {
                    imgWidth = screenWidth;
                } else {
                    imgWidth = screenWidth * screenHeight / imgHeight;
                    imgHeight = screenHeight;
                }
            } else if (imgHeight > screenHeight) {
                imgWidth = imgWidth * screenHeight / imgHeight;
                if (imgWidth > screenWidth) {
                    imgWidth = imgWidth - (screenHeight - screenHeight);
                }
                imgHeight = screenHeight;
            }
        } else {
            if (imgWidth > screenWidth) {
                imgHeight = imgHeight * screenWidth / imgWidth;
                if (imgHeight <= mHeight) {
                    imgWidth = screenWidth;
                } else {
                    imgWidth = screenWidth * mHeight / imgHeight;
                    imgHeight = mHeight;
                }
            } else if (imgHeight > mHeight) {
                imgWidth = imgWidth * mHeight / imgHeight;
                if (imgWidth > screenWidth) {
                    imgWidth = imgWidth - (mHeight - mHeight);
                }
                imgHeight = mHeight;
            }
        }
        return new int[]{imgWidth, imgHeight};
    }

    @Override
    public void getAQIADData(final RSLiveAdCallBack infoListener) {
        // The ad request always uses the "livebanner" channel, with page, device and level id all
        // "0".
        final String channel = "livebanner";
        final String page = "0";
        final String device = "0";
        final String levelId = "0";

        SportAdUtils.reqSportAd(SportAdUtils.generateParams(channel, page, device, levelId), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity entity) {
                // Only a non-empty ad list reaches the callback. An error, an empty list or a
                // failure produces no call, and a null callback is skipped.
                if (entity == null || !entity.isOK() || entity.getRetData() == null) {
                    return;
                }
                List<SportAdEntity.RetDataBean.AdmBean> adms = entity.getRetData().getAdm();

                if (adms == null || adms.size() <= 0) {
                    return;
                }
                if (infoListener != null){
                    infoListener.onAdDone(adms);
                }

            }

            @Override
            public void onGetADFailure(String msg) {

            }
        });
    }
}
