/*
 * Holds app-wide constants in an interface, so every field is implicitly public static final and
 * readable without an instance. Nested interfaces group related codes, and the one nested class
 * builds gift cache paths from the application's cache directory. Many codes are strings such as
 * "0" or "1" rather than ints, so they are compared with equals, and the same text can mean
 * different things in different groups.
 */
package com.ixsatro.mobile.overseas.config;

import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.SSApplication;

public interface Config {

    String PACK_NAME = "com.ixsatro.mobile.overseas";
    String BASE_CACHE_PATHS = "ixsatro";
    int APP_SYSTEM_CHANNEL = 3;
    /*渠道*/
    int APP_CHANNEL = 1;
    String APP_DEVICE_TYPE = "android";
    String USER_VIP = "VIP";
    String USER_VIP_PLUS = "VIPPLUS";
    String IP_REGION = "Macau";
    String APP_TEST_KEY = "enablelinetips";
    String CONFIG_CACHE = "config_cache";

    /**
     * Abstract, so it is never instantiated; its fields are static but not final.
     */
    abstract class GiftPathConfig {
        /**
         * Evaluated once when GiftPathConfig is first loaded, through SSApplication.getInstance();
         * firstGIftPath copies the result at that moment, so reassigning firstRootPath later does
         * not move the gift folder.
         */
        public static String firstRootPath = SSFile.getCachePath(SSApplication.getInstance().getApplicationContext(), "/ixsatro/");
        public static String firstGIftPath = firstRootPath + "gift/";
        public static String dataPathSub = "data.json";
        public static String imagesPathSub = "images/";

        /**
         * Builds the per-gift folder: urlPath "abc" yields firstGIftPath + "abc/", and a null
         * urlPath becomes the text "null/" through string concatenation.
         */
        public static String getSecondGiftPath(String urlPath) {
            return firstGIftPath + urlPath + "/";
        }

        /**
         * Appends dataPathSub to the gift folder, so "abc" gives firstGIftPath + "abc/data.json";
         * dataPathSub is read on each call, so changing it affects later paths.
         */
        public static String getGiftDataJsonPath(String urlPath) {
            return getSecondGiftPath(urlPath) + dataPathSub;
        }

        /**
         * Same pattern as the data path, giving firstGIftPath + "abc/images/" for "abc"; the
         * trailing slash lets callers append file names directly.
         */
        public static String getGiftImagesPath(String urlPath) {
            return getSecondGiftPath(urlPath) + imagesPathSub;
        }
    }

    interface APP_START {
        int APP_START = 1;
        int APP_HOT_START = 2;
    }

    /**
     * 用户性别
     */
    interface USER_SEX {
        String SEX_D = "0";//未填写
        String SEX_M = "1";//男
        String SEX_W = "2";//女
    }

