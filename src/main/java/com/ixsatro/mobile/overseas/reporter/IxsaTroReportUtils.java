/*
 * Builds analytics events and sends them by two routes: query-style strings handed to RSDataPost
 * through addEvent or sendPageEnter, and HaHttpParams maps passed to Reporter on the HTTP thread.
 * Each string method joins act, page, block, rseat and cont values with the source fields s2 and
 * s3. Those source fields are taken from an Intent, a Bundle or a ParamUtils.Params when one is
 * given. setup, setUid and clearUid give RSDataPost the user id in a "uid=" form, and getPage
 * turns the current activity into the page code the other methods expect. The constants hold the
 * page, block and rseat codes that callers pass in.
 */
package com.ixsatro.mobile.overseas.reporter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.MemberPrivilegeInstructionActivity;
import com.ixsatro.mobile.overseas.activity.MyExchangeActivity;
import com.ixsatro.mobile.overseas.activity.MyMemberActivity;
import com.ixsatro.mobile.overseas.activity.MyMsgActivity;
import com.ixsatro.mobile.overseas.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.overseas.activity.MyOrderActivity;
import com.ixsatro.mobile.overseas.activity.MyWatchVoucherActivity;
import com.ixsatro.mobile.overseas.activity.OpenVipActivity;
import com.ixsatro.mobile.overseas.activity.PayGoldActivity;
import com.ixsatro.mobile.overseas.activity.PayGoldListActivity;
import com.ixsatro.mobile.overseas.activity.SettingActivity;
import com.ixsatro.mobile.overseas.activity.TicketsWebActivity;
import com.ixsatro.mobile.overseas.activity.pay.NewPayProductActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.fansmodule.view.FansActivity;
import com.ixsatro.mobile.overseas.membermodule.activity.OpenMemberActivity;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.overseas.pcmodule.view.activity.CollectActity;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.phmodule.view.activity.HomePagerEditActivity;
import com.ixsatro.mobile.overseas.projectmodule.ProjectActivity;
import com.ixsatro.mobile.overseas.searchmodule.activity.SearchActivity;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.usermodule.UserFollowActivity;
import com.ixsatro.mobile.overseas.vdbmodule.viewpager.view.VBVideoActivity;
import com.ixsatro.mobile.overseas.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;

/**
 * Every member is static and the class keeps no fields of its own, so the user and device ids are
 * read from SSPreference each time a method runs and always reflect the current login.
 */
public class IxsaTroReportUtils {

    public static final String RSEAT = "rseat";

    //事件类型
    public interface ActConfig {
        String ACT_2020 = "2020";
    }

    public interface ATypeConfig {
        String zan = "1";
    }

    public static final String ACT_2021 = "2021";
    public static final String ACT_2022 = "2022";

    public static final String REPORTER_EVENT_CODE_APP_DESTROY      = "1011";        //app 关闭
    public static final String REPORTER_EVENT_CODE_PAGE_DESTROY     = "1010";        //页面 关闭

