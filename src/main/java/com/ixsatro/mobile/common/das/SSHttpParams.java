/*
 * Serializes the collected params (the params list, the jb object and the action, all inherited
 * from HttpParams) for request URLs in two forms. build() nests them with the action and a device
 * block into one JSON string, and newBuild() emits a key=value query with authToken appended.
 */
package com.ixsatro.mobile.common.das;

import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class SSHttpParams extends HttpParams {
    public SSHttpParams() {
        super();
    }
    public static SSHttpParams newParams() {
        return new SSHttpParams();
    }

    @Override
    public String build() throws JSONException { //JSON类型
        JSONObject object = new JSONObject();

        // Entries are copied first, so a key that appears twice keeps its later value.
        for (Param p : params) {
            object.put(p.key, p.value);
        }

        // Device fields go in their own object, next to "params", under the shared jb object.
        JSONObject device = new JSONObject();
        device.put("appVersion", SSApp.getInstance().getVersion());
        device.put("userToken", SSApp.getInstance().getUserToken());
        device.put("channelCode", SSApp.getInstance().getSid());
        device.put("systemVersion", SSApp.getInstance().getsVerison());
        device.put("deviceType", SSApp.getInstance().getType());
        device.put("deviceId", SSApp.getInstance().getDeviceID());
        device.put("deviceToken",SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN));
        device.put("whRatio", SSApp.getInstance().getWhRatio());

        jb.put("action", this.action);
        // These puts come after the loop, so they replace any userId or authToken passed in by the
        // caller.
        object.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        object.put("authToken", SSApp.getInstance().getUserAuthToken());
        jb.put("params", object);
        jb.put("device", device);
        return jb.toString();
    }

    @Override
    public String newBuild() { //key=value&key=value格式
        StringBuilder sb = new StringBuilder();
        for (Param p : params) {
            sb.append(p.key).append("=").append(Uri.encode(String.valueOf(p.value))).append("&");
        }
        // Drops the trailing '&' that the loop leaves after the last pair.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        String url = sb.toString();
        if (!TextUtils.isEmpty(url)) {
            // Any occurrence of "authToken" in the string, key or value, stops the token from
            // being appended. An empty query is returned as "" with no token.
            if (!url.contains("authToken")) {
                return url + "&" + "authToken" + "=" + SSApp.getInstance().getUserAuthToken();
            }
        }
        return url;
    }
}
