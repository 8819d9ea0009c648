package com.ixsatro.mobile.overseas.sportAd;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the ad server: the ads of a slot ({@code /s}), the creatives to pre-download
 * ({@code /m}), and the impression / click tracking calls of the ads shown.
 */
public class SportAdUtils {

    private static final String TAG = "SportAdUtils";

    private static Context sContext;
    private static String sAppVersion = "";

    /**
     * Callback of an ad request; T is the answer's class ({@link SportAdEntity} or
     * {@link SportDownAdEntity}), read from the subclass's type argument.
     */
    public abstract static class ADCallBack<T> implements HttpUtils.RequestCallBack<T> {

        public abstract void onGetADSuccess(T t);

        public void onGetADFailure(String errMsg) {
        }

        @Override
        public void onSuccess(T data) {
            onGetADSuccess(data);
        }

        @Override
        public void onFailure(String error) {
            onGetADFailure(error);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Class<T> getClassType() {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
            return (Class<T>) SportAdEntity.class;
        }
    }

    /** Keeps the app context and sets up the ad file folders; called at process start. */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            PackageInfo info = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
            sAppVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            sAppVersion = "";
        }
        File base = sContext.getExternalFilesDir(null);
        if (base == null) {
            base = sContext.getFilesDir();
        }
        File all = new File(base, "sportAd/all");
        File ext = new File(base, "sportAd/ext");
        all.mkdirs();
        ext.mkdirs();
        SportAdConfig.PathConfig.AD_ALL_START_PATH = all.getAbsolutePath() + File.separator;
        SportAdConfig.PathConfig.AD_EXT_START_PATH = ext.getAbsolutePath() + File.separator;
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * The parameters of an ad request (a JSON object): the ad slot (channel, e.g. "splash",
     * "preroll"), the page or content id, the device / line, and the level, plus who asks.
     */
    public static String generateParams(String channel, String page, String device, String levelId) {
        JSONObject params = new JSONObject(true);
        params.put("channel", trim(channel));
        params.put("page", trim(page));
        params.put("device", trim(device));
        params.put("levelId", trim(levelId));
        params.put("utype", Utils.checkWhichMemberOrNoLogin());
        params.put("platform", "android");
        params.put("os", Build.VERSION.RELEASE);
        params.put("model", SystemUtil.getSystemModel());
        params.put("appVersion", sAppVersion);
        return params.toJSONString();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** Asks the ad server for the ads of a slot. */
    public static void reqSportAd(String params, ADCallBack<SportAdEntity> callBack) {
        request(AppUrl.APP_GET_AD_URL, params, callBack);
    }

    /** The same request, sent to the global ad server. */
    public static void reqGlobalSportAd(String params, ADCallBack<SportAdEntity> callBack) {
        request(AppUrl.APP_GLOBAL_AD_URL, params, callBack);
    }

    /** Asks which ad creatives (image / video urls) to download ahead. */
    public static void reqDownLoadAd(ADCallBack<SportDownAdEntity> callBack) {
        request(AppUrl.APP_DOWN_AD_URL, generateParams("download", "0", "0", "0"), callBack);
    }

    private static <T> void request(String url, String params, ADCallBack<T> callBack) {
        JSONObject json = null;
        try {
            json = TextUtils.isEmpty(params) ? new JSONObject() : JSONObject.parseObject(params);
        } catch (Exception e) {
            Logcat.w(TAG, "bad ad params: " + params);
        }
        HttpUtils.httpGet(url, json, callBack);
    }

    /** Calls each tracking url (impressions or clicks) once; the answers are not read. */
    public static void report(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        String ua = sContext != null ? getAppUserAgent(sContext) : "";
        for (String url : urls) {
            if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                continue;
            }
            Request.Builder builder = new Request.Builder().url(url.trim());
            if (!TextUtils.isEmpty(ua)) {
                builder.header("User-Agent", ua);
            }
            HttpUtils.client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logcat.d(TAG, "report failed: " + url);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }

    /** The web view user agent with the app's name and version added. */
    public static String getAppUserAgent(Context context) {
        String ua = SystemUtil.USER_AGENT;
        if (TextUtils.isEmpty(ua)) {
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                ua = System.getProperty("http.agent", "");
            }
        }
        return ua + " ixsatro/" + sAppVersion;
    }
}
