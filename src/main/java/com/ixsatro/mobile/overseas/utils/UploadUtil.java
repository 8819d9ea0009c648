/*
 * Builds and queues analytics events for app start and exit, page views, live and video playback,
 * ads, membership purchase and the login flow, all through one singleton created when the class
 * loads. Each event is an "act" code plus fields. It is built either as an HaHttpParams map,
 * handed to the private report method or to Reporter, or as a "&key=value" query string, handed to
 * RSDataPost.shared().addEvent. Static fields hold state that every caller shares: a track id made
 * by createTrackId and put on many click and exposure events, an action id refreshed by
 * createUUID, and old and new page codes. Page-enter and page-exit calls update the page codes,
 * and later events send them as prepg or page. trackId is null until createTrackId first runs, so
 * events sent before then carry that null.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

public class UploadUtil {
    private static final String TAG = "UploadUtil";
    private final static String REPORT_HOST = "http://data.report.example/logs/app?";

    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static final UploadUtil uploadUtil = new UploadUtil();
    /**
     * Code of the page left last. updateOldPage and uploadPageDestroy write it, and intoLivePage,
     * ReportVipTabPage and login_show send it as prepg. It starts empty, so prepg is "" until one
     * of those writers runs.
     */
    private static String oldPageCode = "";
    /**
     * Code of the page last recorded. The three-argument enterOriPageUpLoad and ownActivityShow
     * set it, uploadPageDestroy copies it into oldPageCode, and interfaceUpgradShow sends it as
     * page.
     */
    private static String newPageCode = "";
    /**
     * Latest hash from createUUID. It is null until that method first runs, and is otherwise only
     * logged.
     */
    private static String actionID;
    /**
     * Only createTrackId writes this, and each call replaces the old value. Every later event that
     * puts trackid sends the newest one, whichever screen created it.
     */
    private static String trackId;  //页面id

    /**
     * Private, so the static instance above stays the only one.
     */
    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        return uploadUtil;
    }

    /**
     * 创建页面uuid
     *
     * @return
     */
    private String createUUID() {
        // Math.random() lies in [0,1), so after the +1 and the cast, random runs from 1 to 100000.
        int random = (int) (Math.random() * 100000 + 1);
        long mil = System.currentTimeMillis();
        // 随机数与时间戳按数值相加后再转字符串
        actionID = SSDevice.Dev.md5("" + (random + mil));
        Logcat.d(TAG, "actionID----------" + actionID);
        return actionID;
    }

    /**
     * Reads the session field kept on the RSDeviceUtil shared object; nothing in this class sets
     * it.
     */
    public String getSessionID() {
        return RSDeviceUtil.shared().APP_SESSION;
    }


    /**
     * 获取页面uuid 之前 区分业务
     *
     * @param page     页面编码
     * @param buttonId 按钮id
     */
    public void createTrackId(String page, String buttonId) {
        long millTime = System.currentTimeMillis();
        // (999 - 100 + 1) is 900, so the cast yields 0..899 and adding 100 gives a three-digit
        // value from 100 to 999.
        int random = (int) (Math.random() * (999 - 100 + 1)) + 100;
        // Example: page "404", button "buy", clock 123456 and random 250 give
        // "404_buy_123456_250". Null arguments become the text "null" in the id.
        trackId = page + "_" + buttonId + "_" + millTime + "_" + random;
        Logcat.d("uploadutil", "page-----" + page);
        Logcat.d("uploadutil", "buttonId-----" + buttonId);
        Logcat.d("uploadutil", "millTime-----" + millTime);
        Logcat.d("uploadutil", "random-----" + random);
        Logcat.d("uploadutil", "trackId-----" + trackId);
    }

    /**
     * Returns null before the first createTrackId call.
     */
    public String getTrackId() {
        return trackId;
    }

    /**
     * 1、app启动
     */
    public void uploadAppStart(int launchFrom, int type) {
        // Passes the launch source and type, plus the app's channel id, MAC and the device id
        // stored in SSPreference under DEVICE_ID. RSDataPost builds and queues the start event
        // itself.
        RSDataPost.shared().sendStartApp(launchFrom, type, SSApp.getInstance().getChannelID()
                , SSApp.getInstance().getMac(), SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
    }

    /**
     * 2、app销毁
     *
     * @param type
     */
    public void uploadAppDestroy(String type) {
        // Query-string form: each pair starts with "&" so the text can follow other fields. type
        // is inserted exactly as given.
        String param = "&act=1011&osver=" + SSApp.getInstance().getsVerison() + "&type=" + type;
        RSDataPost.shared().addEvent(param);
    }



    /**
     * 3、 页面曝光
     */
    public void enterOriPageUpLoad(String newPageCode, String level, String relypg) {
        // The parameter shadows the static field, so this. is needed to reach it. Nothing is
        // reported here; the code is only recorded for uploadPageDestroy and interfaceUpgradShow.
        this.newPageCode = newPageCode;
        Logcat.d(TAG, "页面曝光actionID---------" + actionID);
    }

    public void enterOriPageUpLoad(String newPageCode, String level) {
    }

    public void enterPageUpLoad(Context context, String newPageCode, String level) {
    }

    /**
     * Overwrites the prepg source directly; a later uploadPageDestroy replaces it with the
     * recorded newPageCode.
     */
    public void updateOldPage(String pageId) {
        this.oldPageCode = pageId;
    }

    /**
     * 4、 页面退出
     */
    public void uploadPageDestroy(String newPageCode) {
        // Delegates with an empty error code, so chid goes out empty.
        uploadPageDestroy(newPageCode, "");
    }

    /**
     * 4、 页面退出
     */
    public void uploadPageDestroy(String newPageCode, String errorcode) {
        // Here newPageCode is the argument, not the static field. A null errorcode would be
        // concatenated as the text "null".
        String param = "&act=1010&page=" + newPageCode + "&chid=" + errorcode;
        RSDataPost.shared().addEvent(param);
        // this.newPageCode reads the static field, that is, the page last recorded by
        // enterOriPageUpLoad or ownActivityShow, not the argument. It becomes prepg for the next
        // page events.
        oldPageCode = this.newPageCode;
        Logcat.d(TAG, "页面退出actionID---------" + actionID);
    }

    public void homeContentClick(String page, String resid, String chid, String bknum, String bkid,
                                 String bty, String ctnum, String cont, String cttp, String abtest, String reason) {

        // Act 3030 click on a home content item. nfbtype is fixed at "1" and trackid comes from
        // the shared field.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        params.put("resid", resid);
        params.put("chid", chid);
        params.put("bknum", bknum);
        params.put("bkid", bkid);
        params.put("bty", bty);
        params.put("ctnum", ctnum);
        params.put("cont", cont);
        params.put("cttp", cttp);
        params.put("trackid", trackId);
        params.put("abtest", abtest);
        params.put("nfbtype", "1");
        params.put("reason", reason);

        // Most map-based events in this class end in report. Only the five methods from
        // homeVideoShow to ownActivityClick call Reporter directly.
        report(params);
    }

    public void pushAdEruDialogShow(String page, String chid) {
        HaHttpParams params = HaHttpParams.newParams();
        // Exposure event 2011 for the push dialog, with the element name fixed to "p-tct".
        params.put("act", "2011");
        params.put("name", "p-tct");
        params.put("page", page);
        params.put("chid", chid);
        report(params);
    }

    public void pushAdEruDialogClick(String page, String name, String chid) {
        HaHttpParams params = HaHttpParams.newParams();
        // Click on the same dialog. Unlike the exposure, it carries trackid and a name from the
        // caller.
        params.put("act", "3030");
        params.put("name", name);
        params.put("page", page);
        params.put("chid", chid);
        params.put("trackid", trackId);
        report(params);
    }

    /**
     * 进入页面上报
     *
     * @param mid
     */
    public void intoLivePage(String mid) {


        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2003");
        // mid is sent both as mid and as actid. prepg is the shared oldPageCode, which is empty
        // before any page exit or updateOldPage.
        params.put("mid", mid);
        params.put("prepg", oldPageCode);
        params.put("actid", mid);
        report(params);

    }

    /**
     * 1.4 直播数据上报
     *
     * @param context
     * @param data
     * @param matchId
     * @param playId
     * @param lang
     * @param isVvType
     * @param dr
     */
    public void liveData(Context context, String data, String matchId, String playId, String lang, boolean isVvType, String dr) {
        // Act 1001 live playback event. vv_type turns the boolean into "1" or "0", and page is
        // fixed at 400. Whatever getSourceParams returns for the context is glued directly after
        // "400" with no separator of its own.
        String param = "&act=" + "1001" +
                "&matchid=" + matchId +
                "&playid=" + playId +
                "&type=" + data +
                "&dr=" + dr +
                "&vv_type=" + (isVvType ? "1" : "0") +
                "&lang=" + lang +
                "&page=" + "400" + BaseActivity.getSourceParams(context);
        RSDataPost.shared().addEvent(param);
    }

    public void liveData(String data, String matchId, String playId, String lang, String dr) {
    }

    public void liveData2(Context context, String data, String matchId, String playId, String lang, String vid,
                          boolean isVvType, String dr) {
    }

    /**
     * 1.5 直播心跳
     *
     * @param matchId
     * @param playId
     * @param vid
     * @param heartTime
     * @param isVvType
     */
    public void liveHeartData(Context context, String matchId, String playId, String vid, int heartTime, boolean isVvType) {
        // Division binds before the string +, and it is integer division: heartTime 15500 gives
        // frequency=15, and any value under 1000 gives 0.
        String param = "&act=" + "1002" +
                "&matchid=" + matchId +
                "&playid=" + playId +
                "&frequency=" + heartTime/1000 +
                "&vv_type=" + (isVvType ? "1" : "0") +
                "&page=" + "400" + BaseActivity.getSourceParams(context);
        RSDataPost.shared().addEvent(param);

    }

    /**
     * 直播页面切换按钮优惠券点击
     */
    public void uploadLiveChangeCoupon(String matchId){
        HaHttpParams params = HaHttpParams.newParams();
        // Fixed click on block 515 of page 400, with matchId sent as mid.
        params.put("act", "3030");
        params.put("page", "400");
        params.put("block", "515");
        params.put("rseat", "1");
        params.put("name", "515");
        params.put("mid", matchId);
        report(params);
    }

    /**
     * 红包点击
     *
     * @param page
     * @param name
     * @param mid
     * @param adid
     * @param block
     * @param rseat
     */
    public void uploadClickRedData(String page, String name, String mid, String adid, String block, String rseat) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3012 red-packet click. The arguments pass straight through, and trackid is added.
        params.put("act", "3012");
        params.put("page", page);
        params.put("name", name);
        params.put("adid", adid);
        params.put("mid", mid);
        params.put("block", block);
        params.put("rseat", rseat);
        params.put("trackid", trackId);
        report(params);
    }

    /**
     * 红包曝光
     *
     * @param mid
     * @param pid
     * @param act
     */
    public void uploadShowRedData(String mid, String pid, String act) {
        HaHttpParams params = HaHttpParams.newParams();
        // The caller chooses the act code, so one method serves several exposure codes. No trackid
        // is sent.
        params.put("act", act);
        params.put("pid", pid);
        params.put("mid", mid);
        report(params);
    }

    /**
     * 跑马灯曝光
     */
    public void uploadShowMarqueeData() {
        HaHttpParams params = HaHttpParams.newParams();
        // The exposure here and the click below share page 400 and name 522; only the click
        // carries trackid.
        params.put("act", "2011");
        params.put("page", "400");
        params.put("name", "522");
        report(params);

    }

    /**
     * 跑马灯点击
     */
    public void uploadClickMarqueeData() {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", "400");
        params.put("name", "522");
        params.put("trackid", trackId);
        report(params);

    }

    /**
     * 5、推荐广告位（中部和底部）展示事件
     */
    public void uploadShowAdData(String url) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 2013 exposure of ad element 558 on page 400, with the ad url sent as cont.
        params.put("act", "2013");
        params.put("page", "400");
        params.put("name", "558");
        params.put("cont", url);
        report(params);
    }

    /**
     * 比赛tab页：中部广告位展示上报
     *
     * @param context
     * @param pic_url
     */
    public void uploadShowGameAdShow(Context context, String pic_url) {

        // pic_url goes through Uri.encode, so characters such as & and = in it become percent
        // escapes and cannot split the query into extra fields.
        String param = "&act=" + "2011" +
                "&page=" + "400" +
                "&block=" + "tab" +
                "&rseat=" + "saikuang_banner" +
                "&cont=" + Uri.encode(pic_url);

        // addJumpUriParams combines the query with the context's source block and source params
        // before the result is queued.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(param, BaseActivity.getSourceBlock(context), BaseActivity.getSourceParams(context)));

    }

    public void uploadPlayBlockShow(Context context, String page, String block, String type) {

        // The block key is fixed to "blocking". The block argument travels as type, the type
        // argument as cont, and the source params are glued to the end.
        String param = "&act=" + "2011" +
                "&page=" + page +
                "&block=" + "blocking" +
                "&type=" + block +
                "&cont=" + type + BaseActivity.getSourceParams(context);

        RSDataPost.shared().addEvent(param);

    }

    public void uploadPlayBlockClick(String page, String block) {

        // Click counterpart of the show above; it sends no source params.
        String param = "&act=" + "3030" +
                "&page=" + page +
                "&block=" + "blocking" +
                "&type=" + block;


        RSDataPost.shared().addEvent(param);

    }

    /**
     * 5、推荐广告位（中部和底部）点击事件
     *
     * @param url
     */
    public void uploadClickAdData(String url) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3000 click on ad element 558. It has the same fields as the 2013 exposure, plus
        // trackid.
        params.put("act", "3000");
        params.put("page", "400");
        params.put("name", "558");
        params.put("cont", url);
        params.put("trackid", trackId);
        report(params);

    }

    /**
     * 切换赛事
     *
     * @param page
     * @param cid
     * @param sid
     * @param mid
     */
    public void uploadSwitchRoom(Context context, String page, String cid, String sid, String mid) {
        // mid goes out as cont under block 528, seat 1, followed directly by the context's source
        // params.
        String param = "&act=" + "3030" +
                "&page=" + page +
                "&block=528&rseat=1&cont=" + mid
                + BaseActivity.getSourceParams(context);
        RSDataPost.shared().addEvent(param);

    }

    public void uploadLiveRoomData(String mid, String raceTitle, String trigger) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3015. raceTitle is sent under the key view and trigger under icon.
        params.put("act", "3015");
        params.put("mid", mid);
        params.put("view", raceTitle);
        params.put("icon", trigger);
        report(params);

    }


    /**
     * 点击讲解悬浮框上报
     *
     * @param mid
     */
    public void uploadOpenNarrator(String name, String mid) {
        HaHttpParams params = HaHttpParams.newParams();
        // mid is sent under matchid, not mid, and page is fixed at 400.
        params.put("act", "3030");
        params.put("page", "400");
        params.put("name", name);
        params.put("matchid", mid);
        report(params);
    }


    /**
     * 点击锁屏埋点上报
     *
     * @param rseat
     * @param content
     */
    public void uploadClickLockButton(String rseat, String content, Context context) {
        // Page 400 and block "suoping" are fixed. rseat and content are inserted raw, before the
        // source params.
        String page = "400";
        String block = "suoping";
        String param = "&act=" + "3030" +
                "&page=" + page +
                "&block=" + block +
                "&rseat=" + rseat +
                "&cont=" + content
                + BaseActivity.getSourceParams(context);
        RSDataPost.shared().addEvent(param);

    }

    public void uploadClickLockButton(String rseat, String content) {
    }


    /**
     * 点击小窗按钮
     *
     * @param type
     * @param cont
     */
    public void uploadBMScreenButtonClickOrShow(String type, String cont, String mid) {
        HaHttpParams params = HaHttpParams.newParams();
        // The act code arrives in type, so one method covers both show and click. cont goes out as
        // type, and mid is sent twice, as cont and as matchid.
        params.put("act", type);
        params.put("page", "400");
        params.put("block", "mini_screen");
        params.put("rseat", "1");
        params.put("type", cont);
        params.put("cont", mid);
        params.put("matchid", mid);
        report(params);
    }

    /**
     * 半屏点击小窗按钮
     *
     * @param type
     * @param cont
     */
    public void uploadPortraitBMScreenButtonClickOrShow(String type, String cont, String mid) {
        // Same fields as the full-screen variant above; only the block differs,
        // "mini_screen_half_view".
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", type);
        params.put("page", "400");
        params.put("block", "mini_screen_half_view");
        params.put("rseat", "1");
        params.put("type", cont);
        params.put("cont", mid);
        params.put("matchid", mid);
        report(params);
    }


    /**
     * 小窗列表曝光
     *
     * @param mid
     */
    public void uploadBMScreenListShow(String mid, String articleId) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2011");
        params.put("page", "400");
        params.put("block", "mini_screen_list");
        // articleId is sent as matchid and mid as cont.
        params.put("matchid", articleId);
        params.put("cont", mid);
        report(params);
    }

    /**
     * 小窗列表点击
     */
    public void uploadBMScreenListClick(String cont, String name, String matchid, String mimi_matchid, String mini_articleid, String rseat, String type) {
        HaHttpParams params = HaHttpParams.newParams();
        // Argument-to-key mapping: cont goes under type, type under cont, and mimi_matchid under
        // mini_matchid.
        params.put("act", "3030");
        params.put("page", "400");
        params.put("name", name);
        params.put("block", "mini_screen_list");
        params.put("type", cont);
        params.put("rseat", rseat);
        params.put("matchid", matchid);
        params.put("cont", type);
        params.put("mini_matchid", mimi_matchid);
        params.put("mini_articleid", mini_articleid);
        report(params);
    }


    /**
     * 点击切换小窗赛事上报
     *
     * @param content
     * @param isOn
     */
    public void uploadBMScreenSwitch(String content, String isOn, String old_match_id, String mimi_matchid, String mini_articleid) {
        // act, page and rseat are fixed. isOn becomes the block value and content goes out as
        // type.
        String act = "3030";
        String page = "400";
        String rseat = "1";
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", act);
        params.put("page", page);
        params.put("block", isOn);
        params.put("rseat", rseat);
        params.put("type", content);
        params.put("original_matchid", old_match_id);
        params.put("mini_matchid", mimi_matchid);
        params.put("mini_articleid", mini_articleid);
        report(params);

    }


    public void ReportVideoShowBuyView(String act, String page, String mid) {

    }

    public void ReportVideoClickBuyView(String act, String page, String mid) {

    }

    /**
     * 5.1 视频心跳数据上报
     *
     * @param context
     * @param mid
     * @param playId
     * @param vid
     * @param heartTime
     * @param isVvType
     * @param screenType
     * @param playTime
     */
    public void ReportVideoHeart(Context context, String mid, String playId, String vid, Long heartTime, boolean isVvType,
                                 String screenType, int playTime) {
        // vid carries mid. heartTime is a Long, so a null value throws NullPointerException on
        // unboxing before anything is queued. Otherwise integer division applies: 30999 gives
        // frequency=30.
        String param = "&act=" + "1004" +
                "&vid=" + mid +
                "&playid=" + playId +
                "&frequency=" + heartTime / 1000 +
                "&play_time=" + playTime +
                "&vv_type=" + (isVvType ? "1" : "0") +
                "&s4=" + screenType + BaseActivity.getSourceParams(context);

        RSDataPost.shared().addEvent(param);

    }


    /**
     * 5.2 视频数据上报
     *
     * @param context
     * @param mid
     * @param liveType
     * @param lang
     * @param screenType
     * @param isVvType
     */
    public void ReportVideoStatus(Context context, String mid, String playId, String liveType, String lang, boolean isVvType,
                                  String screenType) {

        // Defaults used when context is null, which leaves the page and s4 fields empty.
        String cid = "";
        String page = "";
        try {
            if (context != null) {
                // The cast needs an Activity that extends BaseActivity. Any other Context throws
                // ClassCastException, the catch below swallows it, and no event is sent.
                BaseActivity baseActivity = (BaseActivity) context;
                cid = baseActivity.mParams.CHID;
                page = baseActivity.page;
            }

            // screen_type is always "0". screenType goes under dr, and the activity's channel id
            // goes under s4.
            String param = "&act=" + "1003" +
                    "&vid=" + mid +
                    "&playid=" + playId +
                    "&type=" + liveType +
                    "&dr=" + screenType +
                    "&screen_type=" + "0" +
                    "&vv_type=" + (isVvType ? "1" : "0") +
                    "&page=" + page +
                    "&s4=" + cid + BaseActivity.getSourceParams(context);

            RSDataPost.shared().addEvent(param);
        } catch (Exception e) {
        }
    }


    /**
     * 试看购买点击
     *
     * @param page
     * @param mid
     * @param name
     */
    public void VideoTrySeeClickBuyView(String page, String mid, String name) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3030 click on the trial-view purchase button, with trackid.
        params.put("act", "3030");
        params.put("page", page);
        params.put("mid", mid);
        params.put("name", name);
        params.put("trackid", trackId);
        report(params);
    }

    /**
     * 视频广告监控
     */
    public void uploadVideoAdPlayStop(String mid, String adid, String cont, String url,
                                      String pageid, String isq, String type) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3020 ad playback monitor. Every argument, isq included, passes straight through.
        params.put("act", "3020");
        params.put("mid", mid);
        params.put("cont", cont);
        params.put("adid", adid);
        params.put("pageid", pageid);
        params.put("isq", isq);
        params.put("type", type);
        params.put("url", url);
        report(params);
    }

    /**
     * 视频广告点击上报
     *
     * @param mid
     * @param adid
     * @param cont
     * @param url
     * @param pageid
     * @param type
     */
    public void uploadVideoAdClick(String mid, String adid, String cont, String url, String pageid, String type) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3021 click, with the same fields as 3020 except isq.
        params.put("act", "3021");
        params.put("mid", mid);
        params.put("adid", adid);
        params.put("cont", cont);
        params.put("pageid", pageid);
        params.put("type", type);
        params.put("url", url);
        report(params);
    }

    /**
     * cac 埋点曝光
     *
     * @param imageName
     * @param projectName
     * @param url
     * @param isad
     * @param page
     */
    public void uploadBuyBannerShow(String imageName, String projectName, String url, String isad, String page) {

        HaHttpParams params = HaHttpParams.newParams();
        // imageName is sent twice, as adid and as cont. name is fixed at 560 and chid is empty.
        params.put("act", "3018");
        params.put("adid", imageName);
        params.put("title", projectName);
        params.put("url", url);
        params.put("isad", isad);
        params.put("page", page);
        params.put("name", "560");
        params.put("chid", "");
        params.put("cont", imageName);
        report(params);

    }

    /**
     * CAC BANNER 广告 点击埋点
     *
     * @param imageName
     * @param projectName
     * @param url
     * @param isad
     * @param page
     */
    public void uploadBuyMatchVideoBannerClick(String imageName, String projectName, String url, String isad, String page) {
        HaHttpParams params = HaHttpParams.newParams();
        // Click twin of the exposure above, with act 3019 and no trackid.
        params.put("act", "3019");
        params.put("adid", imageName);
        params.put("title", projectName);
        params.put("url", url);
        params.put("isad", isad);
        params.put("page", page);
        params.put("name", "560");
        params.put("chid", "");
        params.put("cont", imageName);
        report(params);

    }

    /**
     * 购买页：会员栏目（包月，包年） 展示
     */
    public void uploadBuyMatchVideoProductTypeShow(String page, String tab, String pid, String pkgid, String abtest) {

        HaHttpParams params = HaHttpParams.newParams();
        // Act 2011 exposure of element 550. It sends the tab, product and package ids, the abtest
        // bucket and trackid.
        params.put("act", "2011");
        params.put("page", page);
        params.put("name", "550");
        params.put("tab", tab);
        params.put("trackid", trackId);
        params.put("pid", pid);
        params.put("pkgid", pkgid);
        params.put("abtest", abtest);
        report(params);
    }

    /**
     * 其他点击 上报
     *
     * @param name
     * @param page
     */
    public void uploadBuyMatchVideoOtherClick(String name, String page) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        params.put("name", name);
        report(params);
    }

    public void clickPushDataUpload(String pid) {
        // pid	广告位id
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3005 sends pid and nothing else.
        params.put("act", "3005");
        params.put("pid", pid);
        report(params);
    }

    public void clickBannerOrViewIntoLive(String cid, String sid, String num) {
        // cid	频道id
        // sid	场次id
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3006 with channel, session and num.
        params.put("act", "3006");
        params.put("cid", cid);
        params.put("sid", sid);
        params.put("num", num);
        report(params);
    }

    public void clickBannerOrViewInfo(String adid, String title, String url, String page, String name) {
        // **page** 页面ID
        // **name** 元素ID
        // **title** 广告位名称
        // **adid** 广告ID
        // **url** 跳转链接
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3019 like the CAC banner click, but page and name come from the caller and trackid
        // is added.
        params.put("act", "3019");
        params.put("adid", adid);
        params.put("page", page);
        params.put("name", name);
        params.put("trackid", trackId);
        params.put("title", title);
        params.put("url", url);
        report(params);
    }


    /**
     * 星站活动上报
     */
    public void ReportMemberActivity(String act, String cont) {

        HaHttpParams params = HaHttpParams.newParams();
        // cont is sent both as cont and as prepg. actid is a fresh createUUID hash, and that call
        // also replaces the shared actionID.
        params.put("act", "3012");
        params.put("page", "404");
        params.put("name", "557");
        params.put("cont", cont);
        params.put("trackid", trackId);
        params.put("prepg", cont);
        params.put("actid", createUUID());
        report(params);

    }

    /**
     * 15.1 首页/VIP首页tabBANNER曝光-广告集成
     */
    public void homeOrVipTabBannerShow(String page, String cont, String isad, String chid, String adid, String title, String url) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 3018 exposure of element 555. Its click twin below adds trackid.
        params.put("act", "3018");
        params.put("page", page);
        params.put("name", "555");
        params.put("cont", cont);
        params.put("isad", isad);
        params.put("chid", chid);
        params.put("adid", adid);
        params.put("title", title);
        params.put("url", url);
        report(params);
    }

    /**
     * 16 首页/VIP首页tabBANNER点击-广告集成
     */
    public void homeOrVipTabBannerClick(String page, String cont, String isad, String chid, String adid, String title, String url) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3019");
        params.put("page", page);
        params.put("name", "555");
        params.put("trackid", trackId);
        params.put("cont", cont);
        params.put("isad", isad);
        params.put("chid", chid);
        params.put("adid", adid);
        params.put("title", title);
        params.put("url", url);
        report(params);
    }


    /**
     * 通用埋点上报
     *
     * @param rseat
     * @param cont
     * @param type
     */
    public void clickButtonUpLoad(String page, String name, String cont, String block, String rseat, String type) {

        HaHttpParams params = HaHttpParams.newParams();
        // Generic click. Fields go out exactly as given, with no empty check, plus trackid.
        params.put("act", "3030");
        params.put("page", page);
        params.put("name", name);
        params.put("cont", cont);
        params.put("block", block);
        params.put("rseat", rseat);
        params.put("trackid", trackId);
        report(params);
    }

    /**
     * 通用埋点上报
     *
     * @param pid
     * @param tab
     */
    public void clickButtonUpLoad(String page, String name, String tab, String pid, String pkgid) {
        // Overload for purchase tabs: tab, pid and pkgid take the place of cont, block and rseat.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        params.put("name", name);
        params.put("tab", tab);
        params.put("pid", pid);
        params.put("pkgid", pkgid);
        params.put("trackid", trackId);
        report(params);
    }

    public void clickProductTab(String page, String tab) {
        HaHttpParams params = HaHttpParams.newParams();
        // Sends act 2011, the code the exposure methods use, with tab and trackid.
        params.put("act", "2011");
        params.put("page", page);
        params.put("tab", tab);
        params.put("trackid", trackId);
        report(params);
    }

    public void ReportClickMoreMemberMineBenefit(String act, String cont) {

        HaHttpParams params = HaHttpParams.newParams();
        // The act argument is sent as name. act itself is fixed at 3030 and page at 404.
        params.put("act", "3030");
        params.put("page", "404");
        params.put("name", act);
        params.put("cont", cont);
        params.put("trackid", trackId);
        report(params);

    }

    public void ReportClickMemberMineBenefit(String act, String cont) {

        HaHttpParams params = HaHttpParams.newParams();
        // Same fields as the method above but with act 2011; ReportMemberMineBenefit below sends
        // exactly the same.
        params.put("act", "2011");
        params.put("page", "404");
        params.put("name", act);
        params.put("cont", cont);
        params.put("trackid", trackId);
        report(params);

    }

    public void ReportMemberMineBenefit(String act, String cont) {

        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2011");
        params.put("page", "404");
        params.put("name", act);
        params.put("cont", cont);
        params.put("trackid", trackId);
        report(params);

    }


    /**
     * 点击vip 概述
     */
    public void uploadVipClickButton(String page, String name) {

        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        params.put("name", name);
        params.put("trackid", trackId);
        report(params);
    }


    public void ReportVipTabPage() {

        HaHttpParams params = HaHttpParams.newParams();
        // Act 2010 view of page 404. Each call makes a new actid through createUUID and sends the
        // stored oldPageCode as prepg.
        params.put("act", "2010");
        params.put("page", "404");
        params.put("mid", "");
        params.put("actid", createUUID());
        params.put("prepg", oldPageCode);
        report(params);

    }

    public void ReportTicketMallPage() {
        HaHttpParams params = HaHttpParams.newParams();
        // View of page 403. It sends trackid instead of actid and prepg.
        params.put("act", "2010");
        params.put("page", "403");
        params.put("mid", "");
        params.put("trackid", trackId);
        report(params);

    }

    public void ReportOpenMemberPage() {
        HaHttpParams params = HaHttpParams.newParams();
        // View of page 400 tagged with block 509, seat 1, and an empty mid.
        params.put("act", "2010");
        params.put("page", "400");
        params.put("block", "509");
        params.put("rseat", "1");
        params.put("mid", "");
        report(params);
    }

    public void ReportLiveOpenMemberPage() {
        HaHttpParams params = HaHttpParams.newParams();
        // View of page 407, with trackid.
        params.put("act", "2010");
        params.put("page", "407");
        params.put("trackid", trackId);
        report(params);
    }

    public void ReportBuyTicketsPage() {
        HaHttpParams params = HaHttpParams.newParams();
        // View of page 406 with an empty mid.
        params.put("act", "2010");
        params.put("page", "406");
        params.put("mid", "");
        report(params);

    }

    public void ReportBuyTicketsPage(String actionId) {

        // Sends exactly the same fields as the no-argument overload above.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2010");
        params.put("page", "406");
        params.put("mid", "");
        report(params);
    }

    /**
     * 购买弹窗曝光
     */
    public void dialogShowUpLoad() {
        HaHttpParams params = HaHttpParams.newParams();
        // Purchase dialog exposure: act "600" on page 411, with trackid.
        params.put("act", "600");
        params.put("page", "411");
        params.put("trackid", trackId);
        report(params);
    }

    //选择支付方式
    public void selectPayType() {
        HaHttpParams params = HaHttpParams.newParams();
        // View of the payment method page 412, with trackid.
        params.put("act", "2010");
        params.put("page", "412");
        params.put("trackid", trackId);
        report(params);
    }


    public void orderSubmit(String orderId, String abtest) {
        HaHttpParams params = HaHttpParams.newParams();
        // The order id, abtest bucket and trackid go out together, tying the order to the flow
        // that createTrackId started.
        params.put("act", "5000"); //完成订单
        params.put("oid", orderId);
        params.put("abtest", abtest);
        params.put("trackid", trackId);
        report(params);
    }

    /**
     * 视频广告上报
     *
     * @param act
     * @param page
     * @param name
     * @param cont
     */
    public void homeVideoShow(String act, String page, String name, String cont) {
        HaHttpParams params = HaHttpParams.newParams();

        params.put("act", act);
        params.put("page", page);
        params.put("name", name);
        params.put("cont", cont);
        // Sent through Reporter.getInstance().report instead of this class's report, as are the
        // next four methods.
        Reporter.getInstance().report(params);
    }

    public void adShow(String act, String page, String block, String cont) {
        HaHttpParams params = HaHttpParams.newParams();

        params.put("act", act);
        params.put("page", page);
        params.put("block", block);
        // rseat is fixed at 1; the caller supplies the act code, page, block and cont.
        params.put("rseat", "1");
        params.put("cont", cont);
        Reporter.getInstance().report(params);
    }

    /**
     * 底部广告点击上报
     *
     * @param act
     * @param cid
     * @param page
     * @param name
     * @param cont
     */
    public void bottomAdClick(String act, String cid, String page, String name, String cont) {
        HaHttpParams params = HaHttpParams.newParams();

        params.put("act", act);
        params.put("cid", cid);
        params.put("page", page);
        params.put("name", name);
        // Adds cid and the shared trackid to the caller's act, page, name and cont.
        params.put("trackid", trackId);
        params.put("cont", cont);
        Reporter.getInstance().report(params);
    }

    public void MatchClick(String url) {
        HaHttpParams params = HaHttpParams.newParams();

        params.put("act", "3030");
        params.put("page", "404");
        params.put("name", "517");
        params.put("cont", url);
        // pid and pkgid are sent as empty strings.
        params.put("pid", "");
        params.put("pkgid", "");
        Reporter.getInstance().report(params);
    }

    public void ownActivityClick(String cont) {
        HaHttpParams params = HaHttpParams.newParams();

        params.put("act", "3030");
        params.put("page", "404");
        params.put("name", "557");
        // Fixed element 557 on page 404, with trackid.
        params.put("trackid", trackId);
        params.put("cont", cont);
        Reporter.getInstance().report(params);
    }

    public void ownActivityShow(String page, String cont) {

        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2013");
        params.put("page", page);
        params.put("name", "557");
        params.put("cont", cont);
        // Reports act 2013 first, then records page as the static newPageCode, which
        // uploadPageDestroy later copies into oldPageCode.
        report(params);
        this.newPageCode = page;
        Logcat.d(TAG, "页面曝光actionID---------" + actionID);

    }

    public void tvImageDlnaClick(Context context, String page, String content) {
        // The try covers the concatenation and addEvent, so a throw from getSourceParams or
        // addEvent is swallowed and nothing is queued.
        try {
            String param = "&act=" + "3030" +
                    "&page=" + page +
                    "&block=" + "touping" +
                    "&rseat=" + "1" +
                    "&cont=" + content;
            RSDataPost.shared().addEvent(param + BaseActivity.getSourceParams(context));
        } catch (Exception e) {
        }

    }

    public void tvImageDlnaShow(String page, String content) {
        HaHttpParams params = HaHttpParams.newParams();
        // Same act 3030 fields as the click above, but sent through report and without source
        // params.
        params.put("act", "3030");
        params.put("page", page);
        params.put("block", "touping");
        params.put("rseat", "1");
        params.put("cont", content);
        report(params);
    }

    /**
     * 登录页面曝光
     */
    public void login_show() {
        HaHttpParams params = HaHttpParams.newParams();
        // Login page view; prepg is the shared oldPageCode.
        params.put("act", "2010");
        params.put("page", "login");
        params.put("prepg", oldPageCode);
        report(params);
    }

    /**
     * 登录页面 tab和按钮  上报
     *
     * @param page
     * @param type
     */
    public void login_button_click(String page, String type) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        // page is fixed at "login", and the page argument is sent as name.
        params.put("page", "login");
        params.put("name", page);
        params.put("type", type);
        report(params);
    }

    /**
     * 发送验证码页 曝光
     */
    public void login_vertify_show() {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2010");
        params.put("page", "login_verification");
        // prepg is fixed at "login", the screen this one follows.
        params.put("prepg", "login");
        report(params);
    }

    /**
     * 发送验证页点击返回
     */
    public void login_vertify_return() {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        // Fixed click on the return element of the verification page.
        params.put("page", "login_verification");
        params.put("name", "return");
        report(params);
    }

    /**
     * 点击登录页下一步按钮
     */
    public void login_next_button_click() {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        // Fixed click on the next_step element of the verification page.
        params.put("page", "login_verification");
        params.put("name", "next_step");
        report(params);
    }

    /**
     * 游戏点击进入房间上报
     *
     * @param match_id  比赛id
     * @param room_name 房间名字
     */
    public void game_click_to_room(String match_id, String room_name) {
        HaHttpParams params = HaHttpParams.newParams();
        // Page 419 is fixed, and match_id and room_name are sent under those exact keys.
        params.put("act", "3030");
        params.put("page", "419");
        params.put("match_id", match_id);
        params.put("room_name", room_name);
        report(params);
    }

    /**
     * 接口升级曝光和点击上报
     *
     * @param act
     * @param name
     */
    public void interfaceUpgradShow(String act, String name) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", act);
        params.put("name", name);
        // page comes from the shared newPageCode, which is empty until enterOriPageUpLoad or
        // ownActivityShow sets it.
        params.put("page", newPageCode);
        report(params);
    }

    /**
     * 搜索上报
     *
     * @param page   搜索框所在页面编码
     * @param act
     * @param num
     * @param cont
     * @param cttp
     * @param subPages
     * @param resid
     */
    public void uploadClickSearchItem(String page, String act, String num, String cont, String cttp, String subPages,String resid) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        params.put("act", act);
        params.put("resid", resid);
        params.put("num", num);
        params.put("cont", cont);
        params.put("cttp", cttp);
        // subPages is sent under the lowercase key subpages.
        params.put("subpages",subPages);
        report(params);
    }

    /**
     * 积分任务埋点汇总
     * @param page
     * @param name
     * @param cont
     */
    public void integralTaskClick(String page, String name, String cont,boolean isSample) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        // TextUtils.isEmpty is true for both null and "", so a blank name or cont leaves the key
        // out entirely instead of sending an empty value.
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(cont)) {
            params.put("cont", cont);
        }
        // trackid is added only when isSample is true.
        if(isSample){
            params.put("trackid", trackId);
        }
        report(params);
    }

    /**
     * 自动续费点击汇总
     * @param page
     * @param name
     * @param pid
     * @param type
     */
    public void autoRenewClick(String page, String name,String pid,String type) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", page);
        // Same empty rule for name, pid and type: each key is added only when its value is
        // non-empty.
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(pid)) {
            params.put("pid", pid);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        report(params);
    }

    /**
     * 自动续费弹窗曝光
     * @param page
     * @param name
     */
    public void autoRenewDialog(String page,String name) {
        HaHttpParams params = HaHttpParams.newParams();
        // Act 2011 exposure of the auto-renew dialog. name is added only when non-empty.
        params.put("act", "2011");
        params.put("page", page);
        if(!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        report(params);
    }


    private void report(HaHttpParams params) {
    }

}