    /**
     * Event tag strings; several values differ from their constant names, for example LOGIN_ACTION
     * is "login_success" and CANCEL_AUTO_RENEW_PRODUCT is "cancle_auto_renew_product", so anything
     * matching raw strings must use the values, and each value must stay distinct or two events
     * would be confused.
     */
    interface EventBusConfig {
        String CHANGE_USER_NICKNAME_SUCCESS = "change_user_nickname_success";//用户名称修改后刷新界面
        String UPDATE_COMMENT_NUM = "update_comment_num";//同步更新评论区评论数
        String REMOVE_UNREAD_CELL = "remove_unread_cell";//记录未读消息行数，切换界面时需要去掉未读消息cell
        String REFRESH_COMMENT_LIST = "refresh_comment_list";//删除评论后刷新列表
        String DELETE_COMMENT = "delete_comment";//删除评论
        String COLLECTION_MATCH = "collection_match";//赛事收藏通知
        String COLLECTION_MATCH_DATA = "collection_match_data";//赛事收藏通知
        String HIDE_COMMENT_TABLELAYOUT = "hide_comment_tablayout";//隐藏评论tab
        String SHOW_COMMENT_TABLAYOUT = "show_comment_tablayout";//显示评论tab
        String CANCEL_AUTO_RENEW_PRODUCT = "cancle_auto_renew_product";//取消订阅商品更新消息
        String HAS_ORNOR_COMMENT = "has_orno_comment";//判断是否存在背景色评论
        String GET_NEW_CONTINUES_CONMMENT = "get_continues_comment";//继续观看显示评论列表
        String HIDE_EMPTY_TRANS_LAYOUT = "hideEmptyTransLayout";//隐藏背景色
        String HIDE_AUTO_RENEW_MANAGE = "hideAutoRenewManage";//隐藏取消续费弹窗
        String HIDE_EMPTY_IMAGE = "hideContinuesEmptyImage";//隐藏空视图
        String HIDE_TRANS_VIEW = "hideContinuesTranspView";//隐藏背景色视图
        String LOGIN_ACTION = "login_success";//登录后通知刷新用户界面
        String LOGIN_AGAIN_ACTION = "login_again";//重新登录通知刷新界面
        String LOGOUT_ACTION = "user_logout";//用户退出登录后切换播币功能按钮
        String HAS_PAY_SUCCESS = "has_pay_success_action";//支付成功隐藏支付按钮
        String PAY_SUCCESS_GOLD = "pay_success_gold";//支付成功更新用户
        String PAY_SUCCESS = "pay_success_action";//支付成功更新成功状态
        String NO_PAY_BACK = "no_pay_back";//支付取消更新成功状态
        String PAY_CMB = "pay_cmb";//请求招商订单成功获取url去支付
        String SHOWORHIDEPOP = "showorhidepop";
        String CHECKPLAYER = "checkplayer";//查看播放器
        String STOPVIDEO = "stop_video";//停止视频
        String CLOSE_AUTO_PLAY = "CLOSE_AUTO_PLAY";
        String OPEN_AUTO_PLAY = "OPEN_AUTO_PLAY";
        String AUTO_PLAY = "auto_play";
        String CANCEL_AUTO_PLAY = "cancel_auto_play";
        String DIALOG_DISMISS_VERTACAL = "dialog_dismiss_vertacal";
        String DIALOG_DISMISS_HORATAL = "dialog_dismiss_horatal";
        String NOTIFY_ADAPTER = "notify_game_adapter";//刷新适配器数据
        String USER_CONVERGENCE = "user_convergence";//用户归合成功通知刷新用户数据
        String USER_CONVERGENCE_ERROR = "user_convergence_error";//用户归合失败
        String CLICK_HOME = "click_home";//点击了首页锦标赛，刷新赛事列表
        String CLICK_MATCH = "click_match";//点击直播、录像，刷新赛事列表
        String HIGHLIGHT = "highlight";//是否设置精彩赛事
        String LIAN_JI = "lian_ji";
        String SHOW_VIEW_ALPHA = "show_view_alpha";
        String HIDE_VIEW_ALPHA = "hide_view_alpha";
        String REVIEW = "review";
        String FINISH_START = "transition_finish";

        String NOTIFY_UPLOAD = "notify_upload";
        String UPLOAD_MY_MEMBER = "uploadMyMember";
        String NOTIFY_UPDATE_COMMENT_COUNT = "notify_update_comment_count";
        String ALREADY_BOTOOM = "already_bottom";

        String GIVING_THUMBUP = "giving_thumbup";
        String REQUEST_NEWS_MSG = "request_new_msg";

        String STOP_OTHER_VIDEO = "stop_other_video";
        String REMOVE_ITEM = "remove_item";

        String SHOW_CONTENT = "show_content";
    }


    /**
     * CHAT and CAMP_ALL are strings while the other codes are ints; the type, red and status pairs
     * reuse the values 0, 1 and 2.
     */
    public interface RED_PACKET {

        String CHAT = "1";
        String CAMP_ALL = "all";

