/*
 * Keeps app settings and the logged-in user's profile in one private SharedPreferences file named
 * "SS", behind a singleton that getInstance creates lazily. init(Context) must run before any get
 * or put, because sp stays null until then. Typed getters and setters use PrefID entries, each
 * pairing a stored key with a default kept as a string and parsed to the requested type on read.
 * Higher-level helpers store and clear user, membership and ad data, serialize lists and maps to
 * JSON with fastjson, and copy the token and membership into SSApp static state. Most writes use
 * apply(), which returns before the data reaches disk.
 */
package com.ixsatro.mobile.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserVipProductEntity;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SSPreference {
    private static final String PREF_SS = "SS";
    /**
     * Created on the first getInstance() call and kept for the life of the process; every helper
     * below reads through it.
     */
    private static SSPreference instance;
    /**
     * Stays null until init(Context) runs, so any get or put before that throws
     * NullPointerException.
     */
    private SharedPreferences sp;

    public static SSPreference getInstance() {
        if (instance == null) {
            instance = new SSPreference();
        }
        return instance;
    }

    /**
     * getSharedPreferences returns the same file for the same name, so calling init again only
     * replaces the reference.
     */
    public void init(Context context) {
        sp = context.getSharedPreferences(PREF_SS, Context.MODE_PRIVATE);
    }

    public int getInt(PrefID id) {
        // The default is parsed before the lookup, so the PrefID default must be an integer string
        // even when a value is stored. For example, getInt(NTF_POP_INTER) with nothing stored
        // returns 4320, while an entry whose default is "" throws NumberFormatException.
        return sp.getInt(id.getKey(), Integer.parseInt(id.getDefaultValue()));
    }

    public long getLong(PrefID id) {
        // As with getInt, the default is parsed on every call: POP_NOTIFY_TIME with nothing stored
        // gives 0L. A value stored under the key with another type makes SharedPreferences throw
        // ClassCastException.
        return sp.getLong(id.getKey(), Long.parseLong(id.getDefaultValue()));
    }

    /**
     * Uses a raw key for values outside PrefID. It falls back to 0 rather than to any enum
     * default.
     */
    public long getLong(String id) {
        return sp.getLong(id, 0);
    }

    public float getFloat(PrefID id) {
        // The PrefID default must parse as a float, or Float.parseFloat throws before the lookup.
        return sp.getFloat(id.getKey(), Float.parseFloat(id.getDefaultValue()));
    }


    public String getString(PrefID id) {
        // Falls back to the entry's own default. For example, DLAN_DEV_NAME with nothing stored
        // returns "unkwown device".
        return sp.getString(id.getKey(), id.getDefaultValue());
    }

    public boolean getBoolean(PrefID id) {
        // Boolean.parseBoolean never throws: only "true", ignoring case, gives true. Any other
        // default, including "", gives false.
        return sp.getBoolean(id.getKey(), Boolean.parseBoolean(id.getDefaultValue()));
    }

    public void putInt(PrefID id, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(id.getKey(), value);
        // apply() updates memory at once and writes to disk in the background, so a later getInt
        // in this process already sees the value.
        editor.apply();
    }

    public void putLong(PrefID id, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(id.getKey(), value);
        editor.apply();
    }

    public void putLong(String id, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(id, value);
        editor.apply();
    }

    public void putFloat(PrefID id, float value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(id.getKey(), value);
        editor.apply();
    }

    public void putString(PrefID id, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(id.getKey(), value);
        editor.apply();
    }

    public void putStringHeader(PrefID id, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(id.getKey(), value);
        // Unlike the other setters, commit() writes synchronously, so the value is on disk when
        // this returns. Its boolean result is ignored.
        editor.commit();
    }

    public void putString(String id, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(id, value);
        editor.apply();
    }

    public String getString(String id) {
        // Falls back to "" and not to any PrefID default, even when the key string matches an enum
        // key.
        return sp.getString(id, "");
    }

    public void putBoolean(PrefID id, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(id.getKey(), value);
        editor.apply();
    }

    public void saveDlnaDev(String devUuid, String devName) {
        // Two separate edits, each applied on its own, not one atomic change.
        putString(PrefID.DLNA_DEV_ID, devUuid);
        putString(PrefID.DLAN_DEV_NAME, devName);
    }

    /**
     * Once the key is removed, the PrefID getters return the enum default again.
     */
    public void removeKey(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    //是否同意隐私协议
    public boolean hasAgreePrivacyAgreement() {
        // Stays false if reading the preferences throws, for example ClassCastException when a key
        // holds a non-string.
        boolean hasAgree=false;
        try {
            // Gives false only when the first-start flag reads "true" and the agreement flag is
            // not "true". On a fresh install the defaults are "true" and "false", so the result is
            // false. Once APP_FRIST_START holds any other value, the result is true whatever the
            // agreement flag says.
            if("true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_FRIST_START))
                    && !"true".equals(SSPreference.getInstance().getString(SSPreference.PrefID.APP_AGREEMENT_FLAG))
            ){
                hasAgree=false;
            }else {
                hasAgree=true;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return hasAgree;
    }

    public void deleteUpdateInfo() {
        // Writing "" matches these entries' defaults, so reads look like a fresh install.
        // APP_UPDATE_CONFIG is not cleared here.
        putString(PrefID.APP_UPDATE_VERSION, "");
        putString(PrefID.APP_UPDATE_FORCED, "");
        putString(PrefID.APP_UPDATE_DESCRIPTION, "");
        putString(PrefID.APP_UPDATE_URL, "");
    }

    /**
     * Values are overwritten, not removed. PREF_USER_VIP becomes "0", while its default is "".
     * After logout getVip() returns "0"; on a fresh install it returns "". PREF_USER_VIP_PLUS is
     * the membership's end date, which screens show when set: it goes back to "" (no date).
     * Last-login name and area code are left untouched.
     */
    public void deleteUserInfo() {

        // Each put below is its own apply(), so another thread can briefly see a partly cleared
        // profile. The KEY_* entries are not touched.
        putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        putString(SSPreference.PrefID.PREF_USER_TOKEN, "");
        putString(SSPreference.PrefID.PREF_USER_ID, "");
        putString(SSPreference.PrefID.PREF_IQY_USER_ID, "");
        putBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE, false);
        putString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN, "");
        putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, "");

        putString(SSPreference.PrefID.PREF_SPORT_NO, "");
        putString(SSPreference.PrefID.PREF_USER_NICKNAME, "");
        putString(SSPreference.PrefID.PREF_IS_AUTOMATIC_RENEWAL, "");
        putString(SSPreference.PrefID.PREF_USER_SIGN, "");
        putString(SSPreference.PrefID.PREF_USER_SEX, "");
        putString(SSPreference.PrefID.PREF_USER_BIRTHDAY, "");
        putString(SSPreference.PrefID.PREF_USER_AREA, "");
        putString(SSPreference.PrefID.PREF_USER_TELEPHONE, "");
        putString(SSPreference.PrefID.PREF_USER_EMAIL, "");
        putString(SSPreference.PrefID.PREF_USER_PHOTOURL, "");
        putString(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, "");


        putString(SSPreference.PrefID.PREF_USER_MEMBERSHIP, "");
        putString(SSPreference.PrefID.PREF_USER_LEVEL, "");
        // Clears the in-memory token kept by SSApp, which saveUserInfo sets alongside
        // PREF_USER_TOKEN.
        SSApp.getInstance().setUserToken("");
        putBoolean(SSPreference.PrefID.PREF_USER_BUY_TICKETS, false);

        putString(SSPreference.PrefID.PREF_USER_MEMBERSHIP_BEAN, "");
        putString(PrefID.PREF_USER_MEMBER_CARD, "");
        putString(PrefID.PREF_USER_IS_MEMBER, "");
        putString(PrefID.PREF_USER_IS_VIPPLUS, "");
        putString(PrefID.PREF_USER_IS_VIP, "");
        putString(PrefID.PREF_USER_VIP, "0");
        putString(PrefID.PREF_USER_VIP_PLUS, "");
        putString(PrefID.PREF_USER_SPORTNOLEVEL, "");
        // Drops the membership object that saveUserInfo put in SSApp, so in-memory and stored
        // state agree.
        SSApp.userMembership = null;
    }

    public boolean isLogin(){
        boolean isLogin = getBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN);
        return isLogin;
    }


    /**
     * entity.getRetData() and its BizData must be non-null, or this throws before anything is
     * written. With isNeedToken false, the stored and in-memory token are left as they were.
     */
    public void saveUserInfo(UserEntity entity, boolean isNeedToken) {
        UserEntity.BizData bizData = entity.getRetData().getBizData();
        putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        if (isNeedToken) {
            String userToken = entity.getUserToken();
            // A null token is turned into "" so that SSApp and the stored token hold the same
            // value.
            if (userToken == null) userToken = "";
            putString(SSPreference.PrefID.PREF_USER_TOKEN, userToken);
            SSApp.getInstance().setUserToken(userToken);
        }

        String userId = bizData.getUserId();
        // putString with a null value removes the key on Android, so a null field from BizData
        // makes later reads return the PrefID default. The same holds for every string put below.
        putString(SSPreference.PrefID.PREF_USER_ID, userId);
        // An empty auth token from the server keeps the previously stored one instead of wiping
        // it.
        if (!TextUtils.isEmpty(bizData.getAuthToken())) {
            putString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN, bizData.getAuthToken());
        }

        // 超级号码
        putString(SSPreference.PrefID.PREF_SPORT_NO, bizData.sportNo);
        // 昵称
        putString(SSPreference.PrefID.PREF_USER_NICKNAME, bizData.getNickName());
        //是否自动续费
        putString(SSPreference.PrefID.PREF_IS_AUTOMATIC_RENEWAL, bizData.getIsAutomaticRenewal());

        //个性签名
        putString(SSPreference.PrefID.PREF_USER_SIGN, bizData.signature);

        putString(SSPreference.PrefID.PREF_USER_SEX, bizData.sex);

        // 生日
        putString(SSPreference.PrefID.PREF_USER_BIRTHDAY, bizData.birthday);

        putString(SSPreference.PrefID.PREF_USER_AREA, bizData.region);
        putString(SSPreference.PrefID.PREF_USER_SPORTNOLEVEL, bizData.getSportNoLevel());

        putString(SSPreference.PrefID.PREF_USER_TELEPHONE, bizData.getTel());

        putString(SSPreference.PrefID.PREF_USER_EMAIL, bizData.getEmail());

        //头像路劲
        putString(SSPreference.PrefID.PREF_USER_PHOTOURL, bizData.getAvatarX());

        // PREF_USER_MEMBERSHIP and PREF_USER_VIP below both receive bizData.getVip().
        putString(SSPreference.PrefID.PREF_USER_MEMBERSHIP, bizData.getVip());

        putBoolean(SSPreference.PrefID.PREF_USER_BUY_TICKETS, bizData.isHasBuyed());

        if (bizData.getMembership() != null) {
            // Stored as JSON text. A null membership becomes "" so that no stale bean survives.
            putString(PrefID.PREF_USER_MEMBERSHIP_BEAN, JSONObject.toJSONString(bizData.getMembership()));
        } else {
            putString(PrefID.PREF_USER_MEMBERSHIP_BEAN, "");
        }
        putString(PrefID.PREF_USER_IS_MEMBER, bizData.getIsMember());
        putString(PrefID.PREF_USER_IS_VIPPLUS, bizData.getIsVipPlus());
        putString(PrefID.PREF_USER_IS_VIP, bizData.getIsVip());
        putString(PrefID.PREF_USER_VIP, bizData.getVip());
        putString(PrefID.PREF_USER_VIP_PLUS, bizData.getVip_plus());
        if (bizData.getCard_list() != null) {
            // Stored as a JSON array, which getMemberCardList parses back into
            // UserMemberCardEntity objects.
            putString(PrefID.PREF_USER_MEMBER_CARD, JSONObject.toJSONString(bizData.getCard_list()));
        } else {
            putString(PrefID.PREF_USER_MEMBER_CARD, "");
        }

         // Sets the same membership object, possibly null, that was serialized above.
         SSApp.userMembership = bizData.getMembership();

    }


    /**
     * 判断有没有绑定会员卡
     */
    public boolean getMemberCardList() {
        // Gives true only when the stored JSON parses into a non-empty list: "" and "[]" both give
        // false.
        String memberCardJson = SSPreference.getInstance().getString(PrefID.PREF_USER_MEMBER_CARD);
        List<UserMemberCardEntity> memberCardList = null;
        if (!TextUtils.isEmpty(memberCardJson)) {
            memberCardList = JSONArray.parseArray(memberCardJson, UserMemberCardEntity.class);
        }
        return memberCardList != null && memberCardList.size() > 0;
    }

    /***
     * 是否会员用户，等同于 isVipPlus()
     */
    public boolean isMemberUser(){
        return isVipPlus();
    }

    /**
     * 是否体育+用户
     */
    public boolean isVipPlus(){
        String isVisePluse =  SSPreference.getInstance().getString(PrefID.PREF_USER_IS_VIPPLUS);
        // Only the exact string "1" counts. "", "true" and a missing value all give false.
        if("1".equals(isVisePluse)){
            return true;
        }
        return false;
    }

    /**
     * 是否体育用户
     */

    public boolean isVip(){
        String isVise=  SSPreference.getInstance().getString(PrefID.PREF_USER_IS_VIP);
        // Same rule as isVipPlus: only the exact string "1" gives true.
        if("1".equals(isVise)){
            return true;
        }
        return false;
    }

    public String getVip(){
       // Returns the raw stored string with no parsing, and "" when nothing has been saved.
       String vip =SSPreference.getInstance().getString(PrefID.PREF_USER_VIP);
       return vip;
    }

    public String getVipPlus(){
        String vip =SSPreference.getInstance().getString(PrefID.PREF_USER_VIP_PLUS);
        return vip;
    }


    /**
     * 保存等级
     */

    public void saveUserLevel(UserVipProductEntity.RetData retData) {
        // Checks in order. A diamond with a non-empty expire time gives "diamond". If there is no
        // such diamond, exactly one fan entry gives that entry's team id, and two or more give
        // "fans". A null retData or a missing or empty fans list gives "". For example, no diamond
        // and two fans store "fans".
        if (retData != null && retData.getDiamond() != null && !TextUtils.isEmpty(retData.getDiamond().getExpireTime())) {
            putString(PrefID.PREF_USER_LEVEL, "diamond");
        } else if (retData != null && retData.getFans() != null && retData.getFans().size() == 1) {
            putString(PrefID.PREF_USER_LEVEL, retData.getFans().get(0).getTeamId());
        } else if (retData != null && retData.getFans() != null && retData.getFans().size() > 1) {
            putString(PrefID.PREF_USER_LEVEL, "fans");
        } else {
            putString(PrefID.PREF_USER_LEVEL, "");
        }
    }

    public void saveStartAdMap(List<Map> list) {
        // The whole list is stored as one JSON array string, which getStartAdMap parses back.
        String jsonStr = JSONArray.toJSONString(list);
        putString(PrefID.APP_START_AD, jsonStr);
    }

    public List<Map> getStartAdMap() {
        // An empty or unset value returns null, not an empty list, so callers must check for null.
        if(TextUtils.isEmpty(SSPreference.getInstance().getString(PrefID.APP_START_AD))){
            return  null;
        }
        Logcat.d("Sspreference", "start_ad------"+SSPreference.getInstance().getString(PrefID.APP_START_AD));
        return JSONObject.parseArray(SSPreference.getInstance().getString(PrefID.APP_START_AD),Map.class);
    }


    public void saveLvieAdMap(Map map) {
        JSONObject jsonObject = new JSONObject();
        // The unchecked cast means each key must really be a String, or a ClassCastException is
        // thrown inside the loop. The entries are copied into a JSONObject so that the map can be
        // stored as JSON text.
        for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) map.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        putString(PrefID.APP_VIDEO_AD, jsonObject.toString());
    }

    public void saveFooterMenuMap(Map map) {
        JSONObject jsonObject = new JSONObject();
        // Uses the same copy-to-JSONObject step as saveLvieAdMap, but writes under
        // APP_FOORER_MENU.
        for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) map.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        putString(PrefID.APP_FOORER_MENU, jsonObject.toString());
    }


    public void saveUserId(String userId) {
        putString(SSPreference.PrefID.PREF_USER_ID, userId);
    }

    public void saveAuthCookie(String authCookie) {
        // Writes PREF_IQI_AUTH_COOKIE, which deleteUserInfo resets to "".
        putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, authCookie);
    }

    public String getAuthCookie() {
        // Reads PREF_USER_AUTH_TOKEN, the value saveUserInfo stores from bizData.getAuthToken().
        return SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN);
    }

    public void saveLogin() {
        // Sets only the login flag. No profile fields are written.
        putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
    }

    public void saveUserConvergenceSuccess() {
        putBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE, true);
    }

    public boolean isUserConvergenceSuccess() {
        // Default "false", so this gives false until saveUserConvergenceSuccess runs, and again
        // after deleteUserInfo.
        return getBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE);
    }

    public void saveIqiUid(String iqiUid) {
        putString(SSPreference.PrefID.PREF_IQY_USER_ID, iqiUid);
    }

    public String getIqiUid() {
        return getString(SSPreference.PrefID.PREF_IQY_USER_ID);
    }

    public String getUserId() {
        return SSPreference.getInstance().getString(PrefID.PREF_USER_ID);
    }

    public String getUserToken(){
         // Reads the stored token, not the copy SSApp holds in memory. The two match after
         // saveUserInfo with isNeedToken and after deleteUserInfo.
         return SSPreference.getInstance().getString(PrefID.PREF_USER_TOKEN);
    }

    /**
     * Each constant pairs a stored key with a default written as a string. The typed getter used
     * must match both the type stored under the key and a default that parses to that type.
     */
    public enum PrefID {
        APP_UPDATE_VERSION("app_update_version", ""),
        APP_UPDATE_FORCED("app_update_forced", ""),
        APP_UPDATE_DESCRIPTION("app_update_description", ""),
        APP_UPDATE_URL("app_update_url", ""),
        APP_UPDATE_CONFIG("app_update_config", ""),

        KEY_UID("uid", ""),
        KEY_ACCESS_TOKEN("access_token", ""),
        KEY_EXPIRES_IN("expires_in", "0"),
        KEY_REFRESH_TOKEN("refresh_token", ""),
        PREF_USER_IS_LOGIN("user_is_login", "false"),

        PREF_USER_IS_CONVERGENCE("user_is_convergence", "false"),

        PREF_USER_TOKEN("pref_user_token", ""),
        PREF_USER_ID("pref_user_id", ""),
        PREF_IQY_USER_ID("pref_iqy_user_id", ""),
        PREF_USER_AUTH_TOKEN("pref_auth_token", ""),
        PREF_IQI_AUTH_COOKIE("pref_iqy_auth_cookie", ""),
        PREF_SPORT_NO("pref_sport_no", ""),
        PREF_USER_TELEPHONE("pref_user_telephone", ""),
        PREF_USER_EMAIL("pref_user_email", ""),
        PREF_USER_NICKNAME("pref_user_nickname", ""),
        PREF_IS_AUTOMATIC_RENEWAL("is_automatic_renewal", ""),
        PREF_USER_SIGN("pref_user_sign", ""),
        PREF_USER_SEX("pref_user_sex", ""),
        PREF_USER_BIRTHDAY("pref_user_birthday", ""),
        PREF_USER_AREA("pref_user_area", ""),
        PREF_USER_SPORTNOLEVEL("pref_user_sportnolevel", ""),
        PREF_USER_PHOTOURL("pref_user_photourl", ""),
        PREF_USER_PHOTOURL_LOCAL("pref_user_photourl_local", ""),
        PREF_USER_MEMBERSHIP("pref_user_membership", ""),

        PREF_USER_BUY_TICKETS("pref_user_buy_tickets", "false"),
        PREF_USER_LEVEL("pref_user_level", ""),

        PREF_LAST_LOGIN_NAME("pref_last_login_name", ""),

        PREF_LAST_LOGIN_AREA_CODE("pref_last_login_area_code", "-1"),

        PREF_USER_MEMBERSHIP_BEAN("pref_user_membership_bean", ""),

        PREF_USER_MEMBER_CARD("pref_user_member_card", ""),
        PREF_USER_IS_MEMBER("pref_user_is_member", ""),
        PREF_USER_IS_VIPPLUS("pref_user_is_vipplus", ""),
        PREF_USER_IS_VIP("pref_user_is_vip", ""),
        PREF_USER_VIP("pref_user_vip", ""),
        PREF_USER_VIP_PLUS("pref_user_vip_plus", ""),

        PREF_MAC("pref_mac", "000000000000"),

        PREF_WORK_DIR("pref_work_dir", ""),
        PREF_MEDIA_DIR("pref_media_dir", ""),
        PREF_CACHE_RULES_LAST_UPDATE_TIME("pref_cache_rules_last_update_time", "0"),



        /**
         * Its default "true" is what makes hasAgreePrivacyAgreement return false on a fresh
         * install.
         */
        APP_FRIST_START("app_frist_start", "true"),
        APP_TEST("enablelinetips", "false"),
        FRIST_OPEN_LIVE("frist_open_live", "false"),
        FRIST_MORE_LINE_LIVE("frist_more_line_live", "false"),




        DEVICE_TOKEN("device_token", ""),
        DEVICE_ID("device_id", ""),
        DEVICE_IMEI_ID("imei_id", ""),

        APP_SHOW_VISION_CODE("app_show_vision_code", ""),

        APP_DOWNLOAD_ID_REFERENCE("app_download_id_reference", "0"),
        APP_DOWNLOAD_LIVEAD_ID_REFERENCE("app_download_livead_id_reference", "0"),

        APP_VIDEO_AD("app_video_ad", ""),
        APP_START_AD("app_start_ad", ""),
        APP_FOORER_MENU("app_footer_menu", ""),
        DLNA_DEV_ID("uuid", ""),
        DLAN_DEV_NAME("dev_name", "unkwown device"),
        NEWS_DETAIL_URL("news_detail_url", "http://json.ixsatro.com/news/appArticleDetail_"),
        IMAGES_DETAIL_URL("images_detail_url", "http://json.ixsatro.com/news/appArticleDetail_"),
        ROOM_DETAIL_URL("room_detail_url", "http://json.ixsatro.com/super_live/appArticleDetail_"),
        PAY_PACKAGE_LIST_URL("pay_package_list_url", "https://json-global.ixsatro.com/matchData/appNewPackageList"),
        NEW_POP_NOTIFY_SETTING("new_pop_notify_setting", "0"),
        POP_NOTIFY_TIME("last_pop_time", "0"),
        IS_AUTO_PLAY("IS_AUTO_PLAY", "true"),
        NTF_POP_INTER("ntf_pop_inter", "4320"),
        IM_USERSIG("im_usersig", ""),
        IM_SDKAPPID_PRODUCTION("im_SDKAppId_Production", "0000000000"),
        IM_SDKAPPID_TEST("im_SDKAppId_Test", "0000000000"),
        TESTMATCHID("TestMatchId", "1000001"),

        IS_FIRST_PAY_POP("is_first_pay", "false"),

        TAB_MEMBER_INFO_URL("tab_member_info_url", "https://json-global.ixsatro.com/matchData/ixsatro_appMemberTabInfo"),
        LEAGUE_PACKAGE_LIST_URL("league_Package_List_url", "https://json-global.ixsatro.com/matchData/ixsatro_appLeagueList"),
        PAY_PRODUCT_LIST_URL("pay_product_list_url", "https://json-global.ixsatro.com/matchData/ixsatro_appProductList_{id}"),
        OPEN_MEMBER_INFO_URL("open_member_info_url", "https://json-global.ixsatro.com/matchData/appMemberInfo"),
        DATA_RANK_MENU_CONFIG("data_Rank_Menu_Config", ""),
        DATA_MATCH_LIST_CONFIG("data_match_list_config", ""),
        DATA_MATCH_LIST_CONFIG_6_1("data_match_list_config_6.1", ""),
        NEW_ARTICLE_MENU_CONFIG("new_article_menu_config", ""),
        MAIN_CHANNEL_CONFIG("main_channel_config", ""),
        LOCAL_ORDER_CHANNEL_CONFIG("local_order_channel_config", ""),
        MY_CHANNEL_ITEMS("my_channel_items", ""),
        NEW_USER_GUIDE("new_user_guide", "false"),
        AIQIU_ASSISTANT_GUIDE("aiqiu_assistant_guide", "true"),
        AIQIU_ASSISTANT("aiqiu_assistant", ""),
        /**
         * These "{}" defaults give callers an empty JSON object text rather than "" when nothing
         * is stored.
         */
        PRODUCT_ID_CONFIG("product_id_config", "{}"),
        WELFARE_CONFIG("welfare_config", "{}"),
        USERCENTER_CONFIG("user_center_config", "{}"),

        ISAPPEXCHANGECHANNEL_CONFIG("isappexchangechannel_config", "0"),
        EXCHANGECHANNELTYPE_CONFIG("exchangechanneltype_config", "{}"),


        LOGIN_CONFIG("start_login_config", "{}"),
        ART_AD_CONFIG("art_ad_config", "{}"),
        REVIEW_AD_CONFIG("review_ad_config", "{}"),
        RECOMMEND_AD_CONFIG("recoomend_ad_config", "{}"),
        HOME_BANNER_BG_COLOR("home_banner_bg_color", ""),
        HOME_BOTTOM_AD_CONFIG("home_bottom_ad_config", ""),
        HOME_BOTTOM_AD_CLOSE_TIME("home_bottom_ad_close_time", "0"),
        BUY_MEMBER_TIPS("buy_member_tips", ""),
        BOTTOM_MINE_RED_DOT("bottom_mine_red_dot", "false"),
        PAGE_MINE_RED_DOT("page_mine_red_dot", "0"),

        CHAT_BALL_DISPLAY("chat_ball_display", "1"),
        SWOCHINA_AD_ID_REFERENCE("swochina_ad_id_reference", "0"),
        SWOCHINA_AD_LAST_FILENAME_REFERENCE("swochina_ad_last_filename_reference", ""),

        APP_RESTART_TIME("app_restart_time", ""),

        LEAGUEPACKAGELIST_LOCAL_CACHE("leaguepackagelist_local_cache", ""),


        MEMBERRIGHTSH5_URL("memberrightsh5_url", ""),
        COUPONINSTRUCTIONH5_URL("couponinstructionh5_url", ""),
        MYTICKETRIGHTSH5_URL("myticketrightsh5_url", ""),

        MEMBER_TAB_RIGHT_HEAD_ICON_URL("member_tab_right_head_icon_url", ""),
        MEMBER_MALL_RIGHTS("member_mall_rights", ""),
        New_MEMBER_MALL_RIGHTS("member_new_vip_rights", ""),

        PUSHINFO_SHOWTIME_HOMEPAGE("pushinfo_showtime_homepage", "0"),
        PUSHINFO_SHOWTIME_MEMBERTAB("pushinfo_showtime_membertab", "0"),
        PUSHINFO_SHOWTIME_MAINEUROCUP("pushinfo_showtime_mainerucup", "0"),

        START_LOGIN_SHOWTIME("start_login_showtime", "0"),
        START_LOGIN_IMG_ID("start_login_imgid", ""),
        INIT_AIQIYI_AD_SDK("init_aiqiyi_ad_sdk", ""),
        COM_CONFIG("com_config", ""),
        SHOWED_TV_PROMPT("showed_tv_prompt", "false"),
        AUTO_RENEW_RIGHTS("auto_renew_rights", ""),
        AUTO_RENEW_PROMISE("auto_renew_promise", ""),
        CONFIG_MENU_USER("config_menu_user",""),
        REMEMBER_FIRST_IN("remember_first_in","false"),
        APP_AGREEMENT_FLAG("app_agreement_flag", "false"),
        FIRST_IN("first_in","true"),
        FIRST_IN_APP("first_in_app","true"),
        OAID("oaid",""),
        LOGIN_START_TIME("loginStartTime","0"),
        LOGIN_START_NUM("loginStartNum","0"),
        GET_VER_CODE_TIME("get_ver_code_time","0");

        /**
         * Set once by the constructor and only read afterwards through getKey and getDefaultValue.
         */
        private String key;
        private String defaultValue;

        PrefID(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String getKey() {
            return key;
        }

        public String getDefaultValue() {
            return defaultValue;
        }
    }

}
