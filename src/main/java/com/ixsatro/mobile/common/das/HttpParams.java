package com.ixsatro.mobile.common.das;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters of a request to the app's action API. They are sent in one of two encodings:
 * {@link #build()} gives a JSON envelope {"action": ..., "params": {...}} that goes after the "?"
 * of the request path, and {@link #newBuild()} gives key=value pairs joined by "&".
 * {@link SSHttpParams} adds the device block and the user's tokens to the JSON form.
 */
public class HttpParams {

    /** The parameters in the order they were put; a key put twice is sent twice. */
    protected final List<Param> params = new ArrayList<>();

    /** The JSON envelope that build() fills. */
    protected JSONObject jb = new JSONObject();

    /** The action (API route) named in the envelope; set from the SSDasReq before build(). */
    protected String action;

    public HttpParams() {
    }

    public HttpParams put(String key, String value) {
        params.add(new Param(key, value));
        return this;
    }

    public HttpParams setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The JSON form: {"action": action, "params": {key: value, ...}}. A later value of a key
     * replaces an earlier one here.
     */
    public String build() throws JSONException {
        JSONObject object = new JSONObject();
        for (Param p : params) {
            object.put(p.key, p.value);
        }
        jb.put("action", action);
        jb.put("params", object);
        return jb.toString();
    }

    /**
     * The key=value form, each value URL-encoded: "a=1&b=x%20y". Empty params give "".
     */
    public String newBuild() {
        StringBuilder sb = new StringBuilder();
        for (Param p : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p.key).append('=').append(p.value == null ? "" : Uri.encode(p.value));
        }
        return sb.toString();
    }
}