    //页面code相关
    public static final String PAGE                         = "page";
    public static final String BLOCK                        = "Block";
    public static final String PAGE_2010                    = "2010";
    public static final String PAGE_2011                    = "2011";
    public static final String PAGE_2020                    = "2020";
    public static final String PAGE_3030                    = "3030";
    public static final String PAGE_HOME                    = "home";
    public static final String PAGE_SCORE                   = "bifen";
    public static final String PAGE_MATCH_LIVE              = "400";  //详情页面路径
    public static final String PAGE_DATA                    = "data";
    public static final String PAGE_MINE_HOME               = "my";
    public static final String PAGE_OTHER_HOME_PAGE         = "my.otherspage";
    /**
     * PAGE_OPEN_AUTO_BUY and PAGE_VIDEO_SHOP share the value "shop_04", and PAGE_CENTER_BUY and
     * PAGE_LIVING_SHOP share "shop_03", so a report cannot tell apart pages that share a code.
     */
    public static final String PAGE_OPEN_AUTO_BUY           = "shop_04";
    public static final String PAGE_CENTER_BUY              = "shop_03";
    public static final String PAGE_LIVING_SHOP             = "shop_03";
    public static final String PAGE_COMMON_SHOP             = "shop";
    public static final String PAGE_EXCHANGE                = "my.exchange";
    public static final String PAGE_MY_MEMBER               = "my.member";
    public static final String PAGE_MY_COLLECT              = "my.member.collection";
    public static final String PAGE_MSG                     = "my.member.notice";
    public static final String PAGE_USER_FOLLOW             = "my.member.concern";
    public static final String PAGE_ORDER                   = "my.order";
    public static final String PAGE_SETTING                 = "my.setting";
    public static final String PAGE_EDIT                    = "my.setting.profile";
    public static final String PAGE_MY_FANS                 = "my.fans";
    public static final String PAGE_MY_WATCH_VOUCHER        = "my.coupon";
    public static final String PAGE_NEW_COUPONS             = "my.ticket";
    public static final String PAGE_MEMBER_PRIVILEGE        = "my.member.explain";
    public static final String PAGE_SEARCH                  = "search";
    public static final String PAGE_VIDEO_INFO              = "dianbo";
    public static final String PAGE_VIDEO_SHOP              = "shop_04";
    public static final String BACKPLAY_PAGE                = "jijin";
    public static final String PAGE_MINE_HOME_PAGE          = "my.homepage";
    /**
     * The constants that end in "_" or "." are prefixes with an id appended directly, as getPage
     * and the get*PageCode helpers do; PAGE_SPECIAL with id 12 gives "special.12".
     */
    public static final String PAGE_ANIM_LIVE               = "cartoon_live_";
    public static final String PAGE_NEWS_INFO               = "text.";
    public static final String PAGE_GAME                    = "schedule.chid";
    public static final String PAGE_VBVIDEO_NEWS            = "vertical_screen_";
    public static final String PAGE_SERIOS                  = "assemble.";
    public static final String PAGE_SPECIAL                 = "special.";
    public static final String PAGE_PAYMENT_RESULT          = "payment_result";
    public static final String PAY_GOLD                     = "shop_05";
    public static final String PAY_GOLD_LIST                = "aidou_bill";

    public static final String PAGE_WAR_NEWS = "war_report";//战报


    //常用Block
    public static class BlockConfig {
        public static final String SCHEDULE = "schedule_yuyue";
        public static final String YUYUE    = "yuyue";

        public static final String HUIKAN   = "huikan";

        public static final String RESULT_ALL_SCHEDULE      = "result_all_schedule";//   所有赛程比分
        public static final String RESULT_CHEDULE           = "result_schedule";//  赛程比分item
        public static final String RESULT_ALL_FEED          = "result_all_feed";//  所有情报
        public static final String RESULT_TEXT_FEED         = "result_text_feed";//  图文
        public static final String RESULT_VIDEO_FEED        = "result_video_feed";//  视频
        public static final String RESULT_AGAIN             = "result_again";//   再来一次看看

        public static final String MAIN_BODY                = "main-body";

        public static final String F_ZHIBO                  = "f_zhibo";    //    浮动窗口 - 直播
        public static final String JIJIN                    = "jijin";      //    浮动窗口 机锦

        public static final String T_ZHIBO                  = "t_zhibo";

        public static final String JUMP_NIU_DAN             = "auto_jump";

        public static final String PLAYER                   = "player";

        public static final String SHARE                    = "share";
        public static final String COMMENT                  = "comment";
        public static final String MORE                     = "more";

        public static final String V_ZHIBO                  = "v_zhibo";        //      更多视频-视频直播
        public static final String RELEVANT                  = "relevant";        //     相关比赛

        public static final String SHOP_DETAILS             = "shop_details"; //  商品
        public static final String PAY_GOLD_BUY             = "buy_button";   //  购买艾豆
        public static final String PAY_GOLD_TOP             = "top"; //  顶部艾豆
        public static final String SHOP_AUTORENEW             = "shop_autorenew"; //  更多商品-限时自动续费VIP


        public static final String BOTTOM                   = "bottom";   //  底部

        public static final String PAGE_MY_HOME             = "my";   //  我
        public static final String PAGE_MY_EXPLAIN          = "my.member.explain";   //  我的 - 会员特权
        public static final String PAGE_MY_TICKET           = "my.ticket";   //  我的 - 优惠券
        public static final String PAGE_MY_COUPON           = "my.coupon";   //  我的 - 观赛券
        public static final String PAGE_EXCHANGE            = "my.exchange";   //  我的 - 兑换
        public static final String PAGE_MY_FOLLOW           = "my.member.concern";   //  我的 - 关注
        public static final String PAGE_MY_COLLECTION       = "my.member.collection";   //  我的 - 收藏
        public static final String PAGE_MY_NOTICE           = "my.member.notice";   //  我的 - 消息
        public static final String PAGE_MY_ORDER            = "my.order";   //  我的 - 订单
        public static final String PAGE_SET                 = "my.setting";   //  我的 设置-设置
        public static final String PAGE_SET_PROFILE         = "my.setting.profile";   //  我的 设置-个人资料
        public static final String PAGE_MY_MEMBER           = "my.member";   //  我的 -会员通用

