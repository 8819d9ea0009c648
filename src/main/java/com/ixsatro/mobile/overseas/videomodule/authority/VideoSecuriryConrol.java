/*
 * Asks the watchVideo authorization endpoint for a video id and turns the reply into calls on a
 * VideoSecurityProtocol. Those calls carry the buy message and the clarity list. They then either
 * start playback, start a try-see clip with a scaled duration, show the buy screen, or report an
 * error. setVideoInfo records the current vid, the login state and an optional skip-ad flag, then
 * calls sendSecurityReq. sendSecurityReq builds the URL, sends it asynchronously and picks a
 * clarity position from the old and new clarity formats. oldVid remembers the last vid that got a
 * "200" reply and gates the fallback to another clarity. The static httpGet is a separate path
 * that needs no instance; it hands one URL to a RequestCallBack, preferring 480, then 720, then
 * 1080P.
 */
package com.ixsatro.mobile.overseas.videomodule.authority;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BackVideoUrlAuthEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoSecuriryConrol {

    /**
     * Receiver of every result; set by the constructor and cleared by onDestroy.
     */
    private VideoSecurityProtocol mController;

    /**
     * Vid of the last reply with resCode "200"; set only after the play, try-see or buy decision
     * has been made.
     */
    private String oldVid;

    /**
     * Try-see limit passed to onPlayVideo: the server value times 1000 for a try-see clip, and 0
     * for full playback.
     */
    private int trySeeDuration;

    /**
     * Used by the next request only: sendSecurityReq clears it after appending isSkipAd=1.
     */
    private boolean isSwtichSkipAd = false;//切换清晰度时请求跳过广告

    private String curVid = "";

    /**
     * Captured in setVideoInfo, so a direct call to sendSecurityReq uses the last captured value,
     * which starts as false and gives the guest URL.
     */
    private boolean isLogin = false;

    /**
     * Result callback for the static httpGet only; the instance path reports through mController
     * instead.
     */
    public interface RequestCallBack {
        void onSuccess(String url, String vid);

        void onFailure(String errMsg);
    }

    public VideoSecuriryConrol(VideoSecurityProtocol controller) {
        mController = controller;
    }

    /**
     * Replies that arrive after this are dropped by the null checks in the success and failure
     * callbacks.
     */
    public void onDestroy() {
        mController = null;
    }

    /**
     * Refreshes the login state before each request and leaves any pending skip-ad flag as it is.
     */
    public void setVideoInfo(String vid, String oldClarity, String newClarity) {
        curVid = vid;
        isLogin = LoginUtils.isLogin();
        sendSecurityReq(curVid, oldClarity, newClarity);
    }

    /**
     * Same as the three-argument form, but also sets whether the next request asks to skip ads.
     */
    public void setVideoInfo(String vid, String oldClarity, String newClarity, boolean isSwtichClarity) {
        curVid = vid;
        isSwtichSkipAd = isSwtichClarity;
        isLogin = LoginUtils.isLogin();
        sendSecurityReq(curVid, oldClarity, newClarity);
    }

    /**
     * Returns silently, with no controller call, when vid is empty or there is no network;
     * otherwise the result arrives later through the HttpUtils callback.
     */
    public void sendSecurityReq(final String vid, final String oldClarity, final String newClarity) {

        if (TextUtils.isEmpty(vid)) {
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            return;
        }

        String url;
        // A logged-in user sends the stored user id and the device id; a guest sends an empty
        // userId and the device id with "guest" appended.
        if (isLogin) {
            url = String.format("%s/api/channel/v7/watchVideo/video/%s/device/app?userId=%s&uuid=%s", "https://video-auth.example", vid, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSApp.getInstance().getDeviceID());
        } else {
            url = String.format("%s/api/channel/v7/watchVideo/video/%s/device/app?userId=%s&uuid=%s", "https://video-auth.example", vid, "", SSApp.getInstance().getDeviceID() + "guest");
        }

        if (isSwtichSkipAd) {
            url = url + "&isSkipAd=1";
            isSwtichSkipAd = false;
        } else {
            url = url + "&isSkipAd=0";
        }

        // appendUrl returns its argument, so newUrl equals url.
        String newUrl = SecurityUtils.appendUrl(url);

        try {
            HttpUtils.httpGet(newUrl, null, new HttpUtils.RequestCallBack<BackVideoUrlAuthEntity>() {

                @Override
                public void onSuccess(BackVideoUrlAuthEntity entity) {
                    // A null entity or a destroyed controller means the reply is ignored.
                    if (entity == null || mController == null) {
                        return;
                    }

                    BackVideoUrlAuthEntity.VideoAnthEntity videoAnthEntity = entity.getRetData();
                    // Only the string "200" counts as success; any other code is sent to
                    // onSecurityErrorState with the server message.
                    if ("200".equals(entity.getResCode())) {

                        if (videoAnthEntity == null) {
                            mController.onSecurityErrorState(entity.getResMessage());
                            return;
                        }

                        // url stays empty when the clarity list is null or empty, which leads to
                        // the try-see or buy branch below.
                        String url = "";
                        boolean isSameClarity = false;
                        List<ClarityEntity> list = videoAnthEntity.getVideo_url_list();
                        List<String> list_title = new ArrayList<>();

                        mController.setBuyTitleMsg(videoAnthEntity.getMaskMsg());

                        // Starts at the entry flagged auto; -1 later means no format matched, and
                        // getVideoUlr turns that into an empty URL.
                        int select_position = 0;
                        if (list != null && list.size() > 0) {
                            select_position = getDefaultPosition(list);

                            for (int i = 0; i < list.size(); i++) {
                                ClarityEntity temp = list.get(i);
                                // A format containing "1080" shows only its title; any other
                                // format shows title + format + "P", e.g. title "HD" with format
                                // "720" gives "HD720P".
                                if (temp.getFormat().contains("1080"))
                                    list_title.add(temp.getTitle());
                                else
                                    list_title.add(temp.getTitle() + temp.getFormat() + "P");
                            }

                            //通知页面显示清晰度
                            if (!TextUtils.isEmpty(newClarity)) {
                                //有选择的清晰度描述信息，就直接展示
                                int default_position = select_position;
                                // The requested clarity must equal a format exactly, otherwise the
                                // position stays -1.
                                select_position = -1;
                                for (int j = 0; j < list.size(); j++) {
                                    if (newClarity.equals(list.get(j).getFormat())) {
                                        select_position = j;
                                        break;
                                    }
                                }
                                url = getVideoUlr(list, select_position);
                                // Falls back only when the requested clarity gave no URL and this
                                // is a different vid from the last successful one. For the same
                                // vid the empty URL goes on to the try-see, buy or same-clarity
                                // handling.
                                if (TextUtils.isEmpty(url) && !vid.equals(oldVid)) {
                                    // Example: formats ["480","720"], newClarity "1080",
                                    // oldClarity "720" gives position -1 at first, then 1 here.
                                    if (!TextUtils.isEmpty(oldClarity) && !oldClarity.equals(newClarity)) {
                                        //当解析不出新URL时初始化播放之前的URL
                                        for (int j = 0; j < list.size(); j++) {
                                            if (oldClarity.equals(list.get(j).getFormat())) {
                                                select_position = j;
                                                break;
                                            }

                                            // Reached only when the last entry did not match, so a
                                            // missing old clarity falls back to the auto default.
                                            if (j == list.size() - 1) {
                                                select_position = default_position;
                                            }
                                        }
                                        url = getVideoUlr(list, select_position);
                                    } else {
                                        //当解析不出新URL时播放默认清晰度的URL
                                        select_position = default_position;
                                        url = getVideoUlr(list, select_position);
                                    }
                                }
                            } else {
                                // With no requested clarity, the old clarity is kept if the list
                                // has it, else the auto default stays.
                                if (!TextUtils.isEmpty(oldClarity)) {
                                    //找不到之前的清晰度时保留默认位置
                                    for (int j = 0; j < list.size(); j++) {
                                        if (oldClarity.equals(list.get(j).getFormat())) {
                                            select_position = j;
                                            break;
                                        }
                                    }
                                    url = getVideoUlr(list, select_position);
                                } else {
                                    url = getVideoUlr(list, select_position);
                                }
                            }

                            // Stays empty when no position matched, so the equality check below
                            // then fails.
                            String setClarity = "";
                            if (select_position != -1) {
                                setClarity = list.get(select_position).getFormat();
                            }

                            // True when both clarities were given and the chosen format equals the
                            // requested one; this routes to the play branch even if that entry's
                            // URL is empty.
                            if (!TextUtils.isEmpty(oldClarity) && !TextUtils.isEmpty(newClarity) && setClarity.equals(newClarity))
                                isSameClarity = true;

                            // select_position can be -1 here, meaning none of the listed formats
                            // is selected.
                            mController.setVideoClarity(vid, list, list_title, select_position);
                        }

                        // No URL and no same-clarity case means the user gets a try-see clip if
                        // the server offers one, otherwise the buy screen.
                        if (TextUtils.isEmpty(url) && !isSameClarity) {
                            //试看或展示购买
                            BackVideoUrlAuthEntity.TrySeeInfo trySeeInfo = videoAnthEntity.getTrySeeInfo();
                            if (trySeeInfo != null && !TextUtils.isEmpty(trySeeInfo.getTrySeeUrl())) {
                                String playTime = trySeeInfo.getTrySeeDuration();
                                // Try-see playback does not skip ads; the buy branch below sets
                                // skip to true.
                                mController.setIsSkipAd(false);

                                // Scales the parsed server value by 1000, so a parsed 30 becomes
                                // 30000.
                                trySeeDuration = RSEngine.getInt(playTime) * 1000;
                                url = trySeeInfo.getTrySeeUrl();

                                if (mController != null) {
                                    mController.onPlayVideo(url, vid, trySeeDuration, true, false);
                                }
                            } else {
                                mController.setIsSkipAd(true);
                                if (mController != null) {
                                    mController.onShowBuyState();
                                }
                            }
                        } else {
                            //播放
                            mController.setIsSkipAd(false);
                            // Full playback clears any earlier try-see limit and passes isTrySee
                            // false.
                            trySeeDuration = 0;

                            if (mController != null) {
                                mController.onPlayVideo(url, vid, trySeeDuration, false, isSameClarity);
                            }
                        }
                        oldVid = vid;
                    } else {
                        mController.onSecurityErrorState(entity.getResMessage());
                    }
                }

                @Override
                public Class getClassType() {
                    return BackVideoUrlAuthEntity.class;
                }

                @Override
                public void onFailure(String errMsg) {
                    if (mController != null) {
                        mController.onSecurityErrorState(errMsg);
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while issuing the request and reports a fixed message
            // instead of the server text.
            e.printStackTrace();
            mController.onSecurityErrorState("获取视频流错误");
        }
    }

    /**
     * Returns "" for -1 or an index past the end of the list, otherwise that entry's URL.
     */
    private String getVideoUlr(List<ClarityEntity> list, int select_position) {
        String url = "";
        if (select_position != -1 && select_position < list.size()) {
            url = list.get(select_position).getUrl();
        }
        return url;
    }

    /**
     * The last entry whose auto is "1" wins, and 0 is used when none is flagged; e.g. flags
     * ["1","0","1"] give 2.
     */
    private int getDefaultPosition(List<ClarityEntity> list) {
        int select_position = 0;
        for (int i = 0; i < list.size(); i++) {
            ClarityEntity entity = list.get(i);
            if (entity.getAuto().equals("1")) {
                select_position = i;
            }
        }
        return select_position;
    }

    /**
     * Reads the login state at call time and adds no isSkipAd parameter. It sends through SSDas
     * rather than HttpUtils and reports through requestCallBack.
     */
    public static void httpGet(final String vid, final RequestCallBack requestCallBack) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }

        String newUrl = "";
        boolean isLogin = LoginUtils.isLogin();
        if (isLogin) {
            newUrl = String.format("%s/api/channel/v7/watchVideo/video/%s/device/app?userId=%s&uuid=%s", "https://video-auth.example", vid, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSApp.getInstance().getDeviceID());
        } else {
            newUrl = String.format("%s/api/channel/v7/watchVideo/video/%s/device/app?userId=%s&uuid=%s", "https://video-auth.example", vid, "", SSApp.getInstance().getDeviceID() + "guest");
        }
        newUrl = SecurityUtils.appendUrl(newUrl);

        try {

            // The built URL is stored on the request constant, which the following get call then
            // uses.
            SSDasReq.BACKVIDEO_URL_KEY_GET.setPath(newUrl);

            SSDas.getInstance().get(SSDasReq.BACKVIDEO_URL_KEY_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SResp resp) {
                    BackVideoUrlAuthEntity entity = (BackVideoUrlAuthEntity) resp.getEntity();
                    if (entity.getResCode().equals("200")) {
                        BackVideoUrlAuthEntity.VideoAnthEntity videoAnthEntity = entity.getRetData();
                        // A null retData is handled like an empty list; in that case, and when no
                        // listed format matches, no callback is made.
                        List<ClarityEntity> list = videoAnthEntity == null ? null : videoAnthEntity.getVideo_url_list();
                        if (list != null && list.size() > 0) {
                            String url_480 = "";
                            String url_720 = "";
                            String url_1080 = "";
                            for (int i = 0; i < list.size(); i++) {
                                ClarityEntity temp = list.get(i);
                                String url = temp.getUrl();
                                if (url == null) {
                                    continue;
                                }
                                // Formats must equal "480", "720" or "1080P" exactly, and a later
                                // entry with the same format overwrites an earlier one.
                                if ("480".equals(temp.getFormat())) {
                                    url_480 = url;
                                } else if ("720".equals(temp.getFormat())) {
                                    url_720 = url;
                                } else if ("1080P".equals(temp.getFormat())) {
                                    url_1080 = url;
                                }
                            }
                            if (!TextUtils.isEmpty(url_480) || !TextUtils.isEmpty(url_720) | !TextUtils.isEmpty(url_1080)) {
                                if (requestCallBack != null) {
                                    // Hands over exactly one URL, in the order 480, then 720, then
                                    // 1080P.
                                    if (!TextUtils.isEmpty(url_480)) {
                                        requestCallBack.onSuccess(url_480, vid);
                                    } else if (!TextUtils.isEmpty(url_720)) {
                                        requestCallBack.onSuccess(url_720, vid);
                                    } else if (!TextUtils.isEmpty(url_1080)) {
                                        requestCallBack.onSuccess(url_1080, vid);
                                    }
                                }
                            }
                        }
                    } else {
                        if (requestCallBack != null) {
                            // A non-"200" code reports the server message rather than a URL.
                            requestCallBack.onFailure(entity.getResMessage());
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if (requestCallBack != null) {
                        requestCallBack.onFailure(resp.getErrMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (requestCallBack != null) {
                // Same fixed message as the instance path uses for exceptions while sending.
                requestCallBack.onFailure("获取视频流错误");
            }
        }
    }
}
