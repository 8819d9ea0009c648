/*
 * Maps each remote request the app can make to one enum constant that holds a URL path, an
 * optional action string, a retry count and the class its response is described by. Each path is
 * built once, when the enum class initializes, by String.format inserting a fixed host. Any %s
 * that sits outside the formatted part, whether concatenated onto the path or stored in action,
 * survives for a later formatting step. Entries aimed at the shared base-action endpoints have
 * identical paths and differ only by action, while the others carry their full route in the path
 * and leave action empty or null. The constants are process-wide singletons, yet setPath and
 * createSSDasReq overwrite their fields, so any such change is seen by every later reader of that
 * constant.
 */
package com.ixsatro.mobile.common.das;

import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.common.entity.AiqiyiAdUrlEntity;
import com.ixsatro.mobile.common.entity.AlbumListEntity;
import com.ixsatro.mobile.common.entity.AliPayEntity;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.common.entity.AutoRenewProductEntity;
import com.ixsatro.mobile.common.entity.BackVideoUrlAuthEntity;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.BannerLiveUrlEntity;
import com.ixsatro.mobile.common.entity.ByteEntity;
import com.ixsatro.mobile.common.entity.CmbPayEntity;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.CommentListEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.CouponExchangeEntity;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.DelFollowEntity;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.GamesBuyInfoEntity;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.GusetEntity;
import com.ixsatro.mobile.common.entity.HeartEntity;
import com.ixsatro.mobile.common.entity.IntegralCenterEntity;
import com.ixsatro.mobile.common.entity.IntegralDetailEntity;
import com.ixsatro.mobile.common.entity.IqiyiAdFeedbackEntity;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.MatchReviewEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.entity.MemberInfoEntity;
import com.ixsatro.mobile.common.entity.MemberPrivilegeListBean;
import com.ixsatro.mobile.common.entity.MemberShipTicketEntity;
import com.ixsatro.mobile.common.entity.MsgUserFollowEntity;
import com.ixsatro.mobile.common.entity.MyMessageCommentNumber;
import com.ixsatro.mobile.common.entity.MyMsgEntity;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.common.entity.NewAppStaticConfigData;
import com.ixsatro.mobile.common.entity.OrderDetailEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.entity.PayPackageEntity;
import com.ixsatro.mobile.common.entity.PayProductEntity;
import com.ixsatro.mobile.common.entity.PhoneExistEntity;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.entity.RedPackageEntity;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.common.entity.RewardsEntity;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.entity.RoomQuitEntity;
import com.ixsatro.mobile.common.entity.RoomValiEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SameTimeGamesEntity;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.entity.TaskCenterEntity;
import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.common.entity.UnReadMsgCountEntity;
import com.ixsatro.mobile.common.entity.UnReadMsgEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.VerifyJsUrlEntry;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.common.entity.WxPayEntity;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.entity.member.MyMemberEntity;
import com.ixsatro.mobile.common.entity.wx.WXTokenEntity;
import com.ixsatro.mobile.common.entity.wx.WXUserInfo;

import java.util.HashMap;

/**
 * 
 * 请求模块枚举类
 * 
 */
public enum SSDasReq {

	/**
	 * These nine entries use the two-argument constructor, so action and entityClass stay null and
	 * the path is the empty string; getEntityClass returns null for them until createSSDasReq
	 * assigns a class.
	 */
	CDN_TAB_MEMBER_INFO_GET("", 1),
	IM_USERSIG_GET("", 1),
	CDN_OPEN_MEMBER_INFO_GET("", 1),
	ROOM_DETAIL_GET("", 1),
	IM_HISTORY_MESSAGE_GET("", 1),
	CDN_GAMES_DATA_GET("", 1),
	CDN_GAMES_LINEUP_GET("", 1),
	CDN_GAMES_EVENTS_GET("", 1),
	CDN_NO_MATCH_LIVE_GET("", 1),
	// get start agreement
	GET_AGREEMENT("", 1, StartAgreementEntity.class),
	/**
	 * The host is substituted first and ".json" is appended after formatting, so the stored path
	 * contains no remaining %s and is complete as built.
	 */
	GET_APP_CONFIG1(String.format("%s/matchData/config/AppConfigStatic", "https://json.app.example") + ".json", 1, UpdateAppEntity.class),
	/* --------- user -------- */