        //热门搜索
        public static final String SEARCH_HOT                   = "search_hot";
        public static final String SEARCH_BUTTON                   = "search_button";

        public static final String SEARCH_HISTORY               = "search_history";
    }


    /**
     * Values for the rseat field, passed as the rseat argument of the report methods.
     */
    public static class RseatConfig {
        public static final String  RSEAT_1 = "1";
        public static final String  RSEAT_2 = "2";
        public static final String  RSEAT_3 = "3";
        public static final String  RSEAT_4 = "4";

        public static final String YUYUE    = "yuyue";
        public static final String COMMENT  = "comment";
        public static final String C_BUTTON  = "c_button";
        public static final String JIJIN  = "jijin";
        public static final String NIUDAN  = "niudan";
        public static final String SHARE    = "share";
    }

    public static class PageConfig {
        public static final String SEARCH = "search";
    }

    public interface SubaConfig {
        String confirm  = "1";
        String cancel   = "2";
    }

    /**
     * The cast to int applies only to the random part, a value from 1 to 100000, which is then
     * added to the millisecond clock as a long; random 50001 at time 1000 hashes the text "51001".
     * Each call gives a new id, so every map from initCommonParams carries its own session.
     */
    public static String createSessionID() {
        // 随机数与当前时间戳数值相加后取md5
        return SSDevice.Dev.md5("" + ((int) (Math.random() * 100000 + 1) + System.currentTimeMillis()));
    }

