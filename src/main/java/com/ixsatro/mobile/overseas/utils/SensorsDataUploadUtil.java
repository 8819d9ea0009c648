/*
 * A single shared instance builds analytics events and writes them to the log. Every route ends in
 * track: direct trackMotionEvent calls, H5 pages through the JavaScript bridge, and the push-open
 * helpers, whose Map or JSON-string extras become properties. track merges caller properties over
 * the common ones and adds the name, a timestamp and the bound user id. getEventCode maps the
 * activity behind a context to a page code that callers can put into those events.
 */
package com.ixsatro.mobile.overseas.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Behaviour analytics ("神策" events): each event is sent with the common properties of
 * {@link SensorDataEntity#publicParam()} and the user id bound at login. The events are written
 * to the log as one JSON line each.
 */
public class SensorsDataUploadUtil {

    private static final String TAG = "SensorsData";
    private static final String JS_BRIDGE = "SensorsData_APP_JS_Bridge";
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SensorsDataUploadUtil sInstance;

    /**
     * Null until bindUserId gets a non-empty id; a later empty or null id leaves the previous one
     * in place.
     */
    private String mUserId;

    private SensorsDataUploadUtil() {
    }

    public static SensorsDataUploadUtil getInstance() {
        if (sInstance == null) {
            synchronized (SensorsDataUploadUtil.class) {
                if (sInstance == null) {
                    sInstance = new SensorsDataUploadUtil();
                }
            }
        }
        return sInstance;
    }

    /** Ties the following events to the logged-in user. */
    public void bindUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId;
        }
    }

    public void trackMotionEvent(String eventName) {
        track(eventName, null);
    }

    public void trackMotionEvent(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /**
     * synchronized because it is reached from app code and from JavascriptInterface calls, which
     * run on the WebView's own background thread.
     */
    private synchronized void track(String eventName, JSONObject properties) {
        // Also drops H5 events without an "event" key, since optString returns "" for them.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject props = SensorDataEntity.publicParam();
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Caller properties are copied after the common ones, so a key present in both
                    // keeps the caller's value.
                    props.put(key, properties.opt(key));
                }
            }
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            if (mUserId != null) {
                event.put("distinct_id", mUserId);
            }
            event.put("properties", props);
        } catch (JSONException e) {
            // On a JSON failure the partly built event is still logged below.
            e.printStackTrace();
        }
        Logcat.i(TAG, event.toString());
    }

    /**
     * Lets the H5 pages in this web view send their events through the app
     * ({@code window.SensorsData_APP_JS_Bridge.sensorsdata_track(json)}).
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void webViewSupport(WebView webView, boolean isSupportJellyBean, boolean enableVerify) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), JS_BRIDGE);
    }

    private class JsBridge {
        @JavascriptInterface
        public void sensorsdata_track(String json) {
            try {
                JSONObject object = new JSONObject(json);
                // A missing or non-object "properties" passes null, so the event carries only the
                // common properties.
                track(object.optString("event"), object.optJSONObject("properties"));
            } catch (JSONException e) {
                Logcat.w(TAG, "bad H5 event: " + json);
            }
        }

        @JavascriptInterface
        public boolean sensorsdata_verify(String json) {
            // Records the event exactly like sensorsdata_track and always answers true to the
            // page.
            sensorsdata_track(json);
            return true;
        }
    }

    /** Records that the user opened the app from a push notification. */
    public static void trackAppOpenNotification(Map<String, String> extra, String title, String content) {
        JSONObject props = new JSONObject();
        try {
            props.put("$sf_msg_title", title);
            props.put("$sf_msg_content", content);
            if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    // Extras are put after the title and content, so an extra with the same key
                    // replaces them.
                    props.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().track("$AppPushClick", props);
    }

    /** The same, with the push's extras as a JSON object string. */
    public static void trackAppOpenNotification(String extras, String title, String content) {
        Map<String, String> map = new java.util.HashMap<>();
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject object = new JSONObject(extras);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Nested objects and numbers are kept as their string form.
                    map.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                // Extras that are not a JSON object are kept whole under "extra".
                map.put("extra", extras);
            }
        }
        trackAppOpenNotification(map, title, content);
    }

    /** The page code ({@code SensorDataEntity.PAGE_CODE_*}) of the screen a context belongs to. */
    public static String getEventCode(Context context) {
        Activity activity = null;
        Context c = context;
        // Unwraps wrappers such as themed contexts until an Activity is found; an application
        // context ends the loop with no activity and yields "".
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                activity = (Activity) c;
                break;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (activity == null) {
            return "";
        }
        String name = activity.getClass().getSimpleName();
        // Matched by simple class name only; any other activity gets "".
        switch (name) {
            case "MainActivity":
                return SensorDataEntity.PAGE_CODE_HOME;
            case "LiveVideoActivity":
            case "LiveNoFootballVideoActivity":
                return SensorDataEntity.PAGE_CODE_LIVE;
            case "NewContinuousPlayActivity":
            case "ContinuousPlayActivity":
            case "NewAlbumPlayActivity":
                return SensorDataEntity.PAGE_CODE_VIDEO;
            case "NewsInfoActivity":
                return SensorDataEntity.PAGE_CODE_NEWS;
            case "OpenMemberActivity":
            case "MyMemberActivity":
                return SensorDataEntity.PAGE_CODE_MEMBER;
            case "BackPlayVideoActivity":
            case "BackPlayNoFootballVideoActivity":
                return SensorDataEntity.PAGE_CODE_BACK_PLAY_VIDEO;
            case "LoginActivity":
            case "RegisterActivity":
                return SensorDataEntity.PAGE_CODE_REGIST_OR_LOGIN;
            case "StartActivity":
                return SensorDataEntity.PAGE_CODE_START;
            default:
                return "";
        }
    }
}
