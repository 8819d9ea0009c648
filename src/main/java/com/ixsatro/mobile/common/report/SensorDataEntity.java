/*
 * Builds the property objects sent with analytics events, and holds the page codes, page names and
 * event names that go with them. Every builder is a static method that creates a new org.json
 * JSONObject, fills a fixed set of keys from its arguments or from the constants here, and returns
 * it, so calls share no state and can be made in any order. If a put throws JSONException, the
 * builder prints the stack trace and still returns the object with whatever keys were added before
 * the failure. Several builders also attach an item_join array, which holds one string made of a
 * prefix and the id.
 */
package com.ixsatro.mobile.common.report;

import com.ixsatro.mobile.common.logger.Logcat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataEntity {
    //页面code
    public static final String PAGE_CODE_HOME = "400";
    /**
     * Page codes are Strings rather than ints, so any page_id built from them is a JSON string,
     * e.g. "403", not the number 403.
     */
    public static final String PAGE_CODE_LIVE = "401";
    public static final String PAGE_CODE_VIDEO = "402";
    public static final String PAGE_CODE_SHOP = "403";
    public static final String PAGE_CODE_NEWS = "404";
    public static final String PAGE_CODE_CASHIER = "405";
    public static final String PAGE_CODE_GAME = "406";
    public static final String PAGE_CODE_MEMBER = "407";
    public static final String PAGE_CODE_DATA = "408";
    public static final String PAGE_CODE_MINE = "409";
    public static final String PAGE_CODE_REGIST_OR_LOGIN = "410";
    public static final String PAGE_CODE_BACK_PLAY_VIDEO = "411";
    public static final String PAGE_CODE_VIDEO_BUY = "420";
    public static final String PAGE_CODE_LIVE_BUY = "421";
    public static final String PAGE_CODE_START = "500";

    //页面名称
    public static final String PAGE_HOME = "首页";
    /**
     * Each name pairs with the code that has the same suffix, as buildShopClickOpenOrRenewEntity
     * shows by writing PAGE_CODE_SHOP and PAGE_SHOP together.
     */
    public static final String PAGE_LIVE = "直播页";
    public static final String PAGE_VIDEO = "点播页";
    public static final String PAGE_SHOP = "商城页";
    public static final String PAGE_NEWS = "資訊";
    public static final String PAGE_CASHIER = "收银台";
    public static final String PAGE_GAME = "赛程页";
    public static final String PAGE_MEMBER = "会员页";
    public static final String PAGE_DATA = "数据页";
    public static final String PAGE_MINE = "我的";
    public static final String PAGE_REGIST_OR_LOGIN = "注册登录";
    public static final String PAGE_BACK_PLAY_VIDEO = "回放页";
    public static final String PAGE_VIDEO_BUY = "点播购买页";
    public static final String PAGE_LIVE_BUY = "直播购买页";
    public static final String PAGE_START = "开机图页";

    //点击事件
    public static final String TAB_CLICK = "tabClick";
    /**
     * These are event names only; no method in this class sends an event, it only builds the
     * properties for one.
     */
    public static final String HOME_CHANNEL_CLICK = "channelClick";
    public static final String HOME_CONTAINNER_CLICK = "operationClick";
    public static final String SHARE_CLICK = "chooseSharingMethods";
    public static final String MINE_PAGE_CLICK = "myPageClick";
    public static final String LOGIN_BUTTON_CLICK = "loginButtonClick";
    public static final String RIGHSTER_BUTTON_CLICK = "registerButtonClick";
    public static final String GET_CODE = "getCode";
    //播放
    public static final String VIDEO_STREAM_START = "vodStreamingStatus";
    public static final String LIVE_VIDEO_CLICK = "liveVideoOperation";
    public static final String BACK_VIDEO_CLICK = "vodVideoOperation";
    public static final String LIVE_CHAT = "liveChat";

    //购买
    public static final String TICKET_EXCHANGE = "ticketExchange";
    public static final String LIVE_TTYSEE_BUY = "lookLivePurchase";
    public static final String VIDEO_TTYSEE_BUY = "lookArticlePurchase";
    public static final String PAY_ACTIVITY = "browseCashier";
    //商城
    public static final String SHOP_TAB_CLICK = "tabClick";
    public static final String SHOP_OPEN_OR_RENEW_CLICK = "openImmediately";


    //我的
    public static final String MINE_MESSAGE = "myNews";

    //浏览页面打开与退出
    public static final String OUT_BROWSE_PAGE = "outBrowsePage";
    /**
     * Open and exit are two separate event names; buildOpenActivityEntity and
     * buildExitActivityEntity build their properties, and the exit set adds browsing_time.
     */
    public static final String OPEN_BROWSE_PAGE = "getBrowsePage";

    //公共参数
    public static JSONObject publicParam() {
        // A new object is created on each call, so a caller can add its own keys without touching
        // the result of any other call.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("PlatformType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //*** 神策事件属性***//
    //用户登录
    public static JSONObject loginParam(boolean status) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Stored as a JSON boolean, not as the strings "true" or "false".
            jsonObject.put("isLogin", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //内容分享点击事件
    public static JSONObject shareClickUpload(String contentId, String contentTitle,
                                              String contentType, String sharingMethods) {
        // With org.json, putting a null value removes the key, so a null argument leaves that key
        // out rather than writing JSON null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content_id", contentId);
            jsonObject.put("content_title", contentTitle);
            jsonObject.put("content_type", contentType);
            jsonObject.put("sharing_methods", sharingMethods);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //tab点击事件
    public static JSONObject tabClickUpload(String tabName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page_id is always the shop code, so this overload gives the same result as
            // tabClickUpload(PAGE_CODE_SHOP, tabName).
            jsonObject.put("page_id", PAGE_CODE_SHOP);
            jsonObject.put("tab_name", tabName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //tab点击事件
    public static JSONObject tabClickUpload(String pageId, String tabName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", pageId);
            jsonObject.put("tab_name", tabName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //*** 埋点专用 ***//
    //打开页面上报
    public static JSONObject buildOpenActivityEntity(String page_id, String page_name, String content_id, String source_page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", page_name);
            jsonObject.put("page_id", page_id);
            jsonObject.put("content_id", content_id);
            jsonObject.put("source_page", source_page);
            // The log runs only after every put succeeds, so a failed put skips the log but the
            // object is still returned.
            Logcat.e("----------------神策数据打开界面上报", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //关闭页面上报
    public static JSONObject buildExitActivityEntity(String page_id, String page_name, String content_id, int browsing_time, String source_page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", page_name);
            jsonObject.put("page_id", page_id);
            jsonObject.put("content_id", content_id);
            // browsing_time is stored as a JSON number exactly as the int was passed; no unit
            // conversion happens here.
            jsonObject.put("browsing_time", browsing_time);
            jsonObject.put("source_page", source_page);
            Logcat.e("----------------神策数据关闭界面上报", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //打开资讯详情页
    public static JSONObject buildOpenNewsActivity(String page_id, String page_name, String content_id, String source_page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", page_name);
            jsonObject.put("page_id", page_id);
            jsonObject.put("content_id", content_id);
            jsonObject.put("source_page", source_page);
            // item_join is a one-element array built from content_id, e.g. content_id "123" gives
            // ["artileItem#123"]; a null content_id drops the content_id key but still produces
            // "artileItem#null" through string concatenation.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("artileItem#" + content_id);
            jsonObject.put("item_join", jsonArray);
            Logcat.e("----------------神策数据打开界面上报", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //关闭资讯详情页
    public static JSONObject buildExitNewActivity(String page_id, String page_name, String content_id, int browsing_time, String source_page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", page_name);
            jsonObject.put("page_id", page_id);
            jsonObject.put("content_id", content_id);
            jsonObject.put("browsing_time", browsing_time);
            jsonObject.put("source_page", source_page);
            // Same item_join as buildOpenNewsActivity, so the open and exit events for one article
            // carry an equal item id.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("artileItem#" + content_id);
            jsonObject.put("item_join", jsonArray);
            Logcat.e("----------------神策数据关闭界面上报", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //首页点击
    public static JSONObject buildHomeContainnerClickEntity(String page_id, String channel_id,
                                                            String channel_name, String bk_num, String bk_id, String b_type, String ct_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            // page_name is a fixed literal with the same text as PAGE_HOME, not taken from a
            // parameter; all the block and channel fields are passed as Strings, even the ones
            // that hold numbers.
            jsonObject.put("page_name", "首页");
            jsonObject.put("page_id", page_id);
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("channel_name", channel_name);
            jsonObject.put("bk_num", bk_num);
            jsonObject.put("bk_id", bk_id);
            jsonObject.put("b_type", b_type);
            jsonObject.put("ct_num", ct_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //首页频道点击
    public static JSONObject buildChannelClickEvent(String channel_id, String channel_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike buildHomeContainnerClickEntity, this sets no page_id; only the page name and
            // the channel fields go in.
            jsonObject.put("page_name", "首页");
            jsonObject.put("channel_id", channel_id);
            jsonObject.put("channel_name", channel_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //商城点击开通或续费
    public static JSONObject buildShopClickOpenOrRenewEntity(String product_name, String product_id, String package_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both page fields are fixed to the shop constants, so only the product and package
            // fields vary between calls.
            jsonObject.put("page_id", PAGE_CODE_SHOP);
            jsonObject.put("page_name", PAGE_SHOP);
            jsonObject.put("product_name", product_name);
            jsonObject.put("product_id", product_id);
            jsonObject.put("package_id", package_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //播放开始上报
    public static JSONObject videoStreamStartUpload(String video_id, String video_name, String play_id, String type_id, String type_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("video_id", video_id);
            jsonObject.put("video_name", video_name);
            jsonObject.put("play_id", play_id);
            jsonObject.put("type_id", type_id);
            jsonObject.put("type_name", type_name);
            // The prefix is matchItem# with video_id, e.g. video_id "88" gives ["matchItem#88"].
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("matchItem#" + video_id);
            jsonObject.put("item_join", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //直播播放页点击
    public static JSONObject livePlayerClickUpload(String match_id, String content_operation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", match_id);
            jsonObject.put("content_operation", content_operation);
            JSONArray jsonArray = new JSONArray();
            // Live clicks use the same matchItem# prefix as videoStreamStartUpload, so a match_id
            // and a video_id with equal values give equal item ids.
            jsonArray.put("matchItem#" + match_id);
            jsonObject.put("item_join", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //点播播放页点击
    public static JSONObject videoPlayerClickUpload(String article_id, String content_operation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
            jsonObject.put("content_operation", content_operation);
            JSONArray jsonArray = new JSONArray();
            // On-demand clicks use the contentItem# prefix with article_id, unlike the artileItem#
            // prefix the news builders use.
            jsonArray.put("contentItem#" + article_id);
            jsonObject.put("item_join", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //直播试看购买
    public static JSONObject liveTryseeBuyUpload(String match_id, String match_name) {
        // No item_join is added here, unlike the live player click builder.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("match_id", match_id);
            jsonObject.put("match_name", match_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //点播试看购买
    public static JSONObject videoTryseeBuyUpload(String article_id, String article_title, String content_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
            jsonObject.put("article_title", article_title);
            jsonObject.put("content_type", content_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //收银台
    public static JSONObject payTypeUpload(String page_id, String page_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", page_id);
            jsonObject.put("page_name", page_name);
            // cashier_type is always this fixed literal; only the page fields come from the
            // caller.
            jsonObject.put("cashier_type", "安卓");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //我的页面按钮点击
    public static JSONObject minePageBtnClickUpload(String buttonName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Holds the single button_name key; a null name gives an empty object.
            jsonObject.put("button_name", buttonName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //注册
    public static JSONObject registerButtonClickUpload(String source_page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only source_page is recorded, with no page_id or page_name.
            jsonObject.put("source_page", source_page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    //获取验证码
    public static JSONObject getCodeClickUpload(String service_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only service_type is recorded; a null value gives an empty object.
            jsonObject.put("service_type", service_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