    /**
     * This is the shared base map for the Reporter route; CommonEvent, clickYuyue and the custom
     * click methods add their own keys to it. ost is always "2", and ct is the current time in
     * milliseconds as text.
     */
    public static HaHttpParams initCommonParams() {
        HaHttpParams params = new HaHttpParams();
        params.put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put("uuid", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
        params.put("ost", "2");
        params.put("sess", createSessionID());
        params.put("ct", System.currentTimeMillis() + "");
        return params;
    }

    /**
     * The lambda keeps a reference to the map, not a copy, and reads it later on the HTTP thread,
     * so a caller should not change params after this call.
     */
    public static void report(final HaHttpParams params) {
        Dispatcher.runOnHttpThread(() -> {
            Reporter.getInstance().report(params);
        });
    }

    /**
     * Sends a page entry with empty s2 and s3, for callers that have no source data.
     */
    public static void PageShow(String pageName) {
        RSDataPost.shared().sendPageEnter(pageName, "" , "");
    }

    /**
     * The id is sent as "uid=" plus the stored value, the same form setup uses, so later events
     * are tagged with the logged-in user.
     */
    public static void setUid() {
        RSDataPost.shared().setUid("uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
    }

    public static void clearUid() {
        // Keeps the key with an empty value rather than removing it.
        RSDataPost.shared().setUid("uid=");
    }

    /**
     * The first two arguments are the data hosts from SSConfig; the third is the starting uid in
     * the same "uid=" form as setUid.
     */
    public static void setup() {
        RSDataPost.shared().setup(SSConfig.DATA_HOST,
                SSConfig.DATA_POST_HOST,
                "uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
    }

    /**
     * addPageParams(null, page, block) wraps page and block before addBuildParams reads them back
     * as s2 and s3; a null result leaves both fields out. Page "my" and block "bottom" give
     * "&act=2010&page=my&block=bottom" and then the s2 and s3 parts. Values are joined without URL
     * encoding.
     */
    public static void reportPageShow(String page, String block) {
        String[] sub = IxsaTroReportParamUtils.addBuildParams(IxsaTroReportParamUtils.addPageParams(null, page, block));
        StringBuilder param = new StringBuilder();
        param.append("&act=2010&page=" + page + "&block=" + block);
        if (sub != null) {
            param.append("&s2=" + sub[0]);
            param.append("&s3=" + sub[1]);
        }

        RSDataPost.shared().addEvent(param.toString());
    }

    /**
     * This is the act=2011 area event with two extra fields, isad and cont; s2 and s3 come from
     * the caller's Intent rather than from one built here.
     */
    public static void PageAdAreaShow(Intent intent, String page, String block, String rseat, String isad, String cont) {
        String[] sub = IxsaTroReportParamUtils.addBuildParams(intent);
        StringBuilder param = new StringBuilder();
        param.append("&act=2011&page=" + page + "&block=" + block + "&rseat=" + rseat + "&isad=" + isad + "&cont=" + cont);
        if (sub != null) {
            param.append("&s2=" + sub[0]);
            param.append("&s3=" + sub[1]);
        }

        RSDataPost.shared().addEvent(param.toString());
    }

    //page-act=2011事件
    public static void PageAreaShow(String page, String block, String rseat) {
        // Wraps page and block with addPageParams so that the 2011 event's s2 and s3 are derived
        // from the same page and block, not from a caller's Intent.
        PageShow(IxsaTroReportParamUtils.addPageParams(null, page, block), page, block, rseat);
    }

    public static void PageAreaShow(String page, String block, String rseat, String cont) {
        PageShow(IxsaTroReportParamUtils.addPageParams(null, page, block), page, block, rseat, cont);
    }

    /**
     * When addBuildParams returns null, the event carries only act, page, block and rseat.
     */
    public static void PageShow(Intent intent, String page, String block, String rseat) {
        String[] sub = IxsaTroReportParamUtils.addBuildParams(intent);
        String param = "&act=2011&page=" + page + "&block=" + block + "&rseat=" + rseat;
        if (sub != null) {
            param += ("&s2=" + sub[0]);
            param += ("&s3=" + sub[1]);
        }

        RSDataPost.shared().addEvent(param);
    }

    /**
     * This matches the four-argument form, with "&cont=" added before the s2 and s3 fields.
     */
    public static void PageShow(Intent intent, String page, String block, String rseat, String cont) {
        String[] sub = IxsaTroReportParamUtils.addBuildParams(intent);
        String param = "&act=2011&page=" + page + "&block=" + block + "&rseat=" + rseat + "&cont=" + cont;
        if (sub != null) {
            param += ("&s2=" + sub[0]);
            param += ("&s3=" + sub[1]);
        }

        RSDataPost.shared().addEvent(param);
    }

    /**
     * s2 and s3 start empty for a null bundle, but Bundle.getString returns null for a missing
     * key, so a bundle without them passes null instead of "".
     */
    public static void PageShow(Bundle bundle, String page, String block) {
        String s2 = "";
        String s3 = "";
        if ( bundle != null ) {
            s2 = bundle.getString("s2");
            s3 = bundle.getString("s3");
        }

        RSDataPost.shared().sendPageEnter(IxsaTroReportParamUtils.getPageShowParam(page, block, ""), s2, s3);
    }

    /**
     * params is read without a null check, so it must not be null. The "1" fills the extra slot of
     * getPageShowParam that the Bundle form leaves out.
     */
    public static void PageShow(ParamUtils.Params params, String page, String block) {
        RSDataPost.shared().sendPageEnter(IxsaTroReportParamUtils.getPageShowParam(page, block, "1", ""), params.S2, params.S3);
    }

    /**
     * Goes through the Reporter route; no act or page key is added here, so the map carries only
     * the common fields plus block, rseat and cont.
     */
    public static void CommonEvent(String block, String rseat, String cont) {
        HaHttpParams params = initCommonParams();
        params.put("block", block).put("rseat", rseat)
                .put("cont", cont);

        report(params);
    }

    /**
     * Unlike CommonEvent, the caller chooses act and atype, for example ActConfig.ACT_2020 with
     * ATypeConfig.zan.
     */
    public static void clickYuyue(String act, String page, String cont, String atype) {
        HaHttpParams params = initCommonParams();
        params.put("act", act).put("page", page)
                .put("cont", cont)
                .put("atype", atype);

        report(params);
    }


    //自定义
    public static void ClickReviewAndHight(String page, String block, String rseat, String cont) {
        // This sends exactly the same keys as ClickSearchGame; the two differ only in name.
        HaHttpParams params = initCommonParams();
        params.put("page", page).put("block", block)
                .put("rseat", rseat).put("cont", cont);
        report(params);
    }

    //自定义 比赛搜索点击
    public static void ClickSearchGame(String page, String block, String rseat, String cont) {
        // The map contains page, block, rseat and cont on top of the common fields, then goes to
        // report for the HTTP thread.
        HaHttpParams params = initCommonParams();
        params.put("page", page).put("block", block)
                .put("rseat", rseat).put("cont", cont);
        report(params);
    }

    //埋点上报
    public static void reportCommonEvent(String block, String rseat, String cont) {
        // Passes null params, so whatever addBuildParams returns for null becomes the extra part
        // of the event.
        reportCommonEvent(null, block, rseat, cont);
    }

    public static void reportCommonEvent(ParamUtils.Params params, String block, String rseat, String cont) {
        // The arguments go to the four-argument builder in the order block, rseat, cont, followed
        // by the addBuildParams output as the extra part.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(block, rseat, cont, IxsaTroReportParamUtils.addBuildParams(params)));
    }

    public static void reportCommonEvent(ParamUtils.Params params, String page, String block, String rseat, String cont) {
        // Uses the click builder, which takes page separately, so page is reported as given.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonClickParam(page, block, rseat, cont, IxsaTroReportParamUtils.addBuildParams(params)));
    }

    public static void reportCommonEvent(ParamUtils.Params params, String block, String rseat) {
        // cont is fixed to "1" for callers with no content value.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(block, rseat, "1", IxsaTroReportParamUtils.addBuildParams(params)));
    }

    /**
     * The " &s2=...&s3=" suffix is built here from the Intent's values; without them an empty
     * extra string is sent, so the event has no source fields.
     */
    public static void reportEvent(Intent intent, String block, String rseat, String cont) {
        String[] sub = IxsaTroReportParamUtils.addBuildParams(intent);
        if (sub != null) {
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(block, rseat, cont, "&s2=" + sub[0] + "&s3=" + sub[1]));
        } else {
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(block, rseat, cont, ""));
        }
    }

    /**
     * When addBuildParams returns null, the null branch drops isAd, contNum and jumpurl along with
     * s2 and s3.
     */
    public static void reportEvent(Intent intent, String block, String rseat, String cont, String isAd, String contNum, String jumpurl) {
        String[] sub = IxsaTroReportParamUtils.addBuildParams(intent);
        if (sub != null) {
            // The four-argument builder is (page, block, rseat, exParams), so block, rseat and cont
            // go out as page, block and rseat, and contNum is the one "&cont=". Values are inserted
            // unencoded, so a jumpurl containing '&' or '=' splits into extra fields.
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(block, rseat, cont, "&s2=" + sub[0] + "&s3=" + sub[1] + "&isad=" + isAd + "&cont=" + contNum + "&jumpurl=" + jumpurl));
        } else {
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(block, rseat, cont, ""));
        }
    }

    public static String getProjectPageCode(String projectID) {
        // Project id "12" gives "special.12"; a null id gives "special.null" through string
        // concatenation.
        return PAGE_SPECIAL + projectID;
    }

    public static String getNewsPageCode(String newsID) {
        // News id "88" gives "text.88", the same form getPage builds from
        // NewsInfoActivity.articleid.
        return PAGE_NEWS_INFO + newsID;
    }


    /**
     * The first instanceof that matches decides the result. If one listed activity extended
     * another listed later, it would get the earlier code.
     */
    public static String getPage(BaseActivity activity) {
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            int index = mainActivity.getFragmentIndex();
            // Only fragment indexes 1 and 4 have codes. The switch has no default, so index 0, for
            // example, falls through to the empty string at the end.
            switch (index) {
                case 1:
                    return PAGE_GAME;//赛程
                case 4:
                    return PAGE_MINE_HOME;//我
            }
        } else if (activity instanceof BloggerHomePagerActivity) {
            BloggerHomePagerActivity pagerActivity = (BloggerHomePagerActivity) activity;
            // TextUtils.equals treats null as different from "", so only an empty SPORTNO counts
            // as the user's own page; a null SPORTNO reports the other-user page.
            if (TextUtils.equals(pagerActivity.mParams.SPORTNO, "")) {
                return PAGE_MINE_HOME_PAGE;//我的主页
            } else {
                return PAGE_OTHER_HOME_PAGE;
            }
        } else if (activity instanceof SearchActivity) {
            return PAGE_SEARCH;
        } else if (activity instanceof NewContinuousPlayActivity) {
            NewContinuousPlayActivity playActivity = (NewContinuousPlayActivity) activity;
            // PAGE_VIDEO_INFO has no separator, so video id 5 gives "dianbo5".
            return PAGE_VIDEO_INFO + playActivity.currentVideoId;
        } else if (activity instanceof NewsInfoActivity) {
            NewsInfoActivity newsInfoActivity = (NewsInfoActivity) activity;
            return PAGE_NEWS_INFO + newsInfoActivity.articleid;
        } else if (activity instanceof NewAlbumPlayActivity) {
            NewAlbumPlayActivity albumPlayActivity = (NewAlbumPlayActivity) activity;
            // Uses the series value when a series bean is loaded and the current video id
            // otherwise, both after the "assemble." prefix.
            if (albumPlayActivity.mSeriasBean != null) {
                return PAGE_SERIOS + albumPlayActivity.mSeriasBean.getCommonBaseInfo().getValue();
            } else {
                return PAGE_SERIOS + albumPlayActivity.currentVideoId;
            }
        } else if (activity instanceof ProjectActivity) {
            ProjectActivity projectActivity = (ProjectActivity) activity;
            return PAGE_SPECIAL + projectActivity.mProjectID;
        } else if (activity instanceof TicketsWebActivity) {
            // Several purchase screens map to the shared shop codes below, so their reports share
            // a page value.
            return PAGE_COMMON_SHOP;
        } else if (activity instanceof BuyVideoWebActivity) {
            return PAGE_VIDEO_SHOP;
        } else if (activity instanceof BuyMatchWebActivity) {
            return PAGE_CENTER_BUY;
        } else if (activity instanceof NewPayProductActivity) {
            return PAGE_CENTER_BUY;
        } else if (activity instanceof OpenVipActivity) {
            return PAGE_COMMON_SHOP;
        } else if (activity instanceof CollectActity) {//收藏
            return PAGE_MY_COLLECT;
        } else if (activity instanceof MyMsgActivity) {//消息
            return PAGE_MSG;
        } else if (activity instanceof UserFollowActivity) {//关注
            return PAGE_USER_FOLLOW;
        } else if (activity instanceof MyOrderActivity) {//订单
            return PAGE_ORDER;
        } else if (activity instanceof SettingActivity) {//设置
            return PAGE_SETTING;
        } else if (activity instanceof HomePagerEditActivity) {//个人主页设置
            return PAGE_EDIT;
        } else if (activity instanceof MyExchangeActivity) {//兑换
            return PAGE_EXCHANGE;
        } else if (activity instanceof MyWatchVoucherActivity) {//观赛券
            return PAGE_MY_WATCH_VOUCHER;
        } else if (activity instanceof MyNewCouponsActivity) {//优惠券
            return PAGE_NEW_COUPONS;
        } else if (activity instanceof MemberPrivilegeInstructionActivity) {//会员特权说明
            return PAGE_MEMBER_PRIVILEGE;
        } else if (activity instanceof MyMemberActivity) {//会员通用
            return PAGE_MY_MEMBER;
        } else if (activity instanceof FansActivity) {//粉丝
            return PAGE_MY_FANS;
        } else if (activity instanceof VBVideoActivity) {
            // The article id follows "vertical_screen_" directly, like the other prefixed codes.
            return PAGE_VBVIDEO_NEWS + ((VBVideoActivity) (activity)).mArticleId;
        } else if (activity instanceof PayGoldActivity) {//充值
            return PAY_GOLD;
        } else if (activity instanceof PayGoldListActivity) {//充值列表
            return PAY_GOLD_LIST;
        } else if (activity instanceof OpenMemberActivity) {//开通会员activity
            return PAGE_COMMON_SHOP;
        }

        // Activities that are not listed, and MainActivity tabs that are not mapped, give ""
        // rather than null.
        return "";
    }

    public static void pageTabShow(ParamUtils.Params params, String page, String block) {
        // Same as the four-argument form, with rseat fixed to "1".
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, "1", IxsaTroReportParamUtils.addBuildParams(params)));
    }

    public static void pageTabShow(ParamUtils.Params params, String page, String block, String rseat) {
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, rseat, IxsaTroReportParamUtils.addBuildParams(params)));
    }

    /**
     * s2 and s3 go to a five-argument tab builder as separate values instead of through
     * addBuildParams. As in PageShow(Bundle), a missing key gives null.
     */
    public static void pageTabShow(Bundle bundle, String page, String block, String rseat) {
        String s2 = "";
        String s3 = "";
        if ( bundle != null ) {
            s2 = bundle.getString("s2");
            s3 = bundle.getString("s3");
        }

        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, rseat, s2, s3));
    }
}
