/*
 * Holds the endpoint addresses that the app's requests are sent to, as constants plus two builder
 * methods. Many constants are templates: names in braces mark values a caller fills in before
 * sending, and the match-info address uses a %s slot instead. The two methods work differently,
 * concatenating their arguments straight into the query string. Several constants are fixed JSON
 * file paths that need no parameters at all.
 */
package com.ixsatro.mobile.common.das;

import com.ixsatro.mobile.common.config.SSConfig;

public class AppUrl extends SSConfig {

    /**
     * Joins the four values into the query as given, with no encoding, so each must already be
     * URL-safe. For example, userId 7, articleId 42, device a and type b give the query
     * userId=7&articleId=42&device=a&type=b, and an & or = inside any value would split or shift
     * the parameters.
     */
    public static final String APP_GIT_PRESS(String userId,String device, String type,String articleId){

        String url = "https://comment.matchcast.example/comment_api/article/like/save?userId="+userId+"&articleId="+
                articleId+"&device="+device+"&type="+type;
        return url;
    }

    /**
     * Unlike its neighbours this field is not final, so any code can reassign it at run time. Its
     * userId and sportNo slots are filled by the caller.
     */
    public static String  APP_ATTENTION = "https://user.matchcast.example/api/follow/follow?userId={userId}&sportNo={sportNo}";//关注

    /**
     * Builds the unfollow address by plain concatenation, so userId and sportNo must already be
     * URL-safe.
     */
    public static String APP_ATTENTION_DEL(String userId,String sportNo){
        String url = "http://muser.matchcast.example/api/follow/unfollow?userId="+userId+"&sportNo="+sportNo;
        return url;
    }
    public static final String APP_MY_FOLLOW = "https://user.matchcast.example/api/follow/myFollowedSportNumber"; //我的关注
    public static final String APP_FOLLOW_BLOGGER = "https://user.matchcast.example/api/follow/checkFollow?userId={userId}&sportNo={sportNo}";
    public static final String APP_HOME_PAGER_BLOGGER_INFO =  "https://user.matchcast.example/api/follow/getSportNumber?sportNo={sportNo}&userId={userId}";
    /**
     * Page size is fixed at 10 in the address, so only pageNo varies. The {type} slot fills the
     * vcType parameter, so the key to fill differs from the parameter name.
     */
    public static final String APP_HOME_PAGE_WORK_LIST = "https://user.matchcast.example/api/follow/getWorksList?sportNo={sportNo}&vcType={type}&userId={userId}&pageNo={pageNo}&pageSize=10";
    public static final String APP_GET_FOLLOW_STATE = "http://user.matchcast.example/api/follow/hasFollow?userId={userId}&sportNos={sportNos}";
    /**
     * Takes several numbers at once through the single sportNos parameter, and how they are joined
     * is left to the code that fills the slot.
     */
    public static final String APP_GET_FOLLOWSecond_STATE = "http://user.matchcast.example/api/follow/hasFollowV2?userId={userId}&sportNos={sportNos}";// 查询关注状态
    /**
     * The page size here is fixed at 20, unlike the work list above.
     */
    public static final String APP_FANS_LIST = "https://user.matchcast.example/api/follow/myFans?sportNo={sportNo}&userId={userId}&pageNo={pageNo}&pageSize=20";//我的粉丝列表
    public static final String APP_RED_FOLLOW = "https://user.matchcast.example/api/follow/getRedMark";
    /**
     * The payment and renewal addresses carry no query and no slots, so anything they need is sent
     * by the calling request code.
     */
    public static final String GET_IS_RENEWS_URL = "https://pay-global.matchcast.example/app/renew/getIsRenews";
    public static final String GET_RENEW_LIST_URL = "https://pay-global.matchcast.example/app/renew/getRenewList";
    public static final String GET_SHOP_INFO_URL = "https://json-global.matchcast.example/json/shop2021_android/shopInfo.json";
    public static final String GET_NEW_ORDER_LIST_URL = "https://pay-global.matchcast.example/app/order/getNewOrderList";
    public static final String GET_RENEW_UNBIND_URL = "https://pay-global.matchcast.example/app/renew/unbind";
    public static final String GET_GOOGLE_BUY_SHOP_URL = "https://pay-global.matchcast.example/app/payAction/googleBuyShop";
    public static final String GET_GOOGLE_VERFIY_URL = "https://pay-global.matchcast.example/app/payAction/googleVerify";
    public static final String GET_GOOGLE_VERIFY_SUB_STATUS_URL = "https://pay-global.matchcast.example/app/payAction/googleVerifySubStatus";

