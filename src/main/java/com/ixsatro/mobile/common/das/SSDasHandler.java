package com.ixsatro.mobile.common.das;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.haha.http.HaHttpHandler;
import com.haha.http.HaHttpRequest;
import com.haha.http.HaHttpResponse;
import com.ixsatro.mobile.common.cache.SSCache;
import com.ixsatro.mobile.common.cache.SSCacheHandler;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.mutexlogout.RequestRet;

import java.nio.charset.StandardCharsets;

/**
 * Stands between HaHttpClient (and SSCache) and the caller's {@link SSHandler} for one request:
 * turns the answer body into the entity class the request names (fastjson; String gives the body
 * itself), hands it to the caller on the main thread, keeps answers of static ".json" resources in
 * SSCache, and passes the session results that any answer can carry to {@link RequestRet}:
 * <ul>
 * <li>resCode {@value #RES_CODE_TOKEN_INVALID}: the signed-in user's token is no longer valid;
 * the pages but the main one close and a new sign-in is asked for;</li>
 * <li>resCode {@value #RES_CODE_LOGIN_CHANGED}: the account was signed in elsewhere;</li>
 * <li>resCode {@value #RES_CODE_UPGRADE}: this app version is no longer served.</li>
 * </ul>
 * The caller still gets the answer in each case.
 */
public class SSDasHandler extends HaHttpHandler implements SSCacheHandler {

    private static final String TAG = "SSDasHandler";

    public static final String RES_CODE_TOKEN_INVALID = "401";
    public static final String RES_CODE_LOGIN_CHANGED = "409";
    public static final String RES_CODE_UPGRADE = "426";

    /** Implemented by the pages that can close every page but the main one when the session ends. */
    public interface OnExitPageWithOutMain {
        void onExitPageWithOutMain();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SSHandler handler;
    private final Class<?> clazz;

    public SSDasHandler(SSHandler handler, Class<?> clazz) {
        this.handler = handler;
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
        String url = request.getUrl();
        String data = new String(response.getData(), StandardCharsets.UTF_8);
        Object entity;
        try {
            entity = parse(data);
        } catch (Exception e) {
            Logcat.e(TAG, "parse failed: " + forLog(url), e);
            entity = null;
        }
        if (entity == null) {
            deliverFailure(new SSHandler.EResp(url, SSDasError.ERROR_RESPONSE, response.getStatusCode(), "數據解析錯誤"));
            return;
        }
        checkSession(url, data);
        if ("GET".equals(request.getMethod()) && isStaticResource(url)) {
            SSCache.getInstance().put(url, data);
        }
        deliverSuccess(new SSHandler.SSResp(url, entity));
    }

    @Override
    public void onFailed(HaHttpRequest request, HaHttpResponse response) {
        String url = request.getUrl();
        String data = new String(response.getData(), StandardCharsets.UTF_8);
        String message = null;
        String resCode = null;
        JSONObject json = asJson(data);
        if (json != null) {
            message = json.getString("resMessage");
            resCode = json.getString("resCode");
        }
        if (resCode != null) {
            checkSession(url, data);
        }
        if (TextUtils.isEmpty(message)) {
            message = "網絡請求失敗(" + response.getStatusCode() + ")";
        }
        deliverFailure(new SSHandler.EResp(url, SSDasError.ERROR_RESPONSE, response.getStatusCode(), message));
    }

    @Override
    public void onError(HaHttpRequest request, String cause) {
        Logcat.e(TAG, "request error: " + forLog(request.getUrl()) + " " + cause);
        deliverFailure(new SSHandler.EResp(request.getUrl(), SSDasError.ERROR_NETWORK, -1, "網絡連接失敗，請檢查網絡"));
    }

    @Override
    public void onRetry(HaHttpRequest request, String cause) {
        Logcat.d(TAG, "retry: " + forLog(request.getUrl()) + " " + cause);
    }

    /**
     * A value SSCache holds for the request. It is taken only when it parses; the caller gets it
     * after the current call returns, as with an answer from the network.
     */
    @Override
    public boolean onCache(String key, String value) {
        Object entity;
        try {
            entity = parse(value);
        } catch (Exception e) {
            entity = null;
        }
        if (entity == null) {
            return false;
        }
        final SSHandler.SSResp resp = new SSHandler.SSResp(key, entity);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onSuccess(resp);
                }
            }
        });
        return true;
    }

    private Object parse(String data) {
        if (clazz == null || clazz == String.class) {
            return data;
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return JSON.parseObject(data, clazz);
    }

    private void checkSession(String url, String data) {
        JSONObject json = asJson(data);
        if (json == null) {
            return;
        }
        String resCode = json.getString("resCode");
        if (RES_CODE_TOKEN_INVALID.equals(resCode)) {
            if (SSPreference.getInstance().isLogin()) {
                RequestRet.getInstance().notifyExitPageWithOutMain();
            }
        } else if (RES_CODE_LOGIN_CHANGED.equals(resCode)) {
            String message = json.getString("resMessage");
            RequestRet.getInstance().notifyLoginChanged(TextUtils.isEmpty(message) ? "您的帳號已在其他設備登錄" : message);
        } else if (RES_CODE_UPGRADE.equals(resCode)) {
            RequestRet.getInstance().notifyRequestUpgrade(url);
        }
    }

    private static JSONObject asJson(String data) {
        if (data == null || !data.trim().startsWith("{")) {
            return null;
        }
        try {
            return JSON.parseObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** Static files on the content host (".json" paths) are the answers worth keeping. */
    private static boolean isStaticResource(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.endsWith(".json");
    }

    private void deliverSuccess(final SSHandler.SSResp resp) {
        if (handler == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(resp);
            }
        });
    }

    private void deliverFailure(final SSHandler.EResp resp) {
        Logcat.d(TAG, "failed: " + resp);
        if (handler == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onFailed(resp);
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static String forLog(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }
}