	PHONE_SMS_AUTH(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/phoneKeyAction", 1, SSBaseEntity.class),
	/**
	 * Unlike its neighbours, this entry's path names its own route rather than the shared base
	 * path, and its action repeats that same route.
	 */
	PHONE_SMS_SEND(String.format("%s/app/user/phoneMesSend", "https://user.app.example/app_user"), "/app/user/phoneMesSend", 1, SSBaseEntity.class),
	/**
	 * From here on most user entries share the identical path ending in /app/baseAction, so the
	 * action string is the only field that tells these operations apart.
	 */
	LOGIN_BY_CODE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/loginByCodeAction", 1, UserEntity.class),
	USER_REGISTER(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/registerAction", 1, UserEntity.class),
	/**
	 * Action is the empty string here rather than null, and the path alone carries the route;
	 * getAction therefore returns "" for this entry.
	 */
	USER_LOGIN(String.format("%s/app/user/loginActionGet", "https://user.app.example/app_user"), "", 1, UserEntity.class),
	GUSTER_LOGIN(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/guestLogin", 1, GusetEntity.class),
	PASSWORD_RESET(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/resetPassword", 1, SSBaseEntity.class),
	USER_GET(String.format("%s/app/user/getNewUserInfoGet", "https://user.app.example/app_user"), "", 1, UserEntity.class),
	/**
	 * As with USER_LOGIN and USER_GET, the route lives in the path and action is empty, so nothing
	 * distinguishes it through action.
	 */
	USER_HEAD_UPLOAD(String.format("%s/app/user/uploadPhoto", "https://user.app.example/app_user"), "", 1, UserEntity.class),
	USER_BIND_PHONE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/bindTelephone", 1, SSBaseEntity.class),
	USER_CHECK_PHONE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/checkVerifyCode", 1, SSBaseEntity.class),
	USER_MODIFY_PHONE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/changeTelephone", 1, SSBaseEntity.class),
	USER_NICK_UPDATE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/updateNickname", 1, SSBaseEntity.class),
	USER_PASSWORD_UPDATE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/updatePassword", 1, SSBaseEntity.class),
	REGION_LIST_GET(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/getRegionList", 1, RegionEntity.class),
	USER_ADDR_GET(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/getUserAddress", 1, AddressEntity.class),
	USER_ADDR_CREATE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/createUserAddress", 1, SSBaseEntity.class),
	USER_ADDR_UPDATE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/updateUserAddress", 1, SSBaseEntity.class),
	USER_PHONE_EXIST(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/telephoneExist", 1, PhoneExistEntity.class),
	/**
	 * This entry has the same path and the same action as USER_PHONE_EXIST; the two constants
	 * differ only in the entity class they report.
	 */
	USER_MEMBER_INFO(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/telephoneExist", 1, MemberInfoEntity.class),
	USER_REPORT(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/report", 1, SSBaseEntity.class),
	/**
	 * Grouped with the user entries by host and base path, even though the name speaks of games;
	 * the action and HeartEntity are what set it apart.
	 */
	GAMES_TRY_SEE_GET(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/trySeeAlways", 1, HeartEntity.class),
	GAMES_BUY_INFO(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/getUserBuyInfo", 1, GamesBuyInfoEntity.class),
	/**
	 * The path ends in an open deviceId query parameter, so a value appended directly to the
	 * string becomes that parameter's value. Built through the two-argument constructor, this
	 * entry has no action and no entity class.
	 */
	IMAGE_CODE_GET(String.format("%s/app/user/imageCode?deviceId=", "https://user.app.example/app_user"), 1),

	/* --------- pay -------- */

	USER_ORDER_LIST(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/order/getNewOrderList", 1, OrdersEntity.class),
	/**
	 * A pay-host entry that carries its route in the path with an empty action, unlike the
	 * base-action entries around it.
	 */
	USER_ORDER_DETAIL(String.format("%s/app/payAction/orderDetailGet", "https://pay.app.example/app_pay"), "", 1, OrderDetailEntity.class),
	/**
	 * Coupon and prize lists share the pay host's base path; the action string selects the list
	 * and the entity class differs per entry.
	 */
	TICKET_GET(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/volume/getVolumeList", 1, UserCouponEntity.class),
	REWARD_GET(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/prize/getPrizeList", 1, RewardsEntity.class),
	FEEDBACK(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/complain/addComplain", 1, SSBaseEntity.class),
	/**
	 * The four buy entries come in pairs that share an entity class: both ali routes report
	 * AliPayEntity and both wx routes report WxPayEntity, so the action is the only difference
	 * within each pair.
	 */
	ALI_MATCH_PAY(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/payAction/aliBuyMatch", 1, AliPayEntity.class),
	ALI_SHOP_PAY(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/payAction/aliBuyShop", 1, AliPayEntity.class),
	WX_MATCH_PAY(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/payAction/wxBuyMatch", 1, WxPayEntity.class),
	WX_SHOP_PAY(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/payAction/wxBuyShop", 1, WxPayEntity.class),
	CMB_SHOP_PAY(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/payAction/cmbBuyShop", 1, CmbPayEntity.class),
	/**
	 * The action here starts with an upper-case letter, unlike the other pay routes; it is stored
	 * exactly as written and compared by nothing in this enum.
	 */
	MATCH_WATCH_EXCHANGE(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/payAction/VolumeExchange", 1, SSBaseEntity.class),

	/***************广告反馈**************/
	AD_FEEDBACK("http://api-feedback.iqiyi.com/feedbacks", 1, IqiyiAdFeedbackEntity.class),
	/**************** 抽中奖 **************/
	TAKE_RED_PACKET("https://lot.app.example","",1, RedPacketEntity.class),
	
	/**************** live data **************/
	LIVEDATA("http://data.app.example/collect", 1, SSBaseEntity.class),
	/**************** live start heart **************/
	GAMES_START_LIVE("http://data.app.example/api/account/validity?", 1, SSLiveHeartEntity.class),
	/**************** live heart **************/
	GAMES_LIVE_HEART("http://data.app.example/api/account/validity?", 1, SSLiveHeartEntity.class),

	/*************** news getClick ****************/
	CDN_NEWS_CLICK_GET(String.format("http://data.app.example/click/add/%s/app", ""), 1, SSBaseEntity.class),
	/**************** SAME_TIME_GAMES **************/
	SAME_TIME_GAMES(String.format("%s/json/matchData/sameTimeMatches/", "https://json.app.example"), "%s.json", 1, SameTimeGamesEntity.class),

	/**
	 * The activity entries use the three-argument constructor, so their action is null rather than
	 * empty, and the whole route is already inside the path.
	 */
	USER_COUPON_COUNT(String.format("%s/activity_api/ticket/getTicketCnt","https://activity.app.example"),1,UserCouponCountEntity.class),
	USER_COUPON_EXCHAGE(String.format("%s/activity_api/ticket/exchange/app","https://activity.app.example"),1,SSBaseEntity.class),
	USER_VIDEO_COUPON_EXCHAGE(String.format("%s/activity_api/ticket/exchangeVod","https://activity.app.example"),1,SSBaseEntity.class),

	PAY_VIP_INFO_GET(String.format("%s/activity_api/coupon/listEtrance","https://activity.app.example"),1,UserPayVipEntity.class),
	/**
	 * This entry uses the four-argument constructor with an empty action, so getAction returns ""
	 * here, whereas its activity neighbours return null.
	 */
	COUPONS_EXCHANGE(String.format("%s/activity_api/coupon/exchangeCoupons","https://activity.app.example"),"",1,CouponExchangeEntity.class),
	/* news comment*/
	COMMENT_ADD_NEW(String.format("%s/nodejs/comment/save", "https://www.app.example"), 1, CommentEntity.class),
	/**
	 * This entry and COMMENT_GET are built from identical arguments, so their path, action and
	 * entity class are equal even though the constants are distinct.
	 */
	COMMENT_GET_NEW(String.format("%s/comment_api/query/article", "https://comment.app.example"), 1, CommentListEntity.class),
	/* games comment */
	GAMES_COMMENT_ADD_NEW(String.format("%s/comment_api/save/content", "https://comment.app.example"), 1, CommentEntity.class),
	/**
	 * The game comment read goes to a different host than the game comment write above it; both
	 * are fixed at class initialization.
	 */
	GAMES_COMMENT_GET_NEW(String.format("%s/nodejs/liveComment", "https://www.app.example"), 1, CommentListEntity.class),
	/* News Comment Get*/
	COMMENT_GET(String.format("%s/comment_api/query/article", "https://comment.app.example"), 1, CommentListEntity.class),
	/**
	 * Same host and entity class as COMMENT_GET, with only the final path segment differing.
	 */
	GAMES_COMMENT_GET(String.format("%s/comment_api/query/live", "https://comment.app.example"), 1, CommentListEntity.class),

	/**************** 活动红包  ****************/
	RED_PACKAGE_GET(String.format("%s/activity/json/app/redPackage.json", "https://www.app.example"), 1, RedPackageEntity.class),
	/**************** 续费礼包  ****************/
	GIFT_PACKAGE_GET(String.format("%s/giftBag/buySuccess/app/gift_bag_buy_success.json", "https://json.app.example"), 1, GiftBagEntity.class),
	/* -------- news card item ---------- */
	/**************** CONTENT_DETAIL_GET  **************/
	CONTENT_DETAIL_GET(String.format("%s/news/appArticleDetail_", "https://json.app.example"), "%s.json", 1, ContentDetailEntity.class),
	/**************** CONTENT_MENU_GET  **************/
	CDN_FOOTER_MENU_GET(String.format(""), 1, HashMap.class),
	/**************** CONTENT_LIST_GET  栏目列表接口**************/

	CDN_MAIN_CONTENT_GET(String.format("%s/matchData/appArticleList", "https://json.app.example") + "_%s_%s.json", 1, MainContentEntity.class),
	/**************** CONTENT_LIST_GET  频道内部接口**************/
	CDN_MAIN_CONTENT_NEW_GET(String.format("%s/matchData/appChannelList", "https://json.app.example") + "_%s_%s.json", 1, MainContentNewEntity.class),
	/**************** CONTENT_LIST_GET  频道内部接口**************/
	CDN_MAIN_CONTENT_NEW_GET_ASSISST(String.format("%s/matchData/appChannelList", "https://json.app.example") + "_%s_%s.json", 1, MainContentNewEntity.class),
	/**************** TAG_PAGE_CONTENT_GET 标签  **************/
	TAG_PAGE_CONTENT_GET(String.format("%s/matchData/keywordArticle/appKeywordArticleList", "https://json.app.example") + "_%s_%s.json", 1, MainContentEntity.class),

	/**************** get Live Url  **************/
	CDN_LIVE_URL_GET(String.format("%s/api/channel/v6/previewMatch", "https://security.app.example"), 1, BannerLiveUrlEntity.class),
	/**************** get LIVE-AD  **************/
	CDN_LIVE_AD_GET(String.format("%s/ad", "https://json.app.example") + "%s.json", 1, HashMap.class),
	/**************** get GAMES_LIST_GET ***********/
	CDN_GAMES_LIST_GET(String.format("%s/matchData/appMatchList_", "https://json.app.example") + "%s%s.json", 1, MatchEntity.class),
	/**************** get DATA_GET ********************/
	CDN_DATA_GET(String.format("%s/matchData/appRankList_", "https://json.app.example") + "%s.json", 1, DataEntity.class),
	/**************** get DATA_PLAYER_RANK_GET ********************/
	CDN_DATA_PLAYER_RANK_GET(String.format("%s/matchData/appRankList_", "https://json.app.example"), "%s.json", 1, PlayerShooterEntity.class),
	/**************** get MATCH_REVIEW_GET ********************/
	CDN_MATCH_REVIEW_GET(String.format("%s/matchData/appMatch_review_", "https://json.app.example"), "%s.json", 1, MatchReviewEntity.class),
	/**************** get MATCH_VIDEO_GET ********************/
	CDN_MATCH_VIDEO_GET(String.format("%s/matchData/appMatchVideoList_prospect_", "https://json.app.example"), "%s.json", 1, ContentDetailEntity.class),
	/**************** get CONTENT_DETAIL_GET ********************/
	CDN_CONTENT_DETAIL_GET(String.format("%s/play/appArticleDetail_", "https://json.app.example"), "%s.json", 1, ContentDetailEntity.class),
	/**************** get ALBUM_LIST_GET ********************/
	CDN_ALBUM_LIST_GET(String.format("%s/matchData/appAlbumPage_", "https://json.app.example"), "%s.json", 1, AlbumListEntity.class),
	/**************** get PAY_PACKAGE_GET ********************/
	CDN_PAY_PACkAGE_LIST_GET(String.format("%s/matchData/appNewPackageList", "https://json.app.example"), "%s.json", 1, PayPackageEntity.class),
	/**************** get PAY_PRODUCT_LIST_GET ********************/
	CDN_PAY_PRODUCT_LIST_GET(String.format("%s/matchData/appNewProductList_", "https://json.app.example"), "%s.json", 1, PayProductEntity.class),
	/**************** GAMES_DETAIL_GET ********************/
	GAMES_DETAIL_GET(String.format("%s/matchinfo/app/matchinfo_", "https://json.app.example"), "%s.json", 1, String.class),
	/**************** GAMES_URL_KEY_GET ********************/
	GAMES_URL_KEY_GET("", "", 1, String.class),
	/**************** BACKVIDEO_URL_KEY_GET 回看鉴权********************/
	BACKVIDEO_URL_KEY_GET("", 1, BackVideoUrlAuthEntity.class),

	/**
	 * The path is empty but an entity class is set, so getEntityClass is non-null while getPath
	 * returns "" unless setPath or createSSDasReq replaces it.
	 */
	PRODUCT_MATCH_GET("", 1, MatchVideoAllProductEntity.class),
	/**************** PRODUCT_MATCH_SHOW_GET ********************/
	PRODUCT_MATCH_SHOW_GET("", 1, MatchVideoShowEntity.class),

	/**************** UNREAD_MSG_COUNT ************************/
	UNREAD_MSG_COUNT(String.format("%s/comment_api/information/query/unreadCount/", "https://comment.app.example") + "%s/%s", 1, UnReadMsgCountEntity.class),
	/**************** UNREAD_MSG_COUNT_ASSIST ************************/
	UNREAD_MSG_COUNT_ASSIST(String.format("%s/comment_api/information/query/unreadCount/", "https://comment.app.example") + "%s/%s", 1, UnReadMsgCountEntity.class),
	/**************** MY_MSG ************************/
	MY_MSG_GET(String.format("%s/comment_api/information/query/page/", "https://comment.app.example") + "%s/%s/%s", 1, MyMsgEntity.class),
	/**************** MY_MSG_GET_ASSIST ************************/
	MY_MSG_GET_ASSIST(String.format("%s/comment_api/information/query/page/", "https://comment.app.example") + "%s/%s/%s", 1, MyMsgEntity.class),
	/**************** MY_MSG_DEL ************************/
	MY_MSG_DEL(String.format("%s/comment_api/information/del/all/", "https://comment.app.example") + "%s", 1, SSBaseEntity.class),
	/**************** MY_MSG_LINK_CLICK ************************/
	MY_MSG_LINK_CLICK(String.format("%s/comment_api/information/click/", "https://comment.app.example") + "%s/%s", 1, SSBaseEntity.class),
	/**************** MY_MSG_GET_FOLLOW ************************/
	MY_MSG_GET_FOLLOW(String.format("%s/comment_api/information/follow/queryList", "https://comment.app.example"), 1, MsgUserFollowEntity.class),
	/**************** MY_MSG_DEL_FOLLOW ************************/
	MY_MSG_DEL_FOLLOW(String.format("%s/comment_api/information/follow/delAll", "https://comment.app.example"), 1, DelFollowEntity.class),
	/**
	 * The room entries share one host and use the three-argument constructor, so each has a null
	 * action and its route in the path.
	 */
	IM_ROOM_VALI(String.format("%s/api/room/vali", "https://hd.app.example"), 1, RoomValiEntity.class),
	/**
	 * Joining and creating a room both report RoomEnterEntity, so the entity class alone cannot
	 * tell these two responses apart.
	 */
	IM_ROOM_ENTER(String.format("%s/api/room/join", "https://hd.app.example"), 1, RoomEnterEntity.class),  //进入
	IM_ROOM_CREATE(String.format("%s/api/room/create", "https://hd.app.example"), 1, RoomEnterEntity.class),   //创建
	/**
	 * Destroy, kick and exit all report RoomQuitEntity; only the path separates these three
	 * entries.
	 */
	IM_ROOM_DISBAND(String.format("%s/api/room/destroy", "https://hd.app.example"), 1, RoomQuitEntity.class),   //解散群聊
	IM_ROOM_HOOF_MEMBER(String.format("%s/api/room/kick", "https://hd.app.example"), 1, RoomQuitEntity.class),   //踢人
	IM_ROOM_QUIT_MEMBER(String.format("%s/api/room/exit", "https://hd.app.example"), 1, RoomQuitEntity.class),   //退出
	/**
	 * Unlike the other room routes, the report entry reports the shared SSBaseEntity class.
	 */
	IM_ROOM_REPORT(String.format("%s/api/room/complaint", "https://hd.app.example"), 1, SSBaseEntity.class),//举报

	/**
	 * The host comes from SSConfig.IM_ROOM_SIG_HOST and is read once, when this enum initializes.
	 * Formatting with a lone %s yields the value's string form, so a later change to the config
	 * field does not reach this path unless setPath or createSSDasReq is called.
	 */
	IM_ROOM_AUTH(String.format("%s", SSConfig.IM_ROOM_SIG_HOST), 1, ByteEntity.class),

	/**
	 * Here the %s.json suffix is kept in action rather than appended to the path, the same
	 * convention as SAME_TIME_GAMES and the CDN detail entries. Both conventions coexist, so the
	 * field holding the open placeholder must be checked per entry.
	 */
	IXSATRO_APPLEAGUELIST_GET(String.format("%s/matchData/appLeagueList", "https://json.app.example"), "%s.json", 1, BallTicketShoppingEntity.class),

	/**
	 * For these four entries the path already ends in the route and the action repeats that route,
	 * rather than pairing the base path with an action.
	 */
	GET_ISFIRSTVIP(String.format("%s/app/user/isFirstVip", "https://user.app.example/app_user"), "/app/user/isFirstVip", 1, FirstVipEntry.class),
	/**
	 * This pay entry returns to the base-path style, with the route given only in action.
	 */
	MY_COUPONLIST_GET(String.format("%s/app/baseAction", "https://pay.app.example/app_pay"), "/app/volume/getCouponList", 1, WatchVocherEntity.class),
	GET_MEMBERSHIP_TICKET(String.format("%s/app/user/getUserMemberShipGet", "https://user.app.example/app_user"), "/app/user/getUserMemberShipGet", 1, MemberShipTicketEntity.class),
	GET_TENXUN_VERIFY_JS_URL(String.format("%s/app/user/getJsUrl", "https://user.app.example/app_user"), "/app/user/getJsUrl", 1, VerifyJsUrlEntry.class),
	/**************** GET_PUSH_INFO ********************/
	PUSH_INFO_GET(String.format("%s/pushInfo/getOneNewer", "https://user.app.example/app_user"), 1, PushInfoEntity.class),
	/**************** GIVE_THUMBUP **********************/
	GIVE_THUMBUP(String.format("%s/comment_api/save/good", "https://comment.app.example"), 1, SSBaseEntity.class),
	/**************** get new comment**********************/
	GET_NEW_COMMENT(String.format("%s/comment_api/query/article_cld", "https://comment.app.example"), 1, NewCommentEntity.class),
	/**************** GET HOT AND NEW COMMENT**********************/
	GET_HOT_AND_NEW_COMMENT(String.format("%s/comment_api/query", "https://comment.app.example"), 1, NewCommentEntity.class),
	/**************** MY_MSG_GET_PRAISE ************************/
	MY_MSG_GET_PRAISE(String.format("%s/comment_api/information/query/page_cmt/", "https://comment.app.example"),  1, MyMsgPraiseEntity.class),
	/**************** MY_MSG_GET_COMMENT ************************/
	MY_MSG_GET_COMMENT(String.format("%s/comment_api/information/query/page_lk/", "https://comment.app.example") + "%s/%s/%s", 1, MyMsgPraiseEntity.class),
	/**************** MY_MSG_GET_DELL_PRAISE ************************/
	MY_MSG_GET_DELL_PRAISE(String.format("%s/comment_api/information/delLkcomt/all/", "https://comment.app.example") + "%s", 1, SSBaseEntity.class),
	/**************** MY_MSG_GET_DELL_COMMENT ************************/
	MY_MSG_GET_DELL_COMMENT(String.format("%s/comment_api/information/delRepedcomt/all/", "https://comment.app.example") + "%s", 1, SSBaseEntity.class),
	/**************** MY_MSG_GET_SHOW_COMMENT_NUMBER ************************/
	MY_MSG_GET_SHOW_COMMENT_NUMBER(String.format("%s/comment_api/information/query/unreadCountRepdcomt/", "https://comment.app.example"), 1, MyMessageCommentNumber.class),
	/**************** MY_MSG_GET_SHOW_Like_NUMBER ************************/
	MY_MSG_GET_SHOW_Like_NUMBER(String.format("%s/comment_api/information/query/unreadCountLkcomt/", "https://comment.app.example") + "%s/%s", 1, MyMessageCommentNumber.class),
	/**************** MY_MSG_GET_UNREAD_MESSAGE ************************/
	MY_MSG_GET_UNREAD_MESSAGE(String.format("%s/comment_api/information/query/unreadCountAll/", "https://comment.app.example") + "%s/%s", 1, UnReadMsgEntity.class),
	/**
	 * The path is empty and the action is null, but the entity class is set, so only
	 * getEntityClass yields a usable value as declared.
	 */
	AIQIYI_AD("",1,AiqiyiAdUrlEntity.class),
	/**************** POST_SAVE_REPLY_OR_COMMENT 评论加回复************************/
	POST_SAVE_REPLY_OR_COMMENT(String.format("%s/comment_api/save/content", "https://comment.app.example"), 1, AddCommentEntity.class),
	/**************** INVALADATE_CHAT 评论相关校验 ************************/
	INVALADATE_CHAT(String.format("%s/comment_api/ctf/filter", "https://comment.app.example"), 1, ValidateEntity.class),
	/**************** GET MEMBER DATA**********************/
	COMMON_MEMBER_DATA(String.format("%s/json/shop/shopInfo_3.json", "https://json.app.example"), 1,MemberListEntity.class),
	/**************** MEMBER RIGHTS DATA******************/
	NEW_MEMEBER_RIGHTS(String.format("%s/json/member/memberInfo_3_new.json", "https://json.app.example"), 1, MemberTabRights.class),
	/**************** GET USER MEMBER DATA **************/
	GET_USER_MEMEBER_DATA(String.format("%s/app/user/getUseVipGet", "https://user.app.example/app_user"), 1, MyMemberEntity.class),
	/**************** MEMBER INFOR *************************/
	GET_MEMBER_MORE_PRIVILEAGE(String.format("%s/json/channel/MyRight.json", "https://json.app.example"), 1, MemberPrivilegeListBean.class),
	/*************** oath login ****************************/
	POST_OATH_LOGIN(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/thirdLoginAction", 1, UserEntity.class),
	/*************** oath vertify code *********************/
	POST_OATH_CODE_VERTIFY(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/thirdVerifyAction", 1, UserEntity.class),
	/** ============= taskScore  ============= */
	TASK_SCORE_ADD(String.format("%s/task_api/score/add", "https://credit.app.example"), 1, TaskScoreEntity.class),
	/**
	 * Task score, task list and score detail share one host, and each uses the three-argument
	 * constructor with a null action.
	 */
	TASK_LIST(String.format("%s/task_api/score/user/getMissionDetailAll", "https://credit.app.example"), 1, TaskCenterEntity.class),
	/**
	 * Like GET_APP_CONFIG1, ".json" is appended after formatting, so the path has no remaining %s.
	 */
	INTEGRAL_CONFIG(String.format("%s/matchData/config/AppScoreStaticConfig", "https://json.app.example") + ".json", 1, IntegralCenterEntity.class),
	/**
	 * The route is carried fully in the path; this entry has no action.
	 */
	INTEGRAL_DETAIL(String.format("%s/task_api/score/user/getScoreDetail", "https://credit.app.example"), 1, IntegralDetailEntity.class),
	/** ============= 自动续费  ============= */
	AUTO_RENEW_MANAGE(String.format("%s/renew/getRenewList", "https://pay.app.example/app_pay"), 1, AutoRenewEntity.class),
	/**
	 * The renew entries format their route directly onto the pay host and use the three-argument
	 * constructor, so action is null.
	 */
	AUTO_RENEW_UNBIND(String.format("%s/renew/unbind", "https://pay.app.example/app_pay"), 1, SSBaseEntity.class),
	AUTO_RENEW_RECORD(String.format("%s/renew/recordDutGift", "https://pay.app.example/app_pay"), 1, SSBaseEntity.class),
	/**
	 * String.class is the declared entity class here, so getEntityClass returns String.class
	 * rather than an entity type.
	 */
	AUTO_RENEW_GIFT(String.format("%s/giftBag/giftBagDetention/app/giftBagDetention", "https://json.app.example") + ".json", 1, String.class),
	/**
	 * This entry has the same path as AUTO_IS_RENEW and differs only in its entity class,
	 * AutoRenewProductEntity against IsRenewEntity.
	 */
	AUTO_RENEW_PRODUCT(String.format("%s/renew/getIsRenews", "https://pay.app.example/app_pay"), 1, AutoRenewProductEntity.class),
	/**************** GET APP CONFIG NEW ********************/
	NEW_APP_CONFIG(String.format("%s/json/config/AppConfig.json", "https://json.app.example"), 1, NewAppStaticConfigData.class),
	/**************** 微信登录到https://api.weixin.qq.com/sns/oauth2/access_token换Token ********************/
	WX_TOKEN_URL(String.format("%s/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code","https://api.weixin.qq.com"),1,WXTokenEntity.class),
	/**
	 * The upper-case words in this path and in WX_TOKEN_URL are not format specifiers, so
	 * String.format leaves them in the stored path exactly as written.
	 */
	WX_USER_INF(String.format("%s/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID","https://api.weixin.qq.com"),1,WXUserInfo.class),
	/**************** AUTO RENEW TYPE ********************/
	AUTO_IS_RENEW(String.format("%s/renew/getIsRenews", "https://pay.app.example/app_pay"), 1, IsRenewEntity.class),
	/**************** USER EDIT ********************/
	USER_EDIT(String.format("%s/app/user/update", "https://user.app.example/app_user"), 1, SSBaseEntity.class),
	/**************** USER CONVERGENCE ********************/
	USER_CONVERGENCE(String.format("%s/app/baseAction", "https://user.app.example/app_user"), "/app/user/convergence", 1, UserEntity.class);
	
    /**
     * Holds the host with the route already formatted in and may still hold %s placeholders
     * appended after formatting. For example, with CDN_DATA_GET the host fills the only %s inside
     * the format string, while the appended %s.json survives; formatting the stored path again
     * with the value 7 would end it in appRankList_7.json.
     */
    private String path;
    /**
     * Every constant declared here passes 1; only createSSDasReq can set a different value
     * afterwards.
     */
    private int maxRetryCount;
    /**
     * Null for entries built by the two- or three-argument constructors. Otherwise it is a route
     * string, a %s.json suffix template, or the empty string, depending on the entry.
     */
    private String action;
    /**
     * Null for entries built by the two-argument constructor, such as IM_USERSIG_GET and
     * IMAGE_CODE_GET.
     */
    private Class<?> entityClass;
    
    /**
     * Leaves action and entityClass at their default null; used by the entries that only supply a
     * path and a retry count.
     */
    private SSDasReq(String path, int maxRetryCount)
    {
        this.path = path;
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * Leaves action null; this is the form used by most entries whose full route is inside the
     * path.
     */
    private SSDasReq(String path, int maxRetryCount, Class<?> entityClass)
    {
        this.path = path;
        this.maxRetryCount = maxRetryCount;
        this.entityClass = entityClass;
    }
    
    /**
     * The only constructor that sets action, used both for base-path routes and for entries whose
     * action is a %s.json suffix.
     */
    private SSDasReq(String path, String action, int maxRetryCount, Class<?> entityClass){
    	this.path = path;
        this.action = action;
        this.maxRetryCount = maxRetryCount;
        this.entityClass = entityClass;
    }
    /**
     * Despite its name, this creates nothing: it overwrites all four fields of this existing
     * constant and returns the same instance. Because enum constants are shared across the
     * process, every later reader of this constant sees the new values, and passing null for
     * action or entityClass clears them.
     */
    public  SSDasReq createSSDasReq(String path, String action, int maxRetryCount, Class<?> entityClass) {
		this.path = path;
		this.action = action;
		this.maxRetryCount = maxRetryCount;
		this.entityClass = entityClass;
		// Returning this lets a caller chain the reconfiguration directly into a use of the
		// constant.
		return this;
	}  
    
    /**
     * Returns the current path, which reflects any earlier setPath or createSSDasReq call and may
     * still contain %s placeholders to be filled.
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Replaces only the path; action, retry count and entity class keep their values, and the
     * change is visible to every user of this constant.
     */
    public void setPath( String path )
    {
        this.path = path;
    }

    /**
     * May return null (two- and three-argument entries) or "" (for example USER_LOGIN and
     * COUPONS_EXCHANGE), so both cases must be handled.
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Returns 1 for every declared constant unless createSSDasReq has replaced the value.
     */
    public int getMaxRetryCount()
    {
        return maxRetryCount;
    }

    /**
     * Returns null for the two-argument entries and String.class or HashMap.class for a few
     * entries, so not every result is an entity type.
     */
    public Class<?> getEntityClass()
    {
        return entityClass;
    }
}