    public static final String APP_RED_LIST = "https://red.matchcast.example/getGrabListById";//获取红包排行
    public static final String APP_RED_USER_RECEIVE = "https://red.matchcast.example/getMyGrabedRedList"; //用户领取的红包列表
    public static final String APP_RED_USER_SEND = "https://red.matchcast.example/getMineRedList";
    public static final String APP_RED_OPEN = "https://red.matchcast.example/grabRed";// 抢红包
    public static final String APP_RED_CREATE = "https://red.matchcast.example/createRed";//创建红包
    public static final String APP_RED_CUR = "https://red.matchcast.example/getRedListByMathId";//获取当前红包列表
    public static final String APP_RED_INFO = "https://red.matchcast.example/getRedById";//获取单个红包信息

    public static final String APP_SEND_GIFT = "https://task.matchcast.example/task_api/live/gifts/send"; // 赛币赠送礼物

    /**
     * Both prize addresses put every value in path segments rather than the query, in the order
     * user, act, match, t, token, and both end in the same fixed flag set to 0. They differ only
     * in the redrain versus answer segment.
     */
    public static final  String APP_RAIN_PRIZE_DATA = "https://lot.matchcast.example/api/prize/redrain/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0";
    public  static final  String APP_LOAD_PRIZE_DATA = "https://lot.matchcast.example/api/prize/answer/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0";

    public static final String APP_DATA_FOOTBALL = "http://json-global.matchcast.example/json/match/date_match.json";

    public static final String APP_CHECK_SELECT_TEAM = "https://task.matchcast.example/task_api/live/teamSupport/check";// 查询用户是否已选择球队
    public static final String APP_SELECT_TEAM = "https://task.matchcast.example/task_api/live/teamSupport/check";

    public static final  String APP_GET_CALL = "https://task.matchcast.example/task_api/live/calls/matches/{matchId}";
    /**
     * All four values go in the query here, while APP_GET_CALL puts matchId in the path.
     */
    public  static final  String APP_ADD_CALL_COUNT = "https://task.matchcast.example/task_api/live/calls/add?matchId={matchId}&teamId={teamId}&userId={userId}&type={type}";

    /**
     * The {sportNum} slot is a path segment, so its value lands between slashes and must not
     * contain one.
     */
    public static final String APP_COMMENT_INTERACT_MANAGER = "https://comment.matchcast.example/comment_api/interactManage/{sportNum}";

    public static final String APP_TOTAL_GOLD = "http://task.matchcast.example/task_api/score/getTotal?userId={userId}&type={type}"; // 获取账户赛币总数
    /**
     * Unlike the fixed-size lists, both page number and page size are slots here.
     */
    public static final String APP_PAY_GOLD_LIST = "http://task.matchcast.example/task_api/score/getRecordByUserId?userId={userId}&type={type}&pageNum={pageNum}&pageSize={pageSize}"; // 获取账户赛币明细
    public static final String APP_PAY_GOLD = "http://json.matchcast.example/json/shop2021/shopInfo_aiDou_3.json";

    public static final String APP_GET_AD_URL = "https://ad-global.matchcast.example/s";
    /**
     * Holds the same value as APP_GET_AD_URL.
     */
    public static final String APP_GLOBAL_AD_URL = "https://ad-global.matchcast.example/s";
    /**
     * The file name is assembled from {platform} and {memberType}, so each combination maps to its
     * own JSON file.
     */
    public static final String APP_USER_RIGHT = "https://json-global.matchcast.example/json/channel/my_right_{platform}_{memberType}.json";

    public static final String APP_SEARCH_KEYWORD = "http://search.matchcast.example/api/search/v1/hot/words";

    // 直播间礼物数据
    public static final String APP_GIFT_DATA = "https://json-global.matchcast.example/json/gift/liveGifts_{matchId}.json"; // 获取直播间礼物TAB数据

    /**
     * Points to an outside service rather than the app's own hosts, and carries no slots.
     */
    public static final String APP_IQI_GET_LIVE_CODE = "https://iface2.iqiyi.com/video/3.0/v_ctrl_codec";

    public static final String APP_DOWN_AD_URL = "https://ad-global.matchcast.example/m";

    public static final String APP_IP_ADDRESS = "https://user-global.matchcast.example/api/global/app/ip/address";

    public static final String APP_GIFT_ALL_JSON = "https://json-global.matchcast.example/json/gift/liveGifts_All.json";

