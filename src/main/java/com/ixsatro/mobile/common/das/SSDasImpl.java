/*
 * Turns data-access requests into URLs and serves each one either from SSCache or from one shared
 * HaHttpClient. When the cache has nothing or is bypassed, the request goes to the network. The
 * caller's SSHandler is wrapped with the entity class in an SSDasHandler. Requests given as
 * SSDasReq are passed through a URL builder first. HaHttpParams get common device and user fields
 * plus authToken in key=value form, and HttpParams add either a JSON string or a key=value string
 * after the path. Most methods log the URL with its query cut off and return the full URL. The
 * useCache flag is shared state, and overloads taking isCache consult the cache only when both are
 * true.
 */
package com.ixsatro.mobile.common.das;

import android.content.Context;
import android.text.TextUtils;

import com.haha.http.HaHttp;
import com.haha.http.HaHttpClient;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.cache.SSCache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.Map;

public class SSDasImpl extends SSDas {

    private final static String TAG = "SSDasImpl";
    /**
     * Instance-wide switch set by enableCache and disableCache. When it is false, every send
     * method here goes straight to the network, but getCachedData still reads SSCache.
     */
    private boolean useCache = true;

    /**
     * Created once in the constructor and reused for every request made through this instance.
     */
    private HaHttpClient httpclient;

    public SSDasImpl() {
        httpclient = HaHttp.newHttpClient();
    }

    @Override
    public void init(Context context) {
    }

    /**
     * 构造新链接，旧链接用的.json结构
     * 新链接需要加上authToken=,末尾没有"&"或"?"
     */
    public String buildNewUrl(String url) {
        if (url.contains(".json"))
            return url;
        // Examples with token T: "/a?" becomes "/a?authToken=T", "/a?x=1" becomes
        // "/a?x=1&authToken=T", and "/a" becomes "/a?authToken=T". A URL containing ".json" is
        // returned before this point, unchanged.
        if (url.lastIndexOf("?") == url.length() - 1) {
            url = url + "authToken=" + SSApp.getInstance().getUserAuthToken();
        } else {
            if (url.contains("?"))
                url = url + "&" + "authToken=" + SSApp.getInstance().getUserAuthToken();
            else
                url = url + "?" + "authToken=" + SSApp.getInstance().getUserAuthToken();
        }
        return url;
    }

