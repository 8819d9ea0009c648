package com.braravex.commonlib.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON helpers (fastjson); nothing here throws on bad input.
 */
public class JsonUtility {

    /** json parsed into clazz, or null when it is empty or does not parse. */
    public static <T> T convertJS2Obj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Logger.i("JsonUtility", "convertJS2Obj failed: " + e.getMessage());
            return null;
        }
    }

    /** obj as a JSON string ("" for null). */
    public static String obj2JOStr(Object obj) {
        if (obj == null) {
            return "";
        }
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            Logger.i("JsonUtility", "obj2JOStr failed: " + e.getMessage());
            return "";
        }
    }

    /** The value of key in the JSON object json as a string, or "" when absent or unparsable. */
    public static String optString(String json, String key) {
        if (TextUtils.isEmpty(json) || key == null) {
            return "";
        }
        try {
            JSONObject object = JSON.parseObject(json);
            String value = object == null ? null : object.getString(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
