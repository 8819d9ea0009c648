package com.braravex.deepcube.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The assistant's own preferences: the match it follows, the stored start-up configuration, the
 * help badge state and the hot tags already counted.
 */
public class PersonSharePreference {
    private static final String PREF_NAME = "cubee_sdk_person_pref";

    public static final String CUBEE_SDK_PS_CREATE_INIT_BEAN = "cubee_sdk_ps_create_init_bean";
    public static final String CUBEE_SDK_PS_MATCH_HOME_NAME = "cubee_sdk_ps_match_home_name";
    public static final String CUBEE_SDK_PS_MATCH_AWAY_NAME = "cubee_sdk_ps_match_away_name";

    private static final String KEY_MATCH_ID = "cubee_sdk_ps_match_id";
    private static final String KEY_MATCH_SSID = "cubee_sdk_ps_match_ssid";
    private static final String KEY_HELP_WARN = "cubee_sdk_ps_help_warn_";
    private static final String KEY_CLICK_HOT_TAG_IDS = "cubee_sdk_ps_click_hot_tag_ids";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringMes(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * "" when nothing is stored under key.
     */
    public static String getStringMes(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveMatchId(Context context, int matchId) {
        sp(context).edit().putInt(KEY_MATCH_ID, matchId).apply();
    }

    public static int getMatchId(Context context) {
        return sp(context).getInt(KEY_MATCH_ID, 0);
    }

    public static void saveMatchSsid(Context context, int ssid) {
        sp(context).edit().putInt(KEY_MATCH_SSID, ssid).apply();
    }

    public static int getMatchSsid(Context context) {
        return sp(context).getInt(KEY_MATCH_SSID, 0);
    }

    /**
     * Whether the help badge is due for the help page updated at updateTime: true until the user
     * has opened that version of the page.
     */
    public static boolean getHelpWarnState(Context context, String updateTime) {
        return sp(context).getBoolean(KEY_HELP_WARN + updateTime, true);
    }

    public static void saveHelpWarnState(Context context, String updateTime, boolean show) {
        sp(context).edit().putBoolean(KEY_HELP_WARN + updateTime, show).apply();
    }

    /**
     * The ids of the hot tags already counted, each followed by a comma ("" when none).
     */
    public static String getClickHotTagIDs(Context context) {
        return sp(context).getString(KEY_CLICK_HOT_TAG_IDS, "");
    }

    public static void saveClickHotTagID(Context context, String ids) {
        sp(context).edit().putString(KEY_CLICK_HOT_TAG_IDS, ids).apply();
    }
}
