/*
 * Declares the request layer as an abstract facade. Callers get the shared object from getInstance
 * and issue GET or POST calls through it, passing a request description or a URL together with
 * parameters and an SSHandler; all request methods but one return a String. Caching can be
 * switched for the whole layer with enableCache and disableCache, or chosen per call through the
 * isUseCache overloads.
 */
package com.ixsatro.mobile.common.das;

import android.content.Context;

import com.haha.http.HaHttpParams;

import java.util.Map;

public abstract class SSDas {

    private static SSDas mInstance;

    /**
     * Always creates the concrete SSDasImpl on first use and returns that same object on later
     * calls, so callers cannot choose the subclass.
     */
    public static SSDas getInstance() {
        if (mInstance == null) {
            mInstance = new SSDasImpl();
        }

        return mInstance;
    }

    public abstract void init(Context context);

    public abstract String get(SSDasReq req, HaHttpParams params, SSHandler sshandler) throws Exception;
    public abstract String get(String url, Class<?> paramClass, SSHandler handler) throws Exception;
    /**
     * The index and needHttpsVerify arguments appear only on the longer overloads, and the shorter
     * ones leave those choices to the implementation.
     */
    public abstract String get(String url, Class<?> paramClass, int index, SSHandler handler, boolean needHttpsVerify) throws Exception;

    /**
     * This is the one request method with no return value, and it also takes a data string and a
     * key besides the parameters.
     */
    public abstract void post(SSDasReq req, HaHttpParams params, String data, String key, SSHandler sshandler) throws Exception;
    public abstract String post(SSDasReq req, HttpParams params, SSHandler sshandler) throws Exception;
    public abstract String post(String url, Class<?> paramClass, SSHandler handler) throws Exception;
    public abstract String post(String url, Class<?> paramClass, int index, SSHandler handler, String requestId) throws Exception;
    public abstract String post(String url, Class<?> paramClass, int index, SSHandler handler) throws Exception;
    public abstract String post(String urlMode, Map<String, String> paramMap, Class<?> paramClass, int index, SSHandler handler, boolean needHttpsVerify) throws Exception;
    public abstract String newSSHttpPost(SSDasReq req, SSHttpParams params, SSHandler sshandler) throws Exception;
    public abstract String newPost(SSDasReq req, HttpParams params, SSHandler sshandler) throws Exception;

    /*****
     * 外部参数控制缓存的get地址
     */
    public abstract String get(SSDasReq req, HaHttpParams params, SSHandler sshandler, boolean isUseCache) throws Exception;

    /*****
     * 外部参数控制缓存的post地址
     */
    public abstract String post(SSDasReq req, HttpParams params, SSHandler sshandler, boolean isUseCache) throws Exception;
    public abstract String post(String urlMode, Class<?> paramClass, int index, SSHandler handler, boolean needHttpsVerify) throws Exception;

    /*****
     * 获取该页面的缓存
     * @return 返回是否有数据
     * @throws Exception
     */
    public abstract boolean getCachedData(SSDasReq req, HaHttpParams params, SSHandler sshandler) throws Exception;
    /*****
     * 关闭缓存的使用
     * */
    public abstract void disableCache();
    /*****
     * 打开缓存的使用
     * */
    public abstract void enableCache();
}
