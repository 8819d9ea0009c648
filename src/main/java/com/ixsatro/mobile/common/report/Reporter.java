/*
 * Sends analytics events to a reporting server over HTTP and holds the event codes that callers
 * pass as the act value. getInstance lazily creates one shared instance and calls init on every
 * access, so the common fields (user id, device id, timestamp, channel, version, VIP status) are
 * re-read each time. report merges those common fields with per-call parameters into a GET query.
 * reportServer and reportUrl send GETs to a formatted or given address, and reportNewsPost sends a
 * blocking form POST. The asynchronous requests pass empty handlers, so callers never see their
 * outcomes.
 */
package com.ixsatro.mobile.common.report;

import android.content.Context;

import com.haha.http.HaHttp;
import com.haha.http.HaHttpHandler;
import com.haha.http.HaHttpParams;
import com.haha.http.HaHttpRequest;
import com.haha.http.HaHttpResponse;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reporter {
    private static final String TAG = "Reporter";

    // 以下是原直播业务的上报事件
    public static final String BUTTON_LOGIN = "500";
    public static final String BUTTON_OPEN_MEMBER = "501";
    public static final String BUTTON_RENEWALS = "502";
    public static final String BUTTON_VOUCHERS = "503";
    public static final String BUTTON_COUPONS = "504";
    public static final String BUTTON_MALL = "505";
    public static final String BUTTON_MY_ORDER = "506";
    public static final String BUTTON_MY_MESSAGE = "507";
    public static final String BUTTON_IMMEDIATELY = "508";
    public static final String BUTTON_PAY_MEMBER = "509";
    public static final String BUTTON_MY_TICKETS = "510";
    public static final String BUTTON_CONFIRM_PAY = "511";
    public static final String BUTTON_NEXT_STEP_PAY = "512";
    public static final String BUTTON_LOGIN_SEE_LIVE = "514";
    public static final String BUTTON_EXCHAGE_LIVE = "515";
    public static final String REPORT_EVENT_CODE = "513";
    public static final String SUOPING = "suoping";
    public static final String SUOPING_REMEMBER = "suoping_reminder";
    public static final String REPORT_EVENT_CODE_DIALOG_SHOW = "600";
    public static final String REPORT_EVENT_PUSH_AD = "601";
    public static final String CLICK_LIVE_MESSAGE = "522";
    public static final String CLICK_LIVE_TRY_SEE = "523";
    public static final String CLICK_LIVE_NARRATE = "528";
    public static final String CLICK_LIVE_REDPACKGE = "533";

    public static final String BUTTON_TICKETMALL_PRODUCT = "516";
    public static final String BUTTON_VIPTAB_MATCH = "517";

    public static final String CLICK_TICKETMALL_TICKET = "550";
    public static final String CLICK_HOME_OR_VIP_TAB_BANNER = "555";
    /**
     * Has the same value "555" as CLICK_HOME_OR_VIP_TAB_BANNER, so the server receives an
     * identical code for either constant.
     */
    public static final String CLICK_BANNER = "555";
    public static final String PULL_AD_SHOW = "556";
    public static final String LIVE_CHATBALL_AD_SHOW="558";
    public static final String CLICK_OWN_ACTIVITY = "557";
    public static final String BOOTOM_AD_SHOW_CLICK = "559";
    public static final String BUY_MATCH_VIDEO_BANNER = "560";

    //以下是精选业务的上报事件
    public static final String CLICK_JUMP_AD = "5351";
    public static final String CLICK_SWITCH_LINE = "5352";
    public static final String CLICK_NO_TRYSEE_BUY = "5353";
    public static final String CLICK_TRYSEEFINISH_BUY = "5354";
    public static final String CLICK_SWITCH_CLARITY = "5355";

    public static final String COMM_TAB_EVENT_CODE = "2011";

    //以下是原会员业务的上报事件
    public static final String MINI_SCREEN_LIST = "mini_screen_list";
    public static final String MINI_SCREEN_SWITCH = "mini_screen_switch";
    public static final String MINI_SCREEN_CLOSE = "mini_screen_close";
    public static final String MINI_SCREEN = "mini_screen";
    public static final String ORIDER_SUBMIT = "5000";   //购买下单事件编码

    //以下是事件大类统计的编码
    public static final String LIVE_PAGE = "400";   //直播首页
    public static final String BACKPLAY_PAGE = "401";    //回放
    public static final String BUY_MEMBER_PAGE = "405"; //购买会员点击事件
    public static final String BUY_TICKETS_PAGE = "406"; //购买门票点击事件
    public static final String BUY_MATCH_PAGE = "407";      //购买点播数量点击事件
    public static final String VIP_PAGE = "404";    //会员首页
    public static final String PAGE_TICKET_MALL = "403";  //精彩门票
    public static final String HOME_PAGE = "408";
    public static final String PROJECT_PAGE = "special";   //精选首页
    public static final String LOGIN_VERTIFY = "login_verification";
    /**
     * Sends the same code "500" as BUTTON_LOGIN.
     */
    public static final String PAGE_START = "500"; //启动页面
    public static final String PAY_RESULT = "411";
    public static final String PAY_TYPE = "412";
    public static final String BUY_VIDEO_PAGE = "413";      //购买点播数量点击事件
    public static final String PAGE_GAME = "419";      //赛事精选
    public static final String PORTRAIT_MINI_SCREEN = "mini_screen_half_view";
    public static final String PAGE_INTEGRAL_CENTER = "423";      //积分中心
    public static final String PAGE_INTEGRAL_TASK = "424";      //积分任务详情
    public static final String PAGE_SEARCH = "425";    //搜索
    public static final String PAGE_LOGIN = "login";    //登陆页面
    public static final String PAGE_AUTO_RENEW = "426";
    public static final String PAGE_HOME_VIDEO = "430";
    public static final String LOGIN_IPHONE_VERTIFY_OK = "next_step";
    public static final String LOGIN_VERTIFY_RETURN_NAME = "return";
    public static final String PAGE_APP_NAME = "app_login";
    public static final String PAGE_OTHER_NAME = "other_login";
    public static final String PAGE_MY_MEMBER = "4025";     // 我的会员页面

    public static final String LOGIN_TYPE_CODE = "1";
    public static final String LOGIN_TYPE_PASS = "2";   //账号密码登录方式
    /**
     * Equals LOGIN_TYPE_CODE, and LOGIN_TYPE_QQ below equals LOGIN_TYPE_PASS, so the login type
     * values overlap across these constants.
     */
    public static final String LOGIN_TYPE_WX = "1";   //微信登录方式

    public static final String LOGIN_TYPE_QQ = "2";//QQ

    //以下是会员事件的报送代码
    public static final String SPECLAL_FOCUS = "1";   //首页推荐图
    public static final String SPECLAL_MATCH = "2";   //赛事推荐图
    public static final String SPECLAL_HEADER_AD = "3";   //广告图
    public static final String SPECLAL_RESOURCE = "4";   //联计资源位
    public static final String SPECLAL_LIST_AD = "5";   //列表广告图
    public static final String SPECLAL_RECOMMEND = "6";   //推荐赛事推广
    public static final String SPECLAL_IMPORTANT = "7";   //热门资讯推广
    public static final String SPECLAL_OTHER = "9";   //其他

    //以下是新闻大类事件编码
    public static final String REPORTER_EVENT_CODE_APP_START = "1000";  //启动App
    public static final String REPORTER_EVENT_CODE_LIVE_STATUS = "1001";    //直播状态查询
    public static final String REPORTER_EVENT_CODE_LIVE_HEART = "1002";     //观看实况-心跳查询
    public static final String REPORTER_EVENT_CODE_VIDEO_STATUS = "1003";   //回看状态查询
    public static final String REPORTER_EVENT_CODE_VIDEO_HEART = "1004";    //观看回看-心跳查询
    public static final String REPORT_EVENT_CODE_VIDEO_CLICK = "1005";    //点击视频卡片埋点



    public static final String REPORTER_EVENT_CODE_CLICK_REGISTER_BUTTON = "3000";  //点击注册
    public static final String REPORTER_EVENT_CODE_CLICK_LOGIN_BUTTON = "3001";     //点击登录
    public static final String REPORTER_EVENT_CODE_CLICK_PAY_BUTTON = "3002";       //点击支付
    public static final String REPORTER_EVENT_CODE_OTHER_PAY_RESULT = "3003";       //第三方支付结果
    public static final String REPORTER_EVENT_CODE_OUR_PAY_RESULT = "3004";         //腾付通支付结果
    public static final String REPORTER_EVENT_CODE_ENTER_CLICK_PUSH = "3005";       //进入应用点击push广告上报
    public static final String REPORTER_EVENT_CODE_ENTER_CLICK_BANNER = "3006";     //进入应用点击banner广告上报
    public static final String REPORTER_EVENT_CODE_CLICK_AD = "3013";                //点击广告
    public static final String REPORTER_EVENT_CODE_CLICK_LIVE_TAB = "3014";         //点击直播TAB

    public static final String REPORTER_EVENT_CODE_CHATBALL_ENTER = "3015";          //点击聊球右浮动按钮
    public static final String REPORTER_EVENT_CODE_SCREEM_AD_PIC_SHOW = "3016";      //全屏广告图展示
    public static final String REPORTER_EVENT_CODE_SCREEM_AD_PIC_CLICK = "3017";     //全屏广告图点击

    public static final String REPORTER_EVENT_CODE_ENTER_CLICK_BANNER_INFO_SHOW = "3018";
    public static final String REPORTER_EVENT_CODE_ENTER_CLICK_BANNER_INFO = "3019";    //点击全屏广告图跳转图文

    //点击流上报编码
    public static final String REPORT_EVENT_CODE_AD_PLAY_STOP = "3020";
    public static final String REPORT_EVENT_CODE_AD_CLICK = "3021";

    public static final String OPEN_PAGE = "2010";
    public static final String REPORT_EVENT_CODE_PAY_DIALOG = "2012";
    public static final String REPORT_EVENT_CODE_SHOW_MAIN_CHANNEL = "2007";
    public static final String REPORT_EVENT_CODE_CLICK_CNANNEL = "3022";
    public static final String REPORT_EVENT_CODE_CLICK_ITEM = "3024";             //点击cell
    public static final String REPORT_EDIT_CHANNEL = "3023";                      //编辑--完成

    public static final String REPORTER_EVENT_CODE_SHOW_AD = "2006";   //广告展示

    public static final String REPORTER_EVENT_CODE_START_REGISTER = "2000";  //点击注册
    public static final String REPORTER_EVENT_CODE_START_LOGIN = "2001";     //点击登录
    public static final String REPORTER_EVENT_CODE_START_PAY = "2002";       //开始支付
    public static final String REPORTER_EVENT_CODE_ENTER_LIVE_PAGE = "2003";

    public static final String REPORTER_EVENT_CODE_SHOW_RED = "2005";      //查看红包

    public static final String REPORTER_EVENT_CODE_CLICK_RED = "3012";      //领取红包

    //以下是社区新闻业务的上报事件
    public static final String REPORT_EVENT_CODE_VIDEO_OVERVIEW = "2013";//点击视频tab
    public static final String REPORT_EVENT_CODE_NEWS_CLICK = "3031";//新闻点击事件
    public static final String REPORT_EVENT_CODE_VIDEO_OVERVIEW_CLICK = "3030";//点击视频tab
    public static final String REPORT_PULL_DOWN_AD_SHOW = "3040";//社区高速专区下拉广告位展示
    /**
     * Same "557" value as CLICK_OWN_ACTIVITY.
     */
    public static final String REPORT_MEMBER_ACTIVITY_SHOW_AND_CLICK = "557";//我的-活动-展示
    public static final String REPORT_BOOTOM_AD_SHOW = "3042";//底部广告条展示上报
    public static final String REPORT_BOOTOM_AD_CLICK = "3043";//底部广告条点击上报

    /**
     * Prefixes the code with "special.", matching the PROJECT_PAGE value, so "419" becomes
     * "special.419"; a null code yields "special.null" through string concatenation.
     */
    public static String getProjectPageCode(String code){
        return "special."+code;
    }

    /**
     * Passed to every GET as the retry count for the HTTP client.
     */
    private static final int RETRY_COUNT = 1;
    /**
     * Ends in "?" so report can append the encoded parameters directly.
     */
    private static final String REPORT_HOST = "http://data.reports.example/logs/app?";
    private static final String REPORT_POST_HOST = "http://data.reports.example/logs/app/post";
	/**
	 * Format pattern whose single %s receives the act value in reportServer, so act "3021" gives
	 * an address ending in /click/add/3021/app.
	 */
	private static final String REPORT_SERVER_HOST = "http://data.reports.example/click/add/%s/app";
	
    /**
     * Lazily created shared instance; only getInstance assigns it.
     */
    private static Reporter reporter;
    /**
     * Common query fields rebuilt by init; they are null until init first runs, and getInstance
     * runs it before returning.
     */
    private HaHttpParams publicParams;
    /**
     * Holds the JSON object supplied through newExtJsonObj, which putExt then changes in place.
     */
    JSONObject ext;

    /**
     * Calls init on each access, not only at creation, so ct is the time of this call; a caller
     * that keeps the returned reference and reports later sends the older timestamp.
     */
    public static Reporter getInstance() {
        if (reporter == null) {
            reporter = new Reporter();
        }
        reporter.init();
        return reporter;
    }

    /**
     * Replaces publicParams with a fresh set read from preferences and app config; ost and h are
     * fixed values, and hu is the VIP status turned into a string.
     */
    public void init() {
        publicParams = HaHttpParams.newParams()
                .put("uid", (SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)))
                .put("uuid", SSApp.getInstance().getDeviceID())
                .put("ct", String.valueOf(System.currentTimeMillis()))
                .put("ost", "2")
                .put("ch", SSApp.getInstance().getChannelID())
                .put("h", "200000")
                .put("ver", SSApp.getInstance().getVersion())
                .put("hu",String.valueOf(SSApp.getVIPStatus()));
    }

    /**
     * Stores the given object by reference and returns this so putExt calls can be chained, as in
     * newExtJsonObj(new JSONObject()).putExt("k", "v").
     */
    public Reporter newExtJsonObj(JSONObject ext){
        this.ext = ext;
        return this;
    }

    /**
     * Requires newExtJsonObj to have been called first, since ext is dereferenced directly; a
     * JSONException is printed and swallowed, and the builder is returned either way.
     */
    public Reporter putExt(String key, String value){
        try {
            ext.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Shorthand for report with only the act parameter added after the common fields.
     */
    public void report(String act) {
        report(HaHttpParams.newParams().put("act", act));
    }

    /**
     * Runs synchronously on the calling thread: it opens the connection, writes the body and waits
     * for the response code, with a 5-second connect timeout. The act argument goes into the sess
     * query field while act itself is fixed to COMM_TAB_EVENT_CODE, and pointlogs becomes the
     * UTF-8 form body.
     */
    public void reportNewsPost(Context context, String act, String pointlogs) {
        HttpURLConnection connection = null;
        try {
            String httpUrl = REPORT_POST_HOST
                    + "?uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                    + "&uuid=" + SSApp.getInstance().getDeviceID()
                    + "&ct=" + System.currentTimeMillis()
                    + "&act=" + COMM_TAB_EVENT_CODE
                    + "&ost=2"
                    + "&ver=" + SSApp.getInstance().getVersion()
                    + "&sess=" + act;
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setRequestProperty("Content-type",
                    "application/x-www-form-urlencoded");
            // Content-Length is taken from the encoded byte count rather than the character count,
            // so multi-byte characters are counted correctly.
            byte[] body = pointlogs.getBytes("UTF-8");
            connection.setRequestProperty("Content-Length", "" + body.length);
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(body);
            os.close();
            // Only HTTP 200 counts as success; any other status, or any exception, is logged as an
            // error and nothing is rethrown.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                Logcat.d(TAG, "onSuccess-----------");
            }else
                Logcat.d(TAG, "onError-----------");
        }catch(Exception e){
            e.printStackTrace();
            Logcat.d(TAG, "onError-----------");
        } finally {
            // Runs in finally so the connection is released on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Runs after the request whatever its outcome, logging the payload that was sent.
        Logcat.e("---------上报数据",pointlogs);
    }
    
    public void reportServer(String act) {
    	try {
    		String httpUrl = String.format(REPORT_SERVER_HOST, act);
    		Logcat.d("reportServer url-----", httpUrl);
            HaHttp.defaultHttpClient().get(httpUrl, RETRY_COUNT, new HaHttpHandler() {
                @Override
                public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
                }

                @Override
                public void onRetry(HaHttpRequest request, String cause) {
                }

                @Override
                public void onFailed(HaHttpRequest request, HaHttpResponse response) {
                }

                @Override
                public void onError(HaHttpRequest request, String cause) {
                }
            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void report(HaHttpParams params) {
        try {
            // Merges into a new params object rather than into publicParams, placing the common
            // fields first and the per-call ones after them.
            HaHttpParams httpParams = HaHttpParams.newParams().mergeToEnd(publicParams);
            httpParams.mergeToEnd(params);
            // The encoded pairs follow the "?" already in REPORT_HOST, with no extra separator
            // added here.
            String httpUrl = REPORT_HOST + httpParams.encode();
            Logcat.d("Report url-----", httpUrl);
            HaHttp.defaultHttpClient().get(httpUrl, RETRY_COUNT, new HaHttpHandler() {
                @Override
                public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
                }

                @Override
                public void onRetry(HaHttpRequest request, String cause) {
                }

                @Override
                public void onFailed(HaHttpRequest request, HaHttpResponse response) {
                }

                @Override
                public void onError(HaHttpRequest request, String cause) {
                }
            });
        } catch (Exception e) {
            // Any exception while building or queuing the request is printed and swallowed, so
            // none reaches the caller.
            e.printStackTrace();
        }
    }
    
    /**
     * Sends a GET to the caller's complete URL with no common fields added, unlike report.
     */
    public void reportUrl(String httpUrl) {
        try {
            Logcat.d("reportUrl", "upload url-----" + httpUrl);
            HaHttp.defaultHttpClient().get(httpUrl, RETRY_COUNT, new HaHttpHandler() {
                @Override
                public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
                }

                @Override
                public void onRetry(HaHttpRequest request, String cause) {
                }

                @Override
                public void onFailed(HaHttpRequest request, HaHttpResponse response) {
                }

                @Override
                public void onError(HaHttpRequest request, String cause) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void reportUrl() {

    }
}
