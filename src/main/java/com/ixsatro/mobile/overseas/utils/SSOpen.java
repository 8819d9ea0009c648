/*
 * Turns a feed item into navigation: OpenContent.open switches on the item's type, usually records
 * its id in the read-record table, and then starts the matching screen, web view, external
 * browser, purchase flow or tab switch. Match-room items are first rebuilt by buildNewContent from
 * a '#'-separated action string. Purchase, integral and task screens are guarded by a login check
 * that sends the user to login instead. EntryEntity and MatchInfoEntity are serializable holders
 * for data passed to the opened screens.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.db.NewsRecordEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MatchReviewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.activity.PortraitRoomActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.MatchDetailEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.activity.LiveActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.overseas.nomatchlive.NoMatchLiveActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.ixsatro.mobile.overseas.videomodule.view.activity.VideoDetailActivity;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public final class SSOpen {

    private final static String TAG = "SSOpen";

    /**
     * Copies the display fields of a Content into a new Article for the video screen; publish_time
     * is converted only when non-empty, and a non-numeric value makes Long.valueOf throw
     * NumberFormatException.
     */
    private static ArticleEntity.Article transferArticle(Content content) {
        ArticleEntity.Article article = new ArticleEntity.Article();
        article.setNumarticleid(content.getNumarticleid());
        article.setVc2title(content.getVc2title());
        article.setVc2video(content.getVc2video());
        article.setVc2picurl(content.getVc2picurl());
        article.setVc2keyword(content.getVc2keyword());
        article.setNumkeywordid(content.getNumkeywordid());
        if (!TextUtils.isEmpty(content.getPublish_time())) {
            article.setPublish_time(Long.valueOf(content.getPublish_time()));
        }
        article.setSeekToPosition(content.getSeekToPosition());
        article.setAlbum_id(content.getAlbum_id());
        return article;
    }


    public static class OpenContent {

        /**
         * Same as the three-argument form with isInterruption false.
         */
        public static void open(Context context, Content content) {
            open(context, content, false);
        }

        /**
         * isInterruption is forwarded to most screens, in many branches as the "backMainActitiy"
         * extra; types with no case here do nothing.
         */
        public static void open(Context context, Content content, boolean isInterruption) {
            Logcat.d(TAG, content.getNew_version_type().name());
            // Opened once up front because most branches record the item as read before
            // navigating.
            NewsRecordDao newsRecordDao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);
            switch (content.getNew_version_type()) {
                case NEWS:
                    newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    NewsInfoActivity.startActivity(context, new EntryEntity(content.getNumarticleid(), content.getVc2title(), content.getNew_version_type()),isInterruption, content.s2, content.s3);
                    break;
                case VIDEO:
                case NEW_VIDEO:
                case PROSPECT:
                    newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    // The video screen gets an EntryEntity with isFirstRequestData false, the
                    // copied article and the redirect flag, plus the current playback position.
                    VideoDetailActivity.startActivity(context, new EntryEntity(false, content.getNumarticleid(), content.getNew_version_type(), transferArticle(content), content.getRedirect()), content.getCur_position());
                    break;
                case ROOM:
                    newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    // For rooms the EntryEntity id is the action string, not the article id, and
                    // the title is left empty.
                    PortraitRoomActivity.startActivity(context, new EntryEntity(content.getNew_version_action(), "", content.getNew_version_type()), isInterruption);
                    break;
                case LIVING:
                case MATCH_ROOM:
                    // For MATCH_ROOM this yields a Content parsed from the action string; for
                    // LIVING the original item comes back unchanged.
                    Content content1 = buildNewContent(content);
                    newsRecordDao.insert(new NewsRecordEntity(content1.getMatchId()));
                    // Nothing is started when the league type is empty, though the read record has
                    // already been written.
                    if (!TextUtils.isEmpty(content1.getLeague_type())) {
                        Intent intent = null;
                        intent = new Intent(context, LiveActivity.class);
                        // The match id is preferred; the article id is the fallback when it is
                        // empty.
                        if (!TextUtils.isEmpty(content1.getMatchId())) {
                            intent.putExtra("matchid", content1.getMatchId());
                        } else {
                            intent.putExtra("matchid", content1.getNumarticleid());
                        }
                        intent.putExtra("backMainActitiy", isInterruption);
                        // "1" here and "2" in the LIVED branch are the state values passed to the
                        // live and playback screens.
                        intent.putExtra("state", "1");
                        intent.putExtra("selectRoom", content1.getSelectRoom());
                        // NEW_TASK is needed because the context may not be an Activity, and
                        // starting an activity from one without it fails.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent = IxsaTroReportParamUtils.addPageParams(intent, content1.s2, content1.s3);
                        context.startActivity(intent);
                    }
                    break;
                case LIVED:
                    // Same pattern as the live branch but opens playback, sends no selectRoom and
                    // adds the page parameters before the flag.
                    newsRecordDao.insert(new NewsRecordEntity(content.getMatchId()));
                    if (!TextUtils.isEmpty(content.getLeague_type())) {
                        Intent intent = null;
                        intent = new Intent(context, BackPlayVideoActivity.class);
                        if (!TextUtils.isEmpty(content.getMatchId())) {
                            intent.putExtra("matchid", content.getMatchId());
                        } else {
                            intent.putExtra("matchid", content.getNumarticleid());
                        }
                        intent.putExtra("backMainActitiy", isInterruption);
                        intent.putExtra("state", "2");
                        intent = IxsaTroReportParamUtils.addPageParams(intent, content.s2, content.s3);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case APP:
                case H5:
                case H5_AUTO:
                    // Web items may carry no id, so a record is written only when one exists.
                    if (!TextUtils.isEmpty(content.getNumarticleid()))
                        newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    WebViewActivity.startActivity(context, content.getVc2clickgourl(), isInterruption, content.getVc2title());
                    break;
                case SERIOUS: //视频专辑
                    // Album items write no read record; the album id travels in the article id
                    // field and playback starts at focus 0.
                    String albumId = content.getNumarticleid();
                    Intent ztIntent = new Intent(context, NewAlbumPlayActivity.class);
                    ztIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ztIntent.putExtra("album_id", albumId);
                    ztIntent.putExtra("focus", 0);
                    context.startActivity(ztIntent);
                    break;
                case BROWSER:
                    if (!TextUtils.isEmpty(content.getNumarticleid())) {
                        newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    }
                    openBrowser(context, content.getVc2clickgourl());
                    break;
                case VIP_PRO:
                    // VIP_PRO and BUY_TICKET both open the purchase flow with source "vip_pro" and
                    // without the interruption flag.
                    SSOpen.buyNewMember(context, false, "vip_pro", content.getNew_version_action(), content.s2, content.s3);
                    break;
                case BUY_TICKET:
                    buyNewMember(context, false, "vip_pro", content.getNew_version_action(), content.s2, content.s3);
                    break;
                case BUY_MEMBER:
                    // Only BUY_MEMBER passes isInterruption, and it uses the type's name as the
                    // source.
                    buyNewMember(context, isInterruption, content.getNew_version_type().getName(), content.getNew_version_action(), content.s2, content.s3);
                    break;
                case NO_MATCH_LIVE: {//无比赛直播
                    Intent intent = new Intent(context, NoMatchLiveActivity.class);
                    intent.putExtra("numarticleid", content.getNumarticleid());
                    intent.putExtra("backMainActitiy", isInterruption);
                    intent = IxsaTroReportParamUtils.addPageParams(intent, content.s2, content.s3);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
                case NEWS_LIST:
                    IntentUtils.startNewsListActivity(context, "", content.getNew_version_action());
                    break;
                case LOGIN:
                    IntentUtils.startLoginActivity(context, "normal");
                    break;
                case ZOOM_IMAGE:
                    IntentUtils.startShowimageactivity(context, content.getVc2clickgourl());
                    break;
                case SPECIAL:
                    IntentUtils.startOpenSpecialActivity(context, content.getNumarticleid(), content.s2, content.s3);
                    break;
                case FASTBUY:
                    IntentUtils.startOpenFastBuyActivity(context, content);
                    break;
                case MATCH_LIST:
                case IQIYI_MATCH_LIST:
                    // A MainActivity switches its own tab; any other Activity goes through
                    // jumpMatchTab; a non-Activity context does nothing.
                    if(context instanceof MainActivity) {
                        ((MainActivity) context).clickMatchTab();
                    } else if(context instanceof Activity) {
                        IntentUtils.jumpMatchTab((Activity) context);
                    }
                    break;
                case INTEGRAL_CENTER:
                    // Integral and task centers require login; otherwise the login screen opens
                    // with an empty source, unlike the "normal" used elsewhere.
                    if(LoginUtils.isLogin()) {
                        IntentUtils.startIntegralCenterActivity(context);
                    } else {
                        IntentUtils.startLoginActivity(context, "");
                    }
                    break;
                case TASK_CENTER:
                    if(LoginUtils.isLogin()) {
                        IntentUtils.startTaskCenterActivity(context);
                    } else {
                        IntentUtils.startLoginActivity(context, "");
                    }
                    break;
                case CHANNEL:
                    // Only has an effect when called from MainActivity.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).clickNewMainTab();
                    }
                    break;
            }
        }

        /**
         * Splits the action "a#b#c" of a match_room item: "football#123#2" gives league type
         * "football", "123" as match id, jump url, action and article id, and "2" as selectRoom.
         * Parts after the third are ignored and missing parts stay unset. Java's split drops
         * trailing empty pieces, so "x#123#" yields two parts. Any other type, an empty action or
         * any exception returns the original item.
         */
        private static Content buildNewContent(Content content) {
            try {
                // The type is compared by its lowercased toString, and only when getName is
                // non-empty.
                String actionType = !TextUtils.isEmpty(content.getNew_version_type().getName()) ? content.getNew_version_type().toString().toLowerCase() : "";
                if ("match_room".equals(actionType)) {
                    String data = content.getNew_version_action();
                    if (!TextUtils.isEmpty(data)) {
                        // A new Content is built, so fields of the original such as s2 and s3 are
                        // not carried over.
                        Content content1 = new Content();
                        String arr[] = data.split("#");
                        for (int i = 0; i < arr.length; i++) {
                            switch (i) {
                                case 0:
                                    content1.setLeague_type(arr[i]);
                                    break;
                                case 1:
                                    content1.setMatchId(arr[i]);
                                    content1.setJump_url(arr[i]);
                                    content1.setNew_version_action(arr[i]);
                                    content1.setNumarticleid(arr[i]);
                                    break;
                                case 2:
                                    content1.setSelectRoom(arr[i]);
                                    break;
                            }
                        }
                        return content1;
                    }
                }
            } catch (Exception e) {

            }
            return content;
        }

    }

    /**
     * Logged-out users are sent to login with source "normal" instead of the purchase screen; the
     * action and both report parameters go to the purchase screen unchanged.
     */
    public static void buyNewMember(Context context, boolean isInterruption, String source, String action, String reportParam2, String reportParam3) {
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(context, "normal");
        } else {
            IntentUtils.startOpenBuyTicketActivityN(context, isInterruption, source, action, reportParam2, reportParam3);
        }
    }

    /**
     * Same login gate, but calls the five-argument purchase starter with null for the last two
     * arguments.
     */
    public static void buyMemeber(Context context, boolean isInterruption, String source) {
        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(context, "normal");
        } else {
            IntentUtils.startOpenBuyTicketActivityN(context, isInterruption, source,null,null);
        }
    }


    /**
     * Returns true only when an activity was started; false for an empty url or when no app can
     * handle the view intent, in which case a toast is shown for 1500 ms.
     */
    public static boolean openBrowser(Context context, String url) {
        Logcat.d(TAG, url);
        if (TextUtils.isEmpty(url))
            return false;
        try {
            // All spaces are removed, not just leading and trailing ones.
            url = url.replace(" ", "");
            String tmp = url.toLowerCase(Locale.getDefault());
            if (!(tmp.startsWith("http:") || tmp.startsWith("https:"))) {
                url = "http://" + url;
            }
            // An analytics event is sent before the launch attempt, so it is also counted when the
            // launch fails.
            MobclickAgent.onEvent(context, "V400_50002");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this work from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.errmsg_open_browser, 1500).show();
        }
        return false;
    }

    /**
     * Serializable so it can travel in an Intent extra to the news, video and room screens. Which
     * fields are set depends on the constructor a caller chose, and the rest keep Java defaults
     * (null or false).
     */
    public static class EntryEntity implements Serializable {

        public static final String ENTRYENTITY = "EntryEntity";

        /**
         * The item type the screen was opened for.
         */
        private MainContentEntity.Type type;
        /**
         * For news and video this holds the article id; for rooms it holds the action string.
         */
        private String id;
        private String title;
        private ArticleEntity.Article article;
        /**
         * open's video branch always sets this to false.
         */
        private boolean isFirstRequestData;
        /**
         * Set only through its setter; no constructor fills it.
         */
        private String leagueId;

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        /**
         * Stays false unless set through the five-argument constructor or the setter.
         */
        private boolean redirectComment;

        public boolean isRedirectComment() {
            return redirectComment;
        }

        public void setRedirectComment(boolean redirectComment) {
            this.redirectComment = redirectComment;
        }



        public EntryEntity() {
        }

        /**
         * Used for news and room entries; the article and flags stay at their defaults.
         */
        public EntryEntity(String id, String title, MainContentEntity.Type type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        /**
         * Leaves redirectComment false.
         */
        public EntryEntity(boolean isFirstRequestData, String id, MainContentEntity.Type type, ArticleEntity.Article article) {
            this.isFirstRequestData = isFirstRequestData;
            this.id = id;
            this.type = type;
            this.article = article;
        }

        /**
         * Used for video entries, where redirectComment comes from the item's redirect value.
         */
        public EntryEntity(boolean isFirstRequestData, String id, MainContentEntity.Type type, ArticleEntity.Article article, boolean redirectComment) {
            this.isFirstRequestData = isFirstRequestData;
            this.id = id;
            this.type = type;
            this.article = article;
            this.redirectComment = redirectComment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public MainContentEntity.Type getType() {
            return type;
        }

        public void setType(MainContentEntity.Type type) {
            this.type = type;
        }

        public ArticleEntity.Article getArticle() {
            return article;
        }

        public void setArticle(ArticleEntity.Article article) {
            this.article = article;
        }

        public boolean isFirstRequestData() {
            return isFirstRequestData;
        }

        public void setFirstRequestData(boolean firstRequestData) {
            isFirstRequestData = firstRequestData;
        }
    }

    /**
     * Serializable bundle of match data with no constructor logic, so every field starts null
     * until its setter is called.
     */
    public static class MatchInfoEntity implements Serializable {
        private String matchid;
        private String state;
        private String guestid;
        private String homeid;
        private String homename;
        private String guestname;
        /**
         * Five String fields declared together; is_yue and is_eng are Strings, not booleans.
         */
        private String narrator,narrator_eng,narrator_yue,is_yue,is_eng;
        private String userLevel;
        /**
         * Kept apart from state; nothing here links the two values.
         */
        private String newState;

        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        /**
         * The lists are stored by reference, so changes a caller makes to the passed list show up
         * through the getter.
         */
        private List<MatchDetailEntity.LanguageList> language_list;
        private String home_img;
        private String guest_img;
        /**
         * Default live format.
         */
        private String defaultFormat;//直播格式
        private String defaultPlay;
        private String defaultRoom;
        /**
         * Read back as is by getVideo_list, with no copy taken.
         */
        private List<MatchReviewEntity.VideoInfo> video_list;

        public List<MatchDetailEntity.LanguageList> getLanguage_list() {
            return language_list;
        }

        public void setLanguage_list(List<MatchDetailEntity.LanguageList> language_list) {
            this.language_list = language_list;
        }

        public String getHome_img() {
            return home_img;
        }

        public void setHome_img(String home_img) {
            this.home_img = home_img;
        }

        public String getGuest_img() {
            return guest_img;
        }

        public void setGuest_img(String guest_img) {
            this.guest_img = guest_img;
        }

        public String getDefaultFormat() {
            return defaultFormat;
        }

        public void setDefaultFormat(String defaultFormat) {
            this.defaultFormat = defaultFormat;
        }

        public String getDefaultPlay() {
            return defaultPlay;
        }

        public void setDefaultPlay(String defaultPlay) {
            this.defaultPlay = defaultPlay;
        }

        public String getDefaultRoom() {
            return defaultRoom;
        }

        public void setDefaultRoom(String defaultRoom) {
            this.defaultRoom = defaultRoom;
        }

        public List<MatchReviewEntity.VideoInfo> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<MatchReviewEntity.VideoInfo> video_list) {
            this.video_list = video_list;
        }

        public String getIs_yue() {
            return is_yue;
        }

        /**
         * Stored as given, with no check of its value.
         */
        public void setIs_yue(String is_yue) {
            this.is_yue = is_yue;
        }

        public String getIs_eng() {
            return is_eng;
        }

        public void setIs_eng(String is_eng) {
            this.is_eng = is_eng;
        }

        public String getGuestid() {
            return guestid;
        }

        public void setGuestid(String guestid) {
            this.guestid = guestid;
        }

        public String getHomeid() {
            return homeid;
        }

        public void setHomeid(String homeid) {
            this.homeid = homeid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMatchid() {
            return matchid;
        }

        /**
         * Set independently of state; nothing here enforces a match id.
         */
        public void setMatchid(String matchid) {
            this.matchid = matchid;
        }

        public String getHomename() {
            return homename;
        }

        public void setHomename(String homename) {
            this.homename = homename;
        }

        public String getGuestname() {
            return guestname;
        }

        public void setGuestname(String guestname) {
            this.guestname = guestname;
        }

        public String getNarrator() {
            return narrator;
        }

        public void setNarrator(String narrator) {
            this.narrator = narrator;
        }

        public String getNarrator_eng() {
            return narrator_eng;
        }

        public void setNarrator_eng(String narrator_eng) {
            this.narrator_eng = narrator_eng;
        }

        public String getNarrator_yue() {
            return narrator_yue;
        }

        /**
         * The last setter; like every other field, narrator_yue stays null until it is called.
         */
        public void setNarrator_yue(String narrator_yue) {
            this.narrator_yue = narrator_yue;
        }

    }
}