        int TYPE_FOOTBALL = 0;
        int TYPE_NO_FOOTBALL = 1;

        int RED_COMMON = 2;
        int RED_PING = 1;

        int RED_STATUS_YQG = 2;
        int RED_STATUS_YQD = 1;

    }

    /**
     * All codes here are strings; MATCH_STATUS_TYPE_DATA and MATCH_STATUS_POSTPONE are both "3",
     * so the field being read, not the value, decides whether a "3" is a type or a status.
     */
    public interface VIDEO {
        String IS_FREE = "1";            // 视频是否免费 0免费 1付费
        String MATCH_STATUS_NOT_START = "0"; // 赛事状态 0未开始
        String MATCH_STATUS_LIVE = "1";      // 赛事状态 1进行中
        String MATCH_STATUS_LIVE_END = "2";  // 赛事状态 2已结束
        String MATCH_STATUS_POSTPONE = "3";  // 赛事状态 3待定
        /**
         * 赛事类型
         */
        String MATCH_STATUS_TYPE_FOOTBALL = "8";  // 足球类型
        String MATCH_STATUS_TYPE_VIDEO = "7";  // 视频类型
        String MATCH_STATUS_TYPE_DATA = "3";  // 数据类型
    }

    /**
     * The live states "0", "1" and "2" equal the VIDEO match status strings; TYPE_LEAGUE_FOOTBALL
     * is the string "1" while TYPE_LEAGUE_BALL is the int 1, so the two cannot be compared
     * directly.
     */
    public interface LIVE {

        String LIVE_LEAGUE_DJ_ID = "543";

        String TYPE_LEAGUE_FOOTBALL = "1";
        String TYPE_LIVE = "anilive";

        int TYPE_LEAGUE_BALL = 1;
        int TYPE_LEAGUE_BALL2 = 8;

        String LIVE_NO_START = "0";
        String LIVE_LIVING = "1";
        String LIVE_END = "2";

        String TAB_LIVE_OUTS = "view";     //红黄牌
        String TAB_LIVE_EVENTS = "events"; //赛况
        String TAB_LIVE_DATA = "data";     //数据
        String TAB_LIVE_ZHISHU = "odds";   //直接指数
        String TAB_LIVE_COMMENT = "comment";  //评论
        String TAB_KEY = "tab_type";

        /**
         * Player states form a contiguous int range from -1 to 5, with -1 the only negative value;
         * a new state needs an unused number.
         */
        int STATUS_ERROR = -1;  //播放错误
        int STATUS_IDLE = 0;  //默认、播放未开始
        int STATUS_LOADING = 1;  //播放准备中
        int STATUS_PLAYING = 2;  //正在播放
        int STATUS_PAUSE = 3;      //暂停播放
        int STATUS_COMPLETED = 4;  //正在判断网络 播放完成
        int STATUS_NO_NETWORK = 5; //没网络

    }

    interface PayMethodConfig {
        String PAY_METHOD_KEY = "pay_method";
        String pay_method_all = "0";
        String pay_method_ali = "1";
        String pay_method_wx = "2";
    }

    /**
     * Values are digit strings and "108050" starts with "1080", so compare whole strings rather
     * than prefixes.
     */
    interface CLARITY {
        //1080p, 1080p50, 720p
        String CLARITY_1080 = "1080";
        String CLARITY_108050 = "108050";
        String CLARITY_720 = "720";
    }

    /**
     * The same follow state appears twice, as ints 1/0 and as strings "1"/"0"; an int never equals
     * a string, so use the form that matches the data being compared.
     */
    interface FOLLOW_STATUS {
        int FOLLOW_YES = 1;//关注
        int FOLLOW_NO = 0;//未关注
        String FOLLOW = "1";
        String UN_FOLLOW = "0";
    }

    interface LikeType {
        String S = "S"; //评论
        String M = "M"; //当前多屏视频
        String A = "A"; //当前点乖视频
        String V = "V"; //赛事录像
    }
}