    /**
     * Slot names differ from the parameter names: {start} fills pageNum and {size} fills pageSize,
     * so the values are keyed by start and size.
     */
    public static final String APP_COLLECT_LIST = "https://comment.matchcast.example/comment_api/favorites/query?pageNum={start}&pageSize={size}&userId={userId}";
    public static final String APP_COLLECT_DEL = "https://comment.matchcast.example/comment_api/favorites/del"; // 收藏删除

    public static final String APP_NEW_RANK_MENU = "https://json-global.matchcast.example/json/config/NewRankMenuConfig.json";
    /**
     * Same address as APP_NEW_RANK_MENU, so both names fetch the same file.
     */
    public static final String GET_DATA = "https://json-global.matchcast.example/json/config/NewRankMenuConfig.json";

    /*******资讯列表请求******/
    public static final String APP_HOME_NEWS_TOP = "http://json.matchcast.example/json/channel/android/index_news.json";
    public static final String APP_HOME_NEWS_REPORT = "http://info.matchcast.example/api/infos/selected?classifyIds={ids}";
    public static final String APP_HOME_NEWS_QUERY = "http://info.matchcast.example/api/infos/list?pageNo={pageNo}";
    public static final String APP_HOME_NEWS_QUERY_STATE = "http://info.matchcast.example/api/infos/refresh?startIndex={id}";
    /**
     * The third slot is spelled {timeStam} while the parameter is publishTimeStamp, so that exact
     * spelling is the key to fill.
     */
    public static final String APP_HOME_NEWS_SCROLL_REPORT = "http://info.matchcast.example/api/infos/reportLastBrowse?startId={startId}&endId={endId}&publishTimeStamp={timeStam}";

    public static final String APP_ALBUM_SERIOS = "https://json-global.matchcast.example/json/series/series_{id}.json";

    // 比赛信息，%s 为比赛 id
    public static final String APP_MATCH_INFO = "https://json-global.matchcast.example/json/matchinfo_new/app/matchinfo_%s_v5.json";

    public static final String GET_GAMES_VIDEO_DATA = "https://match-global.matchcast.example/match/score?matchIds={matchIds}"; // 单个赛程数据接口

    /**
     * Ends with a slash and has no query, so it is a base path that the caller extends.
     */
    public static final String GET_EXPONENT_URL = "https://match-global.matchcast.example/odds/match/"; // 盘口数据接口

    public static final String APP_LIVE_DOT_LIST_URL = "https://json-global.matchcast.example/json/matchSplit/{id}.json"; // 直播技术、战术、球员统计数据数据接口

    public static final String GET_COMMON_PROBLEM_URL = "https://json-global.matchcast.example/json/channel/commonProblem.json";

    // 分享任务上报接口
    public static final String APP_SHARE_SAVE = "https://comment.matchcast.example/comment_api/share/save";

    // 视频专题列表数据
    public static final String APP_VIDEO_ALBUM_LIST = "https://json-global.matchcast.example/json/album/album_{albumId}.json";

    public static final String APP_USER_WORK_MODULE = "https://user.app.matchcast.example/matchcast_user/app/user/myPage/workModule?userId={userId}";

    public static final String APP_USER_EDIT = "https://user.app.matchcast.example/matchcast_user/app/user/update";

    /**
     * Calls an outside service with a signed query: appKey, timestamp, uid and sign are slots,
     * while taskId is fixed at 2 in the string.
     */
    public static final String REPORT_COMPETE = "https://activity.saas.duiba.com.cn/projectx/p0df9aafd/twistedEgg/coop_taskFinish.do?appKey={appKey}&timestamp={timestamp}&uid={uid}&sign={sign}&taskId=2";

    public static final String APP_VIDEO_DETAIL = "https://json-global.matchcast.example/json/articleDetail/V/appArticleDetail_{id}.json";
    public static final String APP_NEWS_DETAIL = "https://json-global.matchcast.example/json/articleDetail/A/appArticleDetail_{id}.json";

    //评论列表接口
    public static final String APP_GET_COMMENT_LIST = "https://comment.matchcast.example/comment_api/getCommentList/{sportNum}/{articleId}/{type}/{pageNum}/20?lastCommentId=";
    //评论删除接口
    public static final String APP_COMMENT_DELETE = "https://comment.matchcast.example/comment_api/deleteComment";
    //视频推荐接口
    public static final String APP_VIDEO_RECOMMEND = "https://search.matchcast.example/api/recommend/v2/getDetailRecList";
    /**
     * The {fid} slot fills favoritesId, another case where the slot and parameter names differ.
     */
    public static final String APP_COLLECT_STATE = "https://comment.matchcast.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";
    public static final String APP_COLLECT = "https://comment.matchcast.example/comment_api/favorites/save";

}
