package com.ixsatro.mobile.overseas.config;

public class RouterConfig {

    public static final String ROUTER_SCHEME = "xymtynew://event";

    /**
     * Plain http addresses, not built from ROUTER_SCHEME, so changing the scheme does not affect
     * them.
     */
    public static final String ROUTER_H5_JINBA = "http://task.app.example/task_api/duiba/loginFree";

    public static final String ROUTER_H5_JIANCAI = "http://task.app.example/task_api/jiancai/loginFree";

    /**
     * Differs from ROUTER_MINE only in the tab value, 0 versus 4.
     */
    public static final String ROUTER_MAIN_PAGE = ROUTER_SCHEME + "?page_key=first&tab=0";//首页

    public static final String ROUTER_MINE = ROUTER_SCHEME + "?page_key=first&tab=4";//我的页面

    public static final String ROUTER_GUAN_SAI_QUAN = ROUTER_SCHEME + "?page_key=my_volume";//观赛券

    public static final String ROUTER_DLNA_HELP = ROUTER_SCHEME + "?page_key=dlna_help";//用户帮助类

    /**
     * Uses its own literal scheme and a func_name parameter instead of page_key, so it does not
     * follow ROUTER_SCHEME.
     */
    public static final String ROUTER_LIVE_AUTH = "xytynew://func?func_name=live_auth";//登录授权

    /**
     * need_login=1 is part of the route text; the same flag appears on several other routes.
     */
    public static final String ROUTER_FOLLOW = ROUTER_SCHEME + "?page_key=followed_page&need_login=1";//关注

    public static final String ROUTER_FEEDBACK = ROUTER_SCHEME + "?page_key=feedback";//意见反馈

    public static final String ROUTER_COLLECTION = ROUTER_SCHEME + "?page_key=collection_page";//收藏页面

    public static final String ROUTER_RIGHT_SUMMERY = ROUTER_SCHEME + "?page_key=right_summery";//我的权益

    public static final String ROUTER_MY_ACCOUNT = ROUTER_SCHEME + "?page_key=my_account";//我的账户

    public static final String ROUTER_ALL_TASK = ROUTER_SCHEME + "?page_key=all_task";//每日任务

    public static final String ROUTER_TASK_CENTER = ROUTER_SCHEME + "?page_key=task_center";//任务中心

    /**
     * Placeholder names vary between routes, {match_id} here and {mid} below, so substitution must
     * use each route's own names.
     */
    public static final String ROUTER_ANIM_LIVE_VIDEO = ROUTER_SCHEME + "?page_key=anilive&match_id={match_id}";//动画直播
    /**
     * Identical to the next route except for page_key lived0 versus lived1; both carry seek=0 and
     * comment_focus=0 fixed in the text.
     */
    public static final String ROUTER_BACK_VIDEO_FOOTBALL = ROUTER_SCHEME + "?page_key=lived0&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";//录像足球页
    public static final String ROUTER_BACK_VIDEO_NOFOOTBALL = ROUTER_SCHEME + "?page_key=lived1&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";//录像篮球页

    /**
     * Unlike most routes, position holds fixed text rather than a brace placeholder.
     */
    public static final String ROUTER_COM_SHOP = ROUTER_SCHEME + "?page_key=com_shop&tab=0&position=id1_id2&need_login=1";//专题页面 position属性是小写id1表示专题的id，后面是商品的id标识
    public static final String ROUTER_ACTIVE_AWARD = ROUTER_SCHEME + "?page_key=active_award";//活动奖励
    public static final String ROUTER_RESET_PASSWORD = ROUTER_SCHEME + "?page_key=change_password";//修改登陆密码
    public static final String ROUTER_BIND_PHONE_NUM = ROUTER_SCHEME + "?page_key=bind_num";//绑定手机号
    public static final String ROUTER_PAY_GOLD = ROUTER_SCHEME + "?page_key=aiDouShop&need_login=1";//播币充值
    public static final String ROUTER_PAY_CMB = ROUTER_SCHEME + "?page_key=cmbpay";//招行支付
    public static final String ROUTER_SEARCH = ROUTER_SCHEME + "?page_key=search";
    public static final String ROUTER_ORDER = ROUTER_SCHEME + "?page_key=my_order";//我的订单
    public static final String ROUTER_RETRIEVEPRODUCTS = ROUTER_SCHEME + "?page_key=retrieveProducts";//商品找回服务页
    public static final String ROUTER_NEWS_INFO = ROUTER_SCHEME + "?page_key=article&article_id={id}";//资讯页
    public static final String ROUTER_VIDEO_SHOP = ROUTER_SCHEME + "?page_key=db_shop&article_id={id}&video_title={title}";//视频商品
    public static final String ROUTER_PAY_GOLD_LIST = ROUTER_SCHEME + "?page_key=pay_gold_list&need_login=1";//播币列表
    /**
     * Shares the {id1} and {id2} placeholders with ROUTER_GAME, which targets tab 1 of the first
     * page instead of data_rank.
     */
    public static final String ROUTER_DATA = ROUTER_SCHEME + "?page_key=data_rank&menu_1={id1}&menu_2={id2}";//数据模块
    public static final String ROUTER_GAME = ROUTER_SCHEME + "?page_key=first&tab=1&menu_1={id1}&menu_2={id2}";//赛程tab
    public static final String ROUTER_NEW_CONTINUOUS = ROUTER_SCHEME + "?page_key=dbvideo&article_id={id}&album_id={albumid}&seek={seek}&comment_focus={focus}";//视频
    public static final String ROUTER_SERIOUS = ROUTER_SCHEME + "?page_key=video_collection&cont_id={id}&comment_focus={focus}";//视频
    public static final String ROUTER_SCORE_DETAIL = ROUTER_SCHEME + "?page_key=score_detail";//积分明细
    public static final String ROUTER_AUTO_PLAY_SETTING = ROUTER_SCHEME + "?page_key=auto_play_setting";//智能分屏设置页面
    public static final String ROUTER_EXCHANGE_CHANNEL = ROUTER_SCHEME + "?page_key=exchange_channel";//频道切换
    public static final String ROUTER_HOMEPAGE = ROUTER_SCHEME + "?page_key=personal_homepage&sportNo={sportNo}";//个人主页
    public static final String ROUTER_MESAAGE = ROUTER_SCHEME + "?page_key=my_message";//我的消息
    /**
     * The title and url placeholders sit inside the query as plain text, so a substituted url
     * containing & would add extra query parameters.
     */
    public static final String ROUTER_WEBVIEW_H5 = ROUTER_SCHEME + "?page_key=h5&title={title}&url={url}";//加载url
}