    /**
     * 日志中只保留路径，去掉带有token的参数
     */
    private static String forLog(String url) {
        if (url == null) {
            return null;
        }
        // Cuts at the first '?', so "/news/list?authToken=T" is logged as "/news/list". A URL
        // without '?' is logged whole.
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    @Override
    public String get(String path, Class<?> clazz, SSHandler handler) throws Exception {

        // Null params make buildUrl start from a fresh HaHttpParams, so the query holds only the
        // common fields.
        String request = buildUrl(path, null);
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        if (useCache) {
            // SSCache.get reports whether it had data for this exact URL string. The network is
            // used only when it reports false.
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.get(request, ssDasHandler);
            }
        } else {
            httpclient.get(request, ssDasHandler);
        }
        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    @Override
    public String get(SSDasReq req, HaHttpParams params, SSHandler handler) throws Exception {
        // Passes isCache true, so the cache is consulted whenever useCache is set.
        String request = buildUrl(req, params);
        get(request, req.getEntityClass(), req.getMaxRetryCount(), handler, true);
        return request;

    }

    @Override
    public String get(SSDasReq req, HaHttpParams params, SSHandler handler, boolean isCache) throws Exception {
        String request = buildUrl(req, params);
        get(request, req.getEntityClass(), req.getMaxRetryCount(), handler, isCache);
        return request;
    }

    @Override
    public String get(String request, Class<?> clazz, int maxRetryCount, SSHandler handler, boolean isCache) throws Exception {
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        // Both the instance flag and the per-call isCache must be true for SSCache to be tried.
        if (useCache && isCache) {
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.get(request, maxRetryCount, ssDasHandler);
            }
        } else {
            httpclient.get(request, maxRetryCount, ssDasHandler);
        }

        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    @Override
    public String newPost(SSDasReq req, HttpParams params, SSHandler handler) throws Exception {
        // The query is the key=value form from HttpParams.newBuild, without an action. The
        // delegate still consults the cache according to useCache alone.
        String request = newBuildUrl(req, params);
        post(request, req.getEntityClass(), req.getMaxRetryCount(), handler);
        return request;
    }

    @Override
    public String post(SSDasReq req, HttpParams params, SSHandler handler) throws Exception {
        // The query is the JSON string from build(), with the request's action set on params
        // first. The same action is also handed to the client.
        String request = buildUrl(req, params);
        post(request, req.getEntityClass(), req.getMaxRetryCount(), handler, req.getAction());
        return request;
    }

    @Override
    public String post(SSDasReq req, HttpParams params, SSHandler handler, boolean isCache) throws
            Exception {
        String request = buildUrl(req, params);
        // isCache false bypasses SSCache even when useCache is true. This branch logs for itself
        // because the delegate, which would log, is not called.
        if (isCache) {
            post(request, req.getEntityClass(), req.getMaxRetryCount(), handler, req.getAction());
        } else {
            SSDasHandler ssDasHandler = new SSDasHandler(handler, req.getEntityClass());
            httpclient.post(request, req.getMaxRetryCount(), ssDasHandler, req.getAction());
            Logcat.d(TAG, "request: " + forLog(request));
        }
        return request;
    }

    @Override
    public String newSSHttpPost(SSDasReq req, SSHttpParams params, SSHandler handler) throws Exception {
        // Builds the same URL shape as buildUrl(req, HttpParams), but the delegate it calls does
        // not forward the action to the client.
        String request = req.getPath() + "?" + params.setAction(req.getAction()).build();
        post(request, req.getEntityClass(), req.getMaxRetryCount(), handler);
        return request;
    }

    /**
     * 注意：这种方式请求的API没有使用{@link SSCache}缓存数据
     */
    @Override
    public void post(SSDasReq req, HaHttpParams params, String contentType, String body, SSHandler
            handler) throws Exception {
        // The path is sent as is, with params, content type and body going to the client
        // separately. Nothing is logged and no URL is returned.
        SSDasHandler ssDasHandler = new SSDasHandler(handler, req.getEntityClass());
        httpclient.post(req.getPath(), params, contentType, body, ssDasHandler);
    }

    @Override
    public String post(String request, Class<?> clazz, SSHandler handler) throws Exception {
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        if (useCache) {
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.post(request, ssDasHandler);
            }
        } else {
            httpclient.post(request, ssDasHandler);
        }

        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    @Override
    public String post(String request, Class<?> clazz, int maxRetryCount, SSHandler handler) throws Exception {
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        if (useCache) {
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.post(request, maxRetryCount, ssDasHandler);
            }
        } else {
            httpclient.post(request, maxRetryCount, ssDasHandler);
        }

        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    @Override
    public String post(String request, Class<?> clazz, int maxRetryCount, SSHandler handler, String action) throws Exception {
        // The action reaches the client on both the cache-miss path and the no-cache path.
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        if (useCache) {
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.post(request, maxRetryCount, ssDasHandler, action);
            }
        } else {
            httpclient.post(request, maxRetryCount, ssDasHandler, action);
        }

        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    @Override
    public String post(String request, Class<?> clazz, int maxRetryCount, SSHandler handler, boolean
            isCache) throws Exception {
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        if (useCache && isCache) {
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.post(request, maxRetryCount, ssDasHandler);
            }
        } else {
            httpclient.post(request, maxRetryCount, ssDasHandler);
        }

        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    @Override
    public String post(String request, Map<String, String> requestUrlParms, Class<?> clazz, int
            maxRetryCount, SSHandler handler, boolean isCache) throws Exception {
        SSDasHandler ssDasHandler = new SSDasHandler(handler, clazz);
        if (useCache && isCache) {
            // SSCache.get is given only request, not requestUrlParms. The map reaches only the
            // client.
            if (!SSCache.getInstance().get(request, ssDasHandler)) {
                httpclient.post(request, maxRetryCount, ssDasHandler, requestUrlParms);
            }
        } else {
            httpclient.post(request, maxRetryCount, ssDasHandler, requestUrlParms);
        }

        Logcat.d(TAG, "request: " + forLog(request));

        return request;
    }

    /**
     * 用于新API，path不包含参数，所以这里重新拼装
     */
    private synchronized String newBuildUrl(SSDasReq req, final HttpParams params) throws Exception {
        // With a=1 and token T, path "/api/x" gives "/api/x?a=1&authToken=T". With no params,
        // newBuild returns an empty string and the URL ends in a bare "?". Synchronized on this
        // instance, like both buildUrl overloads.
        String path = req.getPath() + "?";
        path += params.newBuild();

        return path;
    }

    private synchronized String buildUrl(SSDasReq req, final HttpParams params) throws Exception {
        String path = req.getPath() + "?";
        // The JSON text from build() is appended directly after "?".
        path += params.setAction(req.getAction()).build();

        return path;
    }

    /**
     * 为请求路径追加公共参数（.json结构的旧链接除外）。
     *
     * @param httpParams - 基本的URL参数。
     * @return 请求的URL。
     */
    private synchronized String buildUrl(Object target, HaHttpParams httpParams) throws Exception {

        // Without params, a new object is used. Otherwise the caller's own object receives the
        // common keys below.
        if (httpParams == null) {
            httpParams = new HaHttpParams();
        }

        httpParams.put("appVersion", SSApp.getInstance().getVersion());
        httpParams.put("userToken",  SSApp.getInstance().getUserToken());
        httpParams.put("channelCode", SSApp.getInstance().getSid());
        httpParams.put("systemVersion", SSApp.getInstance().getsVerison());
        httpParams.put("deviceType", SSApp.getInstance().getType());
        httpParams.put("deviceId", SSApp.getInstance().getDeviceID());
        httpParams.put("deviceToken",SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN));
        httpParams.put("whRatio", SSApp.getInstance().getWhRatio());
        httpParams.put("authToken", SSApp.getInstance().getUserAuthToken());
        // Stays "" when target is neither an SSDasReq nor a String, and an empty URL is returned
        // without any parameters.
        String tmpUrl = "";

        if (target instanceof SSDasReq) {
            tmpUrl = ((SSDasReq) target).getPath();
        } else if (target instanceof String) {
            tmpUrl = (String) target;
        }

        // Path "/a" gets "?" plus the encoded common fields, and "/a?x=1" gets "&" plus the same
        // fields. Paths containing ".json" are returned bare.
        if (!TextUtils.isEmpty(tmpUrl) && !tmpUrl.contains(".json")) {
            if (tmpUrl.contains("?")) {
                tmpUrl = tmpUrl + "&" + HaHttpParams.newParams().mergeToEnd(httpParams).encode();
            } else {
                tmpUrl = tmpUrl + "?" + HaHttpParams.newParams().mergeToEnd(httpParams).encode();
            }
        }

        return tmpUrl;
    }

    @Override
    public void enableCache() {
        useCache = true;
    }

    @Override
    public void disableCache() {
        useCache = false;
    }

    @Override
    public boolean getCachedData(SSDasReq req, HaHttpParams params, SSHandler handler) throws Exception {
        // Reads only SSCache and never the network. The handler is given to the cache alone, and
        // the return value tells whether data was found.
        String request = buildUrl(req, params);
        SSDasHandler ssDasHandler = new SSDasHandler(handler, req.getEntityClass());
        boolean isHasData = SSCache.getInstance().get(request, ssDasHandler);
        Logcat.d(TAG, "request: " + forLog(request));
        return isHasData;
    }

}
